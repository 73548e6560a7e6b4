/*
 * Refund request screen for an event fee. The launcher passes the player name, the application id
 * and the fee as string extras. Submitting requires a chosen reason radio button, opens a progress
 * dialog and calls ballsApplyerRefund with this activity as the callback. commonConectResult
 * closes that dialog and either finishes the screen on code "100" or shows the server's msg.
 */
package com.evlalin.golf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * 报名费退款申请：已支付报名费的球员取消报名时填写退款原因和说明，提交 ballsApplyerRefund。
 */
public class EventFeeRebackActivity extends BaseActivity {
    private String playerName;
    private String ballsApplyId;
    private RadioGroup reasons;
    private EditText memo;

    /**
     * All three values travel as strings. The fee is only shown in the label and is never sent
     * with the request.
     */
    public static void startEventFeeRebackActivity(Context context, String playerName, String ballsApplyId, String fee) {
        Intent intent = new Intent(context, EventFeeRebackActivity.class);
        intent.putExtra("playerName", playerName);
        intent.putExtra("ballsApplyId", ballsApplyId);
        intent.putExtra("fee", fee);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_fee_reback);
        initTitle("申请退款");
        playerName = getIntent().getStringExtra("playerName");
        ballsApplyId = getIntent().getStringExtra("ballsApplyId");
        ((TextView) findViewById(R.id.fee)).setText("退款金额：" + getIntent().getStringExtra("fee") + "元");
        reasons = (RadioGroup) findViewById(R.id.reasons);
        memo = (EditText) findViewById(R.id.memo);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.submit) {
            return;
        }
        // When no button is checked, getCheckedRadioButtonId returns -1 and findViewById(-1) gives
        // null, so the null check below catches the case where no reason is chosen.
        RadioButton reason = (RadioButton) findViewById(reasons.getCheckedRadioButtonId());
        if (reason == null) {
            ToastManager.showToastInShortBottom(this, "请选择退款原因");
            return;
        }
        ProgressManager.showProgress(this, "");
        // The reason is sent as the button's visible text, and the memo may be an empty string.
        NetRequestTools.ballsApplyerRefund(this, this, playerName, ballsApplyId,
                memo.getText().toString(), reason.getText().toString());
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // An empty or null result is treated as a network failure. The progress dialog is already
        // closed at this point.
        if (TextUtils.isEmpty(result)) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        JSONObject json = JSONObject.parseObject(result);
        // Only code "100" counts as success. Any other code shows msg and keeps the screen open so
        // the user can submit again. requestCode is not checked.
        if ("100".equals(json.getString("code"))) {
            ToastManager.showToastInShortBottom(this, "退款申请已提交，请等待发起人审核");
            finish();
        } else {
            ToastManager.showToastInShortBottom(this, json.getString("msg"));
        }
    }
}
