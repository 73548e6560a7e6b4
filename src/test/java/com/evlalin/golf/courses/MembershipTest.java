/*
 * Covers membership checks as they reach MainActivity and the order list. One test follows the
 * path from a server reply with code 98 to the shown pay dialog, and then a failed WeChat answer
 * that must leave it in place. Two tests check the mine tab with memberStatus 1 and 0, which
 * choose between the member card page and the pay dialog. Another checks that customer service
 * opens a chat with the user named in the reply. payDialog finds the dialog among all shown
 * dialogs.
 */
package com.evlalin.golf.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.MyDiscountOrderActivity;
import com.evlalin.golf.dialog.MemberPayDialog;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Membership and customer service. A reply that says the membership is over (code 98 or
 * 99) makes HttpPostThread send "memberPay"; MainActivity receives it and puts MemberPayDialog
 * (the H5 member page, paid through WeChat) over the top screen. An unpaid answer leaves the
 * dialog up and lifts nothing. Customer service (sendCallMsg) opens a chat with the service user.
 */
public class MembershipTest extends AppTestBase {

    @Test
    public void anExpiredMembershipOpensThePayDialogAndAnUnpaidAnswerLiftsNothing() throws Exception {
        loggedIn("13800000001");
        // DialogHelper state is reset before MainActivity is built, so the pay dialog expected
        // below starts from a known state.
        DialogHelper.resetIsShow();
        // Any request can carry the expiry code; here the start-up version check answers with 98.
        reply("getGolfVersion", "{\"code\":\"98\",\"msg\":\"会员已到期\"}");
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        answered("getGolfVersion");
        Dialog pay = payDialog();
        assertTrue(pay.isShowing());
        WebView page = pay.findViewById(R.id.webview);
        // The page URL ends with the logged-in phone number and route=memberPay; the non-member
        // path below ends with route=wd instead.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/memberPay/13800000001?type=1&platform=android&route=memberPay"));

        // WeChat's answer when the member fee is not paid
        boolean[] lifted = {false};
        // This receiver only records whether a memberPaySuccess broadcast arrives, so the test can
        // show that none is sent for an unpaid answer.
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                lifted[0] = true;
            }
        }, new android.content.IntentFilter("memberPaySuccess"));
        PayResp unpaid = new PayResp();
        unpaid.errCode = PayResp.ErrCode.ERR_COMM;
        // The WeChat callback activity is created but never set up, and its onResp is called
        // directly with a failed payment code.
        Robolectric.buildActivity(WXPayEntryActivity.class).get().onResp(unpaid);
        awaitToast("支付未完成");
        // Pending work is allowed to run before the checks, so a late broadcast or dismissal would
        // still be caught.
        settle();
        assertTrue(pay.isShowing());
        assertFalse(lifted[0]);
    }

    @Test
    public void customerServiceOpensAChatWithTheServiceUser() throws Exception {
        loggedIn("13800000001");
        reply("getMyDiscountOrder", "{\"code\":\"100\",\"data\":{\"orderList\":[{\"orderId\":\"O9\",\"orderNo\":\"N20261220\",\"type\":\"1\",\"isPay\":0,"
                + "\"title\":\"观澜湖 08:30\",\"playDate\":\"2026-12-20 08:30\",\"playNum\":\"2\",\"nickNames\":\"王大明\",\"price\":\"1360\"}]}}");
        reply("sendCallMsg", "{\"code\":\"100\",\"systemUser\":\"kefu01\",\"systemName\":\"球场客服\"}");
        MyDiscountOrderActivity orders = Robolectric.buildActivity(MyDiscountOrderActivity.class,
                new Intent(app, MyDiscountOrderActivity.class)).setup().get();
        View list = orders.findViewById(R.id.recyclerView);
        // The order row and its service button only exist once getMyDiscountOrder has been
        // answered and the list has been bound.
        await(() -> list.findViewById(R.id.call_customer) != null);
        list.findViewById(R.id.call_customer).performClick();
        assertEquals("13800000001", request("sendCallMsg").getString("userName"));
        Intent chat = awaitStarted();
        assertEquals(ConversationFragmentActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target and title come from the reply's systemUser and systemName, not from the
        // order.
        assertEquals("kefu01", chat.getStringExtra("targetId"));
        assertEquals("球场客服", chat.getStringExtra("title"));
    }
    @Test
    public void aMemberSeesTheCardAndItsPageOnTheMineTab() throws Exception {
        loggedIn("13800000001");
        // memberStatus 1 leads to the member detail query; with 0, as in the next test, that query
        // is never made.
        reply("queryPlayerIfMember", "{\"code\":\"100\",\"data\":{\"memberStatus\":1}}");
        reply("queryMemberInfoDetail", "{\"code\":\"100\",\"data\":{\"detail\":{\"endDate\":\"2027-06-30\",\"memberNo\":\"N0088\"}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        answered("queryPlayerIfMember");
        answered("queryMemberInfoDetail");
        assertTrue(main.findViewById(R.id.vipView).isShown());
        // The end date is followed by two spaces and the expiry label.
        assertEquals("2027-06-30  到期", ((TextView) main.findViewById(R.id.vip_info)).getText().toString());
        main.findViewById(R.id.open_vip2).performClick();
        Intent page = awaitStarted();
        assertEquals(CommonBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The member page URL ends with the logged-in phone number.
        assertTrue(page.getStringExtra("url").endsWith("/newGolf/#/memberInfo/13800000001"));
    }

    @Test
    public void aNonMemberIsOfferedThePayDialog() throws Exception {
        loggedIn("13800000001");
        reply("queryPlayerIfMember", "{\"code\":\"100\",\"data\":{\"memberStatus\":0}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        answered("queryPlayerIfMember");
        assertNull(server.last("queryMemberInfoDetail"));
        assertTrue(main.findViewById(R.id.unVipView).isShown());
        main.findViewById(R.id.open_vip).performClick();
        WebView page = payDialog().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&route=wd"));
    }

    /** The member pay dialog, once shown (the home tab's loading dialog may come up after it). */
    private static Dialog payDialog() {
        // A one-slot array lets the wait's lambda store the dialog it found, since a lambda cannot
        // assign a local variable.
        Dialog[] pay = new Dialog[1];
        await(() -> (pay[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof MemberPayDialog).findFirst().orElse(null)) != null);
        return pay[0];
    }
}
