/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper: a long press starts a drag,
 * each move reports adapter positions to an ItemTouchAdapter, and on release the item's alpha and
 * background are restored and an optional OnDragListener is told the drag finished. Swipe is
 * disabled here, so the swipe paths run only if a subclass turns it on. The background captured on
 * the first selection is reused for every item restored later.
 */
package com.evlalin.golf.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    private ItemTouchAdapter itemTouchAdapter;
    private Drawable background = null;
    /**
     * -1 marks that no fallback color has been chosen yet; onSelectedChanged sets it to
     * Color.TRANSPARENT when the first dragged item has no background.
     */
    private int bkcolor = -1;
    private OnDragListener onDragListener;

    public MyItemTouchCallback(ItemTouchAdapter itemTouchAdapter) {
        super();
        this.itemTouchAdapter = itemTouchAdapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * @param recyclerView：
     *            触发拖动的RecyclerView
     * @param viewHolder:
     *            发生拖动的Item对应的RecyclerView的Item
     * @return ：触发Item拖动的例如长按、手指移动方向之类的标志位通过makeMovementFlags()传递给系统。
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid items may move in all four directions; any other layout manager gets only up and
        // down. Swipe flags are 0 in both branches.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);


        } else {
            // 纵向列表只允许上下拖动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    /**
     * @param recyclerView：
     * @param viewHolder:     拖动的Item
     * @param target:     目标位置的Item
     * @return ：当Item被拖到新位置时回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            /* 得到当拖拽的viewHolder的Position */
        int fromPosition = viewHolder.getAdapterPosition();
            /* 拿到当前拖拽到的item的viewHolder */
        int toPosition = target.getAdapterPosition();


        // Returns true no matter what the adapter does, so ItemTouchHelper treats the dragged item
        // as now at toPosition; dragging row 2 over row 3 calls onMove(2, 3).
        itemTouchAdapter.onMove(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        itemTouchAdapter.onSwiped(position);
    }

    /**
     * @param c                 ：Canvas用来绘制一些阴影或者其他装饰性的东西，注意在这里绘制的时候如果你改变了Canvas的坐标系，在绘制完后如果有其他需要绘制的要是要保持原样的要恢复当前的画布
     * @param recyclerView      ：RecyclerView
     * @param viewHolder        ：拖动的Item
     * @param dX                ：X轴拖动的偏移量，主要区分防线，dx < 0向左，dx > 0向右
     * @param dY                ：Y轴拖动的偏移量，dy < 0向上，dy > 0向下
     * @param actionState       ：当前action
     * @param isCurrentlyActive ：如果当前被用户操作为true，反之为false
     */

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        // Only swipes get custom drawing; drag and idle states use the default translation.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // 左右滑动时改变Item的透明度
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            // Alpha falls linearly with horizontal offset: on a 400px-wide item, dX = -100 gives 1
            // - 100/400 = 0.75, and a full-width swipe reaches 0.
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                    isCurrentlyActive);
        }
    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Captures only once, on the first non-idle selection, because whichever field gets set
        // stays set; later items are restored with what the first item had.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && background == null && bkcolor == -1) {
            // 获取系统背景
            Drawable background = viewHolder.itemView.getBackground();
            if (background == null) {
                // 无系统背景时设置透明背景
                bkcolor = Color.TRANSPARENT;
            } else {
                this.background = background;
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1.0f);
        if (background != null) {
            viewHolder.itemView.setBackgroundDrawable(background);
        }
        if (bkcolor != -1) {
            viewHolder.itemView.setBackgroundColor(bkcolor);
        }
        // Runs after the alpha and background reset, whether or not onMove was called during the
        // drag.
        if (onDragListener != null) {
            onDragListener.onFinishDrag();
        }
    }


    public interface ItemTouchAdapter {
        void onMove(int fromPosition, int toPosition);

        void onSwiped(int position);
    }

    public interface OnDragListener {
        /**
         * 完成拖拽
         */
        void onFinishDrag();
    }

    /**
     * Returns this so the listener can be chained onto the constructor.
     */
    public MyItemTouchCallback setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
        return this;
    }
}
