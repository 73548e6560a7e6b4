package com.evlalin.golf.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.view.View;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MyDiscountOrderActivity;
import com.evlalin.golf.activity.sub.OrderDiscountActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 79: my orders (MyDiscountOrderActivity, from the mine tab) lists the orders
 * (getMyDiscountOrder); an unpaid one opens its detail (getMyDiscountOrderDetail) where it is
 * cancelled (cancelDiscountOrder) after the user confirms.
 */
public class MyOrdersTest extends AppTestBase {

    private OrderDiscountActivity openUnpaidOrder() throws Exception {
        loggedIn("13800000001");
        reply("getMyDiscountOrder", "{\"code\":\"100\",\"data\":{\"orderList\":[{\"orderId\":\"O9\",\"type\":\"1\",\"isPay\":0,"
                + "\"title\":\"观澜湖 08:30\",\"playDate\":\"2026-12-20 08:30\",\"playNum\":\"2\",\"nickNames\":\"王大明,李小龙\",\"price\":\"1360\"}]}}");
        reply("getMyDiscountOrderDetail", "{\"code\":\"100\",\"data\":{\"orderDetail\":[{\"orderId\":\"O9\",\"courseName\":\"观澜湖\",\"isPay\":0,\"consumePrice\":\"1360\"}]}}");
        MyDiscountOrderActivity orders = Robolectric.buildActivity(MyDiscountOrderActivity.class,
                new Intent(app, MyDiscountOrderActivity.class)).setup().get();
        assertEquals(1, request("getMyDiscountOrder").getIntValue("page"));
        View list = orders.findViewById(R.id.recyclerView);
        await(() -> list.findViewById(R.id.title) != null);
        assertEquals("观澜湖 08:30", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals("¥1360", ((TextView) list.findViewById(R.id.price)).getText().toString());
        list.findViewById(R.id.cancel_order).performClick();
        Intent detail = awaitStarted();
        assertEquals(OrderDiscountActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O9", detail.getStringExtra("orderId"));

        OrderDiscountActivity order = Robolectric.buildActivity(OrderDiscountActivity.class, detail).setup().get();
        assertEquals("O9", request("getMyDiscountOrderDetail").getString("orderId"));
        await(() -> "观澜湖".equals(((TextView) order.findViewById(R.id.order_title)).getText().toString()));
        order.findViewById(R.id.order_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }

    @Test
    public void anUnpaidOrderIsCancelled() throws Exception {
        reply("cancelDiscountOrder", "{\"code\":\"100\"}");
        OrderDiscountActivity order = openUnpaidOrder();
        assertEquals("O9", request("cancelDiscountOrder").getString("orderId"));
        await(order::isFinishing);
    }

    @Test
    public void aRefusedCancelShowsWhyAndKeepsTheOrder() throws Exception {
        reply("cancelDiscountOrder", "{\"code\":\"101\",\"msg\":\"订单已支付，请联系客服退款\"}");
        OrderDiscountActivity order = openUnpaidOrder();
        awaitToast("订单已支付，请联系客服退款");
        assertFalse(order.isFinishing());
        assertTrue(order.findViewById(R.id.order_pay).isShown());
    }
}
