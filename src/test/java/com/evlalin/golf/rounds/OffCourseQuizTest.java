/*
 * Covers the off-course quiz flow: the quiz list screen, the launch screen it opens and the result
 * screen. round builds the LiveBallBean every test passes in, and quizList opens the list with it.
 * In the main test the list finds no quiz and starts the launch screen. It is then handed that
 * screen's RESULT_OK, so it reloads its games from a new reply. The no-team test shows the launch
 * screen refusing to start without a group name.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.BallVoteResultActivity;
import com.evlalin.golf.activity.sub.OutMatchQuizSetActivity;
import com.evlalin.golf.activity.sub.SendVoteActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * A round with no quiz yet opens the quiz launch screen at once; the quiz starts for the
 * round's team (startVote) and the quiz list then shows the off-course games
 * (getOutAddMatchList). A quiz needs a team. The quiz result lists each game and the
 * initiator's total (getBallVoteResult).
 */
public class OffCourseQuizTest extends AppTestBase {

    /**
     * Parses the round from JSON with ballId 88, team G7 and a fixed voteInitiator; a null
     * groupName leaves the field out entirely, which gives a round without a team.
     */
    private static LiveBallBean round(int status, String groupName) {
        return JSONObject.parseObject("{\"ballId\":88,\"status\":" + status + ",\"groupNo\":\"G7\","
                + (groupName == null ? "" : "\"groupName\":\"" + groupName + "\",")
                + "\"course\":\"观澜湖\",\"playTime\":\"2026-12-20 08:00\",\"playTimeTrue\":\"2026-12-20 08:00\",\"voteInitiator\":\"13800000001\","
                + "\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\"},{\"userName\":\"13800000002\",\"nickName\":\"小李\"}]}", LiveBallBean.class);
    }

    /** The quiz list, opened as a team's quiz hall (sendVoteBallFragment) opens it. */
    private ActivityController<OutMatchQuizSetActivity> quizList(LiveBallBean ball) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ballInfo", ball);
        // The round goes in a Bundle under ballInfo, itself under the bundle extra, with belongId
        // G7 matching the round's groupNo.
        Intent intent = new Intent(app, OutMatchQuizSetActivity.class).putExtra("bundle", bundle).putExtra("belongId", "G7");
        return Robolectric.buildActivity(OutMatchQuizSetActivity.class, intent).setup();
    }

    @Test
    public void aQuizIsStartedForTheTeamAndItsGamesListed() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getPlayerRoleInGroup", "{\"code\":\"100\",\"role\":3}");
        // A code 4 reply from getOutAddMatchList means no quiz yet, and with it the list starts
        // SendVoteActivity on its own.
        reply("getOutAddMatchList", "{\"code\":\"4\"}");
        ActivityController<OutMatchQuizSetActivity> controller = quizList(round(1, "周末队"));
        Intent launch = awaitStarted();
        assertEquals(SendVoteActivity.class.getName(), launch.getComponent().getClassName());

        // The launch screen is built from the intent the list started, so it gets the round the
        // list was given.
        SendVoteActivity screen = Robolectric.buildActivity(SendVoteActivity.class, launch).setup().get();
        assertEquals("周末队", ((TextView) screen.findViewById(R.id.vote_group1)).getText().toString());
        screen.findViewById(R.id.startVote).performClick();
        JSONObject sent = request("startVote");
        assertEquals(88, sent.getIntValue("ballId"));
        assertEquals("G7", sent.getString("groupNo"));
        assertEquals(1, sent.getIntValue("voteType"));
        assertEquals("13800000001", sent.getString("initiator"));
        // The deadline is the round's playTime with seconds appended.
        assertEquals("2026-12-20 08:00:00", sent.getString("deadline"));
        await(screen::isFinishing);
        // The launch screen ends with RESULT_OK, which the test hands back to the list below.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // back on the list the quiz is running: its games are asked again and shown
        reply("getOutAddMatchList", "{\"code\":\"100\",\"voteId\":\"9\",\"info\":["
                + "{\"matchId\":\"41\",\"mode\":\"二人比杆\",\"players\":\"老王 vs 小李\",\"rule\":\"每杆10分\",\"content\":\"\"}]}");
        // Delivering the result makes the list ask getOutAddMatchList again, now answered with a
        // running quiz (voteId 9) and one game.
        shadowOf(controller.get()).receiveResult(launch, Activity.RESULT_OK, new Intent());
        LinearLayout games = controller.get().findViewById(R.id.set_list);
        await(() -> games.getChildCount() == 1);
        View game = games.getChildAt(0);
        assertEquals("二人比杆", ((TextView) game.findViewById(R.id.playmodel)).getText().toString());
        assertEquals("老王 vs 小李", ((TextView) game.findViewById(R.id.players)).getText().toString());
        // With a quiz running, the add button offers to add an off-course game.
        assertEquals("添加场外竞猜比赛", ((TextView) controller.get().findViewById(R.id.addRule)).getText().toString());
    }

    @Test
    public void aQuizWithoutATeamIsNotStarted() throws Exception {
        loggedIn("13800000001");
        // round(1, null) has no groupName, so startVote is refused with a toast. settle lets any
        // pending request go out before the check that none was sent.
        Intent intent = new Intent(app, SendVoteActivity.class).putExtra("matchInfo", round(1, null));
        SendVoteActivity screen = Robolectric.buildActivity(SendVoteActivity.class, intent).setup().get();
        screen.findViewById(R.id.startVote).performClick();
        awaitToast("请选择球队");
        settle();
        assertNull(server.last("startVote"));
    }

    @Test
    public void theQuizResultShowsTheGamesAndTheInitiatorsTotal() throws Exception {
        loggedIn("13800000001");
        reply("getBallVoteResult", "{\"code\":\"100\",\"voteName\":\"老王\",\"allResult\":\"120\",\"ballVoteResultList\":[],"
                + "\"matchs\":[{\"matchId\":41,\"rule\":\"二人比杆 每杆10分\",\"votes\":[]}]}");
        // the extras of the scorecard's quiz-result menu (MatchLiveEditActivity)
        BallVoteResultActivity screen = Robolectric.buildActivity(BallVoteResultActivity.class,
                new Intent(app, BallVoteResultActivity.class).putExtra("ballId", 88L)).setup().get();
        assertEquals(88, request("getBallVoteResult").getIntValue("ballId"));
        TextView total = screen.findViewById(R.id.finalRs);
        // The total line joins the initiator from voteName and allResult 120.
        await(() -> total.getText().toString().equals("竞猜发起人【老王】最后合计: 120"));
        ExpandableListView games = screen.findViewById(R.id.expListView);
        // the game, then the round's summary
        assertEquals(2, games.getExpandableListAdapter().getGroupCount());
        // Group 0 is the game, and its rule text is shown as given.
        View game = games.getExpandableListAdapter().getGroupView(0, false, null, games);
        assertEquals("二人比杆 每杆10分", ((TextView) game.findViewById(R.id.rule)).getText().toString());
    }
}
