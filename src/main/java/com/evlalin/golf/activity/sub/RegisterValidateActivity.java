/*
 * Shows a verification-code screen whose phone field is prefilled with the user name from the
 * stored register info, and receives network replies through the IConnection callbacks. A reply of
 * type 101 is parsed as a registration result. Success or an existing account then sends a login
 * request. The type 102 branch parses the login result. When login succeeds, it saves the user for
 * GotyeService, requests an app-version update, uploads the icon named by the "userIcon" intent
 * extra if that file exists, stores the player in SysModel and opens MainActivity flagged as a new
 * user.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.RegisterInfoBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.File;

public class RegisterValidateActivity extends BaseActivity implements IConnection{

    EditText vldCodeEt;
    EditText telNumEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_validate_layout);
        initViews();
    }

    private void initViews(){
        initTitle("填写验证码");
        vldCodeEt = findViewById(R.id.vldCode_ed);
        telNumEt = findViewById(R.id.telNum_ed);
        // Assumes SysModel already holds the register info when this screen opens.
        telNumEt.setText(SysModel.getSysRegisterInfo().getUserName());
    }

    public void nextStepBtnClicked(View view){
        String code = vldCodeEt.getText().toString();
        // The text is not trimmed, so only a truly empty field is rejected here.
        if(code.equals("")){
            ToastManager.showToastInShortBottom(this,"请输入验证码");
            return;
        }
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int type) {
        // The progress dialog is closed before any branching, so it is dismissed for empty, failed
        // and successful replies alike.
        ProgressManager.closeProgress();
        switch (type){
            case 101:
                // An empty result is treated as a network failure.
                if(result.equals(""))
                    ToastManager.showToastInLongBottom(this,"请求失败,请检查网络连接");
                else {
                    RegisterInfoBean info = RemoteObjectParser.registerResult(result);
                    // Codes "100" and "5" both go on to log in and differ only in the toast shown.
                    // Any other non-null code is shown as PromptUtil text, and Integer.parseInt
                    // throws if that code is not numeric. A null code shows nothing.
                    if(info.getCode() != null && info.getCode().equals("100") || (info.getCode() != null && info.getCode().equals("5"))){
                        if(info.getCode().equals("100"))
                            ToastManager.showToastInLongBottom(this,"注册成功");
                        else
                            ToastManager.showToastInLongBottom(this,"用户已存在,自动登录");
                        ProgressManager.showProgress(RegisterValidateActivity.this, "正在登录");
                        // This activity is passed as the listener, and the 102 branch below parses
                        // a login result.
                        NetRequestTools.sendLoginCommand(RegisterValidateActivity.this,RegisterValidateActivity.this ,info.getUserName(),info.getPassword(), "");
                        startActivity(new Intent(this,RegisterValidateActivity.class));
                    }
                    else if(info.getCode() != null)
                        ToastManager.showToastInLong(this,PromptUtil.promptCode(Integer.parseInt(info.getCode())));
                }
                break;
            case 102:
                if(result.equals(""))
                    ToastManager.showToastInLongBottom(this,"请求失败,请检查网络连接");
                else {
                    GolfPlayerBean player = RemoteObjectParser.loginResult(result);
                    if(player.getCode() != null && player.getCode().equals("100")){
                        // The password saved comes from the stored register info, not from the
                        // login reply.
                        GotyeService.saveUser(this,player.getUserName(), SysModel.getSysRegisterInfo().getPassword());
                        //更新客户端信息
                        NetRequestTools.updateAppVersion(SysApp.getInstance(),null);
                        //上传本地logo;
                        try {
                            // Any exception in this block is caught and printed, so icon handling
                            // never stops the move to MainActivity. A missing "userIcon" extra
                            // makes replace throw and lands here as well.
                            String iconPath = getIntent().getStringExtra("userIcon");
                            iconPath = iconPath.replace("file:///","/mnt/");
                            if (iconPath != null || iconPath.length() > 0) {
                                File checkFile = new File(iconPath);
                                if (checkFile.exists()) {
                                    // Uploads with type 0 under the registered user name. The path
                                    // is stored as the local logo only in onSecusses, and upload
                                    // errors are ignored.
                                    ImageHelper.uploadImage(iconPath, 0,
                                            SysModel.getSysRegisterInfo().getUserName(), new ImageHelper.UploadImageListener() {
                                        @Override
                                        public void onSecusses(Object data) {
                                            // The path is read from the intent again and rewritten
                                            // the same way, because the outer local is not used
                                            // inside the listener.
                                            String localIconPath = getIntent().getStringExtra("userIcon");
                                            localIconPath = localIconPath.replace("file:///","/mnt/");
                                            ImageHelper.saveLocalLogo(0,
                                                    SysModel.getSysRegisterInfo().getUserName(), localIconPath);
                                        }

                                        @Override
                                        public void onError(Exception e, Object data) {
                                        }
                                    }, null);

                                } else {
                                    Log.i("pk", "文件不存在：" + iconPath);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String token = player.getToken();
                        new Thread() {//非UI线程
                            @Override
                            public void run() {
                            }
                        }.start();
                        // The player is stored before MainActivity starts, and "isNewUser" is set
                        // to true on its intent.
                        SysModel.setUserInfo(player);
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("isNewUser", true);
                        startActivity(intent);
                    }else if(player.getCode() != null)
                        ToastManager.showToastInLong(this, PromptUtil.promptCode(Integer.parseInt(player.getCode())));
                }
                break;
        }
    }

    @Override
    public int loginResultArrive(String result, Object user) {
        return 0;
    }
}
