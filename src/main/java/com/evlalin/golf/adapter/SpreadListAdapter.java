/*
 * Binds RecommendBean.PlayerListBean entries from the base adapter's _data into a classic
 * convertView list, showing nickname, avatar and two status labels for scoring and login. View
 * reuse goes through the view tag, which holds a SpreadHolder.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.RecommendBean;
import com.evlalin.golf.widget.AvatarView;

/**
 * 推广数据
 */
public class SpreadListAdapter extends ListBaseAdapter {

    private Context mContext;

    public SpreadListAdapter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    protected View getRealView(int position, View view, ViewGroup viewGroup) {
        SpreadHolder holder = null;
        // A recycled view without a tag is treated as fresh and re-inflated, so every returned
        // view carries a holder.
        if (view != null && view.getTag() != null) {
            holder = (SpreadHolder) view.getTag();
        } else {
            view = getLayoutInflater(viewGroup
                    .getContext()).inflate(R.layout.recycler_item_spread_qr_code, null);
            holder = new SpreadHolder(view);
            view.setTag(holder);
        }

        // The cast requires every element of _data to be a PlayerListBean.
        RecommendBean.PlayerListBean item = (RecommendBean.PlayerListBean) _data.get(position);
        holder.name.setText(item.getNickName());
        holder.logo.setAvatarUrl(item.getLogo());
        // Only the exact string "yes" counts as scored or logged in, and null or any other value
        // shows the negative label.
        if("yes".equals(item.getIfScoring())){
            holder.record.setText("已记分");
        }else {
            holder.record.setText("未记分");
        }
        if("yes".equals(item.getIfLogin())){
            holder.state.setText("已登录");
        }else {
            holder.state.setText("未登录");
        }
        return view;
    }

    /**
     * Extends RecyclerView.ViewHolder here only to hold the four looked-up views.
     */
    static class SpreadHolder extends RecyclerView.ViewHolder {

        private AvatarView logo;
        private TextView state;
        private TextView record;
        private TextView name;

        public SpreadHolder(View convertView) {
            super(convertView);
            logo = convertView.findViewById(R.id.logo);
            state = convertView.findViewById(R.id.state);
            record = convertView.findViewById(R.id.record);
            name = convertView.findViewById(R.id.name);
        }
    }
}
