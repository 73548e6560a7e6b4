/*
 * Feeds a grid of CheckedTextView cells, one per HolesBean, each labelled with the hole name. At
 * most one cell is checked: the one whose position matches the position stored by setIsChecked,
 * while the stored flag is true.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.HolesBean;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<HolesBean> list = new ArrayList<>();//数据
    private Context context;
    private LayoutInflater inflater;
    private boolean isChecked;
    private int pos;

    public GridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only records the selection and returns the flag. It does not refresh the grid, so the caller
     * must trigger a redraw, such as notifyDataSetChanged, for the check mark to move.
     */
    public boolean setIsChecked(boolean isChecked, int pos) {
        this.isChecked = isChecked;
        this.pos = pos;
        return isChecked;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public void setList(List<HolesBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);
            holder.title = convertView.findViewById(R.id.itemText);
            convertView.setTag(holder);
        } else {
            holder = (GridViewAdapter.ViewHolder) convertView.getTag();
        }
        // Both branches set the state because a recycled cell may still show a check from another
        // position.
        if (isChecked && pos == position) {
            holder.title.setChecked(true);
        } else {
            holder.title.setChecked(false);
        }
        holder.title.setText(list.get(position).getHoleName());

        return convertView;
    }

    class ViewHolder {
        public CheckedTextView title;
    }
}
