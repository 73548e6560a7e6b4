/*
 * Lists CourseBean entries by short name, one text cell per row; ListBaseAdapter holds the rows.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 球会下的球场列表：球场简称。
 */
public class CourseAdapter extends ListBaseAdapter {
    private Context mContext;

    public CourseAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<CourseBean> list) {
        // Copies the list, so later edits by the caller don't change the rows; null gives an empty
        // list.
        setData(list == null ? new ArrayList<CourseBean>() : new ArrayList<CourseBean>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // Recycled cells only have their text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(((CourseBean) _data.get(position)).getShortName());
        return convertView;
    }
}
