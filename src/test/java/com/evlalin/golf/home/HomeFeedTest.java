/*
 * Drives the main screen's home tab under Robolectric against canned replies, one per request
 * name, queued before the activity is built. Each test checks the bodies the tab sent, waits for
 * the replies to be handled, reads the filled views and clicks through to the next screen,
 * checking the started Intent. The third test also pulls to refresh and checks that the headline
 * banner is rebuilt rather than added to.
 */
package com.evlalin.golf.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.HighQualityBallsActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.view.ScrollBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab of the main screen asks for its feed and shows what the replies hold. */
public class HomeFeedTest extends AppTestBase {

    /**
     * Covers the featured events, the course carousel, the live rounds and the goods area in one
     * pass, since a single activity setup sends all of their requests together.
     */
    @Test
    public void homeTabShowsTheFeedAndOpensTheFeaturedEvents() throws Exception {
        loggedIn("13800000001");
        // The one featured event gives both the section name read back from ballsName and the row
        // title checked inside listgame.
        reply("getHighQualityBallsList", "{\"code\":\"100\",\"data\":{\"ballsName\":\"精彩赛事\",\"ballsType\":\"highBalls\","
                + "\"balls\":[{\"title\":\"春季杯\",\"memo\":\"18洞比杆\",\"isHaveGus\":\"0\",\"logo\":\"\"}]}}");
        reply("queryHomeAdv", "{\"code\":\"100\",\"data\":{\"homePageList\":[{\"title\":\"观澜湖\",\"desc\":\"深圳\",\"imgUrl\":\"\",\"busiId\":15}]}}");
        reply("getHomeBallList", "{\"code\":\"100\",\"info\":[{\"ballId\":7,\"name\":\"周末球局\",\"status\":1,"
                + "\"playTimeTrue\":\"2026-12-12 08:30:00\",\"roomUser\":3}]}");
        reply("queryNewHomeGoodsList", "{\"code\":\"100\",\"data\":{\"homeGoodsList\":[{\"staticName\":\"热卖球具\",\"staticValue\":\"\","
                + "\"goodList\":[{\"title\":\"一号木\",\"goodsPrice\":\"1999\",\"htmlUrl\":\"\"}]}]}}");

        // The config, task and nearby replies carry minimal or empty data; they are queued so that
        // each request the tab sends at setup gets an answer.
        reply("getHomeConfigList", "{\"code\":100,\"info\":[{\"id\":1,\"imgUrl\":\"\",\"htmlUrl\":\"\"}]}");
        reply("getGolfTaskList", "{\"code\":\"100\",\"data\":{\"taskList\":[]}}");
        reply("getHomeNearByBallsList", "{\"code\":\"100\",\"data\":{\"balls\":[]}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        answered("queryNewHomeGoodsList");
        answered("getHomeBallList");
        // request returns the JSON body the screen sent under that name, so these assertions check
        // what the tab asked for, not what it was told.
        JSONObject adv = request("queryHomeAdv");
        assertEquals(11, adv.getIntValue("advType"));
        assertEquals("13800000001", request("getHighQualityBallsList").getString("userName"));
        assertEquals("13800000001", request("getHomeConfigList").getString("userName"));
        answered("getHighQualityBallsList");
        answered("queryHomeAdv");

        // Each title is read inside its own section container, which ties the check to that
        // section rather than to any view with the same id.
        assertEquals("精彩赛事", ((TextView) main.findViewById(R.id.ballsName)).getText().toString());
        assertEquals("春季杯", ((TextView) main.findViewById(R.id.listgame).findViewById(R.id.game_title)).getText().toString());
        assertEquals("观澜湖", ((TextView) main.findViewById(R.id.list_area).findViewById(R.id.court_title)).getText().toString());
        assertEquals("周末球局", ((TextView) main.findViewById(R.id.liveBallView).findViewById(R.id.liveballName)).getText().toString());
        assertEquals("热卖球具", ((TextView) main.findViewById(R.id.goodsArea).findViewById(R.id.areaName)).getText().toString());

        // The featured-events header passes the section name on as the next screen's title extra,
        // which is why it equals the ballsName of the reply.
        main.findViewById(R.id.ball_wonderful).performClick();
        Intent next = awaitStarted();
        assertEquals(HighQualityBallsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("精彩赛事", next.getStringExtra("title"));
    }

    /**
     * The user's registrations (rows of myApplyActivityListForApp) and team events from the nearby
     * list (type ballsApply) fill two separate lists whose rows share the event_name id.
     */
    @Test
    public void myRegistrationsShowBesideTheTeamEventsThatStillOpen() throws Exception {
        loggedIn("13800000001");
        reply("myApplyActivityListForApp", "{\"code\":\"100\",\"rows\":[{\"ballsApplyId\":\"31\",\"ballsApplyName\":\"秋季报名赛\"}]}");
        reply("getHomeNearByBallsList", "{\"code\":\"100\",\"data\":{\"balls\":[{\"type\":\"ballsApply\",\"ballsApplyId\":\"12\","
                + "\"ballsApplyName\":\"球队联赛\",\"balls\":[]}]}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        answered("myApplyActivityListForApp");
        answered("getHomeNearByBallsList");

        LinearLayout team = main.findViewById(R.id.list_team);
        assertEquals("球队联赛", ((TextView) team.findViewById(R.id.event_name)).getText().toString());
        assertEquals("秋季报名赛", ((TextView) main.findViewById(R.id.list_act).findViewById(R.id.event_name)).getText().toString());
        // Clicking the first team row must carry that row's ballsApplyId, 12, not the 31 of the
        // registration shown in the other list.
        team.getChildAt(0).performClick();
        Intent next = awaitStarted();
        assertEquals(EventRegistrationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("ballsApplyId"));
    }

    @Test
    public void theHeadlinesShowOnTheHomeTab() throws Exception {
        loggedIn("13800000001");
        reply("getInformationList", "{\"code\":\"100\",\"info\":[{\"title\":\"春季杯开赛\"},{\"title\":\"新球场开业\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        answered("getInformationList");
        ScrollBanner banner = main.findViewById(R.id.scrollBanner);
        // Waiting on the banner's visibility waits for the headlines reply to be shown.
        await(() -> banner.getVisibility() == View.VISIBLE);
        // Both headlines sit in one row, the banner's first child, in reply order.
        ViewGroup row = (ViewGroup) banner.getChildAt(0);
        assertEquals("春季杯开赛", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("新球场开业", ((TextView) row.getChildAt(1)).getText().toString());

        // a pull asks again, and the new headlines take the place of the old ones
        reply("getInformationList", "{\"code\":\"100\",\"info\":[{\"title\":\"秋季杯报名\"},{\"title\":\"会员日\"}]}");
        ((SmartRefreshLayout) main.findViewById(R.id.srl_refresh)).autoRefresh();
        // The wait reads the banner's last child so it passes whether or not the old row is still
        // attached; the count of 1 checked after it then proves the old row was removed.
        await(() -> "秋季杯报名".equals(((TextView) ((ViewGroup) banner.getChildAt(banner.getChildCount() - 1)).getChildAt(0)).getText().toString()));
        assertEquals(1, banner.getChildCount());
    }
}
