/*
 * Static helpers for views: one waits for the next layout pass before reading a view's height, and
 * the other changes visibility only when the new value differs from the current one.
 */
package com.evlalin.golf.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 视图的高度测量与显隐
 */
public class ViewUtils {

    public interface OnViewHeightCalculatedListener {
        void onViewHeightCalculated(int height);
    }

    /**
     * 视图完成布局后回调它的高度
     */
    public static void getViewHeight(final View view, final OnViewHeightCalculatedListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the callback fire once, on the first layout
                // pass after the call; later layouts report nothing.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onViewHeightCalculated(view.getHeight());
            }
        });
    }

    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, and a value equal to the current one is not set again.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
