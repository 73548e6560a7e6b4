/*
 * Feeds a plain BaseAdapter from the list given to setList, which is kept as is rather than
 * copied. getView shows each group's name, plus a tick when selected is 1.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.PrivacyGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可见范围里的群组列表：每行显示群名，选中（selected为1）的行显示勾
 */
public class PrivacyGroupAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Starts empty so getCount returns 0 before setList is called.
     */
    private List<PrivacyGroup> list = new ArrayList<PrivacyGroup>();

    public PrivacyGroupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<PrivacyGroup> list) {
        // A null list becomes empty. Otherwise the caller's own list is kept, so setting selected
        // on its items and then calling notifyDataSetChanged redraws the ticks.
        this.list = list == null ? new ArrayList<PrivacyGroup>() : list;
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
        // The position doubles as the id, since no stable id is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_privacy_group_item, parent, false);
        }
        PrivacyGroup group = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(group.getName());
        // Visibility is set both ways on every bind because rows are recycled. For example,
        // selected 0 hides a tick left over from a selected row.
        convertView.findViewById(R.id.mIvselected).setVisibility(group.getSelected() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
