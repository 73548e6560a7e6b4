/*
 * Drives the team screens under Robolectric. Each test writes the server's JSON replies with
 * reply, builds an activity, and then checks the request bodies it sent and the views or started
 * intents it produced. openHome is the shared way into TeamHomeActivity: it logs the user in,
 * writes a reply for every request the home sends on start, and returns only after the member list
 * and counts have been answered, so the view checks that follow see loaded data. The role and
 * isAdmin it passes for getPlayerRoleInGroup decide the title button and the tool tiles. Tests may
 * overwrite a reply later and broadcast a refresh to reload one section.
 */
package com.evlalin.golf.teams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ClubRoomActivity;
import com.evlalin.golf.activity.sub.DetailsGolfClubActivity;
import com.evlalin.golf.activity.sub.EditGolfClubActivity;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.GroupActivity;
import com.evlalin.golf.activity.sub.SecretaryActivity;
import com.evlalin.golf.activity.sub.TeamHomeActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * From 我的球队 a team's home opens; its notices, events, members and info load, and the
 * menus follow the user's role in the team (getPlayerRoleInGroup).
 */
public class TeamHomeTest extends AppTestBase {

    /**
     * Two members of group 5. 老王 is role 1 and an admin, and is the user openHome logs in. 小李 is
     * role 3 and not an admin. The "2人" count and the avatar row sizes checked below come from
     * these two entries.
     */
    static final String MEMBERS = "{\"code\":\"100\",\"info\":["
            + "{\"username\":\"13800000001\",\"name\":\"老王\",\"logo\":\"\",\"role\":\"1\",\"isAdmin\":\"yes\",\"roleName\":\"队长\","
            + "\"teamName\":\"\",\"handicap\":\"12\",\"shandicap\":\"12\",\"averageScore\":\"85\",\"teamId\":\"0\",\"point\":\"30\","
            + "\"teeCode\":\"blue\",\"playRule\":\"1\",\"groupId\":\"5\",\"sex\":\"0\",\"cardName\":\"\"},"
            + "{\"username\":\"13800000002\",\"name\":\"小李\",\"logo\":\"\",\"role\":\"3\",\"isAdmin\":\"no\",\"roleName\":\"会员\","
            + "\"teamName\":\"\",\"handicap\":\"18\",\"shandicap\":\"18\",\"averageScore\":\"92\",\"teamId\":\"0\",\"point\":\"10\","
            + "\"teeCode\":\"white\",\"playRule\":\"1\",\"groupId\":\"5\",\"sex\":\"1\",\"cardName\":\"\"}]}";

    /**
     * role goes into the JSON unquoted, so "1" arrives as a number, while isAdmin is quoted. All
     * replies are written before the activity is built, so its first requests find them.
     */
    private TeamHomeActivity openHome(String role, String isAdmin) throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getPlayerRoleInGroup", "{\"code\":\"100\",\"role\":" + role + ",\"isAdmin\":\"" + isAdmin + "\"}");
        reply("getGroupInfo", "{\"code\":\"100\",\"name\":\"老友队\",\"city\":\"深圳\",\"groupLogo\":\"\"}");
        reply("getGroupUserList", MEMBERS);
        reply("getSomeOtherCnt", "{\"code\":\"100\",\"data\":{\"allCnt\":9,\"fileCnt\":2,\"ballCnt\":3,\"photoCnt\":0,"
                + "\"videoCnt\":1,\"applyCnt\":4,\"teamCnt\":1}}");
        reply("queryWebCommonMore", "{\"code\":\"100\",\"rows\":[{\"title\":\"周六例赛\",\"commonInfoId\":\"31\"}]}");
        reply("getGroupBallsList_v001", "{\"code\":\"100\",\"data\":{\"balls\":[]}}");
        reply("queryGroupNewBallList", "{\"code\":\"100\",\"data\":{\"info\":[]}}");
        // groupId travels as an int extra and groupNo as a string; the requests below use one or
        // the other.
        TeamHomeActivity home = Robolectric.buildActivity(TeamHomeActivity.class, new Intent(app, TeamHomeActivity.class)
                .putExtra("groupId", 5).putExtra("groupNo", "G5").putExtra("groupName", "老友队")).setup().get();
        // The role lookup is keyed by groupNo, not by the numeric groupId.
        assertEquals("G5", request("getPlayerRoleInGroup").getString("groupNo"));
        // Waiting for these two answers lets callers read the member and count views without
        // another wait.
        answered("getGroupUserList");
        answered("getSomeOtherCnt");
        return home;
    }

    @Test
    public void aTeamFromMyTeamsOpensItsHome() throws Exception {
        loggedIn("13800000001");
        // The first team names its id under "id" and the second only under "groupId", so both
        // lookups are exercised.
        reply("getGroupNews", "{\"code\":\"100\",\"info\":[{\"id\":\"5\",\"groupNo\":\"G5\",\"groupName\":\"老友队\",\"ballNo\":3},"
                + "{\"groupId\":6,\"groupNo\":\"G6\",\"groupName\":\"新队\"}]}");
        reply("queryGroupRecDetail", "{\"code\":\"100\",\"data\":{\"count\":0}}");
        GroupActivity teams = Robolectric.buildActivity(GroupActivity.class, new Intent(app, GroupActivity.class)).setup().get();
        answered("getGroupNews");
        ListView list = teams.findViewById(R.id.mlistview);
        // The adapter reports three rows for these two teams, so the wait is on that count rather
        // than on the number of entries.
        await(() -> list.getAdapter().getCount() == 3);
        // a team the list names only by groupId opens by that id
        list.getAdapter().getView(1, null, list).findViewById(R.id.group_lay).performClick();
        assertEquals(6, awaitStarted().getIntExtra("groupId", 0));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老友队", ((TextView) row.findViewById(R.id.clubName)).getText().toString());
        row.findViewById(R.id.group_lay).performClick();
        Intent open = awaitStarted();
        assertEquals(TeamHomeActivity.class.getName(), open.getComponent().getClassName());
        // The first team's "id" string "5" arrives as the int extra 5.
        assertEquals(5, open.getIntExtra("groupId", 0));

        // The home is built directly rather than from the started intent; the intent was only
        // checked.
        TeamHomeActivity home = openHome("1", "yes");
        // This request carries the group id as the string "5" under busiId, while the others below
        // send groupNo.
        assertEquals("5", request("queryWebCommonMore").getString("busiId"));
        assertEquals("G5", request("getGroupBallsList_v001").getString("groupNo"));
        assertEquals("G5", request("getGroupInfo").getString("groupNo"));
        // The group info arrives asynchronously, so the test waits for the city before reading the
        // other fields.
        await(() -> "深圳".equals(((TextView) home.findViewById(R.id.fixed)).getText().toString()));
        // Two MEMBERS entries give "2人".
        assertEquals("2人", ((TextView) home.findViewById(R.id.members)).getText().toString());
        LinearLayout notices = home.findViewById(R.id.affiche);
        // Each notice title is shown with a "· " prefix.
        assertEquals("· 周六例赛", ((TextView) notices.getChildAt(0).findViewById(R.id.affiche_title)).getText().toString());
    }

    /** Roles gate: an admin gets 管理 and all twelve team tools, members get 详情 and nine. */
    @Test
    public void theMenusFollowTheRoleInTheTeam() throws Exception {
        TeamHomeActivity home = openHome("1", "yes");
        GridView tools = home.findViewById(R.id.gview);
        await(() -> tools.getAdapter().getCount() == 12);
        TextView manage = home.findViewById(R.id.title_right_btn);
        assertEquals("管理", manage.getText().toString());
        // two members and the add tile
        LinearLayout avatars = home.findViewById(R.id.listmember);
        await(() -> avatars.getChildCount() == 3);
        // For an admin the title button opens the edit screen.
        manage.performClick();
        assertEquals(EditGolfClubActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void aMemberSeesDetailsAndNineTools() throws Exception {
        // Role 3 without admin gives nine tools and no add tile, so the avatar row holds just the
        // two members.
        TeamHomeActivity home = openHome("3", "no");
        GridView tools = home.findViewById(R.id.gview);
        await(() -> tools.getAdapter().getCount() == 9);
        LinearLayout avatars = home.findViewById(R.id.listmember);
        await(() -> avatars.getChildCount() == 2);
        // The same title button opens the details screen for a member, passing groupNo.
        home.findViewById(R.id.title_right_btn).performClick();
        Intent details = awaitStarted();
        assertEquals(DetailsGolfClubActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("G5", details.getStringExtra("groupNo"));
        // 队友聊天 opens the team's group conversation
        tools.performItemClick(null, 3, 3);
        Intent chat = awaitStarted();
        assertEquals("G5", chat.getStringExtra("targetId"));
        assertEquals("group", chat.getStringExtra("ConversationType"));
    }

    /** The team's events on the home: the initiator's own event opens for editing, another's for sign-up. */
    @Test
    public void theTeamsEventsOpenForTheirInitiatorOrForSignUp() throws Exception {
        TeamHomeActivity home = openHome("3", "no");
        // The events reply is replaced after the home has loaded. Event 301 was started by the
        // logged-in user 13800000001, and event 302 by the other member.
        reply("getGroupBallsList_v001", "{\"code\":\"100\",\"data\":{\"balls\":["
                + "{\"type\":\"ballsApply\",\"ballsApplyId\":\"301\",\"ballsApplyName\":\"月例赛\",\"initiator\":\"13800000001\","
                + "\"startTime\":\"2026-12-20 08:00\",\"address\":\"观澜湖\",\"players\":\"12\",\"roomUser\":\"3\"},"
                + "{\"type\":\"ballsApply\",\"ballsApplyId\":\"302\",\"ballsApplyName\":\"友谊赛\",\"initiator\":\"13800000002\","
                + "\"startTime\":\"2026-12-27 08:00\",\"address\":\"观澜湖\",\"players\":\"8\",\"roomUser\":\"1\"}]}}");
        // The broadcast makes the home fetch the events again, and this time it receives the new
        // reply.
        app.sendBroadcast(new Intent("refreshBallsList"));
        LinearLayout events = home.findViewById(R.id.listgame);
        await(() -> events.getChildCount() == 2);
        assertEquals("月例赛", ((TextView) events.getChildAt(0).findViewById(R.id.event_name)).getText().toString());
        // Opening one's own event leads to editing it.
        events.getChildAt(0).performClick();
        Intent edit = awaitStarted();
        assertEquals(EventModifyActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("301", edit.getStringExtra("ballsApplyId"));
        // Another member's event opens the sign-up detail with flag 1.
        events.getChildAt(1).performClick();
        Intent signUp = awaitStarted();
        assertEquals(EventRegistrationDetailActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(1, signUp.getIntExtra("flag", 0));
    }

    /** The older club room keeps the same gate: 球队管理 (SecretaryActivity) only for roles 1, 2, 3 and 7. */
    @Test
    public void theClubRoomMenuFollowsTheRole() throws Exception {
        loggedIn("13800000001");
        // Role 3 with isAdmin "yes" is one of the roles allowed the 球队管理 item.
        reply("getPlayerRoleInGroup", "{\"code\":\"100\",\"role\":3,\"isAdmin\":\"yes\"}");
        reply("getVoteBallList", "{\"code\":\"100\",\"voteList\":[]}");
        reply("getLiveBallList", "{\"code\":\"100\",\"info\":[]}");
        // Besides the extras, the intent carries a rong conversation URI whose targetId and title
        // name the group.
        Intent open = new Intent(app, ClubRoomActivity.class).putExtra("groupNo", "G5").putExtra("groupName", "老友队")
                .setData(Uri.parse("rong://com.evlalin.golf/conversation/group?targetId=G5&title=老友队"));
        ClubRoomActivity room = Robolectric.buildActivity(ClubRoomActivity.class, open).setup().get();
        assertEquals("G5", request("getPlayerRoleInGroup").getString("groupNo"));
        answered("getPlayerRoleInGroup");
        room.findViewById(R.id.title_right_img_butn).performClick();
        // The menu is a popup window, so its items are read from the latest popup the shadow app
        // recorded.
        View menu = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mainMenuItem8).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.mainMenuItem12).getVisibility());
        menu.findViewById(R.id.mainMenuItem8).performClick();
        Intent secretary = awaitStarted();
        assertEquals(SecretaryActivity.class.getName(), secretary.getComponent().getClassName());
        assertEquals("G5", secretary.getStringExtra("groupNo"));

        // A second room is built from the same intent. This time role 5 must hide the management
        // item.
        reply("getPlayerRoleInGroup", "{\"code\":\"100\",\"role\":5,\"isAdmin\":\"no\"}");
        ClubRoomActivity other = Robolectric.buildActivity(ClubRoomActivity.class, open).setup().get();
        // answered would return at once, because the server already holds the first room's
        // getPlayerRoleInGroup request. settle instead runs the looper for a fixed time so the new
        // reply lands.
        settle();
        other.findViewById(R.id.title_right_img_butn).performClick();
        assertEquals(View.GONE, shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.mainMenuItem8).getVisibility());
    }
}
