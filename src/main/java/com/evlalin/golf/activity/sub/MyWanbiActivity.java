/*
 * Shows the user's in-app coin balance and links to recharge, a wealth level explanation and a
 * bill history. The balance first comes from the "wanbiValue" intent extra, then each onResume
 * asks NetRequestTools for the account info with this activity as callback; commonConectResult
 * handles request 1280 by replacing the balance text and storing rmbWbRate for the recharge
 * screen. The activity itself serves as click listener for the four buttons.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class MyWanbiActivity extends BaseActivity {

    private TextView wanbivalue;
    private String value;
    /**
     * Stays null until a 1280 response containing "account" arrives, so a recharge screen opened
     * before that receives no rate.
     */
    private String rmbWbRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wanbi);
        initView();
    }

    private void initView() {
        initTitle("我的玩币账户");
        value = getIntent().getStringExtra("wanbiValue");
        wanbivalue = (TextView) findViewById(R.id.wanbivalue);
        wanbivalue.setText(value);
        findViewById(R.id.chongzhi).setOnClickListener(this);
        findViewById(R.id.zhuanzhang).setOnClickListener(this);
        findViewById(R.id.zhangdan).setOnClickListener(this);
        findViewById(R.id.wealthlvDescription).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chongzhi:
                Intent intent = new Intent(this, ChongZhiActivity.class);
                intent.putExtra("rmbWbRate", rmbWbRate);
                startActivity(intent);
                break;
            case R.id.wealthlvDescription:
                Intent intent1 = new Intent(this, CommonBrowserActivity.class);
                intent1.putExtra("title", "财富等级说明");
                intent1.putExtra("hideToolbar", true);
                intent1.putExtra("notChangeTitle", true);
                // Both browser pages append the current user's name as a userName query parameter
                // to a URL held in string resources, with the toolbar hidden and the title kept
                // fixed.
                intent1.putExtra("url", getResources().getString(R.string.wealthLevelInfo) + "?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent1);
                break;
            case R.id.zhangdan:
                Intent intent2 = new Intent(this, CommonBrowserActivity.class);
                intent2.putExtra("title", "账单明细");
                intent2.putExtra("hideToolbar", true);
                intent2.putExtra("notChangeTitle", true);
                intent2.putExtra("url", getResources().getString(R.string.zhangdan) + "?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        switch (requestCode) {
            case 1280:
                // Parse errors are swallowed, leaving the shown balance and rate unchanged; a
                // reply without "account" changes nothing either.
                try {
                    JSONObject jo = JSONObject.parseObject(result);
                    if (jo.containsKey("account")) {
                        String val = jo.getString("account");
                        wanbivalue.setText(val);
                        rmbWbRate = jo.getString("rmbWbRate");
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // Requesting here rather than in onCreate refreshes the balance each time the user
        // returns, for example after recharging.
        super.onResume();
        NetRequestTools.getPlyerAccountInfo(this, MyWanbiActivity.this);
    }
}
