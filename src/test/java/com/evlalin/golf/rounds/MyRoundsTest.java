package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.HistoryBallsActivity;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 35: the Find tab's history opens the player's past rounds (getEnterBallListHis); a round
 * of the list opens its scorecard.
 */
public class MyRoundsTest extends AppTestBase {

    @Test
    public void pastRoundsAreListedAndOpenTheirScorecard() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getEnterBallListHis", "{\"code\":\"100\",\"info\":["
                + "{\"ballId\":88,\"name\":\"周末球局\",\"playTime\":\"2026-12-12 08:00\",\"course\":\"观澜湖\",\"status\":5,\"initiator\":\"13800000001\","
                + "\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"total\":\"86\"}]},"
                + "{\"ballId\":77,\"name\":\"月例赛\",\"playTime\":\"2026-11-30 07:30\",\"course\":\"华彬\",\"status\":5,\"initiator\":\"13800000002\","
                + "\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"total\":\"91\"}]}]}");
        // the extras of MainFindFragment's history button
        Intent intent = new Intent(app, HistoryBallsActivity.class).putExtra("playerName", "13800000001").putExtra("nickName", "老王");
        HistoryBallsActivity screen = Robolectric.buildActivity(HistoryBallsActivity.class, intent).setup().get();

        JSONObject asked = request("getEnterBallListHis");
        assertEquals("13800000001", asked.getString("playerName"));
        assertEquals(1, asked.getIntValue("page"));
        assertEquals("历史球局", ((TextView) screen.findViewById(R.id.title_center_tv)).getText().toString());
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("月例赛", ((TextView) row.findViewById(R.id.name)).getText().toString());

        list.performItemClick(null, 1, 1);
        Intent card = awaitStarted();
        assertEquals(MatchLiveEditActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(88L, ((LiveBallBean) card.getBundleExtra("bundle").getSerializable("ballInfo")).getBallId());
    }
}
