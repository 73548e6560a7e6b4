/*
 * Exercises the round screen's manual-scoring tab and its two sub-screens: the game-adding screen
 * and a game's detail page with its per-hole dialog. sgjfTab logs a user in, registers the replies
 * the round and tab ask for, builds the round and switches to the tab. sgjfPage then takes the
 * tab's view out of the fragment manager. holeOne builds the detail page of an 18-hole zero-sum
 * game and opens hole 1, which two tests then edit. Each check that nothing was saved relies on
 * server.last giving null for a call that was never made.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.dialog.MemberPayDialog;
import com.evlalin.golf.fragment.matchdetail.SgjfFramgent;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.v2.activity.SgjfAddActivity;
import com.evlalin.golf.v2.activity.SgjfDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The round's manual-scoring tab lists its games (queryManualScoreList); a player adds a
 * game (saveManualScore) of a type the server offers. An onlooker of a round that has games sees
 * them only as a member ("wnjf" gate). A hole of a zero-sum game is scored only when its scores
 * sum to zero (saveManualScoreRecords).
 */
@Config(qualifiers = "h1600dp")
public class ManualScoringTest extends AppTestBase {

    /** The round's games: one manual game (喝水), no count or universal games. */
    static final String GAMES = "{\"code\":\"100\",\"data\":{\"potValue\":0,"
            + "\"ballPlayers\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"logo\":\"\",\"playerAllScore\":\"0\"},"
            + "{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"logo\":\"\",\"playerAllScore\":\"0\"}],"
            + "\"manualList\":[{\"manualScoreId\":\"61\",\"title\":\"喝水\",\"score\":[{\"playerName\":\"13800000001\",\"score\":\"3\"},{\"playerName\":\"13800000002\",\"score\":\"-3\"}]}],"
            + "\"countList\":[],\"universalList\":[]}}";

    /**
     * Uses the default games reply; the overload below lets a test pass a trimmed one.
     */
    private NewMatchDetailActivity sgjfTab(String me) throws Exception {
        return sgjfTab(me, GAMES);
    }

    /**
     * Every reply is registered before the build, because building the round already asks
     * getBallInfo and getBallRelateNo. The tab's list reply is registered up front too, and settle
     * after the tab click lets the tab load it.
     */
    private NewMatchDetailActivity sgjfTab(String me, String games) throws Exception {
        loggedIn(me).setNickName("老王");
        reply("getBallInfo", RecordScoresTest.BALL);
        reply("getBallGroupInfo", "{\"code\":\"100\",\"data\":{\"result\":\"\"}}");
        reply("getBallRelateNo", "{\"code\":\"100\",\"data\":{\"manualNo\":1,\"pkNo\":0}}");
        reply("queryManualScoreList", games);
        // Resets DialogHelper's shown state through a static call before the round is built, so
        // the member dialog can be checked afresh.
        DialogHelper.resetIsShow();
        NewMatchDetailActivity round = Robolectric.buildActivity(NewMatchDetailActivity.class,
                new Intent(app, NewMatchDetailActivity.class).putExtra("ballId", 88L)).setup().get();
        answered("getBallInfo");
        answered("getBallRelateNo");
        round.findViewById(R.id.sgjf).performClick();
        settle();
        return round;
    }

    /**
     * Finds the tab by fragment type; the test fails if the tab was never attached.
     */
    private static View sgjfPage(NewMatchDetailActivity round) {
        for (Fragment f : round.getSupportFragmentManager().getFragments()) {
            if (f instanceof SgjfFramgent) {
                return f.getView();
            }
        }
        throw new AssertionError("no manual-scoring tab");
    }

    @Test
    public void aPlayerSeesTheGamesAndAddsOne() throws Exception {
        View page = sgjfPage(sgjfTab("13800000001"));
        assertEquals("88", request("queryManualScoreList").getString("ballId"));
        RecyclerView games = page.findViewById(R.id.left_recycler);
        await(() -> games.getChildCount() > 0);
        assertEquals("喝水", ((TextView) games.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Tapping a game row opens its detail page, keyed by the reply's manualScoreId 61.
        games.getChildAt(0).findViewById(R.id.body).performClick();
        Intent detail = awaitStarted();
        assertEquals(SgjfDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("61", detail.getStringExtra("manualScoreId"));

        page.findViewById(R.id.addBtn).performClick();
        Intent add = awaitStarted();
        assertEquals(SgjfAddActivity.class.getName(), add.getComponent().getClassName());
        // The type list is registered after the add screen's intent is caught but before that
        // screen is built, since building it asks getBasicStaticDataList with type
        // MANUAL_SCORE_TYPE.
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":["
                + "{\"name\":\"个人计分\",\"value\":\"1\",\"showScope\":\"每人单独计分\",\"msg\":\"\"}]}}");
        SgjfAddActivity screen = Robolectric.buildActivity(SgjfAddActivity.class, add).setup().get();
        assertEquals("MANUAL_SCORE_TYPE", request("getBasicStaticDataList").getString("type"));
        TextView type = screen.findViewById(R.id.typeName);
        // The first offered type is preselected, and its value 1 is what saveManualScore later
        // sends as type.
        await(() -> "个人计分".equals(type.getText().toString()));
        // a game needs a unit
        ((EditText) screen.findViewById(R.id.title)).setText("推杆进洞");
        // With a title but no unit, save is refused with a toast and nothing is sent.
        screen.findViewById(R.id.save).performClick();
        awaitToast("请填写游戏单位");
        assertNull(server.last("saveManualScore"));

        ((EditText) screen.findViewById(R.id.unit)).setText("个");
        Thread.sleep(600);
        screen.findViewById(R.id.save).performClick();
        JSONObject sent = request("saveManualScore");
        assertEquals("88", sent.getString("ballId"));
        assertEquals("推杆进洞", sent.getString("title"));
        assertEquals("1", sent.getString("type"));
        assertEquals("个", sent.getString("unit"));
        // A successful save finishes the add screen.
        await(screen::isFinishing);
    }

    @Test
    public void anOnlookerWhoIsNoMemberIsAskedToJoin() throws Exception {
        // The member check answers memberStatus 2, the value this test treats as no member. The
        // logged-in user is neither of the round's players, so the tab shows the member gate.
        reply("queryPlayerIfMember", "{\"code\":\"100\",\"data\":{\"memberStatus\":2}}");
        View page = sgjfPage(sgjfTab("13800000009"));
        answered("queryPlayerIfMember");
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof MemberPayDialog);
        assertTrue(gate.isShowing());
        // Besides the MemberPayDialog, the empty view shows the join prompt in place of the game
        // list.
        assertEquals("开通小牛卡围观PK", ((TextView) page.findViewById(R.id.emptyView)).getText().toString());
    }

    /** The dialog of hole 1 of a zero-sum game (type 2) with no scores yet, as a player opens it from the game's page. */
    private Dialog holeOne() throws Exception {
        // No round screen is built here: the detail page is built straight from the extras a game
        // row passes.
        loggedIn("13800000001");
        StringBuilder holes = new StringBuilder();
        // Each hole from 1 to 18 gets par 4 and an empty score for both players, so the dialog
        // opens with nothing entered.
        for (int h = 1; h <= 18; h++) {
            holes.append(h > 1 ? "," : "").append("{\"hole\":").append(h).append(",\"name\":\"").append(h).append("\",\"par\":4,\"scores\":[")
                    .append("{\"playerName\":\"13800000001\",\"score\":\"\"},{\"playerName\":\"13800000002\",\"score\":\"\"}]}");
        }
        // type 2 is what makes the save below check that the hole's scores sum to 0.
        reply("queryManualScoreDetail", "{\"code\":\"100\",\"data\":{\"type\":2,"
                + "\"ballPlayers\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"teeCode\":1,\"logo\":\"\"},"
                + "{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"teeCode\":2,\"logo\":\"\"}],"
                + "\"holes\":[" + holes + "],\"total\":[{\"playerName\":\"13800000001\",\"totalScore\":\"0\",\"differenceScore\":\"0\"},"
                + "{\"playerName\":\"13800000002\",\"totalScore\":\"0\",\"differenceScore\":\"0\"}]}}");
        // the extras the tab's game row gives (SgjfDetailActivity.startSgjfDetailActivity, a player)
        SgjfDetailActivity screen = Robolectric.buildActivity(SgjfDetailActivity.class, new Intent(app, SgjfDetailActivity.class)
                .putExtra("manualScoreId", "61").putExtra("isEdit", true)).setup().get();
        RecyclerView rows = screen.findViewById(R.id.left_recycler);
        await(() -> rows.getChildCount() > 0);
        // Tapping the first hole row opens that hole's dialog. settle lets it show before
        // getLatestDialog reads it, and its player list fills asynchronously.
        rows.getChildAt(0).findViewById(R.id.body).performClick();
        settle();
        Dialog hole = ShadowDialog.getLatestDialog();
        RecyclerView players = hole.findViewById(R.id.recyclerView);
        await(() -> players.getChildCount() == 2);
        return hole;
    }

    @Test
    public void aHoleOfAZeroSumGameIsSavedOnlyWhenItSumsToZero() throws Exception {
        Dialog hole = holeOne();
        assertEquals("61", request("queryManualScoreDetail").getString("manualScoreId"));
        assertEquals("当前洞：1", ((TextView) hole.findViewById(R.id.holeName)).getText().toString());
        RecyclerView players = hole.findViewById(R.id.recyclerView);
        // Raising the first player to 1 leaves a sum of 1, so save is refused and no records are
        // sent.
        players.getChildAt(0).findViewById(R.id.increaseBtn1).performClick();
        hole.findViewById(R.id.saveBtn).performClick();
        awaitToast("最终合计的得分不为0，请重新输入！");
        assertNull(server.last("saveManualScoreRecords"));

        // Lowering the second player to -1 brings the sum to 1 + (-1) = 0. The save then sends
        // both records in player order, with hole 1.
        players.getChildAt(1).findViewById(R.id.decreaseBtn1).performClick();
        hole.findViewById(R.id.saveBtn).performClick();
        JSONObject sent = request("saveManualScoreRecords");
        assertEquals("61", sent.getString("manualScoreId"));
        assertEquals(1, sent.getIntValue("hole"));
        assertEquals("1", sent.getJSONArray("records").getJSONObject(0).getString("score"));
        assertEquals("-1", sent.getJSONArray("records").getJSONObject(1).getString("score"));
    }

    @Test
    public void gamesAreListedWhenTheReplyHasNoCountList() throws Exception {
        // Removes countList and universalList from the reply; the manual list must still render
        // and the empty view stay hidden.
        View page = sgjfPage(sgjfTab("13800000001", GAMES.replace(",\"countList\":[],\"universalList\":[]", "")));
        RecyclerView games = page.findViewById(R.id.left_recycler);
        await(() -> games.getChildCount() > 0);
        assertEquals("喝水", ((TextView) games.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void aMinusSignAloneCountsAsEmpty() throws Exception {
        Dialog hole = holeOne();
        RecyclerView players = hole.findViewById(R.id.recyclerView);
        EditText first = players.getChildAt(0).findViewById(R.id.score);
        EditText second = players.getChildAt(1).findViewById(R.id.score);
        // A lone minus is read as 0: + gives 1 and - gives -1, as from an empty field. The two
        // still sum to zero, so the save goes through.
        first.setText("-");
        players.getChildAt(0).findViewById(R.id.increaseBtn1).performClick();
        assertEquals("1", first.getText().toString());
        second.setText("-");
        players.getChildAt(1).findViewById(R.id.decreaseBtn1).performClick();
        assertEquals("-1", second.getText().toString());
        hole.findViewById(R.id.saveBtn).performClick();

        JSONObject sent = request("saveManualScoreRecords");
        assertEquals("1", sent.getJSONArray("records").getJSONObject(0).getString("score"));
        assertEquals("-1", sent.getJSONArray("records").getJSONObject(1).getString("score"));
    }
}
