/*
 * Covers changes to a round after it is set up: moving it to another course from the round page's
 * menu, handing a replaced player's strokes to the new player in the local database, and the
 * reset-open-hole screen's handling of an empty scores reply and of a live scope picked when the
 * ball info failed to load. The screen tests go through Robolectric activities and check request
 * bodies; the stroke test calls SyncBallData directly against a fresh database handle.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ChangeBallCourseActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.activity.sub.ResetOpenHoleActivity;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.db.bean.Ball;
import com.evlalin.golf.db.bean.BallStorkeCount;
import com.evlalin.golf.testing.AppTestBase;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * From the round page's menu the round moves to another course: the course is picked,
 * its two halves are taken with the first hole as start, and updateBallCourseNew is sent.
 */
public class EditRoundTest extends AppTestBase {

    @Test
    public void theRoundMovesToAnotherCourse() throws Exception {
        loggedIn("13800000001");
        // The round starts on course 7 with halves 31 and 32, so the body sent later shows course
        // 9 and halves 51 and 52 in their place.
        reply("getBallInfo", "{\"code\":\"100\",\"ballId\":88,\"status\":4,\"initiator\":\"13800000001\",\"course\":\"观澜湖\",\"courseId\":7,"
                + "\"field1\":\"31\",\"field2\":\"32\",\"playTime\":\"2026-12-14 08:00\",\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\"}]}");
        // Two halves, 湖景 with L1 and L2 and 山景 with S1 and S2; L1's index, 1, is what becomes the
        // sent start hole.
        reply("getCourseFieldList", "{\"code\":\"100\",\"list\":["
                + "{\"fieldId\":51,\"fieldName\":\"湖景\",\"holes\":[{\"index\":1,\"name\":\"L1\",\"par\":4},{\"index\":2,\"name\":\"L2\",\"par\":5}]},"
                + "{\"fieldId\":52,\"fieldName\":\"山景\",\"holes\":[{\"index\":10,\"name\":\"S1\",\"par\":3},{\"index\":11,\"name\":\"S2\",\"par\":4}]}]}");
        reply("updateBallCourseNew", "{\"code\":100,\"holes\":[],\"holeIndexList\":[],\"storkes\":[]}");

        NewMatchDetailActivity round = Robolectric.buildActivity(NewMatchDetailActivity.class,
                new Intent(app, NewMatchDetailActivity.class).putExtra("ballId", 88L)).setup().get();
        // The menu button only shows once the round is loaded.
        await(() -> round.findViewById(R.id.title_right_tv2).isShown());
        round.findViewById(R.id.title_right_tv2).performClick();
        // The edit entry sits in a popup window reached through the application shadow.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.editBallCourse).performClick();
        Intent open = awaitStarted();
        assertEquals(ChangeBallCourseActivity.class.getName(), open.getComponent().getClassName());

        ChangeBallCourseActivity edit = Robolectric.buildActivity(ChangeBallCourseActivity.class, open).setup().get();
        request("getCourseFieldList");
        edit.findViewById(R.id.mTvCourse).performClick();
        Intent pick = awaitStarted();
        assertEquals(SelectStadiumActivity.class.getName(), pick.getComponent().getClassName());
        // The course picker's answer is faked with id "9" and name 峰景, so the next
        // getCourseFieldList must carry courseId 9.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "9").putExtra("stadiumName", "峰景"));
        // the halves of the picked course are asked for
        await(() -> request("getCourseFieldList").getIntValue("courseId") == 9);
        ViewGroup halves = edit.findViewById(R.id.courseSpan);
        // Both halves are in once the second checkbox is ticked, which gives the two courses in
        // the body below.
        await(() -> halves.getChildCount() == 2 && ((CheckBox) halves.getChildAt(1)).isChecked());
        assertEquals("峰景", ((TextView) edit.findViewById(R.id.mTvCourse)).getText().toString());
        // The open hole defaults to the first half's first hole, L1.
        assertEquals("L1", ((TextView) edit.findViewById(R.id.openHole)).getText().toString());

        edit.findViewById(R.id.mButtonSure).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("请您确认修改球场？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Traced: ballId 88 from the launch extra, courseId 9 from the picker, hole 1 from L1's
        // index, and the two fieldIds in half order, 51 then 52.
        JSONObject body = request("updateBallCourseNew");
        assertEquals(88, body.getIntValue("ballId"));
        assertEquals(9, body.getIntValue("courseId"));
        assertEquals(1, body.getIntValue("hole"));
        assertEquals(51, body.getJSONArray("courses").getJSONObject(0).getIntValue("fieldId"));
        assertEquals(52, body.getJSONArray("courses").getJSONObject(1).getIntValue("fieldId"));
        // After the update reply, whose code 100 is a number, the screen finishes with RESULT_OK.
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    /** 21: a player who replaces another takes over his strokes under his own id, where the next score of that hole finds them. */
    @Test
    public void aReplacingPlayerTakesOverTheStrokes() throws Exception {
        loggedIn("13800000001");
        // this test's database (the app keeps one handle for its life)
        SysModel.finaldb = null;
        // Opens a new database handle, so only the rows saved below are present.
        DbUtils db = SysModel.getFinalDb(app);
        Ball ball = new Ball();
        ball.setBallId(88);
        ball.setMyUserName("13800000001");
        db.save(ball);
        BallStorkeCount strokes = new BallStorkeCount();
        // The id joins ball id, player name and hole with commas, matching the fields set below.
        strokes.setId("88,13800000002,1");
        strokes.setBallId(88);
        strokes.setPlayerName("13800000002");
        strokes.setHole(1);
        strokes.setTotal(5);
        db.save(strokes);
        ArrayList<GolfPlayerBean> players = new ArrayList<>();
        // Status R with replacePlayerName names the player this one replaces; modifyBallInfo is
        // what moves that player's rows to the new name.
        players.add(JSONObject.parseObject("{\"userName\":\"13800000003\",\"status\":\"R\",\"replacePlayerName\":\"13800000002\",\"teeCode\":1,\"teeName\":\"蓝T\",\"playRule\":0,\"playRuleName\":\"比杆\"}", GolfPlayerBean.class));

        // Called straight on SyncBallData with no activity, so only the database is checked
        // afterwards.
        new SyncBallData(app).modifyBallInfo(88, players, 0, "2026-12-14 08:00");

        // Traced: the row for ball 88, the replaced player and hole 1 with total 5 is found under
        // the same pattern with the new player's name, still with total 5.
        assertEquals(5, db.findById(BallStorkeCount.class, "88,13800000003,1").getTotal());
        // One row in all shows the old row was moved, not copied.
        assertEquals(1, db.findAll(Selector.from(BallStorkeCount.class)).size());
    }

    /** 21: the players are saved with new hole indices, but the scores that follow them come back empty: the screen says so and stays. */
    @Test
    public void anEmptyScoresReplyAfterAChangeIsShownAsAFailure() throws Exception {
        loggedIn("13800000001");
        SysModel.finaldb = null;
        // The handle is opened before the screen starts, so the screen uses this test's database.
        SysModel.getFinalDb(app);
        ArrayList<GolfPlayerBean> players = new ArrayList<>();
        players.add(JSONObject.parseObject("{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"teeCode\":1,\"playRule\":0}", GolfPlayerBean.class));
        Bundle extras = new Bundle();
        extras.putSerializable("playerList", players);
        extras.putLong("ballId", 88);
        extras.putString("playTime", "2026-12-14 08:00");
        // modifyBallInfoNew succeeds with no holes; the failure comes only from the empty
        // getAllHoleResult body.
        reply("modifyBallInfoNew", "{\"code\":\"100\",\"holes\":[]}");
        reply("getAllHoleResult", "");
        ResetOpenHoleActivity edit = Robolectric.buildActivity(ResetOpenHoleActivity.class,
                new Intent(app, ResetOpenHoleActivity.class).putExtras(extras)).setup().get();
        edit.findViewById(R.id.submitBtn).performClick();

        answered("getAllHoleResult");
        // An empty body is reported with the same toast as a network failure, and the screen stays
        // open.
        assertTrue(ShadowToast.showedToast("网络请求失败"));
        assertFalse(edit.isFinishing());
    }

    /** 21: the ball info could not be had; a live scope picked on the picker is shown and sent with the change. */
    @Test
    public void aLiveScopePickedWithoutTheBallInfoIsSent() throws Exception {
        loggedIn("13800000001");
        ArrayList<GolfPlayerBean> players = new ArrayList<>();
        players.add(JSONObject.parseObject("{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"teeCode\":1,\"playRule\":0}", GolfPlayerBean.class));
        Bundle extras = new Bundle();
        extras.putSerializable("playerList", players);
        extras.putLong("ballId", 88);
        extras.putString("playTime", "2026-12-14 08:00");
        // A non-100 code leaves the screen without ball info.
        reply("getBallInfo", "{\"code\":\"0\",\"msg\":\"球局不存在\"}");
        reply("getMyGroupList", "{\"code\":\"100\",\"info\":[]}");
        ResetOpenHoleActivity edit = Robolectric.buildActivity(ResetOpenHoleActivity.class,
                new Intent(app, ResetOpenHoleActivity.class).putExtras(extras)).setup().get();
        answered("getBallInfo");
        edit.findViewById(R.id.liveScope).performClick();
        // The picker's started Intent is answered with one scope 0, which the screen shows as 公开.
        shadowOf(edit).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("scopes", "[{\"scope\":0}]"));
        assertEquals("公开", ((TextView) edit.findViewById(R.id.liveScope)).getText().toString());

        edit.findViewById(R.id.submitBtn).performClick();
        // The sent body carries that picked scope 0 as its first entry.
        assertEquals(0, request("modifyBallInfoNew").getJSONArray("scopes").getJSONObject(0).getIntValue("scope"));
    }
}
