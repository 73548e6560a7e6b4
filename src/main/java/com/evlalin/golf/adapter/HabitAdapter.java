/*
 * Shows each HabitBean's name as one row of a ListBaseAdapter list. setList copies the list into
 * the base, and getRealView fills in the name.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.HabitBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户习惯的属性值列表：名称。
 */
public class HabitAdapter extends ListBaseAdapter {
    private Context mContext;

    public HabitAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<HabitBean> list) {
        // A null list becomes empty; otherwise a shallow copy is stored.
        setData(list == null ? new ArrayList<HabitBean>() : new ArrayList<HabitBean>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_cell_habit, parent, false);
            // The memo view is hidden only once, when the row is first inflated. Recycled rows
            // stay hidden because nothing here shows the memo again.
            convertView.findViewById(R.id.memo).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.habitName)).setText(((HabitBean) _data.get(position)).getName());
        return convertView;
    }
}
