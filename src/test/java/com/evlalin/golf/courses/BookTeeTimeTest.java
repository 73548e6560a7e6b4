/*
 * Follows one booking end to end under Robolectric: the day screen loads its tee times, two seats
 * are picked, the order form is built from the intent the day screen started, filled and
 * submitted, and then the pay step is shown to start nothing. A cancelled pay answer is then fed
 * to WXPayEntryActivity directly, and the test checks it leads to the order list without booking
 * the order.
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

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CourseTeetimeActivity;
import com.evlalin.golf.activity.sub.MyDiscountOrderActivity;
import com.evlalin.golf.activity.sub.OrderTeetimeActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Booking a tee time (CourseTeetimeActivity -> OrderTeetimeActivity): the day's tee
 * times come from getCourseTeeTimeList, the seats picked and the players typed go out with
 * submitDiscountOrder, and the order is paid through WeChat (uniformPayment, WXUtil.wxAppPay).
 * WeChat is not here: nothing answers the pay request, and an unpaid answer confirms nothing.
 */
public class BookTeeTimeTest extends AppTestBase {

    @Test
    public void theBookingIsSentAndStaysUnpaidWithoutWeChat() throws Exception {
        // The logged-in user's name becomes the contactPerson sent with the order.
        loggedIn("13800000001").setName("王大明");
        reply("getCourseTeeTimeList", "{\"code\":\"100\",\"data\":{\"dateList\":[{\"selectDate\":\"2026-12-20\","
                + "\"bookAgreementName\":\"\",\"bookAgreementUrl\":\"\",\"teeTimelist\":["
                + "{\"instId\":\"T77\",\"teeTimeName\":\"08:30\",\"price\":\"680\",\"deductPrice\":\"0\",\"discountId\":\"D5\",\"meridiem\":\"上午\",\"playerNum\":0}]}]}}");
        reply("queryCourseScore", "{\"code\":\"100\",\"data\":{\"courseName\":\"观澜湖\",\"avgScore\":\"4.5\",\"courseEvaluationCnt\":\"8\"}}");
        reply("getUsableCouponListForPay", "{\"code\":\"100\",\"data\":{\"cnt\":\"0\"}}");
        reply("submitDiscountOrder", "{\"code\":\"100\",\"data\":{\"orderId\":\"O9\"}}");
        // The payment reply carries no code field, only the pay parameters.
        reply("uniformPayment", "{\"prepayId\":\"wx20261220\",\"nonceStr\":\"n1\",\"timestamp\":\"1797000000\",\"returnPackage\":\"Sign=WXPay\",\"paySign\":\"s1\"}");

        CourseTeetimeActivity day = Robolectric.buildActivity(CourseTeetimeActivity.class,
                new Intent(app, CourseTeetimeActivity.class).putExtra("courseId", "7")).setup().get();
        // The tee-time request is made during setup, for the course id in the extra.
        assertEquals("7", request("getCourseTeeTimeList").getString("courseId"));
        answered("queryCourseScore");
        RecyclerView times = day.findViewById(R.id.rv_teetime);
        await(() -> times.getChildCount() == 1);
        assertEquals("¥680", ((TextView) times.getChildAt(0).findViewById(R.id.price_tv)).getText().toString());
        // The second check box picks two players, which goes on as playerNumber 2.
        times.getChildAt(0).findViewById(R.id.check_box2).performClick();
        day.findViewById(R.id.next_step).performClick();
        Intent order = awaitStarted();
        assertEquals(OrderTeetimeActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("playerNumber"));
        assertEquals("T77", order.getStringExtra("teeTimeInstId"));

        OrderTeetimeActivity form = Robolectric.buildActivity(OrderTeetimeActivity.class, order).setup().get();
        // Two seats at 680 each: 680 × 2 = 1360 to pay.
        assertEquals("待付款¥1360", ((TextView) form.findViewById(R.id.price)).getText().toString());
        ((EditText) form.findViewById(R.id.et_player1)).setText("王大明");
        Thread.sleep(500); // the double-tap guard
        form.findViewById(R.id.submit).performClick();
        // The second player's name is still blank, so submitting is refused and nothing is sent.
        awaitToast("请输入打球人2姓名");
        assertNull(server.last("submitDiscountOrder"));
        ((EditText) form.findViewById(R.id.et_player2)).setText("李小龙");
        Thread.sleep(500); // the double-tap guard
        form.findViewById(R.id.submit).performClick();

        JSONObject sent = request("submitDiscountOrder");
        assertEquals("T77", sent.getString("teeTimeInstId"));
        assertEquals("D5", sent.getString("discountId"));
        assertEquals(2, sent.getIntValue("playerNum"));
        // price is the total for both seats, 1360, not the single-seat 680.
        assertEquals("1360", sent.getString("price"));
        assertEquals("2026-12-20", sent.getString("appointDate"));
        assertEquals("王大明", sent.getString("contactPerson"));
        assertEquals("13800000001", sent.getString("contactPhone"));
        assertEquals("李小龙", sent.getJSONArray("submitJson").getJSONObject(1).getString("nickName"));
        JSONObject pay = request("uniformPayment");
        assertEquals("1035", pay.getString("orderType"));
        // total_fee is the total in hundredths: 1360 × 100 = 136000.
        assertEquals("136000", pay.getString("total_fee"));
        assertEquals("O9", pay.getJSONObject("businessBody").getString("orderId"));

        // WXUtil.wxAppPay has sent the pay request; with no WeChat nothing comes back
        settle();
        // After settling, no screen has been started and the form stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(form.isFinishing());

        // WeChat's answer when the user does not pay, as WXPayEntryActivity receives it
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).get();
        // ERR_USER_CANCEL is the answer for a user who backs out of paying.
        PayResp unpaid = new PayResp();
        unpaid.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // onResp is called directly on an unset-up activity, since nothing in the test sends it.
        entry.onResp(unpaid);
        awaitToast("支付未完成");
        // A cancel answer leads to the discount order list.
        assertEquals(MyDiscountOrderActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // An unpaid order is never booked.
        assertNull(server.last("bookDiscountOrder"));
    }
}
