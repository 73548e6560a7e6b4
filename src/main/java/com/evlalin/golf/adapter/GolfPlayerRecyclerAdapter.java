/*
 * RecyclerView adapter that shows GolfPlayerBean entries from the base class's datas list in the
 * list_cell_team_player layout. Each row has an avatar, a nickname, and a checkbox that mirrors
 * the bean's checked flag. The handicap view is hidden as each holder is built, so it never
 * appears. Row taps are reported by position to the onItemListener given through
 * setOnItemListener, which has to be set before any row is tapped.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

public class GolfPlayerRecyclerAdapter extends com.quarevia.adapter.BaseRecycleViewAdapter {

    private Context context;

    private String type;

    private onItemListener onItemListener;

    /**
     * Holds the most recently created holder; each onCreateViewHolder call replaces it.
     */
    RecyclerView.ViewHolder viewHolder = null;

    public GolfPlayerRecyclerAdapter(Context context) {
        this.context = context;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.list_cell_team_player, parent, false);
        viewHolder = new GolfPlayerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Items in datas are cast to GolfPlayerBean, so the base list must hold only that type.
        GolfPlayerBean photoBean = (GolfPlayerBean) datas.get(position);
        GolfPlayerViewHolder golfPlayerViewHolder = (GolfPlayerViewHolder) holder;
        golfPlayerViewHolder.logo.setAvatarUrl(photoBean.getLogo());
        golfPlayerViewHolder.nickName.setText(photoBean.getNickName());
        // The checkbox is set from the bean on every bind, so a recycled row never keeps the
        // previous row's check state.
        golfPlayerViewHolder.checkBox.setChecked(photoBean.getIsChecked());
        golfPlayerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, and calls the listener without a
                // null check.
                onItemListener.onItemClick(position);
            }
        });
    }

    public void setOnItemListener(onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is a single view type, 0.
        return 0;
    }

    public interface  onItemListener {
        public void onItemClick(int position);
    }

    class GolfPlayerViewHolder extends RecyclerView.ViewHolder {

        AvatarView logo;
        TextView nickName;
        TextView handcap;
        CheckBox checkBox;

        public GolfPlayerViewHolder(View view) {
            super(view);
            logo = (AvatarView) view.findViewById(R.id.logo);
            nickName = (TextView) view.findViewById(R.id.nickName);
            handcap = (TextView) view.findViewById(R.id.handcap);
            // Hidden as soon as the holder is built, so no bind ever shows the handicap.
            handcap.setVisibility(View.GONE);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }

}
