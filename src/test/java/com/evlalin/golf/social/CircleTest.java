/*
 * Covers the circle screens: the handicap ranking, whose rows are bound from the server list and
 * whose title action opens the members screen, and the members screen for a non-member. There, the
 * server's standard count caps both the info text and the player picker, chosen players are sent
 * to addPersonCircle and the info text opens the payment dialog. Rows are created and bound by
 * hand through each RecyclerView adapter rather than read from a laid-out list.
 */
package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.SelectPlayerExtActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.MemberPayDialog;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.v2.activity.MyQuanZiActivity;
import com.evlalin.golf.v2.activity.MyQuanZiPlayersActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** My circle, its ranking and its members, limited for a non-member (gate "xqz"). */
public class CircleTest extends AppTestBase {

    @Test
    public void circleRankingOpensTheMembers() throws Exception {
        loggedIn("13800000067");
        // Each ranking row must show nickName and sysHandicap as sent; teeName and cnt are in the
        // reply but not checked.
        reply("getCirlcePlayerHandicapList", "{\"code\":\"100\",\"data\":{\"playerList\":[{\"nickName\":\"老王\",\"teeName\":\"蓝T \","
                + "\"sysHandicap\":\"12.5\",\"cnt\":8}]}}");
        MyQuanZiActivity circle = Robolectric.buildActivity(MyQuanZiActivity.class, new Intent(app, MyQuanZiActivity.class)).setup().get();
        answered("getCirlcePlayerHandicapList");
        RecyclerView list = ((SuperRecyclerView) circle.findViewById(R.id.recyclerView)).getRecyclerView();
        // Asking the adapter for the view type of position 0 gives a holder of the kind the list
        // would use for that row.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("老王", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("12.5", ((TextView) row.itemView.findViewById(R.id.handicap)).getText().toString());

        // Only the class of the started screen is checked, not its extras.
        circle.findViewById(R.id.title_right_tv2).performClick();
        assertEquals(MyQuanZiPlayersActivity.class.getName(), shadowOf(circle).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nonMemberAddsUpToTheStandardCountAndIsOfferedMembership() throws Exception {
        loggedIn("13800000068");
        // standardCnt 5 must appear in both the info text and the picker's maxPlayerCount.
        reply("getPersonCircleList", "{\"code\":\"100\",\"data\":{\"standardCnt\":5,\"cirlceList\":[{\"circleId\":1,"
                + "\"playerName\":\"13900000001\",\"nickName\":\"老王\"}]}}");
        // memberStatus 2 is the reply under which the screen treats the user as a non-member, as
        // the info text shows.
        reply("queryPlayerIfMember", "{\"code\":\"100\",\"data\":{\"memberStatus\":2}}");
        MyQuanZiPlayersActivity members = Robolectric.buildActivity(MyQuanZiPlayersActivity.class,
                new Intent(app, MyQuanZiPlayersActivity.class)).setup().get();
        answered("getPersonCircleList");
        answered("queryPlayerIfMember");
        TextView info = members.findViewById(R.id.info);
        assertTrue(info.getText().toString().startsWith("非会员可添加球友5人"));

        // the add cell, then "my friends / teams": the picker is limited to the standard count
        RecyclerView grid = members.findViewById(R.id.mRecyclerView);
        // View type 0 at position 0 is taken to be the add cell.
        RecyclerView.ViewHolder add = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(add, 0);
        add.itemView.findViewById(R.id.add_player).performClick();
        // The choice list is the first child of the dialog's content_container, and item 0 is the
        // friends/teams picker.
        ListView choices = (ListView) ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(R.id.content_container)).getChildAt(0);
        choices.performItemClick(null, 0, 0);
        Intent pick = shadowOf(members).getNextStartedActivity();
        assertEquals(SelectPlayerExtActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(5, pick.getIntExtra("maxPlayerCount", 0));

        GolfPlayerBean chosen = new GolfPlayerBean();
        chosen.setUserName("13900000002");
        ArrayList<GolfPlayerBean> players = new ArrayList<>();
        players.add(chosen);
        // A RESULT_OK carrying a player list under "players" makes the screen send
        // addPersonCircle, with each userName as playerName.
        shadowOf(members).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("players", players));
        assertEquals("13900000002", request("addPersonCircle").getJSONArray("players").getJSONObject(0).getString("playerName"));

        info.performClick();
        // For a non-member, the info text opens a MemberPayDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MemberPayDialog);
    }
}
