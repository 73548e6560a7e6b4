/*
 * Lists reward account entries from the inherited datas list, each row showing the entry's
 * creation time, type name and a signed amount. onBindViewHolder picks the sign, colour and detail
 * arrow from the entry's direction. Row taps go to onItemListener with the bound position.
 * getItemId returns the position, so ids follow row order rather than entry identity.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.RewardBean;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends BaseRecycleViewAdapter {

    private View view;
    protected Context mContext;
    private List<Object> list = new ArrayList<>();

    public RewardAdapter(Context context) {
        this.mContext = context;
    }

    RecyclerView.ViewHolder viewHolder = null;
    private onItemListener onItemListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        view = LayoutInflater.from(mContext).inflate(R.layout.item_reward_list, null);
        viewHolder = new RewardViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RewardBean item = (RewardBean)datas.get(position);
        RewardViewHolder holderView = (RewardViewHolder) holder;
        // Concatenating with an empty string turns any value, including null, into text, so a null
        // time shows as null.
        holderView.tv_time.setText(""+item.getCreateTime());
        holderView.tv_title.setText(""+item.getTypeName());
        // Only the exact string IN counts as income: a rebate of 12 shows +12 in orange with the
        // arrow. Any other direction, null included, shows -12 in blue with the arrow hidden.
        if("IN".equals(item.getInOrOut())){
            //进账
            holderView.tv_money.setText("+"+item.getRebate());
            holderView.tv_money.setTextColor(Color.parseColor("#f85f30"));
            holderView.iv_right.setVisibility(View.VISIBLE);
        }else {
            //出账
            holderView.tv_money.setText("-"+item.getRebate());
            holderView.tv_money.setTextColor(Color.parseColor("#1491FF"));
            holderView.iv_right.setVisibility(View.GONE);
        }
        // The listener captures the position at bind time, and onItemListener must be set before
        // the first tap.
        holderView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemListener(RewardAdapter.onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public interface onItemListener {
        public void onItemClick(int position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Static, so it holds no reference to the adapter; it only caches the four row views.
     */
    static class RewardViewHolder extends RecyclerView.ViewHolder {
        TextView tv_money;
        TextView tv_time;
        TextView tv_title;
        ImageView iv_right;

        public RewardViewHolder(View itemView) {
            super(itemView);
            tv_money=(TextView)itemView.findViewById(R.id.tv_money);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
            iv_right=(ImageView)itemView.findViewById(R.id.iv_right);

        }
    }
}
