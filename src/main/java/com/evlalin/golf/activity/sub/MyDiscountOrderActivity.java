/*
 * Shows the user's discount orders in a paged, pull-to-refresh list and sends each row's buttons
 * to detail, payment, booking or customer-chat actions. Order requests pass this activity as the
 * callback, so their replies arrive in commonConectResult, which tells them apart by flag number
 * and keeps page and orderBeans in step with the adapter. Page 1 is reloaded on create, on each
 * resume, on pull-to-refresh, after a flag 1530 success and when one of three broadcasts arrives.
 * Further pages are requested only while the last page came back full. Extra tabs are built from a
 * static-data list, and each one opens a web view with the user's identity added to the query.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.DiscountOrderBean;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;

public class MyDiscountOrderActivity extends BaseActivity {
    private SuperRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyOrderAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Rows shown by the adapter. A page-1 reply replaces this reference with the parsed list, and
     * later pages are appended to it. The click handlers index it by adapter position, so it must
     * stay the same list the adapter was last given.
     */
    List<DiscountOrderBean> orderBeans = new ArrayList<>();
    private LinearLayout ll_no_data, tab;
    private LinearLayout court_order;
    private TextView shop_order;
    /**
     * 1-based page number sent with each order request. It is set back to 1 before every full
     * reload and raised by one only in the load-more callback.
     */
    private int page = 1;
    /**
     * Page size, and also the test for whether more pages exist. A reply with exactly this many
     * rows (15) arms load-more, and fewer rows removes it.
     */
    private int count = 15;

    /**
     * Chat target for customer service, null until the first successful sendCallMsg reply stores
     * it. Once it is set, later customer clicks open the chat without asking the server again.
     */
    private String systemUser;
    private String systemName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discount_order);
        initView();

        // First load of page 1. Its reply comes back to commonConectResult and is handled by the
        // branch that reads orderList.
        NetRequestTools.getMyDiscountOrder(this, this, page, count);

        // The receiver is registered here and unregistered in onDestroy. The two calls must stay
        // paired, because unregisterReceiver throws for a receiver that is not registered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wxpaysuccess");
        intentFilter.addAction("CHONGZHI_OK");
        intentFilter.addAction("wxpayfalse");
        registerReceiver(mReceiver, intentFilter);

        // Fetches the ORDER_TYPE_NEW static list. Each entry whose code is "course" is skipped,
        // and every other entry becomes a tab labelled with its name and opening its value.
        // Nothing is added when the reply parses to null or its code is not "100".
        NetRequestTools.getBasicStaticDataList(
                this,
                new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int flag) {
                        com.alibaba.fastjson.JSONObject jsonObject =
                                com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (jsonObject != null && Objects.equals("100", jsonObject.getString("code"))) {
                            com.alibaba.fastjson.JSONArray jsonArray =
                                    jsonObject.getJSONObject("data").getJSONArray("list");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                if (!"course"
                                        .equals(jsonArray.getJSONObject(i).getString("code"))) {
                                    addTab(
                                            jsonArray.getJSONObject(i).getString("name"),
                                            jsonArray.getJSONObject(i).getString("value"));
                                }
                            }
                        }
                    }
                },
                "ORDER_TYPE_NEW");
    }

    /**
     * Binds the views, sets up the vertical list with dividers, and attaches the refresh and
     * adapter click handlers. It must run after setContentView, because every findViewById here
     * reads that layout.
     */
    private void initView() {
        initTitle("我的订单");

        tab = findViewById(R.id.tab);
        ll_no_data = findViewById(R.id.ll_no_data);
        court_order = findViewById(R.id.court_order);
        court_order.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mAdapter = new MyOrderAdapter(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));

        // Makes the load-more progress view span the full list width. This happens before the
        // adapter is attached.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setAdapter(mAdapter);


        refreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshlayout) {
                        // The reset is posted to the main-thread queue, so it runs after the
                        // refresh callback returns. The list is emptied and redrawn before page 1
                        // is requested, and the spinner stops only when that reply reaches
                        // finishRefresh.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                orderBeans.clear();
                                mAdapter.notifyDataSetChanged();
                                page = 1;
                                NetRequestTools.getMyDiscountOrder(MyDiscountOrderActivity.this, MyDiscountOrderActivity.this, page, count);
                            }
                        });
                    }
                });

        mAdapter.setOnItemClickListener(new MyOrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Taps that CommonTool reports as a fast double click are dropped, so one tap
                // opens one detail screen.
                if (!CommonTool.isFastDoubleClick()) {
                    Intent it = new Intent(MyDiscountOrderActivity.this, OrderDiscountActivity.class);
                    it.putExtra("type", orderBeans.get(position).getType());
                    it.putExtra("orderId", orderBeans.get(position).getOrderId());
                    startActivity(it);
                }
            }
        });
        mAdapter.setOnButtonClickListener(new MyOrderAdapter.OnButtonClickListener() {
            @Override
            public void cancelClick(int position) {
                // The cancel button leads to the same detail screen as a row tap and passes the
                // same type and orderId extras.
                if (!CommonTool.isFastDoubleClick()) {
                    Intent it = new Intent(MyDiscountOrderActivity.this, OrderDiscountActivity.class);
                    it.putExtra("type", orderBeans.get(position).getType());
                    it.putExtra("orderId", orderBeans.get(position).getOrderId());
                    startActivity(it);
                }
            }

            @Override
            public void payClick(int position) {
                // Body shared by the type "0" and type "1" payments: the user's uuid and the order
                // id as a string.
                org.json.JSONObject uniformBody = new org.json.JSONObject();
                try {
                    uniformBody.put("uuid", SysModel.getUserInfo().getUuid());
                    uniformBody.put("orderId", orderBeans.get(position).getOrderId() + "");
                    // In every branch the amount argument is the price in fen, shifted two decimal
                    // places and then truncated by intValue. For example, "12.34" gives "1234",
                    // and "12.345" also gives "1234".
                    if (orderBeans.get(position).getType().equals("0")) {//特惠订单
                        //1034 特惠套餐   1035特惠 时段  1043 开球
                        NetRequestTools.uniformPayment(MyDiscountOrderActivity.this, MyDiscountOrderActivity.this, "1034", new BigDecimal(orderBeans.get(position).getPrice()).movePointRight(2).intValue() + "", uniformBody.toString());
                    } else if ("1".equals(orderBeans.get(position).getType())) {//特惠时段
                        NetRequestTools.uniformPayment(MyDiscountOrderActivity.this, MyDiscountOrderActivity.this, "1035", new BigDecimal(orderBeans.get(position).getPrice()).movePointRight(2).intValue() + "", uniformBody.toString());
                    } else {//开球
                        // Any type other than "0" or "1" builds its own body from the user profile
                        // and the order's contact person and phone. This body carries no uuid.
                        org.json.JSONObject uniformBody1 = new org.json.JSONObject();
                        uniformBody1.put("unionId", SysModel.getUserInfo().getUnionId());
                        uniformBody1.put("phoneNo", orderBeans.get(position).getContactPhone() + "");
                        uniformBody1.put("sex", SysModel.getUserInfo().getSex());
                        uniformBody1.put("name", orderBeans.get(position).getContactPerson() + "");
                        uniformBody1.put("orderId", orderBeans.get(position).getOrderId() + "");
                        // This body carries the plain price ("88.5"), while the amount argument
                        // below is the same price in fen ("8850").
                        uniformBody1.put("price", new BigDecimal(orderBeans.get(position).getPrice()).toPlainString());
                        NetRequestTools.uniformPayment(MyDiscountOrderActivity.this, MyDiscountOrderActivity.this, "1043", new BigDecimal(orderBeans.get(position).getPrice()).movePointRight(2).intValue() + "", uniformBody1.toString());
                    }
                } catch (JSONException e) {
                    // A JSON error while building a body is only printed, and no payment request
                    // is sent for that click.
                    e.printStackTrace();
                }
            }

            @Override
            public void customerClick(int position) {
                // Builds the order summary sent to customer service. It starts with a kind label
                // and the order number, then the title, then date and count lines worded for type
                // "0" or for every other type, and ends with the amount and a payment-state word.
                DiscountOrderBean orderBean = orderBeans.get(position);
                StringBuffer content = new StringBuffer();
                content.append("0".equals(orderBean.getType()) ? "特惠套餐" : "特惠时段");
                content.append("订单号：" + orderBean.getOrderNo());
                content.append("\r\n");
                content.append(orderBean.getTitle());
                content.append("\r\n");
                if ("0".equals(orderBeans.get(position).getType())) {//特惠订单
                    content.append("行程时间：" + orderBean.getPlayDate());
                    content.append("\r\n");
                    content.append("购买套数：" + orderBean.getPlayNum() + "套 ");
                } else {
                    content.append("开球时间：" + orderBean.getPlayDate());
                    content.append("\r\n");
                    content.append("打球人数：" + orderBean.getPlayNum() + "人" + orderBean.getNickNames());
                }
                content.append("\r\n");
                content.append("订单金额：￥" + orderBean.getPrice());
                // isPay values 0 to 3 map to pending, paid, timed out and cancelled. Any other
                // value leaves the amount line without a state word.
                if (orderBean.getIsPay() == 0) {
                    content.append("  待支付");
                } else if (orderBean.getIsPay() == 1) {
                    content.append("  已支付");
                } else if (orderBean.getIsPay() == 2) {
                    content.append("  已超时");
                } else if (orderBean.getIsPay() == 3) {
                    content.append("  已取消");
                }

                // With a cached chat target the conversation screen is started at once. The text
                // is sent 500 ms later from the main-thread queue, and the send callbacks take no
                // action on any outcome.
                if (systemUser != null) {
                    ConversationFragmentActivity.startConversationFragmentActivity(MyDiscountOrderActivity.this, Conversation.ConversationType.PRIVATE.getName(), systemUser, systemName);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TextMessage textMessage = TextMessage.obtain(content.toString());
                            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, systemUser, textMessage, content.toString(), null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {

                                }

                                @Override
                                public void onSuccess(Message message) {

                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    }, 500);
                } else {
                    // 展示等待框
                    ProgressManager.showProgress(MyDiscountOrderActivity.this, "");

                    // Without a cached target, a progress dialog is shown and sendCallMsg asks the
                    // server for one. The reply closes the dialog first, and only code "100"
                    // stores systemUser and systemName and opens the chat as in the cached branch.
                    NetRequestTools.sendCallMsg(
                            MyDiscountOrderActivity.this,
                            new SampleConnection() {
                                @Override
                                public void commonConectResult(String result, int flag) {
                                    try {
                                        ProgressManager.closeProgress();
                                        JSONObject jsonObject = JSONObject.parseObject(result);
                                        if (jsonObject != null) {
                                            String resultType = jsonObject.getString("code");
                                            if (Objects.equals("100", resultType)) {
                                                // Caching these on the activity sends every later
                                                // customer click down the branch that skips this
                                                // request.
                                                systemUser = jsonObject.getString("systemUser");
                                                systemName = jsonObject.getString("systemName");
                                                ConversationFragmentActivity.startConversationFragmentActivity(MyDiscountOrderActivity.this, Conversation.ConversationType.PRIVATE.getName(), systemUser, systemName);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        TextMessage textMessage = TextMessage.obtain(content.toString());
                                                        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, systemUser, textMessage, content.toString(), null, new IRongCallback.ISendMessageCallback() {
                                                            @Override
                                                            public void onAttached(Message message) {

                                                            }

                                                            @Override
                                                            public void onSuccess(Message message) {

                                                            }

                                                            @Override
                                                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                                                            }
                                                        });
                                                    }
                                                }, 500);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Parse or launch errors end here and the chat is not
                                        // opened. The dialog was already closed at the top of the
                                        // try, so it does not stay on screen.
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            }

            @Override
            public void playBallClick(int position) {
                // Opens the booking screen with the order's id, type, bookTimes and packageStyle,
                // using the same double-tap guard as the other row actions.
                if (!CommonTool.isFastDoubleClick()) {
                    Intent it = new Intent(MyDiscountOrderActivity.this, AppointBallActivity.class);
                    it.putExtra("orderId", orderBeans.get(position).getOrderId());
                    it.putExtra("type", orderBeans.get(position).getType());
                    it.putExtra("bookTimes", orderBeans.get(position).getBookTimes());
                    it.putExtra("packageStyle", orderBeans.get(position).getPackageStyle());
                    startActivity(it);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Callback for every request that passes this activity as its listener. It closes any progress
     * dialog first, shows a network-failure toast for an empty result, and otherwise dispatches on
     * the flag.
     */
    @Override
    public void commonConectResult(String result, int flag) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (flag) {
                // Reads the prepay fields from the reply as a map and hands each one, turned into
                // text by String.valueOf, to WXUtil.wxAppPay with two empty trailing arguments.
                case 1316:
                    //微信预下单接口
                    Map<String, Object> payParams = JSONObject.parseObject(result, new HashMap<String, Object>().getClass());
                    WXUtil.wxAppPay(
                            MyDiscountOrderActivity.this,
                            String.valueOf(payParams.get("prepayId")),
                            String.valueOf(payParams.get("nonceStr")),
                            String.valueOf(payParams.get("timestamp")),
                            String.valueOf(payParams.get("returnPackage")),
                            String.valueOf(payParams.get("paySign")),
                            "",
                            "");
                    break;
                // Order-list reply. The refresh spinner stops whatever the code is, and on "100"
                // the parsed orderList replaces the rows for page 1 or is appended for later
                // pages. Example: page 1 with 15 rows arms load-more, then page 2 with 4 rows
                // brings the total to 19 and removes it.
                case 1529:
                    JSONObject jo = JSONObject.parseObject(result);
                    refreshLayout.finishRefresh();
                    if (Objects.equals("100", jo.getString("code"))) {
                        List<DiscountOrderBean> list = JSONArray.parseArray(jo.getJSONObject("data").getString("orderList"), DiscountOrderBean.class);
                        if (page == 1) {
                            orderBeans = list;
                        } else {
                            orderBeans.addAll(list);
                        }
                        // The adapter is handed the list again on every reply, because a page-1
                        // reply replaces the orderBeans reference the adapter was given before.
                        mAdapter.setDatas(orderBeans);
                        mAdapter.notifyDataSetChanged();
                        // The empty view depends on the running total, so it shows only when page
                        // 1 itself returned no rows.
                        if (orderBeans.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }

                        // Load-more is decided from this page's rows only, not from the running
                        // total.
                        setMoreListener(list);
                    }
                    break;
                case 1530:
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (Objects.equals("100", jsonObject.getString("code"))) {
                        // On code "100" the list is reloaded from page 1, replacing whatever pages
                        // were loaded.
                        page = 1;
                        NetRequestTools.getMyDiscountOrder(this, this, page, count);
                    }
                    break;
            }
        }
    }

    /**
     * Arms load-more when the latest page was full and otherwise removes the listener and hides
     * its spinner. After removal no further page is requested until a reload brings back a full
     * page. Each full page installs a fresh listener with threshold 1.
     */
    private void setMoreListener(List news) {
        if (news.size() == count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The page number is raised only when the list asks for more. The
                            // request is posted, so it runs after the scroll callback returns.
                            page = page + 1;
                            NetRequestTools.getMyDiscountOrder(MyDiscountOrderActivity.this, MyDiscountOrderActivity.this, page, count);
                        }
                    });
                }
            }, 1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("STYJDKS", "----" + intent.getAction());
            // The filter registered in onCreate only delivers these three actions, so the action
            // is never null here and each one triggers a reload from page 1.
            if (Objects.requireNonNull(intent.getAction()).equals("wxpaysuccess") ||
                    Objects.requireNonNull(intent.getAction()).equals("CHONGZHI_OK") ||
                    Objects.requireNonNull(intent.getAction()).equals("wxpayfalse")) {
                page = 1;
                NetRequestTools.getMyDiscountOrder(MyDiscountOrderActivity.this, MyDiscountOrderActivity.this, page, count);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so no broadcast reloads the list after
        // the activity is destroyed.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground reloads the list from page 1, for example after the payment
        // or order screens close.
        page = 1;
        NetRequestTools.getMyDiscountOrder(this, this, page, count);
    }

    /**
     * Adds one tab label to the tab row, with a 30 dp left margin and 6 dp top and 5 dp bottom
     * padding converted by CommonTool.dip2px. A tap, unless it is a fast double click, opens
     * CommonBrowserActivity.
     */
    private void addTab(String name, String value) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = CommonTool.dip2px(this, 30);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(0, CommonTool.dip2px(this, 6), 0, CommonTool.dip2px(this, 5));
        textView.setTextColor(Color.parseColor("#343434"));

        tab.addView(textView);
        textView.setText(name);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CommonTool.isFastDoubleClick()) {
                    // The value "mall" opens a fixed store order-list page with only the user name
                    // in its query. Any other value is treated as the page address.
                    if ("mall".equals(value)) {
                        Intent intent = new Intent(MyDiscountOrderActivity.this, CommonBrowserActivity.class);
                        intent.putExtra("url", "https://www.store.example/golf/app/newStore/#/pages/goods/order_list/index?userName="
                                + SysModel.getUserInfo().getUserName());
                        startActivity(intent);
                    } else {
                        // If the value already contains "?", the three identity fields are
                        // appended to it directly with no separator. Otherwise "?" starts the
                        // query, so "p" becomes "p?userName=U&unionId=I&uuid=X".
                        String url = value.contains("?") ? value + "userName=" + SysModel.getUserInfo().getUserName() + "&unionId=" + SysModel.getUserInfo().getUnionId() + "&uuid=" + SysModel.getUserInfo().getUuid() :
                                value + "?userName=" + SysModel.getUserInfo().getUserName() + "&unionId=" + SysModel.getUserInfo().getUnionId() + "&uuid=" + SysModel.getUserInfo().getUuid();
                        Intent intent = new Intent(MyDiscountOrderActivity.this, CommonBrowserActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
