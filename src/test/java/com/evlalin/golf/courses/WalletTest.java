/*
 * Drives the wallet screens under Robolectric against canned server replies that are registered by
 * request name before the screen that sends them is built. Each flow starts the next screen from
 * the very intent the previous one started, so extras such as the balance travel the same way as
 * in the app. The tests then check the JSON the server received, the toasts, and whether each
 * screen finishes. Two tests cover the rewards screen's reload broadcast: it must stop once the
 * screen is destroyed, and it must reset paging when it fires.
 */
package com.evlalin.golf.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CashOutActivity;
import com.evlalin.golf.activity.sub.ChongZhiActivity;
import com.evlalin.golf.activity.sub.GolfGoldOnlineRechargeActivity;
import com.evlalin.golf.activity.sub.MyRewardActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The wallet. My rewards (MyRewardActivity, from the mine tab) shows the balance
 * (getPlayerRebate) and opens the cash-out (CashOutActivity), which asks for the amount
 * (withdrawRebate) within the balance and 1 to 20 000 yuan, to a bound WeChat account. A recharge
 * of 玩币 (ChongZhiActivity -> GolfGoldOnlineRechargeActivity) orders the WeChat payment
 * (userRecharge); with WeChat unpaid nothing is credited and the screens stay.
 */
public class WalletTest extends AppTestBase {

    /**
     * Full cash-out path: the rebate shown on the rewards screen goes to the cash-out screen as
     * its money extra, and a valid amount is withdrawn.
     */
    @Test
    public void theRewardBalanceIsCashedOut() throws Exception {
        // A bound WeChat id lets the cash-out go straight to withdrawRebate instead of stopping at
        // the authorisation dialog that cashOutRefusesWhatTheRulesForbid hits.
        loggedIn("13800000001").setWxOpenId("oWx001");
        reply("getPlayerRebate", "{\"code\":\"100\",\"data\":{\"rebate\":88.5,\"memo\":\"邀请好友订场的返利\"}}");
        reply("getPlayerRebateJournalList", "{\"code\":\"100\",\"data\":{\"journalList\":[]}}");
        reply("withdrawRebate", "{\"code\":\"100\"}");
        MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class,
                new Intent(app, MyRewardActivity.class)).setup().get();
        TextView balance = reward.findViewById(R.id.reward_money);
        // The rebate 88.5 appears as the text "88.5", and the same text is what the money extra
        // carries on the next lines.
        await(() -> "88.5".equals(balance.getText().toString()));
        reward.findViewById(R.id.ll_tixian).performClick();
        Intent out = awaitStarted();
        assertEquals(CashOutActivity.class.getName(), out.getComponent().getClassName());
        assertEquals("88.5", out.getStringExtra("money"));

        // 50 passes every check below: it is not empty, not above the 88.5 balance, and within 1
        // to 20 000.
        CashOutActivity cash = Robolectric.buildActivity(CashOutActivity.class, out).setup().get();
        ((EditText) cash.findViewById(R.id.et_cashout_money)).setText("50");
        cash.findViewById(R.id.btn_cashout).performClick();
        assertEquals("50", request("withdrawRebate").getString("amount"));
        awaitToast("申请提现成功");
        // A successful withdrawal shows its toast and then closes the cash-out screen.
        await(cash::isFinishing);
    }

    /** Once my rewards is closed, a cash-out elsewhere no longer reloads its balance. */
    @Test
    public void aClosedRewardScreenNoLongerReloads() throws Exception {
        loggedIn("13800000001");
        reply("getPlayerRebate", "{\"code\":\"100\",\"data\":{\"rebate\":88.5,\"memo\":\"\"}}");
        reply("getPlayerRebateJournalList", "{\"code\":\"100\",\"data\":{\"journalList\":[]}}");
        ActivityController<MyRewardActivity> reward = Robolectric.buildActivity(MyRewardActivity.class,
                new Intent(app, MyRewardActivity.class)).setup();
        // Waiting for the first rebate reply ensures the single request counted below is the one
        // sent during setup.
        answered("getPlayerRebate");
        reward.pause().stop().destroy();
        // While the screen is alive, "notify" makes it reload (see the last test), so a count that
        // stays at 1 here shows the receiver is gone once the screen is destroyed.
        app.sendBroadcast(new Intent("notify"));
        settle();
        assertEquals(1, server.received().stream().filter(r -> "getPlayerRebate".equals(r.name)).count());
    }

    /**
     * The checks fire in a fixed order: empty amount, above balance, outside 1 to 20 000, then
     * WeChat binding. Each refusal leaves withdrawRebate unsent.
     */
    @Test
    public void cashOutRefusesWhatTheRulesForbid() throws Exception {
        loggedIn("13800000001");
        CashOutActivity cash = Robolectric.buildActivity(CashOutActivity.class,
                new Intent(app, CashOutActivity.class).putExtra("money", "88.5")).setup().get();
        EditText amount = cash.findViewById(R.id.et_cashout_money);
        cash.findViewById(R.id.btn_cashout).performClick();
        awaitToast("请输入提现金额");
        amount.setText("100");
        cash.findViewById(R.id.btn_cashout).performClick();
        // 100 is above the 88.5 the screen received as its money extra.
        awaitToast("输入金额超过余额");
        amount.setText("0.5");
        cash.findViewById(R.id.btn_cashout).performClick();
        // 0.5 is within the balance but below the 1 yuan minimum, so only the range check refuses
        // it.
        awaitToast("单笔提现不能低于1元或超过2万元");
        // no WeChat account bound: authorisation is asked first, nothing is withdrawn
        amount.setText("50");
        cash.findViewById(R.id.btn_cashout).performClick();
        assertEquals("此操作需要获取微信授权，请点击确定进行授权",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // settle lets queued work run, so the check below would catch a withdrawal sent late.
        settle();
        assertNull(server.last("withdrawRebate"));

        // The same screen, not rebuilt, now passes the binding check, so the test relies on the
        // binding being read when the button is clicked.
        loggedIn("13800000001").setWxOpenId("oWx001");
        // Code 101 is not the success code 100; its msg becomes the toast and the screen stays
        // open for another try.
        reply("withdrawRebate", "{\"code\":\"101\",\"msg\":\"今日提现次数已用完\"}");
        cash.findViewById(R.id.btn_cashout).performClick();
        awaitToast("今日提现次数已用完");
        assertFalse(cash.isFinishing());
    }

    /**
     * A recharge screen orders the payment for the amount typed on the previous screen, and
     * without a WeChat payment result neither screen closes.
     */
    @Test
    public void aRechargeIsOrderedAndNothingIsCreditedUnpaid() throws Exception {
        loggedIn("13800000001");
        reply("userRecharge", "{\"prepayId\":\"wx1\",\"nonceStr\":\"n1\",\"timestamp\":\"1797000000\",\"package\":\"Sign=WXPay\",\"paySign\":\"s1\",\"wbNo\":\"W7\"}");
        // The rate extra "10" is given only to build the screen; the typed 50 is passed on
        // unchanged as paymoney.
        ChongZhiActivity amount = Robolectric.buildActivity(ChongZhiActivity.class,
                new Intent(app, ChongZhiActivity.class).putExtra("rmbWbRate", "10")).setup().get();
        ((EditText) amount.findViewById(R.id.money)).setText("50");
        amount.findViewById(R.id.sure).performClick();
        Intent recharge = awaitStarted();
        assertEquals(GolfGoldOnlineRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("50", recharge.getStringExtra("paymoney"));

        GolfGoldOnlineRechargeActivity pay = Robolectric.buildActivity(GolfGoldOnlineRechargeActivity.class, recharge).setup().get();
        pay.findViewById(R.id.sure).performClick();
        // The 50 from paymoney reaches userRecharge as totalFee "5000", a hundred times the typed
        // amount.
        assertEquals("5000", request("userRecharge").getString("totalFee"));
        // No payment result ever arrives, so after the queued work settles both screens must still
        // be open.
        settle();
        assertFalse(pay.isFinishing());
        assertFalse(amount.isFinishing());
    }

    /** Reloaded by a notice after its second page was shown, my rewards pages on from the second page again. */
    @Test
    public void aReloadedRewardListPagesOnFromTheSecondPage() throws Exception {
        loggedIn("13800000001");
        reply("getPlayerRebate", "{\"code\":\"100\",\"data\":{\"rebate\":88.5,\"memo\":\"\"}}");
        reply("getPlayerRebateJournalList", journal(1));
        MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class,
                new Intent(app, MyRewardActivity.class)).setup().get();
        RecyclerView list = ((SuperRecyclerView) reward.findViewById(R.id.recyclerView)).getRecyclerView();
        // journal(1) answers the first page with ids 1 to 10.
        await(() -> list.getAdapter().getItemCount() == 10);
        // The reply is swapped before scrolling, so scrolling to the last row (position 9) loads
        // the next page, ids 11 to 20.
        reply("getPlayerRebateJournalList", journal(11));
        list.scrollToPosition(9);
        await(() -> list.getAdapter().getItemCount() == 20);

        list.scrollToPosition(0);
        reply("getPlayerRebateJournalList", journal(1));
        app.sendBroadcast(new Intent("notify"));
        // Three journal requests so far: page 1, page 2, and the reload that the broadcast
        // triggered.
        await(() -> server.received().stream().filter(r -> "getPlayerRebateJournalList".equals(r.name)).count() == 3);
        // The reload replaces the 20 rows with one fresh page of 10 instead of appending to them.
        await(() -> list.getAdapter().getItemCount() == 10);
        reply("getPlayerRebateJournalList", journal(11));
        list.scrollToPosition(9);
        await(() -> list.getAdapter().getItemCount() == 20);
        // The latest request asked for page 2, so the reload reset the page counter rather than
        // going on to page 3.
        assertEquals(2, request("getPlayerRebateJournalList").getIntValue("page"));
    }

    /** A full page of ten reward entries, numbered from first. */
    private static String journal(int first) {
        StringBuilder json = new StringBuilder("{\"code\":\"100\",\"data\":{\"journalList\":[");
        for (int i = first; i < first + 10; i++) {
            // A comma goes before every entry but the first, so the array stays valid; for
            // example, journal(11) yields ids 11 through 20, each "IN" with rebate "1".
            json.append(i > first ? "," : "").append("{\"journalId\":").append(i).append(",\"inOrOut\":\"IN\",\"rebate\":\"1\"}");
        }
        return json.append("]}}").toString();
    }
}
