/*
 * Recharges the in-app currency. As the amount is typed, afterTextChanged shows the coins it buys,
 * using the rmbWbRate extra (coins per yuan). Confirming opens GolfGoldOnlineRechargeActivity with
 * the amount as "paymoney". A CHONGZHI_OK broadcast finishes this screen after a successful
 * payment.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.widget.ToastManager;

/**
 * 玩币充值：输入充值金额（元），按 rmbWbRate（1 元兑换的玩币数）显示可得玩币，
 * 确定后到 GolfGoldOnlineRechargeActivity 微信支付。充值成功（CHONGZHI_OK）后关闭。
 */
public class ChongZhiActivity extends BaseActivity implements TextWatcher {
    /**
     * Kept as the raw extra string and parsed on every text change; a missing or non-numeric rate
     * just leaves the label empty.
     */
    private String rmbWbRate;
    private EditText money;
    private TextView wanbi;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chong_zhi);
        initTitle("玩币充值");
        rmbWbRate = getIntent().getStringExtra("rmbWbRate");
        money = (EditText) findViewById(R.id.money);
        wanbi = (TextView) findViewById(R.id.wanbi);
        money.addTextChangedListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        ContextCompat.registerReceiver(this, mReceiver, new IntentFilter("CHONGZHI_OK"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.sure) {
            return;
        }
        String value = money.getText().toString().trim();
        // Accepts 1 to 6 digits with no leading zero. "100" passes, while "0", "0100", "1000000"
        // and "1.5" are rejected before the payment screen opens.
        if (!value.matches("[1-9]\\d{0,5}")) {
            ToastManager.showToastInShortBottom(this, "请输入充值金额（整数元）");
            return;
        }
        Intent intent = new Intent(this, GolfGoldOnlineRechargeActivity.class);
        intent.putExtra("paymoney", value);
        startActivity(intent);
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // For example, rate "10" and input "25" show 250. Rate "1.5" and input "3" show
            // round(4.5) = 5. Empty input, a value beyond int range, or a null rate throws, and
            // the catch clears the label.
            float rate = Float.parseFloat(rmbWbRate);
            wanbi.setText("可得" + Math.round(Integer.parseInt(s.toString()) * rate) + "玩币");
        } catch (Exception e) {
            wanbi.setText("");
        }
    }

    /**
     * Unused, but required by TextWatcher; only afterTextChanged does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
    }
}
