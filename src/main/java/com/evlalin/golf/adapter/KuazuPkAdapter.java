/*
 * Lists match entries held in a fastjson JSONArray, one kuazu_pk_item row per object. Each row
 * fills seven text views from the keys matchName, players, courseName, playTime, content, desc and
 * modeName. setList swaps in a new array and redraws; getCount reads that array's size, so the
 * array passed must not be null.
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
import com.evlalin.golf.activity.base.ListItemClick;

public class KuazuPkAdapter extends BaseAdapter {

    ListItemClick callback;

    /**
     * Starts empty so that getCount returns 0 until setList is called.
     */
    private JSONArray jsonArray = new JSONArray();

    Context mContext;

    public KuazuPkAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(JSONArray data) {
        this.jsonArray = data;
        KuazuPkAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jsonArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Inflates a fresh row on every call and ignores convertView, so the holder lives only for
        // this bind.
        view = LayoutInflater.from(mContext).inflate(R.layout.kuazu_pk_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // Each element at a shown position must be a JSON object holding the seven keys read
        // below.
        JSONObject data = jsonArray.getJSONObject(position);

        viewHolder.rule.setText(data.getString("matchName"));
        viewHolder.name_kuazu.setText(data.getString("players"));
        viewHolder.golf_court.setText(data.getString("courseName"));
        viewHolder.time.setText(data.getString("playTime"));
        viewHolder.kuazu_cj.setText(data.getString("content"));
        viewHolder.kuazu_jbei.setText(data.getString("desc"));
        viewHolder.modeName.setText(data.getString("modeName"));

        return view;
    }

    static class ViewHolder {

        TextView rule, name_kuazu, golf_court, time, kuazu_cj, kuazu_jbei, modeName;

        public ViewHolder(View view) {
            rule = view.findViewById(R.id.rule);
            name_kuazu = view.findViewById(R.id.name_kuazu);
            golf_court = view.findViewById(R.id.golf_court);
            time = view.findViewById(R.id.time);
            kuazu_cj = view.findViewById(R.id.kuazu_cj);
            kuazu_jbei = view.findViewById(R.id.kuazu_jbei);
            modeName = view.findViewById(R.id.modeName);
        }
    }
}
