/*
 * Runs the cross-group PK flow a screen at a time. The games list takes the course of the user's
 * one round and passes it to the player picker. The picker needs at least two players before it
 * opens rule selection. Rule selection gets a mode list, and the config screen then sends
 * saveMatchCrossgroup, which carries the course, mode, starting hole, rule id and players. Screens
 * are built from recorded Intents or from hand-made extras, so each step is checked in isolation.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.KuazuPKModelConfigActivity;
import com.evlalin.golf.activity.sub.KuazuPKRuleSelectActivity;
import com.evlalin.golf.activity.sub.KuazuPkActivity;
import com.evlalin.golf.activity.sub.SelectPlayerPKActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Find tab's cross-group PK lists the user's games (getPlayerMatchCrossgroupList);
 * adding one on the course of the user's only round lists that day's players on the course
 * (getCurrentDateCoursePlayerList), of whom at least two are picked for the rules. A rule for
 * them is saved (saveMatchCrossgroup) once its starting hole is chosen.
 */
public class CrossGroupPkTest extends AppTestBase {

    /** The player tapped in row 0 of the course's groups. */
    private static void pick(ListView groups, int player) {
        // The row is made straight from the adapter instead of the laid-out list, so it exists
        // even before layout. Inside select_scan each player has a child group, and that group's
        // first view is the one clicked.
        View row = groups.getAdapter().getView(0, null, groups);
        ViewGroup span = row.findViewById(R.id.select_scan);
        ((ViewGroup) span.getChildAt(player)).getChildAt(0).performClick();
    }

    @Test
    public void twoPlayersOfTheCourseArePickedForAGame() throws Exception {
        loggedIn("13800000001");
        reply("getPlayerMatchCrossgroupList", "{\"code\":\"100\",\"data\":{\"matchList\":["
                + "{\"matchName\":\"跨组比杆\",\"players\":\"老王,老张\",\"courseName\":\"观澜湖\",\"playTime\":\"2026-12-14\",\"content\":\"\",\"desc\":\"\",\"modeName\":\"二人比杆\"}]}}");
        // The user's only round is on course "7", which the add button passes on as courseId.
        reply("getPlayerBallListForCrossgroup", "{\"code\":\"100\",\"data\":{\"ballList\":[{\"courseId\":\"7\",\"courseName\":\"观澜湖\"}]}}");
        KuazuPkActivity games = Robolectric.buildActivity(KuazuPkActivity.class).setup().get();
        answered("getPlayerBallListForCrossgroup");
        ListView list = games.findViewById(R.id.lv_kuazu);
        // The first game row is taken directly from the adapter, which gives its rule name and
        // player names.
        View game = list.getAdapter().getView(0, null, list);
        assertEquals("跨组比杆", ((TextView) game.findViewById(R.id.rule)).getText().toString());
        assertEquals("老王,老张", ((TextView) game.findViewById(R.id.name_kuazu)).getText().toString());

        games.findViewById(R.id.title_right_text_view).performClick();
        Intent select = awaitStarted();
        assertEquals(SelectPlayerPKActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("7", select.getStringExtra("courseId"));

        // One tee time group at 08:00 with two players, u1 and u3.
        reply("getCurrentDateCoursePlayerList", "{\"code\":\"100\",\"data\":{\"playerList\":[{\"playTime\":\"08:00\",\"players\":["
                + "{\"uuid\":\"u1\",\"userName\":\"13800000001\",\"nickName\":\"老王\",\"logo\":\"\"},"
                + "{\"uuid\":\"u3\",\"userName\":\"13800000003\",\"nickName\":\"老张\",\"logo\":\"\"}]}]}}");
        SelectPlayerPKActivity players = Robolectric.buildActivity(SelectPlayerPKActivity.class, select).setup().get();
        assertEquals("7", request("getCurrentDateCoursePlayerList").getString("courseId"));
        ListView groups = players.findViewById(R.id.selectPlayer_ll);
        await(() -> groups.getAdapter().getCount() == 1);
        pick(groups, 0);
        // one player is no game
        players.findViewById(R.id.title_right_text_view).performClick();
        awaitToast("至少选择 2 名球员");

        pick(groups, 1);
        players.findViewById(R.id.title_right_text_view).performClick();
        Intent rules = awaitStarted();
        assertEquals(KuazuPKRuleSelectActivity.class.getName(), rules.getComponent().getClassName());
        // The picked players travel as a serialized list of maps in the order picked, so index 1
        // is u3.
        ArrayList<?> picked = (ArrayList<?>) rules.getSerializableExtra("players");
        assertEquals(2, picked.size());
        assertEquals("u3", ((Map<?, ?>) picked.get(1)).get("uuid"));
    }

    /**
     * Builds one picked player the way the rule screens read it. Each player gets a separate
     * playerBallId, so the saved request shows whose round each player belongs to.
     */
    private static HashMap<String, Object> player(String uuid, String nickName, String ballId) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("uuid", uuid);
        p.put("nickName", nickName);
        p.put("playerName", nickName);
        p.put("logo", "");
        p.put("teeCode", "1");
        p.put("teeName", "蓝T");
        p.put("playRule", "0");
        p.put("playRuleName", "正常");
        p.put("playerBallId", ballId);
        return p;
    }

    @Test
    public void aRuleForThePickedPlayersIsSavedWithItsStartingHole() throws Exception {
        loggedIn("13800000001");
        ArrayList<HashMap<String, Object>> picked = new ArrayList<>();
        picked.add(player("u1", "老王", "88"));
        // Two players whose round ids are 88 and 91.
        picked.add(player("u3", "老张", "91"));
        reply("getPlayModeList", "{\"code\":\"100\",\"info\":[{\"title\":\"比赛\",\"modeName\":\"二人比杆\",\"playMode\":2}]}");
        // the extras of SelectPlayerPKActivity's next button
        KuazuPKRuleSelectActivity rules = Robolectric.buildActivity(KuazuPKRuleSelectActivity.class, new Intent(app, KuazuPKRuleSelectActivity.class)
                .putExtra("courseId", "7").putExtra("players", picked)).setup().get();
        // With these two players, the mode list is requested with type INNER_PLAYER2.
        assertEquals("INNER_PLAYER2", request("getPlayModeList").getString("type"));
        RecyclerView modes = rules.findViewById(R.id.mRecyclerView);
        await(() -> modes.getChildCount() == 1);
        // Picks the only mode, whose playMode is 2.
        modes.getChildAt(0).findViewById(R.id.layout).performClick();
        rules.findViewById(R.id.title_right_text_view).performClick();
        Intent setUp = awaitStarted();
        assertEquals(KuazuPKModelConfigActivity.class.getName(), setUp.getComponent().getClassName());

        // The default rule has id 31, which the save later sends as ruleId.
        reply("getdefaultrulenew", "{\"code\":\"100\",\"info\":{\"id\":31,\"templateName\":\"标准比杆\"}}");
        KuazuPKModelConfigActivity config = Robolectric.buildActivity(KuazuPKModelConfigActivity.class, setUp).setup().get();
        answered("getdefaultrulenew");
        config.findViewById(R.id.saveBtn).performClick();
        // Saving before a starting hole has been chosen only toasts.
        awaitToast("请选择开球洞");

        config.findViewById(R.id.holeIndex).performClick();
        Intent holes = awaitStarted();
        // The hole picker's result is handed in by hand with holeIndex "10".
        shadowOf(config).receiveResult(holes, Activity.RESULT_OK, new Intent().putExtra("holeIndex", "10"));
        // Over two seconds go by between the first save and the second.
        Thread.sleep(2100);
        config.findViewById(R.id.saveBtn).performClick();
        JSONObject game = request("saveMatchCrossgroup");
        assertEquals("7", game.getString("courseId"));
        // mode is the chosen playMode 2, sent as a string. ruleId "31" comes from the default
        // rule.
        assertEquals("2", game.getString("mode"));
        assertEquals("10", game.getString("holeIndex"));
        assertEquals("31", game.getString("ruleId"));
        JSONArray players = game.getJSONArray("players");
        assertEquals(2, players.size());
        // Players keep their order, so the second one carries round id "91".
        assertEquals("91", players.getJSONObject(1).getString("playerBallId"));
    }

    /** With no players listed for the course (the request refused), typing a name filters nothing. */
    @Test
    public void aNameIsTypedWhenNoPlayersCame() throws Exception {
        loggedIn("13800000001");
        // Code "101" stands for a refused request, so the list stays empty.
        reply("getCurrentDateCoursePlayerList", "{\"code\":\"101\"}");
        SelectPlayerPKActivity players = Robolectric.buildActivity(SelectPlayerPKActivity.class,
                new Intent(app, SelectPlayerPKActivity.class).putExtra("courseId", "7")).setup().get();
        answered("getCurrentDateCoursePlayerList");
        ((EditText) players.findViewById(R.id.mEditText)).setText("老王");
        // Even with a name typed, the empty list still has zero rows.
        assertEquals(0, ((ListView) players.findViewById(R.id.selectPlayer_ll)).getAdapter().getCount());
    }
}
