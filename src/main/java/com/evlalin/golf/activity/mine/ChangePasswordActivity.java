/*
 * Lets the user change the password. The fields are checked locally, and the MD5 of the typed old
 * password is compared with the stored user record. The new password is then sent through
 * NetRequestTools. When action 1089 returns code "100", the MD5 of the new password is saved
 * locally and the screen closes.
 */
package com.evlalin.golf.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.MD5;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * Implements IConnection so that NetRequestTools can report results back through
 * commonConectResult.
 */
public class ChangePasswordActivity extends BaseActivity implements IConnection {
    EditText oldPassword,password;
    Button surebtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initView();
    }

    public void initView() {
        initTitle("修改密码");
        oldPassword = (EditText) findViewById(R.id.oldPassword);
        password = (EditText) findViewById(R.id.password);
        surebtn = (Button) findViewById(R.id.surebtn);
        surebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()){
                    // Passes the new password text exactly as typed.
                    NetRequestTools.changePassword(ChangePasswordActivity.this, ChangePasswordActivity.this, password.getText().toString());
                }
            }
        });
    }

    /**
     * 检查数据
     */
    public boolean checkData(){
        if (TextUtils.isEmpty(oldPassword.getText())){
            ToastManager.showToastInShortBottom(this,"请输入原密码");
            return false;
        }
        if (TextUtils.isEmpty(password.getText())){
            ToastManager.showToastInShortBottom(this,"请输入新密码");
            return false;
        }
        // Runs after the empty checks, so MD5 is never applied to empty input. Element 1 of the
        // stored user is the value that saveUser writes as the MD5 of the password.
        if (!MD5.encode(oldPassword.getText().toString()).equals(GotyeService.getUser(this)[1])){
            ToastManager.showToastInShortBottom(this,"原密码不正确");
            return false;
        }
        // Counts characters, so "abc12" (5) is rejected and "abc123" (6) passes.
        int length = password.getText().length();
        if (length<6){
            ToastManager.showToastInShortBottom(this,"密码长度至少是6");
            return false;
        }
        return true;
    }

    @Override
    public void commonConectResult(String message, int action) {
        ProgressManager.closeProgress();
        // An empty response is treated as a network failure.
        if (message.equals("")) {
            ToastManager.showToastInLongBottom(this,"请求失败,请检查网络连接");
        } else {
            if (action == 1089){//修改密码
                JSONObject obj = JSONObject.parseObject(message);
                String code = obj.getString("code");
                // Only code "100" is acted on; other codes show nothing.
                if (code.equals("100")){
                    ToastManager.showToastInShortBottom(this, "密码修改成功");
                    // Storing the new hash makes the next old-password check compare against it.
                    GotyeService.saveUser(ChangePasswordActivity.this, SysModel.getUserInfo().getUserName(), MD5.encode(password.getText().toString()));
                    finish();
                }
            }
        }
    }

    /**
     * The other IConnection callbacks do nothing here and return 0.
     */
    @Override
    public int commonConectResult(String action) {
        return 0;
    }

    @Override
    public int loginResultArrive(String message, Object obj) {
        return 0;
    }
}
