/*
 * Dialog for manually adding a player: it collects a required nickname, an optional mobile number
 * and a sex choice, then on confirm validates them and hands an AddTouristBean to the
 * OnAddTouristListener. The themed constructor inflates and wires every view, and the layout goes
 * into CommonDialog's content container through its setContentView override. After a successful
 * confirm the inputs are reset and the dialog is dismissed, so the same instance can be shown
 * again for the next player.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.AddTouristBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.ToastManager;

import java.util.UUID;

public class AddTouristDialog extends CommonDialog {

	private EditText touristName; 
	private EditText touristPhone;
	private TextView cancel;
	private TextView confirm;
	private RadioButton touristMale;
	private RadioButton touristFemale;
	private RadioGroup mGroup;
	private TextView remindText;
	/**
	 * Sex code put in the bean: "0" for the first radio button, "1" for the second. It starts at
	 * "0", and the reset after each confirm checks the first button, which brings it back to "0".
	 */
	private String sex = "0";
	private OnAddTouristListener mListener;
	private LinearLayout mLayout;
	public void setAddTouristListener(OnAddTouristListener listener){
		this.mListener = listener;
	}
	
	public AddTouristDialog(final Context context) {
		this(context, R.style.dialogStyle);
	}

	/**
	 * Only CommonDialog's init runs on this path; none of this dialog's views or listeners are set
	 * up.
	 */
	protected AddTouristDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public AddTouristDialog(Context context, int themeResId) {
		super(context, themeResId);
		// Overrides the setCancelable(false) made in CommonDialog.init, so the back key and
		// outside touches close this dialog.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		LayoutInflater yInflater = getLayoutInflater();
		View yView=yInflater.inflate(R.layout.dialog_add_tourist_info, null);
		
		touristName = (EditText) yView.findViewById(R.id.tourist_name);
		touristPhone = (EditText) yView.findViewById(R.id.tourist_phone);
		mGroup = (RadioGroup) yView.findViewById(R.id.radioGroup1);
		cancel = (TextView) yView.findViewById(R.id.tourist_cancel);
		confirm = (TextView) yView.findViewById(R.id.tourist_confirm);
		touristMale = (RadioButton) yView.findViewById(R.id.tourist_male);
		touristFemale = (RadioButton) yView.findViewById(R.id.tourist_female);
		remindText = (TextView) yView.findViewById(R.id.remind_text);
		
		remindText.setText("不建议此种加人方式！理由如下：\n1.手动添加的球员，对方无法在历史成绩查看成绩 \n2.可以通过搜索非球友添加对方 \n3.推荐使用二维码添加球友");
		
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radioButton = (RadioButton)group.findViewById(checkedId);
				// Maps by position in the group, not by view id, so reordering the radio buttons
				// in the layout changes which code each one sends.
				int radioButtonId = group.indexOfChild(radioButton);
				if(radioButtonId == 0){//男
					sex = "0";
				}else if(radioButtonId == 1){//女
					sex = "1";
				}
			}
		});
		
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddTouristBean bean = new AddTouristBean();
				if(touristName.getText().toString().equals("")){
					ToastManager.showToastInShortBottom(context, "请填写球友姓名");
					return;
				}else{
					bean.setplayerNickName(touristName.getText().toString());
				}
				
				// With no phone, a random UUID fills playerName so each manual player still gets a
				// distinct name; a non-empty phone must pass CommonTool.isMobileNum, otherwise
				// confirm stops with a toast and nothing is sent.
				if(touristPhone.getText().toString().equals("")){
					bean.setplayerName(UUID.randomUUID().toString());
				}else{
					if(CommonTool.isMobileNum(touristPhone.getText().toString())){
						bean.setplayerName(touristPhone.getText().toString());
					}else{
						ToastManager.showToastInShortBottom(context, "请输入正确的手机号码");
						return;
					}
				}
				bean.setSex(sex);
				if(mListener != null){
					mListener.onAddTourist(bean);
				}
				// Clearing happens only after the listener has the bean; the early returns above
				// leave the typed values in place for correction.
				touristName.setText("");
				touristPhone.clearFocus();
				touristPhone.setText("");
				touristMale.setChecked(true);
				touristFemale.setChecked(false);
				dismiss();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(yView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = this.getWindow().getWindowManager();
	    Display d = wm.getDefaultDisplay();
	    android.view.WindowManager.LayoutParams p = this.getWindow().getAttributes();
	    // Width is the display width minus 60 pixels; for example, a 1080-pixel display gives a
	    // 1020-pixel dialog.
	    p.width = d.getWidth()-60;
	    this.getWindow().setAttributes(p);
	}
	
	public interface OnAddTouristListener{
		public void onAddTourist(AddTouristBean player);
	}
}
