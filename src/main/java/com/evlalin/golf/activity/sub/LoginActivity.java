/*
 * Drives the login screen: it takes a phone number and password, checks them and the agreement
 * box, and sends a login request with this activity as the callback. The password is sent as an
 * MD5 hash, except that a 32-character value is sent unchanged. The server reply comes back
 * through commonConectResult, which parses it, stores the credentials and user data, and hands off
 * to redirectMain. redirectMain starts the RongYun connection on a background thread and opens the
 * next screen based on the guide flag. A local broadcast can close the screen, and until the
 * privacy dialog flag is set, the back key is ignored.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.PrivacyPolicyDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.MD5;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PreferenceUtils;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

public class LoginActivity extends BaseActivity implements
        IConnection {

    /**
     * The same action string is used to register the receiver and is checked in onReceive. Any
     * in-app broadcast with this action closes the login screen.
     */
    public static String FINISHLOGINACTIVITY = "com.evlalin.golf.activity.sub.LoginActivity";
    private EditText userNameEt;
    private EditText passwordEt;
    private Button loginBtn;


    private CheckBox mCheckBox;
    PreferenceUtils mPreference;
    private TextView findPwdTv;
    /**
     * Holds the trimmed input from the latest login click. commonConectResult reads it later to
     * save the credentials, so it must be set before the request is sent.
     */
    private String userName;
    private String passWord;

    /**
     * Filled from the parsed reply in commonConectResult, just before redirectMain reads it to
     * pick the next screen.
     */
    private String guideFlag;

    private static final int HANDLE_SETIMAGE = 1000;

    /**
     * Registered for a single action in onCreate, so a match simply finishes the activity.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(FINISHLOGINACTIVITY)){
                finish();
            }
        }
    };
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mPreference = PreferenceUtils.getInstance(this);
        setContentView(R.layout.login_layout);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        // From API 23 this block runs after the one above. It also adds the light status bar flag,
        // so the status icons are drawn dark on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        initViews();

        IntentFilter filter = new IntentFilter();
        filter.addAction(FINISHLOGINACTIVITY);
        // RECEIVER_NOT_EXPORTED keeps other apps from sending this action. The unregisterReceiver
        // call in onDestroy is the matching release.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // A flag value of 0 means the privacy dialog is shown on every creation. onBackPressed
        // checks the same flag to block leaving the screen.
        if(GotyeService.getPrivacyDialogFlag(this) == 0){
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
            dialog.show();
        }
    }

    /**
     * Only delegates; initTitle binds all the widgets and fills in the saved credentials.
     */
    private void initViews() {
        initTitle();
    }

    @Override
    protected void onResume() {
        // Closes any progress dialog still open, for example one left showing when another screen
        // was opened mid-login.
        ProgressManager.closeProgress();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Binds the views, fills in stored credentials and sets up the watchers that control whether
     * the login button is enabled.
     */
    private void initTitle() {
        findViewById(R.id.title_back_butn).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title_center_tv)).setText("");

        mCheckBox = findViewById(R.id.mCheckBox);

        userNameEt = (EditText) findViewById(R.id.userName_ed);
        passwordEt = (EditText) findViewById(R.id.pwd_ed);
        findPwdTv = (TextView) findViewById(R.id.find_pwd);
        loginBtn = (Button) findViewById(R.id.loginBtn);

        findPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),
                        FindPassWordActivity.class);
                startActivity(intent);
            }
        });

        // Index 0 is the stored name and index 1 the stored password. saveUser in this file always
        // stores the hashed form, so a filled-in password is 32 characters and
        // loginBtnClickHandler sends it unhashed.
        String name = GotyeService.getUser(this)[0];
        String passWord = GotyeService.getUser(this)[1];

        // Names of 12 or more characters are not filled in. An 11-character name is shown, and a
        // 12-character one leaves the field empty.
        if (null != name && name.length() < 12) {
            userNameEt.setText(name);
            findViewById(R.id.iv_username_clear).setVisibility(View.VISIBLE);
        }
        if (null != passWord && name.length() < 12) {
            passwordEt.setText(passWord);
            findViewById(R.id.iv_pwd_clear).setVisibility(View.VISIBLE);
        }
        // Together the two watchers keep the login button enabled only while both fields hold
        // text. Emptying either field hides its clear icon and disables the button.
        userNameEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    findViewById(R.id.iv_username_clear).setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(passwordEt.getText())) {
                        loginBtn.setEnabled(false);
                    } else {
                        loginBtn.setEnabled(true);
                    }
                } else {
                    findViewById(R.id.iv_username_clear).setVisibility(View.GONE);
                    loginBtn.setEnabled(false);
                }
            }
        });

        passwordEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    findViewById(R.id.iv_pwd_clear).setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(userNameEt.getText())) {
                        loginBtn.setEnabled(false);
                    } else {
                        loginBtn.setEnabled(true);
                    }
                } else {
                    findViewById(R.id.iv_pwd_clear).setVisibility(View.GONE);
                    loginBtn.setEnabled(false);
                }
            }
        });
        // The starting state comes from the stored values, not from whether they were filled in.
        // After the first edit, the watchers take over.
        if (name != null && passWord != null) {
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setEnabled(false);
        }
        // Setting empty text fires the watcher above, which hides this icon and disables the login
        // button.
        findViewById(R.id.iv_username_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userNameEt.setText("");
            }
        });

        findViewById(R.id.iv_pwd_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEt.setText("");
            }
        });
        // 之前登录过则默认勾选协议
        if (GotyeService.getYesOrNo("loginCheckBox")) {
            // Set to true by redirectMain after a successful login, so the agreement box stays
            // checked on later visits.
            mCheckBox.setChecked(true);
        }
    }

    // 登陆按钮的监听事件
    public void loginBtnClickHandler(View v) {
        // 用户名和密码的判断
        if (TextUtils.isEmpty(userNameEt.getText())) {
            // Checks run in order: empty number, number format, empty password, agreement box. The
            // first failure shows a toast and returns before any request is sent.
            ToastManager.showToastInShortBottom(this,
                    "请输入手机号码");
            return;
        }
        if (!CommonTool.isMobileNum(userNameEt.getText().toString())){
            ToastManager.showToastInShortBottom(this,
                    "请输入正确的手机号码");
            return;
        }
       else if (TextUtils.isEmpty(passwordEt.getText())) {
            ToastManager.showToastInShortBottom(this,
                    "请输入密码");
            return;
        }
        else if (!mCheckBox.isChecked()) {
            ToastManager.showToastInShortBottom(this,
                    "请阅读并同意用户协议和隐私政策");
            return;
        }
        // Trimming happens only after validation, so the checks above see the untrimmed text.
        userName = userNameEt.getText().toString().trim();
        passWord = passwordEt.getText().toString().trim();

        // This progress dialog is closed by each result path in commonConectResult, or by
        // onResume.
        ProgressManager.showProgress(this, "正在登录");

        String _passWord = "";
        // 32位的密码视为已加密,不再重复加密
        if (passWord.length() == 32) {
            _passWord = passWord;
        } else {
            _passWord = MD5.encode(passWord);
        }

        // The activity is passed as both context and IConnection, so the reply arrives in
        // commonConectResult.
        NetRequestTools.sendLoginCommand(this, this, userName, _passWord, "");

    }

    // 注册按钮的监听事件
    public void registerBtnClick(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    //微信登录
    public void wxLoginClick(View v) {
        // WeChat login needs the agreement box too, but skips the number and password checks.
        if (!mCheckBox.isChecked()) {
            ToastManager.showToastInShortBottom(this,
                    "请阅读并同意用户协议和隐私政策");
            return;
        }
        WXUtil.wxLogin(this);
    }

    /**
     * Only result code 102 is handled; any other code is ignored. An empty reply counts as a
     * network failure.
     */
    @Override
    public void commonConectResult(String obj, int loginResultArrive) {
        switch (loginResultArrive) {
            case 102:
                if (obj.equals("")) {
                    ProgressManager.closeProgress();
                    ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
                } else {
                    GolfPlayerBean loginDataBean = null;
                    String code = "";
                    try {
                        // If parsing throws, or a null bean makes getCode throw, control goes to
                        // the catch, which shows a generic failure toast.
                        loginDataBean = RemoteObjectParser.loginResult(obj);
                        code = loginDataBean.getCode();
                        // Any code other than "100" closes the progress dialog and stops here.
                        // Code "6" opens a dialog offering registration. Other codes are parsed as
                        // integers for PromptUtil, and a non-numeric code throws into the catch
                        // below.
                        if (!code.equals("100")) {
                            ProgressManager.closeProgress();
                            if ("6".equals(loginDataBean.getCode())) {
                                AlertDialog.Builder b = new AlertDialog.Builder(LoginActivity.this);
                                b.setMessage("当前手机号码没注册");
                                b.setPositiveButton("立即注册", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent a = new Intent(LoginActivity.this, RegisterActivity.class);
                                        startActivity(a);
                                    }
                                });

                                b.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Choosing cancel only stores false through saveGpsCheck
                                        // and closes the dialog.
                                        GotyeService.saveGpsCheck(LoginActivity.this, false);
                                    }
                                });
                                b.show();
                            } else {
                                ToastManager.showToastInLongBottom(this, PromptUtil.promptCode(Integer.parseInt(loginDataBean.getCode())));
                            }
                            return;
                        }
                        ProgressManager.closeProgress();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        ProgressManager.closeProgress();
                        ToastManager.showToastInLongBottom(this, "登录失败,系统内部错误");
                        // break leaves the switch, so none of the session-saving steps below run.
                        break;
                    }

                    // Order matters: the guide flag must be set before redirectMain. Credentials,
                    // user info and login preferences are saved before the next screen opens.
                    try {
                        guideFlag = loginDataBean.getGuideFlag();


                        GotyeService.saveUserLogo(this, userName, loginDataBean.getLogo()); // 用户的Logo
                        // Applies the same 32-character rule as the click handler, so the saved
                        // value is always the hashed form and can be filled in and sent unchanged
                        // next time.
                        if (passWord.length() == 32) {// 保存密码
                            GotyeService.saveUser(this, userName, passWord);
                        } else {
                            GotyeService.saveUser(this, userName, MD5.encode(passWord));
                        }
                        // 保存用户信息
                        SysModel.setUserInfo(loginDataBean);

                        GotyeService.getSingleInstance().getAddreesBook(this,
                                userName);// 获取通讯录

                        //保存登录后的sharepreference信息
                        SysApp.saveLoginInfo(loginDataBean);

                        // 跳转到主页面
                        redirectMain(loginDataBean);
                        // These still run after redirectMain calls finish(), because finish only
                        // schedules the activity's closing and does not return from this method.
                        NetRequestTools.updateAppVersion(SysApp.getInstance(), null);
                        SysApp.getInstance().initSDK();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ProgressManager.closeProgress();
                        ToastManager.showToastInLongBottom(this, "登录失败,系统内部错误");
                    }
                }
        }
    }

    public void redirectMain(GolfPlayerBean loginDataBean) {
        GotyeService.saveNewScoreType(this, loginDataBean.getNewScoreType());
        // Marks the agreement as accepted, so initTitle checks the box on the next visit.
        GotyeService.setYesOrNo("loginCheckBox", true);

        // 在子线程中连接融云服务器
        final String token = loginDataBean.getToken();

        // The RongYun connection runs off the main thread. Its exceptions are only printed, so
        // login continues whether or not it succeeds.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    RongYunService.connectRongYun (token, LoginActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };thread.start();


        ProgressManager.closeProgress();

        Log.i("TAGJDJS","----" + guideFlag);
        // "yes" opens MainActivity and "no" opens the portrait screen with the "loginportrait"
        // extra. Any other value opens nothing, yet the activity still finishes.
        if (guideFlag.equals("yes")) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (guideFlag.equals("no")) {
            Intent i = new Intent(LoginActivity.this, PlayerInfoPortraitActivity.class);
            i.putExtra("value", "loginportrait");
            startActivity(i);
        }
        finish();
    }

    /**
     * Part of IConnection; the login flow here uses only the two-argument commonConectResult, so
     * this returns 0.
     */
    @Override
    public int commonConectResult(String event) {
        return 0;
    }

    @Override
    public int loginResultArrive(String connResult, Object obj) {
        return 0;
    }


    /**
     *隐私
     **/
    public void yinsi(View v){
        // Opens the privacy policy page in the in-app browser, passing the URL and title as
        // extras.
        Intent intent =new Intent(this, CommonBrowserActivityForYs.class);
        intent.putExtra("url", "https://www.teeapp.example/golf/match/statement.html");
        intent.putExtra("title", "隐私政策");
        this.startActivity(intent);
    }
    /**
     *协议
     **/
    public void xieyi(View v){
        // Same as yinsi, but opens the user agreement page.
        Intent intent =new Intent(this, CommonBrowserActivityForYs.class);
        intent.putExtra("url", "https://www.teeapp.example/golf/match/xieyi.html");
        intent.putExtra("title", "用户协议");
        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While the flag is still 0 the back key does nothing, so the user cannot leave before the
        // privacy dialog has set the flag.
        int flag = GotyeService.getPrivacyDialogFlag(this);

        // 未同意隐私政策前不允许返回
        if (flag == 0){

        }else {
            super.onBackPressed();
        }
    }

}
