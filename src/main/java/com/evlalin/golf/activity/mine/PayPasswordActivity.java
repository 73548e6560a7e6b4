/*
 * Runs the pay-password flow on a single input field in up to three stages: verify the old
 * password, enter a new one, then confirm it. step holds the current stage. onCreate chooses the
 * first stage from the "flag" extra. onClick checks for six digits, then either moves to the next
 * stage locally or sends a request. commonConectResult handles the replies by request code (1273
 * verify, 1274 set) and either moves step back or finishes the activity.
 */
package com.evlalin.golf.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * 设置/修改支付密码（6 位数字）。flag 为 1（已设置）时先验证原密码，
 * 其他值（0、未设置）直接设置新密码；新密码输入两次，一致才提交。
 */
public class PayPasswordActivity extends BaseActivity {
    /**
     * Stage values stored in step. Only setStep changes them, so the tip text always matches the
     * current stage.
     */
    private static final int STEP_OLD = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    private int step;
    /**
     * Holds the first entry between STEP_NEW and STEP_CONFIRM; the confirmation is compared
     * against it.
     */
    private String newPassword;
    private TextView tips;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        // The extra may hold an Integer or a String, and String.valueOf makes both 1 and "1" count
        // as already set. Missing extras give "null", which leads to the plain set-password path.
        Object flag = getIntent().getExtras() == null ? null : getIntent().getExtras().get("flag");
        boolean isSet = "1".equals(String.valueOf(flag));
        initTitle(isSet ? "修改支付密码" : "设置支付密码");
        tips = (TextView) findViewById(R.id.tips);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.sure).setOnClickListener(this);
        setStep(isSet ? STEP_OLD : STEP_NEW);
    }

    /**
     * Clears the field on every stage change, so typed digits never carry over from one stage to
     * the next.
     */
    private void setStep(int step) {
        this.step = step;
        password.setText("");
        if (step == STEP_OLD) {
            tips.setText("请输入原支付密码，以验证身份");
        } else if (step == STEP_NEW) {
            tips.setText("请设置6位数字支付密码");
        } else {
            tips.setText("请再次输入支付密码");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.sure) {
            return;
        }
        String value = password.getText().toString();
        // matches needs the whole string to fit, so "12345", "1234567" and "12a456" are all
        // rejected before any request or stage change.
        if (!value.matches("\\d{6}")) {
            ToastManager.showToastInShortBottom(this, "请输入6位数字密码");
            return;
        }
        if (step == STEP_OLD) {
            NetRequestTools.verifyPassWord(this, this, value);
        } else if (step == STEP_NEW) {
            newPassword = value;
            setStep(STEP_CONFIRM);
        } else if (value.equals(newPassword)) {
            NetRequestTools.setPayPassWord(this, this, value);
        } else {
            ToastManager.showToastInShortBottom(this, "两次输入的密码不一致，请重新设置");
            setStep(STEP_NEW);
        }
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        // A reply code of "100" counts as success for both requests. Other request codes are
        // ignored after the progress dialog closes.
        JSONObject json = JSONObject.parseObject(result);
        boolean ok = "100".equals(json.getString("code"));
        if (requestCode == 1273) {// 验证原密码
            if (ok) {
                setStep(STEP_NEW);
            } else {
                ToastManager.showToastInShortBottom(this, "原支付密码不正确");
                // A wrong old password keeps the user on STEP_OLD with a cleared field, so they
                // can try again.
                setStep(STEP_OLD);
            }
        } else if (requestCode == 1274) {// 设置新密码
            if (ok) {
                ToastManager.showToastInShortBottom(this, "支付密码设置成功");
                finish();
            } else {
                ToastManager.showToastInShortBottom(this, json.getString("msg") == null ? "支付密码设置失败" : json.getString("msg"));
                // Shows the server's msg when there is one. It then restarts at STEP_NEW, not
                // STEP_OLD, because the old password was already verified.
                setStep(STEP_NEW);
            }
        }
    }
}
