/*
 * Exercises the hole-scoring screen and the technical-stats screen through the same server calls a
 * scorer uses. scoreHole opens the scoring screen for one player on a par 3 hole with a scoring
 * role and waits for the player's row. The other tests then press the row's buttons, save, and
 * read the body of newScoreKeep or saveTechnicalScore, or the toast of a refused save. Every save
 * click follows a 600 ms pause after the screen is set up.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.RecordResultsActivity;
import com.evlalin.golf.activity.sub.RecordTechScoreActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.HoleRecordBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The hole-scoring rules: a score steps by one stroke and never below one stroke; a player's
 * technical stats are asked and saved under that player; a save the server refuses shows its
 * message and keeps the hole open.
 */
@Config(qualifiers = "h1600dp")
public class ScoringRulesTest extends AppTestBase {

    /**
     * The getOneHoleScore reply gives the player total 0 and isHave 0 on a par 3, so the row
     * starts at par. ballRole 2 gives the screen its score list, and nextHole is passed as the
     * scoring page would pass it.
     */
    private RecordResultsActivity scoreHole() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getBallGroupInfo", "{\"code\":\"100\",\"data\":{\"result\":\"\"}}");
        reply("getOneHoleScore", "{\"code\":\"100\",\"playIndex\":[],\"score\":["
                + "{\"userName\":\"13800000001\",\"total\":0,\"par\":3,\"prePar\":-1,\"preTotal\":0,\"isHave\":0}]}");
        // the extras the round's score page gives the scoring screen
        LiveBallBean ball = JSONObject.parseObject("{\"ballId\":88,\"status\":4,\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"teeCode\":1}]}", LiveBallBean.class);
        HoleBean hole = JSONObject.parseObject("{\"index\":3,\"name\":\"A3\",\"par\":3}", HoleBean.class);
        HoleBean next = JSONObject.parseObject("{\"index\":4,\"name\":\"A4\",\"par\":4}", HoleBean.class);
        Intent intent = new Intent(app, RecordResultsActivity.class).putExtra("ball", ball).putExtra("ballRole", 2)
                .putExtra("currentHole", hole).putExtra("nextHole", next).putExtra("hdcp", "");
        RecordResultsActivity screen = Robolectric.buildActivity(RecordResultsActivity.class, intent).setup().get();
        ListView players = screen.findViewById(R.id.listView);
        await(() -> players.getChildCount() == 1);
        return screen;
    }

    /**
     * Reads one text view from the first row of the list, the only row, since the ball has a
     * single player.
     */
    private static String label(RecordResultsActivity screen, int id) {
        View row = ((ListView) screen.findViewById(R.id.listView)).getChildAt(0);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aScoreGoesDownToOneStrokeAndNoFurther() throws Exception {
        RecordResultsActivity screen = scoreHole();
        View minus = ((ListView) screen.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.decreaseBtn1);
        // Trace on par 3: the row starts at "par", which is 3 strokes. One minus gives 2 strokes
        // and "-1". A second gives 1 stroke and "-2", with zg showing 1.
        assertEquals("par", label(screen, R.id.zg_ed));
        minus.performClick();
        assertEquals("-1", label(screen, R.id.zg_ed));
        minus.performClick();
        assertEquals("-2", label(screen, R.id.zg_ed));
        assertEquals("1", label(screen, R.id.zg));
        // par 3: one stroke is the least a hole takes
        minus.performClick();
        // A third press leaves both labels unchanged, so the score stops at one stroke and is
        // never 0.
        assertEquals("-2", label(screen, R.id.zg_ed));
        assertEquals("1", label(screen, R.id.zg));

        Thread.sleep(600);
        screen.findViewById(R.id.saveScore).performClick();
        // The saved total is the clamped 1 strokes, not a lower value from the third press.
        assertEquals(1, request("newScoreKeep").getJSONArray("players").getJSONObject(0).getIntValue("total"));
    }

    @Test
    public void anotherPlayersTechStatsAreAskedAndSavedUnderThatPlayer() throws Exception {
        // The stats are asked for a player other than the logged-in user, so the userName checks
        // below show the screen uses the passed player, not the session.
        loggedIn("13800000001");
        reply("personalScore", "{\"code\":\"100\",\"players\":[{\"putter\":\"2\",\"penalties\":\"0\",\"sandShots\":\"1\",\"cutShots\":\"0\",\"fairway\":1}]}");
        Intent intent = new Intent(app, RecordTechScoreActivity.class).putExtra("ballId", 88L)
                .putExtra("player", JSONObject.parseObject("{\"userName\":\"13800000002\",\"nickName\":\"小李\"}", GolfPlayerBean.class))
                .putExtra("hole", JSONObject.parseObject("{\"index\":\"3\",\"name\":\"A3\",\"par\":3}", HoleRecordBean.class));
        RecordTechScoreActivity screen = Robolectric.buildActivity(RecordTechScoreActivity.class, intent).setup().get();
        JSONObject asked = request("personalScore");
        assertEquals("13800000002", asked.getString("userName"));
        assertEquals(3, asked.getIntValue("hole"));
        TextView sandShots = screen.findViewById(R.id.mTvskjg);
        // Stats arrive with the personalScore reply after setup, so the test waits for the
        // sand-shots label before reading the putter.
        await(() -> sandShots.getText().toString().equals("1"));
        assertEquals("2", ((TextView) screen.findViewById(R.id.mTvputter)).getText().toString());
        // One increase takes putts from the loaded 2 to 3. Sand shots 1 and fairway 1 go back
        // unchanged in the save.
        screen.findViewById(R.id.putterIncreaseBtn).performClick();
        screen.findViewById(R.id.saveScore).performClick();

        JSONObject saved = request("saveTechnicalScore");
        assertEquals("13800000002", saved.getString("userName"));
        assertEquals(3, saved.getIntValue("putter"));
        assertEquals(1, saved.getIntValue("sandShots"));
        assertEquals(1, saved.getIntValue("fairway"));
    }

    @Test
    public void aPlayerKeepingOnlyHisTechStatsSavesThem() throws Exception {
        loggedIn("13800000001");
        reply("getBallGroupInfo", "{\"code\":\"100\",\"data\":{\"result\":\"\"}}");
        // An empty score list means the screen has no player rows to save, and the save goes to
        // technical stats instead.
        reply("getOneHoleScore", "{\"code\":\"100\",\"playIndex\":[],\"score\":[]}");
        reply("personalScore", "{\"code\":\"100\",\"players\":[{\"putter\":\"2\",\"penalties\":\"0\",\"sandShots\":\"1\",\"cutShots\":\"0\",\"fairway\":1}]}");
        LiveBallBean ball = JSONObject.parseObject("{\"ballId\":88,\"status\":4,\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"teeCode\":1}]}", LiveBallBean.class);
        HoleBean hole = JSONObject.parseObject("{\"index\":3,\"name\":\"A3\",\"par\":3}", HoleBean.class);
        // ballRole 0: no score list; technical scoring is on for the player's own stats
        RecordResultsActivity screen = Robolectric.buildActivity(RecordResultsActivity.class, new Intent(app, RecordResultsActivity.class)
                .putExtra("ball", ball).putExtra("currentHole", hole).putExtra("hdcp", "")).setup().get();
        // Both replies are awaited so the save sends the loaded stats and not empty ones.
        answered("getOneHoleScore");
        answered("personalScore");
        Thread.sleep(600);
        screen.findViewById(R.id.saveScore).performClick();
        JSONObject saved = request("saveTechnicalScore");
        // With no player passed, the stats are saved under the logged-in user, with the loaded
        // putts of 2.
        assertEquals("13800000001", saved.getString("userName"));
        assertEquals(3, saved.getIntValue("hole"));
        assertEquals(2, saved.getIntValue("putter"));
    }

    @Test
    public void aRefusedSaveShowsTheServersMessageAndKeepsTheHoleOpen() throws Exception {
        RecordResultsActivity screen = scoreHole();
        // The refusal is queued after setup, so getOneHoleScore still gets the ordinary reply and
        // only the save is refused.
        reply("newScoreKeep", "{\"code\":\"31\",\"msg\":\"本洞成绩已由其他记分员提交\"}");
        Thread.sleep(600);
        screen.findViewById(R.id.saveScore).performClick();
        // Waits until the save request is actually sent before looking for the toast made from its
        // msg.
        request("newScoreKeep");
        awaitToast("本洞成绩已由其他记分员提交");
        // The refused save leaves the screen open, so the hole can be scored again.
        assertFalse(screen.isFinishing());
    }
}
