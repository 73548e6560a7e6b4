/*
 * Walks the order screens through Robolectric: the order list, an unpaid order's detail with its
 * confirmed cancel, booking a paid package for a day, and WeChat payment amounts. Each test
 * registers the server replies first and then checks the requests the screens send.
 * openUnpaidOrder carries order O9 from its list row into the detail screen and confirms the
 * cancel. Because it does not register the cancel reply, each caller must set
 * cancelDiscountOrder's outcome before calling it. Payment amounts go out in fen, so 1360.5 yuan
 * is sent as 136050.
 */
package com.evlalin.golf.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AppointBallActivity;
import com.evlalin.golf.activity.sub.MyDiscountOrderActivity;
import com.evlalin.golf.activity.sub.OrderDiscountActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * My orders (MyDiscountOrderActivity, from the mine tab) lists the orders
 * (getMyDiscountOrder); an unpaid one opens its detail (getMyDiscountOrderDetail) where it is
 * cancelled (cancelDiscountOrder) after the user confirms; a paid package is booked for a day
 * with its players (AppointBallActivity, bookDiscountOrder).
 */
public class MyOrdersTest extends AppTestBase {

    /**
     * Returns after the cancel has been confirmed, with the main looper idled so the click's work
     * has run.
     */
    private OrderDiscountActivity openUnpaidOrder() throws Exception {
        loggedIn("13800000001");
        reply("getMyDiscountOrder", "{\"code\":\"100\",\"data\":{\"orderList\":[{\"orderId\":\"O9\",\"type\":\"1\",\"isPay\":0,"
                + "\"title\":\"观澜湖 08:30\",\"playDate\":\"2026-12-20 08:30\",\"playNum\":\"2\",\"nickNames\":\"王大明,李小龙\",\"price\":\"1360\"}]}}");
        reply("getMyDiscountOrderDetail", "{\"code\":\"100\",\"data\":{\"orderDetail\":[{\"orderId\":\"O9\",\"courseName\":\"观澜湖\",\"isPay\":0,\"consumePrice\":\"1360\"}]}}");
        MyDiscountOrderActivity orders = Robolectric.buildActivity(MyDiscountOrderActivity.class,
                new Intent(app, MyDiscountOrderActivity.class)).setup().get();
        // The list asks for page 1 first.
        assertEquals(1, request("getMyDiscountOrder").getIntValue("page"));
        View list = orders.findViewById(R.id.recyclerView);
        await(() -> list.findViewById(R.id.title) != null);
        assertEquals("观澜湖 08:30", ((TextView) list.findViewById(R.id.title)).getText().toString());
        // The list shows the raw price with a ¥ prefix, so 1360 becomes ¥1360.
        assertEquals("¥1360", ((TextView) list.findViewById(R.id.price)).getText().toString());
        // On an unpaid row, cancel_order opens the detail screen instead of cancelling directly.
        list.findViewById(R.id.cancel_order).performClick();
        Intent detail = awaitStarted();
        assertEquals(OrderDiscountActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O9", detail.getStringExtra("orderId"));

        // The detail screen is built from the exact intent the list started, so orderId O9 reaches
        // it unchanged.
        OrderDiscountActivity order = Robolectric.buildActivity(OrderDiscountActivity.class, detail).setup().get();
        assertEquals("O9", request("getMyDiscountOrderDetail").getString("orderId"));
        // Waiting for the course name ensures the detail reply is on screen before cancel is
        // tapped.
        await(() -> "观澜湖".equals(((TextView) order.findViewById(R.id.order_title)).getText().toString()));
        order.findViewById(R.id.order_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted, so the cancel request is sent before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }

    @Test
    public void anUnpaidOrderIsCancelled() throws Exception {
        // Set before the helper runs, because the helper already confirms the cancel.
        reply("cancelDiscountOrder", "{\"code\":\"100\"}");
        OrderDiscountActivity order = openUnpaidOrder();
        assertEquals("O9", request("cancelDiscountOrder").getString("orderId"));
        // A successful cancel closes the detail screen.
        await(order::isFinishing);
    }

    @Test
    public void aRefusedCancelShowsWhyAndKeepsTheOrder() throws Exception {
        // Code 101's msg explains the refusal. The order stays open with its pay button shown.
        reply("cancelDiscountOrder", "{\"code\":\"101\",\"msg\":\"订单已支付，请联系客服退款\"}");
        OrderDiscountActivity order = openUnpaidOrder();
        awaitToast("订单已支付，请联系客服退款");
        assertFalse(order.isFinishing());
        assertTrue(order.findViewById(R.id.order_pay).isShown());
    }

    /** Once an order's detail is closed, a payment result no longer fetches it again. */
    @Test
    public void aClosedOrderNoLongerRefetchesOnAPayment() throws Exception {
        loggedIn("13800000001");
        reply("getMyDiscountOrderDetail", "{\"code\":\"100\",\"data\":{\"orderDetail\":[{\"orderId\":\"O9\",\"isPay\":0}]}}");
        ActivityController<OrderDiscountActivity> order = Robolectric.buildActivity(OrderDiscountActivity.class,
                new Intent(app, OrderDiscountActivity.class).putExtra("type", "1").putExtra("orderId", "O9")).setup();
        // The detail has been fetched exactly once when the screen is destroyed.
        answered("getMyDiscountOrderDetail");
        // Takes the screen through pause, stop and destroy, so whatever it did on the way down is
        // done before the broadcast.
        order.pause().stop().destroy();
        app.sendBroadcast(new Intent("wxpaysuccess"));
        settle();
        // The count stays at 1, so the wxpaysuccess broadcast no longer triggers a fetch after the
        // screen is gone.
        assertEquals(1, server.received().stream().filter(r -> "getMyDiscountOrderDetail".equals(r.name)).count());
    }

    @Test
    public void aPaidPackageIsBookedForADayWithItsPlayer() throws Exception {
        loggedIn("13800000001");
        // A paid package (isPay 1) shows the playBall button that starts booking.
        reply("getMyDiscountOrder", "{\"code\":\"100\",\"data\":{\"orderList\":[{\"orderId\":\"O12\",\"type\":\"0\",\"isPay\":1,"
                + "\"title\":\"两天一晚畅打\",\"playNum\":\"1\",\"ballNum\":\"2\",\"bookTimes\":\"2\",\"packageStyle\":\"1\",\"price\":\"1280\"}]}}");
        reply("getMyDiscountOrderDetail", "{\"code\":\"100\",\"data\":{\"orderDetail\":[{\"orderId\":\"O12\",\"endTime\":\"2099-12-31 00:00:00\","
                + "\"contactPerson\":\"王大明\",\"contactPhone\":\"13800000001\"}]}}");
        reply("bookDiscountOrder", "{\"code\":\"100\"}");
        MyDiscountOrderActivity orders = Robolectric.buildActivity(MyDiscountOrderActivity.class,
                new Intent(app, MyDiscountOrderActivity.class)).setup().get();
        View list = orders.findViewById(R.id.recyclerView);
        await(() -> list.findViewById(R.id.playBall) != null && list.findViewById(R.id.playBall).isShown());
        list.findViewById(R.id.playBall).performClick();
        Intent appoint = awaitStarted();
        assertEquals(AppointBallActivity.class.getName(), appoint.getComponent().getClassName());

        AppointBallActivity book = Robolectric.buildActivity(AppointBallActivity.class, appoint).setup().get();
        answered("getMyDiscountOrderDetail");
        // Saving before a day is picked is refused with the time prompt.
        book.findViewById(R.id.saveBtn).performClick();
        awaitToast("请选择打球时间");
        book.findViewById(R.id.rl_time).performClick();
        // Confirming the date picker as it opens fills a day, which is read back and must reach
        // the request unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        String day = ((TextView) book.findViewById(R.id.time)).getText().toString();
        assertFalse(day.isEmpty());
        Thread.sleep(500); // the double-tap guard
        book.findViewById(R.id.add_player).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        ((RadioButton) player.findViewById(R.id.rb_is_oneself)).setChecked(true);
        Thread.sleep(500);
        player.findViewById(R.id.add_true).performClick();
        Thread.sleep(500);
        book.findViewById(R.id.saveBtn).performClick();

        JSONObject sent = request("bookDiscountOrder");
        assertEquals("O12", sent.getString("orderId"));
        assertEquals(day, sent.getString("appointDate"));
        assertEquals("王大明", sent.getJSONArray("players").getJSONObject(0).getString("nickName"));
        // The self flag goes out as the string yes, not as a boolean.
        assertEquals("yes", sent.getJSONArray("players").getJSONObject(0).getString("isSelf"));
        await(book::isFinishing);
    }

    /** An order priced with fen starts its WeChat payment for that amount, from the list and from its detail; unpaid, the order stays open. */
    @Test
    public void anOrderPricedWithFenIsPaidInFen() throws Exception {
        loggedIn("13800000001");
        // The price of 1360.5 yuan times 100 gives 136050 fen as total_fee.
        reply("getMyDiscountOrder", "{\"code\":\"100\",\"data\":{\"orderList\":[{\"orderId\":\"O9\",\"type\":\"1\",\"isPay\":0,\"price\":\"1360.5\"}]}}");
        View list = Robolectric.buildActivity(MyDiscountOrderActivity.class, new Intent(app, MyDiscountOrderActivity.class)).setup().get()
                .findViewById(R.id.recyclerView);
        await(() -> list.findViewById(R.id.pay_now) != null);
        list.findViewById(R.id.pay_now).performClick();
        assertEquals("136050", request("uniformPayment").getString("total_fee"));
        answered("uniformPayment");
        reply("getMyDiscountOrderDetail", "{\"code\":\"100\",\"data\":{\"orderDetail\":[{\"orderId\":\"O9\",\"courseName\":\"观澜湖\",\"isPay\":0,\"consumePrice\":\"1360.5\"}]}}");
        OrderDiscountActivity order = Robolectric.buildActivity(OrderDiscountActivity.class,
                new Intent(app, OrderDiscountActivity.class).putExtra("type", "1").putExtra("orderId", "O9")).setup().get();
        TextView money = order.findViewById(R.id.order_money);
        await(() -> "订单金额：¥1360.5".equals(money.getText().toString()));
        order.findViewById(R.id.order_pay).performClick();
        // The second payment, from the detail screen, is awaited by counting payment requests
        // until there are two.
        await(() -> server.received().stream().filter(r -> "uniformPayment".equals(r.name)).count() == 2);
        JSONObject pay = request("uniformPayment");
        // The payment from the detail screen is sent with orderType 1035.
        assertEquals("1035", pay.getString("orderType"));
        assertEquals("136050", pay.getString("total_fee"));
        answered("uniformPayment");
        // After the payment reply, the unpaid order's screen stays open and still offers payment.
        assertFalse(order.isFinishing());
        assertTrue(order.findViewById(R.id.order_pay).isShown());
    }
}
