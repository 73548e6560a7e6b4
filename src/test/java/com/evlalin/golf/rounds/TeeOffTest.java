/*
 * Checks the tee-off screen of a new round from its course halves to the order it sends. The round
 * comes in as a bean in a bundle, and the screen uses its courseId to ask for the halves, adding
 * one checkbox per half, tagged by position. Submitting sends the round id, start hole, the
 * checked halves and the players' order with their tee codes, then opens the round detail. A
 * separate test calls addTotalScorer directly and reads the names of the dialog it shows.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.activity.sub.NewOpenBallActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A new round's tee-off screen offers the course's halves (getCourseFieldList); with
 * two halves both are taken, and the order is sent with setPlayerOrderNew; the round opens.
 */
public class TeeOffTest extends AppTestBase {

    @Test
    public void theTwoHalvesAndThePlayersOrderAreSent() throws Exception {
        loggedIn("13800000001");
        // Two halves with two holes each. The first half's first hole has index 1, which is the
        // start hole expected in the body.
        reply("getCourseFieldList", "{\"code\":\"100\",\"list\":["
                + "{\"fieldId\":31,\"fieldName\":\"A场\",\"holes\":[{\"index\":1,\"name\":\"A1\",\"par\":4},{\"index\":2,\"name\":\"A2\",\"par\":3}]},"
                + "{\"fieldId\":32,\"fieldName\":\"B场\",\"holes\":[{\"index\":10,\"name\":\"B1\",\"par\":5},{\"index\":11,\"name\":\"B2\",\"par\":4}]}]}");
        reply("setPlayerOrderNew", "{\"code\":\"100\"}");
        // the round as FastRecordActivity hands it over (the reply of getBallInfo)
        LiveBallBean ball = JSONObject.parseObject("{\"ballId\":99,\"status\":2,\"courseId\":7,\"course\":\"观澜湖\",\"initiator\":\"13800000001\","
                + "\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"teeCode\":1},{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"teeCode\":3}]}",
                LiveBallBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ballInfo", ball);

        NewOpenBallActivity teeOff = Robolectric.buildActivity(NewOpenBallActivity.class,
                new Intent(app, NewOpenBallActivity.class).putExtra("bundle", bundle)).setup().get();
        // The field list is asked for with the courseId of the passed bean.
        assertEquals(7, request("getCourseFieldList").getIntValue("courseId"));
        ViewGroup halves = teeOff.findViewById(R.id.courseSpan);
        // Checkboxes are tagged 0 and 1 in reply order, so finding tag 1 means both halves are
        // built.
        await(() -> halves.findViewWithTag(1) != null);
        CheckBox a = halves.findViewWithTag(0);
        CheckBox b = halves.findViewWithTag(1);
        assertEquals("A场", a.getText().toString());
        // With exactly two halves both start checked, and no tap is needed before submitting.
        assertTrue(a.isChecked() && b.isChecked());

        teeOff.findViewById(R.id.submitBtn).performClick();
        JSONObject body = request("setPlayerOrderNew");
        assertEquals(99, body.getIntValue("ballId"));
        assertEquals(1, body.getIntValue("hole"));
        // Halves go in the order shown, 31 then 32.
        JSONArray courses = body.getJSONArray("courses");
        assertEquals(31, courses.getJSONObject(0).getIntValue("fieldId"));
        assertEquals(32, courses.getJSONObject(1).getIntValue("fieldId"));
        // Players follow userList order, with order counting from 1. The second player gets order
        // 2 and keeps the teeCode of 3 from the bean.
        JSONArray players = body.getJSONArray("players");
        assertEquals("13800000001", players.getJSONObject(0).getString("userName"));
        assertEquals(2, players.getJSONObject(1).getIntValue("order"));
        assertEquals(3, players.getJSONObject(1).getIntValue("teeCode"));

        Intent round = awaitStarted();
        assertEquals(NewMatchDetailActivity.class.getName(), round.getComponent().getClassName());
        // The round detail receives the id as a long extra, the extra name NewMatchDetailActivity
        // is opened with in RoundPhotosTest.
        assertEquals(99, round.getLongExtra("ballId", 0));
    }

    @Test
    public void theTotalScorerIsPickedFromThePlayersNames() throws Exception {
        loggedIn("13800000001");
        LiveBallBean ball = JSONObject.parseObject("{\"ballId\":99,\"status\":2,\"courseId\":7,\"initiator\":\"13800000001\","
                + "\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\"},{\"userName\":\"13800000002\",\"nickName\":\"小李\"}]}",
                LiveBallBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ballInfo", ball);
        NewOpenBallActivity teeOff = Robolectric.buildActivity(NewOpenBallActivity.class,
                new Intent(app, NewOpenBallActivity.class).putExtra("bundle", bundle)).setup().get();

        // Called with a null view, so the method must not rely on the clicked view. The dialog's
        // items are the nicknames in userList order.
        teeOff.addTotalScorer(null);
        CharSequence[] names = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals("老王", names[0].toString());
        assertEquals("小李", names[1].toString());
    }
}
