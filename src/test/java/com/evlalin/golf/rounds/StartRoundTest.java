/*
 * Follows a quick round from the club menu to its tee-off screen, and checks that a refused round
 * can be confirmed again. The menu starts the quick-record form, and a course is chosen by
 * returning a picker result to it, which makes the form load that course. Starting the record
 * sends confirmAboutBall with the user as initiator and only player. The returned ballId then
 * travels in the bundle of the tee-off intent. Location permissions are granted first in both
 * tests, before any screen is built.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.FastRecordActivity;
import com.evlalin.golf.activity.sub.NewOpenBallActivity;
import com.evlalin.golf.activity.sub.NewRecordActivity;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * From the club menu a quick round is set up (course, the user as player) and confirmed
 * with confirmAboutBall; the new round opens on the tee-off screen.
 */
public class StartRoundTest extends AppTestBase {

    @Test
    public void aQuickRoundIsConfirmedAndOpensTheTeeOff() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        // Granting location before the form is built keeps it from requesting permissions during
        // setup.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The round id 99 comes from the confirm reply, and getBallInfo answers for that same id.
        reply("confirmAboutBall", "{\"code\":\"100\",\"ballId\":99}");
        reply("getBallInfo", "{\"code\":\"100\",\"ballId\":99,\"status\":2,\"courseId\":7,\"course\":\"观澜湖\"}");

        NewRecordActivity menu = Robolectric.buildActivity(NewRecordActivity.class,
                new Intent(app, NewRecordActivity.class).putExtra("clubName", "观澜湖球会")).setup().get();
        menu.findViewById(R.id.newRecord).performClick();
        Intent next = awaitStarted();
        assertEquals(FastRecordActivity.class.getName(), next.getComponent().getClassName());

        FastRecordActivity form = Robolectric.buildActivity(FastRecordActivity.class, next).setup().get();
        form.findViewById(R.id.stadiumNameTv).performClick();
        Intent pick = awaitStarted();
        assertEquals(SelectStadiumActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's result carries the course id as the string "7", and the form's following
        // getCourseInfo uses it unchanged.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "7").putExtra("stadiumName", "观澜湖"));
        assertEquals("7", request("getCourseInfo").getString("courseId"));

        form.findViewById(R.id.startRecord).performClick();
        JSONObject body = request("confirmAboutBall");
        // The body's course field is the picked id, not its name. The name field is the picked
        // course's name.
        assertEquals("7", body.getString("course"));
        assertEquals("观澜湖", body.getString("name"));
        assertEquals("13800000001", body.getString("initiator"));
        // The form's only player is the logged-in user, who is also the initiator.
        assertEquals("13800000001", body.getJSONArray("players").getJSONObject(0).getString("userName"));

        Intent teeOff = awaitStarted();
        assertEquals(NewOpenBallActivity.class.getName(), teeOff.getComponent().getClassName());
        // The tee-off intent carries the round as a serializable bean under ballInfo in a bundle,
        // the shape TeeOffTest builds by hand.
        LiveBallBean ball = (LiveBallBean) teeOff.getBundleExtra("bundle").getSerializable("ballInfo");
        assertEquals(99, ball.getBallId());
    }

    /** A round the server refuses leaves 开始记分 usable, so it can be confirmed again. */
    @Test
    public void aRefusedRoundCanBeConfirmedAgain() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        reply("confirmAboutBall", "{\"code\":\"101\",\"msg\":\"创建失败\"}");

        // The form is built with no intent, so the test does not depend on the menu's clubName
        // extra.
        FastRecordActivity form = Robolectric.buildActivity(FastRecordActivity.class).setup().get();
        form.findViewById(R.id.stadiumNameTv).performClick();
        // The picker intent is taken straight from awaitStarted, since its target is checked in
        // the first test.
        shadowOf(form).receiveResult(awaitStarted(), Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "7").putExtra("stadiumName", "观澜湖"));
        form.findViewById(R.id.startRecord).performClick();
        answered("confirmAboutBall");
        // After the refusal the start button is enabled again, so a second press can send
        // confirmAboutBall anew.
        assertTrue(form.findViewById(R.id.startRecord).isEnabled());
    }
}
