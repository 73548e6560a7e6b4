/*
 * Drives the event screens through Robolectric against canned server replies, checking who may
 * edit an event, which fields each form demands before it sends, and how refusals are shown. Each
 * test logs a user in, registers the replies the screen will ask for, opens the screen, then taps
 * views and feeds back picker results. The manage and groupEvent helpers build the event from one
 * JSON fragment, so the intent extra and the replies describe the same event. Each test ends by
 * reading a toast, a view's visibility, or a sent request by name, compared field by field.
 */
package com.evlalin.golf.activity.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.balls.PerBarActivity;
import com.evlalin.golf.activity.balls.PerBarDetailFragment;
import com.evlalin.golf.activity.balls.TeamPerActivity;
import com.evlalin.golf.activity.balls.TeamPerDetailFragment;
import com.evlalin.golf.bean.BallsRecordBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.GroupPlayBallsBaseEditFragment;
import com.evlalin.golf.fragment.GroupPlaySignupDetailFragment;
import com.evlalin.golf.fragment.PointHoleFragment;
import com.evlalin.golf.testing.AppTestBase;
import com.flyco.tablayout.SegmentTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * The rules the event screens rest on: who may edit an event, the fields the screens check before
 * sending, and the refusals the server answers with.
 */
public class EventRulesTest extends AppTestBase {

    /**
     * Runs setup(), which takes the screen through create, start and resume, so its views exist
     * and its opening requests have been issued when it returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The event argument is a bare comma-separated list of JSON fields, such as
     * "id":"501","status":0, with no braces. It is used three ways: wrapped as getBallsDetail's
     * data object, spread straight into getBallsPlayerList's top level, and parsed into the
     * GolfBalls extra. This keeps all three views of the event in agreement.
     */
    private GameEventManageActivity manage(String event) throws Exception {
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{" + event + "}}");
        reply("getBallsPlayerList", "{\"code\":\"100\"," + event + "}");
        GameEventManageActivity screen = open(GameEventManageActivity.class, new Intent(app, GameEventManageActivity.class)
                .putExtra("balls", JSONObject.parseObject("{" + event + "}", GolfBalls.class)));
        // Waits for the player list to be answered before returning, so the status and initiator
        // gates are applied before the caller reads any visibility.
        answered("getBallsPlayerList");
        return screen;
    }

    /** The view of a tab's page, by the page's class (the pager keeps every tab). */
    private static View page(FragmentActivity screen, Class<?> page) {
        // Takes the first attached fragment of the given class and returns its view. get() throws
        // NoSuchElementException when no such page is attached, which fails the test early rather
        // than returning null.
        return screen.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get().getView();
    }

    /**
     * Opens the group-play screen for group G7. The team list answers an empty info array, and
     * waiting for it means the tabs exist before the caller reaches into them with page.
     */
    private GroupPlayBallsEditActivity groupEvent(String event) throws Exception {
        reply("queryBallsTeamList", "{\"code\":\"100\",\"info\":[]}");
        GroupPlayBallsEditActivity screen = open(GroupPlayBallsEditActivity.class, new Intent(app, GroupPlayBallsEditActivity.class)
                .putExtra("balls", JSONObject.parseObject("{" + event + "}", GolfBalls.class)).putExtra("groupNo", "G7"));
        answered("queryBallsTeamList");
        return screen;
    }

    /** Gates: only the initiator edits, and only while the event is not finished (status 2). */
    @Test
    public void onlyTheInitiatorEditsAnUnfinishedEvent() throws Exception {
        // Outsider case: 13800000002 is logged in, but the event's initiator is 13800000001. Even
        // while the event is open (status 0), the screen is read-only, with the info title, no
        // start button, and isEdit 0 for team management.
        loggedIn("13800000002");
        GameEventManageActivity other = manage("\"id\":\"501\",\"status\":0,\"ballsType\":1,\"initiator\":\"13800000001\"");
        assertEquals("赛事信息", ((TextView) other.findViewById(R.id.title_center_tv)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.ssks).getVisibility());
        other.findViewById(R.id.team_manage).performClick();
        // The default of 1 makes the assertion fail if the extra is missing, so the screen must
        // actually send isEdit 0.
        assertEquals(0, awaitStarted().getIntExtra("isEdit", 1));

        // Finished case: the initiator is logged in, but status 2 alone is enough to hide cancel
        // (ssqx) and end (jsss) and to pass isEdit 0.
        loggedIn("13800000001");
        GameEventManageActivity finished = manage("\"id\":\"502\",\"status\":2,\"ballsType\":1,\"initiator\":\"13800000001\"");
        assertEquals("赛事信息", ((TextView) finished.findViewById(R.id.title_center_tv)).getText().toString());
        assertEquals(View.GONE, finished.findViewById(R.id.ssqx).getVisibility());
        assertEquals(View.GONE, finished.findViewById(R.id.jsss).getVisibility());
        finished.findViewById(R.id.rule_manage).performClick();
        assertEquals(0, awaitStarted().getIntExtra("isEdit", 1));

        // Running case: the initiator of a status 1 event gets the config title and the end
        // button. The start button stays hidden, as it does for the outsider.
        GameEventManageActivity running = manage("\"id\":\"503\",\"status\":1,\"ballsType\":1,\"initiator\":\"13800000001\"");
        assertEquals("赛事配置", ((TextView) running.findViewById(R.id.title_center_tv)).getText().toString());
        assertEquals(View.GONE, running.findViewById(R.id.ssks).getVisibility());
        assertEquals(View.VISIBLE, running.findViewById(R.id.jsss).getVisibility());
    }

    /** The event page: the manage button for the initiator only, none after the event; a cancelled event (status 3) closes it. */
    @Test
    public void theEventPageFollowsStatusAndInitiator() throws Exception {
        loggedIn("13800000001");
        // mine ends with a comma so that each reply appends only its own status. Here status
        // arrives as a string, whereas manage's events give it as a number.
        String mine = "\"name\":\"Spring Cup\",\"ballsType\":\"0\",\"isEnter\":\"0\",\"initiator\":\"13800000001\",";
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{" + mine + "\"status\":\"2\"}}");
        GameDetailsNineLatticeActivity done = open(GameDetailsNineLatticeActivity.class,
                new Intent(app, GameDetailsNineLatticeActivity.class).putExtra("ballsApplyId", "501"));
        answered("getBallsDetail");
        // For a finished event, both the manage control and the sign-up button are hidden, even
        // for the initiator.
        assertEquals(View.GONE, done.findViewById(R.id.control).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.apply).getVisibility());

        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{" + mine + "\"status\":\"0\"}}");
        GameDetailsNineLatticeActivity open = open(GameDetailsNineLatticeActivity.class,
                new Intent(app, GameDetailsNineLatticeActivity.class).putExtra("ballsApplyId", "502"));
        // Awaited rather than asserted because control turns visible only after the detail reply
        // is handled. On an open event, the initiator also gets no message button.
        await(() -> open.findViewById(R.id.control).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, open.findViewById(R.id.message).getVisibility());

        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{" + mine + "\"status\":\"3\"}}");
        GameDetailsNineLatticeActivity cancelled = open(GameDetailsNineLatticeActivity.class,
                new Intent(app, GameDetailsNineLatticeActivity.class).putExtra("ballsApplyId", "503"));
        // Status 3 makes the screen finish itself once the reply arrives; nothing else is checked.
        await(cancelled::isFinishing);
    }

    /** A team's stroke event (PerBarActivity): 赛事编辑 for its initiator during sign-up, 赛事报名 for others, 赛事详情 once it is over. */
    @Test
    public void theTeamEventTilesFollowTheInitiator() throws Exception {
        // Both replies are set once and serve each of the three screens the loop opens.
        // isHaveAward is 1 and the others are 0.
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{\"name\":\"Spring Cup\",\"initiator\":\"13800000001\"}}");
        reply("getBallsSettingData", "{\"code\":\"100\",\"data\":{\"isHaveTeam\":0,\"isHaveAward\":1,\"isHaveVote\":0}}");
        // Each row holds the logged-in user, the status extra, and the expected tile text. Rows
        // one and two differ only in user, and rows one and three differ only in status.
        String[][] cases = {{"13800000001", "0", "赛事编辑"}, {"13800000002", "0", "赛事报名"}, {"13800000001", "2", "赛事详情"}};
        for (String[] c : cases) {
            loggedIn(c[0]);
            PerBarActivity screen = open(PerBarActivity.class,
                    new Intent(app, PerBarActivity.class).putExtra("ballsId", "501").putExtra("status", c[1]));
            TextView tile = screen.findViewById(R.id.Pb_detail);
            // contentEquals compares the tile's CharSequence directly. The await covers the tile
            // text being filled only after the replies are handled.
            await(() -> c[2].contentEquals(tile.getText()));
        }
    }

    /** The event pages' settings: the award (lottery) flag shows the lottery tile, the vote flag the vote tile. */
    @Test
    public void theTeamEventShowsTheTilesItsSettingsName() throws Exception {
        // A non-initiator is logged in, so the tiles come from the settings and not from edit
        // rights.
        loggedIn("13800000002");
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{\"name\":\"Spring Cup\",\"initiator\":\"13800000001\"}}");
        reply("getBallsSettingData", "{\"code\":\"100\",\"data\":{\"isHaveTeam\":0,\"isHaveAward\":1,\"isHaveVote\":0}}");
        PerBarActivity screen = open(PerBarActivity.class,
                new Intent(app, PerBarActivity.class).putExtra("ballsId", "501").putExtra("status", "0"));
        answered("getBallsSettingData");
        // The lottery and vote tiles live in the detail page's fragment view, not in the
        // activity's own layout.
        View tiles = page(screen, PerBarDetailFragment.class);
        assertEquals(View.VISIBLE, tiles.findViewById(R.id.ballsLottery).getVisibility());
        assertEquals(View.GONE, tiles.findViewById(R.id.ballsVote).getVisibility());
        // The same settings reply is answered a second time for the team variant, which must show
        // the same tiles in its own detail fragment.
        TeamPerActivity teamScreen = open(TeamPerActivity.class,
                new Intent(app, TeamPerActivity.class).putExtra("ballsId", "501").putExtra("status", "0"));
        answered("getBallsSettingData");
        View teamTiles = page(teamScreen, TeamPerDetailFragment.class);
        assertEquals(View.VISIBLE, teamTiles.findViewById(R.id.ballsLottery).getVisibility());
        assertEquals(View.GONE, teamTiles.findViewById(R.id.ballsVote).getVisibility());
    }

    /** Creating an event needs a start time and a course; a refused reply shows its prompt and keeps the form. */
    @Test
    public void anEventNeedsATimeAndACourse() throws Exception {
        loggedIn("13800000001");
        // Code 4 is set as the refusal before the screen opens. It only matters once both required
        // fields are filled.
        reply("createBallsForApp", "{\"code\":\"4\"}");
        LaunchMatchActivity screen = open(LaunchMatchActivity.class,
                new Intent(app, LaunchMatchActivity.class).putExtra("belongId", "G7").putExtra("groupName", "Eagles"));
        // With nothing filled in, the time is checked first, so its hint is the toast shown.
        screen.findViewById(R.id.mBtnLaunch).performClick();
        assertEquals(screen.getString(R.string.match_launch_hint_time), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.mTimeLayout).performClick();
        // Confirming the time picker's positive button without changing anything is enough to fill
        // the time.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        screen.findViewById(R.id.mBtnLaunch).performClick();
        assertEquals(screen.getString(R.string.match_launch_hint_course), ShadowToast.getTextOfLatestToast());
        // Both refused taps stopped before sending, so no create request has been recorded yet.
        assertNull(server.last("createBallsForApp"));

        screen.findViewById(R.id.mCourseLayout).performClick();
        // The course picker's started intent is answered with RESULT_OK and stadium 88, as if a
        // course had been chosen.
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "88").putExtra("stadiumName", "Pine Hills"));
        screen.findViewById(R.id.mBtnLaunch).performClick();
        answered("createBallsForApp");
        // The refusal is shown as this toast, and the form stays open so it can be sent again.
        awaitToast("没有查询到数据");
        assertFalse(screen.isFinishing());
    }

    /** Starting an event without groups is refused (code 21) and the manage screen stays. */
    @Test
    public void anEventWithoutGroupsDoesNotStart() throws Exception {
        loggedIn("13800000001");
        // Code 21 is the server's answer when an event has no groups.
        reply("webBallsconfirmBalls", "{\"code\":\"21\"}");
        GameEventManageActivity screen = manage("\"id\":\"501\",\"status\":0,\"ballsType\":0,\"initiator\":\"13800000001\"");
        // The start button first asks for confirmation, and only the dialog's positive button
        // sends the request.
        screen.findViewById(R.id.ssks).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("当前赛事没有分组，请先分组！");
        assertFalse(screen.isFinishing());
    }

    /** 净杆选洞 takes exactly six holes; a round not yet scored gives no holes. 诚信选洞 takes four. */
    @Test
    public void pickHolesLimits() throws Exception {
        loggedIn("13800000001");
        // Code 4 for the hole list is the case of a round not yet scored, and the screen answers
        // it with a toast.
        reply("getBallsCourseHole", "{\"code\":\"4\"}");
        open(NetbarChooseHoleActivity.class, new Intent(app, NetbarChooseHoleActivity.class).putExtra("ballsId", "501").putExtra("roundId", "R1"));
        awaitToast("赛事球局尚未开始，请等球局记分后抽洞");

        // holes(1) and holes(10) supply the front and back nines, and the test waits until the
        // front grid holds its 9 holes.
        reply("getBallsCourseHole", "{\"code\":\"100\",\"ballId\":9001,\"takeholes\":[],\"firstList\":" + EventJobsTest.holes(1)
                + ",\"secondList\":" + EventJobsTest.holes(10) + "}");
        NetbarChooseHoleActivity six = open(NetbarChooseHoleActivity.class,
                new Intent(app, NetbarChooseHoleActivity.class).putExtra("ballsId", "501").putExtra("roundId", "R1"));
        await(() -> ((GridView) six.findViewById(R.id.fHoleGridView)).getAdapter().getCount() == 9);
        GridView front = six.findViewById(R.id.fHoleGridView);
        // Picks the front holes at indexes 0 to 4, five in all.
        for (int i = 0; i < 5; i++) {
            front.performItemClick(null, i, i);
        }
        six.findViewById(R.id.submit).performClick();
        // Submitting with 5 of the required 6 is refused before any request is made.
        assertEquals("请选择6个洞", ShadowToast.getTextOfLatestToast());
        front.performItemClick(null, 5, 5);
        front.performItemClick(null, 6, 6);
        // The pick at index 5 makes 6. The pick at index 6 would make 7, so it is refused with the
        // limit toast, and the count stays at 6.
        assertEquals("最多选择6个洞", ShadowToast.getTextOfLatestToast());
        front.performItemClick(null, 0, 0);
        // Tapping index 0 again unselects it, so 6 becomes 5, and the label shows the new count.
        assertEquals("已选择5个洞", ((TextView) six.findViewById(R.id.selectedInfo)).getText().toString());
        assertNull(server.last("saveNewNewPeoriaHole"));

        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{\"ballsType\":\"3\",\"courseId\":\"88\"}}");
        HonestNetbarChooseHoleActivity four = open(HonestNetbarChooseHoleActivity.class,
                new Intent(app, HonestNetbarChooseHoleActivity.class).putExtra("ballsId", "501").putExtra("guessMainId", "5"));
        // The honest screen loads its earlier picks before the grid takes taps.
        answered("queryGuessHonestResult");
        GridView honest = four.findViewById(R.id.fHoleGridView);
        // Five taps against a limit of four: the fifth is refused with a toast, and the count
        // stays at 4.
        for (int i = 0; i < 5; i++) {
            honest.performItemClick(null, i, i);
        }
        assertEquals("最多选择4个洞", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择4个洞", ((TextView) four.findViewById(R.id.selectedInfo)).getText().toString());
    }

    /** 随机 fills a whole pick: four holes for the honest guess (two of each nine), sent with takeHoleForHonestGuess. */
    @Test
    public void aRandomHonestPickCanBeSent() throws Exception {
        loggedIn("13800000001");
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{\"ballsType\":\"3\",\"courseId\":\"88\"}}");
        reply("getBallsCourseHole", "{\"code\":\"100\",\"ballId\":9001,\"takeholes\":[],\"firstList\":" + EventJobsTest.holes(1)
                + ",\"secondList\":" + EventJobsTest.holes(10) + "}");
        // An empty honestTakeHoleList means no earlier picks, so the random button starts from
        // nothing.
        reply("queryGuessHonestResult", "{\"code\":\"100\",\"data\":{\"honestTakeHoleList\":[]}}");
        reply("takeHoleForHonestGuess", "{\"code\":\"100\"}");
        HonestNetbarChooseHoleActivity screen = open(HonestNetbarChooseHoleActivity.class,
                new Intent(app, HonestNetbarChooseHoleActivity.class).putExtra("ballsId", "501").putExtra("guessMainId", "5"));
        answered("queryGuessHonestResult");
        // suijibtn fills the whole pick at once; the label then reads four.
        screen.findViewById(R.id.suijibtn).performClick();
        assertEquals("已选择4个洞", ((TextView) screen.findViewById(R.id.selectedInfo)).getText().toString());
        screen.findViewById(R.id.submit).performClick();

        // guessMainId comes from the intent, and courseId comes from the detail reply's courseId
        // of 88.
        JSONObject sent = request("takeHoleForHonestGuess");
        assertEquals("5", sent.getString("guessMainId"));
        assertEquals("88", sent.getString("courseId"));
        // takeHoleList is one comma-joined string, so splitting it on commas counts the holes
        // sent.
        assertEquals(4, sent.getString("takeHoleList").split(",").length);
        awaitToast("选洞完成，可以到直播统计中查看排名情况。");
    }

    /** A group needs a start hole; a round needs a course and at least the first one counted. */
    @Test
    public void groupsAndRoundsCheckTheirFields() throws Exception {
        loggedIn("13800000001");
        // An empty player list, so the group form opens with no players and no start hole.
        reply("getLeftBallsPlayGroupPlayerList", "{\"code\":\"100\",\"data\":{\"players\":[]}}");
        GroupTableEditActivity group = open(GroupTableEditActivity.class, new Intent(app, GroupTableEditActivity.class)
                .putExtra("balls", JSONObject.parseObject("{\"id\":\"503\",\"roundId\":\"R1\"}", GolfBalls.class)));
        answered("getLeftBallsPlayGroupPlayerList");
        // Saving with no start hole chosen is refused with the start-hole prompt.
        group.findViewById(R.id.save).performClick();
        assertEquals("请选择开球洞", ShadowToast.getTextOfLatestToast());

        GameEventRuleAddActivity round = open(GameEventRuleAddActivity.class,
                new Intent(app, GameEventRuleAddActivity.class).putExtra("ballsId", "502"));
        // On a new round, the course is checked first.
        round.findViewById(R.id.save).performClick();
        assertEquals("请选择比赛球场", ShadowToast.getTextOfLatestToast());
        round.findViewById(R.id.superior_layout).performClick();
        // The superior picker returns with result code 1002 and info "0". Zero places counted is
        // refused at once with a toast.
        shadowOf(round).receiveResult(awaitStarted(), 1002, new Intent().putExtra("info", "0"));
        assertEquals("至少选取前一名", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("saveBallsRoundInfo"));
    }

    /** 8421 积分: every score is needed; the saved config goes out under the server's names (par3 is PAR+2以上, hio 一杆进洞). */
    @Test
    public void the8421ScoresNeedEveryValue() throws Exception {
        loggedIn("13800000001");
        // The config is a JSON string inside the JSON reply, so it is escaped twice. Its par3 is
        // empty, which is the one missing score.
        reply("queryBalls8421Config", "{\"code\":\"100\",\"data\":{\"config\":\"{\\\"albatross\\\":\\\"16\\\",\\\"hio\\\":\\\"20\\\","
                + "\\\"eagle\\\":\\\"8\\\",\\\"birdie\\\":\\\"4\\\",\\\"par\\\":\\\"2\\\",\\\"par1\\\":\\\"1\\\",\\\"par2\\\":\\\"0\\\",\\\"par3\\\":\\\"\\\"}\"}}");
        GameEventPointsRuleManager8421Activity screen = open(GameEventPointsRuleManager8421Activity.class,
                new Intent(app, GameEventPointsRuleManager8421Activity.class).putExtra("ballsId", "501").putExtra("isEdit", 1));
        answered("queryBalls8421Config");
        // The eagle row shows the config's 8, which proves the stored values were loaded into the
        // rows.
        assertEquals("8", ((TextView) screen.findViewById(R.id.eagle_tv)).getText().toString());
        Thread.sleep(600); // the rows and 保存 ignore a tap within half a second of the last one
        screen.findViewById(R.id.save).performClick();
        // The empty par3 is reported under its label, PAR+2以上, and nothing is sent.
        assertEquals("请输入PAR+2以上得分", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("updateBalls8421Config"));

        Thread.sleep(600);
        screen.findViewById(R.id.parMore).performClick();
        // The parMore row's picker returns with result code 1008 and info "-1", which fills par3.
        shadowOf(screen).receiveResult(awaitStarted(), 1008, new Intent().putExtra("info", "-1"));
        Thread.sleep(600);
        screen.findViewById(R.id.save).performClick();
        // The saved config keeps the loaded values, such as hio 20 and birdie 4, alongside the new
        // par3 of -1.
        JSONObject sent = request("updateBalls8421Config");
        assertEquals("-1", sent.getString("par3"));
        assertEquals("20", sent.getString("hio"));
        assertEquals("4", sent.getString("birdie"));
        // par4 is absent from the loaded config, and fastjson's getIntValue gives 0 for a missing
        // key.
        assertEquals(0, sent.getIntValue("par4"));
        answered("updateBalls8421Config");
        // A successful save closes the screen.
        assertTrue(screen.isFinishing());
        Thread.sleep(600); // the window is app-wide: the next test's first tap must not fall in it
    }

    /** A ranked award (type 2) needs its 取前几名 before the list is saved. */
    @Test
    public void aRankedAwardNeedsItsRanking() throws Exception {
        loggedIn("13800000001");
        // The award is selected (isSel 1) and ranked (type 2) but has no 取前几名 value, which blocks
        // saving.
        reply("getGolfBallsAwardList", "{\"code\":\"100\",\"data\":{\"awardsList\":[{\"id\":\"3\",\"uuid\":\"u3\",\"name\":\"前三名\",\"type\":\"2\",\"isSel\":1}]}}");
        GameAwardManageActivity screen = open(GameAwardManageActivity.class,
                new Intent(app, GameAwardManageActivity.class).putExtra("ballsId", "501"));
        answered("getGolfBallsAwardList");
        screen.findViewById(R.id.saveBtn).performClick();
        // The toast names the award whose ranking is missing.
        assertEquals("前三名，请选择取前几名。", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("saveBatchGolfBallsAward"));
    }

    /** 报名管理: the picked players replace the entered ones, invitePlayerNew sends kept 0, removed 2, new 1. */
    @Test
    public void anInviteSendsTheChangesOfTheList() throws Exception {
        loggedIn("13800000001");
        // Two players are already entered: 13800000005 and 13800000006.
        reply("getBallsPlayerList", "{\"code\":\"100\",\"id\":\"501\",\"status\":0,\"initiator\":\"13800000001\",\"players\":["
                + "{\"userName\":\"13800000005\",\"nickName\":\"Lee\",\"isTourist\":0},{\"userName\":\"13800000006\",\"nickName\":\"Ann\",\"isTourist\":0}]}");
        GameEventApplyManagerActivity screen = open(GameEventApplyManagerActivity.class, new Intent(app, GameEventApplyManagerActivity.class)
                .putExtra("isEdit", 1).putExtra("ballsId", "501").putExtra("groupNo", "G7"));
        answered("getBallsPlayerList");
        screen.findViewById(R.id.add).performClick();
        Intent picker = awaitStarted();
        // The picker receives the two entered players as its starting list.
        assertEquals(2, ((ArrayList<?>) picker.getSerializableExtra("players")).size());
        ArrayList<GolfPlayerBean> picked = new ArrayList<>();
        // The picked list keeps 13800000006 and adds 13800000007, dropping 13800000005.
        for (String name : new String[]{"13800000006", "13800000007"}) {
            GolfPlayerBean player = new GolfPlayerBean();
            player.setUserName(name);
            player.setIsTourist(0);
            picked.add(player);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("players", picked));

        JSONObject sent = request("invitePlayerNew");
        assertEquals(501, sent.getIntValue("ballsId"));
        // The diff against the entered list gives 13800000005 removed (2), 13800000006 kept (0),
        // and 13800000007 new (1), in that order.
        assertEquals("[13800000005:2, 13800000006:0, 13800000007:1]", sent.getJSONArray("players").stream()
                .map(p -> ((JSONObject) p).getString("userName") + ":" + ((JSONObject) p).getString("type"))
                .collect(Collectors.toList()).toString());
    }

    /** A refused round launch shows the server's message and keeps the record screen. */
    @Test
    public void aRefusedLaunchKeepsTheRecord() throws Exception {
        loggedIn("13800000001");
        // Code 20 carries its own msg, and that text is what the toast must show.
        reply("launchBallFromBalls", "{\"code\":\"20\",\"msg\":\"该分组已生成球局\"}");
        BallsRecordBean record = JSONObject.parseObject("{\"ballsGroupId\":31,\"playTime\":\"09:00\",\"startHole\":\"A1\","
                + "\"players\":[{\"playerName\":\"13800000005\",\"nickName\":\"Lee\"}]}", BallsRecordBean.class);
        // The record screen starts from a group record with one player and start hole A1.
        BallsRecordActivity screen = open(BallsRecordActivity.class, new Intent(app, BallsRecordActivity.class)
                .putExtra("ballsRecord", record).putExtra("ballsId", "501").putExtra("roundId", "R1").putExtra("ballsType", "0"));
        screen.findViewById(R.id.startRecord).performClick();
        answered("launchBallFromBalls");
        awaitToast("该分组已生成球局");
        // The refusal leaves the record screen open.
        assertFalse(screen.isFinishing());
    }

    /** The start hole picked on the record screen is the one the launch sends. */
    @Test
    public void theLaunchSendsThePickedStartHole() throws Exception {
        loggedIn("13800000001");
        BallsRecordBean record = JSONObject.parseObject("{\"ballsGroupId\":31,\"playTime\":\"09:00\",\"startHole\":\"1\","
                + "\"players\":[{\"playerName\":\"13800000005\",\"nickName\":\"Lee\"}]}", BallsRecordBean.class);
        BallsRecordActivity screen = open(BallsRecordActivity.class, new Intent(app, BallsRecordActivity.class)
                .putExtra("ballsRecord", record).putExtra("ballsId", "501").putExtra("roundId", "R1").putExtra("courseId", "88"));
        // The hole row opens a picker, and its selectHole of 10 replaces the record's start hole
        // of 1.
        screen.findViewById(R.id.hole).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("selectHole", "10"));
        screen.findViewById(R.id.startRecord).performClick();
        // No launch reply is registered here; only the request's startHole is checked.
        assertEquals("10", request("launchBallFromBalls").getString("startHole"));
    }

    /** 报名信息: a refused invite leaves the list as the server has it, so inviting the same players again sends the new one as new (1). */
    @Test
    public void aRefusedInviteIsDiffedAgainstTheServerList() throws Exception {
        loggedIn("13800000001");
        // Code 101 refuses every invite, so the server's list keeps only 13800000005.
        reply("personInvitePlayer", "{\"code\":\"101\"}");
        GroupPlayBallsEditActivity screen = groupEvent("\"id\":\"501\",\"name\":\"Spring Cup\",\"belongType\":0,\"status\":0,\"ballsType\":5,"
                + "\"initiator\":\"13800000001\",\"ballsPlayers\":[{\"userName\":\"13800000005\",\"isTourist\":0}]");
        ArrayList<GolfPlayerBean> picked = new ArrayList<>();
        for (String name : new String[]{"13800000005", "13800000006"}) {
            GolfPlayerBean player = new GolfPlayerBean();
            player.setUserName(name);
            player.setIsTourist(0);
            picked.add(player);
        }
        // Invites the same two players twice, and each round waits for its own request.
        for (long invites = 1; invites <= 2; invites++) {
            page(screen, GroupPlaySignupDetailFragment.class).findViewById(R.id.mLInvitation).performClick();
            shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("players", picked));
            // Copies the loop counter into a local so the lambda can capture it. The wait ends
            // when that many invites have been recorded.
            long sent = invites;
            await(() -> server.received().stream().filter(r -> r.name.equals("personInvitePlayer")).count() == sent);
            // Lets the refused reply finish before the next tap, so the second diff runs against
            // the state the refusal left.
            settle();
        }
        // The second invite still sends 13800000006 as new (1), because the refused first invite
        // did not add it to the list.
        assertEquals("[13800000005:0, 13800000006:1]", request("personInvitePlayer").getJSONArray("players").stream()
                .map(p -> ((JSONObject) p).getString("userName") + ":" + ((JSONObject) p).getString("type"))
                .collect(Collectors.toList()).toString());
    }

    /** 赛制配置: saving a team's point rule names the record getPointPlayInfo gave. */
    @Test
    public void aSavedTeamPointRuleNamesItsRecord() throws Exception {
        loggedIn("13800000001");
        // One existing rule, record 77 in mode 1, with its four places scored 4, 3, 2 and 1.
        reply("getPointPlayInfo", "{\"code\":\"100\",\"info\":[{\"pointPlayInfoId\":\"77\",\"pointMode\":\"1\",\"pkNo\":\"4\","
                + "\"firstPoint\":\"4\",\"secondPoint\":\"3\",\"thirdPoint\":\"2\",\"fourthPoint\":\"1\"}]}");
        GameEventPointsRuleManagerActivity screen = open(GameEventPointsRuleManagerActivity.class, new Intent(app, GameEventPointsRuleManagerActivity.class)
                .putExtra("ballsId", "501").putExtra("isEdit", 1).putExtra("ballsType", 3));
        answered("getPointPlayInfo");
        Thread.sleep(600); // 保存 ignores a tap within half a second of the last one
        screen.findViewById(R.id.save).performClick();
        // The save carries the loaded pointPlayInfoId, so it updates record 77 rather than
        // starting a new rule.
        assertEquals(77, request("savePointPlay").getLongValue("pointPlayInfoId"));
    }

    /** 赛制配置: with no rule set yet, saving saves the mode of the tab picked (4321 is mode 1). */
    @Test
    public void aNewTeamPointRuleTakesTheModeOfThePickedTab() throws Exception {
        loggedIn("13800000001");
        // An empty info array means no rule exists yet, so there is no record id to carry.
        reply("getPointPlayInfo", "{\"code\":\"100\",\"info\":[]}");
        GameEventPointsRuleManagerActivity screen = open(GameEventPointsRuleManagerActivity.class, new Intent(app, GameEventPointsRuleManagerActivity.class)
                .putExtra("ballsId", "501").putExtra("isEdit", 1).putExtra("ballsType", 1));
        answered("getPointPlayInfo");
        ((ViewGroup) ((SegmentTabLayout) screen.findViewById(R.id.tab)).getChildAt(0)).getChildAt(0).performClick();
        View hole = page(screen, PointHoleFragment.class);
        int[] places = {R.id.first_tv, R.id.second_tv, R.id.third_tv, R.id.fourth_tv};
        // Fills the four places with 4, 3, 2 and 1 (4 minus the index) in the hole page's fields.
        for (int i = 0; i < places.length; i++) {
            ((TextView) hole.findViewById(places[i])).setText(String.valueOf(4 - i));
        }
        Thread.sleep(600); // 保存 ignores a tap within half a second of the last one
        screen.findViewById(R.id.save).performClick();
        // The mode saved is the clicked tab's, which is 1.
        assertEquals(1, request("savePointPlay").getIntValue("pointMode"));
    }

    /** A refused sign-up (报名) shows the server's code and leaves the button to tap again. */
    @Test
    public void aRefusedSignUpCanBeRetried() throws Exception {
        // A non-initiator signs up. The deadline is in the future and ballsPlayers is empty, so
        // the sign-up button is offered.
        loggedIn("13800000002");
        reply("ballsApplay", "{\"code\":\"40\"}");
        GroupPlayBallsEditActivity screen = groupEvent("\"id\":\"501\",\"name\":\"Spring Cup\",\"belongType\":0,\"status\":0,\"ballsType\":5,"
                + "\"initiator\":\"13800000001\",\"applyDeadTime\":\"2099-01-01 10:00\",\"ballsPlayers\":[]");
        View signUp = page(screen, GroupPlayBallsBaseEditFragment.class).findViewById(R.id.baoming);
        signUp.performClick();
        answered("ballsApplay");
        // After the refusal, the button stays clickable and visible so the sign-up can be tried
        // again.
        assertTrue(signUp.isClickable());
        assertEquals(View.VISIBLE, signUp.getVisibility());
        // With no msg in the reply, the toast shows the bare code 40.
        awaitToast("40");
    }
}
