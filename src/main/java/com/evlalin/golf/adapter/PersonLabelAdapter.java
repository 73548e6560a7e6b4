/*
 * Shows a user's labels as cells in a dynamic grid. Each cell shows the label text and a clear
 * icon. A tap on the icon goes to the caller's ListItemClick with the cell view, the parent, the
 * position and the icon's view id. The icon is visible only when the logged-in user's name equals
 * the userName given at construction.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PersonLabel;
import com.evlalin.golf.widget.dynamicgrid.BaseDynamicGridAdapter;

public class PersonLabelAdapter extends BaseDynamicGridAdapter {

    Context context;
    /**
     * Receives taps on the clear icon. The id argument tells it which view inside the cell was
     * tapped.
     */
    ListItemClick callback;
    String userName;

    public PersonLabelAdapter(Context context, int initCapacity, ListItemClick callback, String userName) {
        super(context, initCapacity);
        this.context = context;
        this.callback = callback;
        this.userName = userName;
    }

    @Override
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        final View item;
        // A cell is inflated only when no recycled view is offered. The ViewHolder kept in the
        // view's tag spares repeated findViewById calls when the cell is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_cell_label, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = convertView;
        // mItems is held by the base grid adapter. Each entry is cast to PersonLabel, so any other
        // item type would throw ClassCastException.
        final PersonLabel pas = (PersonLabel) mItems.get(pos);
        holder.name.setText(pas.getLabel());
        final int id = holder.iv_clear.getId();
        // A new listener is set on every bind, so pos and item always match the cell's current
        // position rather than the one it had before it was recycled.
        holder.iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick(item, parent, pos, id);
            }
        });
        //判断是否是自己的视图
        if (SysModel.getUserInfo().getUserName().equals(userName)) {
            // Visibility is set in both branches because a recycled cell keeps whatever visibility
            // it had last.
            holder.iv_clear.setVisibility(View.VISIBLE);
        } else {
            holder.iv_clear.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {

        TextView name;
        ImageView iv_clear;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.name);
            iv_clear = view.findViewById(R.id.iv_clear);
        }
    }

}
