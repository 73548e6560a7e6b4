/*
 * Drives the statistics screens against the stub server and checks how each one reacts to refused
 * or empty replies and to bad filter input. Each test logs in through AppTestBase and writes the
 * JSON the server will return with reply before opening a screen. It builds the activity with
 * Robolectric, then waits with answered, awaitToast or awaitStarted before asserting on views. A
 * picker's result is fed back through receiveResult on the intent that awaitStarted hands out, so
 * that intent has to be collected first. The holes helper builds the per-hole average reply that
 * the course analysis reads.
 */
package com.evlalin.golf.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.JsStatisticalScreeningActivity;
import com.evlalin.golf.activity.sub.MyFootprintActivity;
import com.evlalin.golf.activity.sub.PlayersAnalysisTechActivity;
import com.evlalin.golf.activity.sub.RecordSummaryActivity;
import com.evlalin.golf.activity.sub.TotalRecordAnalysisActivity;
import com.evlalin.golf.activity.sub.UsgaActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.view.datepicker.MyDateTimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules and refusals the stats screens rest on. */
public class StatsRulesTest extends AppTestBase {

    /**
     * Builds a success reply with n holes named 1 to n, each par 4 with one score entry whose
     * avgTotal is avg. For n = 2 the array holds two hole objects joined by a single comma,
     * because the separator is only added before holes after the first.
     */
    private static String holes(int n, String avg) {
        StringBuilder holes = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            holes.append(i > 1 ? "," : "").append("{\"name\":\"").append(i).append("\",\"par\":\"4\",\"scores\":[{\"avgTotal\":\"")
                    .append(avg).append("\"}]}");
        }
        return "{\"code\":\"100\",\"holes\":[" + holes + "]}";
    }

    @Test
    public void recordAnalysisRefusalsAndHoleAverages() throws Exception {
        loggedIn("13800000001");
        // Code 23 is the refused reply the test's comments describe. The hole averages are written
        // now so they are already there when a course is picked later.
        reply("getPlayerCoursesScore", "{\"code\":\"23\"}");
        reply("getPlayerAvgScoreList", holes(20, "3.5"));
        // a friend's record whose details he does not share
        Intent open = new Intent().putExtra("playerName", "13800000003").putExtra("nickName", "阿强")
                .putExtra("isRecordDetail", "0").putExtra("stadium", "stadium");
        // setup runs the activity up to resumed, which sends getPlayerCoursesScore. As the second
        // screen below shows, opening the analysis also starts a course picker, whose intent stays
        // queued until awaitStarted takes it.
        TotalRecordAnalysisActivity analysis = Robolectric.buildActivity(TotalRecordAnalysisActivity.class, open).setup().get();
        answered("getPlayerCoursesScore");
        // a refused reply keeps the six cells, with dashes
        assertEquals("--", ((TextView) analysis.findViewById(R.id.number)).getText().toString());
        GridView grid = analysis.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        // isRecordDetail is 0, so a tap on the times cell only brings up the no-permission toast.
        analysis.findViewById(R.id.timesView).performClick();
        awaitToast("您无权限查看他的战绩明细");

        Intent pick = awaitStarted();
        // Answering the picker with a course id and name makes the screen ask for the hole
        // averages, which come from the reply written at the top.
        shadowOf(analysis).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("stadiumId", "501").putExtra("stadiumName", "观澜湖"));
        answered("getPlayerAvgScoreList");
        // 20 holes: a title, then 8 rows for each whole nine (the last 2 holes left out); 4.5 under par shows red
        LinearLayout avg = analysis.findViewById(R.id.avgValueLayout);
        // 17 = 1 title + 8 rows for each of the 2 whole nines; holes 19 and 20 do not complete a
        // third nine and add no children.
        assertEquals(17, avg.getChildCount());
        // Every hole averages 3.5 against par 4, so nine holes give 9 × (3.5 − 4) = −4.5, the
        // figure this footer must show.
        TextView over = avg.getChildAt(7).findViewById(R.id.footer);
        assertEquals("-4.5", over.getText().toString());
        // A negative (under-par) figure is drawn in the red tee colour.
        assertEquals(app.getResources().getColor(R.color.tee_red_normal), over.getCurrentTextColor());

        // backing out of the course picker closes the course analysis
        TotalRecordAnalysisActivity second = Robolectric.buildActivity(TotalRecordAnalysisActivity.class, open).setup().get();
        Intent picker = awaitStarted();
        // A cancelled result with no data finishes the screen, so the analysis never stays open
        // without a course.
        shadowOf(second).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(true, second.isFinishing());
    }

    @Test
    public void filterMonthsAndRefusedTechNumbers() throws Exception {
        loggedIn("13800000001");
        reply("getMultiTechKpiList", "{\"code\":\"23\"}");
        // The tech screen stays open so it can be checked once the KPI request that the accepted
        // filter leads to has been answered.
        PlayersAnalysisTechActivity tech = Robolectric.buildActivity(PlayersAnalysisTechActivity.class, new Intent()).setup().get();
        // The span from the start month to the end month is more than a year, so Sure is refused
        // with the interval toast.
        Intent filter = new Intent().putExtra("start_month", "2025-01").putExtra("end_month", "2026-01");
        JsStatisticalScreeningActivity screening = Robolectric.buildActivity(JsStatisticalScreeningActivity.class, filter).setup().get();
        screening.findViewById(R.id.sure).performClick();
        awaitToast("时间间隔不能超过一年");
        // Clear empties the months, so the next Sure fails on the missing start month instead.
        screening.findViewById(R.id.clear).performClick();
        screening.findViewById(R.id.sure).performClick();
        awaitToast("请选择开始时间");
        // Neither refusal sent a KPI request to the server.
        assertNull(server.last("getMultiTechKpiList"));

        // Moving the start one month later brings the span within a year. A new screen is built
        // from the updated intent because the first one was cleared.
        filter.putExtra("start_month", "2025-02");
        Robolectric.buildActivity(JsStatisticalScreeningActivity.class, filter).setup().get().findViewById(R.id.sure).performClick();
        // The start month goes to the server unchanged, as startTime.
        assertEquals("2025-02", request("getMultiTechKpiList").getString("startTime"));
        answered("getMultiTechKpiList");
        // The code 23 reply hides the main view and shows the empty view.
        assertEquals(View.VISIBLE, tech.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, tech.findViewById(R.id.mainView).getVisibility());
    }

    @Test
    public void usgaIndexNotFound() throws Exception {
        loggedIn("13800000001");
        // This is a success code, but usgaHandicap is empty and handicapStatus is no, which is the
        // not-found case.
        reply("queryMemberHandicap", "{\"code\":\"100\",\"data\":{\"usgaHandicap\":\"\",\"handicapStatus\":\"no\"}}");
        UsgaActivity usga = Robolectric.buildActivity(UsgaActivity.class, new Intent().putExtra("clubId", "12")).setup().get();
        // Tapping the name opens a member picker. Its result carries nickName and customId, and
        // that triggers queryMemberHandicap.
        usga.findViewById(R.id.usga_name).performClick();
        Intent pick = awaitStarted();
        shadowOf(usga).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("nickName", "李四").putExtra("customId", "78"));
        answered("queryMemberHandicap");
        assertEquals("未找到USGA差点指数", ((TextView) usga.findViewById(R.id.tv_select)).getText().toString());
        // With no index found, the history area stays hidden.
        assertEquals(View.GONE, usga.findViewById(R.id.usga_lishi).getVisibility());
    }

    @Test
    public void playedCoursesNeedCoursesAndPermission() throws Exception {
        loggedIn("13800000001");
        // Both the course count and the ball count are zero.
        reply("getPersonalTraceNew", "{\"code\":\"100\",\"data\":{\"playerCourseCnt\":\"0\",\"playerBallCnt\":\"0\"}}");
        Intent open = new Intent().putExtra("nickName", "阿强").putExtra("isRecordDetail", "0")
                .putExtra("playerName", "13800000003").putExtra("flash", 1);
        // isRecordDetail 0 on another player's user name means his details are not shared.
        MyFootprintActivity empty = Robolectric.buildActivity(MyFootprintActivity.class, open).setup().get();
        answered("getPersonalTraceNew");
        empty.findViewById(R.id.trace_course).performClick();
        // With zero courses, the tap gives the no-data toast.
        awaitToast("暂无球场数据");

        reply("getPersonalTraceNew", "{\"code\":\"100\",\"data\":{\"playerCourseCnt\":\"11\",\"playerBallCnt\":\"57\"}}");
        MyFootprintActivity hidden = Robolectric.buildActivity(MyFootprintActivity.class, open).setup().get();
        // server.last already holds the first screen's request, so waiting on it would prove
        // nothing. settle just runs the looper long enough for this screen's reply to land.
        settle();
        hidden.findViewById(R.id.trace_course).performClick();
        awaitToast("您无权限查看明细");
        // Besides the toast, the refused tap starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void summaryDatePickerHasOneSetOfWheels() throws Exception {
        loggedIn("13800000001");
        RecordSummaryActivity summary = Robolectric.buildActivity(RecordSummaryActivity.class,
                new Intent().putExtra("userName", "13800000001")).setup().get();
        // Tapping the start field opens the date dialog whose picker is inspected next.
        summary.findViewById(R.id.start).performClick();
        // one set of wheels, not a second one laid over the first
        MyDateTimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.date_picker);
        // Exactly one child means the wheels were added once.
        assertEquals(1, picker.getChildCount());
    }
}
