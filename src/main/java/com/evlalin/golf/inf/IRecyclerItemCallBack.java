/*
 * Callbacks reporting swipe, move and delete gestures by list position.
 */
package com.evlalin.golf.inf;

public interface IRecyclerItemCallBack {
     void onSwipe(int position);
     void onMove(int from, int to);
     void onDelete(int position);
}
