/*
 * Collects a nickname, an optional phone number and a sex for a tourist, registers it anonymously
 * under the signed-in user's name, and returns the result to the calling screen. addTourist
 * validates the form, fills the shared bean, shows a progress dialog and sends the request.
 * commonConectResult closes the dialog and, for request type 144, stamps the bean with the
 * server's code. It then adds the bean to finallylist and finishes with result code 1004, carrying
 * the list as "tourists". The radio listener keeps sex in step with the checked button.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.UUID;

public class AddTouristActivity extends BaseActivity implements IConnection ,View.OnClickListener {
	
	private RadioGroup tabRadioGroup;

	private EditText nickName;

	private EditText phoneNo;
	
	/**
	 * Sent back as the "tourists" extra; the bean is added only when the response code is 100, 5
	 * or 26.
	 */
	private ArrayList<TouristBean> finallylist = new ArrayList<TouristBean>();

	/**
	 * 0 while the first radio button is checked, 1 for any other button.
	 */
	private int sex;

	/**
	 * A single bean reused by every addTourist call, which overwrites its phone, name and sex each
	 * time.
	 */
	private TouristBean bean = new TouristBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtourist_layout);
		initViews();
	}
	
	private void initViews() {
		initTitle("手动添加");
		tabRadioGroup = (RadioGroup)findViewById(R.id.radiogroup);
		nickName = (EditText)findViewById(R.id.nickName);
		phoneNo = (EditText)findViewById(R.id.phoneNo);
		tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
		// Checking the first button fires the listener, so sex starts at 0 to match the visible
		// selection.
		RadioButton userRandomKingBtn = (RadioButton) tabRadioGroup.getChildAt(0);
		userRandomKingBtn.setChecked(true);
	}
	
	/**
	 * Takes a View, so it can serve as a click handler; it stops early when validateForm fails.
	 */
	public void addTourist(View view) {
		if (!validateForm()) {
			return;
		}
		// A blank phone is replaced by a random UUID string, so the request always carries a phone
		// value.
		if(TextUtils.isEmpty(phoneNo.getText())){
			UUID uuid=UUID.randomUUID();
	        bean.setPhone(uuid.toString());
		}else{
			bean.setPhone(phoneNo.getText().toString());
		}
		bean.setName(nickName.getText().toString());
		bean.setSex(sex);
		ProgressManager.showProgress(this,"添加游客");
		NetRequestTools.anonymousRegister(this, this, SysModel.getUserInfo().getUserName(),bean);
	}
	
	private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			RadioButton usersBtn = (RadioButton) group.findViewById(checkedId);
			// The position of the checked button in the group decides sex: index 0 gives 0, any
			// other index gives 1.
			int tabId = group.indexOfChild(usersBtn);
			if (tabId == 0) {
				sex = 0;
			} else {
				sex = 1;
			}

		}
	}

	private boolean validateForm() {
		if (TextUtils.isEmpty(nickName.getText())) {
			ToastManager.showToastInShortBottom(this, "请输入游客昵称");
			return false;
		}
		// Rejects a phone number equal to the signed-in user's name, so the user cannot add
		// themselves as a tourist.
		if(SysModel.getUserInfo().getUserName().equals(phoneNo.getText().toString())){
			ToastManager.showToastInShortBottom(this, "游客不能添加自己");
			return false;
		}
		return true;

	}

	@Override
	public void commonConectResult(String stringResult, int requestType) {
		ProgressManager.closeProgress();
		// An empty result means the request failed; only a toast is shown and the screen stays
		// open.
		if (stringResult.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			JSONObject jsonObj = JSONObject.parseObject(stringResult);
			if (requestType == 144) {	
				// Codes 100, 5 and 26 each set the bean's status; 5 and 26 also take nickName and
				// logo from the response.
				if (jsonObj.getString("code").equals("100")) {		
					bean.setStatus(100);
					finallylist.add(bean);
				}
				if (jsonObj.getString("code").equals("5")) {
					bean.setStatus(5);
					bean.setName(jsonObj.getString("nickName"));
					bean.setLogo(jsonObj.getString("logo"));
					finallylist.add(bean);
				}
				if (jsonObj.getString("code").equals("26")) {
					bean.setStatus(26);
					bean.setName(jsonObj.getString("nickName"));
					bean.setLogo(jsonObj.getString("logo"));
					finallylist.add(bean);
				}
				// Runs for every type-144 response, so a code other than 100, 5 or 26 returns an
				// empty list.
				Intent intent = new Intent();
				intent.putExtra("tourists", finallylist);
				setResult(1004, intent);
				finish();
				
			}
		}

	}
}
