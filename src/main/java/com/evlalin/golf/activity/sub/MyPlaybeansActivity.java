/*
 * Shows the user's play-bean balance and links to its history and to coupon exchange.
 * NetRequestTools requests the balance in onResume, so it is fetched again each time the screen
 * returns. The reply arrives in commonConectResult, which writes the data.peas value into the
 * label when the response code is "100". The detail button opens a web page for the current user
 * name in CommonBrowserActivity. The exchange button passes the displayed balance text to
 * ExchangeCuponActivity.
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

/**
 * 我的玩豆
 */
public class MyPlaybeansActivity extends BaseActivity {


    private TextView bean_value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_beans);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the exchange screen refreshes the balance.
        NetRequestTools.getPlayerPeasInfo(this, this);

    }


    private void initView() {
        initTitle("我的玩豆账户");
        bean_value = (TextView) findViewById(R.id.bean_value);
        findViewById(R.id.beans_detail).setOnClickListener(this);
        findViewById(R.id.exchange_coupons).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.beans_detail) {
            Intent intent = new Intent(this, CommonBrowserActivity.class);
            intent.putExtra("title", "玩豆明细");
            intent.putExtra("hideToolbar", true);
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("url", "https://www.golfapp.example/golf/match/view/ballsShare/wandoudetail.html?userName=" + SysModel.getUserInfo().getUserName());
            startActivity(intent);

        }

        if (v.getId() == R.id.exchange_coupons) {
            Intent intent = new Intent(this, ExchangeCuponActivity.class);
            // Passes the label's current text, which is the last fetched balance, or the layout's
            // own text if no reply has arrived yet.
            intent.putExtra("account", bean_value.getText());
            startActivity(intent);

        }


    }

    @Override
    public void commonConectResult(String json, int methodName) {
        super.commonConectResult(json, methodName);
        ProgressManager.closeProgress();
        // Null or empty replies are ignored and the label keeps its text; the progress indicator
        // is closed in either case.
        if (null != json && !json.equals("")) {
            // 1396: 玩豆概况请求
            if (methodName == 1396) {
                JSONObject result = JSONObject.parseObject(json);
                JSONObject dataObj = result.getJSONObject("data");
                // code is compared with the string "100"; the count sits under data.peas, unlike
                // the point and popularity screens, which read top-level fields.
                if (result.get("code").equals("100")) {  //获取玩豆数
                    String beanS = dataObj.getString("peas");
                    bean_value.setText(beanS);

                }
            }
        }
    }
}
