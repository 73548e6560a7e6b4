/*
 * Called once for every new row, to fill that row's menu.
 */
package com.evlalin.golf.widget.swipemenu;

/**
 * Fills the swipe menu of each row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
