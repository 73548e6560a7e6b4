/*
 * Walks the score analysis screens with canned replies. The first test goes from the Me tab
 * through the history screen into the course analysis. Later tests cover the total score pages'
 * tee filter and round-count picker. The last checks that destroyed analysis screens stay silent
 * on a later broadcast. Each started screen is built from the Intent awaitStarted returns, and a
 * picker's result is passed back with receiveResult. The fragment helper finds a page's fragment
 * in the activity's support fragment manager, so a test can reach that page's views.
 */
package com.evlalin.golf.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.HasPlayedCourseActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.MyRecordAnalysisActivity;
import com.evlalin.golf.activity.sub.TotalRecordAnalysisActivity;
import com.evlalin.golf.activity.sub.TotalScoreActivity;
import com.evlalin.golf.activity.sub.TotalScoreDetailActivity;
import com.evlalin.golf.fragment.statis.JsfxFragment;
import com.evlalin.golf.fragment.statis.PlayNumFragment;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.widget.ProgressManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the main screen's Me tab (my_score, 我的成就), the course analysis asks for a played course,
 * then for the rounds' numbers on it (getPlayerCoursesScore) and its per-hole averages
 * (getPlayerAvgScoreList), and shows both.
 */
public class ScoreAnalysisTest extends AppTestBase {

    @Test
    public void courseAnalysisShowsTheRoundsAndTheHoleAverages() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getJoinCourseList", "{\"code\":\"100\",\"courseList\":[{\"id\":\"501\",\"name\":\"观澜湖高尔夫球会\",\"shortName\":\"观澜湖\",\"address\":\"深圳\"}]}");
        reply("getPlayerCoursesScore", "{\"code\":\"100\",\"info\":[{\"times\":12,\"avgTotal\":13.5,\"parNo\":4.2,\"birdieNo\":0.5,"
                + "\"eagleNo\":0,\"par1No\":7.1,\"par2No\":3.3,\"par3No\":2.9}]}");
        // Nine holes of par 4. Hole 1 averages 5.5 and the other eight average 4, which gives the
        // totals checked at the end.
        StringBuilder holes = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            holes.append(i > 1 ? "," : "").append("{\"name\":\"").append(i).append("\",\"par\":\"4\",\"scores\":[{\"avgTotal\":\"")
                    .append(i == 1 ? "5.5" : "4").append("\"}]}");
        }
        reply("getPlayerAvgScoreList", "{\"code\":\"100\",\"holes\":[" + holes + "]}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The Me tab is shown before my_score is tapped, and settle lets the tab switch finish
        // first.
        main.findViewById(R.id.tab_mine).performClick();
        settle();
        main.findViewById(R.id.my_score).performClick();
        Intent mine = awaitStarted();
        assertEquals(MyRecordAnalysisActivity.class.getName(), mine.getComponent().getClassName());
        // The Me tab passes isRecordDetail 1, which the history screen shows as 历史成绩.
        assertEquals("1", mine.getStringExtra("isRecordDetail"));
        MyRecordAnalysisActivity record = Robolectric.buildActivity(MyRecordAnalysisActivity.class, mine).setup().get();
        assertEquals("历史成绩", ((TextView) record.findViewById(R.id.title_center_tv)).getText().toString());
        record.findViewById(R.id.anal2).performClick();
        Intent open = awaitStarted();
        assertEquals(TotalRecordAnalysisActivity.class.getName(), open.getComponent().getClassName());

        // Building the analysis sends getPlayerCoursesScore and at once starts the course picker,
        // which awaitStarted returns next.
        TotalRecordAnalysisActivity analysis = Robolectric.buildActivity(TotalRecordAnalysisActivity.class, open).setup().get();
        Intent pick = awaitStarted();
        assertEquals(HasPlayedCourseActivity.class.getName(), pick.getComponent().getClassName());
        HasPlayedCourseActivity courses = Robolectric.buildActivity(HasPlayedCourseActivity.class, pick).setup().get();
        assertEquals("13800000001", request("getJoinCourseList").getString("userName"));
        ListView list = courses.findViewById(R.id.listView);
        await(() -> list.getChildCount() == 1);
        // Clicking the only course finishes the picker with RESULT_OK and the course in its result
        // Intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity shadow = shadowOf(courses);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // The first getPlayerCoursesScore, sent when the analysis was built, is answered before
        // the pick. The pick then sends a second one, and the await waits until two have been
        // seen.
        answered("getPlayerCoursesScore");
        shadowOf(analysis).receiveResult(pick, Activity.RESULT_OK, shadow.getResultIntent());
        await(() -> server.received().stream().filter(r -> r.name.equals("getPlayerCoursesScore")).count() == 2);
        // These asserts check the query for the picked course: course id 501 from the picker, the
        // user name, and source course.
        JSONObject asked = request("getPlayerCoursesScore");
        assertEquals("13800000001", asked.getString("userName"));
        assertEquals("501", asked.getString("courseId"));
        assertEquals("course", asked.getString("source"));
        assertEquals("501", request("getPlayerAvgScoreList").getString("courseId"));
        answered("getPlayerAvgScoreList");

        // number shows times 12. avgTotal shows 72 + 13.5 = 85.5.
        assertEquals("12", ((TextView) analysis.findViewById(R.id.number)).getText().toString());
        // the server's avgTotal is over par 72
        assertEquals("85.5", ((TextView) analysis.findViewById(R.id.avgTotal)).getText().toString());
        GridView grid = analysis.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        // 9 holes: names, pars, averages and over-par rows with their dividers, after the title
        LinearLayout avg = analysis.findViewById(R.id.avgValueLayout);
        assertEquals(9, avg.getChildCount());
        // The footers hold the nine-hole totals. Pars are 9 × 4 = 36, averages are 5.5 + 8 × 4 =
        // 37.5, and over par is 37.5 − 36 = 1.5.
        assertEquals("36", ((TextView) avg.getChildAt(3).findViewById(R.id.footer)).getText().toString());
        assertEquals("37.5", ((TextView) avg.getChildAt(5).findViewById(R.id.footer)).getText().toString());
        assertEquals("1.5", ((TextView) avg.getChildAt(7).findViewById(R.id.footer)).getText().toString());
    }

    /**
     * Tapping the times on the PlayNumFragment page opens the round list with the current tee
     * filter. The round list then sends its own query with that same filter.
     */
    @Test
    public void theTotalScoreTimesOpenTheRoundsPlayed() throws Exception {
        loggedIn("13800000001");
        reply("getPersonTeeConfInfo", "{\"code\":\"100\",\"defaultRuleName\":\"球场规则\",\"defaultTeeName\":\"蓝Tee\","
                + "\"defaultRule\":\"0\",\"defaultTee\":\"1\"}");
        reply("getPlayerScoreBallList", "{\"code\":\"100\",\"info\":[]}");
        TotalScoreActivity total = Robolectric.buildActivity(TotalScoreActivity.class, new Intent().putExtra("title", "成绩")).setup().get();
        answered("getPersonTeeConfInfo");
        // the pages reload on the tee picked (全部, 0, 1, 2, ...)
        total.findViewById(R.id.teeLayout).performClick();
        // The tee dialog's list is the first child of content_container. Position 3 maps to
        // teeCode 2: position 0 is 全部, and positions 1 to 3 are codes 0 to 2.
        ListView tees = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_container)).getChildAt(0);
        tees.performItemClick(null, 3, 3);
        // The await holds until a score query with teeCode 2 has been seen, which shows that the
        // tee choice reloaded the pages.
        await(() -> server.last("getPlayerCoursesScore") != null && request("getPlayerCoursesScore").getIntValue("teeCode") == 2);
        settle();
        fragment(total, PlayNumFragment.class).getView().findViewById(R.id.mTvTimes).performClick();
        JSONObject asked = request("getPlayerScoreBallList");
        assertEquals("2", asked.getString("teeCode"));
        // The times tap asks for page 1 with the picked tee.
        assertEquals(1, asked.getIntValue("page"));
        Intent detail = awaitStarted();
        assertEquals(TotalScoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        // No progress dialog is left showing once the round list has been started.
        assertFalse(ProgressManager.isProgressShowing());
        // the rounds screen loads them itself, with the same filters
        Robolectric.buildActivity(TotalScoreDetailActivity.class, detail).setup();
        settle();
        // There are two getPlayerScoreBallList requests in all, one from the times tap and one
        // from the round list on setup. Both carry teeCode 2.
        assertEquals(2, server.received().stream().filter(r -> "getPlayerScoreBallList".equals(r.name)).count());
        assertEquals("2", request("getPlayerScoreBallList").getString("teeCode"));
    }

    /**
     * The tech page's count picker sets how many rounds are counted. Position 4 sends number 5,
     * and the reply's times 5 shows in the detail text.
     */
    @Test
    public void theTechTabCountsTheRoundsPicked() throws Exception {
        loggedIn("13800000001");
        reply("getPlayerTechScoreList", "{\"code\":100,\"info\":[{\"times\":\"5\"}]}");
        TotalScoreActivity total = Robolectric.buildActivity(TotalScoreActivity.class, new Intent().putExtra("title", "成绩")).setup().get();
        ((ViewPager) total.findViewById(R.id.main_tab_pager)).setCurrentItem(2);
        settle();
        JsfxFragment tech = fragment(total, JsfxFragment.class);
        tech.getView().findViewById(R.id.timeNum).performClick();
        ListView counts = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_container)).getChildAt(0);
        counts.performItemClick(null, 4, 4);
        assertEquals(5, request("getPlayerTechScoreList").getIntValue("number"));
        answered("getPlayerTechScoreList");
        assertEquals("共统计5场", ((TextView) tech.getView().findViewById(R.id.detail)).getText().toString());
    }

    /**
     * Returns the first fragment of the given type among those added to the activity. If none is
     * there, Optional.get throws NoSuchElementException.
     */
    private static <T> T fragment(FragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The analysis and its round list, once closed, ask nothing more when a round's scores change. */
    @Test
    public void closedAnalysisScreensIgnoreALaterScoreChange() throws Exception {
        loggedIn("13800000001");
        Intent open = new Intent().putExtra("nickName", "老王").putExtra("isRecordDetail", "1");
        // Built with isRecordDetail 1, the analysis sends getPlayerCoursesScore on setup, which is
        // answered next.
        ActivityController<TotalRecordAnalysisActivity> analysis = Robolectric.buildActivity(TotalRecordAnalysisActivity.class, open).setup();
        answered("getPlayerCoursesScore");
        // timesView opens the round list, and the round list queries on setup.
        analysis.get().findViewById(R.id.timesView).performClick();
        Intent rounds = awaitStarted();
        assertEquals(TotalScoreDetailActivity.class.getName(), rounds.getComponent().getClassName());
        ActivityController<TotalScoreDetailActivity> detail = Robolectric.buildActivity(TotalScoreDetailActivity.class, rounds).setup();
        answered("getPlayerScoreBallList");
        // Both screens go through pause, stop and destroy before the broadcast, the round list
        // first.
        detail.pause().stop().destroy();
        analysis.pause().stop().destroy();
        // asked counts the requests so far. The broadcast must add none, which shows that neither
        // destroyed screen still reacts to INTENT_ACTION_MESSAGE_RECEIVER2.
        int asked = server.received().size();
        app.sendBroadcast(new Intent(TotalRecordAnalysisActivity.INTENT_ACTION_MESSAGE_RECEIVER2));
        settle();
        assertEquals(asked, server.received().size());
    }
}
