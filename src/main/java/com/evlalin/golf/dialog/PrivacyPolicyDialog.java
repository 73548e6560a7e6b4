/*
 * Shows a modal consent dialog whose text holds two tappable bracketed titles, each opening
 * CommonBrowserActivityForYs with a url and a title extra. Back presses and outside touches cannot
 * close it, so its two buttons are the only way out. Agreeing stores flag 1 through GotyeService
 * and dismisses the dialog, while refusing ends the whole process. onCreate later sets the window
 * width to the screen width less 60 pixels.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivityForYs;
import com.evlalin.golf.service.GotyeService;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
	/**
	 * Kept so the span click handlers and the agree button can start activities and save the flag
	 * after construction.
	 */
	private Context mContext;

	private PrivacyPolicyDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
		// Together with the next line, this blocks back-key and outside-touch dismissal, forcing a
		// choice between the two buttons.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		View contentView = getLayoutInflater().inflate(R.layout.v2_dialog_privacy, null);
		contentView.findViewById(R.id.sureBtn).setOnClickListener(this);
		contentView.findViewById(R.id.cannelBtn).setOnClickListener(this);
		TextView textView = (TextView) contentView.findViewById(R.id.content);

		String content = "在您使用高球玩伴APP前，请您认真阅读并了解《用户协议》和《隐私政策》，点击同意即表示您已阅读并同意全部条款。";
		SpannableString spannableString = new SpannableString(content);
		// Offsets 22 to 28 (end exclusive) cover the six characters from the first opening bracket
		// through its closing bracket, so the whole bracketed title is tappable.
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(mContext, CommonBrowserActivityForYs.class);
				intent.putExtra("url", "https://www.golf-app.example/golf/match/xieyi.html");
				intent.putExtra("title", "用户协议");
				mContext.startActivity(intent);

			}
			@Override
			public void updateDrawState(TextPaint ds) {
				//设置文字颜色
				ds.setColor(Color.parseColor("#289AFE"));
				// 去掉下划线
				ds.setUnderlineText(false);
			}
		},22,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Offsets 29 to 35 cover the six characters of the second bracketed title, and the joining
		// character at 28 stays plain; if the content string changes, both offset pairs must be
		// recounted.
		spannableString.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(mContext, CommonBrowserActivityForYs.class);
				intent.putExtra("url", "https://www.golf-app.example/golf/match/statement.html");
				intent.putExtra("title", "隐私政策");
				mContext.startActivity(intent);

			}
			@Override
			public void updateDrawState(TextPaint ds) {
				//设置文字颜色
				ds.setColor(Color.parseColor("#289AFE"));
				// 去掉下划线
				ds.setUnderlineText(false);
			}
		},29,35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		// Without LinkMovementMethod the TextView would draw the spans but never pass taps to
		// their onClick.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		setTitle("");
		setContentView(contentView);
	}

	public PrivacyPolicyDialog(Context context) {
		this(context, R.style.UpdateDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		// d.getWidth() is in pixels, so on a 1080-pixel-wide screen the dialog is 1020 pixels
		// wide.
		lp.width = d.getWidth() - 60; // 宽度设置为屏幕宽度减60
		lp.alpha = 1.0f;//透明度
		lp.dimAmount = 0.6f; //变暗
		this.getWindow().setAttributes(lp);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.cannelBtn) {
			// Refusing exits the process with status 1 rather than only closing the dialog.
			System.exit(1);
		} else if (id == R.id.sureBtn) {
			// The flag is written before dismiss, so the agreement is recorded by the time the
			// dialog closes.
			GotyeService.setPrivacyDialogFlag(mContext, 1);
			dismiss();

		}
	}
}
