/*
 * Shared adapter base holding a raw item list and a row listener; subclasses bind the rows, while
 * this class owns the list and refreshes the whole view after each change.
 */
package com.quarevia.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.listener.RecycleViewItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器的基类：数据在datas里，setDatas替换、addDatas追加；行的点击交给itemListener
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

    public void setDatas(List datas) {
        // A null list becomes an empty one, so getItemCount never sees null.
        this.datas = datas == null ? new ArrayList() : datas;
        notifyDataSetChanged();
    }

    public void addDatas(List datas) {
        if (datas != null) {
            // Appends into the current list object, which is the same list the caller passed to
            // setDatas, not a copy.
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
