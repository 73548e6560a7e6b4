/*
 * Lays out every adapter item in one row, each measured at its own width, and scrolls by shifting
 * the children rather than scrolling the view. A gesture detector fed from dispatchTouchEvent
 * turns drags into scrollItems calls. Flings go to a Scroller that flinger steps each frame. Taps
 * are matched to a child by its hit rect. Adapter changes set dataChanged and request a layout,
 * and onLayout then rebuilds all children from the adapter.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows stand side by side: drag or fling it sideways; a tap on an item reports it to
 * the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /** How far the items are scrolled to the left, in px. */
    private int offset;
    /**
     * Total measured width of all items, set in onLayout. Together with the view width it bounds
     * offset.
     */
    private int contentWidth;
    private boolean dataChanged = true;
    /**
     * Set once a drag starts and cleared on each new down. onInterceptTouchEvent reads it.
     */
    private boolean dragging;
    private final Scroller scroller;
    private final GestureDetector detector;
    /**
     * One view per position, handed back to the adapter as convertView, so each position keeps its
     * view across rebuilds.
     */
    private final List<View> views = new ArrayList<View>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling in progress.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragging = true;
                scrollItems((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling runs on offset with the velocity negated, because a rightward fling
                // reveals earlier items. It is bounded by 0 and maxOffset().
                scroller.fling(offset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
                postOnAnimation(flinger);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // Children are added in adapter order, so the child index is the adapter
                        // position.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private final Runnable flinger = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                // Scrolls by the change since the last frame and reposts itself until the scroller
                // finishes.
                scrollItems(scroller.getCurrX() - offset);
                postOnAnimation(this);
            }
        }
    };

    private int maxOffset() {
        // For example, items 900 px wide in a 600 px view give 300. If the items fit, it gives 0.
        return Math.max(0, contentWidth - getWidth());
    }

    private void scrollItems(int dx) {
        // The new offset is clamped to [0, maxOffset()], so moved can be smaller than dx, or zero
        // at an end. For example, offset 250, dx 100 and max 300 move the children 50 px left.
        int newOffset = Math.max(0, Math.min(maxOffset(), offset + dx));
        int moved = newOffset - offset;
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(-moved);
        }
        invalidate();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the left with no reused views, and onChanged forces a full
        // rebuild at the next layout.
        offset = 0;
        views.clear();
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // A child's left is measured from the visible start, so scrolling by it brings that
            // item to the left edge, clamped at the end.
            scrollItems(getChildAt(position).getLeft());
        }
    }

    private View obtainView(int position) {
        // Reuse is by position, not by view type: the view last made for this position is handed
        // back.
        View view = adapter.getView(position, position < views.size() ? views.get(position) : null, this);
        if (position < views.size()) {
            views.set(position, view);
        } else {
            views.add(view);
        }
        return view;
    }

    private void measureItem(View child, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // An exact width in the item's layout params is kept. Otherwise the item takes the width
        // it asks for.
        int widthSpec = params != null && params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightMeasureSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a loose height, the first item's natural height decides the height of the row.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View first = obtainView(0);
            measureItem(first, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), resolveSize(first.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds only when the data or the bounds changed. A null adapter just clears any stale
        // children.
        if (adapter == null || (!dataChanged && !changed)) {
            if (adapter == null && getChildCount() > 0) {
                removeAllViewsInLayout();
                invalidate();
            }
            return;
        }
        dataChanged = false;
        removeAllViewsInLayout();
        int heightSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);
        contentWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = obtainView(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT), true);
            measureItem(child, heightSpec);
            contentWidth += child.getMeasuredWidth();
        }
        // Shrinks the offset when the content got narrower, so no blank space shows at the right
        // end.
        offset = Math.min(offset, maxOffset());
        int x = -offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = false;
        }
        // The detector sees every event before the children. The event counts as handled if either
        // the detector or a child consumed it.
        boolean handled = detector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // once the finger drags, the items no longer get the touch
        return dragging;
    }
}
