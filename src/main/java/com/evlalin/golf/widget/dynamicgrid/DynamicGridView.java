/*
 * Lets the user rearrange grid items by dragging while edit mode is on. A touch-down on an item
 * snapshots it into a bitmap and hides the item. Each move draws the bitmap under the finger; when
 * the finger is over another item, the adapter moves the dragged item there and the drag follows
 * it to its new position. Lifting the finger ends the drag and shows every item again, and
 * layoutChildren keeps the dragged item's current slot hidden after each relayout.
 */
package com.evlalin.golf.widget.dynamicgrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose items can be dragged to new places while it is in edit mode: the item follows
 * the finger and the others make room. Listeners hear where the drag starts, each move, and the
 * drop.
 */
public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onActionDrop();
    }

    private boolean editMode;
    /**
     * Adapter position of the dragged item, or INVALID_POSITION when no drag is running; it
     * follows the item each time reorderItems moves it.
     */
    private int dragPosition = INVALID_POSITION;
    private Bitmap hover;
    private float hoverX, hoverY;
    /**
     * Where the finger grabbed the item, measured from the item's top-left corner.
     */
    private float touchOffsetX, touchOffsetY;
    private final Paint hoverPaint = new Paint();
    private OnDragListener onDragListener;
    private OnDropListener onDropListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An alpha of 200 out of 255 draws the dragged snapshot slightly see-through.
        hoverPaint.setAlpha(200);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseDynamicGridAdapter) {
            // The grid takes its column count from the adapter each time one is set.
            setNumColumns(((BaseDynamicGridAdapter) adapter).getColumnCount());
        }
    }

    public void setOnDragListener(OnDragListener listener) {
        this.onDragListener = listener;
    }

    public void setOnDropListener(OnDropListener listener) {
        this.onDropListener = listener;
    }

    public void startEditMode() {
        editMode = true;
    }

    public void stopEditMode() {
        editMode = false;
        // Leaving edit mode ends a running drag without calling the drop listener.
        endDrag();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In edit mode a touch-down on an item takes the whole gesture away from the item views,
        // so their own click handling does not run.
        if (editMode && ev.getAction() == MotionEvent.ACTION_DOWN
                && pointToPosition((int) ev.getX(), (int) ev.getY()) != INVALID_POSITION) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!editMode) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(pointToPosition(x, y), x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition != INVALID_POSITION) {
                    hoverX = x;
                    hoverY = y;
                    int target = pointToPosition(x, y);
                    if (target != INVALID_POSITION && target != dragPosition
                            && getAdapter() instanceof BaseDynamicGridAdapter) {
                        ((BaseDynamicGridAdapter) getAdapter()).reorderItems(dragPosition, target);
                        int old = dragPosition;
                        dragPosition = target;
                        if (onDragListener != null) {
                            onDragListener.onDragPositionsChanged(old, target);
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragPosition != INVALID_POSITION) {
                    endDrag();
                    if (onDropListener != null) {
                        onDropListener.onActionDrop();
                    }
                }
                break;
            default:
                break;
        }
        // In edit mode every touch is consumed, so the grid neither scrolls nor reports clicks.
        return true;
    }

    private void startDrag(int position, int x, int y) {
        if (position == INVALID_POSITION) {
            return;
        }
        View item = getChildAt(position - getFirstVisiblePosition());
        dragPosition = position;
        // A zero-size item gives no snapshot, but the drag still runs with nothing drawn under the
        // finger.
        if (item.getWidth() > 0 && item.getHeight() > 0) {
            hover = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
            item.draw(new Canvas(hover));
        }
        // Example: an item with left 100 touched at x 130 gives an offset of 30, so with the
        // finger at 250 the snapshot is drawn at 220.
        touchOffsetX = x - item.getLeft();
        touchOffsetY = y - item.getTop();
        hoverX = x;
        hoverY = y;
        item.setVisibility(View.INVISIBLE);
        if (onDragListener != null) {
            onDragListener.onDragStarted(position);
        }
        invalidate();
    }

    private void endDrag() {
        dragPosition = INVALID_POSITION;
        hover = null;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // the place of the dragged item stays empty while the item rides on the finger
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getFirstVisiblePosition() + i == dragPosition ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the snapshot on top of them.
        super.dispatchDraw(canvas);
        if (hover != null) {
            canvas.drawBitmap(hover, hoverX - touchOffsetX, hoverY - touchOffsetY, hoverPaint);
        }
    }
}
