/*
 * Lists vote results, one row per AllVoteResultItemBean in _data, showing nickname, vote number
 * and result in blue when status is 0 and in black otherwise, over alternating row backgrounds.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.AllVoteResultItemBean;

public class DaySummaryAdapter extends ListBaseAdapter implements AbsListView.OnScrollListener {
    private Context context; // 运行上下文
    private LayoutInflater inflater; // 界面构造器

    public DaySummaryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Row ids are the positions themselves, so an item's id changes if it moves.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated on every call; the passed convertView is not reused, and HoldView only
     * serves to reach the three labels. The "" prefixes turn the numbers into strings for setText.
     */
    public View getRealView(int position, View convertView, ViewGroup parent) {
        HoldView holder = new HoldView();
        convertView = inflater.inflate(R.layout.all_vote_result_item, null);
        holder.nickName = (TextView) convertView.findViewById(R.id.nickName);
        holder.voteNo = (TextView) convertView.findViewById(R.id.voteNo);
        holder.voteResult = (TextView) convertView.findViewById(R.id.voteResult);
        AllVoteResultItemBean item = (AllVoteResultItemBean) _data.get(position);
        holder.nickName.setText(item.getNickName());
        holder.voteNo.setText("" + item.getVoteNo());
        holder.voteResult.setText("" + item.getVoteResult());
        if (item.getStatus() == 0) {
            holder.nickName.setTextColor(Color.BLUE);
            holder.voteNo.setTextColor(Color.BLUE);
            holder.voteResult.setTextColor(Color.BLUE);
        } else {
            holder.nickName.setTextColor(Color.BLACK);
            holder.voteNo.setTextColor(Color.BLACK);
            holder.voteResult.setTextColor(Color.BLACK);
        }
        // Odd positions get near-opaque white and even ones (0, 2, …) a light blue, both at alpha
        // 250, giving striped rows.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(Color.argb(250, 255, 255, 255));
        } else {
            convertView.setBackgroundColor(Color.argb(250, 224, 243, 250));
        }

        return convertView;
    }

    /**
     * Both scroll callbacks are empty, so registering this adapter as a scroll listener changes
     * nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public class HoldView {
        TextView nickName, voteNo, voteResult;
    }
}
