/*
 * Checks how the month's likes ranking pages. rows builds a reply of n entries starting at from,
 * pagesAsked counts the ranking requests recorded, and scrollToEnd moves the list to its last row
 * and idles the main looper. The test loads a page of 15, scrolls to get a second page of 3, then
 * scrolls again to show that no third page is asked for.
 */
package com.evlalin.golf.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.LaudRankActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The month's likes ranking pages on: a full page asks for the next at the list's end, a short one ends it. */
public class PagingRulesTest extends AppTestBase {

    /**
     * Builds a ranking reply of n rows numbered from `from`, so consecutive pages hold distinct
     * users.
     */
    private static String rows(int from, int n) {
        StringBuilder s = new StringBuilder("{\"code\":\"100\",\"data\":{\"interactionRankList\":[");
        for (int i = from; i < from + n; i++) {
            // Row i is named with i, its user name is the prefix followed by 1000 + i, and its
            // total is 100 - i; rows(15, 3) gives rows 15 to 17 with totals 85, 84 and 83,
            // continuing where rows(0, 15) ended.
            s.append(i > from ? "," : "").append("{\"nickName\":\"球友").append(i).append("\",\"userName\":\"1390000")
                    .append(1000 + i).append("\",\"total\":").append(100 - i).append(",\"logo\":\"\"}");
        }
        return s.append("]}}").toString();
    }

    /**
     * Counts every ranking request the server has received, so a repeated request for a page would
     * also raise the count.
     */
    private int pagesAsked() {
        return (int) server.received().stream().filter(r -> r.name.equals("queryCurrMonthAssistRank")).count();
    }

    private void scrollToEnd(ListView list) {
        // Selecting the last row is how the end of the list is reached.
        list.setSelection(list.getCount() - 1);
        // Idling the main looper lets the list react to its new position before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFullPageAsksForTheNextAndAShortPageEndsIt() throws Exception {
        loggedIn("13800000010");
        reply("queryCurrMonthAssistRank", rows(0, 15));
        LaudRankActivity laud = Robolectric.buildActivity(LaudRankActivity.class,
                new Intent(app, LaudRankActivity.class)).setup().get();
        JSONObject first = request("queryCurrMonthAssistRank");
        // The month sent is the current month formatted as yyyy-MM, so the expected value follows
        // the clock the test runs on.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), first.getString("month"));
        assertEquals(1, first.getIntValue("page"));
        answered("queryCurrMonthAssistRank");
        ListView list = laud.findViewById(R.id.list_rank);
        // 15 rows count as a full page.
        assertEquals(15, list.getCount());

        // The next reply is registered before scrolling, because reaching the end asks for the
        // next page.
        reply("queryCurrMonthAssistRank", rows(15, 3));
        scrollToEnd(list);
        await(() -> pagesAsked() == 2);
        assertEquals(2, request("queryCurrMonthAssistRank").getIntValue("page"));
        answered("queryCurrMonthAssistRank");
        // The second page is appended to the first: 15 + 3 = 18.
        assertEquals(18, list.getCount());

        scrollToEnd(list);
        answered("queryCurrMonthAssistRank");
        // A page of 3, shorter than 15, ends paging, so the count stays at 2.
        assertEquals(2, pagesAsked());
    }
}
