/*
 * Drives the game set-up screens of a two-player round against canned server replies. chooseMode
 * is the shared entry point: it opens PKModelActivity with the round's extras, waits for the two
 * modes, taps the stroke mode and returns the intent that tap started. The rule tests then build
 * PKModelConfigActivity from that intent. The other tests open their screen directly with the
 * extras the PK tab would pass, reply with a game list and act on its rows. Each then checks the
 * one request the screen sends, or, when input is missing, the toast and the absence of any
 * request.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.InMatchCompetitionSetActivity;
import com.evlalin.golf.activity.sub.KickActivity;
import com.evlalin.golf.activity.sub.KickPkActivity;
import com.evlalin.golf.activity.sub.PKModelActivity;
import com.evlalin.golf.activity.sub.PKModelConfigActivity;
import com.evlalin.golf.activity.sub.SettingUnitActivity;
import com.evlalin.golf.activity.sub.TotalModelConfigActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A PK game is added to a two-player round: the play modes for two players come from
 * getPlayModeList, the chosen mode's default rule from getdefaultrulenew, and the game with both
 * players is saved with setMatchQuizV2; with no rule the game is not saved. A kick (踢TA一脚)
 * doubles the chosen game from the chosen hole on (setMatchHoleKick); the games' caps are set
 * for the games given one (batchSetMatchCappingValue); the games still ticked are removed at
 * once (batchRemoveMatch). A total-strokes guess needs one player and a target (setStrokeGuess).
 */
public class PkGamesTest extends AppTestBase {

    /**
     * Round 88 with two players in userList; saved games list their players in this same order.
     */
    static final String BALL = "{\"ballId\":88,\"status\":4,\"groupNo\":\"0\",\"userList\":["
            + "{\"userName\":\"13800000001\",\"nickName\":\"老王\"},{\"userName\":\"13800000002\",\"nickName\":\"小李\"}]}";

    /** The mode list of a two-player round, as DkskFragment2's add-game button opens it; the mode tapped opens its set-up. */
    private Intent chooseMode() throws Exception {
        // The nickname set here belongs to the logged-in user, the first of the two players in
        // BALL.
        loggedIn("13800000001").setNickName("老王");
        // Two modes: the stroke mode is the second entry, playMode 2, and it is the one tapped
        // below.
        reply("getPlayModeList", "{\"code\":\"100\",\"info\":["
                + "{\"title\":\"比赛\",\"modeName\":\"二人比洞\",\"playMode\":1,\"memo\":\"逐洞比较\"},{\"title\":\"比赛\",\"modeName\":\"二人比杆\",\"playMode\":2,\"memo\":\"总杆比较\"}]}");
        Bundle args = new Bundle();
        args.putSerializable("gameInfo", JSONObject.parseObject(BALL, LiveBallBean.class));
        // ballId 88 and matchType "0" travel in these extras and come back in the saved game in
        // the next test.
        Intent intent = new Intent(app, PKModelActivity.class).putExtra("bundle", args).putExtra("ballId", 88L)
                .putExtra("belongId", "13800000001").putExtra("key", 1000).putExtra("matchIdx", 1).putExtra("matchType", "0");
        PKModelActivity modes = Robolectric.buildActivity(PKModelActivity.class, intent).setup().get();
        // The mode list is requested with the two-player type for this two-player round.
        assertEquals("INNER_PLAYER2", request("getPlayModeList").getString("type"));
        RecyclerView list = modes.findViewById(R.id.mRecyclerView);
        // Rows arrive asynchronously, so their count is polled.
        await(() -> list.getChildCount() == 2);
        assertEquals("二人比杆", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        Thread.sleep(600);
        list.getChildAt(1).findViewById(R.id.layout).performClick();
        // awaitStarted returns the intent the tap started; each caller checks which screen it
        // targets.
        return awaitStarted();
    }

    @Test
    public void aStrokeGameForBothPlayersIsSavedWithItsDefaultRule() throws Exception {
        Intent setUp = chooseMode();
        assertEquals(PKModelConfigActivity.class.getName(), setUp.getComponent().getClassName());
        // The chosen bean is passed on whole, so playMode 2 reaches the set-up screen.
        assertEquals(2, ((PKModelBean) setUp.getSerializableExtra("PKModelBean")).getPlayMode());
        // count is the number of players in the round, 2.
        assertEquals(2, setUp.getIntExtra("count", 0));

        // Default rule 31: its id must reach the save request, and its template name must reach
        // the screen.
        reply("getdefaultrulenew", "{\"code\":\"100\",\"info\":{\"id\":31,\"templateName\":\"标准比杆\"}}");
        PKModelConfigActivity config = Robolectric.buildActivity(PKModelConfigActivity.class, setUp).setup().get();
        JSONObject asked = request("getdefaultrulenew");
        // The mode is sent as the string "2", not as a number.
        assertEquals("2", asked.getString("playMode"));
        TextView rule = config.findViewById(R.id.ruleText);
        // The rule arrives asynchronously; a save before it shows would take the no-rule path of
        // the next test.
        await(() -> "标准比杆".equals(rule.getText().toString()));
        config.findViewById(R.id.saveBtn).performClick();

        JSONObject game = request("setMatchQuizV2");
        assertEquals(88, game.getIntValue("ballId"));
        assertEquals("2", game.getString("mode"));
        assertEquals("0", game.getString("matchType"));
        // ruleId is the default rule's id, sent as a string.
        assertEquals("31", game.getString("ruleId"));
        JSONArray players = game.getJSONArray("players");
        // Both players are in the game, in BALL's order.
        assertEquals(2, players.size());
        assertEquals("13800000001", players.getJSONObject(0).getString("playerName"));
        assertEquals("13800000002", players.getJSONObject(1).getString("playerName"));
        // The screen closes once the save has been answered.
        await(config::isFinishing);
    }

    @Test
    public void aGameWithoutARuleIsNotSaved() throws Exception {
        Intent setUp = chooseMode();
        // A code other than "100" leaves the screen without a rule.
        reply("getdefaultrulenew", "{\"code\":\"4\",\"msg\":\"没有默认规则\"}");
        PKModelConfigActivity config = Robolectric.buildActivity(PKModelConfigActivity.class, setUp).setup().get();
        // Waits until that reply has been handled, so the save below sees its outcome and not a
        // pending request.
        answered("getdefaultrulenew");
        config.findViewById(R.id.saveBtn).performClick();
        awaitToast("请选择玩法规则");
        // The refusal happens before any request is made: the server never saw setMatchQuizV2.
        assertNull(server.last("setMatchQuizV2"));
    }

    @Test
    public void aKickDoublesAGameFromTheChosenHoleOn() throws Exception {
        loggedIn("13800000001");
        // One game, id 5, with a cap of 0.
        reply("getInnerAddMatchList", "{\"code\":\"100\",\"info\":[{\"matchId\":\"5\",\"mode\":\"二人比杆\",\"players\":\"老王 vs 小李\","
                + "\"rule\":\"标准比杆\",\"content\":\"\",\"version\":\"new\",\"cappingValue\":\"0\"}]}");
        // the extras of the PK tab's kick button (DkskFragment2)
        KickPkActivity games = Robolectric.buildActivity(KickPkActivity.class, new Intent(app, KickPkActivity.class)
                .putExtra("ball", JSONObject.parseObject(BALL, LiveBallBean.class))).setup().get();
        LinearLayout list = games.findViewById(R.id.set_list);
        await(() -> list.getChildCount() == 1);
        // Pressing set with no game chosen is refused with a toast and starts nothing.
        games.findViewById(R.id.setBtn).performClick();
        awaitToast("请选择比赛");
        // Tapping the row chooses the game; the second press then opens KickActivity for it.
        list.getChildAt(0).performClick();
        games.findViewById(R.id.setBtn).performClick();
        Intent kick = awaitStarted();
        assertEquals(KickActivity.class.getName(), kick.getComponent().getClassName());
        assertEquals("5", kick.getStringExtra("matchId"));

        // Eighteen par-4 holes on field 1, each numbered 1 to 18 in both index and name.
        StringBuilder holes = new StringBuilder();
        for (int h = 1; h <= 18; h++) {
            holes.append(h > 1 ? "," : "").append("{\"index\":").append(h).append(",\"name\":\"").append(h).append("\",\"par\":4,\"fieldId\":1}");
        }
        reply("getBallHoleAndOpenHoleInfo", "{\"code\":\"100\",\"holeList\":[" + holes + "]}");
        // One saved kick: hole 1 on field 1 already has score 1.
        reply("getMatchHoleKickList", "{\"code\":\"100\",\"data\":{\"list\":[{\"fieldId\":1,\"holes\":[{\"index\":1,\"score\":1}]}]}}");
        KickActivity screen = Robolectric.buildActivity(KickActivity.class, kick).setup().get();
        // The saved kicks are fetched for the chosen game's id.
        assertEquals("5", request("getMatchHoleKickList").getString("matchId"));
        // The saved score must be applied before the new kick, or hole 1 would go out as 0.
        answered("getMatchHoleKickList");
        // from the back nine's first hole on, twice the stake
        ListView nines = screen.findViewById(R.id.lv_kick);
        // Adapter item 1 is the back nine; its view is built straight from the adapter, so the row
        // does not have to be on screen. Item 0 of its grid is hole 10.
        GridView back = nines.getAdapter().getView(1, null, nines).findViewById(R.id.holes);
        back.performItemClick(null, 0, 0);
        // settle lets the hole pick be processed before the multiple is tapped.
        settle();
        // Twice the stake, from the picked hole to the last hole.
        screen.findViewById(R.id.two_multiple).performClick();
        screen.findViewById(R.id.btn_save).performClick();

        JSONObject sent = request("setMatchHoleKick");
        assertEquals("88", sent.getString("ballId"));
        assertEquals("5", sent.getJSONArray("matchs").getJSONObject(0).getString("matchId"));
        // Trace: hole 1 keeps its saved 1, holes 2 to 9 stay at 0, and hole 10 and every hole
        // after it get 2.
        JSONArray kicked = sent.getJSONArray("holes");
        // All 18 holes are sent, not only the changed ones.
        assertEquals(18, kicked.size());
        assertEquals(1, kicked.getJSONObject(0).getIntValue("score"));
        assertEquals(9, kicked.getJSONObject(8).getIntValue("hole"));
        assertEquals(0, kicked.getJSONObject(8).getIntValue("score"));
        assertEquals(10, kicked.getJSONObject(9).getIntValue("hole"));
        assertEquals(2, kicked.getJSONObject(9).getIntValue("score"));
        assertEquals(2, kicked.getJSONObject(17).getIntValue("score"));
        await(screen::isFinishing);
    }

    /** A multiple tapped while the round's holes are still on their way changes nothing; the holes then come as usual. */
    @Test
    public void aMultipleTappedBeforeTheHolesComeIsIgnored() throws Exception {
        loggedIn("13800000001");
        StringBuilder holes = new StringBuilder();
        for (int h = 1; h <= 18; h++) {
            holes.append(h > 1 ? "," : "").append("{\"index\":").append(h).append(",\"name\":\"").append(h).append("\",\"par\":4,\"fieldId\":1}");
        }
        // Only the holes are replied; the tap below comes before that reply has been handled.
        reply("getBallHoleAndOpenHoleInfo", "{\"code\":\"100\",\"holeList\":[" + holes + "]}");
        Intent kick = new Intent(app, KickActivity.class).putExtra("ball", JSONObject.parseObject(BALL, LiveBallBean.class)).putExtra("matchId", "5");
        KickActivity screen = Robolectric.buildActivity(KickActivity.class, kick).setup().get();
        // The multiple is tapped right after set-up, with no hole picked and the holes not yet
        // loaded.
        screen.findViewById(R.id.two_multiple).performClick();
        // the holes still come and the saved kicks are asked for
        assertEquals("5", request("getMatchHoleKickList").getString("matchId"));
    }

    @Test
    public void capsAreSetForTheGamesGivenOne() throws Exception {
        loggedIn("13800000001");
        // Game 5 has cap 30 and version new; game 6 has an empty cap and version old.
        reply("getInnerAddMatchList", "{\"code\":\"100\",\"info\":["
                + "{\"matchId\":\"5\",\"mode\":\"二人比杆\",\"players\":\"老王 vs 小李\",\"rule\":\"标准比杆\",\"content\":\"\",\"version\":\"new\",\"cappingValue\":\"30\"},"
                + "{\"matchId\":\"6\",\"mode\":\"二人比洞\",\"players\":\"老王 vs 小李\",\"rule\":\"标准比洞\",\"content\":\"\",\"version\":\"old\",\"cappingValue\":\"\"}]}");
        // the extras of the PK tab's cap button (DkskFragment2)
        SettingUnitActivity screen = Robolectric.buildActivity(SettingUnitActivity.class, new Intent(app, SettingUnitActivity.class)
                .putExtra("ball", JSONObject.parseObject(BALL, LiveBallBean.class))).setup().get();
        LinearLayout games = screen.findViewById(R.id.set_list);
        // Both games get a row, even though only one of them has a cap.
        await(() -> games.getChildCount() == 2);
        EditText first = games.getChildAt(0).findViewById(R.id.unit_num);
        // The row starts out filled with the game's current cap.
        assertEquals("30", first.getText().toString());
        // Editing the field is enough; the commit reads the value from the field.
        first.setText("50");
        screen.findViewById(R.id.btn_commit).performClick();

        JSONArray caps = request("batchSetMatchCappingValue").getJSONArray("matchs");
        // the second game has no cap and is left out
        assertEquals(1, caps.size());
        assertEquals("5", caps.getJSONObject(0).getString("matchId"));
        assertEquals("50", caps.getJSONObject(0).getString("cappingValue"));
        // type carries the game's version, "new".
        assertEquals("new", caps.getJSONObject(0).getString("type"));
        // Success is reported with a toast.
        awaitToast("保存成功");
    }

    @Test
    public void theTickedGamesAreRemovedTogether() throws Exception {
        loggedIn("13800000001");
        // Two games, ids 5 and 6, with versions new and old.
        reply("getInnerAddMatchList", "{\"code\":\"100\",\"info\":["
                + "{\"matchId\":\"5\",\"mode\":\"二人比杆\",\"players\":\"老王 vs 小李\",\"rule\":\"标准比杆\",\"content\":\"\",\"playMode\":\"2\",\"version\":\"new\"},"
                + "{\"matchId\":\"6\",\"mode\":\"二人比洞\",\"players\":\"老王 vs 小李\",\"rule\":\"标准比洞\",\"content\":\"\",\"playMode\":\"1\",\"version\":\"old\"}]}");
        Bundle args = new Bundle();
        args.putSerializable("gameInfo", JSONObject.parseObject(BALL, LiveBallBean.class));
        // the extras of the PK tab's game list button (DkskFragment2.addPk), for a player
        InMatchCompetitionSetActivity screen = Robolectric.buildActivity(InMatchCompetitionSetActivity.class, new Intent(app, InMatchCompetitionSetActivity.class)
                .putExtra("bundle", args).putExtra("ballId", 88L).putExtra("belongId", "13800000001").putExtra("key", 1000).putExtra("isEdit", 1)).setup().get();
        LinearLayout games = screen.findViewById(R.id.set_list);
        await(() -> games.getChildCount() == 2);
        screen.findViewById(R.id.title_right_text_view).performClick();
        // every game starts ticked; none ticked is nothing to remove
        ((CheckBox) games.getChildAt(1).findViewById(R.id.checkbox)).setChecked(false);
        ((CheckBox) games.getChildAt(0).findViewById(R.id.checkbox)).setChecked(false);
        // With nothing ticked, the delete is refused with a toast.
        screen.findViewById(R.id.deleteRule).performClick();
        awaitToast("请选择待删除的PK");

        ((CheckBox) games.getChildAt(1).findViewById(R.id.checkbox)).setChecked(true);
        screen.findViewById(R.id.deleteRule).performClick();
        // The removal waits for the confirm dialog; its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject sent = request("batchRemoveMatch");
        assertEquals(88, sent.getIntValue("ballId"));
        JSONArray removed = sent.getJSONArray("matchs");
        // One entry: game 5 was left unticked and is kept.
        assertEquals(1, removed.size());
        assertEquals("6", removed.getJSONObject(0).getString("matchId"));
        // Each removed game carries its own version, "old" for game 6.
        assertEquals("old", removed.getJSONObject(0).getString("version"));
    }

    @Test
    public void aStrokesGuessNeedsAPlayerAndATarget() throws Exception {
        loggedIn("13800000001");
        // playMode 44 is opened here as a one-player mode; the screen is given count 1 and
        // matchType "1".
        PKModelBean guess = JSONObject.parseObject("{\"modeName\":\"总杆竞猜\",\"playMode\":44}", PKModelBean.class);
        // the extras of the off-course quiz's single-player modes (PKModelOneFragment)
        TotalModelConfigActivity screen = Robolectric.buildActivity(TotalModelConfigActivity.class, new Intent(app, TotalModelConfigActivity.class)
                .putExtra("PKModelBean", guess).putExtra("matchType", "1").putExtra("belongId", "G7")
                .putExtra("matchInfo", JSONObject.parseObject(BALL, LiveBallBean.class)).putExtra("count", 1).putExtra("ballId", 88L)).setup().get();
        // Saving with no player chosen is refused first.
        screen.findViewById(R.id.saveBtn).performClick();
        awaitToast("请选择球员");

        ViewGroup span = screen.findViewById(R.id.playerSpan);
        // The logo in the span's second child picks the second player of BALL, the one the request
        // names.
        span.getChildAt(1).findViewById(R.id.logo).performClick();
        Thread.sleep(600);
        // With a player chosen but no target, the next refusal asks for the stroke count.
        screen.findViewById(R.id.saveBtn).performClick();
        awaitToast("请填写杆数");

        EditText target = screen.findViewById(R.id.et_stroke);
        // a target does not start with 0
        target.setText("0");
        // The field drops a leading 0 as it is typed, which leaves it empty.
        assertEquals("", target.getText().toString());
        target.setText("85");
        Thread.sleep(600);
        screen.findViewById(R.id.saveBtn).performClick();
        // total is the typed target, 85; ballId goes out as the string "88".
        JSONObject sent = request("setStrokeGuess");
        assertEquals("88", sent.getString("ballId"));
        assertEquals("13800000002", sent.getString("playerName"));
        assertEquals(85, sent.getIntValue("total"));
        // The screen closes once the guess has been saved.
        await(screen::isFinishing);
    }

    @Test
    public void aHoleScoreOfABareSignIsRefused() throws Exception {
        loggedIn("13800000001");
        // playMode 36 with two players, opened directly without a rule.
        PKModelBean mode = JSONObject.parseObject("{\"modeName\":\"比洞\",\"playMode\":36}", PKModelBean.class);
        Intent intent = new Intent(app, PKModelConfigActivity.class).putExtra("PKModelBean", mode).putExtra("matchType", "0")
                .putExtra("belongId", "13800000001").putExtra("matchInfo", JSONObject.parseObject(BALL, LiveBallBean.class))
                .putExtra("count", 2).putExtra("ballId", 88L);
        PKModelConfigActivity config = Robolectric.buildActivity(PKModelConfigActivity.class, intent).setup().get();
        // The eagle row opens an editor for its score and waits for that editor's result.
        config.findViewById(R.id.ll_eagle).performClick();
        // The started editor's intent is needed to deliver a result back for it.
        Intent edit = shadowOf(config).getNextStartedActivity();
        // the signed number keyboard lets a bare minus sign through the editor
        shadowOf(config).receiveResult(edit, 20, new Intent().putExtra("info", "-"));
        // The screen refuses the lone sign with the empty-score toast.
        awaitToast("分值不能为空");
    }
}
