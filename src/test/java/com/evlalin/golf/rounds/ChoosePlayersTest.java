/*
 * Walks the quick round's add slot into the player picker, picks a frequent player and feeds the
 * picker's result back into the round, checking that the slot list grows. The second test opens
 * the nearby-players page in SimpleBackActivity with the extras the quick round sends, refreshes
 * it, destroys it and then simulates a location fix, checking that no getNearByPlayers request was
 * recorded. The tall-screen qualifier gives the lists room to lay out every row, which the child
 * counts rely on.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.FastRecordActivity;
import com.evlalin.golf.activity.sub.SelectPlayerExtActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * From the quick round's player slot, the player picker lists the user's frequent
 * players (queryCommonUser); the picked one comes back into the round's players.
 */
@Config(qualifiers = "h1600dp")
public class ChoosePlayersTest extends AppTestBase {

    @Test
    public void aFrequentPlayerJoinsTheRound() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("queryCommonUser", "{\"code\":\"100\",\"data\":{\"commonUsers\":["
                + "{\"playerName\":\"13800000002\",\"nickName\":\"小李\"},{\"playerName\":\"13800000003\",\"nickName\":\"阿强\"}]}}");

        FastRecordActivity round = Robolectric.buildActivity(FastRecordActivity.class).setup().get();
        RecyclerView slots = round.findViewById(R.id.rv_record);
        // Two children: the logged-in user's slot and the add slot after it.
        await(() -> slots.getChildCount() == 2);
        // the slot after the players adds one
        slots.getChildAt(1).findViewById(R.id.add1_golfer).performClick();
        Intent pick = awaitStarted();
        assertEquals(SelectPlayerExtActivity.class.getName(), pick.getComponent().getClassName());
        // 16 is the player cap the quick round hands to the picker.
        assertEquals(16, pick.getIntExtra("maxPlayerCount", 0));

        SelectPlayerExtActivity picker = Robolectric.buildActivity(SelectPlayerExtActivity.class, pick).setup().get();
        request("queryCommonUser");
        ListView often = picker.findViewById(R.id.sortlist);
        await(() -> often.getChildCount() >= 2);
        // Rows follow the reply's order, so row 1 is the second frequent player.
        assertEquals("阿强", ((TextView) often.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // Position 1 picks that player; the title count then reads 2 because the logged-in user is
        // already chosen.
        often.performItemClick(often.getChildAt(1), 1, 1);
        await(() -> ((TextView) picker.findViewById(R.id.title_center_tv)).getText().toString().equals("选择球员(2)"));
        picker.findViewById(R.id.title_right_btn).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result list keeps the logged-in user first and appends the picked player, so index 1
        // holds the picked one.
        ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) shadow.getResultIntent().getSerializableExtra("players");
        assertEquals(2, players.size());
        assertEquals("13800000003", players.get(1).getUserName());

        // The picker's own result Intent is delivered to the round as the answer to the pick
        // request.
        shadowOf(round).receiveResult(pick, Activity.RESULT_OK, shadow.getResultIntent());
        // Three children now: two player slots and the add slot, with slot 1 showing the picked
        // player's nickname.
        await(() -> slots.getChildCount() == 3);
        assertEquals("阿强", ((TextView) slots.getChildAt(1).findViewById(R.id.name)).getText().toString());
    }

    /** 附近球友 of the quick round: once the screen is refreshed and left, a later location fix asks the server for nothing. */
    @Test
    public void nearbyPlayersAreNoLongerAskedForAfterTheScreenCloses() throws Exception {
        loggedIn("13800000001");
        // With the permissions granted and the network provider enabled, a listener the page may
        // have registered would receive the simulated fix below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // the extras FastRecordActivity's 附近球友 sends
        ActivityController<SimpleBackActivity> nearby = Robolectric.buildActivity(SimpleBackActivity.class, new Intent(app, SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", 19).putExtra("maxPlayerCount", 4).putExtra("players", new ArrayList<GolfPlayerBean>())).setup();
        // The title's right button is pressed and left to settle before teardown.
        nearby.get().findViewById(R.id.title_right_btn).performClick();
        settle();
        nearby.pause().stop().destroy();
        // The fix comes only after destroy, so any request it caused would come from a listener
        // left behind by the closed page.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(114.05);
        fix.setLatitude(22.71);
        shadowOf(lm).simulateLocation(fix);
        settle();
        // last gives null when no request of that name was recorded at all, so neither the refresh
        // nor the later fix reached the server.
        assertNull(server.last("getNearByPlayers"));
    }
}
