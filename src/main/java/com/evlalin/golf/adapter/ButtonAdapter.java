package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.ButtonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能按钮格子：图标、名称，角标数大于0时显示角标
 */
public class ButtonAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ButtonBean> list = new ArrayList<ButtonBean>();

    public ButtonAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<ButtonBean> list) {
        this.list = list == null ? new ArrayList<ButtonBean>() : list;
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
            convertView = inflater.inflate(R.layout.grid_item_button, parent, false);
        }
        ButtonBean button = list.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(button.getIcon());
        ((TextView) convertView.findViewById(R.id.name)).setText(button.getName());
        TextView num = (TextView) convertView.findViewById(R.id.num);
        num.setText(button.getNum() + "");
        num.setVisibility(button.getNum() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
