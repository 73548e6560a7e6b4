/*
 * Covers two ways a round gets media: a photo picked on the round's photo tab, and a text moment
 * written from the round's album. The photo test follows the tab's list query, the gallery intent,
 * the selection returned to the round activity, the upload token request and finally the
 * sendBallInteraction body. The posted imgUrl is checked against the bytes actually stored, which
 * ties the address to the uploaded file. The moment test first shows that a blank post makes no
 * call, then sends a real one and checks its busType and busId.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CircleCreditsActivity;
import com.evlalin.golf.activity.sub.EditMomentsActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.fragment.matchdetail.BallPhotoFragment;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The round's photo tab shows the photos of each hole (getBallInteractionList); a player
 * picks a photo from the gallery, which is uploaded with a Qiniu token (getQiNiuYunToken) to the
 * storage stand-in and its address posted (sendBallInteraction). From the round's album a player posts a text moment on the round
 * (sendInteraction); a blank one is not posted.
 */
@Config(qualifiers = "h1600dp")
public class RoundPhotosTest extends AppTestBase {

    @Test
    public void theHolesPhotosShowAndAPickedPhotoIsUploaded() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        // This round reply is the one RecordScoresTest defines, so changing it there changes the
        // round used here too.
        reply("getBallInfo", RecordScoresTest.BALL);
        reply("getBallGroupInfo", "{\"code\":\"100\",\"data\":{\"result\":\"\"}}");
        reply("getBallInteractionList", "{\"code\":\"100\",\"data\":{\"holes\":[{\"id\":\"i1\",\"busId\":88,\"holeIndex\":1,\"holeName\":\"A1\",\"areaName\":\"A场\","
                + "\"images\":[{\"interactionId\":\"i1\",\"msgType\":1,\"imgUrl\":\"http://media.example/p1.jpg\",\"compressUrl\":\"http://media.example/p1s.jpg\"}]}]}}");
        NewMatchDetailActivity round = Robolectric.buildActivity(NewMatchDetailActivity.class,
                new Intent(app, NewMatchDetailActivity.class).putExtra("ballId", 88L)).setup().get();
        answered("getBallInfo");
        // Clicking the photo tab starts getBallInteractionList with the round id as busId and a
        // busType of 4, the same busType the album test passes.
        round.findViewById(R.id.yzp).performClick();
        assertEquals(88, request("getBallInteractionList").getIntValue("busId"));
        assertEquals(4, request("getBallInteractionList").getIntValue("busType"));
        View page = null;
        // No handle to the photo fragment exists, so it is found by type among the activity's
        // fragments. If the tab did not add it, page stays null and the next line fails.
        for (Fragment f : round.getSupportFragmentManager().getFragments()) {
            if (f instanceof BallPhotoFragment) {
                page = f.getView();
            }
        }
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.listview)).getRefreshableView();
        // One hole in the reply has to produce at least three adapter rows, and the hole's header
        // is read from position 1, not 0.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        View hole = list.getAdapter().getView(1, null, list);
        assertEquals("A1", ((TextView) hole.findViewById(R.id.hole_name)).getText().toString());
        assertEquals("A场", ((TextView) hole.findViewById(R.id.course_name)).getText().toString());

        // Storage permissions are granted before the image button is pressed, so the click starts
        // the gallery rather than a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(R.id.imageBtn).performClick();
        Intent gallery = awaitStarted();
        // A two-byte file is enough to compare the stored upload byte for byte at the end.
        File photo = data.newFile("a1.jpg");
        Files.write(photo.toPath(), new byte[]{3, 1});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setRealPath(photo.getPath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(picked);
        // The token reply is set just before the gallery result is delivered, because the upload
        // starts from that result.
        replyUploadToken();
        // The selection is wrapped as the picture library's result intent and delivered to the
        // round activity, which owns the request, not to the fragment.
        shadowOf(round).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(selection));
        assertEquals("13800000001", request("getQiNiuYunToken").getString("userName"));
        JSONObject sent = request("sendBallInteraction");
        assertEquals(88, sent.getIntValue("busId"));
        assertEquals(1, sent.getIntValue("msgType"));
        // stored returns what was saved under the posted imgUrl, so equal bytes prove the address
        // points at the picked file.
        assertArrayEquals(new byte[]{3, 1}, stored(sent.getString("imgUrl")));
    }

    @Test
    public void aTextMomentIsPostedOnTheRoundFromItsAlbum() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getBallInteractionList", "{\"code\":\"100\",\"data\":{\"holes\":[]}}");
        // the extras of the scorecard's album menu (MatchLiveEditActivity), for a player
        CircleCreditsActivity album = Robolectric.buildActivity(CircleCreditsActivity.class, new Intent(app, CircleCreditsActivity.class)
                .putExtra("busType", 4).putExtra("busId", 88L).putExtra("isHaveMe", true)).setup().get();
        // The moment editor opens on a long press of the title's right text, not on a click.
        album.findViewById(R.id.title_right_tv2).performLongClick();
        Intent edit = awaitStarted();
        assertEquals(EditMomentsActivity.class.getName(), edit.getComponent().getClassName());
        // busId reaches the editor as a long extra, copied from the album's own extras.
        assertEquals(88L, edit.getLongExtra("busId", 0));

        EditMomentsActivity screen = Robolectric.buildActivity(EditMomentsActivity.class, edit).setup().get();
        screen.findViewById(R.id.title_right_btn).performClick();
        // An empty text only shows this toast. The null from server.last then confirms no
        // sendInteraction request was made at all.
        awaitToast("不能发表空白内容哦~");
        assertNull(server.last("sendInteraction"));

        ((EditText) screen.findViewById(R.id.et_text)).setText("第七洞抓鸟");
        screen.findViewById(R.id.title_right_btn).performClick();
        // The body carries the typed text with the busType and busId the album was opened with, 4
        // and 88.
        JSONObject sent = request("sendInteraction");
        assertEquals("第七洞抓鸟", sent.getString("sendText"));
        assertEquals(4, sent.getIntValue("busType"));
        assertEquals(88, sent.getIntValue("busId"));
    }
}
