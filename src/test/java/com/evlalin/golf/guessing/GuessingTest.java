/*
 * Walks the guessing screens under Robolectric, from the hall to the three room kinds (honest,
 * odds and single-subject), against canned replies registered per request name. Each step builds
 * the next activity from the intent the previous one started, and returns picker screens' answers
 * through receiveResult. Because separately built activities do not deliver results to each other,
 * one test passes a result back by hand. The tests check the JSON body of each launch request, and
 * which screens of the flow finish once the server accepts it. A nested shadow records the result
 * an activity holds at the moment it finishes, so a test can inspect the result a back press
 * returns.
 */
package com.evlalin.golf.guessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AddRoomActivity;
import com.evlalin.golf.activity.sub.CheckVoteModeActivity;
import com.evlalin.golf.activity.sub.FoundRoomActivity;
import com.evlalin.golf.activity.sub.GameNineLatticeVoteActivity;
import com.evlalin.golf.activity.sub.RoomPasswordActivity;
import com.evlalin.golf.activity.sub.SetRoomActivity;
import com.evlalin.golf.activity.sub.SettingPlayerOddsActivity;
import com.evlalin.golf.activity.sub.VoteDescActivity;
import com.evlalin.golf.activity.sub.VoteSubjectSettingActivity;
import com.evlalin.golf.activity.sub.VoteHallActivity;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.vote.SubjectLibraryBean;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The guessing hall and guessing rooms, from the 竞猜大厅 entry.
 */
public class GuessingTest extends AppTestBase {

    /**
     * One event with hallId 7 and ballsId 501; the other tests reuse the same ids and name in
     * their extras and checks.
     */
    private static final String HALL = "{\"code\":\"100\",\"data\":{\"ballsGuessHallList\":[{\"hallId\":7,\"ballsId\":501,"
            + "\"ballsName\":\"Spring Cup\",\"allGuessPlayers\":12,\"ballsAddress\":\"Pine Hills\",\"showStatus\":\"show\",\"guessStatus\":\"on\",\"endTime\":\"2099-12-20 09:00:00\"}]}}";

    /** 58: the hall lists the guessed events of queryhallguessballslist; one opens with its rooms (queryHallGuessMainList). */
    @Test
    public void browseTheHall() throws Exception {
        loggedIn("13800000003");
        reply("queryhallguessballslist", HALL);
        // Replies with empty lists are also set for the other calls the hall test registers, so
        // only the event list has content.
        reply("queryHomeAdv", "{\"code\":\"100\",\"data\":{\"homePageList\":[]}}");
        reply("queryGroupGuessBallsList", "{\"code\":\"100\",\"data\":{\"groupBallsGuessList\":[]}}");
        reply("getVoteBallList", "{\"code\":\"100\",\"voteList\":[]}");
        reply("queryHallGuessMainList", "{\"code\":\"100\",\"data\":{\"ballsGuessMainList\":[{\"guessTitle\":\"Who wins\",\"total\":5,\"guessStatus\":\"on\",\"originator\":\"Lee\"}]}}");
        VoteHallActivity hall = Robolectric.buildActivity(VoteHallActivity.class, new Intent(app, VoteHallActivity.class)).setup().get();
        // Wait for the hall reply before reading its list and its requests.
        answered("queryhallguessballslist");
        // the 热门 tab asks for the hot events, the other tabs for their label
        assertTrue(server.received().stream().anyMatch(r -> r.name.equals("queryhallguessballslist")
                && "yes".equals(JSONObject.parseObject(r.body).getString("hotBalls"))));
        ListView events = ((PullToRefreshListView) hall.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is the first event row, because the list inside PullToRefreshListView keeps
        // its refresh header at position 0.
        TextView name = events.getAdapter().getView(1, null, events).findViewById(R.id.event_name);
        assertEquals("Spring Cup", name.getText().toString());
        // Clicking that same row passes the event's hallId on as the string "7".
        events.performItemClick(null, 1, 1);
        Intent open = awaitStarted();
        assertEquals(VoteDescActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("hallId"));

        VoteDescActivity desc = Robolectric.buildActivity(VoteDescActivity.class, open).setup().get();
        answered("queryHallGuessMainList");
        // The string extra "7" reaches the room query as the number 7.
        assertEquals(7, request("queryHallGuessMainList").getIntValue("hallId"));
        ListView rooms = ((PullToRefreshListView) desc.findViewById(R.id.listview)).getRefreshableView();
        TextView title = rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.vote_title);
        assertEquals("Who wins", title.getText().toString());
    }

    /** 58: a hall's room list is reloaded by the app's own room broadcast (a room set up or removed); the receiver takes the app's own broadcasts only. */
    @Test
    public void theRoomListReloadsOnTheAppsOwnBroadcast() throws Exception {
        loggedIn("13800000003");
        reply("queryHomeAdv", "{\"code\":\"100\",\"data\":{\"homePageList\":[]}}");
        reply("queryHallGuessMainList", "{\"code\":\"100\",\"data\":{\"ballsGuessMainList\":[]}}");
        VoteDescActivity desc = Robolectric.buildActivity(VoteDescActivity.class, new Intent(app, VoteDescActivity.class)
                .putExtra("hallId", "7").putExtra("ballsName", "Spring Cup").putExtra("ballsId", 501L)).setup().get();
        answered("queryHallGuessMainList");
        // Counting before the broadcast means the await below proves a new request, not the one
        // sent during setup.
        long asked = server.received().stream().filter(r -> r.name.equals("queryHallGuessMainList")).count();
        desc.sendBroadcast(new Intent(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS));
        await(() -> server.received().stream().filter(r -> r.name.equals("queryHallGuessMainList")).count() > asked);
        assertTrue(appOnly(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS));
    }

    /** 58: an event's 有奖竞猜 rooms are reloaded by the app's own room broadcast; the receiver takes the app's own broadcasts only. */
    @Test
    public void theEventRoomListReloadsOnTheAppsOwnBroadcast() throws Exception {
        loggedIn("13800000003");
        reply("queryHomeAdv", "{\"code\":\"100\",\"data\":{\"homePageList\":[]}}");
        reply("queryBallsGuessList", "{\"code\":\"100\",\"data\":{\"ballsGuessList\":[]}}");
        GameNineLatticeVoteActivity rooms = Robolectric.buildActivity(GameNineLatticeVoteActivity.class, new Intent(app, GameNineLatticeVoteActivity.class)
                .putExtra("hallId", "7").putExtra("ballsId", 501L)).setup().get();
        answered("queryBallsGuessList");
        // Same check as the hall room list, but here the broadcast must trigger a new
        // queryBallsGuessList.
        long asked = server.received().stream().filter(r -> r.name.equals("queryBallsGuessList")).count();
        rooms.sendBroadcast(new Intent(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS));
        await(() -> server.received().stream().filter(r -> r.name.equals("queryBallsGuessList")).count() > asked);
        assertTrue(appOnly(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS));
    }

    /** 59: 准备竞猜 → 诚实奖竞猜: name, times and a password; 创建房间 sends launchHonestBallsGuess as a private room. */
    @Test
    public void createAnHonestRoom() throws Exception {
        loggedIn("13800000003");
        reply("launchHonestBallsGuess", "{\"code\":\"40\",\"msg\":\"竞猜已截止\"}");
        reply("queryHomeAdv", "{\"code\":\"100\",\"data\":{\"homePageList\":[]}}");
        reply("queryHallGuessMainList", "{\"code\":\"100\",\"data\":{\"ballsGuessMainList\":[]}}");
        VoteDescActivity desc = Robolectric.buildActivity(VoteDescActivity.class, new Intent(app, VoteDescActivity.class)
                .putExtra("hallId", "7").putExtra("ballsName", "Spring Cup").putExtra("ballsId", 501L)
                .putExtra("endTime", "2099-12-20 09:00:00")).setup().get();
        desc.findViewById(R.id.Addroom).performClick();
        // Each screen is built from the intent its predecessor started, so the event and the
        // choices made so far travel forward in the extras.
        CheckVoteModeActivity mode = Robolectric.buildActivity(CheckVoteModeActivity.class, awaitStarted()).setup().get();
        mode.findViewById(R.id.mode_honest).performClick();
        SetRoomActivity room = Robolectric.buildActivity(SetRoomActivity.class, awaitStarted()).setup().get();
        room.findViewById(R.id.rooms).performClick();
        // The name picker's answer comes back with result code 11 and the name in info.
        shadowOf(room).receiveResult(awaitStarted(), 11, new Intent().putExtra("info", "Honest at Pine"));
        room.findViewById(R.id.begin).performClick();
        // Both time pickers are confirmed with their positive button and left unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        room.findViewById(R.id.end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        room.findViewById(R.id.newAdd).performClick();
        // A typed password, 8888, makes this a private room.
        RoomPasswordActivity password = Robolectric.buildActivity(RoomPasswordActivity.class, awaitStarted()).setup().get();
        ((EditText) password.findViewById(R.id.password)).setText("8888");
        password.findViewById(R.id.next).performClick();
        FoundRoomActivity found = Robolectric.buildActivity(FoundRoomActivity.class, awaitStarted()).setup().get();
        assertEquals("Honest at Pine", ((TextView) found.findViewById(R.id.room_name)).getText().toString());
        assertEquals("8888", ((TextView) found.findViewById(R.id.room_password)).getText().toString());
        found.findViewById(R.id.keep).performClick();

        // This is the body of the first, refused attempt; the second attempt is not inspected.
        JSONObject sent = request("launchHonestBallsGuess");
        assertEquals(7, sent.getIntValue("hallId"));
        assertEquals(501L, sent.getLongValue("ballsId"));
        assertEquals("Honest at Pine", sent.getString("guessTitle"));
        assertEquals(2, sent.getIntValue("guessScope"));
        assertEquals("8888", sent.getString("password"));
        // The test never sets morePoint or lessPoint, so these are the values the flow sends on
        // its own.
        assertEquals("60", sent.getString("morePoint"));
        assertEquals("30", sent.getString("lessPoint"));
        // a refused room keeps the page open with the server's reason
        awaitToast("竞猜已截止");
        // A refusal shows the server's msg and leaves the room page open for another try.
        assertFalse(found.isFinishing());
        reply("launchHonestBallsGuess", "{\"code\":\"100\"}");
        found.findViewById(R.id.keep).performClick();
        // On success the room page closes along with the password, mode and settings screens of
        // the flow; the hall screen is not checked.
        await(found::isFinishing);
        assertTrue(password.isFinishing());
        assertTrue(mode.isFinishing());
        assertTrue(room.isFinishing());
    }

    /** 59: 赔率竞猜: votes, beans and two players with their odds, no password; 创建房间 sends launchOddsBallsGuess as a public room. */
    @Test
    public void createAnOddsRoom() throws Exception {
        loggedIn("13800000003");
        // The event is handed straight to the mode screen instead of coming from the hall.
        CompetitionBean event = new CompetitionBean();
        event.setBallsId(501);
        event.setHallId(7);
        CheckVoteModeActivity mode = Robolectric.buildActivity(CheckVoteModeActivity.class, new Intent(app, CheckVoteModeActivity.class)
                .putExtra("competitionBean", event)).setup().get();
        mode.findViewById(R.id.mode_odds).performClick();
        AddRoomActivity room = Robolectric.buildActivity(AddRoomActivity.class, awaitStarted()).setup().get();
        room.findViewById(R.id.rooms).performClick();
        shadowOf(room).receiveResult(awaitStarted(), 11, new Intent().putExtra("info", "Odds at Pine"));
        room.findViewById(R.id.votes).performClick();
        // Result codes 11, 12 and 13 carry the room name, the votes (sent as maxBet 5) and the
        // beans (sent as betValue 20).
        shadowOf(room).receiveResult(awaitStarted(), 12, new Intent().putExtra("info", "5"));
        room.findViewById(R.id.playDo).performClick();
        shadowOf(room).receiveResult(awaitStarted(), 13, new Intent().putExtra("info", "20"));
        room.findViewById(R.id.begin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        room.findViewById(R.id.end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        room.findViewById(R.id.newAdd).performClick();

        SettingPlayerOddsActivity odds = Robolectric.buildActivity(SettingPlayerOddsActivity.class, awaitStarted()).setup().get();
        // Going on with no player chosen is refused with a toast.
        odds.findViewById(R.id.next).performClick();
        awaitToast("请点击加号选择选手");
        odds.findViewById(R.id.tourist_add).performClick();
        // The add button opens a choice list: item 0 starts the player picker used here, and item
        // 1 opens the custom-option dialog used in the next two tests.
        AlertDialog from = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(from).clickOnItem(0);
        ArrayList<GolfPlayerBean> players = new ArrayList<>();
        for (String[] p : new String[][]{{"13800000001", "Lee", "1.5"}, {"13800000002", "Kim", "2.5"}}) {
            GolfPlayerBean player = new GolfPlayerBean();
            player.setUserName(p[0]);
            player.setNickName(p[1]);
            player.setOdds(p[2]);
            players.add(player);
        }
        shadowOf(odds).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("selectedPlayers", players));
        odds.findViewById(R.id.next).performClick();
        RoomPasswordActivity password = Robolectric.buildActivity(RoomPasswordActivity.class, awaitStarted()).setup().get();
        // No password is typed, so the room is public and shows 公开.
        password.findViewById(R.id.next).performClick();
        FoundRoomActivity found = Robolectric.buildActivity(FoundRoomActivity.class, awaitStarted()).setup().get();
        assertEquals("公开", ((TextView) found.findViewById(R.id.room_password)).getText().toString());
        assertEquals(2, ((ViewGroup) found.findViewById(R.id.list_odds)).getChildCount());
        found.findViewById(R.id.keep).performClick();

        JSONObject sent = request("launchOddsBallsGuess");
        assertEquals("Odds at Pine", sent.getString("guessTitle"));
        assertEquals(5, sent.getIntValue("maxBet"));
        assertEquals(20, sent.getIntValue("betValue"));
        assertEquals(1, sent.getIntValue("guessScope"));
        assertEquals(501L, sent.getLongValue("ballsId"));
        // For the second player, the odds "2.5" are sent as optionName and the userName as
        // playerName.
        assertEquals("2.5", sent.getJSONArray("oddsOptions").getJSONObject(1).getString("optionName"));
        assertEquals("13800000002", sent.getJSONArray("oddsOptions").getJSONObject(1).getString("playerName"));
        // After the launch is answered, the room, odds and mode screens all close.
        answered("launchOddsBallsGuess");
        assertTrue(found.isFinishing());
        assertTrue(odds.isFinishing());
        assertTrue(mode.isFinishing());
    }

    /** 59: 自定义选项 with odds of just "-" asks for odds above 0 and keeps the screen. */
    @Test
    public void customOddsOfJustAMinusAskAgain() throws Exception {
        loggedIn("13800000003");
        CompetitionBean event = new CompetitionBean();
        event.setBallsId(501);
        SettingPlayerOddsActivity odds = Robolectric.buildActivity(SettingPlayerOddsActivity.class,
                new Intent(app, SettingPlayerOddsActivity.class).putExtra("competitionBean", event)).setup().get();
        odds.findViewById(R.id.tourist_add).performClick();
        // Item 1 opens the custom-option dialog; focusing its odds field then opens a key dialog,
        // which becomes the latest dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.set_odds).requestFocus();
        Dialog keys = ShadowDialog.getLatestDialog();
        // Pressing only the minus key leaves the odds as "-", which the confirm key refuses.
        keys.findViewById(R.id.reduce).performClick();
        keys.findViewById(R.id.sure).performClick();
        awaitToast("请输入大于0的赔率");
        // The refusal shows a toast and does not close the odds screen.
        assertFalse(odds.isFinishing());
    }

    /** 59: a custom option keeps the odds typed with it; odds that are no number get a toast, not a crash. */
    @Test
    public void aCustomOptionKeepsItsOddsAndOddsThatAreNoNumberAreRefused() throws Exception {
        loggedIn("13800000003");
        CompetitionBean event = new CompetitionBean();
        // The bean starts with an empty option list, so the custom option added below becomes row
        // 0.
        event.setOddsOptions(new ArrayList<>());
        SettingPlayerOddsActivity odds = Robolectric.buildActivity(SettingPlayerOddsActivity.class, new Intent(app, SettingPlayerOddsActivity.class)
                .putExtra("competitionBean", event).putExtra("flag", 1)).setup().get();
        odds.findViewById(R.id.tourist_add).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.tourist_name)).setText("Field");
        ((EditText) custom.findViewById(R.id.set_odds)).setText("3");
        // Confirming adds "Field" with odds 3 to the list.
        custom.findViewById(R.id.tourist_confirm).performClick();
        ((ListView) odds.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.mEditText)).setText("-");
        edit.findViewById(R.id.sure).performClick();
        awaitToast("请输入大于0的赔率");
        // Going on stores the bean as the screen's result, which the test reads from the shadow
        // because no caller receives it.
        odds.findViewById(R.id.next).performClick();
        CompetitionBean.OddsOptionBean option = ((CompetitionBean) shadowOf(odds).getResultIntent()
                .getSerializableExtra("competitionBean")).getOddsOptions().get(0);
        assertEquals("Field", option.getNickName());
        // The refused "-" did not overwrite the 3 that was typed when the option was added.
        assertEquals("3", option.getOptionName());
    }

    /** 59: 单选题竞猜: a subject picked from the library, titled by it; 创建房间 sends launchSubjectBallsGuess with that subject. */
    @Test
    public void createASubjectRoom() throws Exception {
        loggedIn("13800000003");
        CompetitionBean event = new CompetitionBean();
        event.setBallsId(501);
        event.setHallId(7);
        CheckVoteModeActivity mode = Robolectric.buildActivity(CheckVoteModeActivity.class, new Intent(app, CheckVoteModeActivity.class)
                .putExtra("competitionBean", event)).setup().get();
        // Single-subject mode uses the same room settings screen as honest mode, then goes on to
        // the subject screen.
        mode.findViewById(R.id.mode_single).performClick();
        SetRoomActivity room = Robolectric.buildActivity(SetRoomActivity.class, awaitStarted()).setup().get();
        room.findViewById(R.id.rooms).performClick();
        shadowOf(room).receiveResult(awaitStarted(), 11, new Intent().putExtra("info", "Who wins"));
        room.findViewById(R.id.begin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        room.findViewById(R.id.end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        room.findViewById(R.id.newAdd).performClick();

        VoteSubjectSettingActivity subject = Robolectric.buildActivity(VoteSubjectSettingActivity.class, awaitStarted()).setup().get();
        subject.findViewById(R.id.next).performClick();
        // The subject screen refuses to go on until a subject kind has been picked.
        awaitToast("请选择题目类型");
        subject.findViewById(R.id.subject_kind).performClick();
        SubjectLibraryBean.DataBean.SubjectConfigListBean kind = new SubjectLibraryBean.DataBean.SubjectConfigListBean();
        kind.setSubjectConfigId("12");
        kind.setSubjectKind(1);
        kind.setSubjectName("冠军");
        kind.setDefaultName("谁是冠军");
        // The picked kind has config id 12, kind 1 and a default title; the request below must
        // carry the id and that default title.
        shadowOf(subject).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("subjectBean", kind));
        Thread.sleep(500);
        subject.findViewById(R.id.next).performClick();
        RoomPasswordActivity password = Robolectric.buildActivity(RoomPasswordActivity.class, awaitStarted()).setup().get();
        password.findViewById(R.id.next).performClick();
        FoundRoomActivity found = Robolectric.buildActivity(FoundRoomActivity.class, awaitStarted()).setup().get();
        // For a subject room, the revise label reads 竞猜题目.
        assertEquals("竞猜题目", ((TextView) found.findViewById(R.id.odds_revise)).getText().toString());
        found.findViewById(R.id.keep).performClick();

        JSONObject sent = request("launchSubjectBallsGuess");
        assertEquals("Who wins", sent.getString("guessTitle"));
        JSONObject sentSubject = sent.getJSONArray("subjects").getJSONObject(0);
        assertEquals("12", sentSubject.getString("subjectConfigId"));
        // The title was not edited, so subjectTitle is the kind's default name.
        assertEquals("谁是冠军", sentSubject.getString("subjectTitle"));
        assertEquals("1", sentSubject.getString("answerSource"));
        answered("launchSubjectBallsGuess");
        assertTrue(found.isFinishing());
        assertTrue(subject.isFinishing());
        assertTrue(mode.isFinishing());
    }

    /** 59: 修改 on a single-subject room: a new title, the kind kept, is the one launchSubjectBallsGuess sends. */
    @Test
    public void reviseASubjectTitle() throws Exception {
        loggedIn("13800000003");
        CompetitionBean event = new CompetitionBean();
        // A single-subject bean that already holds one picked subject lets the room page start as
        // if that flow had run.
        event.setSingle(true);
        CompetitionBean.Subject picked = new CompetitionBean.Subject();
        picked.setSubjectConfigId("12");
        picked.setSubjectKind("1");
        picked.setSubjectName("冠军");
        picked.setSubjectTitle("谁是冠军");
        picked.setAnswerSource("1");
        ArrayList<CompetitionBean.Subject> subjects = new ArrayList<>();
        subjects.add(picked);
        event.setSubjects(subjects);
        FoundRoomActivity found = Robolectric.buildActivity(FoundRoomActivity.class, new Intent(app, FoundRoomActivity.class)
                .putExtra("competitionBean", event)).setup().get();
        found.findViewById(R.id.odds_revise).performClick();
        Intent edit = awaitStarted();
        VoteSubjectSettingActivity subject = Robolectric.buildActivity(VoteSubjectSettingActivity.class, edit).setup().get();
        subject.findViewById(R.id.subject_name).performClick();
        // The new title comes back with NAME_REQUEST_CODE as the result code and the title in
        // info.
        shadowOf(subject).receiveResult(awaitStarted(), VoteSubjectSettingActivity.NAME_REQUEST_CODE, new Intent().putExtra("info", "谁夺冠"));
        Thread.sleep(500);
        subject.findViewById(R.id.next).performClick();
        // The subject screen's result code and intent are passed by hand to the room page, paired
        // with the intent that started it.
        shadowOf(found).receiveResult(edit, shadowOf(subject).getResultCode(), shadowOf(subject).getResultIntent());
        found.findViewById(R.id.keep).performClick();

        JSONObject sentSubject = request("launchSubjectBallsGuess").getJSONArray("subjects").getJSONObject(0);
        assertEquals("谁夺冠", sentSubject.getString("subjectTitle"));
        // Only the title changed; the config id 12 from the original subject is still sent.
        assertEquals("12", sentSubject.getString("subjectConfigId"));
    }

    /** The result an activity hands back is the one set when it finishes, as the framework sends it then. */
    @Implements(Activity.class)
    public static class ShadowResultAtFinish extends ShadowActivity {
        /**
         * These fields are static, so every activity under this shadow writes them and the last
         * finish wins; tests reset them before acting.
         */
        static int resultAtFinish;
        static Intent intentAtFinish;

        @Implementation
        protected void finish() {
            // The result is read before super.finish runs, capturing what the activity set when it
            // finished.
            resultAtFinish = getResultCode();
            intentAtFinish = getResultIntent();
            super.finish();
        }
    }

    /** 59: leaving 创建房间 by the title's back hands the room, with its edits, back to the caller. */
    @Test
    @Config(shadows = ShadowResultAtFinish.class)
    public void backHandsTheRoomBack() throws Exception {
        loggedIn("13800000003");
        CompetitionBean event = new CompetitionBean();
        // The title is set so the bean handed back can be recognised in the check below.
        event.setGuessTitle("Honest at Pine");
        FoundRoomActivity found = Robolectric.buildActivity(FoundRoomActivity.class, new Intent(app, FoundRoomActivity.class)
                .putExtra("competitionBean", event)).setup().get();
        // Resetting to RESULT_CANCELED keeps a value left by an earlier finish from satisfying the
        // RESULT_OK check.
        ShadowResultAtFinish.resultAtFinish = Activity.RESULT_CANCELED;
        found.findViewById(R.id.title_back_butn).performClick();
        assertTrue(found.isFinishing());
        // The back button must set RESULT_OK with the bean before finishing; a plain finish would
        // leave the reset RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, ShadowResultAtFinish.resultAtFinish);
        assertEquals("Honest at Pine", ((CompetitionBean) ShadowResultAtFinish.intentAtFinish
                .getSerializableExtra("competitionBean")).getGuessTitle());
    }
}
