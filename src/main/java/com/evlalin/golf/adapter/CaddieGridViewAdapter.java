/*
 * Fills a grid of caddie cells from a JSON array, each cell showing the caddie number with the
 * level name in parentheses and colored by status. The status array maps a status code to a
 * background color in property and a text color in simple. setList supplies both arrays together
 * and keeps them by reference.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;

public class CaddieGridViewAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private JSONArray jsonArray = new JSONArray();
    private JSONArray statusArray = new JSONArray();

    public CaddieGridViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public int getCount() {
        return jsonArray.size();
    }

    public void setList(JSONArray jsonArray, JSONArray statusArray) {
        this.jsonArray = jsonArray;
        this.statusArray = statusArray;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return jsonArray.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public TextView no;
    }

    /**
     * Inflates only when no view is recycled and keeps the holder in the view tag, so recycled
     * cells skip findViewById.
     */
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.list_caddie_gridview_item,
                    null);
            holder.no = (TextView) view.findViewById(R.id.no);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        JSONObject json = jsonArray.getJSONObject(position);
        holder.no.setText(json.getString("caddieNo") + "(" + json.getString("caddieLevelName") + ")");
        // Each looked-up string goes to Color.parseColor, which throws IllegalArgumentException on
        // text it cannot parse, so property and simple values must be color strings such as
        // #FFFFFF.
        holder.no.setBackgroundColor(Color.parseColor(getColor(json.getString("caddieStatus"))));
        holder.no.setTextColor(Color.parseColor(getTextColor(json.getString("caddieStatus"))));
        return view;
    }

    /**
     * Searches statusArray in order, and the first entry whose code equals the status wins; an
     * unknown status falls back to white. caddieStatus must not be null, because equals is called
     * on it.
     */
    private String getColor(String caddieStatus){
        for (int i = 0; i < statusArray.size(); i++) {
            if (caddieStatus.equals(statusArray.getJSONObject(i).getString("code"))) {
                return statusArray.getJSONObject(i).getString("property");
            }
        }
        return "#FFFFFF";
    }
    /**
     * Same lookup as getColor but reads simple, falling back to black text for an unknown status.
     */
    private String getTextColor(String caddieStatus){
        for (int i = 0; i < statusArray.size(); i++) {
            if (caddieStatus.equals(statusArray.getJSONObject(i).getString("code"))) {
                return statusArray.getJSONObject(i).getString("simple");
            }
        }
        return "#000000";
    }
}
