/*
 * Shows the chosen golfers as rows, followed by one extra trailing slot that offers to add another
 * golfer. Rows below datas.size() show a player's avatar and nickname with a delete control. The
 * final row shows the add control, which is hidden once the roster reaches a cap picked by
 * playerType (4 when 0, 12 otherwise). Clicks go, with the bound position, to the delete and add
 * listeners the host sets; the adapter itself never changes the data.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

public class FastRecordAdapter extends BaseRecycleViewAdapter {
    private Context context;
    RecyclerView.ViewHolder viewHolder = null;
    /**
     * Selects the roster cap applied to the add slot: 0 means at most 4 players, and any other
     * value means 12. Defaults to 1.
     */
    int playerType = 1;

    public FastRecordAdapter(Context context) {
        this.context = context;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_record_item, null);
        viewHolder = new FastRecordViewHolder(view);
        return viewHolder;
    }

    /**
     * Position equals datas.size() only for the extra slot, so the branch below splits player rows
     * from the add row. Both layouts live in the same item view, and each branch sets both
     * visibilities because a recycled view may still carry the other state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FastRecordViewHolder viewHolder = (FastRecordViewHolder) holder;
        if (position < datas.size()) {
            GolfPlayerBean bean = (GolfPlayerBean) datas.get(position);
            viewHolder.golf_player_gone.setVisibility(View.VISIBLE);
            viewHolder.golf_player.setVisibility(View.GONE);
            viewHolder.ball_my_logo.setAvatarUrl(bean.getLogo());
            viewHolder.nickname.setText(bean.getNickName());
            viewHolder.del_golfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time; onItemDelListener must be set
                    // before any row is clicked.
                    onItemDelListener.onDelClick(position);
                }
            });
        } else {
            // Example: with playerType 0 and 4 players, getItemCount is 5, and this row stays in
            // the list while its add control is hidden.
            if (playerType == 0) {
                if (datas.size() < 4) {
                    viewHolder.golf_player.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.golf_player.setVisibility(View.GONE);
                }
            } else {
                if (datas.size() < 12) {
                    viewHolder.golf_player.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.golf_player.setVisibility(View.GONE);
                }
            }
            viewHolder.golf_player_gone.setVisibility(View.GONE);
            viewHolder.add1_golfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemAddListener.onAddClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size, so an add slot follows the players even when the list is
        // empty (an empty list gives one row).
        return datas.size() + 1;
    }

    private onItemDelListener onItemDelListener;

    public void setOnItemDelListener(onItemDelListener onItemDelListener) {
        this.onItemDelListener = onItemDelListener;
    }

    private onItemAddListener onItemAddListener;

    public void setOnItemAddListener(onItemAddListener onItemAddListener) {
        this.onItemAddListener = onItemAddListener;
    }


    class FastRecordViewHolder extends RecyclerView.ViewHolder {
        LinearLayout golf_player;
        LinearLayout golf_player_gone;
        LinearLayout del_golfer;
        ImageView add1_golfer;
        AvatarView ball_my_logo;
        TextView nickname;

        public FastRecordViewHolder(View view) {
            super(view);
            golf_player = (LinearLayout) view.findViewById(R.id.golf_player);
            golf_player_gone = (LinearLayout) view.findViewById(R.id.golf_player_gone);
            del_golfer = (LinearLayout) view.findViewById(R.id.del_golfer);
            add1_golfer = (ImageView) view.findViewById(R.id.add1_golfer);
            ball_my_logo = (AvatarView) view.findViewById(R.id.ball_my_logo);
            nickname = (TextView) view.findViewById(R.id.name);
        }
    }

    public interface onItemDelListener {
        void onDelClick(int position);
    }

    public interface onItemAddListener {
        void onAddClick(int position);
    }
}
