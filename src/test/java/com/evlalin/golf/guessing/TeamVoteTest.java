/*
 * Drives the team vote features through Robolectric against canned server replies: betting on a
 * player from the team's vote list, editing the vote rule, betting for other members in a batch,
 * opening a round to start a vote, and two inputs that must send nothing. Each test registers
 * replies by request name, builds the screen, checks the JSON the app sent, and lets the matching
 * reply through before it checks the views. A reply must be registered before the screen that asks
 * for it is built, and views fed by a reply are checked only after answered for that request.
 * VOTES and MATCHES are shared by the two tests that walk the same path from the team menu to the
 * bet dialog.
 */
package com.evlalin.golf.guessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.GroupVoteConfigActivity;
import com.evlalin.golf.activity.sub.OutMatchQuizSetActivity;
import com.evlalin.golf.activity.sub.SecretaryActivity;
import com.evlalin.golf.activity.sub.SendVoteBallActivity;
import com.evlalin.golf.activity.sub.VoteBatchActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * Team votes, from the team's menu (SecretaryActivity).
 */
public class TeamVoteTest extends AppTestBase {

    /** The team's votes: one on the round at Pine Hills, 10 points a bet, at most 5 bets. */
    static final String VOTES = "{\"code\":\"100\",\"voteList\":[{\"ballId\":9001,\"name\":\"Pine Hills\",\"playTime\":\"2099-12-20 09:00\","
            + "\"userList\":[],\"votes\":[{\"voteId\":3,\"perBet\":10,\"maxBets\":5,\"deadLine\":\"2099-12-20 09:00\",\"initiatorName\":\"Lee\","
            + "\"initiator\":\"13800000001\",\"matchs\":[]}]}]}";

    /** That round's match: Lee (fight 1) against Kim (fight 2). */
    static final String MATCHES = "{\"code\":\"100\",\"matchs\":[{\"matchId\":41,\"rule\":\"比杆\",\"players\":["
            + "{\"fightId\":1,\"nickName\":\"Lee\"},{\"fightId\":2,\"nickName\":\"Kim\"}]}]}";

    /**
     * Builds the team menu that four tests start from; the group number G7 set here is the groupNo
     * that later requests and intents are expected to carry.
     */
    private SecretaryActivity team() {
        return Robolectric.buildActivity(SecretaryActivity.class, new Intent(app, SecretaryActivity.class)
                .putExtra("groupNo", "G7").putExtra("groupName", "Eagles")).setup().get();
    }

    /** 60: 积分竞猜 lists the team's votes; a round's matches load on a tap and 投 on a player sends chipIn, capped at the vote's most bets. */
    @Test
    public void betOnAPlayer() throws Exception {
        // This user name is the one the chipIn request is later expected to carry as userName.
        loggedIn("13800000004");
        // Both replies are registered up front because the votes page asks for its list on start,
        // and it asks for the match detail only when a round is tapped.
        reply("getVoteBallList", VOTES);
        reply("getBallVoteDetail", MATCHES);
        // Grid item 10 of the team menu opens the vote list inside a SimpleBackActivity, so the
        // started intent is built into that host activity next.
        team().<GridView>findViewById(R.id.mGridview).performItemClick(null, 10, 10);
        Intent page = awaitStarted();
        assertEquals(SimpleBackActivity.class.getName(), page.getComponent().getClassName());
        SimpleBackActivity votes = Robolectric.buildActivity(SimpleBackActivity.class, page).setup().get();
        // The list request is scoped by the group number passed to the team menu.
        assertEquals("G7", request("getVoteBallList").getString("groupNo"));
        answered("getVoteBallList");
        ExpandableListView list = votes.findViewById(R.id.vote_exListView);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        // A group row is one round from voteList, labelled with the round's name.
        assertEquals("Pine Hills", ((TextView) rows.getGroupView(0, false, null, list).findViewById(R.id.course)).getText().toString());

        // Tapping the round sends getBallVoteDetail with the voteId of the round's vote (3 in
        // VOTES), and the group is checked as expanded only after that reply is let through.
        rows.getGroupView(0, false, null, list).performClick();
        assertEquals(3, request("getBallVoteDetail").getIntValue("voteId"));
        answered("getBallVoteDetail");
        assertTrue(list.isGroupExpanded(0));
        // vote2 is the bet button of the second player in the match, which is why chipIn below
        // carries fightId 2.
        rows.getChildView(0, 0, true, null, list).findViewById(R.id.vote2).performClick();
        EditText amount = ShadowDialog.getLatestDialog().findViewById(R.id.votes_ed);
        // The amount starts at one bet, the vote's perBet of 10.
        assertEquals("10", amount.getText().toString());
        // at most maxBets × perBet = 50
        amount.setText("100");
        // Typing 100 is cut back to the cap in the field itself, before any submit, and a toast
        // reports that the limit was passed.
        assertEquals("50", amount.getText().toString());
        awaitToast("超过竞猜上限");
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();

        JSONObject sent = request("chipIn");
        // ballId comes from the round, matchId from the match detail and fightId from the chosen
        // side; voteNo is the capped 50, not the 100 typed.
        assertEquals(9001L, sent.getLongValue("ballId"));
        assertEquals(41, sent.getIntValue("matchId"));
        assertEquals(2, sent.getIntValue("fightId"));
        assertEquals(50, sent.getIntValue("voteNo"));
        assertEquals("13800000004", sent.getString("userName"));
        answered("chipIn");
        // After the reply, the child row shows the user's stake on that player in the form
        // asserted here.
        assertEquals("投:50", ((TextView) rows.getChildView(0, 0, true, null, list).findViewById(R.id.myvote2)).getText().toString());
    }

    /** 60: 竞猜规则 shows the saved rule (getVoteRule); a new points-per-bet is saved with configVoteRule. */
    @Test
    public void setTheVoteRule() throws Exception {
        // The rule reply holds every value as a string, and the save request sends the values back
        // as strings too.
        loggedIn("13800000001");
        reply("getVoteRule", "{\"code\":\"100\",\"maxBets\":\"5\",\"pointsPerBet\":\"10\",\"deduct\":\"0\",\"capMargin\":\"0\","
                + "\"isPlayerJoin\":\"0\",\"isPlayerPriority\":\"0\",\"oneVsOneIsJoin\":\"0\",\"groupVsGroupIsJion\":\"0\"}");
        // Grid item 3 of the same menu opens the vote rule screen directly, without the
        // SimpleBackActivity host.
        team().<GridView>findViewById(R.id.mGridview).performItemClick(null, 3, 3);
        GroupVoteConfigActivity screen = Robolectric.buildActivity(GroupVoteConfigActivity.class, awaitStarted()).setup().get();
        assertEquals("G7", request("getVoteRule").getString("groupNo"));
        answered("getVoteRule");
        EditText points = screen.findViewById(R.id.points_per_vote);
        assertEquals("10", points.getText().toString());
        // Only points per bet is changed, so every other field is expected to go back as it was
        // loaded.
        points.setText("20");
        screen.findViewById(R.id.save_vote_rule).performClick();

        JSONObject sent = request("configVoteRule");
        assertEquals("G7", sent.getString("groupNo"));
        assertEquals("20", sent.getString("pointsPerBet"));
        // maxBets and isPlayerJoin are carried over from the loaded rule, so the save sends the
        // whole rule and not only the edited field.
        assertEquals("5", sent.getString("maxBets"));
        assertEquals("0", sent.getString("isPlayerJoin"));
        awaitToast("保存成功");
        // A successful save also closes the screen.
        assertTrue(screen.isFinishing());
    }

    /** 60: 批量竞猜 shows both sides of a match (getVoteDetail); a member added on the left is saved with batchChipIn at the per-bet points. */
    @Test
    public void betForOthersInABatch() throws Exception {
        loggedIn("13800000001");
        // In this detail fight 1 has no voters, and fight 2 already has one member with a count of
        // 2.
        reply("getVoteDetail", "{\"code\":\"100\",\"perBet\":10,\"maxBets\":5,\"votes\":[{\"fightId\":1,\"nickName\":\"Lee\",\"voteList\":[]},"
                + "{\"fightId\":2,\"nickName\":\"Kim\",\"voteList\":[{\"playerName\":\"13800000009\",\"nickName\":\"Ann\",\"count\":2}]}]}");
        // The batch screen takes round, vote, match and group from its extras, and getVoteDetail
        // is keyed by the match.
        VoteBatchActivity screen = Robolectric.buildActivity(VoteBatchActivity.class, new Intent(app, VoteBatchActivity.class)
                .putExtra("ballId", 9001L).putExtra("voteId", 3).putExtra("matchId", 41).putExtra("groupNo", "G7")).setup().get();
        assertEquals(41, request("getVoteDetail").getIntValue("matchId"));
        answered("getVoteDetail");
        assertEquals("Lee", ((TextView) screen.findViewById(R.id.player1)).getText().toString());
        assertEquals("Kim", ((TextView) screen.findViewById(R.id.player2)).getText().toString());
        // The add button on the left side starts a member picker, whose result is fed back through
        // receiveResult as a list of GolfPlayerBean under "players".
        screen.findViewById(R.id.mLaddleft).performClick();
        GolfPlayerBean member = new GolfPlayerBean();
        member.setUserName("13800000008");
        member.setNickName("Bo");
        ArrayList<GolfPlayerBean> picked = new ArrayList<>();
        picked.add(member);
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("players", picked));
        // The title's right button saves the batch.
        screen.findViewById(R.id.title_right_btn).performClick();

        JSONArray fights = request("batchChipIn").getJSONArray("fights");
        // fights follows the order of the detail reply: index 0 is fight 1, the left side, where
        // the picked member was added.
        assertEquals(1, fights.getJSONObject(0).getIntValue("fightId"));
        assertEquals("13800000008", fights.getJSONObject(0).getJSONArray("votes").getJSONObject(0).getString("userName"));
        // A newly added member is staked at one bet, the perBet of 10.
        assertEquals(10, fights.getJSONObject(0).getJSONArray("votes").getJSONObject(0).getIntValue("voteNo"));
        // The existing voter on fight 2 is sent as count × perBet, 2 × 10 = 20, so counts from the
        // detail are turned back into points when the batch is saved.
        assertEquals(20, fights.getJSONObject(1).getJSONArray("votes").getJSONObject(0).getIntValue("voteNo"));
        awaitToast("批量竞猜保存成功");
    }

    /** 60: 发起 on the team's 积分竞猜 lists the team's rounds (getStartVoteList); one opens its bet setup. */
    @Test
    public void startAVote() throws Exception {
        loggedIn("13800000001");
        // An empty vote list is enough here because only the page's add button is used.
        reply("getVoteBallList", "{\"code\":\"100\",\"voteList\":[]}");
        reply("getStartVoteList", "{\"code\":\"100\",\"info\":[{\"ballId\":9002,\"name\":\"Pine Hills\",\"playTime\":\"2099-12-21 08:00\","
                + "\"status\":1,\"groupNo\":\"G7\",\"userList\":[]}]}");
        team().<GridView>findViewById(R.id.mGridview).performItemClick(null, 10, 10);
        SimpleBackActivity votes = Robolectric.buildActivity(SimpleBackActivity.class, awaitStarted()).setup().get();
        answered("getVoteBallList");
        // The add button passes the team's group number on to the round list.
        votes.findViewById(R.id.addVote).performClick();
        Intent open = awaitStarted();
        assertEquals("G7", open.getStringExtra("groupNo"));
        SendVoteBallActivity rounds = Robolectric.buildActivity(SendVoteBallActivity.class, open).setup().get();
        JSONObject sent = request("getStartVoteList");
        assertEquals("G7", sent.getString("groupNo"));
        // The round list request carries status 2 alongside the group number.
        assertEquals(2, sent.getIntValue("status"));
        answered("getStartVoteList");
        ListView list = ((PullToRefreshListView) rounds.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 picks the only round, so position 0 of the refreshable list is not a data
        // row.
        list.performItemClick(null, 1, 1);
        Intent setup = awaitStarted();
        assertEquals(OutMatchQuizSetActivity.class.getName(), setup.getComponent().getClassName());
        // The setup screen receives the group number as belongId and the round as a LiveBallBean
        // under ballInfo inside the bundle extra.
        assertEquals("G7", setup.getStringExtra("belongId"));
        assertEquals(9002L, ((LiveBallBean) setup.getBundleExtra("bundle").getSerializable("ballInfo")).getBallId());
    }

    /** 60: 保存 on a 批量竞猜 whose detail was refused sends no batchChipIn. */
    @Test
    public void aRefusedBatchSendsNothing() throws Exception {
        loggedIn("13800000001");
        // A code other than 100 with a message is the refused detail this test depends on.
        reply("getVoteDetail", "{\"code\":\"101\",\"msg\":\"竞猜已结束\"}");
        VoteBatchActivity screen = Robolectric.buildActivity(VoteBatchActivity.class, new Intent(app, VoteBatchActivity.class)
                .putExtra("ballId", 9001L).putExtra("voteId", 3).putExtra("matchId", 41).putExtra("groupNo", "G7")).setup().get();
        answered("getVoteDetail");
        // Saving is attempted even though no detail was loaded.
        screen.findViewById(R.id.title_right_btn).performClick();
        settle();
        // Only the absence of a batchChipIn is asserted; no toast or screen state is checked for
        // the refusal.
        assertNull(server.last("batchChipIn"));
    }

    /** 60: 提交 on a bet whose amount is a lone "-" sends no chipIn and keeps the bet dialog open. */
    @Test
    public void aLoneMinusSignIsNotSubmitted() throws Exception {
        loggedIn("13800000004");
        reply("getVoteBallList", VOTES);
        reply("getBallVoteDetail", MATCHES);
        team().<GridView>findViewById(R.id.mGridview).performItemClick(null, 10, 10);
        SimpleBackActivity votes = Robolectric.buildActivity(SimpleBackActivity.class, awaitStarted()).setup().get();
        answered("getVoteBallList");
        ExpandableListView list = votes.findViewById(R.id.vote_exListView);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        rows.getGroupView(0, false, null, list).performClick();
        answered("getBallVoteDetail");
        rows.getChildView(0, 0, true, null, list).findViewById(R.id.vote2).performClick();
        Dialog bet = ShadowDialog.getLatestDialog();
        ((EditText) bet.findViewById(R.id.votes_ed)).setText("-");
        bet.findViewById(R.id.submitBtn).performClick();
        settle();
        assertNull(server.last("chipIn"));
        // The bet dialog is expected to stay showing after the refused submit.
        assertTrue(bet.isShowing());
    }
}
