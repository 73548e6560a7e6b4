/*
 * Small centered notice dialog that shows a warning message and a URL line. It closes through its
 * confirm button, the back key, or a touch outside. Callers fill in the text with setWarmText and
 * setUrl after construction.
 */
package com.evlalin.golf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evlalin.golf.R;

public class WarmingDialog extends Dialog {
	
	private TextView confirm;
	private TextView urlTv;
	private TextView warmTv;
	private String url;
	public WarmingDialog(Context context) {
		this(context,R.style.dialogStyle);
	}
	
	public void setWarmText(String text){
		warmTv.setText(text);
	}
	
	public void setUrl(String url){
		this.url = url;
		urlTv.setText(url);
	}
	
	
	/**
	 * The views are bound here, so setWarmText and setUrl can be called before show().
	 */
	public WarmingDialog(Context context, int theme) {
		super(context, theme);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		View view = getLayoutInflater().inflate(R.layout.dialog_warming_layout, null);
		urlTv = (TextView) view.findViewById(R.id.urlTv);
		confirm = (TextView)view.findViewById(R.id.confirm);
		warmTv = (TextView)view.findViewById(R.id.warmText);
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		this.setContentView(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用 
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值 
		// The window is 260 pixels narrower than the display. For example, a 1080-pixel-wide
		// screen gives an 820-pixel-wide dialog.
		p.width = d.getWidth()-260; // 宽度设置为屏幕宽度减去260
		getWindow().setAttributes(p); // 设置生效
	}
	
}
