/*
 * Fills the nested horizontal list inside each score-log row with player cells showing avatar,
 * nickname and total, taken from BallRecordLogPlayerBean items in the base class's datas list. One
 * layout serves every row, and the owning log adapter supplies the list each time it binds a log
 * entry.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.bean.BallRecordLogPlayerBean;
import com.evlalin.golf.R;
import com.evlalin.golf.widget.AvatarView;

public class BallReocrdLogPlayerAdapter extends BaseRecycleViewAdapter {

    public static final int TYPE_HEAD = 4;
    public static final int TYPE_FOOT = 5;
    private boolean isNoMore = false;

    private static final int STATE_IDLE = 0; // 睡眠态
    private Activity mContext;

    public BallReocrdLogPlayerAdapter(Activity context) {
        this.mContext = context;
    }

    public void setNoMore(boolean isNoMore) {
        this.isNoMore = isNoMore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_ball_record_log_player, parent, false);
        return new BallReocrdLogPlayerAdapter.ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContentViewHolder h = (ContentViewHolder) holder;
        final BallRecordLogPlayerBean bean = (BallRecordLogPlayerBean) datas.get(position);

        h.logo.setAvatarUrl(bean.getLogo());
        h.name.setText(bean.getNickName());
        // The total is shown as the bean gives it, with no formatting or coloring.
        h.total.setText(bean.getTotal());
    }

    @Override
    public int getItemViewType(int position) {
        // A single layout is used, so every row is type 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        // If datas is null the list shows zero rows instead of failing on size().
        return datas == null ? 0 : datas.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        AvatarView logo;
        TextView name, total;

        public ContentViewHolder(View view) {
            super(view);

            logo = (AvatarView) view.findViewById(R.id.logo);
            name = (TextView) view.findViewById(R.id.name);
            total = (TextView) view.findViewById(R.id.total);
        }
    }

}
