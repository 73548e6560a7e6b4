/*
 * A titled dialog for renaming a team, built on the friend memo layout. OK calls OnOkListener.back
 * only when the text differs from the name it was given, then always dismisses; Cancel only
 * dismisses.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evlalin.golf.R;

public class ModifyTeamNameDialog extends Dialog implements View.OnClickListener {
	Context context;
	Button cancelBtn,okBtn;	
	EditText memoNameEdt;
	/**
	 * Null under the theme constructor; since equals(null) is always false, any text including an
	 * empty field then counts as a change.
	 */
	String memoName=null;

	OnOkListener onOkListener;


	public void setOnOkListener(OnOkListener listener){
		this.onOkListener = listener;
	}

	public ModifyTeamNameDialog(Context context,String memoName) {
		super(context);
		this.memoName = memoName;
		this.context = context;
	}

	public ModifyTeamNameDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // The team dialog reuses the friend memo layout, so both dialogs share its view ids.
	    setContentView(R.layout.modify_friend_memo_name_dialog);
	    setTitle("修改球队名称");
		init();
	}

	private void init(){
		memoNameEdt = (EditText) findViewById(R.id.memo_name);
		memoNameEdt.setText(memoName);

		okBtn = (Button)findViewById(R.id.dialog_button_ok);
		cancelBtn = (Button)findViewById(R.id.dialog_button_cancel);
		okBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_button_ok:
				if(!memoNameEdt.getText().toString().equals(memoName)){
					// No null check here, so setOnOkListener must come before the user confirms an
					// edited name.
					onOkListener.back(memoNameEdt.getText().toString());
				}
				dismiss();
			break;
			case R.id.dialog_button_cancel:
				dismiss();
			break;
		}
	}
	public interface OnOkListener{
		void back(String memoName);
	}
}
