/*
 * Checks that LocationService uploads location fixes only while a sign-in check says the caddie is
 * on course with the phone as locator. The service is created once; its first check enables
 * uploads, and a simulated fix produces one submitUserLocation request. A broadcast then triggers
 * a fresh check whose answer ends the sign-in, after which a second fix must produce no request.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.bean.ClubInfoBean;
import com.evlalin.golf.service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 82: while a caddie is signed in with the phone as locator, LocationService uploads its fixes; after leaving, none. */
public class LocationUploadTest extends StaffTestBase {

    @Test
    public void uploadsFixesOnlyWhileSignedIn() throws Exception {
        // The logged-in user name is later expected as userName in the upload.
        loggedIn("13900000012");
        ClubInfoBean club = new ClubInfoBean();
        club.setClubId("12");
        SysModel.setClubInfo(club);
        // Permission and the GPS provider are set before the service is created, so they are in
        // place when it asks for fixes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // scanStatus "1" with terminal "phone" is the answer that lets fixes be uploaded under
        // signId "501".
        reply("judgeCaddieSignInfo", "{\"code\":\"100\",\"data\":{\"scanStatus\":\"1\",\"signId\":\"501\",\"terminal\":\"phone\"}}");

        // The service is only created, never started or bound, and its sign-in check is sent from
        // creation.
        Robolectric.buildService(LocationService.class).create();
        answered("judgeCaddieSignInfo");
        shadowOf(gps).simulateLocation(fix(31.2304, 121.4737));
        JSONObject upload = request("submitUserLocation");
        assertEquals("501", upload.getString("signId"));
        assertEquals("13900000012", upload.getString("userName"));
        // the Baidu point of the fix is sent along with it, offset from the raw GPS point
        assertTrue(Math.abs(upload.getDoubleValue("bdLongitude") - 121.4737) > 0.001);

        // the caddie left: the next check stops the uploads
        reply("judgeCaddieSignInfo", "{\"code\":\"100\",\"data\":{\"scanStatus\":\"0\"}}");
        // The request count is taken before the broadcast, so the wait ends only once the new
        // check has reached the server.
        int before = server.received().size();
        app.sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
        await(() -> server.received().size() > before);
        // settle lets the "scanStatus 0" answer be handled before the second fix arrives.
        settle();
        shadowOf(gps).simulateLocation(fix(31.2310, 121.4740));
        settle();
        // Only the first fix was uploaded; the fix after leaving adds no request.
        assertEquals(1, server.received().stream().filter(r -> r.name.equals("submitUserLocation")).count());
    }

    /**
     * Builds a GPS-provider fix stamped with the current time.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
