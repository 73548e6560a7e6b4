/*
 * Shows followed golf courses from a fastjson JSONArray, one name per row, each with a delete
 * control. The adapter has no removal logic of its own. A delete tap hands the row view, parent,
 * position and the control's id to the ListItemClick callback, which decides what to do.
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

public class FoucsCourseAdapter extends BaseAdapter {
    private JSONArray list = new JSONArray();
    private Context context;
    private LayoutInflater inflater;
    private ListItemClick callback;

    public FoucsCourseAdapter(Context context, ListItemClick callback) {
        this.context = context;
        this.callback = callback;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public JSONArray getList() {
        return list;
    }

    /**
     * Stores the caller's array itself, so changes the callback makes to it show after
     * notifyDataSetChanged.
     */
    public void setList(JSONArray list) {
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        HoldView holdView;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.layout_player_course, null);
            holdView = new HoldView(convertView);
            convertView.setTag(holdView);
        } else {
            holdView = (HoldView) convertView.getTag();
        }

        JSONObject json = list.getJSONObject(pos);
        // Prefixing an empty string turns a missing courseName into the text null instead of
        // passing null to setText.
        holdView.courseName.setText("" + json.getString("courseName"));
        final View rowView = convertView;
        // The control's view id is captured so the callback can tell this delete tap apart from
        // other clicks it receives.
        final int id = holdView.delect.getId();
        holdView.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(rowView, parent, pos, id);
            }
        });

        return convertView;
    }

    public class HoldView {
        TextView courseName, delect;

        public HoldView(View view) {
            courseName = view.findViewById(R.id.courseName);
            delect = view.findViewById(R.id.dalect);
        }
    }
}
