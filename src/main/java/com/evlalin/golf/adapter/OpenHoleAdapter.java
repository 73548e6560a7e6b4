/*
 * Binds hole beans into the cells of a dynamic grid, drawing each hole's name with a style chosen
 * by its status. The items and the column count are handed to BaseDynamicGridAdapter. getView
 * reads the items back from the inherited mItems list and casts each one to HoleBean.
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

import java.util.List;

/**
 * 开球-展示球洞数据
 */

public class OpenHoleAdapter extends BaseDynamicGridAdapter {

    private LayoutInflater inflater;
    private Context con;

    public OpenHoleAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        this.con = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cell_hole_name, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HoleBean curHole = (HoleBean) mItems.get(position);
        holder.name.setText(curHole.getName());
        // Status 0 gets the hole background with white text; any other status gets hole_norl with
        // the gay_light color. Both branches set the background and the text color, so a recycled
        // cell never keeps the other style.
        if (curHole.getStatus() == 0) {
            holder.name.setBackground(con.getResources().getDrawable(R.drawable.hole));
            holder.name.setTextColor(con.getResources().getColor(R.color.white));
        } else {
            holder.name.setBackground(con.getResources().getDrawable(R.drawable.hole_norl));
            holder.name.setTextColor(con.getResources().getColor(R.color.gay_light));
        }

        return convertView;
    }

    class ViewHolder {
        TextView name;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
