/*
 * Checks the news screen's label drawer and story list. On start the screen asks for the system
 * labels with a fixed labelType and for the story list; choosing a label in the drawer asks for
 * the stories again with that labelId. A tap on a story opens its htmlUrl in the browser screen
 * and reports the click with clickHomePage.
 */
package com.evlalin.golf.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.GolfNewsActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Golf news, its labels in the drawer, and a story opened in the browser. */
public class GolfNewsTest extends AppTestBase {

    @Test
    public void newsListFollowsTheChosenLabelAndOpensAStory() throws Exception {
        loggedIn("13800000002");
        reply("querySystemLabel", "{\"code\":\"100\",\"data\":{\"systemLabelList\":["
                + "{\"labelId\":\"21\",\"labelCode\":\"jx\",\"labelName\":\"挥杆教学\"}]}}");
        reply("queryHomeConsult", "{\"code\":\"100\",\"data\":{\"homeConsultList\":[{\"homeConsultId\":\"9\","
                + "\"title\":\"如何挥杆\",\"consultName\":\"如何挥杆\",\"readCount\":\"5\",\"htmlUrl\":\"https://news.example/9\"}]}}");

        GolfNewsActivity news = Robolectric.buildActivity(GolfNewsActivity.class,
                new Intent(app, GolfNewsActivity.class)).setup().get();
        // The labels are requested with labelType 10001, sent as a string.
        assertEquals("10001", request("querySystemLabel").getString("labelType"));
        answered("querySystemLabel");
        answered("queryHomeConsult");
        ListView list = ((PullToRefreshListView) news.findViewById(R.id.listview)).getRefreshableView();
        // The adapter's position 1 holds the single story, so position 0 is not a story row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("如何挥杆", ((TextView) row.findViewById(R.id.consultName)).getText().toString());

        // the drawer's label reloads the news of that label
        ListView labels = news.findViewById(R.id.listView);
        assertEquals("挥杆教学", ((TextView) labels.getAdapter().getView(0, null, labels).findViewById(R.id.name)).getText().toString());
        // Tapping the label sends a new queryHomeConsult that carries that label's labelId.
        labels.performItemClick(null, 0, 0);
        // The wait reads the latest queryHomeConsult body, so it ends only once the request made
        // for label 21 has been recorded.
        await(() -> "21".equals(JSONObject.parseObject(server.last("queryHomeConsult").body).getString("labelId")));
        answered("queryHomeConsult");

        // The tapped row view is passed in along with the position.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent story = awaitStarted();
        assertEquals(CommonBrowserActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("https://news.example/9", story.getStringExtra("url"));
        // Opening the story also reports it to the server by its homeConsultId.
        assertEquals("9", request("clickHomePage").getString("homeConsultId"));
    }
}
