/*
 * Lets the user withdraw part of a reward balance that arrives as the "money" extra. onCreate
 * turns that balance and the single-withdrawal limits of 1 and 20000 into BigDecimals, then
 * initView wires the amount field, whose text watcher switches between an over-balance notice
 * (tv_gone) and the normal block (ll_visible). onClick treats that visibility as the over-balance
 * flag, checks the limits, and then either asks for WX authorization or sends the withdrawal
 * request. The server reply comes back through commonConectResult, which on success hides the
 * keyboard, broadcasts "notify" and closes the page.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.DecimalDigitsInputFilter;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.math.BigDecimal;

public class CashOutActivity extends BaseActivity {


    private ImageView title_back_butn;
    private TextView all_money, tv_gone, tv_btn;
    private EditText et_cashout_money;
    private Button btn_cashout;
    /**
     * Raw balance text from the intent; it is shown in the balance label and copied into the field
     * by the tv_btn "all" button.
     */
    private String money = "0";
    private AlertDialog.Builder builder;
    private LinearLayout ll_visible;
    /**
     * data2 is the balance, and decimal_one and decimal_two are the inclusive lower and upper
     * limits for one withdrawal; all three are set in onCreate before initView attaches any
     * listener.
     */
    BigDecimal data2, decimal_one, decimal_two;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_out);
        //设置全屏
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            View title_content = findViewById(R.id.title_content);
            if (title_content != null) {
                RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) title_content.getLayoutParams();
                layoutparam.setMargins(0, CommonTool.dip2px(this, 30), 0, 0);
                title_content.setLayoutParams(layoutparam);

            }
        }
        // The extra must be present and numeric, because Double.parseDouble throws on null or
        // non-numeric text and onCreate would stop before initView.
        money = getIntent().getStringExtra("money");
        // BigDecimal(double) keeps the exact binary value of the double, but the typed amount is
        // built the same way, so a balance of "12.30" and an input of "12.3" give the same value,
        // compareTo returns 0, and no over-balance notice appears.
        data2 = new BigDecimal(Double.parseDouble(money));
        decimal_one = new BigDecimal(Double.parseDouble("1"));
        decimal_two = new BigDecimal(Double.parseDouble("20000"));
        initView();
        // Opens the soft keyboard on entry so the amount can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void initView() {
        title_back_butn = (ImageView) findViewById(R.id.title_back_butn);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        all_money = (TextView) findViewById(R.id.all_money);
        et_cashout_money = (EditText) findViewById(R.id.et_cashout_money);
        btn_cashout = (Button) findViewById(R.id.btn_cashout);
        tv_gone = (TextView) findViewById(R.id.tv_gone);
        ll_visible = (LinearLayout) findViewById(R.id.ll_visible);
        btn_cashout.setOnClickListener(this);
        tv_btn.setOnClickListener(this);
        title_back_butn.setOnClickListener(this);
        all_money.setText("奖励余额¥" + money);
        et_cashout_money.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads the whole field text rather than the changed slice, and an
                // empty field restores the normal state.
                if (et_cashout_money.getText().toString() != null && !"".equals(et_cashout_money.getText().toString())) {
                    Double data = Double.parseDouble(et_cashout_money.getText().toString());
                    BigDecimal data1 = new BigDecimal(data);
                    // compareTo returns 1 only when the input is strictly greater; with a balance
                    // of 50, typing 50.01 shows tv_gone and hides ll_visible, while 50 keeps
                    // ll_visible shown.
                    if (data1.compareTo(data2) == 1) {
                        tv_gone.setVisibility(View.VISIBLE);
                        ll_visible.setVisibility(View.GONE);
                    } else {
                        tv_gone.setVisibility(View.GONE);
                        ll_visible.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_gone.setVisibility(View.GONE);
                    ll_visible.setVisibility(View.VISIBLE);
                }
            }
        });

        //设置输入框小数点后面的位数是2，总长度是8
        et_cashout_money.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(8)});

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.btn_cashout:
                //申请提现
                BigDecimal data1 = null;
                if (et_cashout_money.getText().toString() != null && !"".equals(et_cashout_money.getText().toString())) {
                    //如果不为空
                    Double data = Double.parseDouble(et_cashout_money.getText().toString());
                    data1 = new BigDecimal(data);
                }
                // The balance is not compared again here; this relies on the watcher having
                // already set tv_gone for the current text.
                if (tv_gone.getVisibility() == View.VISIBLE) {
                    //说明超过余额
                    ToastManager.showToastInLong(CashOutActivity.this, "输入金额超过余额");
                } else {
                    if (et_cashout_money.getText().toString() != null && !"".equals(et_cashout_money.getText().toString())) {
                        // Both limits are inclusive: 1 and 20000 pass, while 0.99 and 20000.01
                        // show the limit toast.
                        if (data1.compareTo(decimal_one) == -1 || data1.compareTo(decimal_two) == 1) {
                            ToastManager.showToastInLong(CashOutActivity.this, "单笔提现不能低于1元或超过2万元");
                        } else {
                            // With no stored WX open id this tap sends no request and only offers
                            // the authorization dialog; the withdrawal needs a later tap.
                            if (SysModel.getUserInfo().getWxOpenId() == null || "".equals(SysModel.getUserInfo().getWxOpenId())) {
                                new AlertDialog.Builder(this)
                                        .setTitle("温馨提示")
                                        .setMessage("此操作需要获取微信授权，请点击确定进行授权")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                WXUtil.wxBindForOldUser(CashOutActivity.this);
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).setCancelable(false)

                                        .show();
                            } else {
                                // The raw field text is sent rather than data1, so the request
                                // carries exactly what was typed, e.g. "12.3"; the reply arrives
                                // in commonConectResult.
                                NetRequestTools.withdrawRebate(this, CashOutActivity.this, et_cashout_money.getText().toString());
                            }
                        }

                    } else {
                        ToastManager.showToastInLong(CashOutActivity.this, "请输入提现金额");
                    }
                }
                break;
            case R.id.tv_btn:
                // setText fires the watcher, and because the balance equals itself the notice
                // stays hidden; the cursor is then moved to the end of the text.
                et_cashout_money.setText(money);
                Editable e = et_cashout_money.getText();
                int i = e.length();
                et_cashout_money.setSelection(i);
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int reqType) {
        // The progress indicator is closed before any branch, so it also goes away on failure.
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(CashOutActivity.this, "请求失败,请检查网络连接");
        } else {
            if (reqType == 1542) {
                JSONObject jobj = JSONObject.parseObject(result);
                // Success requires the "code" value to equal the string "100"; anything else shows
                // the server's "msg".
                if (jobj.get("code").equals("100")) {
                    //申请提现成功
                    TDevice.hideSoftKeyboard(et_cashout_money);
                    Toast.makeText(CashOutActivity.this, "申请提现成功", Toast.LENGTH_SHORT).show();
                    // The "notify" broadcast goes out before finishing, so any receiver registered
                    // for that action learns of the withdrawal.
                    Intent intent = new Intent("notify");
                    sendBroadcast(intent);
                    finish();
                } else {
                    //申请提现失败
                    Toast.makeText(this, "" + jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
