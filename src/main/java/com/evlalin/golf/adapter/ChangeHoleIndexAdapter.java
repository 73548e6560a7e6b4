/*
 * Draws each HoleBean in a drag-sortable grid cell showing its name. Its status chooses the
 * highlighted or normal background and text colour. Cells come from mItems of
 * BaseDynamicGridAdapter.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.widget.dynamicgrid.BaseDynamicGridAdapter;

/**
 * 球洞格子（可拖动排序）：状态 99 及以上的洞（选中/待排序）高亮显示。
 */
public class ChangeHoleIndexAdapter extends BaseDynamicGridAdapter {
    private Context mContext;

    public ChangeHoleIndexAdapter(Context context, int columnCount) {
        super(context, columnCount);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_cell_hole_name, null);
        }
        HoleBean hole = (HoleBean) mItems.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(hole.getName());
        // The threshold is 99: status 99 or 100 is highlighted, 98 is not. Both branches set the
        // background and the colour, so a recycled cell drops its old look.
        if (hole.getStatus() >= 99) {
            name.setBackground(mContext.getResources().getDrawable(R.drawable.hole));
            name.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            name.setBackground(mContext.getResources().getDrawable(R.drawable.hole_norl));
            name.setTextColor(mContext.getResources().getColor(R.color.gay_light));
        }
        return convertView;
    }
}
