/*
 * Covers two ways to reach a team and ask to join it. FindGroupActivity searches by keyword
 * through queryGroup and opens either the details screen or the team home, depending on the row's
 * status. RecruitmentGroupListActivity lists recruitment posts filtered through a filter screen
 * and opens the application screen. user() logs in with country and city set, and the searches and
 * the application then send those values. GolfGroupRequestActivity first loads the user's profile
 * through getFriendInfo, then sends applyJoinGroup with what the form holds.
 */
package com.evlalin.golf.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ApplyJoinRecruimentActivity;
import com.evlalin.golf.activity.sub.DetailsGolfClubActivity;
import com.evlalin.golf.activity.sub.FindGroupActivity;
import com.evlalin.golf.activity.sub.GolfGroupRequestActivity;
import com.evlalin.golf.activity.sub.RecruitmentGroupListActivity;
import com.evlalin.golf.activity.sub.TeamHomeActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A team is found by name (queryGroup) or in the recruitment list (queryGroupRecruitList)
 * and the user applies to join it (applyJoinGroup) with the details the form holds.
 */
public class JoinTeamTest extends AppTestBase {

    /**
     * Country 86 and city 31 are set on the user because queryGroup and applyJoinGroup both send
     * the user's city, and the tests assert 31.
     */
    private GolfPlayerBean user() {
        GolfPlayerBean user = loggedIn("13800000003");
        user.setCountry("86");
        user.setCity("31");
        return user;
    }

    @Test
    public void aTeamFoundByNameIsAskedToJoin() throws Exception {
        user();
        // The row has status "0". In this test such a row opens the details screen, while the
        // status "2" row in the next test opens the team home.
        reply("queryGroup", "{\"code\":\"100\",\"info\":[{\"groupNo\":\"G9\",\"groupId\":9,\"groupName\":\"湾区队\",\"purpose\":\"以球会友\",\"status\":\"0\"}]}");
        FindGroupActivity find = Robolectric.buildActivity(FindGroupActivity.class, new Intent(app, FindGroupActivity.class)).setup().get();
        ((EditText) find.findViewById(R.id.findKey)).setText("湾区");
        find.findViewById(R.id.searchBtn).performClick();
        // The typed keyword goes out as groupName, together with the user's city.
        JSONObject query = request("queryGroup");
        assertEquals("湾区", query.getString("groupName"));
        assertEquals("31", query.getString("city"));
        answered("queryGroup");
        ListView list = find.findViewById(R.id.listView);
        // getView with a null convertView builds the row the adapter would show, so club_name can
        // be read without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("湾区队", ((TextView) row.findViewById(R.id.club_name)).getText().toString());
        // A tap on the status "0" row starts DetailsGolfClubActivity and passes groupNo G9.
        list.performItemClick(row, 0, 0);
        Intent details = awaitStarted();
        assertEquals(DetailsGolfClubActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("G9", details.getStringExtra("groupNo"));

        // The join form is built straight from an intent holding groupNo G9. Its getFriendInfo
        // reply fills relName once answered.
        reply("getFriendInfo", "{\"code\":\"100\",\"phoneNo\":\"13800000003\",\"ballAge\":\"5\",\"name\":\"陈三\"}");
        GolfGroupRequestActivity form = Robolectric.buildActivity(GolfGroupRequestActivity.class,
                new Intent(app, GolfGroupRequestActivity.class).putExtra("groupNo", "G9")).setup().get();
        answered("getFriendInfo");
        assertEquals("陈三", ((TextView) form.findViewById(R.id.relName)).getText().toString());
        form.findViewById(R.id.company).performClick();
        // The form takes the company text back under request code 1000, from the info extra.
        shadowOf(form).receiveResult(awaitStarted(), 1000, new Intent().putExtra("info", "湾区地产"));
        // After choosing women, sex is sent as "1".
        form.findViewById(R.id.women).performClick();
        form.findViewById(R.id.applyjoin).performClick();
        // The application carries groupNo from the intent, realName from the profile reply,
        // phoneNo from the logged-in user, company from the returned text and city from the user.
        JSONObject apply = request("applyJoinGroup");
        assertEquals("G9", apply.getString("groupNo"));
        assertEquals("陈三", apply.getString("realName"));
        assertEquals("13800000003", apply.getString("phoneNo"));
        assertEquals("湾区地产", apply.getString("company"));
        assertEquals("1", apply.getString("sex"));
        assertEquals("31", apply.getString("city"));
        awaitToast("已发送加入申请，请您等待球队审批");
    }

    /** A member's own team opens its home; a bare keyword is refused without a query. */
    @Test
    public void aMembersTeamOpensItsHomeAndBareKeywordsAreRefused() throws Exception {
        user();
        reply("queryGroup", "{\"code\":\"100\",\"info\":[{\"groupNo\":\"G5\",\"groupId\":5,\"groupName\":\"老友队\",\"status\":\"2\"}]}");
        FindGroupActivity find = Robolectric.buildActivity(FindGroupActivity.class, new Intent(app, FindGroupActivity.class)).setup().get();
        ((EditText) find.findViewById(R.id.findKey)).setText("球队");
        find.findViewById(R.id.searchBtn).performClick();
        settle();
        assertNull(server.last("queryGroup"));
        assertEquals(View.GONE, find.findViewById(R.id.listView).getVisibility());

        ((EditText) find.findViewById(R.id.findKey)).setText("老友");
        find.findViewById(R.id.searchBtn).performClick();
        answered("queryGroup");
        ListView list = find.findViewById(R.id.listView);
        // The row has status "2", so the tap opens TeamHomeActivity with groupId 5 as an int
        // rather than the details screen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent home = awaitStarted();
        assertEquals(TeamHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(5, home.getIntExtra("groupId", 0));
    }

    /** The recruitment list follows the filter the user sets, and a post leads to its team's application. */
    @Test
    public void aRecruitmentPostIsFilteredAndOpened() throws Exception {
        user();
        reply("queryGroupRecruitList", "{\"code\":\"100\",\"info\":[{\"groupNo\":\"G9\",\"groupName\":\"湾区队\",\"handicapStart\":\"90\",\"handicapEnd\":\"100\",\"jionCost\":\"2000\",\"purpose\":\"以球会友\"}]}");
        RecruitmentGroupListActivity recruits = Robolectric.buildActivity(RecruitmentGroupListActivity.class,
                new Intent(app, RecruitmentGroupListActivity.class)).setup().get();
        // title_right_tv2 opens the filter screen. Its result carries chadianStart, chadianEnd,
        // huifei and the area codes.
        recruits.findViewById(R.id.title_right_tv2).performClick();
        shadowOf(recruits).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("chadianStart", "90")
                .putExtra("chadianEnd", "100").putExtra("huifei", "1").putExtra("countryCode", "86").putExtra("cityCode", "31"));
        // chadianStart and chadianEnd come back in the query as handicapStart and handicapEnd, and
        // the city code as city.
        JSONObject query = request("queryGroupRecruitList");
        assertEquals("90", query.getString("handicapStart"));
        assertEquals("100", query.getString("handicapEnd"));
        assertEquals("31", query.getString("city"));
        answered("queryGroupRecruitList");
        // The list that holds the adapter is the one inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) recruits.findViewById(R.id.listview)).getRefreshableView();
        // The post sits at position 1, behind a leading item, so the wait needs a count above 1
        // before that position can be tapped.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // The tap on position 1 starts ApplyJoinRecruimentActivity with the post's groupNo G9.
        list.performItemClick(null, 1, 0);
        Intent post = awaitStarted();
        assertEquals(ApplyJoinRecruimentActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("G9", post.getStringExtra("groupNo"));
    }
}
