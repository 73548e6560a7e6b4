// Stand-in for AndroidPicker's LinkagePicker: a dialog with a cancel / title / ok bar over a
// LinkageWheelLayout; ok tells the OnLinkagePickedListener the picked values and closes.
// Subclasses hook in through onInit (before the views exist) and initData (after).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkagePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

public class LinkagePicker extends Dialog implements DialogInterface.OnDismissListener {

	protected final Activity activity;
	protected View contentView;
	protected TextView cancelView;
	protected TextView titleView;
	protected TextView okView;
	protected LinkageWheelLayout wheelLayout;
	private OnLinkagePickedListener onLinkagePickedListener;
	private int width = ViewGroup.LayoutParams.MATCH_PARENT;
	private int gravity = Gravity.CENTER;

	public LinkagePicker(Activity activity, int themeResId) {
		super(activity, themeResId);
		this.activity = activity;
		setOnDismissListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		onInit(savedInstanceState);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(activity);
		cancelView = new TextView(activity);
		titleView = new TextView(activity);
		okView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER);
		int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
		for (TextView v : new TextView[] { cancelView, titleView, okView }) {
			v.setPadding(pad, pad, pad, pad);
		}
		bar.addView(cancelView);
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(okView);
		wheelLayout = new LinkageWheelLayout(activity);
		root.addView(bar);
		root.addView(wheelLayout);
		contentView = root;
		setContentView(root);
		cancelView.setOnClickListener(v -> dismiss());
		okView.setOnClickListener(v -> {
			if (onLinkagePickedListener != null) {
				onLinkagePickedListener.onLinkagePicked(wheelLayout.getSelectedValue(0), wheelLayout.getSelectedValue(1),
						wheelLayout.getSelectedValue(2));
			}
			dismiss();
		});
		initData();
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(gravity);
	}

	/** 创建视图之前调用 */
	public void onInit(Bundle savedInstanceState) {
	}

	/** 视图创建之后调用，子类在此设置文字和数据 */
	protected void initData() {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

	public void setOnLinkagePickedListener(OnLinkagePickedListener listener) {
		this.onLinkagePickedListener = listener;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setBackgroundColor(int color) {
		if (contentView != null) {
			contentView.setBackgroundColor(color);
		}
	}
}
