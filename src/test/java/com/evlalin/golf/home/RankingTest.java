/*
 * Opens the daily rankings screen with a queued leader list and checks where each name lands. It
 * then follows the points-ranking button to the menu screen, and the menu's day button to the
 * browser screen, checking each Intent along the way. The final URL is the configured page with
 * the logged-in user's name appended.
 */
package com.evlalin.golf.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.PointRankingActivity;
import com.evlalin.golf.activity.sub.RankingListActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The day's leaders on the rankings screen, and a points ranking page (H5). */
public class RankingTest extends AppTestBase {

    @Test
    public void leadersAreShownAndThePointsRankingPageOpens() throws Exception {
        loggedIn("13800000004");
        // One popular leader and two points leaders. The asserts below show the popular list
        // filling nickName1 and the points list filling nickName4 and nickName5.
        reply("getPlayerEveryDayRankList", "{\"code\":\"100\","
                + "\"popularJournalList\":[{\"nickName\":\"小李\",\"playerName\":\"13800000011\",\"logo\":\"\"}],"
                + "\"pointJournalList\":[{\"nickName\":\"老张\",\"playerName\":\"13800000012\",\"logo\":\"\"},"
                + "{\"nickName\":\"阿强\",\"playerName\":\"13800000013\",\"logo\":\"\"}]}");

        RankingListActivity ranks = Robolectric.buildActivity(RankingListActivity.class,
                new Intent(app, RankingListActivity.class)).setup().get();
        // The rank request is sent under the logged-in user's name.
        assertEquals("13800000004", request("getPlayerEveryDayRankList").getString("userName"));
        answered("getPlayerEveryDayRankList");
        assertEquals("小李", ((TextView) ranks.findViewById(R.id.nickName1)).getText().toString());
        assertEquals("老张", ((TextView) ranks.findViewById(R.id.nickName4)).getText().toString());
        assertEquals("阿强", ((TextView) ranks.findViewById(R.id.nickName5)).getText().toString());

        ranks.findViewById(R.id.pointrank).performClick();
        Intent points = awaitStarted();
        assertEquals(PointRankingActivity.class.getName(), points.getComponent().getClassName());
        // Robolectric does not start the next activity on its own, so the recorded Intent is used
        // to build it by hand.
        PointRankingActivity menu = Robolectric.buildActivity(PointRankingActivity.class, points).setup().get();
        menu.findViewById(R.id.day_point).performClick();
        Intent page = awaitStarted();
        assertEquals(CommonBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The URL is the string resource followed by "?userName=" and the logged-in user, for
        // example resource + "?userName=13800000004".
        assertEquals(app.getString(R.string.playerPointDayRank) + "?userName=13800000004", page.getStringExtra("url"));
    }
}
