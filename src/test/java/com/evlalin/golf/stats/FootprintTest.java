/*
 * Checks the footprint screens against canned replies. The year report fills the summary texts and
 * lucky-shot lines and opens a curve screen whose chart axes are derived from the yearly figures.
 * A player's footprint, opened for another player's account, passes that account through the
 * course list to the round list. The shared report JSON lets each text and axis limit be traced
 * back to its fields.
 */
package com.evlalin.golf.stats;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.PlayerCurveActivity;
import com.evlalin.golf.activity.sub.MyFootprintActivity;
import com.evlalin.golf.activity.sub.MyNewFootActivity;
import com.evlalin.golf.activity.sub.TraceCourseActivity;
import com.evlalin.golf.activity.sub.TraceCourseDetailActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 我的足迹 shows the year report (queryUserYearReport) and opens the progress curves
 * drawn from it; a player's footprint opens the courses he has played (getTraceCourse) and
 * their rounds.
 */
public class FootprintTest extends AppTestBase {

    /**
     * The summary texts and chart limits below come from this report; its yearly list has two
     * entries, 20 rounds at 95.5 and 37 rounds at 89.2.
     */
    private static final String REPORT = "{\"code\":\"100\",\"data\":{\"keepYear\":\"2\",\"keepDay\":\"40\",\"ballCnt\":\"57\","
            + "\"countryCnt\":\"2\",\"areaCnt\":\"6\",\"courseCnt\":\"11\",\"bestPlayTime\":\"2026-05-01\",\"bestShortName\":\"观澜湖\","
            + "\"bestStandardPole\":\"72\",\"bestRangePole\":\"9\",\"bestTotal\":\"81\",\"worstPlayTime\":\"2025-02-03\","
            + "\"worstShortName\":\"华侨城\",\"worstTotal\":\"112\",\"friendCnt\":\"23\",\"birdieNo\":\"5\",\"eagleNo\":\"0\","
            + "\"bestScoreList\":[{\"type\":\"hio\",\"playTime\":\"2026-03-08\",\"shortName\":\"观澜湖\",\"witnessName\":\"阿强\"}],"
            + "\"playerYearDataList\":[{\"ballYear\":\"2025\",\"ballCnt\":\"20\",\"avgTotal\":\"95.5\"},{\"ballYear\":\"2026\",\"ballCnt\":\"37\",\"avgTotal\":\"89.2\"}],"
            + "\"playerMonthDataList\":[{\"playMonth\":\"11\",\"avgTotal\":\"90\"},{\"playMonth\":\"12\",\"avgTotal\":\"87\"}]}}";

    @Test
    public void yearReportAndItsCurves() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("queryUserYearReport", REPORT);

        // the Me tab's my_footprint sends no extras
        MyNewFootActivity foot = Robolectric.buildActivity(MyNewFootActivity.class, new Intent()).setup().get();
        // With no extras, the report is asked for the logged-in account itself.
        assertEquals("13800000001", request("queryUserYearReport").getString("playerName"));
        answered("queryUserYearReport");
        assertEquals("我的足迹", ((TextView) foot.findViewById(R.id.title_center_tv)).getText().toString());
        // The three numbers come from keepYear "2", keepDay "40" and ballCnt "57", in that order.
        assertEquals("高球玩伴已经陪伴您2年40天57场球", ((TextView) foot.findViewById(R.id.text_one)).getText().toString());
        // countryCnt "2", areaCnt "6" and courseCnt "11" fill this line.
        assertEquals("共陪伴您打过2个国家6个城市的11个球场", ((TextView) foot.findViewById(R.id.text_two)).getText().toString());
        // The count is birdieNo "5".
        assertEquals("共抓了5只鸟", ((TextView) foot.findViewById(R.id.text_six)).getText().toString());
        LinearLayout luck = foot.findViewById(R.id.ll_foot);
        // The last child of the lucky-shot row comes from the single bestScoreList entry: its type
        // "hio" is shown as a hole in one, with its play time, course and witness filled in.
        assertEquals("运气爆棚的是于2026-03-08在观澜湖在阿强的见证下一杆进洞",
                ((TextView) luck.getChildAt(luck.getChildCount() - 1)).getText().toString());

        foot.findViewById(R.id.ll_quxian).performClick();
        Intent open = awaitStarted();
        assertEquals(PlayerCurveActivity.class.getName(), open.getComponent().getClassName());
        PlayerCurveActivity curve = Robolectric.buildActivity(PlayerCurveActivity.class, open).setup().get();
        LineChart rounds = curve.findViewById(R.id.yearDataChart);
        await(() -> rounds.getAxisLeft().getAxisMaximum() != null);
        // rounds a year: 37 at most, 5 over it
        assertEquals(42f, rounds.getAxisLeft().getAxisMaximum(), 0f);
        // two years, one slot left on the right
        assertEquals(2f, rounds.getXAxis().getAxisMaximum(), 0f);
        // The average chart takes the lower of 95.5 and 89.2, and 89.2 minus 10 gives the 79.2
        // minimum checked below.
        LineChart avg = curve.findViewById(R.id.yearAvgDataChart);
        // averages over 11 start 10 below the lowest
        assertEquals(79.2f, avg.getAxisLeft().getAxisMinimum(), 0.01f);
    }

    @Test
    public void aPlayersFootprintOpensHisCourses() throws Exception {
        loggedIn("13800000001");
        // The personal trace reply is queued before the footprint opens, because the screen asks
        // for it during setup, as the request read below shows.
        reply("getPersonalTraceNew", "{\"code\":\"100\",\"data\":{\"handicap\":\"12\",\"bestTotal\":\"81\",\"parNo\":\"30\",\"birdieNo\":\"5\","
                + "\"eagleNo\":\"0\",\"holeInOne\":\"0\",\"playerBallCnt\":\"57\",\"playerCourseCnt\":\"11\"}}");
        // One city holding two courses: the row shows the city's own cnt "2", and the two course
        // entries fill the nested list.
        reply("getTraceCourse", "{\"code\":\"100\",\"data\":{\"citys\":[{\"name\":\"深圳\",\"cnt\":\"2\",\"courses\":["
                + "{\"shortName\":\"观澜湖\",\"cnt\":\"9\",\"courseId\":\"501\",\"logo\":\"\"},{\"shortName\":\"华侨城\",\"cnt\":\"3\",\"courseId\":\"502\",\"logo\":\"\"}]}]}}");

        reply("getPlayerPageScoreBallList", "{\"code\":\"100\",\"info\":[{\"ballId\":31,\"name\":\"观澜湖\",\"playTimeShow\":\"08-02\","
                + "\"playRule\":0,\"teeCode\":1,\"inTotal\":44,\"outTotal\":42,\"total\":86}]}");

        // the Intent of a player's page (PlayerInformationActivity)
        Intent open = new Intent().putExtra("nickName", "阿强").putExtra("isRecordDetail", "1")
                .putExtra("playerName", "13800000003").putExtra("flash", 1);
        MyFootprintActivity footprint = Robolectric.buildActivity(MyFootprintActivity.class, open).setup().get();
        // The viewed player's playerName extra is sent as userName instead of the logged-in
        // account.
        assertEquals("13800000003", request("getPersonalTraceNew").getString("userName"));
        answered("getPersonalTraceNew");
        footprint.findViewById(R.id.trace_course).performClick();
        Intent courses = awaitStarted();
        assertEquals(TraceCourseActivity.class.getName(), courses.getComponent().getClassName());

        TraceCourseActivity trace = Robolectric.buildActivity(TraceCourseActivity.class, courses).setup().get();
        // The course list asks for the same viewed player, so the account travels from the
        // footprint's Intent to this screen.
        assertEquals("13800000003", request("getTraceCourse").getString("userName"));
        ListView list = trace.findViewById(R.id.list_data);
        // Only one city row is expected, so one child means the list has been filled.
        await(() -> list.getChildCount() == 1);
        assertEquals("深圳", ((TextView) list.getChildAt(0).findViewById(R.id.course_name)).getText().toString());
        assertEquals("2个", ((TextView) list.getChildAt(0).findViewById(R.id.course_number)).getText().toString());
        // Each city row holds its own course ListView under the same id, so it is found from the
        // row and not from the activity.
        ListView city = list.getChildAt(0).findViewById(R.id.list_data);
        assertEquals(2, city.getCount());

        // a course opens its rounds
        city.performItemClick(null, 0, 0);
        Intent detail = awaitStarted();
        assertEquals(TraceCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        TraceCourseDetailActivity rounds = Robolectric.buildActivity(TraceCourseDetailActivity.class, detail).setup().get();
        JSONObject asked = request("getPlayerPageScoreBallList");
        assertEquals("501", asked.getString("courseId"));
        assertEquals("13800000003", asked.getString("playerName"));
        // The round list fills after its reply arrives, so the test waits until a total view is in
        // the tree before reading "86".
        await(() -> rounds.findViewById(R.id.total) != null);
        assertEquals("86", ((TextView) rounds.findViewById(R.id.total)).getText().toString());
    }
}
