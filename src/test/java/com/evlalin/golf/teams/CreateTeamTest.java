/*
 * Drives the team-creation form from start to finish under Robolectric. openForm logs a user in,
 * gives answers for the team list's start-up calls, taps the create entry and builds
 * CreateGolfClubActivity from the intent that tap started. Each test fills the form through the
 * sub-screens it opens, passing their results back with receiveResult, and then reads the
 * creatGroup body the form sends. The first test follows the reply into the separate logo update
 * and the dialog that opens the team home. The other two cover the order of the field checks and
 * what happens after a refused create.
 */
package com.evlalin.golf.teams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CreateGolfClubActivity;
import com.evlalin.golf.activity.sub.GroupActivity;
import com.evlalin.golf.activity.sub.TeamHomeActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * From 我的球队 a team is created (name, area, contact) with creatGroup; choosing to share
 * later opens the new team's home.
 */
public class CreateTeamTest extends AppTestBase {

    /**
     * The getGroupNews and queryGroupRecDetail replies are registered before setup() so the team
     * list's start-up calls find an answer. The nickname set on the logged-in user is what later
     * goes out as contactName.
     */
    private CreateGolfClubActivity openForm() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getGroupNews", "{\"code\":\"100\",\"info\":[]}");
        reply("queryGroupRecDetail", "{\"code\":\"100\",\"data\":{\"count\":0}}");
        GroupActivity teams = Robolectric.buildActivity(GroupActivity.class, new Intent(app, GroupActivity.class)).setup().get();
        // The assert below checks that this tap started CreateGolfClubActivity, and only then is
        // that same intent reused to build the form.
        teams.findViewById(R.id.mainMenuItem2).performClick();
        Intent next = awaitStarted();
        assertEquals(CreateGolfClubActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CreateGolfClubActivity.class, next).setup().get();
    }

    /** The logo goes through the picker and is uploaded to the storage stand-in; the new team gets its address (modifyGroupInfo). */
    @Test
    public void aNewTeamIsCreatedWithItsLogoAndItsHomeOpens() throws Exception {
        // The reply gives groupId as the string "77". The home assert later reads it as the int
        // extra 77, and modifyGroupInfo must carry groupNo G77 from this reply.
        reply("creatGroup", "{\"code\":\"100\",\"groupNo\":\"G77\",\"groupId\":\"77\",\"groupName\":\"周末队\"}");
        replyUploadToken();
        CreateGolfClubActivity form = openForm();
        // Storage permissions are granted before the logo tap so that the tap can go on to start
        // the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.clubIcon).performClick();
        Intent gallery = awaitStarted();
        // The logo is a two-byte file. Both its path and its cut path point at it, so whichever
        // the form reads, the bytes later compared against stored() are these two.
        File logo = data.newFile("logo.jpg");
        Files.write(logo.toPath(), new byte[]{5, 1});
        LocalMedia picked = new LocalMedia();
        picked.setPath(logo.getPath());
        picked.setCutPath(logo.getPath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(picked);
        // PictureSelector.putIntentResult wraps the one-item selection into the result intent,
        // which is delivered against the gallery intent the logo tap started.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(selection));
        // Receiving the picture makes the form ask for an upload token with the logged-in user's
        // name.
        assertEquals("13800000001", request("getQiNiuYunToken").getString("userName"));
        answered("");
        form.findViewById(R.id.golf_club_name).performClick();
        // The form takes the team name back under request code 1003, from the info extra.
        shadowOf(form).receiveResult(awaitStarted(), 1003, new Intent().putExtra("info", "周末队"));
        form.findViewById(R.id.district_label).performClick();
        // The area picker returns codes and names. The creatGroup asserts show that country and
        // city are sent as the codes 86 and 31, not as the names.
        shadowOf(form).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("countryCode", "86")
                .putExtra("cityCode", "31").putExtra("countryName", "中国").putExtra("cityName", "深圳"));
        form.findViewById(R.id.create_golf_club).performClick();

        // Besides the name and area codes, the body carries creator and contactPhoneNo from the
        // logged-in user, contactName from the nickname set in openForm, and handicapStart as the
        // string "-1".
        JSONObject body = request("creatGroup");
        assertEquals("周末队", body.getString("name"));
        assertEquals("86", body.getString("country"));
        assertEquals("31", body.getString("city"));
        assertEquals("13800000001", body.getString("creator"));
        assertEquals("老王", body.getString("contactName"));
        assertEquals("13800000001", body.getString("contactPhoneNo"));
        assertEquals("-1", body.getString("handicapStart"));

        // The logo address goes out only after the creatGroup reply, in a separate modifyGroupInfo
        // call, because it needs the groupNo G77 that the reply supplies. The bytes read back
        // through stored() must be the two picked.
        answered("creatGroup");
        JSONObject logoSent = request("modifyGroupInfo");
        assertEquals("G77", logoSent.getString("groupNo"));
        assertArrayEquals(new byte[]{5, 1}, stored(logoSent.getString("logo")));
        // The newest dialog is the share prompt. Its negative button is the choice that starts
        // TeamHomeActivity with groupId 77 as an int and groupNo G77.
        AlertDialog shared = ShadowAlertDialog.getLatestAlertDialog();
        shared.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent home = awaitStarted();
        assertEquals(TeamHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(77, home.getIntExtra("groupId", 0));
        assertEquals("G77", home.getStringExtra("groupNo"));
    }

    /** The form asks for a name, then an area, before anything is sent; a refused create shows the server's message. */
    @Test
    public void theFormChecksItsFieldsAndShowsARefusal() throws Exception {
        // A refusal has code 101 and a msg. The test later expects that msg as a toast, word for
        // word.
        reply("creatGroup", "{\"code\":\"101\",\"msg\":\"球队名称已存在\"}");
        CreateGolfClubActivity form = openForm();
        // With an empty form, the name check fires first.
        form.findViewById(R.id.create_golf_club).performClick();
        awaitToast("请填写球队名称");
        form.findViewById(R.id.golf_club_name).performClick();
        shadowOf(form).receiveResult(awaitStarted(), 1003, new Intent().putExtra("info", "周末队"));
        form.findViewById(R.id.create_golf_club).performClick();
        // With only a name set, the area check fires next. server.last being null shows that
        // neither tap sent creatGroup.
        awaitToast("请选择国家和地区");
        assertNull(server.last("creatGroup"));

        form.findViewById(R.id.district_label).performClick();
        shadowOf(form).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("countryCode", "86")
                .putExtra("cityCode", "31").putExtra("countryName", "中国").putExtra("cityName", "深圳"));
        // With both fields set the request goes out, and the reply's msg becomes the toast.
        form.findViewById(R.id.create_golf_club).performClick();
        answered("creatGroup");
        awaitToast("球队名称已存在");
    }

    /** After a refusal the create button takes the corrected form again. */
    @Test
    public void aRefusedCreateCanBeSentAgain() throws Exception {
        // Same refusal as in the test above; here the point is the state of the button afterwards.
        reply("creatGroup", "{\"code\":\"101\",\"msg\":\"球队名称已存在\"}");
        CreateGolfClubActivity form = openForm();
        form.findViewById(R.id.golf_club_name).performClick();
        shadowOf(form).receiveResult(awaitStarted(), 1003, new Intent().putExtra("info", "周末队"));
        form.findViewById(R.id.district_label).performClick();
        shadowOf(form).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("countryCode", "86")
                .putExtra("cityCode", "31").putExtra("countryName", "中国").putExtra("cityName", "深圳"));
        form.findViewById(R.id.create_golf_club).performClick();
        answered("creatGroup");
        awaitToast("球队名称已存在");
        // After a refusal the create button must be enabled again, so that a second tap can resend
        // the corrected form.
        assertTrue(form.findViewById(R.id.create_golf_club).isEnabled());
    }
}
