/*
 * Covers two customer-record flows from the club-12 home. In the first, typing a customer name
 * queries that customer's habits, and the record form then requires a kind before a habit; the
 * kind is picked on a real QualityActivity and the habit value is fed back by hand before
 * submitting. In the second, a guest from the caddie's group opens a profile of tag categories,
 * and the tag form refuses to save until a category, tag and option are each handed back from
 * SelectHabitActivity. Two small builders make the beans those picker results carry.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CustomerActivity;
import com.evlalin.golf.activity.sub.GlhHoleSignActivity;
import com.evlalin.golf.activity.sub.HabitActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.ProfileActivity;
import com.evlalin.golf.activity.sub.QualityActivity;
import com.evlalin.golf.activity.sub.RecordCustomerActivity;
import com.evlalin.golf.activity.sub.RecordProfileActivity;
import com.evlalin.golf.activity.sub.SelectHabitActivity;
import com.evlalin.golf.bean.GlhProfileBean;
import com.evlalin.golf.bean.HabitBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** 87: a customer's habits are looked up and one recorded; a guest's profile gets a tag. */
public class CustomerHabitsTest extends StaffTestBase {

    @Test
    public void lookUpAndRecordAHabit() throws Exception {
        MainActivity main = staffHome("12", "客户习惯");
        tapMenu(main, "客户习惯");
        Intent open = awaitStarted();
        assertEquals(CustomerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("12", open.getStringExtra("clubId"));
        // The habit list answer is queued before the text is typed, because typing the name is
        // what sends the query.
        reply("queryCustomHabitList", "{\"code\":\"100\",\"list\":[{\"attName\":\"球杆\",\"habits\":[{\"habitName\":\"喜欢长杆\",\"memo\":\"一号木\"}]}]}");
        CustomerActivity habits = Robolectric.buildActivity(CustomerActivity.class, open).setup().get();
        ((EditText) habits.findViewById(R.id.customer)).setText("王先生");
        assertEquals("王先生", request("queryCustomHabitList").getString("name"));
        answered("queryCustomHabitList");
        assertEquals("王先生的习惯", ((TextView) habits.findViewById(R.id.tv_customer)).getText().toString());
        // The reply holds one attribute group, so the list shows exactly one row.
        assertEquals(1, ((ListView) habits.findViewById(R.id.list_customer)).getAdapter().getCount());

        habits.findViewById(R.id.title_right_btn).performClick();
        Intent record = shadowOf(habits).getNextStartedActivityForResult().intent;
        assertEquals(RecordCustomerActivity.class.getName(), record.getComponent().getClassName());
        // The record form receives the name already typed, so the customer need not be entered
        // again.
        assertEquals("王先生", record.getStringExtra("customName"));
        // The two kinds queued here serve the form's own query. The comment above the picker notes
        // that the picker lists the attributes of this same reply.
        reply("gethabitattlist", "{\"code\":\"100\",\"rows\":[{\"habitId\":\"H1\",\"name\":\"球杆\"},{\"habitId\":\"H2\",\"name\":\"饮品\"}]}");
        ActivityController<RecordCustomerActivity> form = Robolectric.buildActivity(RecordCustomerActivity.class, record).setup();
        RecordCustomerActivity recording = form.get();
        answered("gethabitattlist");
        // the habit comes after its kind
        recording.findViewById(R.id.habit).performClick();
        // Tapping the habit field before any kind is chosen only shows this toast and starts
        // nothing.
        awaitToast("请选择属性");
        recording.findViewById(R.id.quality).performClick();
        Intent kind = shadowOf(recording).getNextStartedActivityForResult().intent;
        assertEquals(QualityActivity.class.getName(), kind.getComponent().getClassName());
        // the picker lists the two attributes of the same reply; the second is picked
        QualityActivity kinds = Robolectric.buildActivity(QualityActivity.class, kind).setup().get();
        ListView rows = kinds.findViewById(R.id.listViewQuality);
        // The picker's adapter fills after setup returns, so the test waits until both kinds are
        // present before laying out its rows.
        await(() -> rows.getAdapter().getCount() == 2);
        // laidOut gives the ListView children; child 1 is the second kind.
        View drink = laidOut(rows).getChildAt(1);
        assertEquals("饮品", ((TextView) drink.findViewById(R.id.habitName)).getText().toString());
        // The item click finishes the picker with a result intent, which the test then delivers to
        // the form itself.
        rows.performItemClick(drink, 1, 1);
        assertTrue(kinds.isFinishing());
        shadowOf(recording).receiveResult(kind, Activity.RESULT_OK, shadowOf(kinds).getResultIntent());
        assertEquals("饮品", ((TextView) recording.findViewById(R.id.quality)).getText().toString());
        recording.findViewById(R.id.habit).performClick();
        Intent value = shadowOf(recording).getNextStartedActivityForResult().intent;
        assertEquals(HabitActivity.class.getName(), value.getComponent().getClassName());
        // The habit screen is opened with the chosen kind's habitId "H2", which is the second row
        // of the reply.
        assertEquals("H2", value.getStringExtra("habitId"));
        // The value bean "V3" stands for the habit chosen on HabitActivity, whose screen is not
        // run.
        shadowOf(recording).receiveResult(value, Activity.RESULT_OK, new Intent().putExtra("habitBean", habit("V3", "喜欢长杆")));
        ((EditText) recording.findViewById(R.id.describe)).setText("开球只用一号木");
        reply("submithabit", "{\"code\":\"100\"}");
        recording.findViewById(R.id.keepButton).performClick();
        JSONObject sent = request("submithabit");
        assertEquals("王先生", sent.getString("customName"));
        // No customer was picked from a list, only typed, and customId goes out as "0".
        assertEquals("0", sent.getString("customId"));
        assertEquals("H2", sent.getString("habitId"));
        assertEquals("V3", sent.getString("habitValueId"));
        assertEquals("开球只用一号木", sent.getString("describe"));
        awaitToast("保存成功");
        assertTrue(recording.isFinishing());
        // The form finishes with the customer's name as nickName for the habits screen.
        assertEquals("王先生", shadowOf(recording).getResultIntent().getStringExtra("nickName"));
    }

    @Test
    public void tagAGuestsProfile() throws Exception {
        MainActivity main = staffHome("12", "下场完结");
        // The one guest's memMainId "5501" is the key for every tag request that follows.
        reply("queryTeeTimePlayerByCaddieNoForApp", "{\"code\":\"100\",\"list\":[{\"playerId\":9,\"playerNo\":\"P9\","
                + "\"name\":\"王先生\",\"memMainId\":\"5501\",\"caddieStatus\":\"signIn\",\"status\":\"signIn\"}]}");
        tapMenu(main, "下场完结");
        // The started intent is built straight into the guest screen, without checking its class.
        GlhHoleSignActivity guests = Robolectric.buildActivity(GlhHoleSignActivity.class, awaitStarted()).setup().get();
        answered("queryTeeTimePlayerByCaddieNoForApp");
        // The tag reply is queued before the profile button, since the profile screen queries as
        // soon as it is built.
        reply("queryGolferTagsByMainId", "{\"code\":\"100\",\"data\":{\"res\":[{\"categoryName\":\"打球风格\",\"tags\":[]}]}}");
        guests.findViewById(R.id.btn_profile).performClick();
        Intent open = shadowOf(guests).getNextStartedActivityForResult().intent;
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        assertEquals("5501", request("queryGolferTagsByMainId").getString("mainId"));
        answered("queryGolferTagsByMainId");
        // One category with no tags still yields one row.
        assertEquals(1, ((ListView) profile.findViewById(R.id.list_customer)).getAdapter().getCount());

        profile.findViewById(R.id.title_right_btn).performClick();
        Intent record = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(RecordProfileActivity.class.getName(), record.getComponent().getClassName());
        RecordProfileActivity tagging = Robolectric.buildActivity(RecordProfileActivity.class, record).setup().get();
        assertEquals("王先生", ((TextView) tagging.findViewById(R.id.customerName)).getText().toString());
        // Saving with nothing picked is refused with this toast, and no tag is created.
        tagging.findViewById(R.id.keepButton).performClick();
        awaitToast("请选择名称");
        // Each pick hands back a GlhProfileBean. The category uses id and value, the tag uses id
        // and name, and the option uses id and value, so the request carries tagId "T4" and
        // optionId "O9".
        pick(tagging, R.id.quality, profileBean("C1", null, "打球风格"));
        pick(tagging, R.id.habit, profileBean("T4", "节奏", null));
        pick(tagging, R.id.option, profileBean("O9", null, "快"));
        reply("createGolferTag", "{\"code\":\"100\"}");
        // the form takes one tap in 600 ms
        Thread.sleep(600);
        tagging.findViewById(R.id.keepButton).performClick();
        JSONObject sent = request("createGolferTag");
        assertEquals("5501", sent.getString("mainId"));
        assertEquals("T4", sent.getString("tagId"));
        assertEquals("O9", sent.getString("optionId"));
        awaitToast("保存成功");
        assertTrue(tagging.isFinishing());
    }

    /** Taps a choice of the tagging form and hands back the entry picked on SelectHabitActivity. */
    private void pick(RecordProfileActivity tagging, int field, GlhProfileBean picked) {
        tagging.findViewById(field).performClick();
        // The started intent must be taken right after the click, because receiveResult matches
        // the result to that very intent.
        Intent choose = shadowOf(tagging).getNextStartedActivityForResult().intent;
        assertEquals(SelectHabitActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(tagging).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("habitBean", picked));
    }

    /**
     * Builds the habit value handed back from HabitActivity; only its id and name are set.
     */
    private static HabitBean habit(String id, String name) {
        HabitBean bean = new HabitBean();
        bean.setHabitId(id);
        bean.setName(name);
        return bean;
    }

    /**
     * Builds a picker result; name or value may be null, since each field of the tag form reads
     * only one of them.
     */
    private static GlhProfileBean profileBean(String id, String name, String value) {
        GlhProfileBean bean = new GlhProfileBean();
        bean.setId(id);
        bean.setName(name);
        bean.setValue(value);
        return bean;
    }
}
