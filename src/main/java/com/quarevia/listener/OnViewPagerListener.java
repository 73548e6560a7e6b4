/*
 * Callbacks that hand a paging view's page view to the listener on release and on selection.
 */
package com.quarevia.listener;

import android.view.View;

public interface OnViewPagerListener {
    //释放或选中布局调用的方法
    void onPageRelease(View view);

    void onPageSelected(View view);
}
