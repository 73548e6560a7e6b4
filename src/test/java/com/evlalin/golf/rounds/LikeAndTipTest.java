/*
 * Drives the round's interaction screen and score page under Robolectric against canned server
 * replies. Each test registers replies with reply, builds the screen and clicks through its
 * dialogs. It then reads what was sent with request, or checks with server.last that nothing was
 * sent. likeDialog and scorePage set up the shared starting state: the logged-in user, the replies
 * and round 88. Replies are registered before the activity is built, because building it already
 * issues the first requests that the helpers check.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.BallInteractActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.fragment.matchdetail.RecordResultsFramgent2;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A round's players are liked from the interaction screen: a like within the free times
 * goes out with doAssistPlayer at no cost; one that costs more 玩币 than the balance is not sent
 * and the recharge screen opens. A caddie of the round is tipped from the score page through a
 * WeChat payment order (uniformPayment); a round without a caddie has none to tip.
 */
public class LikeAndTipTest extends AppTestBase {

    /**
     * Opens the like dialog for the round's only player; leftTimes is the free-like count the
     * server reports and picks which dialog the tests get (3 free, 0 paid). The player row is
     * drawn asynchronously, so the child count is awaited before its name and popularity are read.
     */
    private BallInteractActivity likeDialog(String leftTimes) throws Exception {
        loggedIn("13800000001");
        reply("getBallPlayerAssistInfo", "{\"code\":\"100\",\"playerList\":["
                + "{\"playerName\":\"13800000002\",\"nickName\":\"小李\",\"logo\":\"\",\"sex\":0,\"popularity\":12}]}");
        // The only like option has price 10 against a balance accountLeft of 5, so with no free
        // times left it cannot be paid for; rmbWbRate 10 is the value the recharge screen must
        // receive.
        reply("getPersonAssistInfo", "{\"code\":\"100\",\"leftTimes\":\"" + leftTimes + "\",\"pointLeft\":\"50\",\"accountLeft\":\"5\","
                + "\"isSetPayPw\":\"1\",\"rmbWbRate\":\"10\",\"assistOptInfo\":["
                + "{\"name\":\"点赞\",\"code\":\"Z1\",\"times\":1,\"price\":10,\"point\":20}]}");
        Intent intent = new Intent(app, BallInteractActivity.class)
                .putExtra("ballInfo", JSONObject.parseObject("{\"ballId\":88}", LiveBallBean.class));
        BallInteractActivity screen = Robolectric.buildActivity(BallInteractActivity.class, intent).setup().get();
        assertEquals(88, request("getBallPlayerAssistInfo").getIntValue("ballId"));
        LinearLayout players = screen.findViewById(R.id.playerView);
        await(() -> players.getChildCount() == 1);
        View row = players.getChildAt(0);
        assertEquals("小李", ((TextView) row.findViewById(R.id.playerName)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.zannum)).getText().toString());
        Thread.sleep(600);
        row.findViewById(R.id.zanView).performClick();
        // The like button asks getPersonAssistInfo; waiting for its answer makes sure the dialog
        // read next was built from that reply.
        answered("getPersonAssistInfo");
        return screen;
    }

    @Test
    public void aFreeLikeIsSentForThePlayer() throws Exception {
        BallInteractActivity screen = likeDialog("3");
        // With free times left, the dialog's sure button sends the like straight away.
        Dialog zan = ShadowDialog.getLatestDialog();
        zan.findViewById(R.id.sure).performClick();

        JSONObject sent = request("doAssistPlayer");
        assertEquals(88, sent.getIntValue("ballId"));
        assertEquals("13800000002", sent.getString("ballPlayer"));
        // payWb 0: a like within the free times is charged nothing.
        assertEquals("0", sent.getString("payWb"));
        assertEquals("点赞", sent.getString("assistName"));
        assertEquals("Z1", sent.getString("code"));
        TextView shown = screen.findViewById(R.id.animationTv);
        // The animation text joins 你赞了, the player's nickname and the option name, e.g. 小李 + 点赞.
        await(() -> "你赞了小李点赞".equals(shown.getText().toString()));
    }

    @Test
    public void aPaidLikeBeyondTheBalanceOpensRecharge() throws Exception {
        // leftTimes 0 makes the like a paid one of 10.
        likeDialog("0");
        Dialog zan = ShadowDialog.getLatestDialog();
        assertEquals("消耗玩币：10", ((TextView) zan.findViewById(R.id.needpayTv)).getText().toString());
        // Paying 10 against a balance of 5 is refused: a toast, then the recharge screen with the
        // reply's rate, and no doAssistPlayer request.
        zan.findViewById(R.id.wbpay).performClick();
        awaitToast("余额不足,请充值。");
        Intent recharge = awaitStarted();
        assertEquals("10", recharge.getStringExtra("rmbWbRate"));
        assertNull(server.last("doAssistPlayer"));
    }

    /** The score page of a round of 老王 and 小李, with these caddies. */
    private View scorePage(String assists) throws Exception {
        loggedIn("13800000001").setNickName("老王");
        // Splices an assists array into the shared ball reply just before userList, so the caddie
        // list comes from the argument; scorePage("[]") gives a round with no caddie.
        reply("getBallInfo", RecordScoresTest.BALL.replace("\"userList\"", "\"assists\":" + assists + ",\"userList\""));
        reply("getBallGroupInfo", "{\"code\":\"100\",\"data\":{\"result\":\"\"}}");
        NewMatchDetailActivity round = Robolectric.buildActivity(NewMatchDetailActivity.class,
                new Intent(app, NewMatchDetailActivity.class).putExtra("ballId", 88L)).setup().get();
        answered("getBallInfo");
        // The score page is a fragment of the round screen, found by its type among the attached
        // fragments; if none is attached the test fails.
        for (Fragment f : round.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordResultsFramgent2) {
                return f.getView();
            }
        }
        throw new AssertionError("no score page");
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aCaddieIsTippedThroughAPaymentOrder() throws Exception {
        View page = scorePage("[{\"userName\":\"13900000001\",\"nickName\":\"阿红\"},{\"userName\":\"13900000002\",\"nickName\":\"阿明\"}]");
        page.findViewById(R.id.caddieDashang).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        LinearLayout caddies = tip.findViewById(R.id.ll_span);
        assertEquals(2, caddies.getChildCount());
        assertEquals("阿明", ((TextView) caddies.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Picking the second caddie (index 1) decides who is tipped: its userName, not the first
        // caddie's, must reach businessBody.
        caddies.getChildAt(1).performClick();
        tip.findViewById(R.id.twenty_money).performClick();

        // The order carries the caddie and round as a JSON string in businessBody, parsed
        // separately below; the twenty button gives total_fee 2000.
        JSONObject order = request("uniformPayment");
        assertEquals("1031", order.getString("orderType"));
        assertEquals("2000", order.getString("total_fee"));
        JSONObject body = JSONObject.parseObject(order.getString("businessBody"));
        assertEquals("13900000002", body.getString("caddieName"));
        assertEquals(88, body.getIntValue("ballId"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aRoundWithoutACaddieHasNoneToTip() throws Exception {
        View page = scorePage("[]");
        page.findViewById(R.id.caddieDashang).performClick();
        // With an empty assists list the tip button only shows a toast, and no payment order is
        // requested.
        awaitToast("球局没有记分球僮");
        assertNull(server.last("uniformPayment"));
    }
}
