/*
 * Catches the IndexOutOfBoundsException that a layout pass throws when the adapter has fewer items
 * than the rows being laid out, prints it, and lets that pass end.
 */
package com.evlalin.golf.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for lists whose data is replaced while a layout is pending: a layout that
 * finds the adapter shorter than the rows it knew is dropped instead of crashing; the next one
 * shows the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception stops here, so the list does not crash, and the next layout pass
            // starts over from the current adapter.
            e.printStackTrace();
        }
    }
}
