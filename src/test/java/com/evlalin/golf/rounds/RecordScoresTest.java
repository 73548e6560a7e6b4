/*
 * Follows one hole from the score page through the scoring screen, an offline save and a later
 * send. The test builds NewMatchDetailActivity from scripted round replies, taps the first hole,
 * then builds the started RecordResultsActivity itself. It steps the first player's strokes and
 * saves with the network cleared. It then checks the local database for the queued NetRequest and
 * the stored stroke row. Finally it restores the network, creates NetListenerService, reads the
 * newScoreKeep body it sends and waits for the queue to empty.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.activity.sub.RecordResultsActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.bean.BallStorkeCount;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.service.NetListenerService;
import com.evlalin.golf.testing.AppTestBase;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The round's score page lists its holes; tapping a hole opens the scoring screen, where
 * the player's strokes are stepped and saved with newScoreKeep. Saved with no network, the hole is
 * kept in the local database and queued (a type-129 NetRequest row), the screen goes on, and
 * NetListenerService sends the scores once the network is back.
 */
// the score page stacks its round header above the hole list: a tall screen shows both
@Config(qualifiers = "h1600dp")
public class RecordScoresTest extends AppTestBase {

    /**
     * Round 88 on course 7 with two players, also used by RangefinderTest to build the same score
     * page.
     */
    static final String BALL = "{\"code\":\"100\",\"ballId\":88,\"status\":4,\"initiator\":\"13800000001\",\"course\":\"观澜湖\",\"courseId\":7,"
            + "\"name\":\"周末球局\",\"playTime\":\"2026-12-14 08:00\",\"userList\":["
            + "{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"teeCode\":1},{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"teeCode\":2}]}";

    @Test
    public void aHoleScoredOfflineIsSentWhenTheNetworkIsBack() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        // this test's database (the app keeps one handle for its life)
        SysModel.finaldb = null;
        // The test reads this handle directly below to see what the scoring screen wrote.
        DbUtils db = SysModel.getFinalDb(app);
        reply("getBallInfo", BALL);
        reply("getAllHoleResult", "{\"code\":\"100\",\"holeIndex\":\"1\",\"openHoleIndex\":1,\"currentHoleIndex\":1,"
                + "\"holes\":[{\"index\":1,\"name\":\"A1\",\"par\":4},{\"index\":2,\"name\":\"A2\",\"par\":3}],"
                + "\"scores\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"score\":[]},{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"score\":[]}]}");
        reply("getBallGroupInfo", "{\"code\":\"100\",\"data\":{\"result\":\"\"}}");
        // Both players have total 0 and isHave 0, an unscored hole, so the scoring screen starts
        // each player at par 4.
        reply("getOneHoleScore", "{\"code\":\"100\",\"playIndex\":[],\"score\":["
                + "{\"userName\":\"13800000001\",\"total\":0,\"par\":4,\"prePar\":-1,\"preTotal\":0,\"isHave\":0},"
                + "{\"userName\":\"13800000002\",\"total\":0,\"par\":4,\"prePar\":-1,\"preTotal\":0,\"isHave\":0}]}");

        NewMatchDetailActivity round = Robolectric.buildActivity(NewMatchDetailActivity.class,
                new Intent(app, NewMatchDetailActivity.class).putExtra("ballId", 88L)).setup().get();
        // A one-element array lets the waiting lambda keep the view it found. The wait ends only
        // once the list has laid out at least one row.
        RecyclerView[] holesView = new RecyclerView[1];
        await(() -> (holesView[0] = round.findViewById(R.id.mRecyclerView)) != null && holesView[0].getChildCount() > 0);
        RecyclerView holes = holesView[0];
        assertEquals("A1", ((TextView) holes.getChildAt(0).findViewById(R.id.mTvHoleName)).getText().toString());
        holes.getChildAt(0).performClick();

        // Robolectric records a started activity without launching it, so the test builds the
        // scoring screen itself from the captured intent.
        Intent scoring = awaitStarted();
        assertEquals(RecordResultsActivity.class.getName(), scoring.getComponent().getClassName());
        RecordResultsActivity screen = Robolectric.buildActivity(RecordResultsActivity.class, scoring).setup().get();
        ListView players = screen.findViewById(R.id.listView);
        // One row per player in BALL.
        await(() -> players.getChildCount() == 2);
        // 老王 made a bogey: one step up from par
        players.getChildAt(0).findViewById(R.id.increaseBtn1).performClick();
        // One step up from par 4 gives 5.
        assertEquals("5", ((TextView) players.getChildAt(0).findViewById(R.id.zg)).getText().toString());
        // a tap within half a second of the last one counts as a double tap and is dropped
        Thread.sleep(600);
        // The current network info is kept so it can be restored later; a null active network
        // makes the device offline.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.findViewById(R.id.saveScore).performClick();

        // kept and queued, nothing sent; the screen closes as after a saved hole
        List<NetRequest> queued = db.findAll(Selector.from(NetRequest.class));
        // Exactly one queued request, of type 129, for the offline save.
        assertEquals(1, queued.size());
        assertEquals(129, queued.get(0).getType());
        // The stroke row's id joins ball, user name and hole with commas, and holds the stepped
        // total of 5.
        assertEquals(5, db.findById(BallStorkeCount.class, "88,13800000001,1").getTotal());
        assertTrue(screen.isFinishing());
        assertNull(server.last("newScoreKeep"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // Only create() is called, and that alone is enough here for the queued scores to be sent.
        Robolectric.buildService(NetListenerService.class).create();
        JSONObject body = request("newScoreKeep");
        assertEquals(88, body.getIntValue("ballId"));
        assertEquals(1, body.getIntValue("hole"));
        JSONArray sent = body.getJSONArray("players");
        // a new hole: 小李 untouched is sent at par
        assertEquals(2, sent.size());
        assertEquals("13800000001", sent.getJSONObject(0).getString("playerName"));
        assertEquals(5, sent.getJSONObject(0).getIntValue("total"));
        assertEquals("13800000002", sent.getJSONObject(1).getString("playerName"));
        // The untouched second player is sent at par 4.
        assertEquals(4, sent.getJSONObject(1).getIntValue("total"));
        // The queued row must disappear once sent; null and an empty list both count as empty.
        // findAll's checked exception is rethrown unchecked inside the lambda.
        await(() -> {
            try {
                List<NetRequest> left = db.findAll(Selector.from(NetRequest.class));
                return left == null || left.isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
