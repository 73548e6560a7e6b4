/*
 * Checks how the featured events list routes a tap by the entry's type and initiator. One reply
 * holds three entries: a registration started by the logged-in user, one started by another user,
 * and a web page. The list asks for page 1 and shows the title passed in its intent, and each tap
 * is checked, in row order, against the intent it starts.
 */
package com.evlalin.golf.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.HighQualityBallsActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The featured events list opens an entry by its type and initiator; web entries carry the user. */
public class FeaturedEventsRoutingTest extends AppTestBase {

    @Test
    public void eachEntryOpensItsOwnScreen() throws Exception {
        loggedIn("13800000008");
        // The first entry's initiator is the logged-in user and the second's is not; that
        // difference alone picks the screen each one opens.
        reply("getPageHighQualityBallsList", "{\"code\":\"100\",\"data\":{\"balls\":["
                + "{\"type\":\"ballsApply\",\"ballsApplyId\":\"31\",\"initiator\":\"13800000008\",\"title\":\"我的报名\"},"
                + "{\"type\":\"ballsApply\",\"ballsApplyId\":\"32\",\"initiator\":\"13800000099\",\"title\":\"球会杯报名\"},"
                + "{\"type\":\"h5\",\"htmlUrl\":\"https://events.example/cup?id=3\",\"title\":\"专题\",\"memo\":\"精彩回顾\"}]}}");
        Intent open = new Intent(app, HighQualityBallsActivity.class);
        open.putExtra("title", "精彩赛事");
        HighQualityBallsActivity featured = Robolectric.buildActivity(HighQualityBallsActivity.class, open).setup().get();
        // The first load asks for page 1.
        assertEquals(1, request("getPageHighQualityBallsList").getIntValue("page"));
        answered("getPageHighQualityBallsList");
        assertEquals("精彩赛事", ((TextView) featured.findViewById(R.id.title_center_tv)).getText().toString());
        ListView list = ((PullToRefreshListView) featured.findViewById(R.id.listview)).getRefreshableView();

        // Rows start at position 1 of the refreshable view, so position 1 is the first entry.
        list.performItemClick(null, 1, 1);
        Intent own = awaitStarted();
        // A registration the user initiated opens the edit screen for that ballsApplyId.
        assertEquals(EventModifyActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("31", own.getStringExtra("ballsApplyId"));

        list.performItemClick(null, 2, 2);
        Intent other = awaitStarted();
        assertEquals(EventRegistrationDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("32", other.getStringExtra("ballsApplyId"));
        // Another user's registration opens the detail screen instead, with flag 1.
        assertEquals(1, other.getIntExtra("flag", 0));

        list.performItemClick(null, 3, 3);
        Intent page = awaitStarted();
        assertEquals(CommonBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The web entry's url gets the user name added as one more query parameter, joined with &
        // because the url already has a query.
        assertEquals("https://events.example/cup?id=3&userName=13800000008", page.getStringExtra("url"));
    }
}
