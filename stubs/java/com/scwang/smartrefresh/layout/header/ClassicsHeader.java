// Stand-in for SmartRefreshLayout 1.0's ClassicsHeader: the pull-down header, a title that follows
// the refresh state and, when enabled, the last update time in the given format.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This stub has only two stacked TextViews; the library's ClassicsHeader also shows arrow and
 * progress icons.
 */
public class ClassicsHeader extends LinearLayout {

	private final TextView title;
	private final TextView lastTime;
	private DateFormat timeFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);
	private Date lastUpdateTime;
	private boolean enableLastTime = true;

	public ClassicsHeader(Context context) {
		this(context, null);
	}

	public ClassicsHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setPadding(0, pad, 0, pad);
		title = new TextView(context);
		title.setText("下拉可以刷新");
		lastTime = new TextView(context);
		lastTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		lastTime.setVisibility(View.GONE);
		addView(title);
		addView(lastTime);
	}

	public ClassicsHeader setTimeFormat(DateFormat format) {
		this.timeFormat = format;
		showTime();
		return this;
	}

	public ClassicsHeader setLastUpdateTime(Date time) {
		this.lastUpdateTime = time;
		showTime();
		return this;
	}

	public ClassicsHeader setEnableLastTime(boolean enable) {
		this.enableLastTime = enable;
		showTime();
		return this;
	}

	/** 由 SmartRefreshLayout 调用：0 下拉中，1 可释放，2 刷新中，3 刷新完成 */
	public void onStateChanged(int state) {
		String[] texts = { "下拉可以刷新", "释放立即刷新", "正在刷新...", "刷新完成" };
		title.setText(texts[state]);
		if (state == 3) {
			setLastUpdateTime(new Date());
		}
	}

	private void showTime() {
		boolean show = enableLastTime && lastUpdateTime != null;
		lastTime.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			lastTime.setText(timeFormat.format(lastUpdateTime));
		}
	}
}
