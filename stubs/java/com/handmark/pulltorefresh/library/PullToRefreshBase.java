// Stand-in for PullToRefresh (handmark): a vertical container of one refreshable view; pulling it
// down at its top shows a header and, past the header's height, calls OnRefreshListener until
// onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** 下拉时露出的头部，由子类放进可刷新视图的顶部 */
	protected final TextView headerView;
	private final T refreshableView;
	private final int refreshHeight;
	private final int touchSlop;
	private OnRefreshListener<T> onRefreshListener;
	private boolean pullToRefreshEnabled = true;
	private boolean refreshing;
	private boolean dragging;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		// A plain text row with fixed Chinese texts, unlike the library's loading layout with its
		// arrow, spinner and resource labels.
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("下拉刷新");
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.onRefreshListener = listener;
	}

	public void setPullToRefreshEnabled(boolean enable) {
		this.pullToRefreshEnabled = enable;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Hides the header at once; the library scrolls it back smoothly.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		headerView.setText("下拉刷新");
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		if (lp != null) {
			// 1 像素而不是 0：列表对高度 0 的行按内容测量
			lp.height = Math.max(1, height);
			headerView.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullToRefreshEnabled && !refreshing
				&& ev.getY() - downY > touchSlop && !refreshableView.canScrollVertically(-1)) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}
		int distance = (int) Math.max(0, (ev.getY() - downY) / 2);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				headerView.setText(distance >= refreshHeight ? "松开刷新" : "下拉刷新");
				setHeaderHeight(distance);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (distance >= refreshHeight) {
					refreshing = true;
					headerView.setText("正在刷新...");
					setHeaderHeight(refreshHeight);
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh(this);
					}
				} else {
					setHeaderHeight(0);
				}
				return true;
		}
		return true;
	}
}
