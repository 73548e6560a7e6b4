/*
 * Binds a WeChat union id to a phone number and then logs the user in with the credentials the
 * server returns. The user requests an SMS code, which starts a countdown on the resend label
 * driven by delayed Handler messages, then submits phone, union id and code. All network replies
 * come back through commonConectResult, keyed by request type. The bind reply (1224) stores
 * userName and passWord in fields and fires a login, and the login reply (102) reads those same
 * fields when saving the user, so the bind reply must be handled before the login reply.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class BindWxActivity extends BaseActivity {
    private EditText telNum_ed; // 输入框
    private EditText checkCode_ed; // 输入框
    private Button bindBtn; // 绑定按钮
    private TextView mtvsendcode;// 从新发送
    /**
     * Read from the launching Intent under the key "unionId" and sent unchanged with the bind
     * request.
     */
    private String unionId;
    // 倒计时
    private int recLen;
    /**
     * 保存用户名
     */
    String userName;
    /**
     * 保存密码
     */
    String passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_wx_layout);
        initViews();
    }


    private void initViews() {
        initTitle("绑定手机");
        unionId = getIntent().getStringExtra("unionId");
        mtvsendcode = (TextView) findViewById(R.id.mtvsendcode);
        mtvsendcode.setOnClickListener(this);
        telNum_ed = (EditText) findViewById(R.id.telNum_ed);
        checkCode_ed = (EditText) findViewById(R.id.checkCode_ed);
        bindBtn = (Button) findViewById(R.id.bindBtn);
        bindBtn.setOnClickListener(this);
    }

    /**
     * Checks the phone field before asking for an SMS code. An empty or non-mobile number only
     * shows a toast, and the server reply arrives at commonConectResult as type 1223.
     */
    public void getCheckCode() {
        if (TextUtils.isEmpty(telNum_ed.getText())) {
            ToastManager.showToastInShortBottom(BindWxActivity.this,
                    "请输入手机号码");
            return;
        }
        if (!CommonTool.isMobileNum(telNum_ed.getText().toString())) {
            ToastManager.showToastInShortBottom(BindWxActivity.this,
                    "请输入正确的手机号码");
            return;
        }
        NetRequestTools.getSmsSecurityCode(BindWxActivity.this,
                BindWxActivity.this, telNum_ed.getText().toString(), 3, "82731");
    }

    @Override
    public void onClick(View v) {
        // Both branches check isFastDoubleClick (the bind branch after its field checks), so a
        // quick second tap is dropped instead of sending a second request.
        switch (v.getId()) {
            case R.id.bindBtn:
                if (TextUtils.isEmpty(telNum_ed.getText())) {
                    ToastManager.showToastInShortBottom(BindWxActivity.this,
                            "请输入手机号码");
                    return;
                }
                if (!CommonTool.isMobileNum(telNum_ed.getText().toString())) {
                    ToastManager.showToastInShortBottom(BindWxActivity.this,
                            "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(checkCode_ed.getText())) {
                    ToastManager.showToastInShortBottom(BindWxActivity.this,
                            "请输入短信验证码");
                    return;
                }
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // Disabled while the bind request is in flight. The network-failure, wrong-code
                // and other-code paths in commonConectResult turn it back on, while a successful
                // bind leaves it off and moves on to login.
                bindBtn.setEnabled(false);
                NetRequestTools.bandWeixinPlayer(BindWxActivity.this, BindWxActivity.this, telNum_ed.getText().toString(),
                        unionId, checkCode_ed.getText().toString());
                break;
            case R.id.mtvsendcode:
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                getCheckCode();
                break;
            default:
                break;
        }
    }

    /**
     * Each message with what == 1 takes one second off recLen and reposts itself after 1000 ms
     * while recLen stays above zero. Starting from 61, the first tick shows 60 and the 61st tick
     * reaches 0, which re-enables the label, restores its green colour and resets its text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                recLen--;
                mtvsendcode.setText(recLen + "秒后可重发");
                if (recLen > 0) {
                    mtvsendcode.setEnabled(false);
                    mtvsendcode.setTextColor(getResources().getColor(
                            R.color.gray_text));
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    mtvsendcode.setEnabled(true);
                    mtvsendcode.setTextColor(getResources().getColor(
                            R.color.green_text));
                    mtvsendcode.setText("获取验证码");
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void commonConectResult(String content, int type) {
        // An empty reply is treated as a network failure for every request type, so the bind
        // button is re-enabled even when the failed request was the SMS request.
        ProgressManager.closeProgress();
        if (content.equals("")) {
            ToastManager.showToastInLongBottom(BindWxActivity.this,
                    "请求失败,请检查网络连接");
            bindBtn.setEnabled(true);
            return;
        }
        switch (type) {
            case 1223:// 发送短信验证码
                JSONObject object = JSONObject.parseObject(content);
                if ("1".equals(object.getString("flag"))) {
                    ToastManager.showToastInShortBottom(BindWxActivity.this,
                            "短信密码已发送,请注意查收。");
                    // Set to 61 rather than 60 because the handler decrements before displaying,
                    // so the first value shown after one second is 60.
                    recLen = 61;
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                    checkCode_ed.requestFocus();
                    TDevice.showSoftKeyboard(checkCode_ed);
                }
                break;
            case 1224:// 绑定微信，直接返回登陆
                JSONObject jsonObject = JSONObject.parseObject(content);
                // Code "100" means bound, and the returned credentials are kept in fields because
                // the login reply (type 102) needs them again to save the user. Code "1" means a
                // wrong SMS code and keeps the screen open, while any other code closes it.
                if ("100".equals(jsonObject.getString("code"))) {
                    userName = jsonObject.getString("userName");
                    passWord = jsonObject.getString("passWord");
                    NetRequestTools.sendLoginCommand(BindWxActivity.this, BindWxActivity.this, userName, passWord, "");
                } else if ("1".equals(jsonObject.getString("code"))) {
                    ToastManager.showToastInShortBottom(BindWxActivity.this, "短信验证码不正确。");
                    bindBtn.setEnabled(true);
                } else {
                    bindBtn.setEnabled(true);
                    finish();
                }
                break;
            case 102:// 登入
                GolfPlayerBean bean = RemoteObjectParser.loginResult(content);
                try {
                    final String token = bean.getToken();
                    // The RongYun connection and the version check run on a separate thread so
                    // their network work stays off the UI thread; exceptions there are only
                    // printed.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                RongYunService.connectRongYun(token,
                                        BindWxActivity.this);
                                // 检查更新
                                NetRequestTools.updateAppVersion(
                                        SysApp.getInstance(), null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    };
                    thread.start();
                    // 进入二级界面
                    if ("no".equals(bean.getGuideFlag())) {
                        // 第一次登陆
                        Intent i = new Intent(BindWxActivity.this,
                                PlayerInfoPortraitActivity.class);
                        // A guide flag of "no" sends the user to PlayerInfoPortraitActivity, and
                        // any other value, including null, sends them to MainActivity.
                        startActivity(i);
                    } else {
                        // 第n次登陆
                        startActivity(new Intent(BindWxActivity.this,
                                MainActivity.class));
                    }
                    // Saves the logo and credentials under the userName taken from the bind reply.
                    // It then clears SysModel before setting the new bean, so no earlier user's
                    // info stays in SysModel.
                    GotyeService.saveUserLogo(BindWxActivity.this, userName,
                            bean.getLogo());
                    GotyeService.saveUser(BindWxActivity.this, userName,
                            passWord);
                    SysModel.clearInfo();
                    // 保存LoginBean
                    SysModel.setUserInfo(bean);
                    // 初始化 通讯录
                    GotyeService.getSingleInstance().getAddreesBook(this,
                            userName);
                    SysApp.saveLoginInfo(bean);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
