/*
 * Drives a password reset in which the user enters a phone number, a new password and an SMS code.
 * On creation the screen asks the server for the "MSG_KEY" value, which getCheckCode later uses to
 * DES-encrypt its code request. The send-code label and the modify button start the two network
 * calls. Both calls report back through commonConectResult, which tells them apart by requestId
 * 1190 and 1191. A successful code request starts a one-second Handler countdown that keeps the
 * label disabled, and every edit to the password or code field re-runs validateForm2 to gate the
 * modify button.
 */
package com.evlalin.golf.activity.sub;

import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.RegisterInfoBean;
import com.evlalin.golf.bean.ResultBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DESUtils;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class FindPassWordActivity extends BaseActivity implements IConnection, View.OnClickListener {
    private EditText telNum_ed;
    private EditText pwd_ed;
    private EditText checkCode_ed;
    private Button modifyPwBtn;
    private TextView mtvsendcode;
    /**
     * Seconds left in the resend countdown; the handler decrements it before showing it, so its
     * value is always one ahead of the label until the next tick.
     */
    private int recLen;
    /**
     * Stays null until the "MSG_KEY" response in getKey parses with code "100"; getCheckCode uses
     * it as the DES key.
     */
    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acivity_findpassword);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        // On API 23 and above both blocks run, and this one wins; the light-status-bar flag
        // switches the status bar icons to dark so they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initViews();
        // The key request is asynchronous, so key is filled some time after the views are ready.
        getKey();
    }

    private void initViews() {
        initTitle("");
        mtvsendcode = (TextView) findViewById(R.id.mtvsendcode);
        telNum_ed = (EditText) findViewById(R.id.telNum_ed);
        // Prefills the phone number passed in under "tellnum"; a missing extra leaves the field
        // empty.
        String fromWhere = this.getIntent().getStringExtra("tellnum");
        telNum_ed.setText(fromWhere);
        pwd_ed = (EditText) findViewById(R.id.pwd_ed);
        checkCode_ed = (EditText) findViewById(R.id.checkCode_ed);
        modifyPwBtn = (Button) findViewById(R.id.modifyPwBtn);
        modifyPwBtn.setOnClickListener(this);
        mtvsendcode.setOnClickListener(this);
        // Shows the clear icon only while the field has text, then re-checks whether the modify
        // button may be enabled.
        checkCode_ed.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s)) {
                    findViewById(R.id.iv_verification_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_verification_clear).setVisibility(View.GONE);
                }

                validateForm2();
            }
        });

        findViewById(R.id.iv_verification_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                checkCode_ed.setText("");
            }
        });

        pwd_ed.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!TextUtils.isEmpty(s)) {
                    findViewById(R.id.iv_pwd_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_pwd_clear).setVisibility(View.GONE);
                }

                validateForm2();
            }
        });

        findViewById(R.id.iv_pwd_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pwd_ed.setText("");
            }
        });

        // The phone field has no watcher, so this initial call is the only time its content is
        // checked before the password or code field changes.
        validateForm2();
    }

    /**
     * Checks the fields in order and shows a toast for the first failure only, returning false.
     * Only when every check passes does it store the new password in SysModel's register info and
     * return true.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(telNum_ed.getText())) {
            ToastManager.showToastInShortBottom(FindPassWordActivity.this,
                    "请输入手机号码");
        } else if (!CommonTool.isMobileNum(telNum_ed.getText().toString())) {
            ToastManager.showToastInShortBottom(FindPassWordActivity.this,
                    "请输入正确的手机号码");
        } else if (TextUtils.isEmpty(pwd_ed.getText())) {
            ToastManager.showToastInShortBottom(FindPassWordActivity.this, "请输入密码");
        } else if (TextUtils.isEmpty(checkCode_ed.getText())) {
            ToastManager.showToastInShortBottom(FindPassWordActivity.this,
                    "请输入验证码");
        } else {
            SysModel.getSysRegisterInfo().setPassword(pwd_ed.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * Checks for emptiness only; the mobile-number format is checked later by validateForm when
     * the button is pressed.
     */
    private void validateForm2() {
        if (TextUtils.isEmpty(telNum_ed.getText())) {
            modifyPwBtn.setEnabled(false);
        } else if (TextUtils.isEmpty(pwd_ed.getText())) {
            modifyPwBtn.setEnabled(false);
        } else if (TextUtils.isEmpty(checkCode_ed.getText())) {
            modifyPwBtn.setEnabled(false);
        } else {
            modifyPwBtn.setEnabled(true);
        }
    }

    public void getCheckCode() {
        if (TextUtils.isEmpty(telNum_ed.getText())) {
            ToastManager.showToastInShortBottom(FindPassWordActivity.this,
                    "请输入手机号码");
        } else if (!CommonTool.isMobileNum(telNum_ed.getText().toString())) {
            ToastManager.showToastInShortBottom(FindPassWordActivity.this,
                    "请输入正确的手机号码");

        } else {
            // The plaintext is "GQWB", the phone number and the current epoch milliseconds, joined
            // by commas and encrypted with the server-supplied key.
            String encStr= DESUtils.encrypt("GQWB,"+telNum_ed.getText().toString()+","+System.currentTimeMillis(),key);
            NetRequestTools.getPwSecurityCode(FindPassWordActivity.this,
                    FindPassWordActivity.this, telNum_ed.getText().toString(), encStr);
        }
    }

    public void modifyBtnClicked() {
        if (validateForm()) {
            NetRequestTools.securityCodeModifyPwd(FindPassWordActivity.this,
                    FindPassWordActivity.this, telNum_ed.getText().toString(),
                    pwd_ed.getText().toString(), checkCode_ed.getText()
                            .toString());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modifyPwBtn: {
                modifyBtnClicked();
                break;
            }
            case R.id.mtvsendcode: {
                getCheckCode();
                break;
            }
        }
    }

    @Override
    public void commonConectResult(String result, int requestId) {
        ProgressManager.closeProgress();
        // An empty result is treated as a failed connection for either request, and the progress
        // dialog is closed first in every case.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(FindPassWordActivity.this,
                    "请求失败,请检查网络连接");
        } else {
            switch (requestId) {
                // password modification
                case 1191:
                    ResultBean resultBean = JSONObject.parseObject(result,
                            ResultBean.class);
                    // A numeric code of 100 means success and closes the screen; any other code is
                    // turned into a message by PromptUtil.promptCode.
                    if (resultBean.getCode() == 100) {
                        ToastManager.showToastInLongBottom(FindPassWordActivity.this,
                                "密码修改成功");
                        this.finish();
                    } else {
                        ToastManager.showToastInShortBottom(FindPassWordActivity.this,
                                PromptUtil.promptCode(resultBean.getCode()));
                    }
                    break;
                // sms security code request
                case 1190:
                    RegisterInfoBean registerInfoBean = RemoteObjectParser
                            .registerResult(result);
                    // Here the code arrives as a String. Any non-null code other than "100" is
                    // parsed to an int for PromptUtil, and a null code shows a generic failure.
                    if (registerInfoBean.getCode() != null && registerInfoBean.getCode().equals("100")) {
                        ToastManager.showToastInShortBottom(
                                FindPassWordActivity.this, "短信密码已发送,请注意查收。");
                        // The countdown starts at 61 because the handler decrements before it
                        // displays. The first tick, one second later, shows 60, and the 61st tick
                        // reaches 0 and re-enables the label.
                        recLen = 60 + 1;
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                        checkCode_ed.requestFocus();
                        TDevice.showSoftKeyboard(checkCode_ed);
                    } else {
                        if (registerInfoBean.getCode() != null) {
                            ToastManager.showToastInShortBottom(FindPassWordActivity.this,
                                    PromptUtil.promptCode(Integer
                                            .parseInt(registerInfoBean.getCode())));
                        } else {
                            ToastManager.showToastInShortBottom(FindPassWordActivity.this,
                                    "请求失败");
                        }
                        // On failure, focus returns to the phone field with the caret at the end
                        // so the number can be corrected.
                        telNum_ed.requestFocus();
                        telNum_ed.setSelection(telNum_ed.getText().length());
                        TDevice.showSoftKeyboard(telNum_ed);

                    }
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Created during field initialisation on the main thread, so its messages run on the UI
     * thread. Each what == 1 message decrements recLen and posts the next one a second later while
     * recLen stays positive, which gives a single self-renewing chain per successful code request.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                recLen--;
                mtvsendcode.setText( recLen
                        + "秒后可重发");
                // While time remains, the label stays disabled and greyed. At 0 it is re-enabled
                // with the link colour and its original text.
                if (recLen > 0) {
                    mtvsendcode.setEnabled(false);
                    mtvsendcode.setTextColor(Color.parseColor("#939393"));
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    mtvsendcode.setEnabled(true);
                    mtvsendcode.setTextColor(getResources().getColor(
                            R.color.link_color));
                    mtvsendcode.setText("获取验证码");
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Requests the static data list for "MSG_KEY" and takes the value of the first list entry as
     * key. Any missing field or parse error is printed and leaves key unchanged.
     */
    public void getKey() {
        NetRequestTools.getBasicStaticDataList(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int requestId) {
                try {
                    JSONObject dataJson = JSONObject.parseObject(result);
                    if (dataJson.getString("code").equals("100")) {
                        JSONArray listJson = dataJson.getJSONObject("data").getJSONArray("list");
                        key = listJson.getJSONObject(0).getString("value");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, "MSG_KEY");
    }

    /**
     * ContentObserver whose change callbacks are dispatched through the Handler passed to its
     * constructor.
     */
    class SmsContent extends ContentObserver {

        private Cursor cursor = null;

        public SmsContent(Handler handler) {
            super(handler);

        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (Build.VERSION.SDK_INT < 14) {
                cursor.close();
            }
        }
    }
}
