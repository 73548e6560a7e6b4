/*
 * Tests the PK tab of a round's detail page and the screens it opens, using Robolectric activities
 * fed canned server replies. pkTab logs a user in and stages every reply the detail page asks for.
 * It then builds the page for ball 88 and clicks the PK tab. pkPage returns that tab fragment's
 * view, so that lookups by id skip the score tab's views with the same ids. The tests check the
 * standings, the membership gate for onlookers, the zero-sum rule for hand-adjusted scores, the
 * per-player summary and the empty state.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AdjustScoreActivity;
import com.evlalin.golf.activity.sub.InMatchDetailActivity;
import com.evlalin.golf.activity.sub.MatchResultActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.dialog.MemberPayDialog;
import com.evlalin.golf.fragment.matchdetail.DkskFragment2;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.DialogHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The round's PK tab shows the games' standings (getLiveMatchDetail); a game opens its
 * hole-by-hole result (getMatchDetailInfo). Someone who is not in the round sees the tab only as
 * a member: the membership query decides ("pk" gate). A player adjusts the game scores by
 * hand (adjustScore) only so that they sum to zero. A player's games are summed, each game's
 * score rounded first (getPlayerMatchDetail).
 */
@Config(qualifiers = "h1600dp")
public class PkResultsTest extends AppTestBase {

    /**
     * The standard PK reply: two players, one in-round game with matchId 5 scored 2 and -2,
     * matching round totals, and a null manualScoreId.
     */
    static final String PK = "{\"code\":\"100\",\"data\":{\"manualScoreId\":null,\"potValue\":\"0\",\"pot\":[],\"outMatchs\":[],"
            + "\"ballPlayers\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"logo\":\"\"},{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"logo\":\"\"}],"
            + "\"inMatchs\":[{\"matchId\":5,\"playMode\":\"二人比杆\",\"title\":\"老王\\bVS小李\",\"pkUrl18\":\"\",\"pkUrlAll\":\"\",\"scores\":[{\"playerName\":\"13800000001\",\"score\":\"2\"},{\"playerName\":\"13800000002\",\"score\":\"-2\"}]}],"
            + "\"inTotal\":[{\"playerName\":\"13800000001\",\"score\":\"2\"},{\"playerName\":\"13800000002\",\"score\":\"-2\"}]}}";

    /** The PK tab's page (the score tab before it has views of the same ids). */
    private static View pkPage(NewMatchDetailActivity round) {
        // The tab is found by fragment type rather than by tag or position, so the score fragment
        // that also hosts these ids is skipped.
        for (Fragment f : round.getSupportFragmentManager().getFragments()) {
            if (f instanceof DkskFragment2) {
                return f.getView();
            }
        }
        // The PK tab's fragment must exist by now; if it does not, the test fails here instead of
        // with a null view.
        throw new AssertionError("no PK tab");
    }

    /**
     * Opens the PK tab with the standard two-player reply.
     */
    private NewMatchDetailActivity pkTab(String me) throws Exception {
        return pkTab(me, PK);
    }

    /**
     * Stages the round reply borrowed from RecordScoresTest, a one-hole hole list, an empty group
     * result and the given PK reply, so that every call the page makes gets an answer.
     */
    private NewMatchDetailActivity pkTab(String me, String pk) throws Exception {
        loggedIn(me).setNickName("看客");
        reply("getBallInfo", RecordScoresTest.BALL);
        reply("getAllHoleResult", "{\"code\":\"100\",\"holeIndex\":\"1\",\"openHoleIndex\":1,\"currentHoleIndex\":1,"
                + "\"holes\":[{\"index\":1,\"name\":\"A1\",\"par\":4}],\"scores\":[]}");
        reply("getBallGroupInfo", "{\"code\":\"100\",\"data\":{\"result\":\"\"}}");
        reply("getLiveMatchDetail", pk);
        // DialogHelper is reset through a static call before every build, so each test starts from
        // the same helper state.
        DialogHelper.resetIsShow();
        NewMatchDetailActivity round = Robolectric.buildActivity(NewMatchDetailActivity.class,
                new Intent(app, NewMatchDetailActivity.class).putExtra("ballId", 88L)).setup().get();
        // The round info must be answered before the tab click; the click then sends
        // getLiveMatchDetail, which is awaited before returning.
        answered("getBallInfo");
        round.findViewById(R.id.dksk).performClick();
        answered("getLiveMatchDetail");
        return round;
    }

    @Test
    public void aPlayerSeesTheStandingsAndOpensAGamesResult() throws Exception {
        View round = pkPage(pkTab("13800000001"));
        // The ballId 88 passed as an intent extra must reach the PK request.
        assertEquals(88, request("getLiveMatchDetail").getIntValue("ballId"));
        LinearLayout header = round.findViewById(R.id.players);
        // The header gets one child per entry of ballPlayers, in reply order, so child 1 is the
        // second player.
        await(() -> header.getChildCount() == 2);
        assertEquals("小李", ((TextView) header.getChildAt(1).findViewById(R.id.nickName)).getText().toString());
        RecyclerView games = round.findViewById(R.id.right_recycler);
        await(() -> games.getChildCount() > 0);
        LinearLayout scores = games.getChildAt(0).findViewById(R.id.scores);
        // The score cells follow the players' order: 2 for the first player, -2 for the second.
        assertEquals("2", ((TextView) scores.getChildAt(0).findViewById(R.id.score)).getText().toString());
        assertEquals("-2", ((TextView) scores.getChildAt(1).findViewById(R.id.score)).getText().toString());
        // a player needs no membership for his own round
        assertEquals(null, server.last("queryPlayerIfMember"));

        // Clicking a game row opens its result screen with the game's matchId, 5.
        games.getChildAt(0).findViewById(R.id.body).performClick();
        Intent result = awaitStarted();
        assertEquals(MatchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5, result.getIntExtra("matchId", 0));

        // the score view draws a full round: 18 holes, 老王 one up on each
        StringBuilder holes = new StringBuilder();
        // Builds 18 holes at par 4, each won by the first player one stroke to the second's minus
        // one; totalScore runs to h and -h, so after hole 18 it reads 18 and -18.
        for (int h = 1; h <= 18; h++) {
            holes.append(h > 1 ? "," : "").append("{\"name\":\"").append(h).append("\",\"par\":4,\"isTieHole\":0,\"scores\":[")
                    .append("{\"playerName\":\"13800000001\",\"nickName\":\"老王\",\"isWin\":1,\"total\":\"4\",\"putter\":\"2\",\"score\":\"1\",\"dif\":\"1\",\"type\":\"0\",\"index\":\"").append(h).append("\",\"totalScore\":\"").append(h).append("\"},")
                    .append("{\"playerName\":\"13800000002\",\"nickName\":\"小李\",\"isWin\":0,\"total\":\"5\",\"putter\":\"2\",\"score\":\"-1\",\"dif\":\"-1\",\"type\":\"0\",\"index\":\"").append(h).append("\",\"totalScore\":\"-").append(h).append("\"}]}");
        }
        // The game is staged with playMode "2" and one player per side in players0 and players1.
        reply("getMatchDetailInfo", "{\"code\":\"100\",\"matchs\":[{\"mode\":\"二人比杆 老王 vs 小李\",\"modeName\":\"二人比杆\",\"title\":\"老王 vs 小李\",\"playMode\":\"2\","
                + "\"players0\":[{\"playerName\":\"13800000001\",\"nickName\":\"老王\"}],\"players1\":[{\"playerName\":\"13800000002\",\"nickName\":\"小李\"}],"
                + "\"userList\":[{\"playerName\":\"13800000001\",\"teeCode\":\"1\"},{\"playerName\":\"13800000002\",\"teeCode\":\"2\"}],"
                + "\"holes\":[" + holes + "]}]}");
        reply("getBallHoleAndOpenHoleInfo", "{\"code\":\"100\",\"holeList\":[{\"index\":1,\"name\":\"A1\",\"par\":4}]}");
        // The result screen is built from the intent the click produced, so matchId 5 reaches
        // getMatchDetailInfo.
        MatchResultActivity detail = Robolectric.buildActivity(MatchResultActivity.class, result).setup().get();
        assertEquals(5, request("getMatchDetailInfo").getIntValue("matchId"));
        ListView list = detail.findViewById(R.id.list);
        // One staged game gives exactly one row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View game = list.getAdapter().getView(0, null, list);
        assertEquals("二人比杆 老王 vs 小李", ((TextView) game.findViewById(R.id.mode)).getText().toString());
        assertEquals("老王 vs 小李", ((TextView) game.findViewById(R.id.players)).getText().toString());
    }

    /** A result listing two games shows both, and the 5-second refresh replaces them rather than adding. */
    @Test
    public void everyGameOfTheResultIsShownAndARefreshReplacesThem() throws Exception {
        // The result screen is built directly with the ball and match extras, without going
        // through the PK tab.
        loggedIn("13800000001");
        // the score view draws 18 holes
        StringBuilder holes = new StringBuilder();
        for (int h = 1; h <= 18; h++) {
            holes.append(h > 1 ? "," : "").append("{\"name\":\"").append(h).append("\",\"par\":4,\"isTieHole\":0,\"scores\":[")
                    .append("{\"playerName\":\"13800000001\",\"nickName\":\"老王\",\"isWin\":1,\"total\":\"4\",\"putter\":\"2\",\"score\":\"1\",\"dif\":\"1\",\"type\":\"0\",\"index\":\"").append(h).append("\",\"totalScore\":\"").append(h).append("\"},")
                    .append("{\"playerName\":\"13800000002\",\"nickName\":\"小李\",\"isWin\":0,\"total\":\"5\",\"putter\":\"2\",\"score\":\"-1\",\"dif\":\"-1\",\"type\":\"0\",\"index\":\"").append(h).append("\",\"totalScore\":\"-").append(h).append("\"}]}");
        }
        StringBuilder games = new StringBuilder();
        // Two games with the same holes and players, differing only in mode, so each row is told
        // apart by its mode text.
        for (String mode : new String[]{"二人比杆", "二人比洞"}) {
            games.append(games.length() > 0 ? "," : "").append("{\"mode\":\"").append(mode).append("\",\"modeName\":\"").append(mode)
                    .append("\",\"title\":\"老王 vs 小李\",\"players0\":[{\"playerName\":\"13800000001\",\"nickName\":\"老王\"}],"
                            + "\"players1\":[{\"playerName\":\"13800000002\",\"nickName\":\"小李\"}],"
                            + "\"userList\":[{\"playerName\":\"13800000001\",\"teeCode\":\"1\"},{\"playerName\":\"13800000002\",\"teeCode\":\"2\"}],\"holes\":[")
                    .append(holes).append("]}");
        }
        reply("getMatchDetailInfo", "{\"code\":\"100\",\"matchs\":[" + games + "]}");
        reply("getBallHoleAndOpenHoleInfo", "{\"code\":\"100\",\"holeList\":[]}");
        MatchResultActivity detail = Robolectric.buildActivity(MatchResultActivity.class,
                new Intent(app, MatchResultActivity.class).putExtra("ballId", 88L).putExtra("matchId", 5)).setup().get();
        // Three or more getMatchDetailInfo requests means the first load plus at least two
        // refreshes; the count must still be 2 afterwards.
        await(() -> server.received().stream().filter(r -> r.name.equals("getMatchDetailInfo")).count() >= 3);
        settle();
        ListView list = detail.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("二人比杆", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.mode)).getText().toString());
        assertEquals("二人比洞", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.mode)).getText().toString());
    }

    /**
     * A user who is not in the round, with memberStatus 2, must be shown the member payment dialog
     * when opening the PK tab.
     */
    @Test
    public void theTabAsksAnOnlookerWhoIsNoMemberToJoin() throws Exception {
        // The membership reply is staged before pkTab, because the query goes out while the tab
        // opens.
        reply("queryPlayerIfMember", "{\"code\":\"100\",\"data\":{\"memberStatus\":2}}");
        pkTab("13800000009");
        answered("queryPlayerIfMember");
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof MemberPayDialog);
        assertTrue(gate.isShowing());
    }

    @Test
    public void aMemberOnlookerSeesTheStandings() throws Exception {
        // memberStatus 1 lets the onlooker see the standings.
        reply("queryPlayerIfMember", "{\"code\":\"100\",\"data\":{\"memberStatus\":1}}");
        View round = pkPage(pkTab("13800000009"));
        answered("queryPlayerIfMember");
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes if the latest dialog is of another type, or is a MemberPayDialog that is not
        // showing.
        assertFalse(shown instanceof MemberPayDialog && shown.isShowing());
        LinearLayout header = round.findViewById(R.id.players);
        await(() -> header.getChildCount() == 2);
        // emptyView2 stays GONE, so the standings are shown rather than the empty view.
        assertEquals(View.GONE, round.findViewById(R.id.emptyView2).getVisibility());
    }

    @Test
    public void aPlayerAdjustsTheScoresToASumOfZero() throws Exception {
        // The left list holds the game row first, then the row for hand-kept scores, which opens
        // the adjust screen.
        View round = pkPage(pkTab("13800000001"));
        RecyclerView rows = round.findViewById(R.id.left_recycler);
        // the rows: the game, then the hand-kept scores
        await(() -> rows.getChildCount() >= 2);
        rows.getChildAt(1).findViewById(R.id.content).performClick();
        Intent adjust = awaitStarted();
        assertEquals(AdjustScoreActivity.class.getName(), adjust.getComponent().getClassName());

        AdjustScoreActivity screen = Robolectric.buildActivity(AdjustScoreActivity.class, adjust).setup().get();
        RecyclerView players = screen.findViewById(R.id.mRecyclerView);
        // One row per player, in reply order.
        await(() -> players.getChildCount() == 2);
        assertEquals("小李", ((TextView) players.getChildAt(1).findViewById(R.id.name)).getText().toString());
        ((EditText) players.getChildAt(0).findViewById(R.id.score)).setText("3");
        ((EditText) players.getChildAt(1).findViewById(R.id.score)).setText("-2");
        // 3 plus -2 is 1, not 0, so saving must show the warning toast and send nothing.
        screen.findViewById(R.id.saveBtn).performClick();
        awaitToast("合计得分不为 0，请检查重新输入得分");
        // server.last returns null because no adjustScore request has been made.
        assertEquals(null, server.last("adjustScore"));

        ((EditText) players.getChildAt(1).findViewById(R.id.score)).setText("-3");
        screen.findViewById(R.id.saveBtn).performClick();
        // The list is sent in player order, each entry holding playerName and its adjustScore as a
        // string.
        JSONArray sent = request("adjustScore").getJSONArray("list");
        assertEquals(88, request("adjustScore").getIntValue("ballId"));
        assertEquals("13800000001", sent.getJSONObject(0).getString("playerName"));
        assertEquals("3", sent.getJSONObject(0).getString("adjustScore"));
        assertEquals("-3", sent.getJSONObject(1).getString("adjustScore"));
        awaitToast("保存成功");
    }

    @Test
    public void aPlayersGamesAreSummedEachRoundedFirst() throws Exception {
        View round = pkPage(pkTab("13800000001"));
        LinearLayout header = round.findViewById(R.id.players);
        await(() -> header.getChildCount() == 2);
        // Clicking the second header child opens the summary for that player, 13800000002.
        header.getChildAt(1).performClick();
        Intent games = awaitStarted();
        assertEquals(InMatchDetailActivity.class.getName(), games.getComponent().getClassName());
        assertEquals("13800000002", games.getStringExtra("playerName"));

        // Two games with fractional scores, -2.4 and -1.6, are staged to check the rounding of the
        // total.
        reply("getPlayerMatchDetail", "{\"code\":\"100\",\"info\":["
                + "{\"ballId\":88,\"matchId\":5,\"mode\":\"二人比杆\",\"title\":\"老王 vs 小李\",\"score\":\"-2.4\"},"
                + "{\"ballId\":88,\"matchId\":6,\"mode\":\"二人比洞\",\"title\":\"老王 vs 小李\",\"score\":\"-1.6\"}]}");
        InMatchDetailActivity screen = Robolectric.buildActivity(InMatchDetailActivity.class, games).setup().get();
        assertEquals("13800000002", request("getPlayerMatchDetail").getString("playerName"));
        TextView total = screen.findViewById(R.id.total);
        // -2.4 counts as -2 and -1.6 as -2
        await(() -> "合计 -4".equals(total.getText().toString()));
        // The title is the player's nickname followed by a fixed suffix.
        assertEquals("小李场内比赛汇总", ((TextView) screen.findViewById(R.id.title_center_tv)).getText().toString());
        ListView list = screen.findViewById(R.id.listview);
        // Row 1 is the second staged game.
        assertEquals("二人比洞", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.model)).getText().toString());
    }

    /**
     * A reply with no in-round games and an empty total must show the empty view with the add-PK
     * button, while nodataView stays hidden.
     */
    @Test
    public void aRoundWithoutGamesOffersToAddOne() throws Exception {
        // Both inMatchs and inTotal are empty arrays, while both players remain listed.
        View round = pkPage(pkTab("13800000001", "{\"code\":\"100\",\"data\":{\"manualScoreId\":null,\"potValue\":\"0\",\"pot\":[],\"inMatchs\":[],\"outMatchs\":[],"
                + "\"ballPlayers\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"logo\":\"\"},{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"logo\":\"\"}],\"inTotal\":[]}}"));
        assertEquals(View.VISIBLE, round.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.VISIBLE, round.findViewById(R.id.addPk2).getVisibility());
        assertEquals(View.GONE, round.findViewById(R.id.nodataView).getVisibility());
        // Only the start of the no-data text is checked.
        assertTrue(((TextView) round.findViewById(R.id.nodatatext)).getText().toString().startsWith("当前球局没有配置PK"));
    }
}
