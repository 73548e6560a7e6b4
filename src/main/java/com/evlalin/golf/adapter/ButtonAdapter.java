/*
 * Shows a grid of ButtonBean cells with an icon, a name and a count badge, and uses each bean's
 * own id as the item id.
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
import com.evlalin.golf.bean.ButtonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能按钮九宫格：图标、名称，num 大于 0 时显示角标数字。
 */
public class ButtonAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so the grid can be shown before setList is called.
     */
    private List<ButtonBean> list = new ArrayList<ButtonBean>();

    public ButtonAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<ButtonBean> list) {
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
        // The item id is the bean's id, not its position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_button, parent, false);
        }
        ButtonBean bean = list.get(position);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(bean.getIcon());
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
        TextView num = (TextView) convertView.findViewById(R.id.num);
        // Visibility and text are both set on every bind, so a recycled cell never keeps an old
        // badge. A count of 0 hides the badge, 7 shows "7", and 150 shows "99+".
        num.setVisibility(bean.getNum() > 0 ? View.VISIBLE : View.GONE);
        num.setText(bean.getNum() > 99 ? "99+" : String.valueOf(bean.getNum()));
        return convertView;
    }
}
