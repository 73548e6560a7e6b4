/*
 * Checks the team's notice, file, video and album screens. tool() opens TeamHomeActivity as an
 * admin or as a member, waits for the tool grid, taps one position and returns the intent that tap
 * started; positions 5, 7 and 8 lead to the album, files and videos. The files screen is tested
 * for an admin's delete and upload, an upload that gets no token, and a member's read-only view.
 * The video, notice and album screens are checked for loading their list and for their tap or
 * share action.
 */
package com.evlalin.golf.teams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.TeamAfficeListActivity;
import com.evlalin.golf.activity.sub.TeamAlbumListActivity;
import com.evlalin.golf.activity.sub.TeamFileActivity;
import com.evlalin.golf.activity.sub.TeamHomeActivity;
import com.evlalin.golf.activity.sub.TeamVideoActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.widget.SlideRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The team's notices (queryWebCommonMore), files, videos and album, opened from the team
 * home; admins may upload (to the storage stand-in, then saveOrUpdateAnnounceFile) and delete, members only look.
 */
public class TeamFilesTest extends AppTestBase {

    /**
     * A single file row with id "61". The delete later sends this id to removeAnnounceFile.
     */
    private static final String FILES = "{\"code\":\"100\",\"data\":{\"list\":[{\"id\":\"61\",\"title\":\"球队章程\","
            + "\"fileUrl\":\"http://files.example/rules.pdf\",\"createTime\":\"2026-12-01\",\"clickTimes\":\"3\"}]}}";

    /** Opens the team home as this role and taps the tool at this place of the grid. */
    private Intent tool(String isAdmin, int position) throws Exception {
        loggedIn("13800000001");
        // The role stays 1 in both modes; only isAdmin changes, and that alone decides whether
        // upload and delete are offered.
        reply("getPlayerRoleInGroup", "{\"code\":\"100\",\"role\":1,\"isAdmin\":\"" + isAdmin + "\"}");
        reply("getGroupUserList", TeamHomeTest.MEMBERS);
        TeamHomeActivity home = Robolectric.buildActivity(TeamHomeActivity.class, new Intent(app, TeamHomeActivity.class)
                .putExtra("groupId", 5).putExtra("groupNo", "G5").putExtra("groupName", "老友队")).setup().get();
        GridView tools = home.findViewById(R.id.gview);
        // The grid fills later than setup(). Waiting for at least 9 tools makes positions 0 to 8
        // safe to tap.
        await(() -> tools.getAdapter().getCount() >= 9);
        tools.performItemClick(null, position, position);
        return awaitStarted();
    }

    @Test
    public void anAdminSeesTheFilesDeletesOneAndUploadsOne() throws Exception {
        reply("getAnnouncementFileList", FILES);
        replyUploadToken();
        Intent open = tool("yes", 7);
        assertEquals(TeamFileActivity.class.getName(), open.getComponent().getClassName());
        // The files screen receives groupId as the string "5", although the home was opened with
        // the int 5.
        assertEquals("5", open.getStringExtra("groupId"));
        TeamFileActivity files = Robolectric.buildActivity(TeamFileActivity.class, open).setup().get();
        // On start the files screen asks for both its list and an upload token.
        assertEquals("5", request("getAnnouncementFileList").getString("groupId"));
        assertEquals("13800000001", request("getQiNiuYunToken").getString("userName"));
        answered("getAnnouncementFileList");
        assertEquals(View.VISIBLE, files.findViewById(R.id.uploadFile).getVisibility());
        RecyclerView list = files.findViewById(R.id.recyclerView);
        // Measuring and laying out in a fixed 480 by 800 box makes the RecyclerView create its row
        // views, so getChildAt(0) can return the first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("球队章程", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.file_delete).getVisibility());
        // a swipe to the left opens the row's menu; a tap then only closes it
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 10, 0));
        for (int x = 380; x >= 200; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - x, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 200, 10, 0));
        settle();
        assertTrue(((SlideRecyclerView) list).isShowMenu());
        row.findViewById(R.id.body).performClick();
        settle();
        assertFalse(((SlideRecyclerView) list).isShowMenu());
        // Delete asks for confirmation in an androidx dialog, and the positive button sends the
        // row's id.
        row.findViewById(R.id.file_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("61", request("removeAnnounceFile").getString("id"));

        // an uploaded file is named and saved with the address of the file the storage stand-in stored
        files.findViewById(R.id.uploadFile).performClick();
        // The upload button starts a picker for a result, and the picked file comes back as a file
        // URI in the result data.
        Intent picker = shadowOf(files).getNextStartedActivityForResult().intent;
        File plan = data.newFile("plan.pdf");
        Files.write(plan.toPath(), new byte[]{2, 4, 6});
        shadowOf(files).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        // A naming dialog follows the pick. The typed text becomes the saved title, and fileUrl
        // must point at the three bytes written.
        AlertDialog named = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.inputText)).setText("训练安排");
        named.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject saved = request("saveOrUpdateAnnounceFile");
        assertEquals("5", saved.getString("groupId"));
        assertEquals("训练安排", saved.getString("title"));
        assertArrayEquals(new byte[]{2, 4, 6}, stored(saved.getString("fileUrl")));
    }

    /** An upload that fails (here no upload token came) saves no file address. */
    @Test
    public void aFailedUploadSavesNoFile() throws Exception {
        // This screen is built straight from an intent as admin, and no reply is registered for
        // getQiNiuYunToken, so the upload has no token to use.
        loggedIn("13800000001");
        reply("getAnnouncementFileList", FILES);
        TeamFileActivity files = Robolectric.buildActivity(TeamFileActivity.class, new Intent(app, TeamFileActivity.class)
                .putExtra("groupId", "5").putExtra("isAdmin", "yes")).setup().get();
        answered("getQiNiuYunToken");
        files.findViewById(R.id.uploadFile).performClick();
        Intent picker = shadowOf(files).getNextStartedActivityForResult().intent;
        File plan = data.newFile("plan.pdf");
        Files.write(plan.toPath(), new byte[]{2, 4, 6});
        shadowOf(files).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        AlertDialog named = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) named.findViewById(R.id.inputText)).setText("训练安排");
        named.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The newest dialog after naming is the upload's. Waiting until it hides and then settling
        // lets any follow-up work run before the check that saveOrUpdateAnnounceFile was never
        // sent.
        Dialog upload = ShadowDialog.getLatestDialog();
        await(() -> !upload.isShowing());
        settle();
        assertNull(server.last("saveOrUpdateAnnounceFile"));
    }

    /** Roles gate: a member gets the list without upload or delete. */
    @Test
    public void aMemberOnlyReadsTheFiles() throws Exception {
        reply("getAnnouncementFileList", FILES);
        // Opened through the home as a member; both the upload button and each row's delete stay
        // GONE.
        TeamFileActivity files = Robolectric.buildActivity(TeamFileActivity.class, tool("no", 7)).setup().get();
        answered("getAnnouncementFileList");
        assertEquals(View.GONE, files.findViewById(R.id.uploadFile).getVisibility());
        RecyclerView list = files.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.file_delete).getVisibility());
    }

    @Test
    public void aTeamVideoOpensInThePlayer() throws Exception {
        // One video row whose videoUrl the tap must pass on.
        reply("getVideoManagementListForWeb", "{\"code\":\"100\",\"rows\":[{\"id\":\"71\",\"title\":\"年会\","
                + "\"videoUrl\":\"http://media.example/v.mp4\",\"videoPicUrl\":\"http://media.example/v.jpg\"}]}");
        Intent open = tool("yes", 8);
        assertEquals(TeamVideoActivity.class.getName(), open.getComponent().getClassName());
        TeamVideoActivity videos = Robolectric.buildActivity(TeamVideoActivity.class, open).setup().get();
        assertEquals("5", request("getVideoManagementListForWeb").getString("groupId"));
        answered("getVideoManagementListForWeb");
        RecyclerView list = videos.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("年会", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // A tap on the row's body starts the player with the row's videoUrl under the videoUrl
        // extra.
        row.findViewById(R.id.body).performClick();
        assertEquals("http://media.example/v.mp4", awaitStarted().getStringExtra("videoUrl"));
    }

    @Test
    public void theNoticesOfTheTeamLoad() throws Exception {
        loggedIn("13800000001");
        reply("queryWebCommonMore", "{\"code\":\"100\",\"rows\":[{\"title\":\"周六例赛\",\"commonInfoId\":\"31\"},"
                + "{\"title\":\"年会通知\",\"commonInfoId\":\"32\"}]}");
        TeamAfficeListActivity notices = Robolectric.buildActivity(TeamAfficeListActivity.class, new Intent(app, TeamAfficeListActivity.class)
                .putExtra("groupId", 5).putExtra("groupName", "老友队-公告")).setup().get();
        JSONObject query = request("queryWebCommonMore");
        // The notice query sends moreType "3" and the int groupId extra as the string busiId "5".
        assertEquals("3", query.getString("moreType"));
        assertEquals("5", query.getString("busiId"));
        answered("queryWebCommonMore");
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.listview)).getRefreshableView();
        // The list fills after the reply; the wait needs at least the two notices.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
    }

    @Test
    public void theAlbumLoadsAndIsSharedToWeChat() throws Exception {
        reply("queryGroupPhotosBalls", "{\"code\":\"100\",\"data\":{\"count\":1,\"page\":1,\"groupPhotoBallsList\":[{\"ballsId\":\"501\","
                + "\"ballsName\":\"春季杯\",\"totalPicNum\":\"12\",\"picUrl\":\"http://media.example/p.jpg\",\"address\":\"观澜湖\",\"formatTime\":\"12-01\"}]}}");
        // The album opens for a member too, since tool() runs here with isAdmin no.
        Intent open = tool("no", 5);
        assertEquals(TeamAlbumListActivity.class.getName(), open.getComponent().getClassName());
        TeamAlbumListActivity album = Robolectric.buildActivity(TeamAlbumListActivity.class, open).setup().get();
        assertEquals("G5", request("queryGroupPhotosBalls").getString("groupNo"));
        answered("queryGroupPhotosBalls");
        // SuperRecyclerView wraps the RecyclerView that actually holds the rows.
        RecyclerView list = ((com.malinskiy.superrecyclerview.SuperRecyclerView) album.findViewById(R.id.recycler_view)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("春季杯", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // title_right_btn opens the share dialog. Its wx_friend entry logs the share through
        // userWxShareLog, with shareUrl being the album's url extra followed by shareUserName and
        // the logged-in user.
        album.findViewById(R.id.title_right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_friend).performClick();
        assertEquals(open.getStringExtra("url") + "&shareUserName=13800000001", request("userWxShareLog").getString("shareUrl"));
    }
}
