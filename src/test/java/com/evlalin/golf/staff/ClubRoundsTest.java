/*
 * Checks the staff club-round and member-score screens under Robolectric. Canned replies are set
 * per request name, and the test asserts the request fields sent and the views shown. One path
 * runs from the scoring menu through the club-round list to claiming a round. Another shows that
 * the round list survives the activity being recreated. A third enters a member's total from the
 * USGA screen, and the last shows that a reply without rounds leads to the list's no-data state.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ClubBallsActivity;
import com.evlalin.golf.activity.sub.ClubMemberActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.NewRecordActivity;
import com.evlalin.golf.activity.sub.RecordScoreAcitivty;
import com.evlalin.golf.activity.sub.RenLingActivity;
import com.evlalin.golf.activity.sub.UsgaActivity;
import com.evlalin.golf.widget.empty.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 88: staff claim a club round to score it, and enter a member's total on their behalf. */
public class ClubRoundsTest extends StaffTestBase {

    @Test
    public void claimAClubRound() throws Exception {
        MainActivity main = staffHome("12", "赛事记分");
        // A code of "4" to the scoring-ball query still leaves the scoring screen usable, with its
        // club-rounds entry tapped at 194.
        reply("queryScoringBall", "{\"code\":\"4\"}");
        tapMenu(main, "赛事记分");
        Intent open = awaitStarted();
        assertEquals(NewRecordActivity.class.getName(), open.getComponent().getClassName());
        // The club name reaches the scoring screen as an intent extra.
        assertEquals("湖畔球会", open.getStringExtra("clubName"));
        NewRecordActivity record = Robolectric.buildActivity(NewRecordActivity.class, open).setup().get();
        answered("queryScoringBall");
        record.findViewById(R.id.clubBalls).performClick();
        Intent balls = awaitStarted();
        assertEquals(ClubBallsActivity.class.getName(), balls.getComponent().getClassName());

        // One round in state "2" that is not yet claimed, so it can be claimed at 214.
        reply("queryClubBall", "{\"code\":\"100\",\"clubBalls\":[{\"ballId\":\"3301\",\"ballName\":\"周六例赛\","
                + "\"state\":\"2\",\"isClaim\":\"no\",\"showTime\":\"2026-12-19 08:00\",\"players\":[]}]}");
        ClubBallsActivity list = Robolectric.buildActivity(ClubBallsActivity.class, balls).setup().get();
        // The list asks for rounds in states 2, 4 and 6, sent as one comma-joined string.
        assertEquals("2,4,6", request("queryClubBall").getString("ballState"));
        answered("queryClubBall");
        PullToRefreshListView rounds = list.findViewById(R.id.listview);
        // Position 1, not 0: the pull-to-refresh list puts its header at position 0, so the first
        // round is item 1.
        rounds.getRefreshableView().performItemClick(null, 1, 1);
        Intent claim = awaitStarted();
        assertEquals(RenLingActivity.class.getName(), claim.getComponent().getClassName());

        reply("getBallInfo", "{\"code\":\"100\",\"initiator\":\"13800000001\",\"status\":2,"
                + "\"userList\":[{\"nickName\":\"王先生\",\"userName\":\"13800000001\"}],\"assists\":[]}");
        RenLingActivity ball = Robolectric.buildActivity(RenLingActivity.class, claim).setup().get();
        answered("getBallInfo");
        // The round's title shows the ballName carried over from the list row, not anything from
        // getBallInfo.
        assertEquals("周六例赛", ((TextView) ball.findViewById(R.id.course)).getText().toString());
        reply("claimBall", "{\"code\":\"100\"}");
        ball.findViewById(R.id.renling).performClick();
        // The claim sends the ballId "3301" of the row tapped.
        assertEquals("3301", request("claimBall").getString("ballId"));
        awaitToast("球局认领成功");
        // After a successful claim, both the cancel-claim and open-round buttons are shown.
        assertEquals(View.VISIBLE, ball.findViewById(R.id.canclerenling).getVisibility());
        assertEquals(View.VISIBLE, ball.findViewById(R.id.openball).getVisibility());
    }

    @Test
    public void theClubRoundsComeBackAfterTheScreenTurns() throws Exception {
        loggedIn("13900000012");
        reply("queryClubBall", "{\"code\":\"100\",\"clubBalls\":[{\"ballId\":\"3301\",\"ballName\":\"周六例赛\","
                + "\"state\":\"2\",\"isClaim\":\"no\",\"showTime\":\"2026-12-19 08:00\",\"players\":[]}]}");
        // the extras of the club-rounds entry (NewRecordActivity)
        ActivityController<ClubBallsActivity> balls = Robolectric.buildActivity(ClubBallsActivity.class,
                new Intent(app, ClubBallsActivity.class).putExtra("flag", "1")).setup();
        answered("queryClubBall");
        // Recreating destroys and rebuilds the activity as a screen turn would. The new instance
        // asks for the rounds again, so a second answer is awaited, served by the same canned
        // reply.
        balls.recreate();
        answered("queryClubBall");
        PullToRefreshListView rounds = balls.get().findViewById(R.id.listview);
        // A working tap after recreation proves the rebuilt list holds the round again.
        rounds.getRefreshableView().performItemClick(null, 1, 1);
        assertEquals(RenLingActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void enterAMembersTotal() throws Exception {
        MainActivity main = staffHome("12", "USGA差点指数");
        tapMenu(main, "USGA差点指数");
        Intent open = awaitStarted();
        assertEquals(UsgaActivity.class.getName(), open.getComponent().getClassName());
        UsgaActivity usga = Robolectric.buildActivity(UsgaActivity.class, open).setup().get();
        // The title's right button starts the score entry for a result, so it is read with
        // getNextStartedActivityForResult.
        usga.findViewById(R.id.title_right_btn).performClick();
        Intent enter = shadowOf(usga).getNextStartedActivityForResult().intent;
        assertEquals(RecordScoreAcitivty.class.getName(), enter.getComponent().getClassName());

        // the club's only course is taken, with its tees
        reply("queryGolfCourseTee", "{\"code\":\"100\",\"data\":{\"courseTeeList\":[{\"courseTeeId\":\"41\",\"teeName\":\"蓝Tee\"}]}}");
        RecordScoreAcitivty score = Robolectric.buildActivity(RecordScoreAcitivty.class, enter).setup().get();
        // courseId "7" and the course name come from the club's course, not from the tee reply,
        // which carries only tees.
        assertEquals("7", request("queryGolfCourseTee").getString("courseId"));
        answered("queryGolfCourseTee");
        assertEquals("湖景场", ((TextView) score.findViewById(R.id.courseName)).getText().toString());
        // Saving before a member is chosen only shows a toast.
        score.findViewById(R.id.save).performClick();
        awaitToast("请选择会员");

        score.findViewById(R.id.customName).performClick();
        Intent member = shadowOf(score).getNextStartedActivityForResult().intent;
        assertEquals(ClubMemberActivity.class.getName(), member.getComponent().getClassName());
        // Stands in for the member picker's answer; the customId "8801" is the value sent and
        // handed back at 278.
        shadowOf(score).receiveResult(member, Activity.RESULT_OK,
                new Intent().putExtra("nickName", "王先生").putExtra("customId", "8801"));
        score.findViewById(R.id.tee).performClick();
        // Picks the first and only tee in the dialog, whose id 41 is sent at 273.
        pickInDialog(0);
        score.findViewById(R.id.time).performClick();
        // The date dialog is confirmed unchanged, so 275 compares playTime with whatever the time
        // view shows rather than a fixed date.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        ((EditText) score.findViewById(R.id.totalPole)).setText("86");
        reply("saveClubMemberTotalPole", "{\"code\":\"100\"}");
        // Save needs the confirm dialog's positive button before saveClubMemberTotalPole is sent.
        score.findViewById(R.id.save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject sent = request("saveClubMemberTotalPole");
        assertEquals("8801", sent.getString("customId"));
        assertEquals("7", sent.getString("courseId"));
        assertEquals("41", sent.getString("courseTeeId"));
        assertEquals("86", sent.getString("totalPole"));
        assertEquals(((TextView) score.findViewById(R.id.time)).getText().toString(), sent.getString("playTime"));
        awaitToast("保存成功");
        // After a successful save the screen finishes and returns the member's customId in its
        // result intent.
        assertTrue(score.isFinishing());
        assertEquals("8801", shadowOf(score).getResultIntent().getStringExtra("customId"));
    }

    @Test
    public void aReplyWithoutRoundsShowsTheEmptyList() throws Exception {
        loggedIn("13900000012");
        // Code 100 but no clubBalls key at all.
        reply("queryClubBall", "{\"code\":\"100\"}");
        ClubBallsActivity balls = Robolectric.buildActivity(ClubBallsActivity.class,
                new Intent(app, ClubBallsActivity.class).putExtra("flag", "1")).setup().get();
        answered("queryClubBall");
        EmptyLayout empty = balls.findViewById(R.id.error_layout);
        // Polled, since the empty state is set once the reply has been handled.
        await(() -> empty.getErrorState() == EmptyLayout.NODATA && empty.getVisibility() == View.VISIBLE);
    }
}
