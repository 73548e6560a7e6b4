/*
 * Renders stored history records from the inherited _data list, casting each item to HistoryBean.
 * Each row shows the input time, the total strokes and the handicap. getRealView reuses rows
 * tagged with a ViewHolder and otherwise inflates the list_history layout and tags it.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.db.bean.HistoryBean;

public class HistoryAdapter extends ListBaseAdapter {
    private Context mContext;

    public HistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_history, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        // The cast requires every item in _data to be a HistoryBean.
        HistoryBean historyBean = (HistoryBean) _data.get(position);

        // All three fields are set on every bind, so a recycled row never keeps an earlier
        // record's text.
        viewHolder.time.setText(historyBean.getInputTime());
        viewHolder.ls_totalPole.setText(historyBean.getTotalPole());
        viewHolder.ls_handicap.setText(historyBean.getHandicap());

        return convertView;
    }

    static class ViewHolder {
        TextView time;
        TextView ls_totalPole;
        TextView ls_handicap;

        public ViewHolder(View view) {
            time = (TextView) view.findViewById(R.id.ls_time);
            ls_totalPole = (TextView) view.findViewById(R.id.ls_totalPole);
            ls_handicap = (TextView) view.findViewById(R.id.ls_handicap);
        }
    }
}
