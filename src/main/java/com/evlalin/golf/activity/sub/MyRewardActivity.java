/*
 * Shows the user's reward balance, a paged list of reward journal entries, and a withdrawal entry.
 * Requests go out through NetRequestTools with this activity as the callback, and replies come
 * back to commonConectResult keyed by method id: 1539 carries the balance and the explanation
 * text, 1540 one page of the journal, and 1541 the details of one entry, which are shown in a
 * dialog. The page, rewardBeans, money and memo fields are shared between the request sites and
 * that handler. Pull-to-refresh and the "notify" broadcast reset to page 1 and fetch again, while
 * load-more moves to the next page. Withdrawal needs a nonzero balance and a WeChat openid; the
 * "wx_success" broadcast opens the cash-out screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.RewardAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.RewardBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.MyDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyRewardActivity extends BaseActivity {

    private TextView title_right;
    private SuperRecyclerView recyclerView;
    private RewardAdapter mAdapter;
    /**
     * 1-based page number sent with each list request; reset to 1 on refresh and incremented by
     * load-more.
     */
    private int page = 1;
    /**
     * Page size. It is also the test for more data: a page that comes back exactly this full turns
     * load-more on.
     */
    private int count = 10;
    /**
     * Explanation text from the balance reply, shown in the title-bar dialog; it stays empty until
     * that reply arrives.
     */
    private String memo = "";
    /**
     * Formatted balance string. It stays "0" until the balance reply arrives, and "0" blocks
     * withdrawal.
     */
    private String money = "0";
    private LinearLayoutManager layoutManager;
    private LinearLayout ll_tixian;
    private SmartRefreshLayout refreshLayout;
    private TextView reward_money;
    /**
     * Backing list handed to the adapter. Item clicks index into it, so it must stay the same list
     * the adapter was given.
     */
    private List<RewardBean> rewardBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward);
        // The balance and the first page are requested together; their results arrive separately
        // in commonConectResult under ids 1539 and 1540.
        NetRequestTools.getPlayerRebate(this,this);
        NetRequestTools.getPlayerRebateJournalList(this,this,page,count);
        initView();
//        微信授权成功后进入提现
        IntentFilter intentFilter = new IntentFilter("wx_success");
        // Both receivers registered here are unregistered in onDestroy.
        registerReceiver(mReceiver, intentFilter);
//        收到通知后刷新数据
        IntentFilter notifyFilter = new IntentFilter("notify");
        registerReceiver(receiver, notifyFilter);
    }

    private void initView() {
        initTitle("我的奖励");
        title_right = findViewById(R.id.title_right_text_view);
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("收益说明");
        title_right.setTextColor(Color.parseColor("#3D3D3D"));
        title_right.setOnClickListener(this);
        recyclerView = ((SuperRecyclerView) findViewById(R.id.recyclerView));
        reward_money = ((TextView) findViewById(R.id.reward_money));
        ll_tixian = ((LinearLayout) findViewById(R.id.ll_tixian));
        refreshLayout = ((SmartRefreshLayout) findViewById(R.id.refreshLayout));
        mAdapter = new RewardAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more progress view to the full width of the list.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemListener(new RewardAdapter.onItemListener() {
            @Override
            public void onItemClick(int postion) {
                // Only incoming ("IN") entries fetch a detail; taps on any other entry do nothing.
                if ("IN".equals(rewardBeans.get(postion).getInOrOut())) {
                    NetRequestTools.getPlayerRebateJournalDetail(MyRewardActivity.this, MyRewardActivity.this, rewardBeans.get(postion).getJournalId());
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The reset and reload are posted to run as a separate message on this thread's
                // looper, not inside the refresh callback itself.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        rewardBeans.clear();
                        page = 1;
                        NetRequestTools.getPlayerRebateJournalList(MyRewardActivity.this, MyRewardActivity.this, page, count);
                    }
                });
            }
        });
        ll_tixian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_right_text_view:
                // The dialog shows memo as it stood after the last balance reply.
                View view = getLayoutInflater().inflate(R.layout.reward_dialog, null);
                final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.reward_common_dialog);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
                tv_context.setText(memo + "");
                tv_context.setMovementMethod(ScrollingMovementMethod.getInstance());
                LinearLayout isknow = (LinearLayout) view.findViewById(R.id.isknow);
                isknow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.ll_tixian:
                // money comes from DecimalFormat "0.##", so a zero balance is "0". A balance below
                // 0.005, such as 0.004, also rounds to "0" and is blocked here.
                if ("0".equals(money)) {
                    ToastManager.showToastInShort(MyRewardActivity.this, "还没有收益，无法提现");
                    return;
                }
                // A null or empty WeChat openid means the account is not authorized yet. After
                // authorization, mReceiver handles the "wx_success" broadcast and opens the
                // cash-out screen.
                if (SysModel.getUserInfo().getWxOpenId() == null || "".equals(SysModel.getUserInfo().getWxOpenId())) {
                    AlertDialog.Builder dialog1 = new AlertDialog.Builder(MyRewardActivity.this).setTitle("温馨提示").setMessage("此操作需要获取微信授权，请点击确定进行授权")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    WXUtil.wxBindForOldUser(MyRewardActivity.this);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setCancelable(false);
                    dialog1.show();
                } else {
                    intent = new Intent(MyRewardActivity.this, CashOutActivity.class);
                    intent.putExtra("money", money);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens cash-out with the current money without repeating the zero-balance or openid checks
     * from onClick.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent i = new Intent(MyRewardActivity.this, CashOutActivity.class);
            i.putExtra("money", money);
            startActivity(i);
        }
    };

    /**
     * Reloads both the balance and page 1, so the balance and the list are refreshed together.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            rewardBeans.clear();
            page = 1;
            NetRequestTools.getPlayerRebate(MyRewardActivity.this, MyRewardActivity.this);
            NetRequestTools.getPlayerRebateJournalList(MyRewardActivity.this, MyRewardActivity.this, page, count);
        }
    };

    /**
     * Decides whether load-more stays active from the size of the page just received. With count
     * 10, a page of 10 arms the listener, which fires when 1 item is left below the visible ones;
     * a page of 7 removes it and hides the spinner. If the total is an exact multiple of 10, one
     * more request returns an empty page and then disables it.
     */
    private void setMore(int size) {
        if (size == count) {
            recyclerView.setupMoreListener(new OnMoreListener() {

                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            page = page + 1;
                            NetRequestTools.getPlayerRebateJournalList(MyRewardActivity.this, MyRewardActivity.this, page, count);
                        }
                    });
                }
            }, 1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    public void commonConectResult(String result, final int methodId) {
        ProgressManager.closeProgress();
        // An empty result stands for a failed request; only a toast is shown and no state changes.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            // 根据ID分发处理结果
            switch (methodId) {
                case 1539://奖励余额
                    JSONObject object1 = JSONObject.parseObject(result);
                    // Only code "100" counts as success; any other code is ignored without
                    // feedback.
                    if (object1.get("code").equals("100")) {
                        JSONObject data = object1.getJSONObject("data");
                        memo = data.getString("memo") + "";
                        // rebate is read as a float and formatted with at most two decimals and no
                        // trailing zeros: 12.50 gives "12.5" and 3.0 gives "3". The same string is
                        // displayed, checked in onClick and passed to cash-out.
                        BigDecimal bigDecimal = new BigDecimal(data.getFloat("rebate"));
                        DecimalFormat df = new DecimalFormat("0.##");//格式化小数
                        money = df.format(bigDecimal);
                        reward_money.setText(money);

                    }
                    break;
                case 1540://奖励列表
                    JSONObject object = JSONObject.parseObject(result);
                    // The refresh spinner is stopped before the code check, so it also stops when
                    // the server reports an error.
                    refreshLayout.finishRefresh();
                    if (object.get("code").equals("100")) {
                        String dataInfo = object.getJSONObject("data").getString("journalList");
                        List<RewardBean> list = JSONArray.parseArray(dataInfo, RewardBean.class);
                        // Page 1 replaces the list with the parsed result; later pages append to
                        // it. setDatas is then given that same list, so the click handler and the
                        // adapter index the same list.
                        if (page == 1) {
                            rewardBeans = list;
                        } else {
                            rewardBeans.addAll(list);
                        }
                        mAdapter.setDatas(rewardBeans);
                        mAdapter.notifyDataSetChanged();
                        // Uses this page's size, not the running total, to decide whether another
                        // page may exist.
                        setMore(list.size());
                    }
                    break;
                case 1541://奖励详情
                    JSONObject object2 = JSONObject.parseObject(result);
                    if (object2.get("code").equals("100")) {
                        JSONObject object3 = object2.getJSONObject("data");
                        JSONArray jsonArray = object3.getJSONArray("detail");
                        View view = getLayoutInflater().inflate(R.layout.reward_detail_dialog, null);
                        final MyDialog dialog = new MyDialog(this, 0, 0, view, R.style.reward_common_dialog);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        LinearLayout ll_buy_number = view.findViewById(R.id.ll_buy_number);
                        TextView buy_number = view.findViewById(R.id.buy_number);
                        TextView orderId = view.findViewById(R.id.orderId);
                        TextView dialog_title = view.findViewById(R.id.dialog_title);
                        TextView title = view.findViewById(R.id.title);
                        TextView start_time = view.findViewById(R.id.start_time);
                        TextView buy_player = view.findViewById(R.id.buy_player);
                        TextView phone_number = view.findViewById(R.id.phone_number);
                        TextView buy_time = view.findViewById(R.id.buy_time);
                        LinearLayout ll_starttime = view.findViewById(R.id.ll_starttime);
                        // busiType "0" shows a quantity (playerNum followed by "套") and hides the
                        // start time; every other type shows appointDate instead. Only the first
                        // element of the detail array is read.
                        String busitype = object3.getString("busiType");
                        if ("0".equals(busitype)) {
                            ll_starttime.setVisibility(View.GONE);
                            ll_buy_number.setVisibility(View.VISIBLE);
                            buy_number.setText(jsonArray.getJSONObject(0).getString("playerNum") + "套");
                        } else {
                            ll_starttime.setVisibility(View.VISIBLE);
                            ll_buy_number.setVisibility(View.GONE);
                            start_time.setText(jsonArray.getJSONObject(0).getString("appointDate") + "");
                        }
                        // Appending "" turns a missing field into the text "null" rather than
                        // passing null to setText.
                        orderId.setText(jsonArray.getJSONObject(0).getString("orderNo") + "");
                        dialog_title.setText(object3.getString("title") + "");
                        title.setText(jsonArray.getJSONObject(0).getString("title") + "");
                        buy_player.setText(jsonArray.getJSONObject(0).getString("linkMan") + "");
                        phone_number.setText(jsonArray.getJSONObject(0).getString("linkPhoneNo") + "");
                        buy_time.setText(jsonArray.getJSONObject(0).getString("paymentTime") + "");
                        ImageView iv_close = view.findViewById(R.id.iv_close);
                        iv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the two registerReceiver calls in onCreate.
        unregisterReceiver(mReceiver);
        unregisterReceiver(receiver);
    }
}
