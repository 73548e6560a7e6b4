/*
 * Pairs horizontal scroll views. Whenever this view moves, its partner is scrolled to the same x.
 * If the partner links back, its own onScrollChanged repeats the call, and the repeat stops
 * because the positions already match. A flag lets touches pass through without scrolling.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that takes a partner along: a table body and its header scroll together.
 * Scrolling by hand can be turned off.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private SyncHorizontalScrollView partner;
    private boolean canScroll = true;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(SyncHorizontalScrollView partner) {
        this.partner = partner;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Checking getScrollX breaks the loop when two views are each other's partner.
        if (partner != null && partner.getScrollX() != l) {
            partner.scrollTo(l, t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is off, touches are not consumed, so views underneath can still get them.
        return canScroll && super.onTouchEvent(ev);
    }
}
