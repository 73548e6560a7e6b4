/*
 * ItemTouchHelper callback for drag reordering with drop-to-delete. Moves are forwarded to the
 * callBack's onMove, and onChildDraw tracks whether the dragged item reaches the bottom strip and
 * reports the changes. clearView runs when the drag ends: it resets the listener and calls
 * onDelete if the item was released in the strip. inDeleteArea carries state between these
 * callbacks, so one instance serves one drag at a time.
 */
package com.evlalin.golf.util;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.inf.IRecyclerItemCallBack;

/**
 * 图片拖动排序，拖到屏幕底部的删除区（底部50dp）松手即删除。
 * 拖动开始、结束和进出删除区通过DragListener通知界面
 */
public class ItemCallbackHelper extends ItemTouchHelper.Callback {

    /**
     * Height of the bottom delete strip in dp, converted to pixels with the display density.
     */
    private static final int DELETE_AREA_DP = 50;

    private final IRecyclerItemCallBack callBack;
    private DragListener dragListener;
    private boolean inDeleteArea = false;

    public interface DragListener {
        /**
         * 进入（true）或离开（false）删除区
         */
        void deleteState(boolean isDelete);

        /**
         * 开始（true）或结束（false）拖动
         */
        void dragState(boolean isStart);
    }

    public ItemCallbackHelper(IRecyclerItemCallBack callBack) {
        this.callBack = callBack;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Lists drag only vertically and grids drag in all four directions. The swipe flags are 0.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        callBack.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the move happened, so the callBack has to
        // reorder the data and notify the adapter.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callBack.onSwipe(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag starts only when the caller invokes
        // ItemTouchHelper.startDrag.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start is reported here. The end is reported from clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            dragListener.dragState(true);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // Only frames of an active drag are checked, so the settle animation after release cannot
        // change the delete state.
        if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) {
            return;
        }
        int[] location = new int[2];
        viewHolder.itemView.getLocationOnScreen(location);
        int screenHeight = recyclerView.getResources().getDisplayMetrics().heightPixels;
        // With density 3 on a 2400-pixel-tall screen, deleteTop is 2400 - 150 = 2250. The item
        // counts as in the area once its bottom edge reaches that line.
        int deleteTop = screenHeight - (int) (DELETE_AREA_DP * recyclerView.getResources().getDisplayMetrics().density);
        boolean inArea = location[1] + viewHolder.itemView.getHeight() >= deleteTop;
        // The listener hears only transitions, not every frame.
        if (inArea != inDeleteArea) {
            inDeleteArea = inArea;
            if (dragListener != null) {
                dragListener.deleteState(inArea);
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragListener != null) {
            // The listener is reset before any delete, so the UI always leaves its drag state.
            dragListener.deleteState(false);
            dragListener.dragState(false);
        }
        if (inDeleteArea) {
            // The flag is cleared before onDelete so the next drag starts outside the area. A
            // holder already gone from the adapter reports NO_POSITION and is skipped.
            inDeleteArea = false;
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                callBack.onDelete(position);
            }
        }
    }
}
