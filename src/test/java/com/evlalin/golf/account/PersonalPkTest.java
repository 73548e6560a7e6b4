/*
 * Covers the personal stroke settings and the play-mode list of a logged-in user. The list screen
 * loads its entries from getPersonScoreStrokeConf. Editing a row, or adding friends, goes through
 * an editor started for a result. The bean the editor returns is what the screen saves, as a JSON
 * array, in savePersonScoreStrokeConf. The rules screen asks for the modes for two players and
 * shows them in its first fragment.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.PersonaRuleActivity;
import com.evlalin.golf.activity.sub.PersonStorkeScoreConfActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.PersonScoreStrokeConf;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The strokes the user gives friends in personal PK, and the play modes by number of players. */
public class PersonalPkTest extends AppTestBase {

    @Before
    public void logIn() {
        loggedIn("13800000000");
    }

    @Test
    public void editedStrokesAreSaved() throws Exception {
        reply("getPersonScoreStrokeConf", "{\"code\":\"100\",\"info\":[{\"id\":5,\"offer\":\"13800000000\",\"offerName\":\"我\","
                + "\"transferee\":\"13900000000\",\"transfereeName\":\"李四\",\"stroke\":2,\"score\":1,\"memoType\":0}]}");
        PersonStorkeScoreConfActivity confs = Robolectric.buildActivity(PersonStorkeScoreConfActivity.class).setup().get();
        answered("getPersonScoreStrokeConf");
        ListView list = confs.findViewById(R.id.mListView);
        // The adapter items are the parsed entries, so the reply's transfereeName is read straight
        // from the bean.
        PersonScoreStrokeConf conf = (PersonScoreStrokeConf) list.getAdapter().getItem(0);
        assertEquals("李四", conf.getTransfereeName());

        // Tapping the first row starts the editor for a result; the view argument may be null
        // here.
        list.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult editor = shadowOf(confs).getNextStartedActivityForResult();
        // The editor never runs. The same bean, with a new stroke, is returned in a bundle under
        // beanInfo.
        conf.setStroke(3);
        Bundle bundle = new Bundle();
        bundle.putSerializable("beanInfo", conf);
        shadowOf(confs).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("bundle", bundle));
        // The save is sent asynchronously, so the test waits for it before parsing the body.
        await(() -> server.last("savePersonScoreStrokeConf") != null);
        // the edited entry goes out alone, as an array
        JSONObject saved = JSONArray.parseArray(server.last("savePersonScoreStrokeConf").body).getJSONObject(0);
        // Keeping id 5 shows that the existing entry is updated, not added anew.
        assertEquals(5, saved.getIntValue("id"));
        assertEquals(3, saved.getIntValue("stroke"));
        assertEquals("13900000000", saved.getString("transferee"));
        awaitToast("保存成功");
    }

    @Test
    public void everyPickedFriendIsSaved() throws Exception {
        // An empty list, so the only entries saved are the picked friends.
        reply("getPersonScoreStrokeConf", "{\"code\":\"100\",\"info\":[]}");
        PersonStorkeScoreConfActivity confs = Robolectric.buildActivity(PersonStorkeScoreConfActivity.class).setup().get();
        answered("getPersonScoreStrokeConf");
        confs.findViewById(R.id.add_conf).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(confs).getNextStartedActivityForResult();
        ArrayList<GolfPlayerBean> picked = new ArrayList<>();
        for (String[] f : new String[][]{{"13900000000", "李四"}, {"13700000000", "王五"}}) {
            GolfPlayerBean p = new GolfPlayerBean();
            p.setUserName(f[0]);
            p.setName(f[1]);
            picked.add(p);
        }
        Bundle players = new Bundle();
        players.putSerializable("playerList", picked);
        // The picked players come back as a list under playerList, inside the bundle extra.
        shadowOf(confs).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("bundle", players));
        // the editor gets one of them; done there, both are saved
        ShadowActivity.IntentForResult editor = shadowOf(confs).getNextStartedActivityForResult();
        Bundle edited = new Bundle();
        // The editor is started with one bean under beanInfo, which is returned unchanged. The
        // screen then saves an entry for every picked player, not only the edited one.
        edited.putSerializable("beanInfo", editor.intent.getBundleExtra("beanInfo").getSerializable("beanInfo"));
        shadowOf(confs).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("bundle", edited));
        await(() -> server.last("savePersonScoreStrokeConf") != null);
        JSONArray saved = JSONArray.parseArray(server.last("savePersonScoreStrokeConf").body);
        // Two entries, in reverse of the order the friends were picked.
        assertEquals(2, saved.size());
        assertEquals("13700000000", saved.getJSONObject(0).getString("transferee"));
        assertEquals("13900000000", saved.getJSONObject(1).getString("transferee"));
    }

    @Test
    public void playModesForTwoPlayers() throws Exception {
        reply("getPlayModeList", "{\"code\":\"100\",\"info\":[{\"modeName\":\"比杆\",\"playMode\":1,\"title\":\"常用\"}]}");
        PersonaRuleActivity rules = Robolectric.buildActivity(PersonaRuleActivity.class).setup().get();
        // The wait also matches the body, so only the request for two players counts.
        await(() -> server.received().stream().anyMatch(r -> r.name.equals("getPlayModeList") && r.body.contains("INNER_PLAYER2")));
        answered("getPlayModeList");
        // The modes are read from the first fragment's page.
        View page = rules.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.dataLayout).getVisibility());
        // One item, from the single mode in the reply.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }
}
