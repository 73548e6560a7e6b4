/*
 * Shows circle players headed by a fixed "add player" cell. Position 0 is always the add cell and
 * position n shows datas[n-1], so getItemCount adds one, and a null list still shows the add cell
 * alone. Taps on the add cell go to the listener given to setOnItemAddListener, while taps on a
 * player send an empty message to the Handler whose what is that player's datas index.
 */
package com.evlalin.golf.v2.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.v2.model.QuanZiPlayerItem;
import com.evlalin.golf.widget.AvatarView;

public class MyQuanZiPlayerAdapter extends BaseRecycleViewAdapter {
    private Context context;
    /**
     * Receives player taps as empty messages; the message's what field is the tapped player's
     * index in datas.
     */
    private Handler mHandler;

    public MyQuanZiPlayerAdapter(Context context, Handler mHandler) {
        this.context = context;
        this.mHandler = mHandler;
    }

    //获取viewholder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.v2_quanzi_players_item, null);
        return new PlayerHolder(inflate);
    }

    //绑定holder，展示数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PlayerHolder holder1 = (PlayerHolder) holder;
        // One holder type serves both kinds of cell, so each branch sets both visibilities;
        // otherwise a recycled holder could show the add button and a player at once.
        if (position == 0) {
            holder1.add_player.setVisibility(View.VISIBLE);
            holder1.player_info.setVisibility(View.GONE);
            holder1.add_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so setOnItemAddListener must be
                    // called before the add cell can be tapped.
                    onItemAddListener.onAddClick(position);
                }
            });
        } else {
            QuanZiPlayerItem item = (QuanZiPlayerItem) datas.get(position - 1);
            holder1.add_player.setVisibility(View.GONE);
            holder1.player_info.setVisibility(View.VISIBLE);
            holder1.nickname.setText(item.getNickName());
            holder1.logo.setAvatarUrl(item.getLogo());

            holder1.player_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracting one undoes the add-cell offset; for example the player at
                    // position 3 sends what = 2.
                    mHandler.sendEmptyMessage(position -1);
                }
            });
        }
    }

    //数据的个数（含首位的添加按钮）
    @Override
    public int getItemCount() {
        if (datas == null) return 1;
        return datas.size()+1;
    }

    class PlayerHolder extends RecyclerView.ViewHolder {
        AvatarView logo;
        TextView nickname;
        LinearLayout add_player, player_info;
        public PlayerHolder(View inflate) {
            super(inflate);
            add_player = (LinearLayout) inflate.findViewById(R.id.add_player);
            player_info = (LinearLayout) inflate.findViewById(R.id.player_info);
            logo = (AvatarView)inflate.findViewById(R.id.logo);
            nickname = (TextView)inflate.findViewById(R.id.nickname);
        }
    }

    private onItemAddListener onItemAddListener;

    public interface onItemAddListener{
        public void onAddClick(int position);
    }

    public void setOnItemAddListener(MyQuanZiPlayerAdapter.onItemAddListener onItemAddListener) {
        this.onItemAddListener = onItemAddListener;
    }
}
