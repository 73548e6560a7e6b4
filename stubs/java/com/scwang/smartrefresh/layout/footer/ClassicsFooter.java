// Stand-in for SmartRefreshLayout 1.0's ClassicsFooter: the pull-up footer, a title that follows the
// load-more state.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * This stub is a single centered TextView; the library's ClassicsFooter is a layout with arrow and
 * progress icons beside the title.
 */
public class ClassicsFooter extends TextView {

	public ClassicsFooter(Context context) {
		this(context, null);
	}

	public ClassicsFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		setPadding(0, pad, 0, pad);
		setText("上拉加载更多");
	}

	/** 由 SmartRefreshLayout 调用：0 上拉中，1 可释放，2 加载中，3 加载完成 */
	public void onStateChanged(int state) {
		String[] texts = { "上拉加载更多", "释放立即加载", "正在加载...", "加载完成" };
		setText(texts[state]);
	}
}
