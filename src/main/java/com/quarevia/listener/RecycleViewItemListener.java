/*
 * Position-based click and long-click callbacks for list items, where the long-click callback
 * returns a boolean.
 */
package com.quarevia.listener;

/**
 * Item的之间的事件回调
 */
public interface RecycleViewItemListener {
    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
