/*
 * Drives the club tee-sheet flow end to end against canned server replies: each test stubs the
 * calls a screen makes, builds the activity with Robolectric, reads back what it sent, and then
 * acts on the views. The first test carries the intent started from the tee sheet straight into
 * SubOrderActivity, so the booking sees the same extras. The other two start mid-flow, one on the
 * sheet with no courses and one on the order form built from hand-made extras. The private find
 * walks a dialog's view tree to reach its list.
 */
package com.evlalin.golf.courses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.SubOrderActivity;
import com.evlalin.golf.activity.sub.TeeTimeActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The club's own tee sheet: TeeTimeActivity (from the course home once tee times are
 * open) lists the day's times of the club's course (queryClubCourse, queryMemberTeeTimeList); an
 * open one is booked on SubOrderActivity with the players added by type, and sent with
 * submitOrder.
 */
public class ClubTeeTimeTest extends AppTestBase {

    @Test
    public void anOpenTimeIsBookedForAGuest() throws Exception {
        // Every reply is stubbed before the activity is built, because setup() runs the screen's
        // start-up requests.
        loggedIn("13800000001");
        // The single course's courseId 7 is the value the tee-time list request is expected to
        // carry.
        reply("queryClubCourse", "{\"code\":\"100\",\"courseList\":[{\"courseId\":\"7\",\"shortName\":\"湖景场\"}]}");
        // leftPlace is a string here but comes out below as the int extra leftNum 4, and instId I5
        // travels on to the order.
        reply("queryMemberTeeTimeList", "{\"code\":\"100\",\"info\":[{\"instId\":\"I5\",\"name\":\"08:30\",\"leftPlace\":\"4\",\"price\":[{\"price\":\"680\"}],"
                + "\"closureStatus\":\"no\",\"permission\":\"yes\",\"selfBooked\":\"no\"}]}");
        TeeTimeActivity sheet = Robolectric.buildActivity(TeeTimeActivity.class,
                new Intent(app, TeeTimeActivity.class).putExtra("clubId", "12")).setup().get();
        // clubId reaches the course query only from the intent extra "12".
        assertEquals("12", request("queryClubCourse").getString("clubId"));
        JSONObject list = request("queryMemberTeeTimeList");
        assertEquals("7", list.getString("courseId"));
        ListView times = ((PullToRefreshListView) sheet.findViewById(R.id.listview)).getRefreshableView();
        // The wait for more than one row and the click at position 1 pass over the list's leading
        // row, so the one tee time replied above is the row that gets picked.
        await(() -> times.getAdapter() != null && times.getAdapter().getCount() > 1);
        shadowOf(times).performItemClick(1);
        Intent order = awaitStarted();
        assertEquals(SubOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("I5", order.getStringExtra("instId"));
        assertEquals(4, order.getIntExtra("leftNum", 0));

        // These replies are stubbed after the sheet has finished, so they only answer the order
        // screen built next.
        reply("queryClubStaticData", "{\"code\":\"100\",\"dataList\":[{\"dataCode\":\"G1\",\"dataValue\":\"嘉宾\"}]}");
        reply("queryBookTeeTimeInfo", "{\"code\":\"100\",\"data\":{\"version\":\"v3\",\"courseName\":\"湖景场\",\"showDateTime\":\"12-20 08:30\","
                + "\"teeTimeDesc\":\"上午\",\"bookMan\":\"王大明\",\"orders\":[]}}");
        reply("submitOrder", "{\"code\":\"100\"}");
        SubOrderActivity book = Robolectric.buildActivity(SubOrderActivity.class, order).setup().get();
        // The player-type list is asked for with dataType guest_role, and its single entry G1 is
        // the code expected on the sent player.
        assertEquals("guest_role", request("queryClubStaticData").getString("dataType"));
        answered("queryBookTeeTimeInfo");
        assertEquals("湖景场", ((TextView) book.findViewById(R.id.courseName)).getText().toString());
        // The plus button opens a dialog listing player types; the latest dialog is searched for
        // its ListView because the dialog's own layout is not known here.
        book.findViewById(R.id.plus).performClick();
        ListView types = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Position 1 is the choice that ends up as dataCode G1 in the submitted player.
        shadowOf(types).performItemClick(1);
        // Draining the main looper lets the row added for the chosen type appear, so person1
        // exists before its text is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) book.findViewById(R.id.person1)).setText("张三");
        Thread.sleep(500); // the double-tap guard
        book.findViewById(R.id.save).performClick();

        // The submitted order combines values from three sources: instId from the sheet's intent,
        // version and bookMan from queryBookTeeTimeInfo, and the player from the form.
        JSONObject sent = request("submitOrder");
        assertEquals("I5", sent.getString("instId"));
        assertEquals("v3", sent.getString("version"));
        assertEquals("王大明", sent.getString("bookMan"));
        assertEquals("张三", sent.getJSONArray("players").getJSONObject(0).getString("nickName"));
        assertEquals("G1", sent.getJSONArray("players").getJSONObject(0).getString("dataCode"));
        // A successful submitOrder (code 100) ends with the order screen finishing.
        await(book::isFinishing);
    }

    /** 77: a day picked on the calendar while the club has no course listed is shown, with no sheet to reload. */
    @Test
    public void aDayPickedBeforeAnyCourseIsShown() throws Exception {
        // An empty courseList means no course is selected, which is the case this test covers.
        loggedIn("13800000001");
        reply("queryClubCourse", "{\"code\":\"100\",\"courseList\":[]}");
        TeeTimeActivity sheet = Robolectric.buildActivity(TeeTimeActivity.class,
                new Intent(app, TeeTimeActivity.class).putExtra("clubId", "12")).setup().get();
        answered("queryClubCourse");
        // The time area starts the calendar screen; its start intent is awaited and then answered
        // as if a day were chosen.
        sheet.findViewById(R.id.timeArea).performClick();
        shadowOf(sheet).receiveResult(awaitStarted(), Activity.RESULT_OK,
                new Intent().putExtra("day", "2099-12-20").putExtra("week", "星期日"));
        // Day and week are joined with no separator, so "2099-12-20" and its weekday give one
        // string.
        assertEquals("2099-12-20星期日", ((TextView) sheet.findViewById(R.id.time)).getText().toString());
    }

    /** Names typed for guests stay when another guest is added and the fees come back. */
    @Test
    public void typedGuestNamesStayWhenAnotherGuestIsAdded() throws Exception {
        loggedIn("13800000001");
        reply("queryClubStaticData", "{\"code\":\"100\",\"dataList\":[{\"dataCode\":\"G1\",\"dataValue\":\"嘉宾\"}]}");
        reply("queryBookTeeTimeInfo", "{\"code\":\"100\",\"data\":{\"version\":\"v3\",\"bookMan\":\"王大明\",\"orders\":[]}}");
        // The order form is opened directly with the same extras the sheet would pass, with
        // leftNum 4 leaving room for both guests.
        SubOrderActivity book = Robolectric.buildActivity(SubOrderActivity.class, new Intent(app, SubOrderActivity.class)
                .putExtra("clubId", "12").putExtra("instId", "I5").putExtra("leftNum", 4)).setup().get();
        answered("queryBookTeeTimeInfo");
        // Each pass adds one guest row and types a name into it, so the first name has to survive
        // the second row being added.
        for (int person : new int[]{R.id.person1, R.id.person2}) {
            book.findViewById(R.id.plus).performClick();
            shadowOf(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class)).performItemClick(1);
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) book.findViewById(person)).setText(person == R.id.person1 ? "张三" : "李四");
        }
        // Adding guests triggers a fee request; waiting for it makes sure the form has redrawn
        // after that answer before the names are read back.
        answered("queryOrderTotalFee");
        Thread.sleep(500); // the double-tap guard
        book.findViewById(R.id.save).performClick();
        // Players keep the order in which they were added: index 0 is person1 and index 1 is
        // person2.
        JSONArray players = request("submitOrder").getJSONArray("players");
        assertEquals("张三", players.getJSONObject(0).getString("nickName"));
        assertEquals("李四", players.getJSONObject(1).getString("nickName"));
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, including the
     * starting view itself; a view that is not a ViewGroup ends that branch, and null comes back
     * when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
