/*
 * Keeps grid items in an ArrayList whose order is the grid's order. Every change made through its
 * methods calls notifyDataSetChanged so the grid lays out again. DynamicGridView reads the column
 * count from it and calls reorderItems while dragging.
 */
package com.evlalin.golf.widget.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a DynamicGridView: holds the items in their current order and the column count;
 * a drag in the grid moves an item to a new place.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    protected final List<Object> mItems = new ArrayList<Object>();
    private final int columnCount;

    protected BaseDynamicGridAdapter(Context context, int columnCount) {
        this.columnCount = columnCount;
    }

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this(context, columnCount);
        mItems.addAll(items);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void set(List<?> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void add(Object item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, Object item) {
        mItems.add(position, item);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        mItems.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made directly through it do not notify the grid.
     */
    @SuppressWarnings("rawtypes")
    public List getItems() {
        return mItems;
    }

    /** Moves the item at originalPosition to newPosition; the ones between close up. */
    public void reorderItems(int originalPosition, int newPosition) {
        // Example with [A, B, C, D]: reorderItems(0, 2) removes A to get [B, C, D], then inserts
        // it at 2, giving [B, C, A, D]. A newPosition at or past the end does nothing.
        if (newPosition < getCount()) {
            mItems.add(newPosition, mItems.remove(originalPosition));
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the item moves.
        return position;
    }
}
