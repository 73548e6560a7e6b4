/*
 * Checks the course-map gate in two places, the floating rangefinder button on a round's score
 * page and a course's track page, and checks how the hole-map page handles location fixes.
 * tapRangefinder builds the score page from scripted round replies, finds the floating button
 * among the window manager's views and taps it. It then checks that queryPlayerUseCourseMap
 * carries the ball and course ids; the scripted reply decides whether the map activity starts or a
 * MemberPayDialog shows. trackPage does the same for TrackDataActivity. The fix test calls the
 * page's JavaScript bridge directly and feeds simulated locations through the location manager's
 * shadow.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CejuActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.activity.sub.TrackDataActivity;
import com.evlalin.golf.dialog.MemberPayDialog;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.WebViewJavaScriptFunction2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The rangefinder button over the round's score page opens the hole map when the server
 * lets the player use the course map (queryPlayerUseCourseMap), else the membership offer ("cj");
 * the map page asks the position, and only a fix within 10 m is passed to it. A course's track
 * page shows its hole map to the same users only.
 */
@Config(qualifiers = "h1600dp")
public class RangefinderTest extends AppTestBase {

    /** Taps the floating rangefinder button of a player's score page. */
    private void tapRangefinder(String courseMapReply) throws Exception {
        loggedIn("13800000001").setNickName("老王");
        // Reuses the round from RecordScoresTest, whose courseId 7 is what the map query and the
        // map URL carry.
        reply("getBallInfo", RecordScoresTest.BALL);
        // Two holes with hole 1 current; that index becomes holeIndex=1 in the map URL.
        reply("getAllHoleResult", "{\"code\":\"100\",\"holeIndex\":\"1\",\"openHoleIndex\":1,\"currentHoleIndex\":1,"
                + "\"holes\":[{\"index\":1,\"name\":\"A1\",\"par\":4},{\"index\":2,\"name\":\"A2\",\"par\":3}],"
                + "\"scores\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"score\":[]},{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"score\":[]}]}");
        reply("getBallGroupInfo", "{\"code\":\"100\",\"data\":{\"result\":\"\"}}");
        reply("queryPlayerUseCourseMap", courseMapReply);
        // The courseMapReply passed in is already scripted, so the gate's answer is fixed before
        // the page is built.
        NewMatchDetailActivity round = Robolectric.buildActivity(NewMatchDetailActivity.class,
                new Intent(app, NewMatchDetailActivity.class).putExtra("ballId", 88L)).setup().get();
        answered("getAllHoleResult");
        // The floating button lives in a view added through the window manager, not in the
        // activity's content, so every view held by the shadow window manager is searched. If
        // several views hold the id, the last one found wins.
        View button = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(round.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.floating_button) != null) {
                button = v.findViewById(R.id.floating_button);
            }
        }
        // If no view holds the button, button stays null and the test fails here.
        button.performClick();
        // The query carries ball 88 from the intent and course 7 from BALL.
        JSONObject asked = request("queryPlayerUseCourseMap");
        assertEquals("88", asked.getString("ballId"));
        assertEquals("7", asked.getString("courseId"));
        answered("queryPlayerUseCourseMap");
    }

    @Test
    public void theHoleMapOpensForAPlayerAllowedTheCourseMap() throws Exception {
        // Code "100" grants the course map.
        tapRangefinder("{\"code\":\"100\"}");
        Intent map = awaitStarted();
        assertEquals(CejuActivity.class.getName(), map.getComponent().getClassName());
        // The URL joins the course id, the current hole and the logged-in user name.
        assertTrue(map.getStringExtra("url").contains("courseId=7&holeIndex=1&userName=13800000001"));
    }

    @Test
    public void aPlayerNotAllowedTheCourseMapIsOfferedMembership() throws Exception {
        // Any reply other than "100" is tested only with code 20, which leads to the membership
        // dialog.
        tapRangefinder("{\"code\":\"20\",\"msg\":\"非会员\"}");
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof MemberPayDialog);
        assertTrue(gate.isShowing());
        // The refusal must not also start the map page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theMapPageGetsOnlyAPreciseFix() throws Exception {
        loggedIn("13800000001");
        // Both location permissions are granted so the page's position request can register a
        // listener.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CejuActivity map = Robolectric.buildActivity(CejuActivity.class, new Intent(app, CejuActivity.class)
                .putExtra("url", "http://127.0.0.1/golf/GolfMap/#/holeMap?courseId=7&holeIndex=1")).setup().get();
        WebView page = map.findViewById(R.id.webview);
        // The page loads the URL it was given unchanged.
        assertEquals("http://127.0.0.1/golf/GolfMap/#/holeMap?courseId=7&holeIndex=1", shadowOf(page).getLastLoadedUrl());
        // the page asks one position through its bridge
        ((WebViewJavaScriptFunction2) shadowOf(page).getJavascriptInterface("AndroidFunction")).getLocation();
        settle();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Exactly one listener is registered for the single request made through the bridge.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        // Accuracy 35 m is above 10 m, so this fix is dropped and the loaded URL stays the page
        // URL.
        shadowOf(locations).simulateLocation(fix(22.61, 114.02, 35));
        settle();
        assertEquals("http://127.0.0.1/golf/GolfMap/#/holeMap?courseId=7&holeIndex=1", shadowOf(page).getLastLoadedUrl());
        // Accuracy 6 m is within 10 m, so latitude and longitude are passed joined as
        // "22.62,114.03" to setLatlng through a javascript: URL.
        shadowOf(locations).simulateLocation(fix(22.62, 114.03, 6));
        await(() -> shadowOf(page).getLastLoadedUrl().equals("javascript:setLatlng('22.62,114.03')"));
    }

    /**
     * Stamps the fix with the current wall clock and elapsed-realtime clock so that code checking
     * its age sees it as fresh.
     */
    private static Location fix(double lat, double lng, float accuracy) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(accuracy);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    private TrackDataActivity trackPage(String courseMapReply) throws Exception {
        loggedIn("13800000001");
        // An empty hole list keeps the page's own content out of the way of the map checks.
        reply("getCourseHoleList", "{\"code\":\"100\",\"data\":{\"list\":[]}}");
        reply("queryPlayerUseCourseMap", courseMapReply);
        // the extras of the course list's track button (FindStadiumListActivity)
        TrackDataActivity page = Robolectric.buildActivity(TrackDataActivity.class, new Intent(app, TrackDataActivity.class)
                .putExtra("courseName", "观澜湖").putExtra("courseId", "7")).setup().get();
        // The track page sends the course id taken from its extra.
        assertEquals("7", request("queryPlayerUseCourseMap").getString("courseId"));
        answered("queryPlayerUseCourseMap");
        return page;
    }

    @Test
    public void theTrackPagesMapIsForUsersAllowedTheCourseMap() throws Exception {
        TrackDataActivity page = trackPage("{\"code\":\"100\"}");
        WebView map = page.findViewById(R.id.map);
        assertEquals(View.VISIBLE, map.getVisibility());
        // The track map is the same hole-map page with hole 1 and readOnly=1, and without a user
        // name.
        assertTrue(shadowOf(map).getLastLoadedUrl().contains("courseId=7&holeIndex=1&readOnly=1"));
    }

    @Test
    public void theTrackPageOffersMembershipInsteadOfTheMap() throws Exception {
        TrackDataActivity page = trackPage("{\"code\":\"20\",\"msg\":\"非会员\"}");
        // When refused, the map is hidden and the not-member panel shows in its place.
        assertEquals(View.GONE, page.findViewById(R.id.map).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.notMember).getVisibility());
        // The membership dialog shows as soon as the page is refused, without any tap.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberPayDialog);
        // The dialog is dismissed first so the next check can only pass if buyMember shows one
        // again.
        ShadowDialog.getLatestDialog().dismiss();
        page.findViewById(R.id.buyMember).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberPayDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
