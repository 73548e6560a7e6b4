package com.evlalin.golf.activity.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The event jobs (jobs.md E), each from the screen that opens it, against the server stand-in.
 */
public class EventJobsTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 37: team room menu → 赛事 → 个人比杆赛: a name, a start time and a course are sent with createBallsForApp. */
    @Test
    public void createAnEvent() throws Exception {
        loggedIn("13800000001");
        reply("createBallsForApp", "{\"code\":\"100\",\"data\":{\"ballsId\":\"501\"}}");
        SecretaryActivity team = open(SecretaryActivity.class, new Intent(app, SecretaryActivity.class)
                .putExtra("groupNo", "G7").putExtra("groupName", "Eagles"));
        GridView grid = team.findViewById(R.id.mGridview);
        grid.performItemClick(null, 6, 6);
        Intent page = awaitStarted();
        assertEquals(SimpleBackActivity.class.getName(), page.getComponent().getClassName());

        SimpleBackActivity menu = open(SimpleBackActivity.class, page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        menu.findViewById(R.id.mIvperson).performClick();
        Intent launch = awaitStarted();
        assertEquals("G7", launch.getStringExtra("belongId"));

        LaunchMatchActivity screen = open(LaunchMatchActivity.class, launch);
        screen.findViewById(R.id.mNameLayout).performClick();
        Intent name = awaitStarted();
        shadowOf(screen).receiveResult(name, LaunchMatchActivity.REQUEST_CODE_NAME,
                new Intent().putExtra("info", "Spring Cup"));
        screen.findViewById(R.id.mTimeLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        screen.findViewById(R.id.mCourseLayout).performClick();
        Intent course = awaitStarted();
        assertEquals(SelectStadiumActivity.class.getName(), course.getComponent().getClassName());
        shadowOf(screen).receiveResult(course, Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "88").putExtra("stadiumName", "Pine Hills"));
        screen.findViewById(R.id.mBtnLaunch).performClick();

        JSONObject sent = request("createBallsForApp");
        assertEquals("Spring Cup", sent.getString("ballsName"));
        assertEquals("G7", sent.getString("belongId"));
        assertEquals(88, sent.getIntValue("courseId"));
        assertEquals(((TextView) screen.findViewById(R.id.mTvtime)).getText().toString(), sent.getString("startTime"));
        assertEquals("yes", sent.getString("is_cal_point"));
        assertEquals(1, sent.getJSONArray("rounds").size());
        awaitToast("发起成功");
        assertTrue(screen.isFinishing());
        assertTrue(menu.isFinishing());
    }

    /** 42: the event page from the H5 list: the detail shows, 报名 sends ballsApplay, 取消报名 sends ballsCancelApplay. */
    @Test
    public void joinAndWithdraw() throws Exception {
        loggedIn("13800000002");
        reply("getBallsDetail", "{\"code\":\"100\",\"data\":{\"name\":\"Spring Cup\",\"status\":\"0\",\"isEnter\":\"0\","
                + "\"ballsType\":\"0\",\"initiator\":\"13800000001\",\"startTime\":\"2026-12-20 09:00\",\"address\":\"Pine Hills\"}}");
        GameDetailsNineLatticeActivity screen = open(GameDetailsNineLatticeActivity.class,
                new Intent(app, GameDetailsNineLatticeActivity.class).putExtra("ballsApplyId", "501").putExtra("address", ""));
        answered("getBallsDetail");
        assertEquals("501", request("getBallsDetail").getString("ballsId"));
        assertEquals("Spring Cup", ((TextView) screen.findViewById(R.id.title_center_tv)).getText().toString());
        assertEquals("Pine Hills", ((TextView) screen.findViewById(R.id.address)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.control).getVisibility());

        screen.findViewById(R.id.apply).performClick();
        assertEquals("501", request("ballsApplay").getString("ballsId"));
        awaitToast("报名成功");
        assertEquals(View.GONE, screen.findViewById(R.id.apply).getVisibility());
        screen.findViewById(R.id.cancelApply).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("13800000002", request("ballsCancelApplay").getString("userName"));
        answered("ballsCancelApplay");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.apply).getVisibility());
    }
}
