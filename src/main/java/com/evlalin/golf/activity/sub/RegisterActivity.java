/*
 * Runs the registration screen, which collects a phone number, SMS code, password and nickname.
 * Startup sets a white status bar, wires the inputs, loads the city dictionary and asynchronously
 * fetches the key used to encrypt the SMS-code request. Tapping send-code checks the phone,
 * encrypts a comma-joined string with that key and requests a code. A reply of type 100 starts a
 * countdown driven by the handler. Tapping register validates the form, copies the fields into
 * SysModel's register info and submits them. Reply 101 then triggers a login, and reply 102 saves
 * the player, connects in the background and opens MainActivity.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.RegisterInfoBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DESUtils;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 注册界面
 * 
 * 
 */
public class RegisterActivity extends BaseActivity implements IConnection, View.OnClickListener {

    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
    
    private EditText telNum_ed;
    private EditText pwd_ed;
    private EditText checkCode_ed;
    private ImageView userHeadIcon;
    private EditText nickName_ed;//昵称
    /**
     * Fixed defaults that go into both the register request and SysModel's register info; nothing
     * in this class changes them.
     */
    String countryCode = "86";
    String cityCode = "31";

    /**
     * 限制姓名长度为8
     */
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                //按GB18030编码的字节数计算长度
                int count = dest.toString().getBytes("GB18030").length
                        + source.toString().getBytes("GB18030").length;

                Log.e("filter", String.valueOf(count));
                if (count > 8) {
                    // Returning an empty string drops the whole insertion rather than trimming it
                    // to fit.
                    return "";
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the encoding is unavailable, every insertion is dropped.
                return "";
            }
        }
    };
    /**
     * 注册按钮点击事件触发
     * 
     */
    public void registerBtnClicked() {
        if(validateForm()){
            NetRequestTools.sendRegisterCommand(this, this,
                    checkCode_ed.getText().toString().trim() , telNum_ed.getText().toString().trim(),
                    pwd_ed.getText().toString().trim(),cityCode,countryCode,nickName_ed.getText().toString().trim());
            // The button is disabled to stop duplicate submissions. It is re-enabled in
            // commonConectResult when type 101 returns empty or with a failing code.
            findViewById(R.id.registerBtn).setEnabled(false);
        }
    }

    private CheckBox mCheckBox;
    private TextView terms;
    private TextView mtvsendcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        // On API 23 and up both blocks run. The second block adds the light-status-bar flag so the
        // icons turn dark and stay visible on white.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // then change status bar color
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
        initViews();
        // getKey is asynchronous, so the key may still be null if the user asks for a code
        // immediately.
        this.citys = DictionaryHelper.getDicValues("city");
        initTitle("");
        getKey();
    }
    private void initViews(){
        mCheckBox = (CheckBox)findViewById(R.id.mCheckBox);
        mtvsendcode = (TextView)findViewById(R.id.mtvsendcode);
        telNum_ed = (EditText) findViewById(R.id.telNum_ed);
        pwd_ed = (EditText) findViewById(R.id.pwd_ed);
        nickName_ed = (EditText) findViewById(R.id.nickName_ed);
        nickName_ed.setFilters(new InputFilter[]{inputFilter});
        checkCode_ed = (EditText) findViewById(R.id.checkCode_ed);
        terms = (TextView) findViewById(R.id.terms);
        findViewById(R.id.registerBtn).setOnClickListener(this);
        mtvsendcode.setOnClickListener(this);
        // Shows the clear icon only while the field has text.
        checkCode_ed.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    findViewById(R.id.iv_verification_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_verification_clear).setVisibility(View.GONE); }}});

        findViewById(R.id.iv_verification_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkCode_ed.setText("");
            }
        });
        pwd_ed.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    findViewById(R.id.iv_pwd_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_pwd_clear).setVisibility(View.GONE); }}});
        findViewById(R.id.iv_pwd_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwd_ed.setText("");
            }
        });
        // Opens the terms page in the in-app browser with the toolbar shown.
        terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, CommonBrowserActivity.class);
                intent.putExtra("title", "注册使用条款和隐私政策");
                intent.putExtra("hideToolbar", false);
                intent.putExtra("isShareType", 0);
                intent.putExtra("url", "https://www.app.example/match/statement.html");
                startActivity(intent);
            }
        });
    }
    /**
     * Seconds left before another code may be requested; it is decremented before it is shown.
     */
    private int recLen;


    /**
     * 点击获取验证码触发
     * 
     */
    public void getCheckCode(){
        if(TextUtils.isEmpty(telNum_ed.getText())){
            ToastManager.showToastInShortBottom(this, "请输入手机号码");
            return;
        }else if(!CommonTool.isMobileNum(telNum_ed.getText().toString())){
            ToastManager.showToastInShortBottom(this, "请输入正确的手机号码");
            return;
        }
        // The plaintext is "GQWB", the phone number and the current epoch milliseconds, joined by
        // commas. It is encrypted with whatever key getKey has stored by the time of the tap.
        String strTime = System.currentTimeMillis() + "";
        String unEnCodeString = "GQWB" + "," + telNum_ed.getText().toString() + ","+strTime;
        String enCodeString = DESUtils.encrypt(unEnCodeString, this.key);
        NetRequestTools.getSecurityCode(this,this,telNum_ed.getText().toString(),enCodeString);

    }
    /**
     * 验证表单是否正确输出
     * 
     * @return 表单正确返回true 否则返回false
     */
    @SuppressLint("ResourceAsColor")
    private boolean validateForm() {
        // Checks run in order, and the first failure shows its toast and returns false. Fields are
        // copied into SysModel's register info only when all checks pass and the terms box is
        // ticked.
        if(TextUtils.isEmpty(telNum_ed.getText())){
            ToastManager.showToastInShortBottom(this, "请输入手机号码");
            return false;
        }else if(!CommonTool.isMobileNum(telNum_ed.getText().toString())){
            ToastManager.showToastInShortBottom(this, "请输入正确的手机号码");
            return false;
        } else if(TextUtils.isEmpty(checkCode_ed.getText())){
            ToastManager.showToastInShortBottom(this, "请输入验证码");
            return false;
        } else if(TextUtils.isEmpty(pwd_ed.getText())){
            ToastManager.showToastInShortBottom(this, "请输入密码");
            return false;
        }else  if(nickName_ed.getText().toString().trim().equals("")||TextUtils.isEmpty(nickName_ed.getText())){
            //验证所填昵称
            ToastManager.showToastInShortBottom(this, "非法昵称,请正确输入昵称");
            return false;
        }
        if(mCheckBox.isChecked()){
            SysModel.getSysRegisterInfo().setNickName(nickName_ed.getText().toString());
            SysModel.getSysRegisterInfo().setUserName(telNum_ed.getText().toString());
            SysModel.getSysRegisterInfo().setPassword(pwd_ed.getText().toString());
            SysModel.getSysRegisterInfo().setCountryId(countryCode);
            SysModel.getSysRegisterInfo().setCityId(cityCode);
            return true;
        }else {
            ToastManager.showToastInShortBottom(this, "请阅读并同意注册使用条款和隐私政策");
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored; ImageHelper turns the rest into a
        // bitmap.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap bitmapTemp = ImageHelper.onActivityResult(this, requestCode, resultCode, data, true);
        if (bitmapTemp != null) {
            userHeadIcon.setImageBitmap(bitmapTemp);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerBtn:
                // isFastDoubleClick drops taps that follow too closely on the previous one.
                if (!CommonTool.isFastDoubleClick()) {
                    registerBtnClicked();
                }
                break;
            case R.id.mtvsendcode:
                if (!CommonTool.isFastDoubleClick()) {
                    getCheckCode();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Each message of type 1 decrements recLen, updates the label and, while recLen is above 0,
     * posts itself again one second later. With recLen set to 61, the first tick shows "60秒后可重发".
     * Around 61 s after the code is sent, recLen reaches 0 and the button is re-enabled with its
     * original text.
     */
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                recLen--;
                mtvsendcode.setText(recLen + "秒后可重发");
                if (recLen >0) {
                    mtvsendcode.setEnabled(false);
                    mtvsendcode.setTextColor(Color.parseColor("#939393"));
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);// send message
                } else {
                    mtvsendcode.setEnabled(true);
                    mtvsendcode.setTextColor(getResources().getColor(R.color.link_color));
                    mtvsendcode.setText("获取验证码");
                }
            }
            super.handleMessage(msg);
        }
    };

    @SuppressLint("ResourceAsColor")
    @Override
    public void commonConectResult(String commonListData,int serverInt) {
        ProgressManager.closeProgress();
        // An empty reply means the request failed. Only a register request (101) has a disabled
        // button to restore.
        if (commonListData.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
            if (serverInt == 101) {
                findViewById(R.id.registerBtn).setEnabled(true);
            }
        } else {
            switch (serverInt) {
            // 获取验证码返回结果
            case 100:
                RegisterInfoBean result = RemoteObjectParser
                        .registerResult(commonListData);
                // Code "100" starts the countdown, with the first tick one second later, and moves
                // focus and the keyboard to the code field.
                if (result.getCode() != null && result.getCode().equals("100")) {

                    ToastManager.showToastInShortBottom(this, "短信密码已发送,请注意查收。");
					recLen = 61;
                    Message message=handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
                    checkCode_ed.requestFocus();
                    TDevice.showSoftKeyboard(checkCode_ed);
                } else if (result.getCode() != null
                        && result.getCode().equals("5")) {
                    // The dialog title is PromptUtil's text for the code. Confirming opens
                    // FindPassWordActivity with the typed phone passed as "tellnum".
                    new AlertDialog.Builder(RegisterActivity.this).
                            setTitle(PromptUtil.promptCode(Integer.parseInt(result.getCode())))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(RegisterActivity.this, FindPassWordActivity.class);
                                intent.putExtra("tellnum",telNum_ed.getText().toString());

                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    telNum_ed.requestFocus();
                    telNum_ed.setSelection(telNum_ed.getText().length());
                    TDevice.showSoftKeyboard(telNum_ed);
                } else {
                    ToastManager.showToastInShortBottom(this, result.getMsg());
                }
                    break;
                case 101: // 注册返回结果
                    RegisterInfoBean result1 = RemoteObjectParser
                            .registerResult(commonListData);
                    // Codes "100" and "5" both go on to log in with the user name and password
                    // returned by the server; only "100" shows the success toast.
                    if (result1.getCode() != null
                            && result1.getCode().equals("100") || result1.getCode() != null
                            && result1.getCode().equals("5")) {
                        if(result1.getCode().equals("100")){
                            ToastManager.showToastInLongBottom(this, "注册成功,将自动登录。");
                        }
                        ProgressManager.showProgress(this, "正在登录");//这个地方是登录显示加载图标
                        NetRequestTools.sendLoginCommand(this,this,result1.getUserName(),result1.getPassword(),"");
                    }else{
                        // Without a code the server message is shown; otherwise PromptUtil's text
                        // for the numeric code is shown.
                        if (result1.getCode() == null) {
                            ToastManager.showToastInShortBottom(this, result1.getMsg());
                        } else {
                            ToastManager.showToastInShortBottom(this, PromptUtil.promptCode(Integer.parseInt(result1.getCode())));
                        }
                        findViewById(R.id.registerBtn).setEnabled(true);
                    }
                    break;
            case 102: // 登录返回结果
                System.out.println(commonListData);
                GolfPlayerBean player = RemoteObjectParser.loginResult(commonListData);
                // If any step here throws, the steps after it are skipped and the screen stays
                // open without a message.
                try {
                    final String token = player.getToken();
                    // The RongYun connection and the version update run off the main thread.
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                RongYunService.connectRongYun(token,RegisterActivity.this);
                                // 添加版本操作
                                NetRequestTools.updateAppVersion(SysApp.getInstance(), null);
                            } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                            }
                    }.start();
                    GotyeService.saveUserLogo(this, telNum_ed.getText().toString(), player.getLogo());
                    // The login is saved with the phone and password as typed in the fields, not
                    // with the values returned by the server.
                    GotyeService.saveUser(this, telNum_ed.getText().toString(), pwd_ed.getText().toString());
                    GotyeService.saveScoreType(this, player.getScoreType());
                    SysModel.setUserInfo(player);
                    GotyeService.getSingleInstance().getAddreesBook(this,
                            telNum_ed.getText().toString()); // 初始化通信录对象
                    SysApp.saveLoginInfo(player);
                    ProgressManager.closeProgress();
                    // 返回主页
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the register screen, so Back from the main screen does not
                    // return here.
                    finish();
                }catch (Exception e){

                }
                break;
            }
        }
    }

    /**
     * 微信登录
     * @param view
     */
    public void wxLoginClick(View view){
        // WeChat login requires the same terms consent as the register button.
        if(!mCheckBox.isChecked()){
            ToastManager.showToastInShortBottom(this,"请阅读并同意注册使用条款和隐私政策");
            return;
        }
        WXUtil.wxLogin(this);
    }

    /**
     * Only the two-argument callback is used by this screen; this variant returns 0.
     */
    @Override
    public int commonConectResult(String commonListData) {
        return 0;
    }

    @Override
    public int loginResultArrive(String serverInfo, Object userInfo) {
        return 0;
    }

    /**
     * Filled from the "city" dictionary in onCreate.
     */
    private ArrayList<DictionaryItem> citys;




    /**
     * Null until the getKey reply succeeds; getCheckCode reads it at tap time.
     */
    private String key;

    /**
     * Uses a separate SampleConnection, so this reply does not go through the activity's
     * request-type switch. On code "100" it takes the value of the first list entry. Any parse
     * failure is printed and leaves the key unchanged.
     */
    public void getKey(){
        NetRequestTools.getBasicStaticDataList(RegisterActivity.this, new SampleConnection(){
            @Override
            public void commonConectResult(String commonListData, int serverInt) {
                try{
                    JSONObject result = JSONObject.parseObject(commonListData);
                    if (!result.getString("code").equals("100"))
                        return ;
                    JSONArray arr = result.getJSONObject("data").getJSONArray("list");
                    key = arr.getJSONObject(0).getString("value");
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, "MSG_KEY");
    }
}
