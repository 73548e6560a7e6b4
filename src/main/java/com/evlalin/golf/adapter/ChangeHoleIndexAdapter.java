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
 * 球洞格子：每格显示洞名，状态99及以上（选中的洞）实心显示，其余为普通样式
 */
public class ChangeHoleIndexAdapter extends BaseDynamicGridAdapter {

    private LayoutInflater inflater;
    private Context con;

    public ChangeHoleIndexAdapter(Context context, int columnCount) {
        super(context, columnCount);
        this.con = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cell_hole_name, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        HoleBean hole = (HoleBean) mItems.get(position);
        name.setText(hole.getName());
        if (hole.getStatus() >= 99) {
            name.setBackground(con.getResources().getDrawable(R.drawable.hole));
            name.setTextColor(con.getResources().getColor(R.color.white));
        } else {
            name.setBackground(con.getResources().getDrawable(R.drawable.hole_norl));
            name.setTextColor(con.getResources().getColor(R.color.gay_light));
        }
        return convertView;
    }
}
