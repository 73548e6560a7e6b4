/*
 * Checks where WelcomActivity goes when launched: to login with no saved account, or to the main
 * screen after the ad request for a saved user. The setup stores the app's current versionCode as
 * the saved version and waits until it reads back, so the welcome screen does not take the
 * first-run guide path. It also checks that the launcher intent really targets WelcomActivity.
 */
package com.evlalin.golf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evlalin.golf.activity.WelcomActivity;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.service.NetListenerService;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: WelcomActivity, as the launcher opens it, once the guide of this version was seen. */
public class StartTest extends AppTestBase {

    private Intent launch;

    @Before
    public void guideSeen() throws Exception {
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + "";
        GotyeService.saveAppVersion(app, version);
        await(() -> version.equals(GotyeService.getAppVersion(app)));
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void withoutSavedLoginOpensLogin() {
        Robolectric.buildActivity(WelcomActivity.class, launch).setup();
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void withSavedLoginAsksForAdsThenOpensMain() throws Exception {
        loggedIn("13800000000");
        // The reply is set before setup, since the activity's request goes out while it starts.
        reply("queryPlayerAdvInfo", "{\"code\":\"100\",\"data\":{\"advList\":[]}}");
        Robolectric.buildActivity(WelcomActivity.class, launch).setup();
        // The ad request carries the saved login's user name.
        assertEquals("13800000000", request("queryPlayerAdvInfo").getString("userName"));
        // no ad to show: straight on to the main screen
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // the offline score queue is sent from now on
        assertEquals(NetListenerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withSavedLoginAndAnAdsReplyWithoutDataOpensMain() throws Exception {
        loggedIn("13800000000");
        // A reply with code 100 but no data object must still lead to the main screen.
        reply("queryPlayerAdvInfo", "{\"code\":\"100\"}");
        Robolectric.buildActivity(WelcomActivity.class, launch).setup();
        answered("queryPlayerAdvInfo");
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
