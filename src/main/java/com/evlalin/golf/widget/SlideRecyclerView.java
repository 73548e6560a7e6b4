/*
 * Intercepts horizontal drags on a row and scrolls that row's own content left, up to the width of
 * its last child. On release it snaps the row fully open or shut. It tracks the row under the
 * finger and the row left open. A down on another row closes the open one and swallows that touch.
 * Each snap runs its own Scroller, stepped on animation frames.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose rows slide left to show a menu (the row's last child, laid out past its right
 * edge, e.g. a delete button). One row is open at a time; a tap elsewhere or closeMenu() shuts it.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Movement below this distance does not yet count as a drag.
     */
    private final int touchSlop;
    private ViewGroup touchedItem;
    private ViewGroup openItem;
    /**
     * The down position decides the drag direction, and lastX gives the step between moves.
     */
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isShowMenu() {
        // The open row counts only while its content is actually scrolled.
        return openItem != null && openItem.getScrollX() != 0;
    }

    public void closeMenu() {
        if (openItem != null) {
            smoothScrollItem(openItem, 0);
            openItem = null;
        }
    }

    private int menuWidth(ViewGroup item) {
        // A row with one child has no menu, so it cannot slide.
        if (item.getChildCount() < 2) {
            return 0;
        }
        View menu = item.getChildAt(item.getChildCount() - 1);
        // Uses the laid-out width, so a menu that has not been laid out yet gives 0.
        return menu.getVisibility() == View.GONE ? 0 : menu.getWidth();
    }

    private ViewGroup findItem(float x, float y) {
        Rect rect = new Rect();
        // Searched from the top-most child down. Only ViewGroup rows can slide.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getHitRect(rect);
            if (child instanceof ViewGroup && rect.contains((int) x, (int) y)) {
                return (ViewGroup) child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                touchedItem = findItem(e.getX(), e.getY());
                if (openItem != null && openItem != touchedItem) {
                    // a touch on another row only shuts the open menu
                    closeMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // A drag claims the touch once it passes the slop and is more horizontal than
                // vertical, for example dx 30 and dy 10 with a slop of 16. Vertical drags stay
                // with the list.
                if (touchedItem != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || touchedItem == null) {
            return super.onTouchEvent(e);
        }
        int max = menuWidth(touchedItem);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left by d px scrolls the content d px further, clamped to [0,
                // max].
                int x = (int) (touchedItem.getScrollX() + lastX - e.getX());
                touchedItem.scrollTo(Math.max(0, Math.min(max, x)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                // Past half the menu width the row opens, otherwise it closes. With max 200, a
                // release at 120 snaps to 200, and a release at 90 snaps back to 0.
                if (max > 0 && touchedItem.getScrollX() > max / 2) {
                    smoothScrollItem(touchedItem, max);
                    openItem = touchedItem;
                } else {
                    smoothScrollItem(touchedItem, 0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void smoothScrollItem(final ViewGroup item, int toX) {
        // Each call gets its own Scroller, moving to toX over 200 ms on animation frames.
        final Scroller scroller = new Scroller(getContext());
        scroller.startScroll(item.getScrollX(), 0, toX - item.getScrollX(), 0, 200);
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    item.scrollTo(scroller.getCurrX(), 0);
                    postOnAnimation(this);
                }
            }
        });
    }
}
