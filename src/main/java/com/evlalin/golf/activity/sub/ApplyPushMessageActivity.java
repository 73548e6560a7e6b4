/*
 * Sets up and sends a promotion push for a player's ball application, identified by the
 * ballsApplyId extra. onCreate starts two lookups of option lists, "BALLS_APPLY_PUSH_TYPE" and
 * "BALLS_APPLY_PUSH_NUMBER". Each fills its option views and preselects the first entry, which
 * sets the shared fields kind, number and price. Choosing the kind whose code is "2" reveals a
 * region picker: GetCityActivity is started with request code 999, and its result is stored in
 * code. pushData either calls the free push endpoint directly or, when price is non-zero, requests
 * a WeChat prepay order and opens the WeChat payment. A receiver registered for "wxpaysuccess" in
 * onCreate and removed in onDestroy shows the success toast after payment.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 *找球手推广推送
 */
public class ApplyPushMessageActivity extends BaseActivity {
    private TextView kind1;
    private TextView kind2;
    private TextView kind3;
    private TextView kind4;
    /**
     * Code of the selected scope; a value of "2" means a region must be chosen before pushing.
     */
    private String kind = "1";
    private String number = "";
    private TextView number1, number2, number3, saveBtn, codeTv;

    private String ballsApplyId;
    /**
     * Scope options from the server in display order; kind1..kind4 map to indexes 0..3.
     */
    private JSONArray list;
    private JSONArray numList;
    /**
     * Whole-number amount parsed from the selected option's "value"; 0 means a free push.
     */
    private int price;
    /**
     * City code from the region picker; stays null until a city is picked.
     */
    private String code;

    public static void startApplyPushMessageActivity(Context context, String ballsApplyId) {
        context.startActivity(new Intent(context, ApplyPushMessageActivity.class).putExtra("ballsApplyId", ballsApplyId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_push_message);
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
        initTitle("推广推送");
        kind1 = findViewById(R.id.kind1);
        kind1.setOnClickListener(this);
        kind2 = findViewById(R.id.kind2);
        kind2.setOnClickListener(this);
        kind3 = findViewById(R.id.kind3);
        kind3.setOnClickListener(this);
        kind4 = findViewById(R.id.kind4);
        kind4.setOnClickListener(this);
        number1 = findViewById(R.id.number1);
        number1.setOnClickListener(this);
        number2 = findViewById(R.id.number2);
        number2.setOnClickListener(this);
        number3 = findViewById(R.id.number3);
        number3.setOnClickListener(this);
        saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
        codeTv = findViewById(R.id.code);
        codeTv.setOnClickListener(this);

        // Both lookups are sent before any option view can be used, and each callback preselects
        // its first entry.
        getBasicStaticDataList();
        getBasicStaticDataListForNumber();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wxpaysuccess");
        registerReceiver(mReceiver, intentFilter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.kind1:
                setViewCompound(R.id.kind1, true);
                setViewCompound(R.id.kind2, false);
                setViewCompound(R.id.kind3, false);
                setViewCompound(R.id.kind4, false);
                // Reads the code by position, so this view must match list entry 0; the same holds
                // for kind2..kind4 with entries 1..3.
                kind = list.getJSONObject(0).getString("code");
                setKind();
                break;
            case R.id.kind2:
                setViewCompound(R.id.kind1, false);
                setViewCompound(R.id.kind2, true);
                setViewCompound(R.id.kind3, false);
                setViewCompound(R.id.kind4, false);
                kind = list.getJSONObject(1).getString("code");
                setKind();
                break;
            case R.id.kind3:
                setViewCompound(R.id.kind1, false);
                setViewCompound(R.id.kind2, false);
                setViewCompound(R.id.kind3, true);
                setViewCompound(R.id.kind4, false);
                kind = list.getJSONObject(2).getString("code");
                setKind();
                break;
            case R.id.kind4:
                setViewCompound(R.id.kind1, false);
                setViewCompound(R.id.kind2, false);
                setViewCompound(R.id.kind3, false);
                setViewCompound(R.id.kind4, true);
                kind = list.getJSONObject(3).getString("code");
                setKind();
                break;
            case R.id.number1:
                // A tap before the number list has loaded does nothing, instead of reading a null
                // list.
                if (numList == null) {
                    break;
                }
                setViewCompound(R.id.number1, true);
                setViewCompound(R.id.number2, false);
                setViewCompound(R.id.number3, false);
                number = numList.getJSONObject(0).getString("name");
                // The option's "value" must be an integer string, since parseInt throws on
                // anything else, such as "9.9".
                price = Integer.parseInt(numList.getJSONObject(0).getString("value"));
                setSaveBtn();
                break;
            case R.id.number2:
                setViewCompound(R.id.number1, false);
                setViewCompound(R.id.number2, true);
                setViewCompound(R.id.number3, false);
                number = numList.getJSONObject(1).getString("name");
                price = Integer.parseInt(numList.getJSONObject(1).getString("value"));
                setSaveBtn();
                break;
            case R.id.number3:
                setViewCompound(R.id.number1, false);
                setViewCompound(R.id.number2, false);
                setViewCompound(R.id.number3, true);
                number = numList.getJSONObject(2).getString("name");
                price = Integer.parseInt(numList.getJSONObject(2).getString("value"));
                setSaveBtn();
                break;
            case R.id.saveBtn:
                pushData();
                break;
            case R.id.code:
                // Request code 999 must match the check in onActivityResult.
                startActivityForResult(new Intent(this,GetCityActivity.class),999);
                break;
            default:
                break;
        }
    }

    public void setViewCompound(int id, boolean isChoose) {
        TextView textView = findViewById(id);
        if (isChoose) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its natural size first.
            Drawable drawable = getResources().getDrawable(R.drawable.single_tech_gou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 推广范围
     */
    private void getBasicStaticDataList() {
        NetRequestTools.getBasicStaticDataList(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int reflag) {
                super.commonConectResult(result, reflag);
                JSONObject object = JSONObject.parseObject(result);
                if ("100".equals(object.getString("code"))) {
                    list = object.getJSONObject("data").getJSONArray("list");
                    // At most four entries are shown; a fifth and later are ignored. Entry 0 is
                    // also selected, and setKind runs, so the region row appears at once if the
                    // first code is "2".
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            kind1.setText(list.getJSONObject(i).getString("name"));
                            kind1.setVisibility(View.VISIBLE);
                            setViewCompound(R.id.kind1, true);
                            kind = list.getJSONObject(i).getString("code");
                            setKind();
                        } else if (i == 1) {
                            kind2.setText(list.getJSONObject(i).getString("name"));
                            kind2.setVisibility(View.VISIBLE);
                            // The divider before each extra option is shown together with that
                            // option.
                            findViewById(R.id.line2).setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            kind3.setText(list.getJSONObject(i).getString("name"));
                            kind3.setVisibility(View.VISIBLE);
                            findViewById(R.id.line3).setVisibility(View.VISIBLE);
                        } else if (i == 3) {
                            kind4.setText(list.getJSONObject(i).getString("name"));
                            kind4.setVisibility(View.VISIBLE);
                            findViewById(R.id.line4).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, "BALLS_APPLY_PUSH_TYPE");
    }

    /**
     * 拉取球手相关人数
     */
    private void getBasicStaticDataListForNumber() {
        NetRequestTools.getBasicStaticDataList(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int reflag) {
                super.commonConectResult(result, reflag);
                JSONObject object = JSONObject.parseObject(result);
                if ("100".equals(object.getString("code"))) {
                    numList = object.getJSONObject("data").getJSONArray("list");
                    // Entry 0 becomes the default audience size and price. Only three sizes have
                    // views; further entries are ignored.
                    for (int i = 0; i < numList.size(); i++) {
                        if (i == 0) {
                            number1.setText(numList.getJSONObject(i).getString("name"));
                            setViewCompound(R.id.number1, true);
                            number = numList.getJSONObject(i).getString("name");
                            price = Integer.parseInt(numList.getJSONObject(i).getString("value"));
                            setSaveBtn();
                            findViewById(R.id.line1).setVisibility(View.VISIBLE);
                        } else if (i == 1) {
                            number2.setText(numList.getJSONObject(i).getString("name"));
                            number2.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            number3.setText(numList.getJSONObject(i).getString("name"));
                            number3.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, "BALLS_APPLY_PUSH_NUMBER");
    }

    private void setSaveBtn() {
        // Label example: price 0 shows the free-push text, and price 5 shows "支付￥5完成推送".
        if (price == 0) {
            saveBtn.setText("免费推送");
        } else {
            saveBtn.setText("支付￥" + price + "完成推送");

        }

    }

    private void setKind() {
        // Only kind "2" shows the region field and its title; every other kind hides both.
        if ("2".equals(kind)) {
            findViewById(R.id.code).setVisibility(View.VISIBLE);
            findViewById(R.id.codeTitle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.code).setVisibility(View.GONE);
            findViewById(R.id.codeTitle).setVisibility(View.GONE);
        }
    }

    private void pushData() {
        // Kind "2" needs a picked city; otherwise a toast is shown and nothing is sent.
        if ("2".equals(kind)&&code==null){
            ToastManager.showToastInLong(this,"请选择地区");
            return;
        }
        if (price == 0) {
            ProgressManager.showProgress(this,"");
            // code is sent as is. It may be null, or a city picked earlier under kind "2" even
            // after switching kind.
            NetRequestTools.pushPlayerBallsApply(this, ballsApplyId, kind, number,code, new SampleConnection() {
                @Override
                public void commonConectResult(String result, int reflag) {
                    super.commonConectResult(result, reflag);
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // The progress dialog is closed before the result code is checked, so it goes
                    // away on success and on failure.
                    ProgressManager.closeProgress();
                    if ("100".equals(jsonObject.getString("code"))) {
                        ToastManager.showToastInLong(ApplyPushMessageActivity.this, "推送成功");
                    } else {
                        ToastManager.showToastInLong(ApplyPushMessageActivity.this, "推送失败");
                    }
                }
            });
        } else {
            // These order details go with the payment request, so the push parameters travel with
            // the order.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", SysModel.getUserInfo().getUserName());
            jsonObject.put("ballsApplyId", ballsApplyId);
            jsonObject.put("kind", kind);
            jsonObject.put("number", number);
            jsonObject.put("code", code);
            NetRequestTools.uniformPayment(this, new SampleConnection() {
                @Override
                public void commonConectResult(String result, int reflag) {
                    super.commonConectResult(result, reflag);
                    Map map = JSONObject.parseObject(result, new HashMap().getClass());
                    // Each prepay field is turned into a string with String.valueOf, so a missing
                    // key becomes the text "null".
                    WXUtil.wxAppPay(ApplyPushMessageActivity.this, String.valueOf(map.get("prepayId")), String.valueOf(map.get("nonceStr")), String.valueOf(map.get("timestamp")), String.valueOf(map.get("returnPackage")), String.valueOf(map.get("paySign")), "", "");
                }
            }, "1064", price * 100 + "", jsonObject);
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // requireNonNull throws if a broadcast arrives without an action. Only "wxpaysuccess"
            // is handled.
            switch (Objects.requireNonNull(intent.getAction())) {
                case "wxpaysuccess":
                    ToastManager.showToastInLong(ApplyPushMessageActivity.this, "推送成功！");
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data leaves the previous city and code
        // unchanged.
        if (resultCode == RESULT_OK&& requestCode == 999&&data!=null){
            code = data.getStringExtra("cityCode");
            String cityName = data.getStringExtra("cityName");
            codeTv.setText(cityName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }
}
