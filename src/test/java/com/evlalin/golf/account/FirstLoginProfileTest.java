/*
 * Robolectric tests of the profile screen that a new user completes. The first test saves a bare
 * login and opens the screen with value loginportrait. Pressing done must send the shown profile
 * with modifyType OUT, send its home course with addAllUserMainCourse, start the main screen and
 * finish the profile screen. The second test starts from a profile with no courses and adds a
 * course through the club picker.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AllClubActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.PlayerInfoPortraitActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The profile a new user completes after the first login (guideFlag "no"). */
public class FirstLoginProfileTest extends AppTestBase {

    @Test
    public void shownProfileIsSavedThenMainOpens() throws Exception {
        // Only a username is saved, so the name checked at the end can only come from the profile
        // answer after it has gone through the save.
        GolfPlayerBean user = new GolfPlayerBean();
        user.setUserName("13800000000");
        SysApp.saveLoginInfo(user);
        // The answer's sex 0 must show as 男, and its single course, with courseId 7, must be sent
        // back as a main course.
        reply("getFriendInfo", "{\"code\":\"100\",\"name\":\"老张\",\"sex\":\"0\",\"city\":\"31\",\"country\":\"86\","
                + "\"countryName\":\"中国\",\"provinceName\":\"上海\",\"cityName\":\"上海\",\"birthDate\":\"1980-01-01\","
                + "\"startPlayingTime\":\"2010-05\",\"playerCourse\":[{\"courseId\":\"7\",\"courseName\":\"佘山\",\"holidayType\":\"weekday\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerInfoPortraitActivity.class);
        // The value extra loginportrait puts the screen on the first-login path; the test expects
        // that path to end by starting the main screen.
        intent.putExtra("value", "loginportrait");
        PlayerInfoPortraitActivity profile = Robolectric.buildActivity(PlayerInfoPortraitActivity.class, intent).setup().get();
        answered("getFriendInfo");
        assertEquals("男", ((TextView) profile.findViewById(R.id.my_sex)).getText().toString());

        profile.findViewById(R.id.edit_success).performClick();
        JSONObject sent = request("modifyPersonInfo");
        assertEquals("老张", sent.getString("name"));
        assertEquals("1980-01-01", sent.getString("birthDate"));
        assertEquals("OUT", sent.getString("modifyType"));
        // The courses are not part of the profile save: they go in a separate addAllUserMainCourse
        // request as a userMainCourses array.
        assertEquals("7", request("addAllUserMainCourse").getJSONArray("userMainCourses").getJSONObject(0).getString("courseId"));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("老张", SysApp.getLoginInfo().getName());
        // The profile screen finishes once the main screen has been started.
        assertTrue(profile.isFinishing());
    }

    /** A profile without courses still offers the add slot, and the course picked there is saved. */
    @Test
    public void aCourseIsAddedWhenTheProfileHasNone() throws Exception {
        loggedIn("13800000000");
        reply("getFriendInfo", "{\"code\":\"100\",\"name\":\"老张\",\"sex\":\"0\"}");
        PlayerInfoPortraitActivity profile = Robolectric.buildActivity(PlayerInfoPortraitActivity.class,
                new Intent(app, PlayerInfoPortraitActivity.class)).setup().get();
        answered("getFriendInfo");

        ((ViewGroup) profile.findViewById(R.id.checked_labels2)).getChildAt(0).performClick();
        // With no courses in the profile, the first child of the course labels is the add slot;
        // tapping it must start the club picker.
        Intent picker = awaitStarted();
        assertEquals(AllClubActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's clubId 9 becomes the courseId that is sent when done is pressed.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("clubId", "9").putExtra("clubName", "天马"));
        profile.findViewById(R.id.edit_success).performClick();
        assertEquals("9", request("addAllUserMainCourse").getJSONArray("userMainCourses").getJSONObject(0).getString("courseId"));
    }
}
