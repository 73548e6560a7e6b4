// Stand-in for SmartRefreshLayout 1.0: a container of one content view with a pull-down header
// (a ClassicsHeader unless the layout gives one) and a pull-up footer (a ClassicsFooter unless
// given). Pulling the header past its height starts a refresh (OnRefreshListener), pulling the
// footer up past its height, once an OnLoadmoreListener is set, starts a load; finishRefresh /
// finishLoadmore close them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Dragging works only through touch interception; unlike the library's layout, there is no
 * nested-scrolling parent support, so a nested-scrolling child's own scroll never pulls the
 * header.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

	private ClassicsHeader header;
	private View content;
	private ClassicsFooter footer;
	private OnRefreshListener refreshListener;
	private OnLoadmoreListener loadmoreListener;
	private boolean enableRefresh = true;
	private boolean refreshing;
	private boolean loading;
	/** 拖动距离：正数拉出头部，负数拉出底部 */
	private int dragOffset;
	private float downY;
	private boolean dragging;
	private final int touchSlop;

	public SmartRefreshLayout(Context context) {
		this(context, null);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setup();
	}

	/** 认出头部、内容和底部；没有给出的头部和底部用默认的 */
	private void setup() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only ClassicsHeader and ClassicsFooter children are recognized as header and footer,
			// while the library accepts any RefreshHeader or RefreshFooter view; any other child
			// becomes content here.
			if (child instanceof ClassicsHeader && header == null) {
				header = (ClassicsHeader) child;
			} else if (child instanceof ClassicsFooter && footer == null) {
				footer = (ClassicsFooter) child;
			} else if (content == null) {
				content = child;
			}
		}
		if (header == null) {
			header = new ClassicsHeader(getContext());
			addView(header);
		}
		if (footer == null) {
			footer = new ClassicsFooter(getContext());
			addView(footer);
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (content == null && header != null && child != header && child != footer) {
			content = child;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (header == null) {
			setup();
		}
		int w = 0;
		int h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			if (child == content) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();
				w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			}
		}
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions snap straight to the new offset on each layout; the library animates the
		// header and footer into place and back.
		int offset = refreshing ? headerHeight() : loading ? -footerHeight() : dragOffset;
		int top = getPaddingTop();
		int bottom = b - t - getPaddingBottom();
		if (content != null) {
			place(content, top + offset);
		}
		place(header, top + offset - headerHeight());
		place(footer, bottom + offset);
	}

	private void place(View child, int top) {
		LayoutParams lp = (LayoutParams) child.getLayoutParams();
		int left = getPaddingLeft() + lp.leftMargin;
		top += lp.topMargin;
		child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
	}

	private int headerHeight() {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		return header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
	}

	private int footerHeight() {
		return footer.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading && content != null) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
				dragging = true;
			} else if (dy < -touchSlop && loadmoreListener != null && !content.canScrollVertically(1)) {
				dragging = true;
			}
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return !refreshing && !loading;
			case MotionEvent.ACTION_MOVE:
				int dy = (int) ((ev.getY() - downY) / 2);
				if (dy > 0 && !enableRefresh || dy < 0 && loadmoreListener == null) {
					dy = 0;
				}
				dragOffset = dy;
				if (dy > 0) {
					header.onStateChanged(dy >= headerHeight() ? 1 : 0);
				} else if (dy < 0) {
					footer.onStateChanged(-dy >= footerHeight() ? 1 : 0);
				}
				requestLayout();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int d = dragOffset;
				dragOffset = 0;
				dragging = false;
				if (d > 0 && d >= headerHeight()) {
					startRefresh();
				} else if (d < 0 && -d >= footerHeight()) {
					startLoadmore();
				}
				requestLayout();
				return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		header.onStateChanged(2);
		requestLayout();
		if (refreshListener != null) {
			refreshListener.onRefresh(this);
		}
	}

	private void startLoadmore() {
		loading = true;
		footer.onStateChanged(2);
		requestLayout();
		if (loadmoreListener != null) {
			loadmoreListener.onLoadmore(this);
		}
	}

	@Override
	public SmartRefreshLayout finishRefresh() {
		if (refreshing) {
			refreshing = false;
			header.onStateChanged(3);
			requestLayout();
		}
		return this;
	}

	@Override
	public SmartRefreshLayout finishLoadmore() {
		if (loading) {
			loading = false;
			footer.onStateChanged(3);
			requestLayout();
		}
		return this;
	}

	/** 显示头部并刷新（在消息队列中执行，监听器可在之后设置） */
	@Override
	public boolean autoRefresh() {
		if (refreshing || loading || !enableRefresh) {
			return false;
		}
		post(new Runnable() {
			@Override
			public void run() {
				if (!refreshing && !loading) {
					startRefresh();
				}
			}
		});
		return true;
	}

	@Override
	public boolean isRefreshing() {
		return refreshing;
	}

	@Override
	public boolean isLoading() {
		return loading;
	}

	@Override
	public SmartRefreshLayout setEnableRefresh(boolean enable) {
		this.enableRefresh = enable;
		return this;
	}

	@Override
	public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
		return this;
	}

	@Override
	public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
		this.loadmoreListener = listener;
		return this;
	}

	@Override
	public View getRefreshHeader() {
		if (header == null) {
			setup();
		}
		return header;
	}

	@Override
	public View getRefreshFooter() {
		if (footer == null) {
			setup();
		}
		return footer;
	}

	@Override
	public ViewGroup getLayout() {
		return this;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}
}
