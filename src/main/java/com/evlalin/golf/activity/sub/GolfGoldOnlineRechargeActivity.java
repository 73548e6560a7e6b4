/*
 * Starts an in-app top-up paid through WeChat: the amount arrives as the "paymoney" extra, the
 * confirm button asks the server for a payment order, and commonConectResult passes the returned
 * fields to WXUtil.wxAppPay. A broadcast with action "CHONGZHI_OK" closes the screen, so the
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.util.HashMap;
import java.util.Map;

public class GolfGoldOnlineRechargeActivity extends BaseActivity {

    private CheckBox checkbox;
    private TextView recharge;
    private Button sure;
    private View wxview;
    private String paymoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golf_gold_online_recharge);
        IntentFilter iFilter = new IntentFilter("CHONGZHI_OK");
        // Registered before initViews, so the receiver covers the activity's whole lifetime until
        // onDestroy.
        registerReceiver( mReceiver , iFilter ) ;
        initViews();

    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            //充值成功
            finish();
        }
    };
    public void initViews() {
        initTitle("玩币在线充值");
        paymoney=this.getIntent().getStringExtra("paymoney");
        checkbox = (CheckBox) findViewById(R.id.checkBox);
        sure = (Button) findViewById(R.id.sure);
        recharge = (TextView) findViewById(R.id.recharge);
        wxview = findViewById(R.id.wxview);
        recharge.setText(paymoney);

        sure.setEnabled(true);
        sure.setOnClickListener(this);
        wxview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wxview:
                // Tapping the payment row flips the checkbox and the confirm button together, so
                // confirm is enabled only while the option is checked.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                    sure.setEnabled(false);
                } else {
                    checkbox.setChecked(true);
                    sure.setEnabled(true);
                }
                break;
            case R.id.sure:
                // Disabled before the request so a second tap cannot send another order; onResume
                // enables it again.
                sure.setEnabled(false);
                //微信充值
                NetRequestTools.userRecharge(this, this, String.valueOf(Integer.parseInt(paymoney)*100), "高球玩伴-玩币充值");
                break;
            default:
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int type) {
        ProgressManager.closeProgress();
        if (result!=null&&result.length()!=0){
            Map<String,Object> mm = JSONObject.parseObject(result, new HashMap<String, Object>().getClass());
            // Comparing string forms accepts the code whether the JSON holds the number 100 or the
            // string "100".
            String correntcode = String.valueOf(100);
            if(correntcode.equals(String.valueOf(mm.get("code")))){
                WXUtil.wxAppPay(this, String.valueOf(mm.get("prepayId")), String.valueOf(mm.get("nonceStr")), String.valueOf(mm.get("timestamp")), String.valueOf(mm.get("package")), String.valueOf(mm.get("paySign")), String.valueOf(Integer.parseInt(paymoney)*100),String.valueOf(mm.get("wbNo")));
            }else {
                // Any other code shows the server's errorMsg.
                ToastManager.showToastInShortBottom(this, String.valueOf(mm.get("errorMsg")));
            }
        }else {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        unregisterReceiver( mReceiver );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables confirm again whenever the screen returns to the foreground, such as after the
        // payment screen closes.
        sure.setEnabled(true);
    }

}
