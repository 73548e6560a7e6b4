/*
 * Follows a package from search to payment across three screens: the offer list, the package
 * detail and the order form. Each screen is built from the intent the previous one started, so
 * extras such as the discountId pass along unchanged. The contact name comes from the logged-in
 * user, and the order's price flows into the WeChat payment request.
 */
package com.evlalin.golf.courses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.DiscountMealActivity;
import com.evlalin.golf.activity.sub.NewCourtDiscountActivity;
import com.evlalin.golf.activity.sub.OrderMealActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Discounts and packages (NewCourtDiscountActivity, from the home tab): a search lists
 * the offers (getDiscountInfoListNew), a package opens its detail (getDiscountInfoDetail), and
 * its order goes out with submitDiscountOrder, to be paid through WeChat (uniformPayment, 1034).
 */
public class DiscountPackageTest extends AppTestBase {

    @Test
    public void aPackageIsFoundOpenedAndOrdered() throws Exception {
        // setName gives the logged-in user a name, which the order later sends as contactPerson.
        loggedIn("13800000001").setName("王大明");
        // Only packageList has an entry; the limit and tee-time sections are empty, so the single
        // row found below is the package.
        reply("getDiscountInfoListNew", "{\"code\":\"100\",\"data\":{\"packageTitle\":\"超值套餐\",\"limitTitle\":\"\",\"teeTimeTitle\":\"\","
                + "\"limitList\":[],\"teeTimeList\":[],\"packageList\":[{\"discountId\":\"P3\",\"title\":\"两天一晚畅打\",\"price\":\"1280\",\"rebateDescription\":\"\"}]}}");
        reply("getDiscountInfoDetail", "{\"code\":\"100\",\"data\":{\"discountId\":\"P3\",\"title\":\"两天一晚畅打\",\"price\":\"1280\","
                + "\"packageProperty\":\"book\",\"deadLineStatus\":1,\"deductPrice\":\"0\",\"ballNum\":\"2\",\"bookAgreementName\":\"\",\"isNeedCard\":\"no\"}}");
        reply("getUsableCouponListForPay", "{\"code\":\"100\",\"data\":{\"cnt\":\"0\",\"list\":[]}}");
        reply("submitDiscountOrder", "{\"code\":\"100\",\"data\":{\"orderId\":\"O12\"}}");

        // location was allowed before: the screen asks for it (RxPermissions) and goes on
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NewCourtDiscountActivity offers = Robolectric.buildActivity(NewCourtDiscountActivity.class,
                new Intent(app, NewCourtDiscountActivity.class)).setup().get();
        EditText search = offers.findViewById(R.id.search);
        search.setText("畅打");
        // The search is fired through the keyboard's search action rather than a button, and the
        // typed text is sent as the search field.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("畅打", request("getDiscountInfoListNew").getString("search"));
        ViewGroup packages = offers.findViewById(R.id.package_scan);
        await(() -> packages.getChildCount() == 1);
        ViewGroup rows = packages.findViewById(R.id.liveBallView);
        assertEquals("两天一晚畅打", ((TextView) rows.getChildAt(0).findViewById(R.id.court_title)).getText().toString());
        // The price is shown with a ¥ prefix added to the replied 1280.
        assertEquals("¥1280", ((TextView) rows.getChildAt(0).findViewById(R.id.court_price)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent detail = awaitStarted();
        assertEquals(DiscountMealActivity.class.getName(), detail.getComponent().getClassName());

        DiscountMealActivity meal = Robolectric.buildActivity(DiscountMealActivity.class, detail).setup().get();
        assertEquals("P3", request("getDiscountInfoDetail").getString("discountId"));
        TextView book = meal.findViewById(R.id.order_meal);
        // The button's label is only set once the detail has loaded, so waiting for it also waits
        // for getDiscountInfoDetail.
        await(() -> "立即预定".equals(book.getText().toString()));
        Thread.sleep(500); // the double-tap guard
        book.performClick();
        Intent order = awaitStarted();
        assertEquals(OrderMealActivity.class.getName(), order.getComponent().getClassName());

        OrderMealActivity form = Robolectric.buildActivity(OrderMealActivity.class, order).setup().get();
        // The form is not submitted until the coupon query has been answered, so the order goes
        // out with no coupon (cnt 0).
        answered("getUsableCouponListForPay");
        Thread.sleep(500); // the double-tap guard
        form.findViewById(R.id.submit).performClick();
        JSONObject sent = request("submitDiscountOrder");
        assertEquals("P3", sent.getString("discountId"));
        assertEquals("1280", sent.getString("price"));
        // No players are added on the form, so playerNum goes out as its default of 1.
        assertEquals(1, sent.getIntValue("playerNum"));
        assertEquals("王大明", sent.getString("contactPerson"));
        assertEquals("13800000001", sent.getString("contactPhone"));
        JSONObject pay = request("uniformPayment");
        assertEquals("1034", pay.getString("orderType"));
        // WeChat Pay counts total_fee in fen, so the price of 1280 yuan goes out as 1280 × 100 =
        // 128000.
        assertEquals("128000", pay.getString("total_fee"));
        // The orderId in the payment request is the one returned by submitDiscountOrder, which
        // shows that payment is requested only after the order reply arrives.
        assertEquals("O12", pay.getJSONObject("businessBody").getString("orderId"));
    }
}
