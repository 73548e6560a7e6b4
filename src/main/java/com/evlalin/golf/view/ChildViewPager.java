/*
 * Extends the switchable pager with a check in dispatchTouchEvent that tells the parent whether it
 * may intercept the current gesture, based on the gesture's direction since the finger went down.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager that sits inside another scrolling parent: while it can swipe, a sideways drag stays with
 * it and the parent does not take the touch.
 */
public class ChildViewPager extends ControlScrollViewPager {

    private float downX, downY;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // On down the parent is always blocked. After that it stays blocked while the drag is at
        // least as wide as it is tall, so a mainly vertical drag can be taken by the parent. With
        // swiping off, this pager leaves the parent's intercepting alone.
        if (scrollable && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(ev.getAction() == MotionEvent.ACTION_DOWN
                    || Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY));
        }
        return super.dispatchTouchEvent(ev);
    }
}
