// Stand-in for SmartRefreshLayout 1.0: what a refresh listener may do with the layout that called it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

	RefreshLayout finishRefresh();

	RefreshLayout finishLoadmore();

	boolean autoRefresh();

	boolean isRefreshing();

	boolean isLoading();

	RefreshLayout setEnableRefresh(boolean enable);

	RefreshLayout setOnRefreshListener(OnRefreshListener listener);

	RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

	/** 头部视图（默认是 ClassicsHeader） */
	View getRefreshHeader();

	/** 底部视图（默认是 ClassicsFooter） */
	View getRefreshFooter();

	ViewGroup getLayout();
}
