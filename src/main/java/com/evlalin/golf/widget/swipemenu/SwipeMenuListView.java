/*
 * Lets each list row slide left to uncover a row of menu buttons. setAdapter wraps the screen's
 * adapter in MenuAdapter, which puts every row view into a SwipeRow with its menu laid out just
 * past the right edge. Sliding uses the row's scrollX, from 0 (closed) to the menu's width (open).
 * onInterceptTouchEvent notes where a touch went down and takes the gesture once it turns clearly
 * sideways; onTouchEvent then moves the row and settles it open or closed on release. openRow is
 * shared by the touch code and the adapter and names the one open row; touching any other row
 * first closes it.
 */
package com.evlalin.golf.widget.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show their menu (made by the SwipeMenuCreator). A tap on a
 * menu button reports the row and the button; a tap on a row reports the row. One row is open at
 * a time.
 */
public class SwipeMenuListView extends ListView {

    public interface LWItemClick {
        void onItemClick(int position);
    }

    public interface OnMenuItemClickListener {
        /** Returning true keeps the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Distance a finger must move before the motion counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private SwipeRow touchedRow;
    private SwipeRow openRow;
    private float downX, downY;
    /**
     * The touched row's scroll at touch-down, so a drag that starts on an open row continues from
     * where the row stands.
     */
    private int downScrollX;
    private boolean dragging;
    /**
     * Set when a touch-down only closed another row; the rest of that gesture is then consumed
     * without effect.
     */
    private boolean swallow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnItemClick(final LWItemClick itemClick) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick.onItemClick(position);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each row view then comes back as a SwipeRow; a null adapter passes through unwrapped.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.smoothScrollTo(0);
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                swallow = false;
                int position = pointToPosition((int) downX, (int) downY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // Only rows built by MenuAdapter can slide; a touch between or outside rows leaves
                // touchedRow null.
                touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                downScrollX = touchedRow == null ? 0 : touchedRow.getScrollX();
                if (openRow != null && openRow != touchedRow) {
                    // a touch elsewhere only shuts the open menu
                    closeOpenRow();
                    swallow = true;
                    // Intercepting the down sends the whole gesture to onTouchEvent, where swallow
                    // makes it do nothing, so this touch neither clicks nor scrolls the list.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The gesture becomes a swipe only when it has moved more than touchSlop and more
                // sideways than up or down. Intercepting then sends the row's children a cancel.
                if (touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swallow) {
            return true;
        }
        // This path runs when the list already had the gesture, for example when no child took the
        // touch-down. The same test as in onInterceptTouchEvent starts the swipe here.
        if (!dragging && ev.getAction() == MotionEvent.ACTION_MOVE && touchedRow != null) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                dragging = true;
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                // A copy of the event set to ACTION_CANCEL ends the ListView's own press, scroll
                // and click handling for this gesture.
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int max = touchedRow.getMenuWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: down at x 300 on a closed row with a 200px menu. At x 180 the row
                // scrolls to 120; at x 100 or further left it stays at 200.
                int x = (int) (downScrollX + downX - ev.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(max, x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release opens the row only if it is past half the menu: with a 200px menu, 120
                // snaps open and 90 snaps shut. A row with no menu always shuts.
                if (max > 0 && touchedRow.getScrollX() > max / 2) {
                    touchedRow.smoothScrollTo(max);
                    openRow = touchedRow;
                } else {
                    touchedRow.smoothScrollTo(0);
                    if (openRow == touchedRow) {
                        openRow = null;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** A list row: the adapter's view, with the menu laid out past its right edge. */
    private static class SwipeRow extends ViewGroup {
        /**
         * Replaced through setContent when the wrapped adapter returns a different view for a
         * reused row.
         */
        View content;
        final LinearLayout menuView;
        /**
         * Adapter position the row shows now; getView updates it so menu clicks report the right
         * row.
         */
        int position;

        SwipeRow(Context context, View content, LinearLayout menuView) {
            super(context);
            this.content = content;
            this.menuView = menuView;
            addView(content);
            addView(menuView);
        }

        void setContent(View content) {
            removeView(this.content);
            this.content = content;
            addView(content, 0);
        }

        int getMenuWidth() {
            // Zero until the row has been measured, and also when the menu has no buttons.
            return menuView.getMeasuredWidth();
        }

        void smoothScrollTo(final int toX) {
            final int fromX = getScrollX();
            final long start = AnimationUtils.currentAnimationTimeMillis();
            postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    // Moves in a straight line over 200ms, one step per frame: going from 0 to
                    // 200, the step 50ms in puts the row at 50.
                    float t = Math.min(1f, (AnimationUtils.currentAnimationTimeMillis() - start) / 200f);
                    scrollTo((int) (fromX + (toX - fromX) * t), 0);
                    if (t < 1f) {
                        postOnAnimation(this);
                    }
                }
            });
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams params = content.getLayoutParams();
            // The content gets the list's width, and a fixed height only when its layout params
            // give one; otherwise it picks its own height.
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(widthMeasureSpec, heightSpec);
            // The menu takes the width its buttons ask for and exactly the content's height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            // The row is only as big as its content, so the menu lies outside the row and shows
            // only as the row scrolls.
            setMeasuredDimension(content.getMeasuredWidth(), content.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            // The menu starts at the content's right edge, so scrolling by its width uncovers it
            // exactly.
            menuView.layout(content.getMeasuredWidth(), 0, content.getMeasuredWidth() + menuView.getMeasuredWidth(),
                    content.getMeasuredHeight());
        }
    }

    /** Wraps the screen's adapter: each of its views goes into a SwipeRow with a fresh menu. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged, so a recycled SwipeRow holds content of the same
            // type for the wrapped adapter to reuse.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers register on the wrapped adapter, so its notifyDataSetChanged reaches the
            // list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view this adapter returns is a SwipeRow, and that is what the list hands back
            // as convertView.
            SwipeRow row = (SwipeRow) convertView;
            if (row == null) {
                row = new SwipeRow(getContext(), adapter.getView(position, null, parent), buildMenu());
            } else {
                // The old content is offered to the wrapped adapter for reuse.
                View content = adapter.getView(position, row.content, parent);
                if (content != row.content) {
                    row.setContent(content);
                }
                // A reused row now shows a new position, so it is reset to closed and no longer
                // counts as the open row.
                row.scrollTo(0, 0);
                if (openRow == row) {
                    openRow = null;
                }
            }
            row.position = position;
            return row;
        }

        private LinearLayout buildMenu() {
            // Each row gets its own SwipeMenu and buttons, built once when the row is created.
            final SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            final LinearLayout menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                ImageView button = new ImageView(getContext());
                button.setScaleType(ImageView.ScaleType.CENTER);
                button.setBackground(item.getBackground());
                if (item.getIcon() != 0) {
                    button.setImageResource(item.getIcon());
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is looked up at click time, so a recycled row reports its
                        // current position.
                        SwipeRow row = (SwipeRow) menuView.getParent();
                        // Without a listener the menu always closes after a tap.
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(row.position, menu, index);
                        if (!keepOpen) {
                            closeOpenRow();
                        }
                    }
                });
                // The button's width is the item's width in px, and its height fills the menu,
                // which is as tall as the row.
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            return menuView;
        }
    }
}
