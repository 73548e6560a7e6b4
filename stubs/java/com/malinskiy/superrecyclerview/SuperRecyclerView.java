// Stand-in for superrecyclerview (on androidx RecyclerView): a RecyclerView inside a
// SwipeRefreshLayout (enabled once a refresh listener is set), a progress view shown until the
// adapter is set, and a "more" progress view at the bottom shown while an OnMoreListener loads the
// next page (asked when no more than itemsBeforeMore items are left below the last visible one).
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SuperRecyclerView extends FrameLayout {

	private final SwipeRefreshLayout swipeToRefresh;
	private final RecyclerView recyclerView;
	private final ProgressBar progressView;
	private final ProgressBar moreProgressView;
	private OnMoreListener onMoreListener;
	private int itemsBeforeMore = 10;
	private boolean loadingMore;
	private RecyclerView.OnScrollListener externalOnScrollListener;

	public SuperRecyclerView(Context context) {
		this(context, null);
	}

	public SuperRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The library's XML attributes, such as its empty-view layout, are ignored here and there is
	 * no empty view; attrs reach only FrameLayout.
	 */
	public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		swipeToRefresh = new SwipeRefreshLayout(context);
		swipeToRefresh.setEnabled(false);
		recyclerView = new RecyclerView(context);
		swipeToRefresh.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		progressView = new ProgressBar(context);
		addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		moreProgressView = new ProgressBar(context);
		moreProgressView.setVisibility(View.GONE);
		addView(moreProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
				askMore();
				if (externalOnScrollListener != null) {
					externalOnScrollListener.onScrolled(rv, dx, dy);
				}
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
				if (externalOnScrollListener != null) {
					externalOnScrollListener.onScrollStateChanged(rv, newState);
				}
			}
		});
	}

	/** 剩余条目不多于阈值时显示底部进度并请求更多 */
	private void askMore() {
		RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
		if (onMoreListener == null || loadingMore || lm == null) {
			return;
		}
		int last = -1;
		if (lm instanceof LinearLayoutManager) {
			last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
		} else if (lm instanceof StaggeredGridLayoutManager) {
			for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
				last = Math.max(last, p);
			}
		}
		int total = lm.getItemCount();
		if (last >= 0 && total - last - 1 <= itemsBeforeMore) {
			loadingMore = true;
			moreProgressView.setVisibility(View.VISIBLE);
			onMoreListener.onMoreAsked(total, itemsBeforeMore, last);
		}
	}

	public void setupMoreListener(OnMoreListener onMoreListener, int max) {
		this.onMoreListener = onMoreListener;
		this.itemsBeforeMore = max;
		this.loadingMore = false;
	}

	public void removeMoreListener() {
		this.onMoreListener = null;
	}

	public void hideMoreProgress() {
		loadingMore = false;
		moreProgressView.setVisibility(View.GONE);
	}

	public void hideProgress() {
		progressView.setVisibility(View.GONE);
	}

	public View getProgressView() {
		return progressView;
	}

	public View getMoreProgressView() {
		return moreProgressView;
	}

	public SwipeRefreshLayout getSwipeToRefresh() {
		return swipeToRefresh;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
		swipeToRefresh.setEnabled(true);
		swipeToRefresh.setOnRefreshListener(listener);
	}

	public void setRefreshing(boolean refreshing) {
		swipeToRefresh.setRefreshing(refreshing);
	}

	/**
	 * Nothing here watches the adapter. The library's adapter observer hides both progress views,
	 * clears the loading-more flag and stops refreshing on every data change, so callers here must
	 * call hideMoreProgress() after each page or no further onMoreAsked comes.
	 */
	public void setAdapter(RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
		progressView.setVisibility(View.GONE);
		loadingMore = false;
	}

	public RecyclerView.Adapter getAdapter() {
		return recyclerView.getAdapter();
	}

	public void setLayoutManager(RecyclerView.LayoutManager manager) {
		recyclerView.setLayoutManager(manager);
	}

	public RecyclerView.LayoutManager getLayoutManager() {
		return recyclerView.getLayoutManager();
	}

	public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
		recyclerView.addItemDecoration(decoration);
	}

	public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
		recyclerView.removeItemDecoration(decoration);
	}

	public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
		this.externalOnScrollListener = listener;
	}

	@Override
	public boolean canScrollVertically(int direction) {
		return recyclerView.canScrollVertically(direction);
	}
}
