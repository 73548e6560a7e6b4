/*
 * Checks the handicap screens against canned replies. Covered are the H5 page's title and URL, the
 * system tab's per-rule lists, a member's USGA index picked through the member list, and the score
 * history after a recreate. Each screen is built directly from the Intent its caller would send.
 * The tests then read back the sent requests and the shown views. The system tab has no activity
 * of its own here, so a bare FragmentActivity hosts a ViewPager with the tab adapter.
 */
package com.evlalin.golf.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ClubMemberActivity;
import com.evlalin.golf.activity.sub.HandicapActivity;
import com.evlalin.golf.activity.sub.HistoryScoreActivity;
import com.evlalin.golf.activity.sub.UsgaActivity;
import com.evlalin.golf.fragment.handicap.HandicapTabPagerAdapter;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The player's handicap page (H5, from 我的差点), the system handicap tab
 * (getSysHandicap) and a club member's USGA handicap index (queryMemberHandicap).
 */
public class HandicapTest extends AppTestBase {

    @Test
    public void myHandicapOpensThePlayersPage() {
        // The nickname set on the logged-in user is what the title uses, giving 老王的差点.
        loggedIn("13800000001").setNickName("老王");
        // the Intent the Me tab's my_handicap sends
        HandicapActivity page = Robolectric.buildActivity(HandicapActivity.class,
                new Intent().putExtra("playerName", "13800000001")).setup().get();
        assertEquals("老王的差点", ((TextView) page.findViewById(R.id.title_center_tv)).getText().toString());
        WebView web = page.findViewById(R.id.webview);
        // The URL is the myHandicap string with two query parameters: playerName from the Intent
        // extra, and userName from the logged-in user. Both are the same number in this test.
        assertEquals(app.getString(R.string.myHandicap) + "?playerName=13800000001&userName=13800000001",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void systemHandicapTabShowsEachRulesTees() throws Exception {
        loggedIn("13800000001");
        reply("getCubHandicap", "{\"code\":\"100\",\"info\":[]}");
        // The entry with playRule 0 fills sysHandicapListqcgz, and the one with playRule 1 fills
        // sysHandicapListdlm. No entry has a third rule, so sysHandicapListxlm ends up hidden.
        reply("getSysHandicap", "{\"code\":\"100\",\"info\":["
                + "{\"playRule\":\"0\",\"teeCode\":\"1\",\"systemHandicap\":\"12.4\",\"aveStroke\":\"86.1\",\"times\":\"9\",\"limit\":\"近20场\","
                + "\"eagleNo\":\"0\",\"birdieNo\":\"0.3\",\"parNo\":\"5\",\"par1No\":\"7\",\"par2No\":\"4\",\"par3No\":\"2\"},"
                + "{\"playRule\":\"1\",\"teeCode\":\"2\",\"systemHandicap\":\"999.0\",\"aveStroke\":\"999.0\",\"times\":\"0\",\"limit\":\"近20场\","
                + "\"eagleNo\":\"0\",\"birdieNo\":\"0\",\"parNo\":\"0\",\"par1No\":\"0\",\"par2No\":\"0\",\"par3No\":\"0\"}]}");
        // The pager gets a generated id and is set as content before the adapter is attached, so
        // the tab's fragments have a container in the view tree.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("playerName", "13800000001")).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new HandicapTabPagerAdapter(host.getSupportFragmentManager(), host, pager));
        assertEquals("系统差点", pager.getAdapter().getPageTitle(0).toString());

        // Attaching the adapter creates the first tab, which asks by the playerName extra of the
        // host's Intent.
        assertEquals("13800000001", request("getSysHandicap").getString("playerName"));
        answered("getSysHandicap");
        ListView rule = host.findViewById(R.id.sysHandicapListqcgz);
        // One tee gives a count of 2. Row 0 is not a tee row, and the tee itself sits at position
        // 1.
        assertEquals(2, rule.getCount());
        // one tee: the list is one row high
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.px_to_dip_300), rule.getLayoutParams().height);
        View tee = rule.getAdapter().getView(1, null, rule);
        // teeCode 1 is shown as 蓝Tee. The limit text 9场（近20场） joins times 9 with the limit string.
        assertEquals("蓝Tee", ((TextView) tee.findViewById(R.id.tname)).getText().toString());
        assertEquals("12.4", ((TextView) tee.findViewById(R.id.sysValue)).getText().toString());
        assertEquals("9场（近20场）", ((TextView) tee.findViewById(R.id.limit)).getText().toString());
        // no rounds yet: 999.0 shows as --
        ListView flow = host.findViewById(R.id.sysHandicapListdlm);
        assertEquals("--", ((TextView) flow.getAdapter().getView(1, null, flow).findViewById(R.id.sysValue)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.sysHandicapListxlm).getVisibility());
    }

    /**
     * A member picked on ClubMemberActivity comes back to the USGA screen, which then asks for
     * that member's handicap.
     */
    @Test
    public void aPickedMembersUsgaIndexShows() throws Exception {
        loggedIn("13800000001");
        reply("queryClubTeeTimeMemberList", "{\"code\":\"100\",\"data\":{\"teeTimeMembers\":["
                + "{\"id\":77,\"serialNo\":\"13900000007\",\"name\":\"张三\",\"memberCode\":\"M007\",\"phoneNo\":\"13900000007\"}]}}");
        reply("queryMemberHandicap", "{\"code\":\"100\",\"data\":{\"usgaHandicap\":\"14.2\",\"handicapStatus\":\"yes\"}}");

        // the Intent of the staff home's USGA差点指数
        UsgaActivity usga = Robolectric.buildActivity(UsgaActivity.class, new Intent().putExtra("clubId", "12")).setup().get();
        usga.findViewById(R.id.usga_name).performClick();
        Intent pick = awaitStarted();
        assertEquals(ClubMemberActivity.class.getName(), pick.getComponent().getClassName());
        ClubMemberActivity members = Robolectric.buildActivity(ClubMemberActivity.class, pick).setup().get();
        ListView list = members.findViewById(R.id.sortlist);
        // the members and a footer row
        await(() -> list.getCount() == 2);
        // Clicking position 0 selects the only member. The title button then confirms, finishing
        // with RESULT_OK and the pick in the result Intent.
        list.performItemClick(null, 0, 0);
        members.findViewById(R.id.title_right_btn).performClick();
        ShadowActivity shadow = shadowOf(members);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // The member list's result Intent is handed straight to the USGA screen. The query then
        // carries customId 77, the member's id, not its serialNo or memberCode.
        shadowOf(usga).receiveResult(pick, Activity.RESULT_OK, shadow.getResultIntent());
        JSONObject asked = request("queryMemberHandicap");
        assertEquals("77", asked.getString("customId"));
        answered("queryMemberHandicap");
        // After the reply, the picked name and the usgaHandicap 14.2 are shown. The value block
        // becomes visible and the select hint is hidden.
        assertEquals("张三", ((TextView) usga.findViewById(R.id.usga_name)).getText().toString());
        assertEquals("14.2", ((TextView) usga.findViewById(R.id.usga_difference)).getText().toString());
        assertEquals(View.VISIBLE, usga.findViewById(R.id.usga_value).getVisibility());
        assertEquals(View.GONE, usga.findViewById(R.id.tv_select).getVisibility());
    }

    /**
     * The history screen takes clubMemberId from its Intent. After a recreate it must ask again
     * with that same id, which is why two requests are answered.
     */
    @Test
    public void aMembersScoreHistoryComesBackAfterTheScreenTurns() throws Exception {
        loggedIn("13800000001");
        reply("queryMemberHandicapDetail", "{\"code\":\"100\",\"rows\":[{\"inputTime\":\"2026-12-12\",\"totalPole\":\"86\",\"handicap\":\"14.2\"}]}");
        // the extras of UsgaActivity's history row
        ActivityController<HistoryScoreActivity> history = Robolectric.buildActivity(HistoryScoreActivity.class,
                new Intent().putExtra("clubMemberId", "77").putExtra("nickName", "张三")).setup();
        answered("queryMemberHandicapDetail");
        // recreate rebuilds the activity from the same Intent, as a configuration change would.
        history.recreate();
        answered("queryMemberHandicapDetail");
        // the recreated history asks for the same member
        assertTrue(server.received().stream().filter(r -> "queryMemberHandicapDetail".equals(r.name))
                .allMatch(r -> "77".equals(JSONObject.parseObject(r.body).getString("clubMemberId"))));
        ListView list = ((PullToRefreshListView) history.get().findViewById(R.id.listview)).getRefreshableView();
        // The adapter count includes a row ahead of the data. So the single returned round is at
        // position 1, and the wait needs at least two rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        assertEquals("86", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ls_totalPole)).getText().toString());
    }
}
