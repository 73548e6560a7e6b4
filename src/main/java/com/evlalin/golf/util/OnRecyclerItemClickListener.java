/*
 * Turns raw touches on a RecyclerView into per-item callbacks by feeding every event to a
 * GestureDetectorCompat. Its listener finds the child view under the gesture and passes that
 * child's ViewHolder to onItemClick, onLongClick or onStartDrag. Those three methods are empty
 * here, so a subclass supplies the behavior.
 */
package com.evlalin.golf.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }


    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so the RecyclerView keeps scrolling and item
        // views keep their own clicks while the detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {


        //长按 選中Item
        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childView);
                onLongClick(childViewHolder);
            }
        }

        //手指滑动
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Uses the down event e1, so the reported item is where the scroll began; this fires
            // on every scroll step, so onStartDrag can be called many times in one gesture.
            View childView = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
            if (childView != null) {
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childView);
                onStartDrag(childViewHolder);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childView);
                onItemClick(childViewHolder);
            }
            return false;
        }


    }


    public void onStartDrag(RecyclerView.ViewHolder childViewHolder) {

    }

    public void onItemClick(RecyclerView.ViewHolder childViewHolder) {
    }


    public void onLongClick(RecyclerView.ViewHolder childViewHolder) {
    }
}
