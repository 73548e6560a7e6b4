/*
 * Shows whether the account has a bound phone and WeChat, and opens the screens for binding and
 * for login or payment passwords. Each onResume asks NetRequestTools.getUserAccount for the
 * account, with this activity as the callback. The reply comes back through commonConectResult
 * under request code 1272, which stores the binding and pay-password flags in fields and fills the
 * phone and wx labels. The bind rows get click listeners only when that reply reports them
 * unbound, so their onClick cases can run only after a reply.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.ChangePasswordActivity;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

/**
 * 账号与安全界面
 */
public class AccountAndSecurityActivity extends BaseActivity {
    private View bindPhone, bindWX;
    private LinearLayout modifyLogin, modifyCost;
    private TextView phone, wx;
    private String bindPhoneNo;
    private String isBindPhone;
    private String isBindWeixin;
    private String isSetPayPw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_security);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // On API 23 and up the light-status-bar flag makes the system draw dark status icons, so
        // they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initViews();
    }

    public void initViews() {
        initTitle("账号与安全");
        bindPhone = findViewById(R.id.bindPhone);
        bindWX = findViewById(R.id.bindWX);
        phone = (TextView) findViewById(R.id.phone);
        wx = (TextView) findViewById(R.id.wx);
        modifyLogin = (LinearLayout) findViewById(R.id.modifyLogin);
        modifyCost = (LinearLayout) findViewById(R.id.modifyCost);
        // Only these three rows are wired here; bindPhone and bindWX get their listeners later in
        // commonConectResult, and only while unbound.
        findViewById(R.id.findPayPassword).setOnClickListener(this);
        modifyLogin.setOnClickListener(this);
        modifyCost.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bindPhone:
                //绑定手机
                Intent intent = new Intent(this, BindWxActivity.class);
                // BindWxActivity receives the current user name under the key "unionId".
                intent.putExtra("unionId", SysModel.getUserInfo().getUserName());
                this.startActivity(intent);
                break;
            case R.id.bindWX:
                //绑定微信
                WXUtil.wxBindForOldUser(this);
                break;
            case R.id.findPayPassword: //找回支付密码
                // "1" means a phone is bound. Before the first account reply isBindPhone is null,
                // which also falls through to the toast.
                if ("1".equals(isBindPhone)) {
                    Intent i = new Intent(this, FindPayPasswordActivity.class);
                    i.putExtra("phoneNo", bindPhoneNo);
                    this.startActivity(i);
                } else {
                    ToastManager.showToastInShortBottom(this, "尚未绑定手机号，请先绑定");
                }
                break;
            case R.id.modifyLogin: //修改登录密码
                Intent i = new Intent(this, ChangePasswordActivity.class);
                this.startActivity(i);
                break;
            case R.id.modifyCost: //修改交易密码
                i = new Intent(this, PayPasswordActivity.class);
                // isSetPayPw is passed as "flag" exactly as the server sent it, and stays null if
                // no reply has arrived yet.
                i.putExtra("flag", isSetPayPw);
                this.startActivity(i);
                break;
            default:
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        super.commonConectResult(result, requestCode);
        ProgressManager.closeProgress();
        // An empty or null reply leaves the fields and labels as they were; the progress dialog is
        // already closed above.
        if (result == null || result.equals("")) {
            return;
        }
        JSONObject json = JSONObject.parseObject(result);
        switch (requestCode) {
            case 1272: // 获取用户账户信息
                // "100" is the success code; any other code leaves the screen unchanged.
                if (json.get("code").equals("100")) {
                    bindPhoneNo = json.getString("bindPhoneNo");
                    isBindPhone = json.getString("isBindPhone");
                    isBindWeixin = json.getString("isBindWeixin");
                    isSetPayPw = json.getString("isSetPayPw");
                    if (isBindPhone.equals("1")) {
                        phone.setText(bindPhoneNo);
                        // Removing the compound drawables drops the label's icon once the phone is
                        // bound.
                        phone.setCompoundDrawables(null, null, null, null);
                    } else {
                        phone.setText("点击绑定手机");
                        // A listener attached here stays attached, even if a later refresh reports
                        // the phone as bound.
                        bindPhone.setOnClickListener(this);
                    }
                    if (isBindWeixin.equals("1")) {
                        wx.setText("已绑定");
                        wx.setCompoundDrawables(null, null, null, null);
                    } else {
                        wx.setText("点击绑定微信");
                        bindWX.setOnClickListener(this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request on every resume refreshes the labels after returning from a binding
        // or password screen.
        NetRequestTools.getUserAccount(this, this);
    }
}
