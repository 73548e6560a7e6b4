/*
 * Exercises the team member screens, as an admin and as a plain member, against replies the test
 * writes beforehand. It covers loading the list, the long-press menu's appoint, remove, points and
 * handicap entries, inviting friends, and adding players to or removing them from a sub-team.
 * openMembers logs in, writes the member-list reply and opens the list; menu long-presses a row
 * and picks a menu entry by its position. Results of the editors and pickers the screens start are
 * fed back with receiveResult. Each test then reads the JSON the app posted with request to check
 * which player and which values it named. Because entries are picked by index, the tests depend on
 * the order in which the menus list them.
 */
package com.evlalin.golf.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.playermanage.InviteFriendInTeamActivity;
import com.evlalin.golf.activity.playermanage.MemberListActivity;
import com.evlalin.golf.activity.playermanage.TeamMemberListActivity;
import com.evlalin.golf.activity.sub.AddGroupTeamActivity;
import com.evlalin.golf.activity.sub.InviterPeopleToGroupActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.widget.ProgressManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An admin manages the members from the team's member list: appoints a role
 * (commissionRole), edits points (editGroupPlayerPoint) and team handicap (editCubHandicap),
 * removes a player (delPlayerFromGroup); sub-teams are added (createTeam).
 */
public class MembersTest extends AppTestBase {

    /**
     * Logs in as the acting user, answers getGroupUserList with the given members and waits until
     * that reply has been handled. Team number G5 is what the later requests are expected to
     * carry.
     */
    private MemberListActivity openMembers(String members) throws Exception {
        loggedIn("13800000001");
        reply("getGroupUserList", members);
        // The intent says isAdmin yes, but aPlainMemberCannotManage shows that the user's own row
        // in the reply decides what is offered.
        MemberListActivity screen = Robolectric.buildActivity(MemberListActivity.class, new Intent(app, MemberListActivity.class)
                .putExtra("groupNo", "G5").putExtra("groupName", "老友队").putExtra("isAdmin", "yes").putExtra("title", "球队成员")).setup().get();
        answered("getGroupUserList");
        return screen;
    }

    /** Long-presses the row and picks an entry of the menu the admin gets. */
    private static void menu(ListView list, int row, int entry) {
        // Calls the listener directly with a null view and the row as both position and id, so the
        // screen can only go by the position. The settle afterwards lets any request the chosen
        // entry triggers go out.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        // The latest alert dialog is the menu this long press just showed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        settle();
    }

    @Test
    public void anAdminAppointsARoleAndRemovesAPlayer() throws Exception {
        // Two roles come back, and item 1 of the role dialog is role 4, which the appointment must
        // carry.
        reply("getGolfGroupRoleList", "{\"code\":\"100\",\"list\":[{\"role\":2,\"roleName\":\"副队长\"},{\"role\":4,\"roleName\":\"秘书长\"}]}");
        // The roleName in this reply is what the row shows after the appointment.
        reply("commissionRole", "{\"code\":\"100\",\"roleName\":\"秘书长\"}");
        MemberListActivity screen = openMembers(TeamHomeTest.MEMBERS);
        ListView list = screen.findViewById(R.id.listView);
        // As the asserts expect, MEMBERS holds two rows, and row 1 is the player being managed.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("小李", ((TextView) row.findViewById(R.id.name)).getText().toString());

        // Entry 0 starts the role choice, which first fetches the team's roles.
        menu(list, 1, 0);
        assertEquals("G5", request("getGolfGroupRoleList").getString("groupNo"));
        answered("getGolfGroupRoleList");
        // Picks the second role in the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        JSONObject appoint = request("commissionRole");
        assertEquals("13800000002", appoint.getString("dealName"));
        assertEquals(4, appoint.getIntValue("role"));
        awaitToast("任命成功");
        // Rendering row 1 again shows the role name taken from the commissionRole reply.
        assertEquals("秘书长", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.role)).getText().toString());

        // Entry 1 is removal, which asks for confirmation before delPlayerFromGroup is posted.
        menu(list, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("13800000002", request("delPlayerFromGroup").getString("dealName"));
        answered("delPlayerFromGroup");
        // After a successful removal the row drops out of the adapter.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void pointsAndTeamHandicapAreEditedForTheRow() throws Exception {
        MemberListActivity screen = openMembers(TeamHomeTest.MEMBERS);
        ListView list = screen.findViewById(R.id.listView);
        // Entry 2 opens the points editor, filled with the row's current points.
        menu(list, 1, 2);
        Intent points = awaitStarted();
        assertEquals("10", points.getStringExtra("info"));
        // Returning result code 1000 with info 45 posts editGroupPlayerPoint for that row with the
        // new value.
        shadowOf(screen).receiveResult(points, 1000, new Intent().putExtra("info", "45"));
        JSONObject point = request("editGroupPlayerPoint");
        assertEquals("13800000002", point.getString("playerName"));
        assertEquals("45", point.getString("point"));

        // Entry 3 opens the team handicap editor, filled with the row's current 18.
        menu(list, 1, 3);
        Intent handicap = awaitStarted();
        assertEquals("18", handicap.getStringExtra("info"));
        // Result code 1001 carries the new handicap, which goes straight into the row and into the
        // request.
        shadowOf(screen).receiveResult(handicap, 1001, new Intent().putExtra("info", "16"));
        // the row shows the new figure at once (the reply then reloads the list from the server)
        assertEquals("球队差点:16", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ghandicap)).getText().toString());
        JSONObject edit = request("editCubHandicap");
        assertEquals("13800000002", edit.getString("playerName"));
        assertEquals("16", edit.getString("groupHandicap"));
        // groupId comes from the member data in the reply, not from the G5 team number.
        assertEquals("5", edit.getString("groupId"));
    }

    @Test
    public void pointsEditedInASearchGoToTheFoundRow() throws Exception {
        MemberListActivity screen = openMembers(TeamHomeTest.MEMBERS);
        ListView list = screen.findViewById(R.id.listView);
        ((EditText) screen.findViewById(R.id.ed_search)).setText("小李");
        assertEquals(1, list.getAdapter().getCount());
        // The menu at filtered position 0 must act on the found player, not on row 0 of the full
        // list.
        menu(list, 0, 2);
        Intent points = awaitStarted();
        shadowOf(screen).receiveResult(points, 1000, new Intent().putExtra("info", "45"));
        assertEquals("13800000002", request("editGroupPlayerPoint").getString("playerName"));
    }

    @Test
    public void anAdminInvitesAFriend() throws Exception {
        reply("addGroupPlayer", "{\"code\":\"100\"}");
        MemberListActivity screen = openMembers(TeamHomeTest.MEMBERS);
        // The invite button opens a screen that offers the ways to invite.
        screen.findViewById(R.id.addUserToGroupFromFriend).performClick();
        Intent invite = awaitStarted();
        assertEquals(InviterPeopleToGroupActivity.class.getName(), invite.getComponent().getClassName());
        InviterPeopleToGroupActivity ways = Robolectric.buildActivity(InviterPeopleToGroupActivity.class, invite).setup().get();
        // The friend route hands the team number on to the friend picker.
        ways.findViewById(R.id.friend_inviter).performClick();
        Intent friends = awaitStarted();
        assertEquals("G5", friends.getStringExtra("groupNo"));
        ArrayList<GolfPlayerBean> picked = new ArrayList<>();
        GolfPlayerBean friend = new GolfPlayerBean();
        friend.setUserName("13800000009");
        picked.add(friend);
        // Result code 100 returns the picked players; only their userName is set, and that is all
        // the request is checked for.
        shadowOf(ways).receiveResult(friends, 100, new Intent().putExtra("selected", picked));
        JSONObject add = request("addGroupPlayer");
        assertEquals("G5", add.getString("groupNo"));
        assertEquals("13800000009", add.getJSONArray("playerList").getJSONObject(0).getString("userName"));
        awaitToast("邀请成功");
    }

    /** A sub-team's list reloads from getTeamUserList; a player of lower rank is taken out of the sub-team, a higher one is not offered. */
    @Test
    public void aSubTeamsPlayerIsTakenOut() throws Exception {
        loggedIn("13800000001");
        // The sub-team has three rows: the logged-in user with role 2, a player with role 5 and a
        // player with role 1.
        reply("getTeamUserList", "{\"code\":\"100\",\"teamId\":3,\"info\":["
                + "{\"username\":\"13800000001\",\"teamName\":\"A组\",\"logo\":\"\",\"ghandicap\":\"12\",\"phandicap\":\"12\",\"handicap\":\"12\","
                + "\"name\":\"老王\",\"averageScore\":\"85\",\"role\":\"2\",\"teamId\":\"3\",\"point\":\"30\"},"
                + "{\"username\":\"13800000002\",\"teamName\":\"A组\",\"logo\":\"\",\"ghandicap\":\"18\",\"phandicap\":\"18\",\"handicap\":\"18\","
                + "\"name\":\"小李\",\"averageScore\":\"92\",\"role\":\"5\",\"teamId\":\"3\",\"point\":\"10\"},"
                + "{\"username\":\"13800000005\",\"teamName\":\"A组\",\"logo\":\"\",\"ghandicap\":\"9\",\"phandicap\":\"9\",\"handicap\":\"9\","
                + "\"name\":\"队长\",\"averageScore\":\"80\",\"role\":\"1\",\"teamId\":\"3\",\"point\":\"50\"}]}");
        reply("removeTeamPlayer", "{\"code\":\"100\"}");
        // The players extra gives the current user role 2, the rank the rows are measured against.
        ArrayList<HashMap<String, String>> players = new ArrayList<>();
        HashMap<String, String> self = new HashMap<>();
        self.put("userName", "13800000001");
        self.put("role", "2");
        players.add(self);
        TeamMemberListActivity team = Robolectric.buildActivity(TeamMemberListActivity.class, new Intent(app, TeamMemberListActivity.class)
                .putExtra("players", players).putExtra("groupNo", "G5").putExtra("teamId", 3).putExtra("title", "A组")).setup().get();
        JSONObject query = request("getTeamUserList");
        // The sub-team id sent is the teamId extra.
        assertEquals(3, query.getIntValue("id"));
        answered("getTeamUserList");
        ListView list = team.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());

        // A long press on the role 1 row must leave the latest dialog unchanged, meaning no menu
        // was offered.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        // On the role 5 row, entry 0 removes the player after confirmation.
        menu(list, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject out = request("removeTeamPlayer");
        assertEquals(3, out.getIntValue("id"));
        assertEquals("13800000002", out.getJSONArray("playerList").getJSONObject(0).getString("userName"));
        answered("removeTeamPlayer");
        // The removed player drops out, leaving two rows.
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Adding from the team to a sub-team: tapping a player already in the sub-team leaves him out of the request. */
    @Test
    public void aSubTeamsOwnPlayerIsNotAddedAgain() throws Exception {
        loggedIn("13800000001");
        // The row template takes a user name and a display name. Every row has role 3 and teamId
        // 0.
        String row = "{\"username\":\"%s\",\"teamName\":\"\",\"logo\":\"\",\"ghandicap\":\"12\",\"phandicap\":\"12\","
                + "\"name\":\"%s\",\"averageScore\":\"85\",\"role\":\"3\",\"teamId\":\"0\"}";
        reply("getGroupUserList", "{\"code\":\"100\",\"info\":[" + String.format(row, "13800000001", "老王") + ","
                + String.format(row, "13800000002", "小李") + "]}");
        reply("addTeamPlayer", "{\"code\":\"100\"}");
        // The players extra lists the user who is already in the sub-team.
        ArrayList<HashMap<String, String>> players = new ArrayList<>();
        HashMap<String, String> self = new HashMap<>();
        self.put("userName", "13800000001");
        players.add(self);
        InviteFriendInTeamActivity invite = Robolectric.buildActivity(InviteFriendInTeamActivity.class, new Intent(app, InviteFriendInTeamActivity.class)
                .putExtra("players", players).putExtra("groupNo", "G5").putExtra("teamId", 3)).setup().get();
        answered("getGroupUserList");
        ListView list = invite.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Taps both rows, including the user who is already a member.
        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        // The title's right button submits the ticked players.
        invite.findViewById(R.id.title_right_btn).performClick();
        JSONObject add = request("addTeamPlayer");
        // Only the player not yet in the sub-team is sent.
        assertEquals(1, add.getJSONArray("playerList").size());
        assertEquals("13800000002", add.getJSONArray("playerList").getJSONObject(0).getString("userName"));
    }

    /** Roles gate: the list's own row decides; a plain member gets no menu and no invite button. */
    @Test
    public void aPlainMemberCannotManage() throws Exception {
        // Rewrites the row carrying role 1 and isAdmin yes to role 3 and isAdmin no, while the
        // intent still says isAdmin yes.
        MemberListActivity screen = openMembers(TeamHomeTest.MEMBERS.replace("\"role\":\"1\",\"isAdmin\":\"yes\"", "\"role\":\"3\",\"isAdmin\":\"no\""));
        ListView list = screen.findViewById(R.id.listView);
        // No new alert dialog after the long press means no menu was offered.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        // The invite button is hidden for a plain member.
        assertEquals(View.GONE, screen.findViewById(R.id.addUserToGroupFromFriend).getVisibility());
    }

    @Test
    public void anAdminAddsASubTeam() throws Exception {
        loggedIn("13800000001");
        reply("getGroupTeamInfo", "{\"code\":\"100\",\"list\":[]}");
        reply("createTeam", "{\"code\":\"100\"}");
        // Opening this page requests getGroupTeamInfo for the team; the empty list gives it
        // nothing to show yet.
        SimpleBackActivity teams = Robolectric.buildActivity(SimpleBackActivity.class, new Intent(app, SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", 8).putExtra("groupNo", "G5").putExtra("groupName", "老友队")).setup().get();
        assertEquals("G5", request("getGroupTeamInfo").getString("groupNo"));
        // The add button starts the sub-team form.
        teams.findViewById(R.id.mTvadd).performClick();
        Intent add = awaitStarted();
        assertEquals(AddGroupTeamActivity.class.getName(), add.getComponent().getClassName());

        AddGroupTeamActivity form = Robolectric.buildActivity(AddGroupTeamActivity.class, add).setup().get();
        // Saving with no name sends nothing.
        form.findViewById(R.id.mBtnsave).performClick();
        assertNull(server.last("createTeam"));
        ((EditText) form.findViewById(R.id.mEtteamName)).setText("A组");
        form.findViewById(R.id.mBtnsave).performClick();
        JSONObject team = request("createTeam");
        assertEquals("G5", team.getString("groupNo"));
        assertEquals("A组", team.getString("name"));
        awaitToast("保存成功");
        // After the success reply the form finishes itself.
        await(form::isFinishing);
    }

    /** A sub-team reply whose entry lacks a field leaves the members shown as they were. */
    @Test
    public void aBrokenSubTeamReplyKeepsTheListShown() throws Exception {
        loggedIn("13800000001");
        // The only entry has a user name, a name and a role, but none of the other fields the full
        // rows carry.
        reply("getTeamUserList", "{\"code\":\"100\",\"teamId\":3,\"info\":[{\"username\":\"13800000002\",\"name\":\"小李\",\"role\":\"5\"}]}");
        ArrayList<HashMap<String, String>> players = new ArrayList<>();
        HashMap<String, String> self = new HashMap<>();
        self.put("userName", "13800000001");
        // The players extra carries the user's own name, so that row can be shown before any reply
        // arrives.
        self.put("name", "老王");
        self.put("role", "2");
        players.add(self);
        TeamMemberListActivity team = Robolectric.buildActivity(TeamMemberListActivity.class, new Intent(app, TeamMemberListActivity.class)
                .putExtra("players", players).putExtra("groupNo", "G5").putExtra("teamId", 3).putExtra("title", "A组")).setup().get();
        request("getTeamUserList");
        // Waits for the progress indicator to close, which marks that the reply has been handled.
        await(() -> !ProgressManager.isProgressShowing());
        ListView list = team.findViewById(R.id.listView);
        // The list still shows the single row from the players extra.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("老王", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
    }

    /** Ticking a player's check box itself, not his row, adds him to the sub-team on Done. */
    @Test
    public void aTickedCheckBoxAddsThePlayer() throws Exception {
        loggedIn("13800000001");
        reply("getGroupUserList", "{\"code\":\"100\",\"info\":[{\"username\":\"13800000002\",\"teamName\":\"\",\"logo\":\"\",\"ghandicap\":\"12\","
                + "\"phandicap\":\"12\",\"name\":\"小李\",\"averageScore\":\"85\",\"role\":\"3\",\"teamId\":\"0\"}]}");
        // With an empty players list, no one counts as already in the sub-team.
        InviteFriendInTeamActivity invite = Robolectric.buildActivity(InviteFriendInTeamActivity.class, new Intent(app, InviteFriendInTeamActivity.class)
                .putExtra("players", new ArrayList<HashMap<String, String>>()).putExtra("groupNo", "G5").putExtra("teamId", 3)).setup().get();
        ListView list = invite.findViewById(R.id.listView);
        // Waits for the one candidate row to appear instead of calling answered.
        await(() -> list.getAdapter().getCount() == 1);
        // Clicks the check box view itself rather than the row's item click.
        list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox).performClick();
        invite.findViewById(R.id.title_right_btn).performClick();
        // The ticked player is the one sent in addTeamPlayer.
        assertEquals("13800000002", request("addTeamPlayer").getJSONArray("playerList").getJSONObject(0).getString("userName"));
    }
}
