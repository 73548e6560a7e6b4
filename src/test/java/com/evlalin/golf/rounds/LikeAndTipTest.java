package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.BallInteractActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 33: a round's players are liked from the interaction screen: a like within the free times
 * goes out with doAssistPlayer at no cost; one that costs more 玩币 than the balance is not sent
 * and the recharge screen opens.
 */
public class LikeAndTipTest extends AppTestBase {

    private BallInteractActivity likeDialog(String leftTimes) throws Exception {
        loggedIn("13800000001");
        reply("getBallPlayerAssistInfo", "{\"code\":\"100\",\"playerList\":["
                + "{\"playerName\":\"13800000002\",\"nickName\":\"小李\",\"logo\":\"\",\"sex\":0,\"popularity\":12}]}");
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
        answered("getPersonAssistInfo");
        return screen;
    }

    @Test
    public void aFreeLikeIsSentForThePlayer() throws Exception {
        BallInteractActivity screen = likeDialog("3");
        Dialog zan = ShadowDialog.getLatestDialog();
        zan.findViewById(R.id.sure).performClick();

        JSONObject sent = request("doAssistPlayer");
        assertEquals(88, sent.getIntValue("ballId"));
        assertEquals("13800000002", sent.getString("ballPlayer"));
        assertEquals("0", sent.getString("payWb"));
        assertEquals("点赞", sent.getString("assistName"));
        assertEquals("Z1", sent.getString("code"));
        TextView shown = screen.findViewById(R.id.animationTv);
        await(() -> "你赞了小李点赞".equals(shown.getText().toString()));
    }

    @Test
    public void aPaidLikeBeyondTheBalanceOpensRecharge() throws Exception {
        likeDialog("0");
        Dialog zan = ShadowDialog.getLatestDialog();
        assertEquals("消耗玩币：10", ((TextView) zan.findViewById(R.id.needpayTv)).getText().toString());
        zan.findViewById(R.id.wbpay).performClick();
        awaitToast("余额不足,请充值。");
        Intent recharge = awaitStarted();
        assertEquals("10", recharge.getStringExtra("rmbWbRate"));
        assertNull(server.last("doAssistPlayer"));
    }
}
