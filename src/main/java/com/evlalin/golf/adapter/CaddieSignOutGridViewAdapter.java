/*
 * Feeds a grid of caddies on the attendance screen from a fastjson array. Each entry is drawn as
 * its caddie number followed by its level name in brackets, and setList swaps in a new array and
 * triggers a redraw.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;

/**
 * 球童考勤界面球童列表显示Adapter
 */
public class CaddieSignOutGridViewAdapter extends BaseAdapter {

    private LayoutInflater inflater; // 动态布局映射
    private Context context;

    private JSONArray jsonArray = new JSONArray();

    public CaddieSignOutGridViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return jsonArray.size();
    }

    /**
     * The array is stored by reference, and a null argument would make getCount throw on the next
     * layout pass.
     */
    public void setList(JSONArray array) {
        jsonArray = array;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return jsonArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public TextView no;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled cell reuses the ViewHolder kept in its tag, so findViewById runs only once
        // per inflated cell.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_caddie_gridview_item, null);
            holder.no = (TextView) convertView.findViewById(R.id.no);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = jsonArray.getJSONObject(position);
        // For caddieNo "12" and caddieLevelName "A" the cell reads "12(A)". A missing key gives
        // null, and the concatenation prints that as the word null.
        holder.no.setText(object.getString("caddieNo") + "(" + object.getString("caddieLevelName") + ")");
        return convertView;
    }
}
