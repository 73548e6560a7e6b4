/*
 * Supplies a GridView with hole names as checkable cells and highlights at most one position. The
 * highlighted position is stored in pos: setIsChecked sets it and init clears it along with the
 * list, and each call redraws the grid.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.openball.HoleBean;

import java.util.ArrayList;
import java.util.List;

public class SelectHoleGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<HoleBean> list = new ArrayList<>(); // 数据源
    private LayoutInflater inflater;

    /**
     * -1 matches no position, because positions start at 0.
     */
    private int pos = -1; // 选择

    /**
     * No range check is made; a position outside the list simply highlights no cell.
     */
    public void setIsChecked(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    public SelectHoleGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void init() {
        this.list = new ArrayList<>();
        this.pos = -1;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself rather than a copy; a null list would make getCount throw.
     */
    public void setList(List<HoleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<HoleBean> getList() {
        return list;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup group) {
        ViewHolder holder = null;
        // Inflates a cell only when there is no view to recycle, and caches its CheckedTextView in
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.hole_item, null);
            holder.title = (CheckedTextView) view.findViewById(R.id.itemText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches are needed because a recycled cell may still show a previous check.
        if (this.pos==position)
            holder.title.setChecked(true);
        else
            holder.title.setChecked(false);

        holder.title.setText(list.get(position).getName());
        return view;
    }

    class ViewHolder {
        public CheckedTextView title;
    }

}
