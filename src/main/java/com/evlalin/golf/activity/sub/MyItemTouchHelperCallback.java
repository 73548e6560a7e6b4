package com.evlalin.golf.activity.sub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.adapter.BallsGroupExtAdatperV2;

/**
 * 监听RecyclerView拖拽的回调，不支持侧滑
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final BallsGroupExtAdatperV2 adapter;
    private int fromPos;
    private int toPos;

    public MyItemTouchHelperCallback(BallsGroupExtAdatperV2 adapter) {
        this.adapter = adapter;
    }

    /**
     * 设定拖拽类型有上下左右等
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Title and clear rows return 0 and cannot be dragged. All other rows can be dragged in
        // four directions and never swiped.
        if (viewHolder instanceof BallsGroupExtAdatperV2.TitleViewHolder || viewHolder instanceof BallsGroupExtAdatperV2.ClearViewHolder) {
            return 0;
        } else {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;//允许上下左右拖动。
            int swipeFlags = 0;//不允许侧滑
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    /**
     * 拖拽改变时回调此方法
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Only the positions are recorded here, and the data is moved once when the drag ends.
        // Returning true keeps the drag going.
        fromPos = viewHolder.getAdapterPosition();
        toPos = target.getAdapterPosition();
        return true;
    }

    /**
     * 不支持侧滑
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    @Override
    public void onSelectedChanged(@Nullable final RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // On release, the move is applied only when the target row has view type 3; a drop on any
        // other type is discarded. fromPos and toPos are cleared when a drag starts, so a release
        // without a new onMove moves nothing.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            fromPos = -1;
            toPos = -1;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE && toPos != -1 && adapter.getItemViewType(toPos) == 3) {
            // 拖拽结束后，在数据上移动元素
            adapter.onItemMove(fromPos, toPos);
        }
    }

}
