/*
 * Drives the game setup screen for a four-player lars mode and checks the table of lars options
 * behind it. The first test builds PKModelConfigActivity from the extras a mode list passes and
 * lets the default-rule call be answered. Save attempts are then refused in turn, first for
 * missing lars points and then for missing players. A full save finally sends setMatchQuizV2 with
 * the chosen lars rule, the default rule id and the two sides. The second test calls
 * MatchConfigLarsUtil.getDetailsView directly for several play modes and compares their option
 * lists.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.PKModelConfigActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.MatchConfigLarsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The PK rules the games rest on (util/MatchConfig*): a four-player lars game offers the solid
 * lars options and is saved only with its lars points and all four players, the first two picked
 * forming one side; the lars options each rule offers.
 */
public class PkRulesTest extends AppTestBase {

    /**
     * A live round with ball id 88 and four players, in the JSON form LiveBallBean parses. The
     * player-pick loop below taps views by position, and its assertions show that position n is
     * the nth user here: position 2 is the third user.
     */
    static final String BALL4 = "{\"ballId\":88,\"status\":4,\"groupNo\":\"0\",\"userList\":["
            + "{\"userName\":\"13800000001\",\"nickName\":\"老王\"},{\"userName\":\"13800000002\",\"nickName\":\"小李\"},"
            + "{\"userName\":\"13800000003\",\"nickName\":\"老张\"},{\"userName\":\"13800000004\",\"nickName\":\"老赵\"}]}";

    /**
     * Sleeps just past the screen's two-second guard so that each call is a real save attempt. The
     * test's first tap on save, made directly, needs no wait because no save comes before it.
     */
    private static void save(PKModelConfigActivity config) throws InterruptedException {
        // the screen drops a second save within two seconds
        Thread.sleep(2100);
        config.findViewById(R.id.saveBtn).performClick();
    }

    /**
     * The order matters: each refusal is checked before the next missing piece is supplied, so
     * each toast can only come from its own check.
     */
    @Test
    public void aLarsGameNeedsItsPointsAndFourPlayersTheFirstTwoPickedOnOneSide() throws Exception {
        // The logged-in user is also the belongId passed below and the first player in BALL4.
        loggedIn("13800000001");
        // The rule id 12 in this reply is what the saved game must carry as ruleId.
        reply("getdefaultrulenew", "{\"code\":\"100\",\"info\":{\"id\":12,\"templateName\":\"标准拉丝\"}}");
        PKModelBean lars = JSONObject.parseObject("{\"modeName\":\"四人拉丝\",\"playMode\":11}", PKModelBean.class);
        // the extras of PKModelFourFragment's mode list
        Intent intent = new Intent(app, PKModelConfigActivity.class).putExtra("PKModelBean", lars).putExtra("matchType", "0")
                .putExtra("belongId", "13800000001").putExtra("matchInfo", JSONObject.parseObject(BALL4, LiveBallBean.class))
                .putExtra("count", 4).putExtra("ballId", 88L);
        // setup() creates, starts and resumes the activity, so the default-rule request is already
        // made when it returns.
        PKModelConfigActivity config = Robolectric.buildActivity(PKModelConfigActivity.class, intent).setup().get();
        // The playMode sent is the mode of the PKModelBean extra, 11, as a string.
        assertEquals("11", request("getdefaultrulenew").getString("playMode"));
        // The default-rule reply is handled before anything is tapped, so the rule id is in place
        // by the time of the full save.
        answered("getdefaultrulenew");

        // No lars option is picked yet, so the first save is refused with the ask-for-lars-points
        // toast.
        config.findViewById(R.id.saveBtn).performClick();
        awaitToast("请选择拉丝点数");

        // The lars options appear in a dialog, taken as the most recently shown one.
        config.findViewById(R.id.larsLayout).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // The dialog's list is found by walking its decor view.
        ListView list = findList(options.getWindow().getDecorView());
        // Ten options for mode 11, the same count getDetailsView(11) returns in the other test.
        assertEquals(10, list.getAdapter().getCount());
        // the options come grouped by their number of points: the sixth is the two-point best/worst
        assertEquals("2点制(最好成绩、最差成绩)", list.getAdapter().getItem(5).toString());
        // Picks position 5 with id 5 and no row view; the chosen label is copied into larsText.
        list.performItemClick(null, 5, 5);
        assertEquals("2点制(最好成绩、最差成绩)", ((TextView) config.findViewById(R.id.larsText)).getText().toString());

        // Lars points are now set but no player is picked, so this save is refused and nothing
        // reaches setMatchQuizV2.
        save(config);
        awaitToast("请选PK球员");
        assertNull(server.last("setMatchQuizV2"));

        ViewGroup span = config.findViewById(R.id.playerSpan);
        // Taps in the order 0, 2, 1, 3. The first two taps form side 1 and the last two form side
        // 2. Trace: position 0 is the first user and position 2 the third user, both with serialNo
        // 1; position 1 is the second user with serialNo 2.
        for (int player : new int[] {0, 2, 1, 3}) {
            span.getChildAt(player).findViewById(R.id.logo).performClick();
        }
        save(config);
        JSONObject game = request("setMatchQuizV2");
        assertEquals("11", game.getString("mode"));
        // larsRule 8 is the rule of the sixth option, matching solid.get(5) in
        // eachRuleOffersItsLarsOptions.
        assertEquals(8, game.getIntValue("larsRule"));
        assertEquals("12", game.getString("ruleId"));
        // playerCnt matches the count extra of 4.
        assertEquals(4, game.getIntValue("playerCnt"));
        JSONArray players = game.getJSONArray("players");
        assertEquals(4, players.size());
        // Players are listed in pick order, not in BALL4 order, which is why the third user comes
        // second.
        assertEquals("13800000001", players.getJSONObject(0).getString("playerName"));
        assertEquals("1", players.getJSONObject(0).getString("serialNo"));
        assertEquals("13800000003", players.getJSONObject(1).getString("playerName"));
        assertEquals("1", players.getJSONObject(1).getString("serialNo"));
        assertEquals("13800000002", players.getJSONObject(2).getString("playerName"));
        assertEquals("2", players.getJSONObject(2).getString("serialNo"));
        assertEquals("2", players.getJSONObject(3).getString("serialNo"));
    }

    /**
     * Depth-first search in child order that returns the first ListView met, or null when the tree
     * holds none. The caller uses the result without a null check.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void eachRuleOffersItsLarsOptions() {
        // Mode 11 is the solid lars set. Its rule numbers are not in position order: index 0 is 1,
        // index 5 is 8 and index 9 is 9.
        ArrayList<MatchConfigLarsUtil.LarsBean> solid = MatchConfigLarsUtil.getDetailsView(11);
        assertEquals(10, solid.size());
        assertEquals("1", solid.get(0).getLarsRule());
        assertEquals("8", solid.get(5).getLarsRule());
        assertEquals("9", solid.get(9).getLarsRule());
        // the newer lars modes drop the two four-point options
        ArrayList<MatchConfigLarsUtil.LarsBean> newer = MatchConfigLarsUtil.getDetailsView(32);
        // Mode 32 gives eight options, two fewer than mode 11.
        assertEquals(8, newer.size());
        // 45 and 46 offer what 47 offers
        assertEquals(MatchConfigLarsUtil.getDetailsView(47).toString(), MatchConfigLarsUtil.getDetailsView(45).toString());
        assertEquals(MatchConfigLarsUtil.getDetailsView(47).toString(), MatchConfigLarsUtil.getDetailsView(46).toString());
        // a rule without lars has no options, and each call is a list of its own
        assertNull(MatchConfigLarsUtil.getDetailsView(2));
        // Two calls with the same mode return different list objects, so a caller that changes its
        // list leaves later calls unaffected.
        assertNotSame(MatchConfigLarsUtil.getDetailsView(11), MatchConfigLarsUtil.getDetailsView(11));
    }
}
