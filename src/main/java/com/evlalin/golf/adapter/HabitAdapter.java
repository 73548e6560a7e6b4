package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.HabitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户习惯的属性值列表：名称。
 */
public class HabitAdapter extends BaseAdapter {
    private Context mContext;
    private List<HabitBean> list = new ArrayList<HabitBean>();

    public HabitAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<HabitBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_cell_habit, parent, false);
            convertView.findViewById(R.id.memo).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.habitName)).setText(list.get(position).getName());
        return convertView;
    }
}
