/*
 * Lets the user set a player count for a discounted meal booking and then forwards the order to
 * OrderMealActivity. The minus and plus buttons rewrite the count field. A text watcher recomputes
 * the total as count times the per-person price whenever that price is non-empty. The next step
 * opens the order screen only when an order day is set, and otherwise shows a toast. The price
 * list is read from DiscountMealActivity's static field, so it reflects whatever that screen last
 * stored there.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ToastManager;

public class MealTimePlayercountActivity extends BaseActivity {
    public static final String WEEK = "week";
    public static final String DAY = "day";
    public static final String DAYS_OF_SELECT = "days_of_select";
    private ImageView reduce;
    private ImageView add;
    private TextView price_tv;
    private String price = "";
    private String all_price = "";
    private TextView all_price_tv;
    private EditText et_count;
    private String order_day;
    private String order_week;
    private TextView next_step;
    /**
     * Fallback day count, used when neither day extra is present.
     */
    private long defaultNumber = 31;
    private int daysOfSelect;
    private TextView room_price;
    private String roomPrice;
    private String bookAgreementName;
    private String bookAgreementUrl;
    private ListView listView;
    private JSONArray price_list = new JSONArray();
    private String discountId;
    private String selectedDay;
    /**
     * daysOfSelect takes the int extra DAYS_OF_SELECT. It falls back to the long extra
     * "daysnumber" cast to int, and then to 31.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meal_time_playercount);
        daysOfSelect = getIntent().getIntExtra(DAYS_OF_SELECT, (int) getIntent().getLongExtra("daysnumber", defaultNumber));
        bookAgreementUrl = getIntent().getStringExtra("bookAgreementUrl");
        bookAgreementName = getIntent().getStringExtra("bookAgreementName");
         price_list = DiscountMealActivity.price_list;
        roomPrice = getIntent().getStringExtra("roomPrice");
        initView();
        // 优惠id
        discountId = getIntent().getStringExtra("discountId");
    }

    private void initView() {
        initTitle("确认行程时间和人数");
        room_price = (TextView) findViewById(R.id.room_price);
        room_price.setText(""+roomPrice);
        reduce = (ImageView) findViewById(R.id.reduce);
        add = (ImageView) findViewById(R.id.add);
        all_price_tv = (TextView) findViewById(R.id.all_price);
        et_count = (EditText) findViewById(R.id.et_count);
        next_step = (TextView) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
        price_tv = (TextView) findViewById(R.id.price_tv);
        // When price is null or empty, the per-person label is blank and the total label shows no
        // amount.
        if (price != null && !price.equals("")){
            price_tv.setText("¥"+price+"/人");
        }else{
            price_tv.setText("");
        }
        all_price = price;
        if(all_price != null && !all_price.equals("")) {
            all_price_tv.setText("合计¥" + all_price);
        }else{
            all_price_tv.setText("合计");
        }
        reduce.setOnClickListener(this);
        add.setOnClickListener(this);
        et_count.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Example: a count of 3 and a price of "200" give a total of "600". Both the count
                // text and the price must parse as ints.
                if (!price.equals("")) {
                    all_price = Integer.parseInt(et_count.getText().toString())
                            * Integer.parseInt(price) + "";
                    all_price_tv.setText("合计¥" + all_price);
                }
            }
        });
        listView = (ListView) findViewById(R.id.lv_calendar);

    }

    /**
     * Reads the count field, treating empty text as 0.
     */
    private int currentCount() {
        String text = et_count.getText().toString();
        return text.equals("") ? 0 : Integer.parseInt(text);
    }

    /**
     * Minus never goes below 1: from 5 it writes "4", and from 1 or an empty field it writes "1".
     * Plus on an empty field writes "1". Next step passes the computed total as "price", along
     * with the raw count text, the order day, the discount id and the agreement details.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reduce:
                if (currentCount() <= 1) {
                    et_count.setText("1");
                } else {
                    et_count.setText(""
                            + (currentCount() - 1));
                }
                break;
            case R.id.add:
                et_count.setText(""
                        + (currentCount() + 1));
                break;
            case R.id.next_step:
                if (order_day != null && !order_day.equals("")) {
                    Intent intent = new Intent(MealTimePlayercountActivity.this,
                            OrderMealActivity.class);
                    intent.putExtra("price", all_price + "");
                    intent.putExtra("player_number",
                            et_count.getText().toString() + "");
                    intent.putExtra("order_day", order_day + "");
                    intent.putExtra("discountId", discountId);
                    intent.putExtra("bookAgreementName", bookAgreementName);
                    intent.putExtra("bookAgreementUrl", bookAgreementUrl);
                    startActivity(intent);

                } else {
                    ToastManager.showToastInLong(
                            MealTimePlayercountActivity.this, "请选择行程时间");
                }
                break;
        }
    }

}
