/*
 * Dialog with one text field, prefilled from the name given to the constructor. OK compares the
 * edited text with that original and calls the OnOkListener only when the two differ, then closes;
 * cancel just closes.
 */
package com.evlalin.golf.function.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlalin.golf.R;

/**
 * 输入名称的对话框（标题由调用者设置），名称有改动时点确定回调back
 */
public class CommonNameDialog extends Dialog implements View.OnClickListener {
	EditText nameEdt;
	/**
	 * Original value kept for the change check. The comparison is exact and untrimmed, so an added
	 * trailing space counts as a change, and a null name makes every OK report back.
	 */
	String name;

	OnOkListener onOkListener;

	/**
	 * Must be set before the user can press OK with a changed name, because back is called without
	 * a null check.
	 */
	public void setOnOkListener(OnOkListener listener){
		this.onOkListener = listener;
	}

	public CommonNameDialog(Context context, String name) {
		super(context);
		this.name = name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.modify_friend_memo_name_dialog);
		nameEdt = (EditText) findViewById(R.id.memo_name);
		nameEdt.setText(name);
		((Button) findViewById(R.id.dialog_button_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.dialog_button_cancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_button_ok:
				if(!nameEdt.getText().toString().equals(name)){
					onOkListener.back(nameEdt.getText().toString());
				}
				dismiss();
			break;
			case R.id.dialog_button_cancel:
				dismiss();
			break;
		}
	}

	public interface OnOkListener{
		void back(String name);
	}
}
