/*
 * Lists a club's events, one row per RowsBean taken from the inherited _data list, with each row
 * showing the event name.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.RowsBean;

/**
 * 球队赛事列表
 */
public class ClubEventAdapter extends ListBaseAdapter {
    private Context mContext;

    public ClubEventAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Untagged views are reinflated, so the cast below only sees holders this adapter set.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.club_event_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every item in _data must be a RowsBean, or this cast fails.
        RowsBean bean = (RowsBean) _data.get(position);
        // Both branches write getName, so the row shows the same text whatever getBallsName
        // returns.
        if (bean.getBallsName() != null) {
            holder.eventName.setText(bean.getName());
        } else {
            holder.eventName.setText(bean.getName());
        }

        return convertView;
    }

    static class ViewHolder {
        TextView eventName;

        public ViewHolder(View view) {
            eventName = (TextView) view.findViewById(R.id.eventName);
        }
    }
}
