package com.evlalin.golf.activity;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: with a saved login, the launcher screen asks for the startup ad and, with none to
 * show, opens the main screen.
 */
public class WelcomActivityTest extends AppTestBase {

    @Test
    public void savedLoginOpensMain() throws Exception {
        loggedIn("13800000001");
        String versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + "";
        GotyeService.saveAppVersion(app, versionCode);
        await(() -> versionCode.equals(GotyeService.getAppVersion(app)));
        reply("queryPlayerAdvInfo", "{\"code\":\"100\",\"data\":{\"advList\":[]}}");

        Robolectric.buildActivity(WelcomActivity.class).setup();

        JSONObject sent = request("queryPlayerAdvInfo");
        assertEquals("13800000001", sent.getString("userName"));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
