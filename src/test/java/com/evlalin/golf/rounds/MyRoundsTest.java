/*
 * Tests the screens that list a user's rounds, using Robolectric activities fed canned server
 * replies. Each test logs a user in, stages the JSON reply for each server call the screen makes,
 * and builds the activity with the extras its caller would send. It then checks the request the
 * screen sent, the rows its list renders, and the intent started when a row is clicked. The
 * EndBallsActivity tests also stage a new reply before each page or filter change, because every
 * load takes the reply staged for its call name.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EndBallsActivity;
import com.evlalin.golf.activity.sub.HistoryBallsActivity;
import com.evlalin.golf.activity.sub.MatchEndSearchActivity;
import com.evlalin.golf.activity.sub.MyBallActivity;
import com.evlalin.golf.activity.sub.MyLivingBallsActivity;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.v2.activity.MySameGroupActivity;
import com.flyco.tablayout.SegmentTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The user's live rounds (getHomeBallList) open a round being played on its score page;
 * the Find tab's history opens the player's past rounds (getEnterBallListHis); a round
 * of the list opens its scorecard. A team's rounds are searched by time and score
 * (getOverBallListByType); a search with no round says so. The players most often in the
 * user's group (getHistoryGroupPlayerist, by the chosen order) open the rounds played together.
 */
public class MyRoundsTest extends AppTestBase {

    /**
     * The history screen is built with the same extras the Find tab's history button sends, so the
     * player name in the intent must come back as playerName in the request.
     */
    @Test
    public void pastRoundsAreListedAndOpenTheirScorecard() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        // Two finished rounds are staged, 88 first and 77 second; the assertions below read them
        // by list position, so their order matters.
        reply("getEnterBallListHis", "{\"code\":\"100\",\"info\":["
                + "{\"ballId\":88,\"name\":\"周末球局\",\"playTime\":\"2026-12-12 08:00\",\"course\":\"观澜湖\",\"status\":5,\"initiator\":\"13800000001\","
                + "\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"total\":\"86\"}]},"
                + "{\"ballId\":77,\"name\":\"月例赛\",\"playTime\":\"2026-11-30 07:30\",\"course\":\"华彬\",\"status\":5,\"initiator\":\"13800000002\","
                + "\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"total\":\"91\"}]}]}");
        // the extras of MainFindFragment's history button
        Intent intent = new Intent(app, HistoryBallsActivity.class).putExtra("playerName", "13800000001").putExtra("nickName", "老王");
        // setup() runs create, start and resume, so the history request has already gone out when
        // build returns.
        HistoryBallsActivity screen = Robolectric.buildActivity(HistoryBallsActivity.class, intent).setup().get();

        JSONObject asked = request("getEnterBallListHis");
        assertEquals("13800000001", asked.getString("playerName"));
        // The first load must ask for page 1; paging starts at 1, not 0.
        assertEquals(1, asked.getIntValue("page"));
        assertEquals("历史球局", ((TextView) screen.findViewById(R.id.title_center_tv)).getText().toString());
        // PullToRefreshListView wraps the real ListView; adapter positions and item clicks have to
        // go through getRefreshableView().
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        // The count must reach 3 for two rounds, because position 0 is not a round: round i sits
        // at position i + 1, so position 2 is the second round, 77.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("月例赛", ((TextView) row.findViewById(R.id.name)).getText().toString());

        // Position 1 is the first round, 88, so the started intent must carry ball 88.
        list.performItemClick(null, 1, 1);
        Intent card = awaitStarted();
        assertEquals(MatchLiveEditActivity.class.getName(), card.getComponent().getClassName());
        // The round reaches the scorecard as a serialized LiveBallBean under "ballInfo", inside
        // the Bundle extra named "bundle".
        assertEquals(88L, ((LiveBallBean) card.getBundleExtra("bundle").getSerializable("ballInfo")).getBallId());
    }

    /**
     * Builds a code-100 reply with n rounds whose ids run from first to first + n - 1, each with
     * an empty player list; for example, rounds(11, 10) gives ids 11 to 20.
     */
    private static String rounds(int first, int n) {
        StringBuilder info = new StringBuilder();
        for (int id = first; id < first + n; id++) {
            // A comma goes before every entry except the first, so the info array stays valid
            // JSON.
            info.append(id > first ? "," : "").append("{\"ballId\":").append(id).append(",\"name\":\"球局").append(id)
                    .append("\",\"playTime\":\"2026-11-30 07:30\",\"userList\":[]}");
        }
        return "{\"code\":\"100\",\"info\":[" + info + "]}";
    }

    /**
     * The filter's confirm button reloads from page 1 and replaces the list, even after a second
     * page has been appended.
     */
    @Test
    public void aNewFilterAfterASecondPageListsItsFirstPage() throws Exception {
        loggedIn("13800000001");
        reply("getOverBallListByType", rounds(1, 10));
        // the extras of GroupBallActivity's history entry; the filter pops up by itself
        EndBallsActivity screen = Robolectric.buildActivity(EndBallsActivity.class, new Intent(app, EndBallsActivity.class)
                .putExtra("groupNo", "G7")).setup().get();
        // The filter opens as a popup window as the screen starts, so the test waits for it before
        // it can press confirm.
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        View filter = shadowOf(app).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.confirm).performClick();
        answered("getOverBallListByType");
        RecyclerView list = ((SuperRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        // The page-2 reply is staged before scrolling, because scrolling to the tenth row, the
        // last of a full page, makes the list ask for more.
        reply("getOverBallListByType", rounds(11, 10));
        list.scrollToPosition(9);
        // Ten rows from page 1 plus ten from page 2 give 20, which shows the second page was
        // appended.
        await(() -> list.getAdapter().getItemCount() == 20);

        reply("getOverBallListByType", rounds(21, 3));
        filter.findViewById(R.id.confirm).performClick();
        // Three requests have then been made: the first filter, page 2, and the new filter.
        await(() -> server.received().stream().filter(r -> "getOverBallListByType".equals(r.name)).count() == 3);
        assertEquals(1, request("getOverBallListByType").getIntValue("page"));
        settle();
        // Three rows, not 23, so the new filter's first page replaced the twenty rows instead of
        // being appended.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * An empty later page must leave the ten listed rounds in place and must not show the no-data
     * view.
     */
    @Test
    public void aLaterPageWithoutRoundsKeepsTheListedRounds() throws Exception {
        loggedIn("13800000001");
        reply("getOverBallListByType", rounds(1, 10));
        EndBallsActivity screen = Robolectric.buildActivity(EndBallsActivity.class, new Intent(app, EndBallsActivity.class)
                .putExtra("groupNo", "G7")).setup().get();
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
        answered("getOverBallListByType");
        RecyclerView list = ((SuperRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        // exactly ten rounds: the second page has none (code 4, as for a search without rounds)
        reply("getOverBallListByType", "{\"code\":4}");
        list.scrollToPosition(9);
        // The request is found by its body, because the one to wait for is the one asking for page
        // 2.
        await(() -> server.received().stream().anyMatch(r -> "getOverBallListByType".equals(r.name) && r.body.contains("\"page\":2")));
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        // ll_no_data stays GONE, so an empty page 2 is not treated like an empty search.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_no_data).getVisibility());
    }

    /**
     * Builds the team search screen for group G7: score type 1, a date range, a score range of 70
     * to 90 and an empty player list.
     */
    private MatchEndSearchActivity search() {
        // the extras of MatchEndSelectedActivity's search button
        Intent intent = new Intent(app, MatchEndSearchActivity.class).putExtra("groupNo", "G7").putExtra("scoreType", 1)
                .putExtra("startTime", "2026-11-01").putExtra("endTime", "2026-12-14").putExtra("startScore", "70").putExtra("endScore", "90")
                .putExtra("players", new ArrayList<>());
        return Robolectric.buildActivity(MatchEndSearchActivity.class, intent).setup().get();
    }

    @Test
    public void aTeamsRoundsAreSearchedAndOpen() throws Exception {
        loggedIn("13800000001");
        // This screen reads its rows from ballScores, not info, and takes code as a number rather
        // than a string.
        reply("getOverBallListByType", "{\"code\":100,\"ballScores\":[{\"ballId\":77,\"nickName\":\"老王\",\"courseName\":\"华彬\",\"playTime\":\"2026-11-30\",\"total\":86,\"toPar\":14,\"inTotal\":\"43\",\"outTotal\":\"43\"}]}");
        MatchEndSearchActivity screen = search();
        // The search criteria from the intent extras must be sent as they are in the request.
        JSONObject asked = request("getOverBallListByType");
        assertEquals("G7", asked.getString("groupNo"));
        assertEquals("2026-11-01", asked.getString("startTime"));
        assertEquals("90", asked.getString("endScore"));
        // This list has no leading row, so the one result is at position 0.
        ListView list = screen.findViewById(R.id.chengji);
        await(() -> list.getAdapter().getCount() >= 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老王", ((TextView) row.findViewById(R.id.player)).getText().toString());
        // The totalPar column shows the total strokes, 86, and not toPar, 14.
        assertEquals("86", ((TextView) row.findViewById(R.id.totalPar)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent round = awaitStarted();
        assertEquals(NewMatchDetailActivity.class.getName(), round.getComponent().getClassName());
        // A search result opens the round's detail page and passes only the ball id as a long
        // extra.
        assertEquals(77L, round.getLongExtra("ballId", 0));
    }

    @Test
    public void aSearchWithoutRoundsSaysSo() throws Exception {
        loggedIn("13800000001");
        // Code 4 means the search found no rounds.
        reply("getOverBallListByType", "{\"code\":4}");
        MatchEndSearchActivity screen = search();
        answered("getOverBallListByType");
        // The empty area is shown and its text is set for the code-4 reply.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyarea).getVisibility());
        assertEquals("查无数据", ((TextView) screen.findViewById(R.id.search_null)).getText().toString());
    }

    /**
     * The live rounds screen is built without extras; the staged round has status 4, unlike the
     * status-5 rounds of the history test.
     */
    @Test
    public void aLiveRoundOpensItsScorePage() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getHomeBallList", "{\"code\":\"100\",\"info\":[{\"ballId\":88,\"name\":\"周末球局\",\"playTime\":\"2026-12-14 08:00\","
                + "\"playTimeTrue\":\"2026-12-14 08:00\",\"course\":\"观澜湖\",\"status\":4,\"initiator\":\"13800000001\","
                + "\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"total\":\"0\"}]}]}");
        // the home page's "my rounds" entry
        MyLivingBallsActivity screen = Robolectric.buildActivity(MyLivingBallsActivity.class).setup().get();
        answered("getHomeBallList");
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        // As in the history list, the first round sits at position 1, behind a leading row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        assertEquals("周末球局", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText().toString());
        list.performItemClick(null, 1, 1);
        Intent round = awaitStarted();
        assertEquals(NewMatchDetailActivity.class.getName(), round.getComponent().getClassName());
        assertEquals(88L, round.getLongExtra("ballId", 0));
    }

    @Test
    public void theRoundsPlayedWithAGroupMateAreListed() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getHistoryGroupPlayerist", "{\"code\":\"100\",\"data\":{\"playerList\":["
                + "{\"playerName\":\"13800000002\",\"nickName\":\"小李\",\"name\":\"李明\",\"cnt\":\"2\",\"handicap\":\"12\",\"logo\":\"\",\"ballIdStr\":\"88,77\"}]}}");
        MySameGroupActivity mates = Robolectric.buildActivity(MySameGroupActivity.class).setup().get();
        assertEquals(2, request("getHistoryGroupPlayerist").getIntValue("sortType"));
        RecyclerView list = mates.findViewById(R.id.mRecyclerView);
        // The staged reply has one mate, so exactly one child is laid out; cnt shows the shared
        // round count, 2.
        await(() -> list.getChildCount() == 1);
        assertEquals("同组：2", ((TextView) list.getChildAt(0).findViewById(R.id.cnt)).getText().toString());
        // ordered by the number of rounds together
        SegmentTabLayout order = mates.findViewById(R.id.tabLayout);
        ((ViewGroup) order.getChildAt(0)).getChildAt(1).performClick();
        // server.last gives the latest getHistoryGroupPlayerist request, so this waits for the
        // re-request rather than the first one.
        await(() -> JSONObject.parseObject(server.last("getHistoryGroupPlayerist").body).getIntValue("sortType") == 1);

        // Clicking a mate opens HistoryBallsActivity and passes the mate's ballIdStr, the ids of
        // the rounds played together.
        list.getChildAt(0).findViewById(R.id.body).performClick();
        Intent together = awaitStarted();
        assertEquals(HistoryBallsActivity.class.getName(), together.getComponent().getClassName());
        assertEquals("88,77", together.getStringExtra("ballIdStr"));
        reply("getGroupPlayerDetailList", "{\"code\":\"100\",\"data\":{\"ballList\":[{\"ballId\":88,\"name\":\"周末球局\",\"playTime\":\"2026-12-12 08:00\",\"status\":5,"
                + "\"initiator\":\"13800000001\",\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\",\"total\":\"86\"}]}]}}");
        // The same history screen, given ballIdStr, asks getGroupPlayerDetailList instead of
        // getEnterBallListHis and uses a different title.
        HistoryBallsActivity screen = Robolectric.buildActivity(HistoryBallsActivity.class, together).setup().get();
        assertEquals("88,77", request("getGroupPlayerDetailList").getString("ballIdStr"));
        assertEquals("同组球局", ((TextView) screen.findViewById(R.id.title_center_tv)).getText().toString());
        ListView rounds = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        // The single round again sits at position 1, so the count must reach 2.
        await(() -> rounds.getAdapter() != null && rounds.getAdapter().getCount() >= 2);
        assertEquals("周末球局", ((TextView) rounds.getAdapter().getView(1, null, rounds).findViewById(R.id.name)).getText().toString());
    }

    /**
     * recreate() destroys and rebuilds the activity the way a rotation does; get() afterwards
     * returns the new instance, whose tabs must still respond.
     */
    @Test
    public void myRoundsTabsStillSwitchAfterTheScreenTurns() throws Exception {
        loggedIn("13800000001");
        ActivityController<MyBallActivity> balls = Robolectric.buildActivity(MyBallActivity.class).setup();
        settle();
        balls.recreate();
        settle();
        // the finished rounds tab shows the title's filter button
        RadioGroup tabs = balls.get().findViewById(R.id.matchTab_select_radiogroup);
        // Child 3 is the fourth radio button, the finished-rounds tab, which must show the title's
        // right-hand filter button.
        tabs.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, balls.get().findViewById(R.id.title_right_btn).getVisibility());
    }
}
