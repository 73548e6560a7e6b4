/*
 * Runs the technical analysis. PlayersAnalysisTechActivity asks getMultiTendencyList for recent
 * months when created, and its filter button opens JsStatisticalScreeningActivity. That screen's
 * confirm sends getMultiTechKpiList with the chosen months. Tapping the round count then opens
 * TechScoreDetailActivity, which asks getMultiTechScoreDetailList for the same range. The expected
 * months come from CommonTool.getNearMonth(5), so the assertions follow the current date rather
 * than fixed months.
 */
package com.evlalin.golf.stats;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.JsStatisticalScreeningActivity;
import com.evlalin.golf.activity.sub.PlayersAnalysisTechActivity;
import com.evlalin.golf.activity.sub.TechScoreDetailActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.CommonTool;

import org.eazegraph.lib.charts.PieChart;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The technical analysis shows the trend of the last months (getMultiTendencyList); the
 * filter's months bring the technical numbers (getMultiTechKpiList), and their round count opens
 * the rounds of those months (getMultiTechScoreDetailList).
 */
public class TechStatsTest extends AppTestBase {

    @Test
    public void filteredMonthsShowTheTechnicalNumbersAndTheirRounds() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        // The trend reply has the overall putter and total averages plus two months of each
        // series; only the two headline numbers are checked.
        reply("getMultiTendencyList", "{\"code\":\"100\",\"putter\":\"31.5\",\"total\":\"88.2\","
                + "\"totalList\":[{\"formatM\":\"07\",\"avgTotal\":90},{\"formatM\":\"08\",\"avgTotal\":86.4}],"
                + "\"putterList\":[{\"formatM\":\"07\",\"avgPutter\":32},{\"formatM\":\"08\",\"avgPutter\":31}]}");
        // putterCnt 6 becomes the round count. penalties 2, sandShots 1 and cutShots 0.5 add up to
        // the 3.5 shown as 总加罚杆.
        reply("getMultiTechKpiList", "{\"code\":\"100\",\"putterCnt\":\"6\",\"resultList\":[{\"avgPutter\":\"31.5\","
                + "\"fairway0\":\"50%\",\"fairway0Num\":7,\"fairway1\":\"30%\",\"fairway1Num\":4,\"fairway2\":\"20%\",\"fairway2Num\":3,"
                + "\"putter0\":1,\"putter1\":20,\"putter2\":70,\"putter3\":15,\"putter4\":2,"
                + "\"perPutter0\":\"1%\",\"perPutter1\":\"19%\",\"perPutter2\":\"65%\",\"perPutter3\":\"14%\",\"perPutter4\":\"1%\","
                + "\"saveNum\":\"10\",\"perSaveNum\":\"40%\",\"allGir\":\"60%\",\"gir\":\"45%\",\"girNo\":\"8\",\"noBirdieGir\":\"15%\","
                + "\"penalties\":\"2\",\"sandShots\":\"1\",\"cutShots\":\"0.5\"}]}");
        reply("getMultiTechScoreDetailList", "{\"code\":\"100\",\"info\":[{\"ballId\":31,\"name\":\"观澜湖\",\"playTime\":\"2026-08-02\","
                + "\"playRule\":0,\"teeCode\":2,\"inTotal\":44,\"outTotal\":42,\"total\":86}]}");

        // the Intent of the record analysis' 技术分析
        Intent open = new Intent().putExtra("userName", "13800000001").putExtra("nickName", "老王").putExtra("hideToolbar", true);
        PlayersAnalysisTechActivity tech = Robolectric.buildActivity(PlayersAnalysisTechActivity.class, open).setup().get();
        // months[0] is the start and months[1] the end of the default range. The trend request,
        // the filter and the KPI request all use them.
        String[] months = CommonTool.getNearMonth(5);
        JSONObject trend = request("getMultiTendencyList");
        assertEquals("13800000001", trend.getString("userName"));
        assertEquals(months[0], trend.getString("startTime"));
        answered("getMultiTendencyList");
        assertEquals("场均:31.5", ((TextView) tech.findViewById(R.id.filedAvg)).getText().toString());
        assertEquals("平均总杆:88.2", ((TextView) tech.findViewById(R.id.avgTotal)).getText().toString());

        tech.findViewById(R.id.title_right_btn).performClick();
        Intent filter = awaitStarted();
        assertEquals(JsStatisticalScreeningActivity.class.getName(), filter.getComponent().getClassName());
        JsStatisticalScreeningActivity screening = Robolectric.buildActivity(JsStatisticalScreeningActivity.class, filter).setup().get();
        // The filter opens with months[1] already filled in as the end month.
        assertEquals(months[1], ((TextView) screening.findViewById(R.id.end_month)).getText().toString());
        // Confirming without changes sends the default range to the tech activity built earlier.
        screening.findViewById(R.id.sure).performClick();

        JSONObject kpi = request("getMultiTechKpiList");
        assertEquals(months[0], kpi.getString("startTime"));
        assertEquals(months[1], kpi.getString("endTime"));
        answered("getMultiTechKpiList");
        assertEquals("6", ((TextView) tech.findViewById(R.id.number)).getText().toString());
        assertEquals("场均推杆：31.5", ((TextView) tech.findViewById(R.id.avgPutter)).getText().toString());
        assertEquals("救球成功率   40%", ((TextView) tech.findViewById(R.id.helpBallSuccess)).getText().toString());
        // 2 + 1 + 0.5 = 3.5.
        assertEquals("总加罚杆 3.5", ((TextView) tech.findViewById(R.id.zongjiafagan)).getText().toString());
        assertEquals(2, ((PieChart) tech.findViewById(R.id.helpParAnalysis)).getData().size());

        tech.findViewById(R.id.timesView).performClick();
        Intent rounds = awaitStarted();
        assertEquals(TechScoreDetailActivity.class.getName(), rounds.getComponent().getClassName());
        // The rounds Intent carries the same start month as the KPI request.
        assertEquals(months[0], rounds.getStringExtra("startTime"));
        TechScoreDetailActivity detail = Robolectric.buildActivity(TechScoreDetailActivity.class, rounds).setup().get();
        JSONObject list = request("getMultiTechScoreDetailList");
        assertEquals("2", list.getString("type"));
        assertEquals(months[1], list.getString("endTime"));
        // The row is inflated only after the reply arrives, so the test waits for the view to
        // exist.
        await(() -> detail.findViewById(R.id.play_course) != null);
        assertEquals("观澜湖", ((TextView) detail.findViewById(R.id.play_course)).getText().toString());
        // The reply's total of 86 is shown as it is; it matches inTotal 44 + outTotal 42.
        assertEquals("86", ((TextView) detail.findViewById(R.id.total)).getText().toString());
    }
}
