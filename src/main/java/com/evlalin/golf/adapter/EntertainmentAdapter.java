/*
 * Lists the players of a match, followed by one extra trailing cell that offers to add a player,
 * so the item count is always the data size plus one. Positions below datas.size() bind a
 * GolfPlayerBean, showing its avatar and nickname, plus a delete control visible only when the
 * match initiator equals the current user's name. The final position hides the player block and
 * shows the add control only while the roster is below the cap chosen by playerType. Delete and
 * add taps are passed, with the position, to listeners set through setOnItemDelListener and
 * setOnItemAddListener.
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
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.widget.AvatarView;

public class EntertainmentAdapter extends BaseRecycleViewAdapter {

    private Context context;
    /**
     * Holds only the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    RecyclerView.ViewHolder viewHolder = null;
    /**
     * Chooses the roster cap used for the add cell: 0 means at most 4 players, any other value
     * means at most 12.
     */
    int playerType = 0;// 0 最多4人 其他最多12人
    /**
     * Its initiator is compared with the current user name on every player bind, so it must not be
     * null.
     */
    LiveBallBean matchInfo;

    public EntertainmentAdapter(Context context,  LiveBallBean matchInfo) {
        this.context = context;
        this.matchInfo = matchInfo;
    }


    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item 布局
        View view = LayoutInflater.from(context).inflate(R.layout.fast_record_item, null);
        viewHolder = new EntertainmentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EntertainmentViewHolder entertainmentHolder = (EntertainmentViewHolder) holder;
        // Only position == datas.size(), the extra cell from getItemCount, reaches the else
        // branch.
        if (position < datas.size()) {
            GolfPlayerBean golfPlayer = (GolfPlayerBean) datas.get(position);
            entertainmentHolder.golf_player_gone.setVisibility(View.VISIBLE);
            entertainmentHolder.golf_player.setVisibility(View.GONE);

            // Throws if the match has no initiator, because equals is called on the initiator
            // value.
            if (matchInfo.getInitiator().equals(SysModel.getUserInfo().getUserName())) {
                entertainmentHolder.del_golfer.setVisibility(View.VISIBLE);
            } else {
                entertainmentHolder.del_golfer.setVisibility(View.GONE);
            }

            entertainmentHolder.ball_my_logo.setAvatarUrl(golfPlayer.getLogo());
            entertainmentHolder.nickname.setText(golfPlayer.getNickName());
            entertainmentHolder.del_golfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemDelListener.onDelClick(position);
                }
            });
        } else {
            // Example: with playerType 0 and 3 players the add cell is at position 3 and shown
            // because 3 < 4; with 4 players it is hidden.
            if (playerType == 0) {
                if (datas.size() < 4) {
                    entertainmentHolder.golf_player.setVisibility(View.VISIBLE);
                } else {
                    entertainmentHolder.golf_player.setVisibility(View.GONE);
                }
            } else {
                if (datas.size() < 12) {
                    entertainmentHolder.golf_player.setVisibility(View.VISIBLE);
                } else {
                    entertainmentHolder.golf_player.setVisibility(View.GONE);
                }
            }
            entertainmentHolder.golf_player_gone.setVisibility(View.GONE);
            entertainmentHolder.add1_golfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the add cell's position, which equals the current player count.
                    onItemAddListener.onAddClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add cell, so an empty list still shows one row.
        return datas.size() + 1;
    }

    class EntertainmentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout golf_player, golf_player_gone, del_golfer;
        AvatarView ball_my_logo;
        TextView nickname;
        ImageView add1_golfer;

        public EntertainmentViewHolder(View view) {
            super(view);
            golf_player = (LinearLayout) view.findViewById(R.id.golf_player);
            golf_player_gone = (LinearLayout) view.findViewById(R.id.golf_player_gone);
            del_golfer = (LinearLayout) view.findViewById(R.id.del_golfer);
            add1_golfer = (ImageView) view.findViewById(R.id.add1_golfer);
            ball_my_logo = (AvatarView) view.findViewById(R.id.ball_my_logo);
            nickname = (TextView) view.findViewById(R.id.name);
        }
    }

    private onItemDelListener onItemDelListener;

    public interface onItemDelListener {
        void onDelClick(int position);
    }

    private onItemAddListener onItemAddListener;

    public interface onItemAddListener {
        void onAddClick(int position);
    }

    /**
     * 设置item点击事件
     *
     * @param listener
     */
    public void setOnItemDelListener(onItemDelListener listener) {
        this.onItemDelListener = listener;
    }

    /**
     * 设置item点击事件
     *
     * @param listener
     */
    public void setOnItemAddListener(onItemAddListener listener) {
        this.onItemAddListener = listener;
    }
}
