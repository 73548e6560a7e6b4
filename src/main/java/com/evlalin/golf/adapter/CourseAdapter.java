package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 球会下的球场列表：球场简称。
 */
public class CourseAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseBean> list = new ArrayList<CourseBean>();

    public CourseAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<CourseBean> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getShortName());
        return convertView;
    }
}
