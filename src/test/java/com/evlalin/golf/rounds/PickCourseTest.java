/*
 * Checks that the course picker sends the device's last known location to findNearbyGolfCourse,
 * lists the nearby courses with their distances, and returns the tapped course to its caller. The
 * test grants location permission and plants a network-provider fix before it builds the screen.
 * The common-courses reply is empty, so only the nearby page ever has course rows, and visibleList
 * finds that page by walking the pager's views.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The course picker opens on the courses near the device's location fix
 * (findNearbyGolfCourse); tapping one returns it to the caller.
 */
@Config(qualifiers = "h1600dp")
public class PickCourseTest extends AppTestBase {

    @Test
    public void aNearbyCourseIsPicked() throws Exception {
        loggedIn("13800000001");
        // Two nearby courses, ids 7 and 9; their order in the reply is the order of the rows below
        // the header.
        reply("findNearbyGolfCourse", "{\"code\":\"100\",\"courseList\":["
                + "{\"id\":\"7\",\"name\":\"深圳观澜湖高尔夫球会\",\"shortName\":\"观澜湖\",\"address\":\"深圳龙华\",\"line\":\"3.2\",\"courseMaintain\":\"正常状态\",\"greenSpeed\":\"10\",\"avgScore\":\"4.5\"},"
                + "{\"id\":\"9\",\"name\":\"东莞峰景高尔夫球会\",\"shortName\":\"峰景\",\"address\":\"东莞\",\"line\":\"35\",\"courseMaintain\":\"正常状态\",\"greenSpeed\":\"9.5\",\"avgScore\":\"4.2\"}]}");
        // An empty common list keeps that page's ListView at its header row alone, so visibleList
        // cannot pick it.
        reply("findCommonGolfCourse", "{\"code\":\"100\",\"courseList\":[]}");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(114.05);
        fix.setLatitude(22.71);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The fix is planted as the last known location of an enabled network provider, so the
        // picker can read it without any location update being delivered.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        SelectStadiumActivity picker = Robolectric.buildActivity(SelectStadiumActivity.class).setup().get();
        JSONObject body = request("findNearbyGolfCourse");
        assertEquals(114.05, body.getDoubleValue("longitude"), 1e-6);
        assertEquals(22.71, body.getDoubleValue("latitude"), 1e-6);

        // A one-element array lets the polling lambda store the list it finds, because a captured
        // local must be effectively final.
        ListView[] list = new ListView[1];
        // More than two children means the header and both course rows have been laid out.
        await(() -> (list[0] = visibleList(picker)) != null && list[0].getChildCount() > 2);
        ListView courses = list[0];
        // row 0 is the pull-to-refresh header
        assertEquals("观澜湖", ((TextView) courses.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // The distance "3.2" from the reply is shown with a KM suffix.
        assertEquals("3.2KM", ((TextView) courses.getChildAt(1).findViewById(R.id.line)).getText().toString());
        // Position 2 is the second course, id 9, because the header takes position 0.
        courses.performItemClick(courses.getChildAt(2), 2, 2);

        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // The picker returns its choice through its result and finishes itself.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("9", shadow.getResultIntent().getStringExtra("stadiumId"));
        assertEquals("峰景", shadow.getResultIntent().getStringExtra("stadiumName"));
    }

    /** The nearby page's list, the one that has rows. */
    private static ListView visibleList(Activity activity) {
        // The search starts at the pager because the list sits inside one of its pages and has no
        // fixed id to look up.
        android.view.View pager = activity.findViewById(R.id.tab_match_viewPager);
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(pager);
        // Breadth first: children are queued level by level, and the first list with rows is
        // returned.
        while (!views.isEmpty()) {
            android.view.View v = views.poll();
            // Same threshold as the await: a list that holds only its header has two or fewer
            // children and is passed over.
            if (v instanceof ListView && ((ListView) v).getChildCount() > 2) {
                return (ListView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Null makes the caller's await poll again until the rows are laid out.
        return null;
    }
}
