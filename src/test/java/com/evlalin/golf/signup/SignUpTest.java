/*
 * Walks a player through signing up for a registration. The detail page refuses full or closed
 * registrations, the sign-up form collects a name and phone, and the entry is posted either at
 * once when free or only after a WeChat payment result reaches WXPayEntryActivity. openSignUp
 * builds the shared path from detail page to filled form, and the two JSON templates are formatted
 * per test to switch fees on or off. Replies are queued before the screen that fetches them is
 * built. Payment results are delivered by calling onResp on the pay entry activity directly.
 */
package com.evlalin.golf.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.EventSignUpActivity;
import com.evlalin.golf.activity.sub.PreviewEventActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing up for a registration, from its detail page as the event list opens it.
 */
public class SignUpTest extends AppTestBase {

    /**
     * Detail reply template where %s fills isNeedFee. Tests alter it with replace: isEnter 0 to 1,
     * applyPlayers 40 to 2 so it equals players, or the 2099 end date to 2020 to close it.
     */
    private static final String DETAIL = "{\"code\":\"100\",\"ballsApplyEntity\":{\"ballsApplyName\":\"Autumn Open\",\"address\":\"Pine Hills\","
            + "\"endTime\":\"2099-12-20 09:00\",\"isEnter\":\"0\",\"players\":\"2\",\"applyPlayers\":\"40\",\"groupNo\":\"0\","
            + "\"isNeedRandom\":\"no\",\"isNeedFee\":\"%s\"}}";

    /**
     * Fee list reply template where %d fills isHaveFee, 0 for free and 1 for paid; it has one
     * required name item and one round with a single required option f1 at 300.
     */
    private static final String FEES = "{\"code\":\"100\",\"isHaveFee\":%d,\"requiresListMap\":[{\"requireKey\":\"name\",\"requireValue\":1,\"requireName\":\"姓名\"}],"
            + "\"roundsListMap\":[{\"round\":1,\"fees\":[{\"id\":\"f1\",\"name\":\"果岭费\",\"fee\":\"300\",\"isNeed\":\"1\",\"isLeaf\":\"1\"}]}]}";

    /** The sign-up page as 报名 on the detail page opens it, with the name typed in. */
    private EventSignUpActivity openSignUp(String isNeedFee) throws Exception {
        // The caller must already have queued the fee list reply, since the sign-up page fetches
        // it when built.
        reply("getBallsApplyDetail", String.format(DETAIL, isNeedFee));
        EventRegistrationDetailActivity detail = Robolectric.buildActivity(EventRegistrationDetailActivity.class,
                new Intent(app, EventRegistrationDetailActivity.class).putExtra("ballsApplyId", "91").putExtra("flag", 1)).setup().get();
        answered("getBallsApplyDetail");
        assertEquals("Autumn Open", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        detail.findViewById(R.id.baoMing).performClick();
        // Pressing 报名 first posts checkBallsApply for the id; only then is the sign-up page
        // started.
        assertEquals("91", request("checkBallsApply").getString("ballsApplyId"));
        Intent open = awaitStarted();
        assertEquals(EventSignUpActivity.class.getName(), open.getComponent().getClassName());
        // The -1 default tells a missing isEnter extra apart from 0.
        assertEquals(0, open.getIntExtra("isEnter", -1));

        EventSignUpActivity screen = Robolectric.buildActivity(EventSignUpActivity.class, open).setup().get();
        answered("getBallsApplyFeeList");
        // The form's title comes from requireName in the fee list reply.
        assertEquals("姓名", ((TextView) screen.findViewById(R.id.nameTitle)).getText().toString());
        screen.findViewById(R.id.nameView).performClick();
        // Name returns with result code 1 and phone with 2, the codes the form tells them apart
        // by.
        shadowOf(screen).receiveResult(awaitStarted(), 1, new Intent().putExtra("info", "Lee"));
        screen.findViewById(R.id.phoneView).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), 2, new Intent().putExtra("info", "13900000000"));
        return screen;
    }

    /** 50: a free registration: the typed name and phone go with ballsApplyEnter, and the page closes on 报名成功. */
    @Test
    public void signUpForFree() throws Exception {
        loggedIn("13800000002");
        reply("getBallsApplyFeeList", String.format(FEES, 0));
        EventSignUpActivity screen = openSignUp("no");
        // With isHaveFee 0 the price line is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.priceCount).getVisibility());
        screen.findViewById(R.id.baoMing).performClick();

        JSONObject sent = request("ballsApplyEnter");
        assertEquals("91", sent.getString("ballsApplyId"));
        assertEquals("Lee", sent.getString("name"));
        assertEquals("13900000000", sent.getString("phoneNo"));
        // playerName is the logged-in account, while name and phone are what was typed.
        assertEquals("13800000002", sent.getString("playerName"));
        awaitToast("报名成功");
        assertTrue(screen.isFinishing());
    }

    /** 50: a paid registration asks uniformPayment for the fee and is entered only when WeChat reports it paid. */
    @Test
    public void signUpWaitsForThePayment() throws Exception {
        loggedIn("13800000002");
        reply("getBallsApplyFeeList", String.format(FEES, 1));
        // The order reply supplies the fields a WeChat pay request needs; their values are not
        // checked.
        reply("uniformPayment", "{\"code\":\"100\",\"prepayId\":\"wx2\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"returnPackage\":\"Sign=WXPay\",\"paySign\":\"s\"}");
        EventSignUpActivity screen = openSignUp("yes");
        // The 300 fee shows as ￥ 300, with a full-width yen sign unlike the entry list.
        assertEquals("￥ 300", ((TextView) screen.findViewById(R.id.priceCount)).getText().toString());
        screen.findViewById(R.id.baoMing).performClick();

        JSONObject order = request("uniformPayment");
        assertEquals("1006", order.getString("orderType"));
        // total_fee is the fee times 100: 300 gives 30000.
        assertEquals("30000", order.getString("total_fee"));
        // businessBody carries the entry as JSON text, so it is parsed again to check name and the
        // chosen option.
        JSONObject entry = JSONObject.parseObject(order.getString("businessBody"));
        assertEquals("Lee", entry.getString("name"));
        assertEquals("f1", entry.getJSONArray("rounds").getJSONObject(0).getJSONArray("fees").getJSONObject(0).getString("id"));
        answered("uniformPayment");
        // After the order reply the entry is still not posted and the form stays open.
        assertNull(server.last("ballsApplyEnter"));
        assertFalse(screen.isFinishing());

        // WeChat's answers, as the pay entry screen receives them: a cancel, then the payment
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // extData matches the order's orderType 1006.
        cancelled.extData = "1006";
        pay.onResp(cancelled);
        settle();
        // A cancelled payment leaves the form open.
        assertFalse(screen.isFinishing());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        paid.extData = "1006";
        pay.onResp(paid);
        // Only the ERR_OK result closes the form, and the test polls because that happens
        // asynchronously.
        await(screen::isFinishing);
    }

    /** 50: 查看报名 opens the entry; 取消报名 sends ballsApplyCancel; a paid entry (code 61) is sent to the refund request instead. */
    @Test
    public void cancelMyEntry() throws Exception {
        loggedIn("13800000002");
        // With isEnter 1 the user has already entered, so 报名 is hidden and 查看报名 is used instead.
        reply("getBallsApplyDetail", String.format(DETAIL, "no").replace("\"isEnter\":\"0\"", "\"isEnter\":\"1\""));
        reply("getBallsApplyFeeList", String.format(FEES, 0));
        EventRegistrationDetailActivity detail = Robolectric.buildActivity(EventRegistrationDetailActivity.class,
                new Intent(app, EventRegistrationDetailActivity.class).putExtra("ballsApplyId", "91").putExtra("flag", 1)).setup().get();
        answered("getBallsApplyDetail");
        assertEquals(View.GONE, detail.findViewById(R.id.baoMing).getVisibility());
        detail.findViewById(R.id.viewbaoMing).performClick();
        Intent open = awaitStarted();
        assertEquals(1, open.getIntExtra("isEnter", 0));

        // A code 61 reply is answered with the refund message and the form stays open.
        reply("ballsApplyCancel", "{\"code\":\"61\"}");
        EventSignUpActivity paid = Robolectric.buildActivity(EventSignUpActivity.class, open).setup().get();
        paid.findViewById(R.id.cannelBaoMing).performClick();
        // Cancelling asks for confirmation first; only the positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("91", request("ballsApplyCancel").getString("ballsApplyId"));
        answered("ballsApplyCancel");
        assertEquals("您已支付了报名费用，取消报名请申请退款！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(paid.isFinishing());

        reply("ballsApplyCancel", "{\"code\":\"100\"}");
        // A second form is built from the same Intent to try the code 100 reply.
        EventSignUpActivity free = Robolectric.buildActivity(EventSignUpActivity.class, open).setup().get();
        free.findViewById(R.id.cannelBaoMing).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("取消报名成功");
        assertTrue(free.isFinishing());
    }

    /** 50: a full or closed registration is refused on the detail page, and a full reply to ballsApplyEnter keeps the form open. */
    @Test
    public void refusedEntries() throws Exception {
        loggedIn("13800000002");
        // applyPlayers 2 equals players 2, so the detail page reports the registration as full.
        reply("getBallsApplyDetail", String.format(DETAIL, "no").replace("\"applyPlayers\":\"40\"", "\"applyPlayers\":\"2\""));
        EventRegistrationDetailActivity full = Robolectric.buildActivity(EventRegistrationDetailActivity.class,
                new Intent(app, EventRegistrationDetailActivity.class).putExtra("ballsApplyId", "91").putExtra("flag", 1)).setup().get();
        answered("getBallsApplyDetail");
        full.findViewById(R.id.baoMing).performClick();
        awaitToast("活动报名人数已满");

        // Waits out the half-second tap guard before the next tap.
        Thread.sleep(500);
        // Moving the end date into the past makes the page refuse it as closed.
        reply("getBallsApplyDetail", String.format(DETAIL, "no").replace("2099-12-20", "2020-12-20"));
        EventRegistrationDetailActivity closed = Robolectric.buildActivity(EventRegistrationDetailActivity.class,
                new Intent(app, EventRegistrationDetailActivity.class).putExtra("ballsApplyId", "91").putExtra("flag", 1)).setup().get();
        answered("getBallsApplyDetail");
        closed.findViewById(R.id.baoMing).performClick();
        awaitToast("已过了报名截止时间，不能报名");
        // Neither refusal posts checkBallsApply.
        assertNull(server.last("checkBallsApply"));

        // Clears earlier toasts so the same full message can be awaited again below.
        ShadowToast.reset();
        reply("getBallsApplyFeeList", String.format(FEES, 0));
        reply("ballsApplyEnter", "{\"code\":\"51\"}");
        // The form is opened directly with the extras the detail page would pass.
        EventSignUpActivity form = Robolectric.buildActivity(EventSignUpActivity.class, new Intent(app, EventSignUpActivity.class)
                .putExtra("ballsApplyId", "91").putExtra("isEnter", 0).putExtra("isNeedFee", "no")).setup().get();
        answered("getBallsApplyFeeList");
        form.findViewById(R.id.baoMing).performClick();
        // Pressing 报名 with nothing typed stops at the name check.
        awaitToast("请输入姓名");
        form.findViewById(R.id.nameView).performClick();
        shadowOf(form).receiveResult(awaitStarted(), 1, new Intent().putExtra("info", "Lee"));
        form.findViewById(R.id.phoneView).performClick();
        shadowOf(form).receiveResult(awaitStarted(), 2, new Intent().putExtra("info", "13900000000"));
        Thread.sleep(500);
        form.findViewById(R.id.baoMing).performClick();
        answered("ballsApplyEnter");
        // A code 51 reply to ballsApplyEnter is reported as full.
        awaitToast("活动报名人数已满");
        assertFalse(form.isFinishing());
    }

    /** 50, the newer registrations: an unpaid entry asks uniformPayment for its total at once; 去支付 goes only when WeChat reports it paid. */
    @Test
    public void unpaidEntryWaitsForThePayment() throws Exception {
        loggedIn("13800000002");
        // The newer fee endpoint reports an unpaid entry with totalFee 150; the preview page asks
        // for payment as soon as this arrives, with no tap.
        reply("getBallsApplyFeeListNew", "{\"code\":\"100\",\"data\":{\"ballsApplyName\":\"Winter Cup\",\"isEnter\":\"1\","
                + "\"isNeedFee\":\"yes\",\"isPay\":\"no\",\"totalFee\":\"150\",\"ballsApplyUrl\":\"\"}}");
        reply("uniformPayment", "{\"code\":\"100\",\"prepayId\":\"wx3\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"returnPackage\":\"Sign=WXPay\",\"paySign\":\"s\"}");
        PreviewEventActivity entry = Robolectric.buildActivity(PreviewEventActivity.class, new Intent(app, PreviewEventActivity.class)
                .putExtra("ballsApplyId", "93").putExtra("initiator", "13800000001").putExtra("isShare", 1)).setup().get();
        answered("getBallsApplyFeeListNew");
        JSONObject order = request("uniformPayment");
        assertEquals("1026", order.getString("orderType"));
        // This path sends orderType 1026, and 150 becomes 15000.
        assertEquals("15000", order.getString("total_fee"));
        assertEquals("93", JSONObject.parseObject(order.getString("businessBody")).getString("ballsApplyId"));
        answered("uniformPayment");
        // The pay button stays visible until payment is reported.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.pay).getVisibility());

        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)).setup().get();
        // Building the pay entry and letting work settle does not hide the button; only a result
        // does.
        settle();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.pay).getVisibility());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // extData matches this order's type 1026.
        paid.extData = "1026";
        pay.onResp(paid);
        await(() -> entry.findViewById(R.id.pay).getVisibility() == View.GONE);
    }
}
