/*
 * Checks how a change to a round's players behaves with and without a network. The first test
 * clears the active network info and submits the players screen, so the change lands as one
 * NetRequest row in the test's database instead of going to the server. It then restores the
 * network and creates NetListenerService, which sends the row as modifyBallInfo and removes it
 * once answered. The second test stays online and checks that toggling one row twice in sort mode
 * does not duplicate a player in the modifyBallInfoNew request. Both tests build
 * ResetOpenHoleActivity from the same extras.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ResetOpenHoleActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.service.NetListenerService;
import com.evlalin.golf.testing.AppTestBase;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline queue: a round's players changed with no network are kept in the local database
 * (a NetRequest row) instead of being sent; when the network is back NetListenerService sends the
 * row to the server and drops it on the server's "100".
 */
public class OfflineQueueTest extends AppTestBase {

    @Test
    public void aChangeMadeOfflineIsSentWhenTheNetworkIsBack() throws Exception {
        loggedIn("13800000001");
        // this test's database (the app keeps one handle for its life)
        SysModel.finaldb = null;
        // The handle is taken only after SysModel.finaldb is cleared, so the screen and this test
        // use the same database, and findAll below sees the row the screen queued.
        DbUtils db = SysModel.getFinalDb(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so the same object can be put back when the network
        // returns.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline; it must be set before the
        // screen is built and submitted.
        shadowOf(cm).setActiveNetworkInfo(null);

        ArrayList<GolfPlayerBean> players = new ArrayList<>();
        players.add(JSONObject.parseObject("{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"teeCode\":1,\"playRule\":0}", GolfPlayerBean.class));
        players.add(JSONObject.parseObject("{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"teeCode\":3,\"playRule\":0}", GolfPlayerBean.class));
        // the extras the round page gives the players screen
        Bundle extras = new Bundle();
        extras.putSerializable("playerList", players);
        extras.putLong("ballId", 88);
        extras.putString("groupNo", "");
        extras.putString("playTime", "2026-12-14 08:00");
        extras.putInt("playerType", 1);
        ResetOpenHoleActivity edit = Robolectric.buildActivity(ResetOpenHoleActivity.class,
                new Intent(app, ResetOpenHoleActivity.class).putExtras(extras)).setup().get();
        // Submitting while offline must write to the queue rather than call the server.
        edit.findViewById(R.id.submitBtn).performClick();

        List<NetRequest> queued = db.findAll(Selector.from(NetRequest.class));
        // Exactly one row: the change is queued once for the whole list, not once per player.
        assertEquals(1, queued.size());
        // The row carries the type value this screen writes and the ball id from the extras, 88.
        assertEquals(1184, queued.get(0).getType());
        assertEquals(88, queued.get(0).getBallId());
        // Nothing may reach the server while the network is down.
        assertTrue(server.received().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Creating the service is the only step that drains the queue here, so the request must
        // appear after this call.
        Robolectric.buildService(NetListenerService.class).create();
        // The queued row goes out as modifyBallInfo, not the modifyBallInfoNew call that the
        // online submit makes in the other test.
        JSONObject body = request("modifyBallInfo");
        assertEquals(88, body.getIntValue("ballId"));
        JSONArray sent = body.getJSONArray("players");
        assertEquals("13800000002", sent.getJSONObject(1).getString("playerName"));
        // The second player is sent with crud "U", and his user name is sent as playerName.
        assertEquals("U", sent.getJSONObject(1).getString("crud"));
        // The row is removed only after the server's reply, so its removal is polled. findAll may
        // return null on an empty table, so both cases are checked, and its checked exception is
        // rethrown unchecked to fit the lambda.
        await(() -> {
            try {
                List<NetRequest> left = db.findAll(Selector.from(NetRequest.class));
                return left == null || left.isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void aPlayerTappedTwiceWhileSortingIsSentOnce() throws Exception {
        loggedIn("13800000001");
        ArrayList<GolfPlayerBean> players = new ArrayList<>();
        players.add(JSONObject.parseObject("{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"teeCode\":1,\"playRule\":0}", GolfPlayerBean.class));
        players.add(JSONObject.parseObject("{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"teeCode\":3,\"playRule\":0}", GolfPlayerBean.class));
        Bundle extras = new Bundle();
        extras.putSerializable("playerList", players);
        extras.putLong("ballId", 88);
        extras.putString("groupNo", "");
        extras.putString("playTime", "2026-12-14 08:00");
        extras.putInt("playerType", 1);
        ResetOpenHoleActivity edit = Robolectric.buildActivity(ResetOpenHoleActivity.class,
                new Intent(app, ResetOpenHoleActivity.class).putExtras(extras)).setup().get();
        // Tapping the sort title puts the list into sort mode, where tapping a row's logo picks
        // that player for the new order.
        edit.findViewById(R.id.sortTitle).performClick();
        RecyclerView rows = edit.findViewById(R.id.rv_record);
        // Without an explicit measure and layout at 1080 by 2000, the RecyclerView has no bound
        // view holders, and findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        // the new order is 小李 then 老王; a second tap on 小李 picks nobody
        View first = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ball_my_logo);
        View second = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ball_my_logo);
        second.performClick();
        // The repeated tap must undo the first one, not add the same player a second time.
        second.performClick();
        first.performClick();
        edit.findViewById(R.id.submitBtn).performClick();

        JSONArray sent = request("modifyBallInfoNew").getJSONArray("players");
        // Two players are sent, so the double tap duplicated no one; their order then follows the
        // picks.
        assertEquals(2, sent.size());
        assertEquals("13800000002", sent.getJSONObject(0).getString("playerName"));
        assertEquals("13800000001", sent.getJSONObject(1).getString("playerName"));
    }
}
