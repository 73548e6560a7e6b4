/*
 * A bottom-anchored, full-width sheet that inflates the record_tips layout when first created;
 * RecordDialog shows it as soon as it is built.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evlalin.golf.R;

public class RecordTipsDialog extends Dialog {

	private Context mContext;

	public RecordTipsDialog(Context context) {
		super(context, R.style.dialog_bottom_lucency);
		mContext = context;
	}

	/**
	 * This constructor leaves mContext null, unlike the other two.
	 */
	protected RecordTipsDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private RecordTipsDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutInflater().inflate(R.layout.record_tips, null));
		Window window = this.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager m = getWindow().getWindowManager();
		// Clearing the decor padding, together with the full-width setting below, lets the content
		// reach the screen edges.
		this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		lp.width = d.getWidth(); // 宽度设置为屏幕
		this.getWindow().setAttributes(lp);
	}

}
