/*
 * Shows the view_wx_share layout with a fixed title and stores the OnShareDialogListener passed to
 * the second constructor.
 */
package com.evlalin.golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evlalin.golf.R;

public class ShareDialog extends Dialog implements View.OnClickListener {


	public ShareDialog(Context context) {
		super(context);
	}

	private OnShareDialogListener sharemDialogListener;

	public ShareDialog(Context context,OnShareDialogListener onShareDialogListener) {
		super(context);
		sharemDialogListener = onShareDialogListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_wx_share);
		setTitle("请选择微信分享内容");
	
	}

	/**
	 * Sets this dialog as the click handler of the cancel and OK views; it looks them up in the
	 * content view, so it works only after onCreate has set the layout.
	 */
	public void initView() {
		findViewById(R.id.mTvCancel).setOnClickListener(this);
		findViewById(R.id.mTvOk).setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {

	}

	public interface OnShareDialogListener{
		void callBack(String code);
	}

}
