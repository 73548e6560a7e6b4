/*
 * Verifies the user by SMS before the payment password is reset. The phone number comes locked
 * from the "phoneNo" extra. The send-code label requests a code (result id 1223) and the confirm
 * button submits it for validation (id 1284), both ignored on fast double clicks. Replies arrive
 * in commonConectResult. A valid code opens PayPasswordActivity with flag 0 and finishes this
 * screen, and a sent code starts a one-second Handler countdown that blocks resending.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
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
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class FindPayPasswordActivity extends BaseActivity {
	private TextView mtvsendcode;
	private int recLen;
	private Button bindBtn;
	private EditText telNum_ed;//账户
	private EditText checkCode_ed;//验证码
	String userName;
	String passWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pay_password_layout);
		initViews();
	}

	private void initViews() {
		this.initTitle("忘记支付密码");
		mtvsendcode = (TextView) findViewById(R.id.mtvsendcode);
		mtvsendcode.setOnClickListener(this);
		telNum_ed = (EditText) findViewById(R.id.telNum_ed);
		String fromWhere = this.getIntent().getStringExtra("phoneNo");
		telNum_ed.setText(fromWhere);
		telNum_ed.setEnabled(false);
		checkCode_ed = (EditText) findViewById(R.id.checkCode_ed);
		bindBtn = (Button) findViewById(R.id.bindBtn);
		bindBtn.setOnClickListener(this);

	}

	public void getCheckCode() {
		NetRequestTools.getSmsSecurityCode(FindPayPasswordActivity.this, FindPayPasswordActivity.this,telNum_ed.getText().toString(),5, "46981");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bindBtn: {
			if (TextUtils.isEmpty(checkCode_ed.getText())) {
				ToastManager.showToastInShortBottom(
						FindPayPasswordActivity.this,
						"请输入短信验证码");
			} else {
				if(!CommonTool.isFastDoubleClick()) {
					// The button is disabled before the request so a second tap cannot resubmit;
					// every failure path for request 1284 re-enables it.
					bindBtn.setEnabled(false);
					NetRequestTools.resetPayPasswordValidate(FindPayPasswordActivity.this, FindPayPasswordActivity.this, telNum_ed.getText().toString(),checkCode_ed.getText().toString(),5);
				}
			}
			break;
		}
		case R.id.mtvsendcode: {
			if(!CommonTool.isFastDoubleClick()) {
				this.getCheckCode();
			}
			break;
		}
		}
	}

	@Override
	public void commonConectResult(String result, int requestId) {
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(FindPayPasswordActivity.this,
					"请求失败,请检查网络连接");
			// Only the validation request disabled a control, so only that request needs
			// re-enabling after a network failure.
			if (requestId == 1284) {
				bindBtn.setEnabled(true);
			}
		} else {
			switch (requestId) {
				// sms security code request
				case 1223:
					JSONObject object = JSONObject.parseObject(result);
					// Success is judged by flag "1" alone; any other flag shows nothing and starts
					// no countdown.
					if("1".equals(object.getString("flag"))) {
						ToastManager.showToastInShortBottom(FindPayPasswordActivity.this,
								"短信密码已发送,请注意查收。");
						// Starts at 60 and the handler decrements before displaying, so the first
						// label reads 59 and the label unlocks after 60 ticks.
						recLen = 60;
						Message message = handler.obtainMessage(1);
						handler.sendMessageDelayed(message, 1000);
						checkCode_ed.requestFocus();
						TDevice.showSoftKeyboard(checkCode_ed);
					}
					break;
				// sms code validation
				case 1284:
					JSONObject json = JSONObject.parseObject(result);
					// Both code "100" and flag "1" are required. Code "100" with another flag
					// means a wrong SMS code, and any other code just re-enables the button
					// silently.
					if("100".equals(json.getString("code"))) {
						if("1".equals(json.getString("flag"))) {
							ToastManager.showToastInShortBottom(FindPayPasswordActivity.this,
									"验证通过，请设置您的新支付密码。");
							Intent intent = new Intent(this, PayPasswordActivity.class);
							intent.putExtra("flag",0);
							startActivity(intent);
							this.finish();
						} else {
							ToastManager.showToastInShortBottom(FindPayPasswordActivity.this,
									"短信验证码不正确。");
							bindBtn.setEnabled(true);
						}
					} else {
						bindBtn.setEnabled(true);
					}

					break;

			}
		}
	}

	/**
	 * Same self-renewing one-second countdown, ending with the label restored in green_text.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				recLen--;
				mtvsendcode.setText( recLen
						+ "秒后可重发");
				if (recLen > 0) {
					mtvsendcode.setEnabled(false);
					mtvsendcode.setTextColor(Color.parseColor("#939393"));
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
}
