/*
 * Opens the live hall against canned replies, checks the query it sends for the followed players'
 * rounds, and checks that picking a row opens the round page with that round's id. The second test
 * closes the hall, sends the refreshBallsList broadcast and counts getHomeBallsList requests to
 * show that only the first load reached the server.
 */
package com.evlalin.golf.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.LiveHallActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.fragment.clubroom.GameFragment3;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.widget.empty.EmptyLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The live hall lists the rounds of the players one follows and opens a round. */
public class LiveHallTest extends AppTestBase {

    @Test
    public void followedPlayersRoundsAreListedAndOpen() throws Exception {
        loggedIn("13800000003");
        reply("getMyGroupList", "{\"code\":\"100\",\"info\":[{\"groupNo\":\"G1\",\"groupName\":\"周末队\"}]}");
        reply("getFocusBallPlayerNew", "{\"code\":\"100\",\"players\":[{\"ballId\":88,\"playerName\":\"13800000009\","
                + "\"nickName\":\"老王\",\"course\":\"观澜湖\",\"total\":\"36\",\"hole\":\"9\",\"status\":4,"
                + "\"toPar\":\"+1\",\"preTotal\":\"--\",\"currentTotal\":\"-1\"}]}");
        reply("getFoucsBallCourse", "{\"code\":\"100\",\"courseList\":[{\"id\":3,\"shortName\":\"观澜湖\"}]}");
        reply("getHomeBallsList", "{\"code\":\"100\",\"data\":{\"balls\":[]}}");

        LiveHallActivity hall = Robolectric.buildActivity(LiveHallActivity.class,
                new Intent(app, LiveHallActivity.class)).setup().get();
        // Expected query: sort "2", focusPlayer "no" and the two scopes; comparing the
        // toJSONString output makes their order and quoting part of the check.
        JSONObject query = request("getFocusBallPlayerNew");
        assertEquals("2", query.getString("sort"));
        assertEquals("no", query.getString("focusPlayer"));
        assertEquals("[{\"scope\":\"3\"},{\"scope\":\"1\"}]", query.getJSONArray("scopes").toJSONString());
        answered("getFocusBallPlayerNew");

        ListView names = hall.findViewById(R.id.mNameListView);
        // getView is called on the adapter directly, so the row is built and checked without
        // relying on the list having been laid out.
        assertEquals("老王", ((TextView) names.getAdapter().getView(0, null, names).findViewById(R.id.name)).getText().toString());
        // Position 0 is the only row; its ballId 88 must arrive as a long extra, and
        // getLongExtra's default of 0 would show a missing one.
        names.performItemClick(null, 0, 0);
        Intent round = awaitStarted();
        assertEquals(NewMatchDetailActivity.class.getName(), round.getComponent().getClassName());
        assertEquals(88L, round.getLongExtra("ballId", 0));
    }

    /** 15: once the live hall is closed, a change to an event no longer reloads its events page. */
    @Test
    public void aClosedLiveHallNoLongerReloadsItsEvents() throws Exception {
        loggedIn("13800000003");
        reply("getHomeBallsList", "{\"code\":\"100\",\"data\":{\"balls\":[]}}");
        ActivityController<LiveHallActivity> hall = Robolectric.buildActivity(LiveHallActivity.class,
                new Intent(app, LiveHallActivity.class)).setup();
        GameFragment3 events = (GameFragment3) hall.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameFragment3).findFirst().get();
        // The NODATA state shows the events page has handled its empty getHomeBallsList reply, so
        // the one expected request is already recorded.
        await(() -> ((EmptyLayout) events.getView().findViewById(R.id.error_layout)).getErrorState() == EmptyLayout.NODATA);
        settle();
        // The back button is pressed before the lifecycle is driven to destroy, so both the
        // screen's own close path and the teardown run before the broadcast.
        hall.get().findViewById(R.id.title_back_butn).performClick();
        hall.pause().stop().destroy();
        app.sendBroadcast(new Intent("refreshBallsList"));
        settle();
        // A count of 1 is the load made at setup; a reload caused by the broadcast would make it
        // 2.
        assertEquals(1, server.received().stream().filter(r -> "getHomeBallsList".equals(r.name)).count());
    }
}
