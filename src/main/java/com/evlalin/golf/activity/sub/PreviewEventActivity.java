/*
 * Shows a preview of one event sign-up: its times, address and cost, a web page for the event, and
 * action buttons whose visibility follows the user's enrollment and payment state. The event comes
 * either as a serialized bean in the launching intent or from a server reply handled in
 * commonConectResult, which also handles the replies for withdrawing and for payment. Payment runs
 * from payMoney to the busiCode 1316 reply, which starts WeChat pay, and a broadcast then hides
 * the pay button. All handlers read the shared mEventBean, so the buttons only work once it has
 * been set.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarevia.fragment.ShareWebViewFragment;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.dialog.EventApplyCostItemDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.HiddenAnimUtils;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewEventActivity extends BaseActivity {

    private static String TAG = "PreviewEventActivity";
    private TextView titleTv;

    /**
     * Read from the intent with a default of 0; only the value 1 makes the 1483 reply show the
     * share button.
     */
    private int isShare;
    private String initiator;
    private EventDetailBean mEventBean;

    private ImageView mImageView;

    private LinearLayout switchIv;
    private TextView apply, applyPlayer, modify, cancel, pay, cost, startTime, endTime, address, isEnd;
    private LinearLayout info;
    /**
     * Taken from the intent; it is used when paying, when reloading the event and when opening the
     * applicant manager.
     */
    private String ballsApplyId;


    WebView fragment_webView;

    private ShareWebViewFragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_event_lunch);

        // Views must be bound before getIntentParams, because it writes into them and may build the
        // WebView straight away.
        initView();
        // The broadcast receiver is registered only after the intent is read, and onDestroy
        // unregisters it.
        getIntentParams();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("wxpaysuccess");
        iFilter.addAction("CHONGZHI_OK");
        registerReceiver(mReceiver, iFilter);
    }


    /**
     * Binds the views and wires every button; the handlers read mEventBean when clicked, not when
     * wired.
     */
    private void initView() {
        startTime = findViewById(R.id.startTime);
        endTime = findViewById(R.id.endTime);
        address = findViewById(R.id.address);
        apply = findViewById(R.id.apply);
        applyPlayer = findViewById(R.id.applyPlayer);
        modify = findViewById(R.id.modifyApply);
        cancel = findViewById(R.id.cancelApply);
        pay = findViewById(R.id.pay);
        cost = findViewById(R.id.cost);
        mImageView = (ImageView) findViewById(R.id.open_close);
        switchIv = findViewById(R.id.switchIv);
        info = findViewById(R.id.info);
        isEnd = findViewById(R.id.isEnd);
        switchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible panel is collapsed from its current height, and a hidden one is
                // expanded with 150 passed as the height. The arrow icon is swapped to match the
                // new state.
                if (info.getVisibility() == View.VISIBLE) {
                    HiddenAnimUtils.newInstance(PreviewEventActivity.this, info, mImageView, info.getHeight()).toggle();
                    mImageView.setBackground(getResources().getDrawable(R.drawable.icon_open_two_arrow));
                } else {
                    HiddenAnimUtils.newInstance(PreviewEventActivity.this, info, mImageView, 150).toggle();

                    mImageView.setBackground(getResources().getDrawable(R.drawable.icon_close_two_arrow));
                }
            }
        });
        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of these buttons ignores a click that CommonTool.isFastDoubleClick reports
                // as too quick, so the same dialog or request is not started twice.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // Modify passes true and apply passes false to the same cost-item dialog.
                showDialog(true);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }

                // The negative button has an empty handler, so it only closes the dialog.
                new AlertDialog.Builder(PreviewEventActivity.this)
                        .setMessage("确定取消报名")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Withdrawal uses the bean's own id, not the ballsApplyId field; a
                                // busiCode 1485 reply shows a toast and reloads the event.
                                NetRequestTools.ballsApplyOut(PreviewEventActivity.this, PreviewEventActivity.this, mEventBean.getBallsApplyId());
                            }
                        })
                        .create()
                        .show();

            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMoney();
            }
        });

        applyPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // The applicant manager gets the whole bean plus the initiator and id strings from
                // this screen's intent.
                Intent intent = new Intent(PreviewEventActivity.this, EventApplyManagerActivity.class);
                intent.putExtra("mEventBean", mEventBean);
                intent.putExtra("initiator", initiator);
                intent.putExtra("ballsApplyId", ballsApplyId);
                startActivity(intent);
            }
        });

        Button mTitleBackButn = (Button) findViewById(R.id.title_back_butn);
        mTitleBackButn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleTv = findViewById(R.id.title_center_tv);

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                showDialog(false);
            }
        });
    }

    /**
     * Runs after mEventBean is set, on both load paths, because the page URL comes from the bean.
     * Each run finds the same WebView and sets it up again.
     */
    private void initFragment() {
        fragment_webView = findViewById(R.id.fragment_webView);

        WebSettings webSettings = fragment_webView.getSettings();

        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许多窗口
        webSettings.setSupportMultipleWindows(true);
        //禁止访问File
        webSettings.setAllowFileAccess(false);
        //禁止缩放
        webSettings.setSupportZoom(false);
        //禁用内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        //防止webview缓存
        webSettings.setAppCacheEnabled(false);
        //支持DOM存储
        webSettings.setDomStorageEnabled(true);
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);

        // 设置应用缓存路径
        String appCachePath = this.getDir("appcache", 0).getPath();
        webSettings.setAppCachePath(appCachePath);

        fragment_webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                Display display = getWindowManager().getDefaultDisplay();
                // A content height under 100 is taken as a page that has not rendered. The view is
                // stretched to the full display height and the same URL is loaded again, once,
                // while the view is not yet at that height.
                if (view.getContentHeight() < 100 && fragment_webView.getLayoutParams().height != display.getHeight()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, display.getHeight());

                    fragment_webView.setLayoutParams(params);
                    // The reload uses the bean's URL rather than the finished URL, so it goes back
                    // to the event page.
                    fragment_webView.loadUrl(mEventBean.getBallsApplyUrl());

                }
            }

            // Returning true stops the WebView from following any link the page opens, so only
            // loadUrl calls change the page.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return true;
            }
        });
        fragment_webView.setWebChromeClient(new WebChromeClient() {
        });
        fragment_webView.loadUrl(mEventBean.getBallsApplyUrl());
        fragment_webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the page collapses the info panel if it is open. Returning false still
                // passes the touch on, so the page keeps scrolling.
                if (info.getVisibility() == View.VISIBLE){
                    HiddenAnimUtils.newInstance(PreviewEventActivity.this, info, mImageView, info.getHeight()).toggle();
                    mImageView.setBackground(getResources().getDrawable(R.drawable.icon_open_two_arrow));

                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView field is set only once initFragment has run, so it may still be null if no
        // event was loaded.
        if (fragment_webView != null) {
            fragment_webView.destroy();
        }
        unregisterReceiver(mReceiver);
    }

    /**
     * An id that is null, empty or "0" means the intent carries a full EventDetailBean, so the
     * views are filled here at once and the apply button shows only when that bean has an
     * initiator. Any other id asks the server instead, and this class fills the views only in the
     * busiCode 1483 branch of commonConectResult.
     */
    private void getIntentParams() {
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
        initiator = getIntent().getStringExtra("initiator");
        if (ballsApplyId == null || "".equals(ballsApplyId) || "0".equals(ballsApplyId)) {
            mEventBean = (EventDetailBean) getIntent().getSerializableExtra("mEventBean");
            titleTv.setText(mEventBean.getBallsApplyName());
            startTime.setText(mEventBean.getStartTime());
            endTime.setText(mEventBean.getEndTime());
            address.setText(mEventBean.getAddress());
            initFragment();
            // On this path the cost text is the price range from setCostTv, and setPermission is
            // not run.
            setCostTv();
            if (mEventBean.getInitiator() != null && !"".equals(mEventBean.getInitiator())) {
                apply.setVisibility(View.VISIBLE);
            } else {
                apply.setVisibility(View.GONE);
            }
        } else {
            NetRequestTools.getBallsApplyFeeListNew(this, this, ballsApplyId);
        }
        // isShare is read after the branch, but only the 1483 reply uses it.
        isShare = getIntent().getIntExtra("isShare", 0);
    }

    private ShareDialog dialog;

    /**
     * Builds a share link from the activityJoin string resource with the event id and the current
     * user name as query parameters. The text holds the start time and address, and the title
     * holds the event name. Picking a platform or cancelling closes the dialog and also finishes
     * this activity.
     */
    public void Share() {
        String pageUrl = getResources().getString(R.string.activityJoin) + "?ballsApplyId=" + mEventBean.getBallsApplyId() + "&shareUserName=" + SysModel.getUserInfo().getUserName();
        String dersc = "时间:" + mEventBean.getStartTime() + "\n地址:" + mEventBean.getAddress();
        String title = "活动报名:" + mEventBean.getBallsApplyName();
        dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);

        IWXAPI api = WXUtil.regToWx(this);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                WXUtil.shareWebPageCommon(PreviewEventActivity.this, api, platform, dersc, pageUrl, title);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog1, int which) {
                dialog1.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The fee is sent in hundredths: a totalFee of "12" becomes "1200" for both the JSON body and
     * the amount argument. The request is tagged "1026", the same code the 1316 reply passes to
     * WXUtil.wxAppPay.
     */
    private void payMoney() {
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        JSONObject params = new JSONObject();
        String money = String.valueOf(Integer.valueOf(mEventBean.getTotalFee()) * 100);
        try {
            params.put("userName", SysModel.getUserInfo().getUserName());
            params.put("ballsApplyId", ballsApplyId);
            params.put("totalFee", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequestTools.uniformPayment(this, this, "1026", money, params.toString());
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            // Both actions only hide the pay button; the event is not reloaded, so other buttons
            // keep their state.
            if (Objects.requireNonNull(data.getAction()).equals("wxpaysuccess") || Objects.requireNonNull(data.getAction()).equals("CHONGZHI_OK")) {
                if (pay != null) {
                    pay.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Only the sub-fees under the first fee of the first round are used. Fees "200" and "300" give
     * "¥200.0~300.0", and if all are "200" it gives "¥200.0", because Float prints one decimal.
     * The list must not be empty, as Collections.min throws on an empty collection.
     */
    private void setCostTv() {
        List<Float> list = new ArrayList<>();
        for (int i = 0; i < mEventBean.getRounds().get(0).getFees().get(0).getSons().size(); i++) {
            list.add(Float.valueOf(mEventBean.getRounds().get(0).getFees().get(0).getSons().get(i).getFee()));
        }
        if (Collections.min(list).equals(Collections.max(list))) {
            cost.setText("¥" + Collections.min(list));
        } else {
            cost.setText("¥" + Collections.min(list) + "~" + Collections.max(list));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1001 reloads the event from the server.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                NetRequestTools.getBallsApplyFeeListNew(this, this, ballsApplyId);
            }
        }
    }

    private void showDialog(boolean flag) {
        EventApplyCostItemDialog dialog = new EventApplyCostItemDialog(this, mEventBean, flag);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Setting flags this way replaces the window's other flags with FLAG_DIM_BEHIND alone. The
        // 0.5 dim amount then darkens the screen behind the dialog by half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f; //透明度
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Closes the progress indicator before checking anything, so it also closes for an empty
     * result or an unknown busiCode. For codes 1483 and 1485, this class only acts when the
     * response's code field is "100".
     */
    @Override
    public void commonConectResult(String result, int busiCode) {
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)) {
            if (busiCode == 1483) {
                //报名详情
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                if ("100".equals(jsonObject.getString("code"))) {
                    // The fresh bean replaces the old one, and the views, WebView and button
                    // states are rebuilt from it in turn.
                    mEventBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getString("data"), EventDetailBean.class);
                    titleTv.setText(mEventBean.getBallsApplyName());
                    titleTv.setText(mEventBean.getBallsApplyName());
                    startTime.setText(mEventBean.getStartTime());
                    endTime.setText(mEventBean.getEndTime());
                    address.setText(mEventBean.getAddress());
                    initFragment();
                    setPermission();
                    // The share button gets a new click listener on each successful reload, which
                    // replaces the old one.
                    if (1 == isShare) {
                        ImageView share = (ImageView) this.findViewById(R.id.title_right_tv2);
                        share.setVisibility(View.VISIBLE);
                        share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Share();
                            }
                        });
                    }
                }

            } else if (busiCode == 1485) {
                //退出报名
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                if ("100".equals(jsonObject.getString("code"))) {
                    ToastManager.showToastInShort(this, "取消报名成功");
                    // After a withdrawal the event is fetched again, so setPermission can reset
                    // the buttons for the new state.
                    NetRequestTools.getBallsApplyFeeListNew(this, this, ballsApplyId);
                }
            } else if (busiCode == 1316) {
                // The reply is read as a flat string map, and each WeChat pay field goes through
                // String.valueOf. A missing key therefore becomes the text "null", not a Java
                // null.
                Map<String, String> responseObject = com.alibaba.fastjson.JSONObject.parseObject(result, new HashMap<String, String>().getClass());
                WXUtil.wxAppPay(this, String.valueOf(responseObject.get("prepayId")), String.valueOf(responseObject.get("nonceStr")), String.valueOf(responseObject.get("timestamp")), String.valueOf(responseObject.get("returnPackage")), String.valueOf(responseObject.get("paySign")), "1026", "");

            }
        }
    }


    /**
     * Sets which buttons show, based on three string flags. When isEnter is "1", apply is always
     * hidden: with no fee needed, cancel and modify show; if paid, only the paid marker shows,
     * with the amount or "免费"; if unpaid, a fee that is null, empty or "0" shows "免费" with cancel
     * and modify. Otherwise the total goes into the cost text and payment starts at once. When
     * isEnter is anything else, apply shows only if applyStatus is "start" and the ended label
     * shows otherwise, and the cost becomes the price range.
     */
    private void setPermission() {
        if ("1".equals(mEventBean.getIsEnter())) {
            if ("yes".equals(mEventBean.getIsNeedFee())) {
                if ("yes".equals(mEventBean.getIsPay())) {
                    if (mEventBean.getTotalFee() != null && !"".equals(mEventBean.getTotalFee()) && !"0".equals(mEventBean.getTotalFee())) {
                        apply.setVisibility(View.GONE);
                        pay.setVisibility(View.GONE);
                        cancel.setVisibility(View.GONE);
                        modify.setVisibility(View.GONE);
                        cost.setText("¥ " + mEventBean.getTotalFee());
                        findViewById(R.id.paid).setVisibility(View.VISIBLE);
                        isEnd.setVisibility(View.GONE);
                    } else {
                        apply.setVisibility(View.GONE);
                        pay.setVisibility(View.GONE);
                        cancel.setVisibility(View.GONE);
                        modify.setVisibility(View.GONE);
                        findViewById(R.id.paid).setVisibility(View.VISIBLE);
                        isEnd.setVisibility(View.GONE);
                        cost.setText("免费");
                    }

                } else {
                    if (mEventBean.getTotalFee() == null || "".equals(mEventBean.getTotalFee()) || "0".equals(mEventBean.getTotalFee())) {
                        pay.setVisibility(View.GONE);
                        cancel.setVisibility(View.VISIBLE);
                        modify.setVisibility(View.VISIBLE);
                        findViewById(R.id.paid).setVisibility(View.GONE);
                        apply.setVisibility(View.GONE);
                        isEnd.setVisibility(View.GONE);
                        cost.setText("免费");
                    } else {
                        // Called here with no click, so loading an event that is enrolled but
                        // unpaid, with a fee, sends a payment request at once. payMoney's
                        // double-click guard may still skip it if another guarded click came just
                        // before.
                        payMoney();
                        cost.setText("¥ " + mEventBean.getTotalFee());
                        pay.setVisibility(View.VISIBLE);
                        cancel.setVisibility(View.VISIBLE);
                        modify.setVisibility(View.VISIBLE);
                        apply.setVisibility(View.GONE);
                        isEnd.setVisibility(View.GONE);
                        findViewById(R.id.paid).setVisibility(View.GONE);
                    }
                }

            } else {
                cancel.setVisibility(View.VISIBLE);
                modify.setVisibility(View.VISIBLE);
                apply.setVisibility(View.GONE);
                isEnd.setVisibility(View.GONE);
                findViewById(R.id.paid).setVisibility(View.GONE);
                pay.setVisibility(View.GONE);
            }
        } else {
            if ("start".equals(mEventBean.getApplyStatus())) {
                apply.setVisibility(View.VISIBLE);
                isEnd.setVisibility(View.GONE);

            } else {
                apply.setVisibility(View.GONE);
                isEnd.setVisibility(View.VISIBLE);

            }
            pay.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            modify.setVisibility(View.GONE);
            findViewById(R.id.paid).setVisibility(View.GONE);
            // Both branches of a non-enrolled user end by showing the price range from the first
            // round's fees.
            setCostTv();
        }
    }
}
