/*
 * Backs a grid of holes: each cell is a CheckedTextView showing a HoleBean's name, and at most one
 * cell, the index held in pos, is drawn checked. Changing the list or the checked index notifies
 * the grid so it redraws.
 */
package com.evlalin.golf.view;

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

    private List<HoleBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Index of the checked cell; -1 means none, and an index outside the list checks nothing.
     */
    private int pos;
    class ViewHolder {
        public CheckedTextView title;
    }

    /**
     * @param context 上下文对象
     */
    public SelectHoleGridViewAdapter(Context context) {
        this.list = new ArrayList<HoleBean>();
        this.pos = -1;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIsChecked(int position) {

        this.pos = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return list.size();
    }

    public void init() {
        list = new ArrayList<HoleBean>();
        pos = -1;
        notifyDataSetChanged();
    }

    public void setList(List<HoleBean> list) {
        // Keeps the given list itself rather than a copy, so later changes to it show after the
        // next refresh.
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
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder = null;
        View view = convertView;
        // Recycled cells carry their ViewHolder as the tag, so findViewById runs only when a cell
        // is first inflated; the checked state is set on every call because a recycled cell may
        // still show an earlier position's state.
        if (convertView == null)
        {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.hole_item,null);
            holder.title = (CheckedTextView) view.findViewById(R.id.itemText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if(pos == position)
        {
            holder.title.setChecked(true);
        } else {
            holder.title.setChecked(false);
        }
        holder.title.setText(list.get(position).getName());

        return view;
    }
}
