/*
 * Checks what the home, news, ranking and live hall screens show when the server refuses a request
 * or has nothing to return. Each test registers its replies, builds the screen, lets the named
 * requests through and then inspects visibility, the empty-state layout or placeholder text. The
 * shared @Before logs in one user before every test, so every screen is built with that user
 * logged in.
 */
package com.evlalin.golf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.GolfNewsActivity;
import com.evlalin.golf.activity.sub.LiveHallActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.RankingListActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.widget.empty.EmptyLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** What the home and discovery screens show when the server refuses or has nothing. */
public class EmptyRepliesTest extends AppTestBase {

    /**
     * Runs before each test, so the login is always in place before any screen is built.
     */
    @Before
    public void user() {
        loggedIn("13800000007");
    }

    @Test
    public void homeHidesTheSectionsTheServerRefuses() throws Exception {
        // Code 101 is returned for each of the three home sections, so each one is refused.
        reply("queryNewHomeGoodsList", "{\"code\":\"101\"}");
        reply("getGolfTaskList", "{\"code\":\"101\"}");
        reply("getHomeBallList", "{\"code\":\"101\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        answered("queryNewHomeGoodsList");
        answered("getGolfTaskList");
        answered("getHomeBallList");
        // Each refused section is hidden with GONE rather than shown empty.
        assertEquals(View.GONE, main.findViewById(R.id.goodsArea).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_mission).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.liveBallView).getVisibility());
    }

    @Test
    public void newsWithoutStoriesShowsTheNoDataPage() throws Exception {
        // Code 4 is the news reply that leads to the no-data page instead of a list.
        reply("queryHomeConsult", "{\"code\":\"4\"}");
        GolfNewsActivity news = Robolectric.buildActivity(GolfNewsActivity.class,
                new Intent(app, GolfNewsActivity.class)).setup().get();
        answered("queryHomeConsult");
        EmptyLayout empty = news.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The error layout becomes visible and is in its NODATA state.
        assertEquals(EmptyLayout.NODATA, empty.getErrorState());
    }

    @Test
    public void rankingsWithoutLeadersKeepTheirPlaces() throws Exception {
        // Code 100 with both ranking lists empty is a successful reply that has no leaders.
        reply("getPlayerEveryDayRankList", "{\"code\":\"100\",\"popularJournalList\":[],\"pointJournalList\":[]}");
        RankingListActivity ranks = Robolectric.buildActivity(RankingListActivity.class,
                new Intent(app, RankingListActivity.class)).setup().get();
        answered("getPlayerEveryDayRankList");
        // Empty places keep a placeholder name; first and fourth place are both checked.
        assertEquals("虚位以待", ((TextView) ranks.findViewById(R.id.nickName1)).getText().toString());
        assertEquals("虚位以待", ((TextView) ranks.findViewById(R.id.nickName4)).getText().toString());
        // Tapping the first popularity and points logos with no leader behind them is expected to
        // start nothing.
        ranks.findViewById(R.id.pop_logo1).performClick();
        ranks.findViewById(R.id.point_logo1).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void liveHallWithoutRoundsSaysSo() throws Exception {
        // Every list in the hall's replies is empty.
        reply("getMyGroupList", "{\"code\":\"100\",\"info\":[]}");
        reply("getFocusBallPlayerNew", "{\"code\":\"100\",\"players\":[]}");
        reply("getHomeBallsList", "{\"code\":\"100\",\"data\":{\"balls\":[]}}");
        LiveHallActivity hall = Robolectric.buildActivity(LiveHallActivity.class,
                new Intent(app, LiveHallActivity.class)).setup().get();
        // Only the followed-players reply is awaited before the no-data view and the footer text
        // are checked.
        answered("getFocusBallPlayerNew");
        assertEquals(View.VISIBLE, hall.findViewById(R.id.nodata).getVisibility());
        // The footer already says there is no more data after the first, empty load.
        assertEquals("没有更多数据", ((TextView) hall.findViewById(R.id.footerhint)).getText().toString());
    }
}
