/*
 * Turns raw touch events on a view into direction-specific scroll callbacks. onTouch feeds each
 * event to a GestureDetector that uses this object as its listener. The detector then calls
 * onScroll, which sorts the drag into left, right, up or down once it passes the slop. Horizontal
 * drags go to onScrollX and vertical ones to onScrollY. An up event triggers onTouchEnd after the
 * detector has seen it. The ignore flag turns off only the scroll callbacks.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class SimpleDetector extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private final GestureDetector mDetector;
    private final int mSlop;
    private boolean mIgnore;
    private SCROLL_DIREC mScrollDirection=SCROLL_DIREC.SCROLL_IDLE;

    public SimpleDetector(Context context) {
        mDetector = new GestureDetector(context, this);
        mSlop = getSlop(context);
    }

    public boolean isIgnore() {
        return mIgnore;
    }

    public void setIgnore(boolean pIgnore) {
        this.mIgnore = pIgnore;
    }

    @SuppressWarnings("deprecation")
    protected int getSlop(Context context) {
        // Below API 8 this is the static, unscaled touch slop doubled. Otherwise it is the paging
        // slop scaled for screen density.
        return Build.VERSION.SDK_INT < 8 ? ViewConfiguration.getTouchSlop() * 2 : ViewConfiguration
                .get(context).getScaledPagingTouchSlop();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mIgnore) {
            return false;
        }
        // Each test uses the total distance from the down event e1, not the per-step distance.
        // Horizontal is tested first, so a drag of 40px right and 40px down with a slop of 16
        // counts as SCROLL_RIGHT.
        if ((e2.getX() - e1.getX()) > mSlop) {
        	mScrollDirection=SCROLL_DIREC.SCROLL_RIGHT;
        } else if ((e1.getX() - e2.getX()) > mSlop) {
            mScrollDirection=SCROLL_DIREC.SCROLL_LEFT;
        } else if ((e2.getY() - e1.getY()) > mSlop) {
            mScrollDirection=SCROLL_DIREC.SCROLL_DOWN;
        } else if ((e1.getY() - e2.getY()) > mSlop) {
            mScrollDirection=SCROLL_DIREC.SCROLL_UP;
        }
        // When no axis passes the slop, the stored direction stays unchanged. A gesture that has
        // not yet left the idle state gets neither callback.
        if ((mScrollDirection == SCROLL_DIREC.SCROLL_RIGHT) || (mScrollDirection == SCROLL_DIREC.SCROLL_LEFT) ) {
        	this.onScrollX(e1, e2, distanceX, distanceY);
        } 
        if ((mScrollDirection == SCROLL_DIREC.SCROLL_DOWN) || (mScrollDirection == SCROLL_DIREC.SCROLL_UP) ) {
        	this.onScrollY(e1, e2, distanceX, distanceY);
        }

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mDetector.onTouchEvent(event);
        if (MotionEvent.ACTION_UP == event.getAction()) {
            onTouchEnd();
        }
        // Returning true claims the gesture, so the view keeps getting the move and up events the
        // detector needs.
        return true;
    }

    public abstract void onScrollX(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    public abstract void onScrollY(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    public abstract void onTouchEnd();
}
