// Stand-in for SmartRefreshLayout 1.0: called when the user pulls the footer up past its height.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
	void onLoadmore(RefreshLayout refreshlayout);
}
