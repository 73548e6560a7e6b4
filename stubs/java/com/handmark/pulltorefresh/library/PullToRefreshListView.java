// Stand-in for PullToRefresh (handmark): a ListView whose first row (position 0) is the pull
// header; calls OnLastItemVisibleListener each time the last row scrolls into view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener onLastItemVisibleListener;
	private AbsListView.OnScrollListener onScrollListener;
	private boolean lastItemVisible;
	private int lastTotal;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
				// Fires from onScroll as soon as the last row shows, so a short list fires on its
				// first layout and again whenever the adapter grows while the end stays in view;
				// the library fires only when scrolling comes to rest near the end.
				if (visible && (!lastItemVisible || totalItemCount != lastTotal) && onLastItemVisibleListener != null) {
					onLastItemVisibleListener.onLastItemVisible();
				}
				lastItemVisible = visible;
				lastTotal = totalItemCount;
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
		listView.addHeaderView(headerView, null, false);
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		this.onLastItemVisibleListener = listener;
	}
}
