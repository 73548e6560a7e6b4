/*
 * Base RecyclerView adapter that keeps its items in an untyped List, _data, which subclasses read
 * directly when binding. setData and the add, remove and clear methods change the list and then
 * call notifyDataSetChanged so every row redraws, while setDataNoChanged swaps the list without
 * notifying. Stable ids are turned on, and each id equals its position.
 */
package com.evlalin.golf.fragment.matchdetail;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AnimalsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List _data = new ArrayList<>();

    public AnimalsAdapter() {
        // This runs in the constructor because RecyclerView refuses to change stable-id mode once
        // an observer is registered.
        setHasStableIds(true);
    }
    
    public Object getItem(int position) {
    	// A position at or past the end returns null instead of throwing.
    	if (_data.size() > position) {
    		return _data.get(position);
    	}
    	return null;
    }

    public void setData(List obj) {
      // The caller's list object itself is kept, so later edits to it show up here; passing null
      // makes getItemCount return 0.
      _data = obj;
      notifyDataSetChanged();
    }
    /**
     * 只替换数据，不刷新界面
     */
    public void setDataNoChanged(List obj) {
        _data = obj;
    }
    
    public List getData() {
    	if (_data==null)
    		_data = new ArrayList();
    	return _data;
      }

    public void addData(List obj) {
        if (_data == null) {
            _data = new ArrayList<>();
        }

        if (obj == null) {
            obj = new ArrayList<>();
        }

        _data.addAll(obj);
        notifyDataSetChanged();
    }

    public void addItem(Object obj) {
        if (_data == null) {
            _data = new ArrayList<>();
        }

        _data.add(obj);
        notifyDataSetChanged();
    }

    public void addItem(int position, Object obj) {
        if (_data == null) {
            _data = new ArrayList<>();
        }

        // List.add(int, Object) throws IndexOutOfBoundsException when position is greater than the
        // current size.
        _data.add(position, obj);
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        return _data == null ? 0 : _data.size();
    }

    public void removeItem(Object obj) {
        _data.remove(obj);
        notifyDataSetChanged();
    }


    public void clear() {
    	_data.clear();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }
}
