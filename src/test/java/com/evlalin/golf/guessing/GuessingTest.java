package com.evlalin.golf.guessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CheckVoteModeActivity;
import com.evlalin.golf.activity.sub.FoundRoomActivity;
import com.evlalin.golf.activity.sub.RoomPasswordActivity;
import com.evlalin.golf.activity.sub.SetRoomActivity;
import com.evlalin.golf.activity.sub.VoteDescActivity;
import com.evlalin.golf.activity.sub.VoteHallActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The guessing hall and guessing rooms (jobs.md H, jobs 58 and 59), from the 竞猜大厅 entry.
 */
public class GuessingTest extends AppTestBase {

    private static final String HALL = "{\"code\":\"100\",\"data\":{\"ballsGuessHallList\":[{\"hallId\":7,\"ballsId\":501,"
            + "\"ballsName\":\"Spring Cup\",\"allGuessPlayers\":12,\"ballsAddress\":\"Pine Hills\",\"showStatus\":\"show\",\"guessStatus\":\"on\",\"endTime\":\"2099-12-20 09:00:00\"}]}}";

    /** 58: the hall lists the guessed events of queryhallguessballslist; one opens with its rooms (queryHallGuessMainList). */
    @Test
    public void browseTheHall() throws Exception {
        loggedIn("13800000003");
        reply("queryhallguessballslist", HALL);
        reply("queryHomeAdv", "{\"code\":\"100\",\"data\":{\"homePageList\":[]}}");
        reply("queryGroupGuessBallsList", "{\"code\":\"100\",\"data\":{\"groupBallsGuessList\":[]}}");
        reply("getVoteBallList", "{\"code\":\"100\",\"voteList\":[]}");
        reply("queryHallGuessMainList", "{\"code\":\"100\",\"data\":{\"ballsGuessMainList\":[{\"guessTitle\":\"Who wins\",\"total\":5,\"guessStatus\":\"on\",\"originator\":\"Lee\"}]}}");
        VoteHallActivity hall = Robolectric.buildActivity(VoteHallActivity.class, new Intent(app, VoteHallActivity.class)).setup().get();
        answered("queryhallguessballslist");
        // the 热门 tab asks for the hot events, the other tabs for their label
        assertTrue(server.received().stream().anyMatch(r -> r.name.equals("queryhallguessballslist")
                && "yes".equals(JSONObject.parseObject(r.body).getString("hotBalls"))));
        ListView events = ((PullToRefreshListView) hall.findViewById(R.id.listview)).getRefreshableView();
        TextView name = events.getAdapter().getView(1, null, events).findViewById(R.id.event_name);
        assertEquals("Spring Cup", name.getText().toString());
        events.performItemClick(null, 1, 1);
        Intent open = awaitStarted();
        assertEquals(VoteDescActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("hallId"));

        VoteDescActivity desc = Robolectric.buildActivity(VoteDescActivity.class, open).setup().get();
        answered("queryHallGuessMainList");
        assertEquals(7, request("queryHallGuessMainList").getIntValue("hallId"));
        ListView rooms = ((PullToRefreshListView) desc.findViewById(R.id.listview)).getRefreshableView();
        TextView title = rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.vote_title);
        assertEquals("Who wins", title.getText().toString());
    }

    /** 59: 准备竞猜 → 诚实奖竞猜: name, times and a password; 创建房间 sends launchHonestBallsGuess as a private room. */
    @Test
    public void createAnHonestRoom() throws Exception {
        loggedIn("13800000003");
        reply("launchHonestBallsGuess", "{\"code\":\"100\"}");
        reply("queryHomeAdv", "{\"code\":\"100\",\"data\":{\"homePageList\":[]}}");
        reply("queryHallGuessMainList", "{\"code\":\"100\",\"data\":{\"ballsGuessMainList\":[]}}");
        VoteDescActivity desc = Robolectric.buildActivity(VoteDescActivity.class, new Intent(app, VoteDescActivity.class)
                .putExtra("hallId", "7").putExtra("ballsName", "Spring Cup").putExtra("ballsId", 501L)
                .putExtra("endTime", "2099-12-20 09:00:00")).setup().get();
        desc.findViewById(R.id.Addroom).performClick();
        CheckVoteModeActivity mode = Robolectric.buildActivity(CheckVoteModeActivity.class, awaitStarted()).setup().get();
        mode.findViewById(R.id.mode_honest).performClick();
        SetRoomActivity room = Robolectric.buildActivity(SetRoomActivity.class, awaitStarted()).setup().get();
        room.findViewById(R.id.rooms).performClick();
        shadowOf(room).receiveResult(awaitStarted(), 11, new Intent().putExtra("info", "Honest at Pine"));
        room.findViewById(R.id.begin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        room.findViewById(R.id.end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        room.findViewById(R.id.newAdd).performClick();
        RoomPasswordActivity password = Robolectric.buildActivity(RoomPasswordActivity.class, awaitStarted()).setup().get();
        ((EditText) password.findViewById(R.id.password)).setText("8888");
        password.findViewById(R.id.next).performClick();
        FoundRoomActivity found = Robolectric.buildActivity(FoundRoomActivity.class, awaitStarted()).setup().get();
        assertEquals("Honest at Pine", ((TextView) found.findViewById(R.id.room_name)).getText().toString());
        assertEquals("8888", ((TextView) found.findViewById(R.id.room_password)).getText().toString());
        found.findViewById(R.id.keep).performClick();

        JSONObject sent = request("launchHonestBallsGuess");
        assertEquals(7, sent.getIntValue("hallId"));
        assertEquals(501L, sent.getLongValue("ballsId"));
        assertEquals("Honest at Pine", sent.getString("guessTitle"));
        assertEquals(2, sent.getIntValue("guessScope"));
        assertEquals("8888", sent.getString("password"));
        assertEquals("60", sent.getString("morePoint"));
        assertEquals("30", sent.getString("lessPoint"));
        answered("launchHonestBallsGuess");
        assertTrue(found.isFinishing());
        assertTrue(password.isFinishing());
        assertTrue(mode.isFinishing());
        assertTrue(room.isFinishing());
    }
}
