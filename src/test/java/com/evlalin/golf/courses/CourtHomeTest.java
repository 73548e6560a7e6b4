/*
 * Opens the course home page with a title and busiId, then checks the three start-up requests and
 * what they fill in: the club detail, the weather at the club's location and the club's events.
 * Because the club replies teeTimeOpen yes, the verification button is expected to open member
 * verification for the same club.
 */
package com.evlalin.golf.courses;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CourtHomeActivity;
import com.evlalin.golf.activity.sub.MemberCheckActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A course's home page (opened from the home tab's course areas with title and busiId)
 * asks for the club (getHomeClubDetail), then the weather at its location (getCourseWeather) and
 * the club's events (getCubRelateBallsList), and shows them; member verification opens once the
 * club has tee times open.
 */
public class CourtHomeTest extends AppTestBase {

    @Test
    public void theClubItsWeatherAndEventsAreShown() throws Exception {
        loggedIn("13800000001");
        // The location value is passed on unchanged as the weather call's courseId, and
        // teeTimeOpen yes enables the verification path tested at the end.
        reply("getHomeClubDetail", "{\"code\":\"100\",\"data\":{\"location\":\"101280601\",\"teeTimeOpen\":\"yes\"}}");
        reply("getCourseWeather", "{\"result\":{\"templow\":\"15\",\"temphigh\":\"24\",\"img\":\"1\"}}");
        reply("getCubRelateBallsList", "{\"code\":\"100\",\"data\":{\"info\":[{\"ballsApplyName\":\"春季会员杯\","
                + "\"startTime\":\"2026-04-01 08:00\",\"address\":\"观澜湖\",\"players\":\"36\",\"type\":\"ballsApply\"}]}}");

        // busiId is put in as the int 12 but is expected as the string "12" in both club requests
        // and in the extra passed to verification.
        CourtHomeActivity home = Robolectric.buildActivity(CourtHomeActivity.class,
                new Intent(app, CourtHomeActivity.class).putExtra("title", "北区").putExtra("busiId", 12)).setup().get();
        assertEquals("12", request("getHomeClubDetail").getString("clubId"));
        // The weather request is read as a query string instead of a JSON body, so it is awaited
        // and then its query is compared whole.
        await(() -> server.last("getCourseWeather") != null);
        assertEquals("courseId=101280601", server.last("getCourseWeather").query);
        assertEquals("12", request("getCubRelateBallsList").getString("clubId"));
        TextView temp = home.findViewById(R.id.temperature);
        // The temperature reads templow then temphigh, each followed by ℃ and joined by ~, so 15
        // and 24 give "15℃~24℃".
        await(() -> "15℃~24℃".equals(temp.getText().toString()));
        ViewGroup events = home.findViewById(R.id.court_live);
        // One event in info gives exactly one child view in court_live, and its name and player
        // count are read from that row.
        await(() -> events.getChildCount() == 1);
        assertEquals("春季会员杯", ((TextView) events.getChildAt(0).findViewById(R.id.event_name)).getText().toString());
        assertEquals("36", ((TextView) events.getChildAt(0).findViewById(R.id.player_number)).getText().toString());

        home.findViewById(R.id.Verification).performClick();
        Intent check = awaitStarted();
        assertEquals(MemberCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals("12", check.getStringExtra("clubId"));
    }
}
