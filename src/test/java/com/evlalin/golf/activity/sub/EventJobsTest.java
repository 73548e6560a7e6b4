/*
 * Robolectric tests of the event workflows. Each test registers JSON answers, builds the screen it
 * starts from, drives clicks, dialogs and activity results, and asserts on the requests that the
 * screens send and on what they then show. The tests cover creating events, rounds, groups, teams
 * and awards, joining and leaving, starting an event and launching a group's round, picking holes,
 * the lottery, detail and album tabs, match simulation and the live leaderboard. The helpers at
 * the end search a view tree by type, for dialogs and windows where the tests look views up by
 * type.
 */
package com.evlalin.golf.activity.sub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.EventDetailFragment;
import com.evlalin.golf.fragment.EventLottery;
import com.evlalin.golf.testing.AppTestBase;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * What is done with events, each from the screen that opens it, against the server stand-in.
 */
public class EventJobsTest extends AppTestBase {

    /**
     * Builds the activity from the given intent and runs Robolectric's setup on it, so it is
     * created, started and resumed, and its views can be clicked at once.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 37: team room menu → 赛事 → 个人比杆赛: a name, a start time and a course are sent with createBallsForApp. */
    @Test
    public void createAnEvent() throws Exception {
        loggedIn("13800000001");
        reply("createBallsForApp", "{\"code\":\"100\",\"data\":{\"ballsId\":\"501\"}}");
        SecretaryActivity team = open(SecretaryActivity.class, new Intent(app, SecretaryActivity.class)
                .putExtra("groupNo", "G7").putExtra("groupName", "Eagles"));
        GridView grid = team.findViewById(R.id.mGridview);
        // The click on grid position 6 is expected to start SimpleBackActivity. The test then
        // builds that page from the started intent, so it gets the same extras.
        grid.performItemClick(null, 6, 6);
        Intent page = awaitStarted();
        assertEquals(SimpleBackActivity.class.getName(), page.getComponent().getClassName());

        SimpleBackActivity menu = open(SimpleBackActivity.class, page);
        // Idling the main looper runs the page's queued main-thread work before mIvperson is
        // looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.mIvperson).performClick();
        Intent launch = awaitStarted();
        // The team's groupNo G7 must be carried on as the belongId extra of the launch screen.
        assertEquals("G7", launch.getStringExtra("belongId"));

        LaunchMatchActivity screen = open(LaunchMatchActivity.class, launch);
        screen.findViewById(R.id.mNameLayout).performClick();
        Intent name = awaitStarted();
        // The name editor's result is delivered with REQUEST_CODE_NAME as the result code and the
        // event name in the info extra.
        shadowOf(screen).receiveResult(name, LaunchMatchActivity.REQUEST_CODE_NAME,
                new Intent().putExtra("info", "Spring Cup"));
        screen.findViewById(R.id.mTimeLayout).performClick();
        // Confirming the time dialog as it opens keeps its default time. The sent startTime is
        // later compared with the text the screen shows, so the test does not depend on the clock.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        screen.findViewById(R.id.mCourseLayout).performClick();
        Intent course = awaitStarted();
        assertEquals(SelectStadiumActivity.class.getName(), course.getComponent().getClassName());
        shadowOf(screen).receiveResult(course, Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "88").putExtra("stadiumName", "Pine Hills"));
        screen.findViewById(R.id.mBtnLaunch).performClick();

        JSONObject sent = request("createBallsForApp");
        assertEquals("Spring Cup", sent.getString("ballsName"));
        assertEquals("G7", sent.getString("belongId"));
        // stadiumId arrives as the text 88 but must be sent as the number 88 in courseId.
        assertEquals(88, sent.getIntValue("courseId"));
        assertEquals(((TextView) screen.findViewById(R.id.mTvtime)).getText().toString(), sent.getString("startTime"));
        // No point choice is made in this test, so is_cal_point must go out as yes, and one round
        // is sent.
        assertEquals("yes", sent.getString("is_cal_point"));
        assertEquals(1, sent.getJSONArray("rounds").size());
        awaitToast("发起成功");
        assertTrue(screen.isFinishing());
        // On success both the launch screen and the menu page under it must finish.
        assertTrue(menu.isFinishing());
    }

    /** 37: an event of 2 rounds (the course row hidden, no course picked) is sent with its two rounds. */
    @Test
    public void createATwoRoundEvent() throws Exception {
        loggedIn("13800000001");
        reply("createBallsForApp", "{\"code\":\"100\",\"data\":{\"ballsId\":\"502\"}}");
        LaunchMatchActivity screen = open(LaunchMatchActivity.class,
                new Intent(app, LaunchMatchActivity.class).putExtra("belongId", "G7").putExtra("groupName", "Eagles"));
        screen.findViewById(R.id.mTimeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        screen.findViewById(R.id.mRoundLayout).performClick();
        // Item 1 of the round dialog is the two-round choice. Picking it must hide the course row,
        // so no course is picked in this test.
        listIn(ShadowDialog.getLatestDialog()).performItemClick(null, 1, 1);
        assertEquals(View.GONE, screen.findViewById(R.id.mCourseLayout).getVisibility());
        screen.findViewById(R.id.mBtnLaunch).performClick();

        JSONObject sent = request("createBallsForApp");
        // Both rounds must be sent even though no course was picked.
        assertEquals(2, sent.getJSONArray("rounds").size());
        awaitToast("发起成功");
        assertTrue(screen.isFinishing());
    }

    /** 37: 个人积分赛 with 不计算球队积分 picked is sent with is_cal_point "no", the handicap choice kept. */
    @Test
    public void aPersonPointEventSendsBothChoices() throws Exception {
        loggedIn("13800000001");
        // Location permissions are granted before the screen opens, so no permission request
        // interrupts the steps that follow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PersonPointActivity screen = open(PersonPointActivity.class, new Intent(app, PersonPointActivity.class)
                .putExtra("groupNo", "G7").putExtra("groupName", "Eagles"));
        screen.findViewById(R.id.mTimeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        screen.findViewById(R.id.mAddrLayout).performClick();
        // The address editor's result is delivered with REQUEST_CODE_ADDR as the result code and
        // the place in info.
        shadowOf(screen).receiveResult(awaitStarted(), PersonPointActivity.REQUEST_CODE_ADDR, new Intent().putExtra("info", "Shanghai"));
        screen.findViewById(R.id.calPoint).performClick();
        // Item 1 of the point dialog must set is_cal_point to no, while is_cal_handicap keeps its
        // yes.
        listIn(ShadowDialog.getLatestDialog()).performItemClick(null, 1, 1);
        screen.findViewById(R.id.mBtnsave).performClick();

        JSONObject sent = request("createBallsForApp");
        assertEquals("no", sent.getString("is_cal_point"));
        assertEquals("yes", sent.getString("is_cal_handicap"));
    }

    /** 37, from a registration: 添加一场 队际比杆赛 named by the user is sent with moveToBallsNew. */
    @Test
    public void turnARegistrationIntoAnEvent() throws Exception {
        loggedIn("13800000001");
        reply("moveToBallsNew", "{\"code\":\"100\",\"ballsId\":\"505\"}");
        // The registration is identified by ballsApplyId 88, which must reach the request
        // unchanged; the name typed below replaces the ballsName extra.
        EventTypeActivity screen = open(EventTypeActivity.class, new Intent(app, EventTypeActivity.class)
                .putExtra("ballsName", "Autumn Open第1场").putExtra("ballsApplyId", "88").putExtra("index", 1));
        ((EditText) screen.findViewById(R.id.editText)).setText("Autumn Open Teams");
        // ballsType2 is the second type button, and it must be sent as ballsType 1.
        screen.findViewById(R.id.ballsType2).performClick();
        screen.findViewById(R.id.saveBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否为这次活动添加一场队际比杆赛?", shadowOf(confirm).getTitle().toString());
        // Nothing is sent until the confirmation dialog's positive button is pressed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JSONObject sent = request("moveToBallsNew");
        assertEquals("88", sent.getString("ballsApplyId"));
        assertEquals("1", sent.getString("ballsType"));
        assertEquals("Autumn Open Teams", sent.getString("ballsName"));
        awaitToast("赛制配置成功");
        assertTrue(screen.isFinishing());
    }

    /** 42: the event page from the H5 list: the detail shows, 报名 sends ballsApplay, 取消报名 sends ballsCancelApplay. */
    @Test
    public void joinAndWithdraw() throws Exception {
        loggedIn("13800000002");
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{\"name\":\"Spring Cup\",\"status\":\"0\",\"isEnter\":\"0\","
                + "\"ballsType\":\"0\",\"initiator\":\"13800000001\",\"startTime\":\"2026-12-20 09:00\",\"address\":\"Pine Hills\"}}");
        // The page is opened with ballsApplyId 501, and the detail request must send that value as
        // ballsId.
        GameDetailsNineLatticeActivity screen = open(GameDetailsNineLatticeActivity.class,
                new Intent(app, GameDetailsNineLatticeActivity.class).putExtra("ballsApplyId", "501").putExtra("address", ""));
        answered("getBallsDetail");
        assertEquals("501", request("getBallsDetail").getString("ballsId"));
        assertEquals("Spring Cup", ((TextView) screen.findViewById(R.id.title_center_tv)).getText().toString());
        assertEquals("Pine Hills", ((TextView) screen.findViewById(R.id.address)).getText().toString());
        // The logged-in user is not the event's initiator, so the control button must stay hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.control).getVisibility());

        screen.findViewById(R.id.apply).performClick();
        assertEquals("501", request("ballsApplay").getString("ballsId"));
        awaitToast("报名成功");
        // After a successful registration the apply button hides. Cancelling and confirming must
        // bring it back once the cancel answer has arrived.
        assertEquals(View.GONE, screen.findViewById(R.id.apply).getVisibility());
        screen.findViewById(R.id.cancelApply).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("13800000002", request("ballsCancelApplay").getString("userName"));
        answered("ballsCancelApplay");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.apply).getVisibility());
    }

    /** 43: from the event page the initiator opens 赛事配置, starts the event (webBallsconfirmBalls), then launches a group's round (launchBallFromBalls). */
    @Test
    public void startAnEventAndLaunchARound() throws Exception {
        loggedIn("13800000001");
        // The same event fields feed both the detail answer and the player-list answer, so both
        // screens see the same id, status and initiator.
        String event = "\"id\":\"501\",\"name\":\"Spring Cup\",\"status\":0,\"ballsType\":0,\"initiator\":\"13800000001\"";
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{" + event + ",\"isEnter\":\"0\"}}");
        reply("getBallsPlayerList", "{\"code\":\"100\"," + event + "}");
        GameDetailsNineLatticeActivity page = open(GameDetailsNineLatticeActivity.class,
                new Intent(app, GameDetailsNineLatticeActivity.class).putExtra("ballsApplyId", "501").putExtra("address", ""));
        answered("getBallsDetail");
        // Here the logged-in user is the initiator, so the control button leads to the management
        // screen.
        page.findViewById(R.id.control).performClick();
        GameEventManageActivity manage = open(GameEventManageActivity.class, awaitStarted());
        answered("getBallsPlayerList");
        assertEquals("赛事配置", ((TextView) manage.findViewById(R.id.title_center_tv)).getText().toString());
        manage.findViewById(R.id.ssks).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("501", request("webBallsconfirmBalls").getString("ballsId"));
        answered("webBallsconfirmBalls");
        // Starting the event must close the management screen once the confirm answer has arrived.
        assertTrue(manage.isFinishing());

        reply("getBallsRoundPlayGroupList", "{\"code\":\"100\",\"data\":{\"rounds\":[{\"groups\":[{\"ballsGroupId\":\"31\","
                + "\"playTime\":\"2026-12-20 09:00\",\"startHole\":\"A1\",\"players\":[{\"playerName\":\"13800000005\",\"nickName\":\"Lee\",\"sex\":1}]}]}]}}");
        // The data field is a JSON string nested inside the JSON answer, holding ballId 9001.
        reply("launchBallFromBalls", "{\"code\":\"100\",\"data\":\"{\\\"ballId\\\":9001}\"}");
        BallsGroupActivity groups = open(BallsGroupActivity.class, new Intent(app, BallsGroupActivity.class)
                .putExtra("ballsId", "501").putExtra("roundId", "R1").putExtra("ballsType", "0").putExtra("courseId", "88"));
        answered("getBallsRoundPlayGroupList");
        ListView list = groups.findViewById(R.id.listview);
        // Tapping the only group row must open the record screen, which then sends that group's
        // id, start hole and players.
        shadowOf(list).performItemClick(0);
        BallsRecordActivity record = open(BallsRecordActivity.class, awaitStarted());
        record.findViewById(R.id.startRecord).performClick();

        JSONObject sent = request("launchBallFromBalls");
        assertEquals("R1", sent.getString("roundId"));
        assertEquals("31", sent.getString("ballsGroupId"));
        assertEquals("A1", sent.getString("startHole"));
        assertEquals("13800000005", sent.getJSONArray("players").getJSONObject(0).getString("playerName"));
        awaitToast("生成球局成功");
        assertTrue(record.isFinishing());
        // After the round is launched, both the record screen and the group list must finish.
        assertTrue(groups.isFinishing());
    }

    /** 38: 赛制配置 of a team event: no rounds yet, 添加轮次 with a course and 取平均成绩 sends saveBallsRoundInfo. */
    @Test
    public void addARoundWithItsRule() throws Exception {
        loggedIn("13800000001");
        // A team event with ballsType 1, status 0 and the logged-in user as initiator; it has no
        // rounds yet.
        String event = "\"id\":\"502\",\"status\":0,\"ballsType\":1,\"initiator\":\"13800000001\"";
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{" + event + "}}");
        reply("getBallsPlayerList", "{\"code\":\"100\"," + event + "}");
        // An empty info list must show the no_data view of the rule screen.
        reply("getTeamRoundInfo", "{\"code\":\"100\",\"info\":[]}");
        GameEventManageActivity manage = open(GameEventManageActivity.class, new Intent(app, GameEventManageActivity.class)
                .putExtra("balls", JSONObject.parseObject("{" + event + "}", GolfBalls.class)));
        answered("getBallsPlayerList");
        manage.findViewById(R.id.rule_manage).performClick();
        Intent rules = awaitStarted();
        // The management screen must pass isEdit 1 to the rule screen, which is what enables the
        // add button used next.
        assertEquals(1, rules.getIntExtra("isEdit", 0));
        GameEventRuleConfigActivity config = open(GameEventRuleConfigActivity.class, rules);
        answered("getTeamRoundInfo");
        assertEquals(View.VISIBLE, config.findViewById(R.id.no_data).getVisibility());
        config.findViewById(R.id.add).performClick();

        GameEventRuleAddActivity add = open(GameEventRuleAddActivity.class, awaitStarted());
        add.findViewById(R.id.court_layout).performClick();
        shadowOf(add).receiveResult(awaitStarted(), Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "88").putExtra("stadiumName", "Pine Hills"));
        add.findViewById(R.id.rank_layout).performClick();
        // Item 1 of the rank dialog must be sent as matchRule 1 together with isAverageScore 1.
        shadowOf(listIn(ShadowDialog.getLatestDialog())).performItemClick(1);
        add.findViewById(R.id.save).performClick();

        JSONObject sent = request("saveBallsRoundInfo");
        assertEquals("502", sent.getString("ballsId"));
        assertEquals("88", sent.getString("courseId"));
        assertEquals("1", sent.getString("matchRule"));
        assertEquals("1", sent.getString("isAverageScore"));
        // playTime is compared with the time the screen shows, not with a fixed value.
        assertEquals(((TextView) add.findViewById(R.id.time)).getText().toString(), sent.getString("playTime"));
        answered("saveBallsRoundInfo");
        assertTrue(add.isFinishing());
    }

    /** 38: a top-N count dropped by 取平均成绩 must be entered again before the round is saved as top-N. */
    @Test
    public void topNCountIsAskedAgainAfterAveraging() throws Exception {
        loggedIn("13800000001");
        GameEventRuleAddActivity add = open(GameEventRuleAddActivity.class,
                new Intent(app, GameEventRuleAddActivity.class).putExtra("ballsId", "502"));
        add.findViewById(R.id.court_layout).performClick();
        shadowOf(add).receiveResult(awaitStarted(), Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "88").putExtra("stadiumName", "Pine Hills"));
        add.findViewById(R.id.rank_layout).performClick();
        // Item 0 picks the top-N rule, which needs a count. The count 3 then comes back from the
        // editor with result code 1002.
        shadowOf(listIn(ShadowDialog.getLatestDialog())).performItemClick(0);
        add.findViewById(R.id.superior_layout).performClick();
        shadowOf(add).receiveResult(awaitStarted(), 1002, new Intent().putExtra("info", "3"));
        add.findViewById(R.id.rank_layout).performClick();
        // Switching to item 1 drops the count, and switching back to item 0 must not restore it.
        // Saving must therefore ask for the count again.
        shadowOf(listIn(ShadowDialog.getLatestDialog())).performItemClick(1);
        add.findViewById(R.id.rank_layout).performClick();
        shadowOf(listIn(ShadowDialog.getLatestDialog())).performItemClick(0);
        add.findViewById(R.id.save).performClick();
        // The toast is read straight after the click, so the save click must show it without
        // waiting on any request.
        assertEquals("请输入前多少名", ShadowToast.getTextOfLatestToast());
    }

    /** 38: 赛制配置: deleting the only round leaves the empty view and no round page behind it. */
    @Test
    public void deletingTheLastRoundLeavesNoPage() throws Exception {
        loggedIn("13800000001");
        reply("getTeamRoundInfo", "{\"code\":\"100\",\"info\":[{\"roundId\":\"R1\",\"roundName\":\"第1轮\"}]}");
        GameEventRuleConfigActivity config = open(GameEventRuleConfigActivity.class,
                new Intent(app, GameEventRuleConfigActivity.class).putExtra("ballsId", "502").putExtra("isEdit", 1));
        answered("getTeamRoundInfo");
        ViewPager pager = config.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());

        // The reload that follows the delete is answered with no rounds.
        reply("getTeamRoundInfo", "{\"code\":\"100\",\"info\":[]}");
        config.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("R1", request("delTeamRound").getString("roundId"));
        // A second getTeamRoundInfo request marks the reload after the delete; settle then lets
        // its answer be applied before the views are checked.
        await(() -> server.received().stream().filter(r -> r.name.equals("getTeamRoundInfo")).count() == 2);
        settle();
        assertEquals(View.VISIBLE, config.findViewById(R.id.no_data).getVisibility());
        // The pager's adapter must be emptied as well, not only the empty view shown, so no round
        // page is left behind.
        assertEquals(0, pager.getAdapter().getCount());
    }

    /** 40: 添加分组: two of the players left are picked, a start hole is chosen, saveBallsPlayGroup sends them with their tees. */
    @Test
    public void groupPlayers() throws Exception {
        loggedIn("13800000001");
        reply("getLeftBallsPlayGroupPlayerList", "{\"code\":\"100\",\"data\":{\"players\":["
                + "{\"userName\":\"13800000005\",\"nickName\":\"Lee\",\"sex\":0},"
                + "{\"userName\":\"13800000006\",\"nickName\":\"Ann\",\"sex\":1},"
                + "{\"userName\":\"13800000007\",\"nickName\":\"Bo\",\"sex\":0}]}}");
        GolfBalls balls = JSONObject.parseObject("{\"id\":\"503\",\"roundId\":\"R1\"}", GolfBalls.class);
        GroupTableEditActivity screen = open(GroupTableEditActivity.class,
                new Intent(app, GroupTableEditActivity.class).putExtra("balls", balls));
        answered("getLeftBallsPlayGroupPlayerList");
        RecyclerView players = screen.findViewById(R.id.recycler_player);
        assertEquals(3, players.getAdapter().getItemCount());
        // The player at position 1 is taken first, which shrinks the list from three to two; the
        // second tap at position 0 then takes the player who was first all along.
        players.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout).performClick();
        // Idling between the taps lets the list apply the first removal, so position 0 is bound to
        // the right player before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        players.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        assertEquals(1, players.getAdapter().getItemCount());
        screen.findViewById(R.id.holeLayout).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("selectHole", "B1"));
        screen.findViewById(R.id.save).performClick();

        JSONObject sent = request("saveBallsPlayGroup");
        assertEquals("R1", sent.getString("roundId"));
        assertEquals("B1", sent.getString("startHole"));
        assertEquals(((TextView) screen.findViewById(R.id.startTimeTx)).getText().toString(), sent.getString("startTime"));
        // The players are sent in pick order: the first pick, with sex 1, goes first with teeCode
        // 3, and the second, with sex 0, follows with teeCode 1.
        assertEquals("13800000006", sent.getJSONArray("players").getJSONObject(0).getString("playerName"));
        assertEquals(3, sent.getJSONArray("players").getJSONObject(0).getIntValue("teeCode"));
        assertEquals(1, sent.getJSONArray("players").getJSONObject(1).getIntValue("teeCode"));
    }

    /** 40: 添加分组 refused by the server: the picked player goes back to the grid and the slots empty. */
    @Test
    public void aRefusedGroupGivesThePlayersBack() throws Exception {
        loggedIn("13800000001");
        reply("getLeftBallsPlayGroupPlayerList", "{\"code\":\"100\",\"data\":{\"players\":["
                + "{\"userName\":\"13800000005\",\"nickName\":\"Lee\",\"sex\":0},"
                + "{\"userName\":\"13800000006\",\"nickName\":\"Ann\",\"sex\":1}]}}");
        GolfBalls balls = JSONObject.parseObject("{\"id\":\"503\",\"roundId\":\"R1\"}", GolfBalls.class);
        GroupTableEditActivity screen = open(GroupTableEditActivity.class,
                new Intent(app, GroupTableEditActivity.class).putExtra("balls", balls));
        answered("getLeftBallsPlayGroupPlayerList");
        RecyclerView players = screen.findViewById(R.id.recycler_player);
        players.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        assertEquals(1, players.getAdapter().getItemCount());
        screen.findViewById(R.id.holeLayout).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("selectHole", "B1"));
        // The save is answered with code 101 instead of 100, so the picked player must be handed
        // back.
        reply("saveBallsPlayGroup", "{\"code\":\"101\",\"msg\":\"保存失败\"}");
        screen.findViewById(R.id.save).performClick();

        answered("saveBallsPlayGroup");
        // The picked player must be back in the list, which holds both players again.
        assertEquals(2, players.getAdapter().getItemCount());
        ViewGroup slots = screen.findViewById(R.id.logoLayout);
        // None of the group's slots may still hold a view with the id logo.
        for (int i = 0; i < slots.getChildCount(); i++) {
            assertNull(slots.getChildAt(i).findViewById(R.id.logo));
        }
    }

    /** 39: 队伍管理: a team is added by name (the short name follows its first five letters) with addBallsTeamInfo, and the list reloads. */
    @Test
    public void addATeam() throws Exception {
        loggedIn("13800000001");
        reply("queryBallsTeamList", "{\"code\":\"100\",\"info\":[]}");
        GolfBalls balls = JSONObject.parseObject("{\"id\":\"504\",\"ballsType\":1}", GolfBalls.class);
        GameEventTeamManagerActivity screen = open(GameEventTeamManagerActivity.class, new Intent(app, GameEventTeamManagerActivity.class)
                .putExtra("isEdit", 1).putExtra("balls", balls).putExtra("ballsId", "504"));
        answered("queryBallsTeamList");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
        screen.findViewById(R.id.add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Eagles Blue");
        // Typing the team name fills the short name with its first five characters, so "Eagles
        // Blue" gives "Eagle".
        assertEquals("Eagle", ((EditText) dialog.findViewById(R.id.shortName)).getText().toString());
        // The reload answer is replaced before the add is pressed, so the reload that follows the
        // add returns the new team.
        reply("queryBallsTeamList", "{\"code\":\"100\",\"info\":[{\"id\":7,\"name\":\"Eagles Blue\",\"teamShortName\":\"Eagle\"}]}");
        dialog.findViewById(R.id.add).performClick();

        JSONObject sent = request("addBallsTeamInfo");
        // ballsId arrived as the text 504 but must be sent as a number.
        assertEquals(504, sent.getIntValue("ballsId"));
        assertEquals("Eagles Blue", sent.getJSONArray("teams").getJSONObject(0).getString("teamName"));
        assertEquals("Eagle", sent.getJSONArray("teams").getJSONObject(0).getString("teamShortName"));
        // The list fills only after the reload answer, so the test polls for one row before
        // checking that the empty view is gone.
        await(() -> ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
    }

    /** 48: 比赛模拟 with the steps' choices, 平均成绩模拟 over 3 months sends getAvgScoreSimulationMatch and the matches show. */
    @Test
    public void simulateAMatchOnAverageScores() throws Exception {
        loggedIn("13800000001");
        StringBuilder holes = new StringBuilder();
        // Eighteen holes of par 4, each with one winning and one losing score, give the result
        // screen a full round for its one match.
        for (int h = 1; h <= 18; h++) {
            holes.append(h > 1 ? "," : "").append("{\"name\":\"").append(h).append("\",\"par\":4,\"scores\":[")
                    .append("{\"isWin\":1,\"total\":1,\"putter\":2,\"score\":4,\"dif\":\"0\",\"type\":0,\"totalScore\":\"1\"},")
                    .append("{\"isWin\":-1,\"total\":-1,\"putter\":2,\"score\":5,\"dif\":\"1\",\"type\":0,\"totalScore\":\"-1\"}]}");
        }
        reply("getAvgScoreSimulationMatch", "{\"code\":\"100\",\"matchs\":[{\"mode\":\"比洞\",\"title\":\"Lee vs Ann\","
                + "\"players0\":[{\"playerName\":\"13800000005\",\"nickName\":\"Lee\"}],"
                + "\"players1\":[{\"playerName\":\"13800000006\",\"nickName\":\"Ann\"}],\"holes\":[" + holes + "]}]}");
        MatchSimulationActivity2 screen = open(MatchSimulationActivity2.class,
                new Intent(app, MatchSimulationActivity2.class).putExtra("belongId", "G7"));
        ArrayList<HashMap<String, String>> players = new ArrayList<>();
        HashMap<String, String> teeMap = new HashMap<>();
        ArrayList<GolfPlayerBean> beans = new ArrayList<>();
        // Both players use tee 1 and play rule 0. They are passed in the three forms that step 1's
        // result carries: a map per player, a tee map keyed by username, and player beans.
        for (String[] p : new String[][]{{"13800000005", "Lee"}, {"13800000006", "Ann"}}) {
            HashMap<String, String> player = new HashMap<>();
            player.put("userName", p[0]);
            player.put("nickName", p[1]);
            player.put("teeCode", "1");
            player.put("playRule", "0");
            players.add(player);
            teeMap.put(p[0], "1");
            GolfPlayerBean bean = new GolfPlayerBean();
            bean.setUserName(p[0]);
            beans.add(bean);
        }
        screen.findViewById(R.id.step1).performClick();
        // Each step's result comes back under its own code, from 10001 for step 1 to 10003 for
        // step 3.
        shadowOf(screen).receiveResult(awaitStarted(), 10001, new Intent().putExtra("players", players)
                .putExtra("teeMap", teeMap).putExtra("playerBeans", beans));
        ArrayList<HashMap<String, Object>> datas = new ArrayList<>();
        datas.add(new HashMap<>());
        ArrayList<String> matchs = new ArrayList<>();
        // One match of mode 1 between the two players, who are identified by serial numbers 1 and
        // 2.
        matchs.add("{\"mode\":\"1\",\"ruleId\":\"3\",\"strokes\":[],\"players\":[{\"playerName\":\"13800000005\",\"serialNo\":1},"
                + "{\"playerName\":\"13800000006\",\"serialNo\":2}]}");
        screen.findViewById(R.id.step2).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), 10002, new Intent().putExtra("datas", datas).putExtra("matchs", matchs));
        screen.findViewById(R.id.step3).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), 10003, new Intent().putExtra("courseId", 88).putExtra("courseName", "Pine Hills"));
        assertEquals("Pine Hills", ((TextView) screen.findViewById(R.id.course)).getText().toString());
        screen.findViewById(R.id.avgScore).performClick();

        MatchSimulationAvgScoreActivity average = open(MatchSimulationAvgScoreActivity.class, awaitStarted());
        average.findViewById(R.id.times).performClick();
        // Item 2 of the times dialog must be sent as times 3.
        shadowOf(listIn(ShadowDialog.getLatestDialog())).performItemClick(2);
        // The submit button is found by its text, searching the whole window.
        find(average.getWindow().getDecorView(), Button.class, b -> "提交".contentEquals(b.getText())).performClick();
        MatchSimulationResultActivity2 result = open(MatchSimulationResultActivity2.class, awaitStarted());

        JSONObject sent = request("getAvgScoreSimulationMatch");
        assertEquals(88, sent.getIntValue("courseId"));
        assertEquals(3, sent.getIntValue("times"));
        assertEquals("13800000006", sent.getJSONArray("players").getJSONObject(1).getString("playerName"));
        assertEquals(2, sent.getJSONArray("matchList").getJSONObject(0).getJSONArray("players").size());
        ListView list = result.findViewById(R.id.list);
        // The result list is filled after the simulation answer arrives, so the test polls for the
        // single row.
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lee vs Ann", ((TextView) row.findViewById(R.id.players)).getText().toString());
    }

    /** 48: the wizard's players, match, course and balls go out with SimulationMatch. */
    @Test
    public void simulateAMatchWithTheWizard() throws Exception {
        loggedIn("13800000001");
        // One common course, id 88, is the only row offered in the course step.
        reply("getHisCommonCourse", "{\"code\":\"100\",\"courseList\":[{\"id\":88,\"name\":\"Pine Hills\",\"holes\":\"18\","
                + "\"strokes\":\"72\",\"totalYard\":\"7000\",\"address\":\"\"}]}");
        // One recommended ball per player; ballIds 701 and 702 must end up on the match's players
        // in the same order.
        reply("getRecommendScore", "{\"code\":\"100\",\"info\":[{\"playerName\":\"13800000005\",\"ballId\":\"701\",\"playTime\":\"\",\"content\":\"\"},"
                + "{\"playerName\":\"13800000006\",\"ballId\":\"702\",\"playTime\":\"\",\"content\":\"\"}]}");
        ArrayList<GolfPlayerBean> beans = new ArrayList<>();
        for (String userName : new String[]{"13800000005", "13800000006"}) {
            GolfPlayerBean bean = new GolfPlayerBean();
            bean.setUserName(userName);
            bean.setPlayRule(0);
            beans.add(bean);
        }
        LiveBallBean gameInfo = new LiveBallBean();
        gameInfo.setUserList(beans);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gameInfo", gameInfo);
        ArrayList<String> matchs = new ArrayList<>();
        matchs.add("{\"mode\":\"1\",\"ruleId\":3,\"strokes\":[],\"players\":[{\"playerName\":\"13800000005\",\"serialNo\":\"1\"},"
                + "{\"playerName\":\"13800000006\",\"serialNo\":\"2\"}]}");
        // The wizard opens with its players, the gameInfo bundle, empty datas and one match
        // already filled in, so the next presses move through the remaining steps.
        MatchSimulationActivity screen = open(MatchSimulationActivity.class, new Intent(app, MatchSimulationActivity.class)
                .putExtra("belongId", "G7").putExtra("playerBeans", beans).putExtra("players", beans)
                .putExtra("bundle", bundle).putExtra("datas", new ArrayList<HashMap<String, Object>>()).putExtra("matchs", matchs));
        answered("getHisCommonCourse");
        View next = screen.findViewById(R.id.button2);
        // Two presses of next reach the step whose list, step2_5, shows the courses.
        next.performClick();
        next.performClick();
        ListView courses = screen.step2_5.getView().findViewById(R.id.list);
        await(() -> courses.getAdapter().getCount() == 1);
        shadowOf(courses).performItemClick(0);
        next.performClick();
        // Picking the course and pressing next must ask for recommended scores on course 88.
        // settle lets that answer apply before the last press sends SimulationMatch.
        await(() -> request("getRecommendScore").getIntValue("courseId") == 88);
        settle();
        next.performClick();

        JSONObject match = request("SimulationMatch").getJSONArray("matchList").getJSONObject(0);
        assertEquals("1", match.getString("mode"));
        assertEquals("701", match.getJSONArray("players").getJSONObject(0).getString("ballId"));
        assertEquals("702", match.getJSONArray("players").getJSONObject(1).getString("ballId"));
    }

    /** 47: 净杆选洞: three holes of each nine are tapped and saveNewNewPeoriaHole sends the six. */
    @Test
    public void pickSixHoles() throws Exception {
        loggedIn("13800000001");
        // takeholes is empty and each nine comes from holes, so the front grid holds holes 1 to 9
        // and the back grid holds 10 to 18.
        reply("getBallsCourseHole", "{\"code\":\"100\",\"ballId\":9001,\"takeholes\":[],"
                + "\"firstList\":" + holes(1) + ",\"secondList\":" + holes(10) + "}");
        NetbarChooseHoleActivity screen = open(NetbarChooseHoleActivity.class, new Intent(app, NetbarChooseHoleActivity.class)
                .putExtra("ballsId", "501").putExtra("roundId", "R1"));
        answered("getBallsCourseHole");
        GridView front = screen.findViewById(R.id.fHoleGridView);
        GridView back = screen.findViewById(R.id.sHoleGridView);
        // Positions 0, 4 and 8 are tapped front then back each time. In tap order this gives holes
        // 1, 10, 5, 14, 9 and 18.
        for (int position : new int[]{0, 4, 8}) {
            front.performItemClick(null, position, position);
            back.performItemClick(null, position, position);
        }
        assertEquals("已选择6个洞", ((TextView) screen.findViewById(R.id.selectedInfo)).getText().toString());
        screen.findViewById(R.id.submit).performClick();

        JSONObject sent = request("saveNewNewPeoriaHole");
        // ballId 9001 is taken from the hole answer, since the intent carries no ballId.
        assertEquals(9001, sent.getLongValue("ballId"));
        assertEquals("R1", sent.getString("roundId"));
        // The holes are sent in tap order, not sorted.
        assertEquals("[1,10,5,14,9,18]", sent.getJSONArray("holes").stream()
                .map(h -> ((JSONObject) h).getString("hole")).collect(Collectors.joining(",", "[", "]")));
        awaitToast("净杆选洞完成，可以到直播统计中查看排名情况。");
    }

    /** Nine holes numbered from first, none taken. */
    static String holes(int first) {
        // Builds a JSON array of nine holes numbered from first, with index and name both set to
        // the number, par 4 and status 99; holes(10) gives holes 10 to 18.
        StringBuilder nine = new StringBuilder("[");
        for (int i = first; i < first + 9; i++) {
            nine.append(i > first ? "," : "").append("{\"index\":").append(i).append(",\"name\":\"").append(i)
                    .append("\",\"par\":4,\"status\":99}");
        }
        return nine.append("]").toString();
    }

    /** 41: 奖项设置: an award named in the dialog is added to the list and saveBatchGolfBallsAward sends it. */
    @Test
    public void addAnAward() throws Exception {
        loggedIn("13800000001");
        // One award already exists, so the new one must follow it at index 1 of the list and of
        // the sent awards.
        reply("getGolfBallsAwardList", "{\"code\":\"100\",\"data\":{\"awardsList\":[{\"id\":\"3\",\"name\":\"冠军\",\"type\":\"2\",\"ranking\":\"1\",\"isSel\":1}]}}");
        GameAwardManageActivity screen = open(GameAwardManageActivity.class,
                new Intent(app, GameAwardManageActivity.class).putExtra("ballsId", "501"));
        answered("getGolfBallsAwardList");
        RecyclerView awards = screen.findViewById(R.id.mRecyclerView);
        assertEquals(1, awards.getAdapter().getItemCount());
        screen.findViewById(R.id.addBtn).performClick();
        // This dialog is the androidx AlertDialog, so it is cast to that class and not to
        // android.app.AlertDialog.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputText)).setText("最近洞奖");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the list apply the added award before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, awards.getAdapter().getItemCount());
        screen.findViewById(R.id.saveBtn).performClick();

        JSONObject sent = request("saveBatchGolfBallsAward");
        assertEquals("501", sent.getString("ballsId"));
        assertEquals("最近洞奖", sent.getJSONArray("awards").getJSONObject(1).getString("name"));
        // A new award has no server id, so it is sent with id 0.
        assertEquals("0", sent.getJSONArray("awards").getJSONObject(1).getString("id"));
        awaitToast("保存成功");
    }

    /** 45: 抽奖 tab of the live event: a grade is set, the first press sends getLotteryLiving, the second getRandomLotteryPerson, the winner shows. */
    @Test
    public void drawAWinner() throws Exception {
        loggedIn("13800000001");
        reply("getBallsLotteryPersonList", "{\"code\":\"100\",\"info\":[]}");
        // Both members share the group G7 and role 3.
        String member = "\"groupNo\":\"G7\",\"groupId\":\"7\",\"role\":\"3\",";
        reply("getGroupUserList", "{\"code\":\"100\",\"info\":[{" + member + "\"userName\":\"13800000005\",\"name\":\"Lee\"},"
                + "{" + member + "\"userName\":\"13800000006\",\"name\":\"Ann\"}]}");
        reply("getRandomLotteryPerson", "{\"code\":\"100\",\"playerName\":\"13800000006\",\"id\":12}");
        ArrayList<GolfBalls> event = new ArrayList<>();
        event.add(JSONObject.parseObject("{\"id\":\"501\",\"name\":\"Spring Cup\",\"ballsType\":0,\"status\":1,\"initiator\":\"13800000001\"}", GolfBalls.class));
        EventLivingActivity screen = open(EventLivingActivity.class, new Intent(app, EventLivingActivity.class)
                .putExtra("ballsList", event).putExtra("groupNo", "G7").putExtra("role", 1));
        ((ViewPager) screen.findViewById(R.id.main_tab_pager)).setCurrentItem(4);
        // Tab 4 of the pager is the lottery tab; selecting it loads the group's members.
        answered("getGroupUserList");
        screen.findViewById(R.id.btn_grade).performClick();
        // Item 1 of the grade dialog must be sent as lotteryType 1; the range is left as it is and
        // goes as personType 0.
        shadowOf(listIn(ShadowDialog.getLatestDialog())).performItemClick(1);
        // The first press starts the live draw and relabels the button 停止. The second press asks
        // the server for a random winner.
        screen.findViewById(R.id.btn_lottery).performClick();

        JSONObject live = request("getLotteryLiving");
        assertEquals("G7", live.getString("groupNo"));
        assertEquals("1", live.getString("lotteryType"));
        assertEquals("0", live.getString("personType"));
        assertEquals("停止", ((TextView) screen.findViewById(R.id.btn_lottery)).getText().toString());
        screen.findViewById(R.id.btn_lottery).performClick();
        assertEquals("501", request("getRandomLotteryPerson").getString("ballsId"));
        answered("getRandomLotteryPerson");
        // The dialog title joins the winner's playerName with the name found for that username in
        // the member list.
        assertEquals("中奖人：13800000006 Ann", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /** 45: 抽奖 tab: the live settings another organiser sets for another event leave this event's draw as set here. */
    @Test
    public void anotherEventsPrizeLeavesThisDraw() throws Exception {
        loggedIn("13800000001");
        reply("getBallsLotteryPersonList", "{\"code\":\"100\",\"info\":[]}");
        reply("getGroupUserList", "{\"code\":\"100\",\"info\":[{\"groupNo\":\"G7\",\"groupId\":\"7\",\"role\":\"3\",\"userName\":\"13800000005\",\"name\":\"Lee\"}]}");
        ArrayList<GolfBalls> event = new ArrayList<>();
        event.add(JSONObject.parseObject("{\"id\":\"501\",\"name\":\"Spring Cup\",\"ballsType\":0,\"status\":1,\"initiator\":\"13800000001\"}", GolfBalls.class));
        EventLivingActivity screen = open(EventLivingActivity.class, new Intent(app, EventLivingActivity.class)
                .putExtra("ballsList", event).putExtra("groupNo", "G7").putExtra("role", 1));
        ((ViewPager) screen.findViewById(R.id.main_tab_pager)).setCurrentItem(4);
        answered("getGroupUserList");
        screen.findViewById(R.id.btn_grade).performClick();
        shadowOf(listIn(ShadowDialog.getLatestDialog())).performItemClick(1);

        // The broadcast names event 502 and other settings, while this screen shows 501, so its
        // values must not reach this draw.
        screen.sendBroadcast(new Intent(EventLottery.INTENT_ACTION_EVENTLIVING).putExtra("ballsId", "502")
                .putExtra("personType", "0").putExtra("lotteryType", "3").putExtra("isRepeat", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_lottery).performClick();
        JSONObject live = request("getLotteryLiving");
        // The values set here stay in place: lotteryType 1 as picked, and isRepeat 0 rather than
        // the broadcast's 1.
        assertEquals("1", live.getString("lotteryType"));
        assertEquals("0", live.getString("isRepeat"));
    }

    /** 44: 详情 tab of the live event: a round saved on the round screen (its broadcast inside the app) joins the round list; the receiver takes the app's own broadcasts only. */
    @Test
    public void aSavedRoundJoinsTheDetailTab() throws Exception {
        loggedIn("13800000001");
        ArrayList<GolfBalls> event = new ArrayList<>();
        event.add(JSONObject.parseObject("{\"id\":\"501\",\"name\":\"Spring Cup\",\"ballsType\":0,\"status\":0,\"initiator\":\"13800000001\","
                + "\"rounds\":[{\"id\":\"1\",\"roundName\":\"第一轮\"}]}", GolfBalls.class));
        EventLivingActivity screen = open(EventLivingActivity.class, new Intent(app, EventLivingActivity.class)
                .putExtra("ballsList", event).putExtra("groupNo", "G7").putExtra("role", 1));
        // The detail tab is found among the activity's fragments by its type.
        EventDetailFragment detail = (EventDetailFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EventDetailFragment).findFirst().get();
        ListView outer = detail.getView().findViewById(R.id.mlistview);
        // The inner round list sits in the first row of the outer list, and it starts with the
        // event's one round.
        ListView rounds = outer.getAdapter().getView(0, null, outer).findViewById(R.id.mLvlunci);
        assertEquals(1, rounds.getAdapter().getCount());

        ArrayList<GolfBallsRound> saved = new ArrayList<>();
        saved.add(JSONObject.parseObject("{\"id\":\"2\",\"roundName\":\"第二轮\"}", GolfBallsRound.class));
        screen.sendBroadcast(new Intent(EventDetailFragment.INTENT_ACTION_ROUND_EDIT).putExtra("roundlist", saved));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast's roundlist is added to the round already shown, which gives 2 rows.
        assertEquals(2, rounds.getAdapter().getCount());
        assertTrue(appOnly(EventDetailFragment.INTENT_ACTION_ROUND_EDIT));
    }

    /** 45: 抽奖 tab on a device below API 33: a prize set by another organiser (its broadcast inside the app) shows; the receiver takes the app's own broadcasts only. */
    @Test
    public void aPrizeSetElsewhereShowsBelowApi33() throws Exception {
        loggedIn("13800000001");
        reply("getBallsLotteryPersonList", "{\"code\":\"100\",\"info\":[]}");
        ArrayList<GolfBalls> event = new ArrayList<>();
        event.add(JSONObject.parseObject("{\"id\":\"501\",\"name\":\"Spring Cup\",\"ballsType\":0,\"status\":1,\"initiator\":\"13800000001\"}", GolfBalls.class));
        EventLivingActivity screen = open(EventLivingActivity.class, new Intent(app, EventLivingActivity.class)
                .putExtra("ballsList", event).putExtra("groupNo", "G7").putExtra("role", 1));
        // the app holds the permission that androidx.core declares for its receivers that are not exported
        shadowOf(app).grantPermissions(app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION");
        // SDK_INT is set to S_V2, below API 33, only while the lottery tab is created, so the tab
        // registers its receiver on that branch; the finally block restores the real value even if
        // the tab fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            ((ViewPager) screen.findViewById(R.id.main_tab_pager)).setCurrentItem(4);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        answered("getBallsLotteryPersonList");

        // For event 501, personType 2 and lotteryType 1 must show as the range and grade labels
        // checked below.
        screen.sendBroadcast(new Intent(EventLottery.INTENT_ACTION_EVENTLIVING).putExtra("ballsId", "501")
                .putExtra("personType", "2").putExtra("lotteryType", "1").putExtra("isRepeat", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        // The labels carry a space on each side, and the comparison includes those spaces.
        assertEquals(" 所有参赛人 ", ((TextView) screen.findViewById(R.id.btn_range)).getText().toString());
        assertEquals(" 一等奖 ", ((TextView) screen.findViewById(R.id.btn_grade)).getText().toString());
        assertTrue(appOnly(EventLottery.INTENT_ACTION_EVENTLIVING));
    }

    /** 46: 赛事相册 of a player: the album's photos show; a picked photo is uploaded to the storage stand-in and its address added to the album (uploadMissionPicList). */
    @Test
    public void albumPhotosAndUpload() throws Exception {
        loggedIn("13800000002");
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{\"name\":\"Spring Cup\",\"isEnter\":\"1\",\"address\":\"Pine Hills\"}}");
        // One relation of type user with id 77, whose detail lists two photos.
        reply("getMoreMissionRelationList", "{\"code\":\"100\",\"data\":{\"totalPicNum\":\"2\",\"infoList\":"
                + "[{\"relationId\":\"77\",\"relationType\":\"user\",\"title\":\"Lee\"}]}}");
        reply("getMissionRelationDetail", "{\"code\":\"100\",\"data\":{\"infoList\":[{\"picUrl\":\"http://media.example/a.jpg\",\"type\":1},"
                + "{\"picUrl\":\"http://media.example/b.jpg\",\"type\":1}]}}");
        GameEventAlbumActivity screen = open(GameEventAlbumActivity.class, new Intent(app, GameEventAlbumActivity.class)
                .putExtra("ballsId", "501").putExtra("address", "").putExtra("isEnter", "1"));
        answered("getMoreMissionRelationList");
        answered("getMissionRelationDetail");
        // The detail is requested for the first relation's id, 77.
        assertEquals("77", request("getMissionRelationDetail").getString("relationId"));
        RecyclerView photos = screen.findViewById(R.id.album_recycler);
        await(() -> photos.getAdapter().getItemCount() == 2);
        // The event's isEnter 1 makes the upload button visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ballsRecord).getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.ballsRecord).performClick();
        Intent gallery = awaitStarted();
        File photo = data.newFile("hole7.jpg");
        Files.write(photo.toPath(), new byte[]{7, 7});
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // The path and the real path both point at the picked file, so the upload reads the two
        // known bytes.
        picked.setRealPath(photo.getPath());
        ArrayList<LocalMedia> selection = new ArrayList<>();
        selection.add(picked);
        replyUploadToken();
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(selection));
        // The upload first asks for a token for the logged-in user.
        assertEquals("13800000002", request("getQiNiuYunToken").getString("userName"));
        JSONObject added = request("uploadMissionPicList");
        assertEquals("77", added.getString("relationId"));
        JSONObject pic = added.getJSONArray("pics").getJSONObject(0);
        assertEquals(1, pic.getIntValue("type"));
        // The picture is added to relation 77 with type 1, and the object stored under its picUrl
        // must hold the picked bytes.
        assertArrayEquals(new byte[]{7, 7}, stored(pic.getString("picUrl")));
    }

    /** 44: a live stroke event from the list opens on its 直播 tab: the H5 leaderboard of the event and team loads, getBallsDetail shows the share button. */
    @Test
    public void watchTheLiveLeaderboard() throws Exception {
        loggedIn("13800000002");
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{\"source\":\"app\"}}");
        GolfBalls balls = JSONObject.parseObject("{\"id\":\"501\",\"name\":\"Spring Cup\",\"ballsType\":0,\"status\":1,"
                + "\"initiator\":\"13800000001\",\"source\":\"app\",\"rounds\":[{\"round\":1},{\"round\":2}]}", GolfBalls.class);
        ArrayList<GolfBalls> list = new ArrayList<>();
        list.add(balls);
        PersonPlayBallsLivingActivity screen = open(PersonPlayBallsLivingActivity.class, new Intent(app, PersonPlayBallsLivingActivity.class)
                .putExtra("ballsList", list).putExtra("balls", balls).putExtra("groupNo", "G7").putExtra("role", 3));
        assertEquals("501", request("getBallsDetail").getString("ballsId"));
        answered("getBallsDetail");
        // The share button shows once the detail answer has arrived.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title_right_tv2).getVisibility());
        // The leaderboard is the first WebView found in the window.
        WebView page = find(screen.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL starts with the configured score address and a height parameter whose value
        // depends on the screen, so only the start and the end of the URL are checked.
        assertTrue(url, url.startsWith(app.getString(R.string.getBallsPlayerTotalScore) + "?height="));
        // rounds=2 counts the event's two rounds; the user, the group and the event id follow in
        // this order.
        assertTrue(url, url.endsWith("&rounds=2&userName=13800000002&groupNo=G7&ballsId=501"));
    }

    /** The list a CommonDialog shows its items in. */
    private static ListView listIn(Dialog dialog) {
        return find(dialog.getWindow().getDecorView(), ListView.class);
    }

    /**
     * The first view of the given type under view, with no further test.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, v -> true);
    }

    /** The first view of this type under view that passes the test. */
    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        // The view itself is checked before its children, so the search goes depth first and
        // returns the first match in child order.
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view under view matches.
        return null;
    }

    /** 37: with a course picked and the place filled in, 2 rounds are chosen: the place is kept and sent, the hidden course is not. */
    @Test
    public void switchingToTwoRoundsKeepsThePlaceAndDropsTheCourse() throws Exception {
        loggedIn("13800000001");
        reply("createBallsForApp", "{\"code\":\"100\",\"data\":{\"ballsId\":\"503\"}}");
        LaunchMatchActivity screen = open(LaunchMatchActivity.class,
                new Intent(app, LaunchMatchActivity.class).putExtra("belongId", "G7").putExtra("groupName", "Eagles"));
        screen.findViewById(R.id.mTimeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        screen.findViewById(R.id.mCourseLayout).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "88").putExtra("stadiumName", "Pine Hills"));
        screen.findViewById(R.id.mAddrLayout).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), LaunchMatchActivity.REQUEST_CODE_ADDR, new Intent().putExtra("info", "Shanghai"));
        screen.findViewById(R.id.mRoundLayout).performClick();
        listIn(ShadowDialog.getLatestDialog()).performItemClick(null, 1, 1);
        // Choosing two rounds after a course was picked hides the course but must keep the place
        // already entered.
        assertEquals("Shanghai", ((TextView) screen.findViewById(R.id.mTvaddr)).getText().toString());
        screen.findViewById(R.id.mBtnLaunch).performClick();

        JSONObject sent = request("createBallsForApp");
        assertEquals("Shanghai", sent.getString("address"));
        // The hidden course must not be sent: courseId is absent or null in the request.
        assertNull(sent.get("courseId"));
    }

    /** 40: 队员编号 of a match-play team: 按差点排序 puts the handicap 9 before the handicap 12, and a player added after it gets a new number. */
    @Test
    public void pairingsSortByHandicapValue() throws Exception {
        loggedIn("13800000001");
        reply("getNoGroupInTeam", "{\"code\":\"100\",\"info\":[{\"userName\":\"13800000007\",\"nickName\":\"Kim\"}]}");
        // Handicaps arrive as text, "12" and "9". Sorting by value puts 9 first, while a text sort
        // would put "12" first because "1" sorts before "9".
        reply("getTeamGroupList", "{\"code\":\"100\",\"info\":["
                + "{\"teamGroupIndex\":1,\"players\":[{\"userName\":\"13800000005\",\"nickName\":\"Lee\",\"handicap\":\"12\"}]},"
                + "{\"teamGroupIndex\":2,\"players\":[{\"userName\":\"13800000006\",\"nickName\":\"Ann\",\"handicap\":\"9\"}]}]}");
        BatchEditMatchsGroupO2O screen = open(BatchEditMatchsGroupO2O.class, new Intent(app, BatchEditMatchsGroupO2O.class)
                .putExtra("ballsId", 501L).putExtra("teamId", 7L).putExtra("teamName", "Eagles").putExtra("groupNo", "G7"));
        ListView groups = screen.findViewById(R.id.mlistviewB);
        await(() -> groups.getAdapter().getCount() == 2);
        // After the sort, the first row must show the player with handicap 9.
        screen.findViewById(R.id.orderByHandcap).performClick();
        assertEquals("Ann", ((TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.nickName1)).getText().toString());
        // a player added after the sort gets a number of his own, not the last row's number + 1
        screen.findViewById(R.id.selectAll).performClick();
        // selectAll adds the ungrouped player. After the sort the rows hold numbers 2 and 1, so
        // the last row's number + 1 would give 2, a duplicate; the third entry must get 3.
        screen.findViewById(R.id.title_right_btn).performClick();
        assertEquals(3, request("batchSaveTeamGroup").getJSONArray("teamGroup").getJSONObject(2).getIntValue("index"));
    }

    /** 40: 分组: the players to group show the male icon for sex 0 and the female icon for sex 1. */
    @Test
    public void playersToGroupShowTheirSex() throws Exception {
        loggedIn("13800000001");
        reply("getLeftBallsPlayGroupPlayerList", "{\"code\":\"100\",\"data\":{\"players\":["
                + "{\"userName\":\"13800000005\",\"nickName\":\"Lee\",\"sex\":0},"
                + "{\"userName\":\"13800000006\",\"nickName\":\"Ann\",\"sex\":1}]}}");
        GolfBalls balls = JSONObject.parseObject("{\"id\":\"503\",\"roundId\":\"R1\"}", GolfBalls.class);
        GroupTableEditActivity screen = open(GroupTableEditActivity.class,
                new Intent(app, GroupTableEditActivity.class).putExtra("balls", balls));
        RecyclerView players = screen.findViewById(R.id.recycler_player);
        // The adapter is set and the rows are bound only after the answer, so the test polls until
        // the second row's view holder exists.
        await(() -> players.getAdapter() != null && players.findViewHolderForAdapterPosition(1) != null);
        // The icons are told apart by the drawable resource they were created from.
        assertEquals(R.drawable.userinfo_icon_male, shadowOf(players.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.sex).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.userinfo_icon_female, shadowOf(players.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.sex).getBackground()).getCreatedFromResId());
    }

    /** 40: 自定义分组: a double tap on a group's first player takes that player out, the group stays. */
    @Test
    public void aDoubleTapTakesTheFirstPlayerOut() throws Exception {
        loggedIn("13800000001");
        reply("getRoundInfo", "{\"code\":\"100\",\"group\":[{\"name\":\"第1组\",\"players\":["
                + "{\"userName\":\"13800000005\",\"nickName\":\"Lee\"},{\"userName\":\"13800000006\",\"nickName\":\"Ann\"}]}]}");
        GolfBalls balls = JSONObject.parseObject("{\"id\":\"503\",\"players\":[{\"userName\":\"13800000005\",\"nickName\":\"Lee\"},"
                + "{\"userName\":\"13800000006\",\"nickName\":\"Ann\"}]}", GolfBalls.class);
        GameEventGroupConfigExtActivity screen = open(GameEventGroupConfigExtActivity.class, new Intent(app, GameEventGroupConfigExtActivity.class)
                .putExtra("balls", balls).putExtra("ballsId", "503").putExtra("roundId", "R1").putExtra("isEdit", 1));
        RecyclerView groups = screen.findViewById(R.id.groupRecyclerView);
        await(() -> groups.getAdapter().getItemCount() == 1 && groups.findViewHolderForAdapterPosition(0) != null);
        View slot = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.player1);
        // Two clicks in a row count as the double tap; idling afterwards lets the removal apply.
        slot.performClick();
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The group must still be there with one row, and its first slot must now show the player
        // who was second.
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("Ann", ((TextView) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playerName1)).getText().toString());
    }
}
