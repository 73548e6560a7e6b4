/*
 * One Robolectric test walks through the profile editor of a logged-in user. It loads the profile,
 * changes the nickname through the detail editor's result, opens the home-course list and tries to
 * add a course the user already has, and then picks an avatar from the gallery. Each step is
 * checked on the request sent, the toast shown and the user info held in SysModel.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.MineInfoEditActivity;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.PersonalHomeActivity;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.testing.AppTestBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Edit the profile from the Me tab: the nickname, typed on the editor screen, is saved; a new
 * avatar from the picker is uploaded to the storage stand-in and its address saved; the home courses show.
 */
public class EditProfileTest extends AppTestBase {

    @Test
    public void nickNameAndAvatarAreSaved() throws Exception {
        GolfPlayerBean user = loggedIn("13800000000");
        // The nickname and sex are set on the local user before the screen opens. The
        // getFriendInfo answer carries no nickname, so the nickname field can only be filled from
        // this local user.
        user.setNickName("老张");
        user.setSex(0);
        reply("modifyPersonInfo", "{\"code\":\"100\"}");
        // The profile answer holds a signature and one home course with courseId 31. The later
        // attempt to add course 31 must be refused as a duplicate.
        reply("getFriendInfo", "{\"code\":\"100\",\"personSign\":\"周末见\",\"playerCourse\":[{\"id\":7,\"courseId\":31,\"courseName\":\"观澜湖\"}]}");
        MineInfoEditActivity edit = Robolectric.buildActivity(MineInfoEditActivity.class).setup().get();
        assertEquals("13800000000", request("getFriendInfo").getString("userName"));
        // The signature arrives with the getFriendInfo answer after the screen is set up, so the
        // test polls for it instead of reading it once.
        await(() -> "周末见".equals(((TextView) edit.findViewById(R.id.qianming)).getText().toString()));
        assertEquals("老张", ((TextView) edit.findViewById(R.id.nick_name)).getText().toString());

        edit.findViewById(R.id.nick_name_v).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(DetailEditActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor's result comes back with result code 1000 and the new name in the info extra;
        // the screen must send modifyPersonInfo with that name straight away.
        shadowOf(edit).receiveResult(editor.intent, 1000, new Intent().putExtra("info", "小张"));
        assertEquals("小张", request("modifyPersonInfo").getString("nickName"));
        awaitToast("修改成功");
        // After the save succeeds, the locally held user info must carry the new nickname as well,
        // not only the request.
        assertEquals("小张", SysModel.getUserInfo().getNickName());

        // 主场: the course the server holds shows by name, and picking it again is refused
        edit.findViewById(R.id.my_zhuchang).performClick();
        Intent homes = shadowOf(edit).getNextStartedActivity();
        assertEquals(PersonalHomeActivity.class.getName(), homes.getComponent().getClassName());
        // The home-course screen is built from the exact intent the editor started, so it gets the
        // same extras it would get in the app.
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, homes).setup().get();
        ListView courses = home.findViewById(R.id.homeListView);
        assertEquals("观澜湖", ((TextView) courses.getAdapter().getView(0, null, courses).findViewById(R.id.courseName)).getText().toString());
        home.findViewById(R.id.newAdd).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SelectStadiumActivity.class.getName(), pick.getComponent().getClassName());
        // The picked stadiumId 31 matches the courseId of the course already held, which is what
        // must trigger the duplicate toast.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("stadiumId", "31").putExtra("stadiumName", "观澜湖"));
        awaitToast("您已经添加过此主场，请不要重复添加 ");
        // settle lets queued work finish, so the missing addPlayerCourse request below means
        // nothing was sent, not that a request is still pending.
        settle();
        assertNull(server.last("addPlayerCourse"));

        // The upload token answer is registered before the picker result arrives, so it is ready
        // when the upload starts.
        replyUploadToken();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.logo).performClick();
        settle();
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        File avatar = data.newFile("avatar.jpg");
        // Three known bytes make the uploaded file easy to recognise: the stored object under the
        // logo address that is sent must hold exactly these bytes.
        Files.write(avatar.toPath(), new byte[]{9, 8, 7});
        LocalMedia picked = new LocalMedia();
        picked.setPath(avatar.getPath());
        // Both the path and the crop path point at the same file, so whichever one the screen
        // reads leads to it.
        picked.setCutPath(avatar.getPath());
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(picked))));
        // The nickname change already left a modifyPersonInfo request on record. The test
        // therefore waits for a later one whose body mentions logo.
        await(() -> server.last("modifyPersonInfo").body.contains("logo"));
        String logo = request("modifyPersonInfo").getString("logo");
        assertArrayEquals(new byte[]{9, 8, 7}, stored(logo));
        // The user info changes only after the save's answer, so the new logo is polled for.
        await(() -> logo.equals(SysModel.getUserInfo().getLogo()));
    }
}
