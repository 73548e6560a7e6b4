/*
 * Draws the adapter's items in rows around a centre band and turns them by touch. A drag feeds
 * doScroll directly. A fling, scrollItems or justify starts the shared Scroller, and the animator
 * runnable passes each frame's change in position to doScroll. doScroll keeps the part of a row
 * not yet crossed in scrollingOffset and moves currentItem by whole rows, which fires the changing
 * listeners. When motion ends, justify animates to the nearest row, and only then are the
 * scrolling listeners told that the scroll has finished.
 */
package com.evlalin.golf.view.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: the items of a WheelAdapter, the current one in the middle between two lines.
 * Dragging or flinging scrolls it; when it stops it settles on the nearest item. Listeners hear
 * every change of the current item and the start and end of each scroll.
 */
public class WheelView extends View {

    /** Item text size in px. */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    /**
     * Index of the item drawn in the middle; setAdapter and setCurrentItem keep it inside the
     * adapter's range.
     */
    private int currentItem;
    /**
     * Rows requested when the height is not fixed; drawing also covers one extra row above and one
     * below.
     */
    private int visibleItems = 5;
    private boolean isCyclic;
    private String label;

    /** How far the items are moved down from their rest position, in px. */
    private int scrollingOffset;
    /**
     * True from the first movement until the wheel has settled; it makes start and finish be
     * reported once per scroll.
     */
    private boolean isScrollingPerformed;
    /**
     * Marks the short settling scroll, so that its end finishes the scroll instead of starting yet
     * another settle.
     */
    private boolean justifying;
    /**
     * Scroller position at the previous animator frame; each frame applies only the difference.
     */
    private int lastScrollY;
    /**
     * Not final because scrollItems replaces it with one that uses a given interpolator.
     */
    private Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 sp in px; the row height is twice this value.
        TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        // Long press is off, so a finger held still keeps producing scroll events.
        gestureDetector.setIsLongpressEnabled(false);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffd0d0d0);
        linePaint.setStrokeWidth(2);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // the new list may be shorter
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        // A partial drag offset belongs to the old list, so it is dropped.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // On a cyclic wheel an index out of range wraps: with 12 items, -1 becomes 11 and 13
            // becomes 1. A wheel that is not cyclic ignores such an index.
            index = ((index % count) + count) % count;
        }
        // Listeners hear only real changes; setting the current index again is silent.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    protected int getItemHeight() {
        // With a scale factor of 3, the 16 sp text is 48 px and each row is 96 px.
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            itemPaint.setTextSize(TEXT_SIZE);
            // Without an exact width, the wheel asks for the longest item plus two characters,
            // measured with the width of "0". It assumes 4 characters when there is no adapter or
            // the adapter reports no length. AT_MOST caps the result at the offered size.
            int chars = adapter != null && adapter.getMaximumLength() > 0 ? adapter.getMaximumLength() : 4;
            int wanted = (int) (itemPaint.measureText("0") * (chars + 2));
            width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, 5 rows of 96 px ask for 480 px.
            int wanted = getItemHeight() * visibleItems;
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        itemPaint.setTextSize(TEXT_SIZE);
        int count = adapter.getItemsCount();
        // Draws one row beyond the visible ones on each side so that rows sliding in at the edges
        // appear: 5 visible rows give half 3 and rows -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // scrollingOffset shifts every row the same way; a 30 px drag draws the middle row 30
            // px below the centre.
            float y = centerY + i * itemHeight + scrollingOffset;
            // the farther from the middle, the paler
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            // Only the middle row at rest is black. The other rows are grey, with alpha falling
            // from 255 at the centre to 51 at the edge.
            itemPaint.setColor(i == 0 && scrollingOffset == 0 ? Color.BLACK : Color.argb((int) (255 * (1 - distance * 0.8f)), 0x55, 0x55, 0x55));
            // Subtracting half of descent plus ascent, where ascent is negative, centres the text
            // vertically on y.
            canvas.drawText(text, getWidth() / 2f, y - (itemPaint.descent() + itemPaint.ascent()) / 2, itemPaint);
            if (i == 0 && label != null && label.length() > 0) {
                // The label follows the middle item only: its centre lies one label width past the
                // item's right edge, which leaves a gap of half a label width.
                canvas.drawText(label, getWidth() / 2f + itemPaint.measureText(text) / 2 + itemPaint.measureText(label),
                        y - (itemPaint.descent() + itemPaint.ascent()) / 2, itemPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even while the wheel is disabled or has no adapter, so they never
        // reach views behind it.
        if (!isEnabled() || adapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a parent, such as a scroll view, from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // When the detector did not take the up as a fling, the wheel snaps to the nearest row.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch during an animated scroll stops it where it is and keeps the scrolling
            // state, so the next drag continues from the current offset.
            if (isScrollingPerformed) {
                scroller.forceFinished(true);
                removeCallbacks(animator);
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the old position minus the new one, so its negative is the finger's
            // downward movement in px.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            justifying = false;
            // The fling runs along y from 0 with bounds that are nearly unlimited; the animator
            // feeds its changes of position to doScroll.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
            startAnimation();
            return true;
        }
    };

    /**
     * Scrolls the items down by the given number of px (up when negative), taking the current item
     * along; a wheel that is not cyclic stops at its first and last items.
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero. With 96 px rows, an offset of 200 gives 2 steps,
        // so the item two above moves to the middle with 8 px left over; an offset of -200 moves
        // two items forward.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // At an end of a wheel that is not cyclic, the steps are cut to reach that end
            // exactly, and the rest stays in the offset.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset - steps * itemHeight;
        // Pulling further past the first or last item is dropped, so the wheel cannot drift beyond
        // its ends.
        if (!isCyclic && ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0))) {
            offset = 0;
        }
        scrollingOffset = offset;
        // A jump of several rows in one call is reported as a single change.
        setCurrentItem(pos);
        invalidate();
    }

    /**
     * Turns the wheel down by the given number of items over the given time, paced by the
     * interpolator, so that it ends with an item right in the middle.
     */
    protected void scrollItems(int items, int time, Interpolator interpolator) {
        // The current offset is subtracted so the wheel ends exactly on a row: 2 items of 96 px
        // with an offset of 10 scroll 182 px.
        int distance = items * getItemHeight() - scrollingOffset;
        scroller.forceFinished(true);
        // The new Scroller stays in use for later flings and settles.
        scroller = new Scroller(getContext(), interpolator);
        startScrolling();
        lastScrollY = 0;
        justifying = false;
        scroller.startScroll(0, 0, 0, distance, time);
        startAnimation();
    }

    private void justify() {
        int itemHeight = getItemHeight();
        int distance = -scrollingOffset;
        // Snaps to the nearest row. With 96 px rows, an offset of 30 scrolls back 30 px, while an
        // offset of 60 goes on 36 px to the next row; the same holds in the negative direction.
        if (scrollingOffset > itemHeight / 2) {
            distance = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2) {
            distance = -itemHeight - scrollingOffset;
        }
        // Already on a row: there is nothing to animate, so the scroll is reported finished at
        // once.
        if (distance == 0) {
            finishScrolling();
            return;
        }
        startScrolling();
        lastScrollY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, distance, 200);
        startAnimation();
    }

    private final Runnable animator = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset moves the scroller to the current time and returns false once it
            // has ended.
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            // Only the change since the last frame is passed on, because doScroll adds to the
            // offset.
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                justifying = false;
                scrollingOffset = 0;
                invalidate();
                finishScrolling();
            } else {
                // A fling or a scrollItems run has ended; settle next. After scrollItems the wheel
                // is already on a row, so justify finishes at once.
                justify();
            }
        }
    };

    private void startAnimation() {
        // Drops any pending frame so that only one animator chain runs.
        removeCallbacks(animator);
        postOnAnimation(animator);
    }

    private void startScrolling() {
        // Guarded, like finishScrolling, so that each scroll reports its start once, however often
        // this is called.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
