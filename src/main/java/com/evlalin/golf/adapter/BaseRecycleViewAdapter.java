/*
 * Holds a raw list of rows and a shared item listener for RecyclerView adapters. Subclasses create
 * and bind the holders.
 */
package com.evlalin.golf.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.listener.RecycleViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器的基类：数据在datas里，setList替换、addList追加；行的点击交给itemListener
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List datas = new ArrayList();

    protected RecycleViewItemListener itemListener;

    public void setItemListener(RecycleViewItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public List getDatas() {
        return datas;
    }

    public void setList(List list) {
        // Null becomes an empty list, so getItemCount never sees null. A non-null list is kept
        // itself, not copied, so a later addList appends into the caller's list.
        this.datas = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    public void addList(List list) {
        if (list != null) {
            datas.addAll(list);
        }
        // Notifies even when nothing was added.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
