/*
 * Opens the caddie schedule from the staff menu and sets one caddie's status. STATUSES and GROUPS
 * are canned replies: two statuses with colours, and one group A holding caddie 301 with status 1.
 * The schedule shows the group and caddie labels, and a user with role 2 sees only the status
 * entry in the title menu. Picking a caddie there opens the status picker with that caddie's
 * current code. Returning code 2 must send the change for id 301 and then make the schedule fetch
 * the day's groups again.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CaddieStatusActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.ScheduleActivity;
import com.evlalin.golf.activity.sub.ScheduleCaddieStatusSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 84: today's caddie schedule, and a dispatcher setting a caddie's status. */
public class CaddieScheduleTest extends StaffTestBase {

    /**
     * Each status has a code, a name and two colour strings, property and simple.
     */
    static final String STATUSES = "{\"code\":\"100\",\"list\":[{\"code\":\"1\",\"name\":\"待岗\",\"property\":\"#FFFFFF\",\"simple\":\"#000000\"},"
            + "{\"code\":\"2\",\"name\":\"出场\",\"property\":\"#1B7F3B\",\"simple\":\"#FFFFFF\"}]}";
    /**
     * GROUPS is used as the reply for both the day schedule and the all-groups list, so both
     * screens show the same caddie, 301.
     */
    static final String GROUPS = "{\"code\":\"100\",\"scheduleGroupList\":[{\"groupName\":\"A\",\"scheduleName\":\"早班\","
            + "\"scheduleTime\":\"06:30\",\"groupCaddies\":[{\"id\":\"301\",\"caddieNo\":\"18\",\"caddieLevelName\":\"金牌\",\"caddieStatus\":\"1\"}]}]}";

    @Test
    public void scheduleAndCaddieStatus() throws Exception {
        MainActivity main = staffHome("12", "球童排班管理");
        reply("queryClubRoleForUser", "{\"code\":\"100\",\"role\":\"2\"}");
        reply("queryClubStaticDataList", STATUSES);
        reply("queryCurrDayScheduleGroupCaddies", GROUPS);
        reply("querySignOutCaddies", "{\"code\":\"100\",\"caddieInstances\":[]}");
        tapMenu(main, "球童排班管理");
        Intent open = awaitStarted();
        assertEquals(ScheduleActivity.class.getName(), open.getComponent().getClassName());
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, open).setup().get();
        answered("queryCurrDayScheduleGroupCaddies");
        answered("queryClubRoleForUser");
        // The list is read through laidOut so that getChildAt(0) is the first group's row.
        ListView groups = laidOut((ListView) schedule.findViewById(R.id.listview));
        View row = groups.getChildAt(0);
        // The label wraps groupName, so group A reads A组.
        assertEquals("班组：A组", ((TextView) row.findViewById(R.id.groupName)).getText().toString());
        // The caddie cell joins caddieNo and caddieLevelName as number(level), here 18 and 金牌.
        assertEquals("18(金牌)", ((TextView) ((GridView) row.findViewById(R.id.gridview)).getAdapter()
                .getView(0, null, groups).findViewById(R.id.no)).getText().toString());

        // a dispatcher (role 2) has only the status setting in the menu
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.title_right_img_butn).getVisibility());
        schedule.findViewById(R.id.title_right_img_butn).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertEquals(View.GONE, menu.getContentView().findViewById(R.id.caddieGroupSetting).getVisibility());
        menu.getContentView().findViewById(R.id.caddieStatusSetting).performClick();
        Intent setting = awaitStarted();
        assertEquals(ScheduleCaddieStatusSettingActivity.class.getName(), setting.getComponent().getClassName());

        reply("queryAllScheduleGroupCaddies", GROUPS);
        ScheduleCaddieStatusSettingActivity status = Robolectric.buildActivity(ScheduleCaddieStatusSettingActivity.class, setting).setup().get();
        answered("queryAllScheduleGroupCaddies");
        ListView list = laidOut((ListView) status.findViewById(R.id.listview));
        GridView caddies = list.getChildAt(0).findViewById(R.id.gridview);
        // Tapping the first caddie starts the picker for a result, passing that caddie's current
        // status code, 1.
        caddies.performItemClick(null, 0, 0);
        Intent pick = shadowOf(status).getNextStartedActivityForResult().intent;
        assertEquals(CaddieStatusActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("1", pick.getStringExtra("code"));
        reply("changeScheduleGroupCaddieStatus", "{\"code\":\"100\"}");
        // The number of requests received so far marks where the reload check starts, so an
        // earlier day-schedule request does not count.
        int before = server.received().size();
        // Returning code 2 from the picker sends the change for this caddie's id.
        shadowOf(status).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("code", "2"));
        JSONObject change = request("changeScheduleGroupCaddieStatus");
        assertEquals("301", change.getString("id"));
        assertEquals("2", change.getString("caddieStatus"));
        // the schedule page is told to reload
        await(() -> server.received().stream().skip(before).anyMatch(r -> r.name.equals("queryCurrDayScheduleGroupCaddies")));
    }
}
