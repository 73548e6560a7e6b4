package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.PrivacyGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可见范围里的球队：名称，选中（selected 1）的打勾。
 */
public class PrivacyGroupAdapter extends BaseAdapter {
    private Context mContext;
    private List<PrivacyGroup> list = new ArrayList<PrivacyGroup>();

    public PrivacyGroupAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<PrivacyGroup> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_privacy_group, parent, false);
        }
        PrivacyGroup group = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(group.getName());
        convertView.findViewById(R.id.selected).setVisibility(group.getSelected() == 1 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
