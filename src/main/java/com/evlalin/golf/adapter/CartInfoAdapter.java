/*
 * Lists golf carts, with one row per CartInfoBean showing the cart number and, when present, its
 * name. setList copies the given beans into the adapter's own list. Later edits to the caller's
 * list are therefore not seen until setList is called again.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.CartInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CartInfoAdapter extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater; // 动态布局映射
    private List<CartInfoBean> list = new ArrayList<>();

    public CartInfoAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public class CartView {

        TextView bus_num;
        TextView bus_name;

        public CartView(View view) {
            bus_num = (TextView) view.findViewById(R.id.bus_num);
            bus_name = (TextView) view.findViewById(R.id.bus_name);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartView holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_cart_info, null);
            holder = new CartView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CartView) convertView.getTag();
        }

        // The label is always prefixed, so a null cart number reads as the label followed by the
        // word null.
        holder.bus_num.setText("球车：" + list.get(position).getCartNo());
        // A null name and the literal string "null" both show as an empty name, so a missing value
        // never appears as text.
        if (list.get(position).getCartName() == null || "null".equals(list.get(position).getCartName())) {
            holder.bus_name.setText("");
        } else {
            holder.bus_name.setText(list.get(position).getCartName());
        }

        return convertView;
    }

    /**
     * Clearing before addAll makes this a replace rather than an append, and a null argument
     * throws inside addAll.
     */
    public void setList(List<CartInfoBean> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
