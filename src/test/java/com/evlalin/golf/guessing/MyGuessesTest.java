/*
 * Checks the lists of guesses a user has joined and of a day's vote results, each filled from a
 * stubbed server reply. A test opens the screen (directly or from the hall's title button), waits
 * for the reply to be handled, then reads rows through the list adapter and follows a row click to
 * the Intent it starts. The results test also restarts the stub to check the empty page shown when
 * the server refuses.
 */
package com.evlalin.golf.guessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AllVoteResultActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.MyGuessingActivity;
import com.evlalin.golf.activity.sub.VoteHallActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * My guesses and vote results.
 */
public class MyGuessesTest extends AppTestBase {

    /** 61: 竞猜大厅 → 我的竞猜 lists the open guesses I joined (queryMyGuessMainList, mode 1); one opens its H5 page. */
    @Test
    public void openMyGuess() throws Exception {
        loggedIn("13800000003");
        // One open guess; its guessMainId 66 and ballsId 501 are the values later expected in the
        // H5 page address.
        reply("queryMyGuessMainList", "{\"code\":\"100\",\"data\":{\"ballsGuessMainList\":[{\"guessMainId\":66,\"ballsId\":501,"
                + "\"guessTitle\":\"Who wins\",\"endTime\":\"2099-12-20 09:00\",\"guessStatus\":\"on\",\"awardStatus\":\"\",\"selectAnswer\":\"Lee\"}]}}");
        // the hall behind, with nothing on it
        reply("queryhallguessballslist", "{\"code\":\"100\",\"data\":{\"ballsGuessHallList\":[]}}");
        reply("queryGroupGuessBallsList", "{\"code\":\"100\",\"data\":{\"groupBallsGuessList\":[]}}");
        reply("queryHomeAdv", "{\"code\":\"100\",\"data\":{\"homePageList\":[]}}");
        reply("getVoteBallList", "{\"code\":\"100\",\"voteList\":[]}");
        // The hall needs its own replies to be built at all, though only its title button is used
        // here.
        VoteHallActivity hall = Robolectric.buildActivity(VoteHallActivity.class, new Intent(app, VoteHallActivity.class)).setup().get();
        hall.findViewById(R.id.title_right_btn).performClick();
        MyGuessingActivity mine = Robolectric.buildActivity(MyGuessingActivity.class, awaitStarted()).setup().get();
        answered("queryMyGuessMainList");
        assertTrue(server.received().stream().anyMatch(r -> r.name.equals("queryMyGuessMainList")
                && JSONObject.parseObject(r.body).getIntValue("guessMode") == 1));
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is the first guess, because the refreshable list puts its header view at
        // position 0.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Who wins", ((TextView) row.findViewById(R.id.guess_name)).getText().toString());
        // The end time is shown as given in the reply, after a fixed prefix.
        assertEquals("截止时间:2099-12-20 09:00", ((TextView) row.findViewById(R.id.guess_end_time)).getText().toString());
        list.performItemClick(null, 1, 1);
        Intent page = awaitStarted();
        assertEquals(CommonBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The page address is built from the logged-in user name and the row's guessMainId and
        // ballsId, in that order.
        assertTrue(page.getStringExtra("url").contains("GuessingCompetition.html?userName=13800000003&guessMainId=66&ballsId=501"));
    }

    /** 61: 查看竞猜结果 of a day lists every member's votes and result (getAllVoteResult); a refused reply shows the empty page. */
    @Test
    public void seeTheDaysResults() throws Exception {
        loggedIn("13800000001");
        reply("getAllVoteResult", "{\"code\":\"100\",\"info\":[{\"nickName\":\"Lee\",\"playerName\":\"13800000001\",\"status\":1,\"voteNo\":\"30\",\"voteResult\":\"+60\"}]}");
        Intent open = new Intent(app, AllVoteResultActivity.class).putExtra("groupNo", "G7").putExtra("dateStr", "2026-12-14");
        AllVoteResultActivity screen = Robolectric.buildActivity(AllVoteResultActivity.class, open).setup().get();
        // groupNo and dateStr are taken from the Intent extras and sent unchanged.
        JSONObject sent = request("getAllVoteResult");
        assertEquals("G7", sent.getString("groupNo"));
        assertEquals("2026-12-14", sent.getString("dateStr"));
        answered("getAllVoteResult");
        ListView list = screen.findViewById(R.id.listView);
        // This is a plain ListView with no header, so the first member is at position 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lee", ((TextView) row.findViewById(R.id.nickName)).getText().toString());
        assertEquals("+60", ((TextView) row.findViewById(R.id.voteResult)).getText().toString());

        server.stop();
        // The stub restarts on the same port, so the app's requests still reach it, and the
        // refusing reply below is the only one given for getAllVoteResult.
        server = stub.StubServer.start(server.port(), data.getRoot());
        reply("getAllVoteResult", "{\"code\":\"4\"}");
        AllVoteResultActivity refused = Robolectric.buildActivity(AllVoteResultActivity.class, open).setup().get();
        answered("getAllVoteResult");
        // A reply with a code other than 100 shows the empty page and hides the list, instead of a
        // list with no rows.
        assertEquals(View.VISIBLE, refused.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.listView).getVisibility());
    }
}
