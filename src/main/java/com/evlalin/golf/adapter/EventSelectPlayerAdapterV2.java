/*
 * Shows event players in a RecyclerView, where each GolfPlayerBean is drawn as hidden, as a single
 * player row or as a combination row that lists several players side by side. getItemViewType
 * picks the form from the bean's show flag and the size of its player list, onCreateViewHolder
 * turns that number into a layout and a holder, and onBindViewHolder calls getItemViewType again
 * to choose the matching binding. Taps on a single row, or on any player inside a combination, go
 * with the row position to the ItemClickListener set through setItemClickListener. The rows come
 * from the datas list of BaseRecycleViewAdapter.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;

/**
 * File：赛事选手展示
 */

public class EventSelectPlayerAdapterV2 extends BaseRecycleViewAdapter {
    private Context mContext;
    /**
     * Receives row taps. It must be set before any bound row is tapped, because onClick calls it
     * directly.
     */
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }
    /**
     * Only the context is stored; it is used for resources and for inflating the player views
     * inside combination rows.
     */
    public EventSelectPlayerAdapterV2(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the empty layout, which onBindViewHolder never binds. Type 1 gets
        // the single player layout. Every other value, which getItemViewType sets to the player
        // list size, gets the combination container.
        if (viewType == 0) { // unShow
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty, parent,false);
            return new PlayerHolder(view);
        } else if (viewType == 1) { // 单人
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_balls_group_extv2, parent,false);
            return new PlayerHolder(view);
        } else { // 组合
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_balls_group_zuhe, parent,false);
            return new ZuHeHolder(view);
        }
    }

    class PlayerHolder extends RecyclerView.ViewHolder {

        TextView name,handcap,teamName;
        public PlayerHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.playerName);
            handcap = (TextView) itemView.findViewById(R.id.handcap);
            teamName = (TextView) itemView.findViewById(R.id.teamName);
        }
    }

    class ZuHeHolder extends RecyclerView.ViewHolder{
        LinearLayout zuhe;

        public ZuHeHolder(View itemView) {
            super(itemView);
            zuhe = (LinearLayout) itemView.findViewById(R.id.zuhe);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     *  动态显示布局
     */
    @Override
    public int getItemViewType(int position) {

        // Example: a shown bean with no player list gives 1, a shown bean with three players gives
        // 3, and a hidden bean gives 0. Because the type is the list size, a list of exactly one
        // player also gives 1 and is drawn from the bean's own fields like a single row, and an
        // empty list gives 0 and shows nothing.
        GolfPlayerBean entity = (GolfPlayerBean)datas.get(position);
        if (entity.isShowFlag()) {
            if (entity.getPlayerList() == null) { // 单显
                return 1;
            } else {
                return entity.getPlayerList().size();
            }
        } else {
            return 0;  // unShow
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Calls getItemViewType again so the cast below matches the holder that was created for
        // the same type.
        if (getItemViewType(position) == 1) {
            PlayerHolder showInfoHolder = (PlayerHolder)holder;
            GolfPlayerBean player = (GolfPlayerBean)datas.get(position);
            showInfoHolder.name.setText(player.getName());
            if(player.getSex()!=null&&player.getSex()==1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
                drawable.setBounds(0,0,32,32);
                showInfoHolder.name.setCompoundDrawables(null, null, drawable, null);
            }else{
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
                drawable.setBounds(0,0,32,32);
                showInfoHolder.name.setCompoundDrawables(null, null, drawable, null);
            }
            showInfoHolder.teamName.setText(player.getTeamShortName());
            if (player.getHandicap() == null) {
                showInfoHolder.handcap.setVisibility(View.INVISIBLE);
            } else {
                showInfoHolder.handcap.setVisibility(View.VISIBLE);
                showInfoHolder.handcap.setText(player.getHandicap()==null?mContext.getResources().getString(R.string.team_player_handicap, "--"):
                        mContext.getResources().getString(R.string.player_handicap, player.getHandicap()));
            }

            // The listener is replaced on every bind and captures the position, so a recycled row
            // reports the position it was most recently bound to.
            showInfoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(position);
                }
            });
        } else if (getItemViewType(position) != 0) {
            ZuHeHolder zuHeHolder = (ZuHeHolder)holder;
            // Child views from an earlier bind are removed first; without this, a recycled
            // combination row would gain another set of players on each bind.
            zuHeHolder.zuhe.removeAllViews();
            GolfPlayerBean entity = (GolfPlayerBean) datas.get(position);
            for (int i = 0; i < entity.getPlayerList().size(); i++) {
                // Each player gets a fresh single player layout inflated without a parent, so the
                // LayoutParams passed to addView below decide its size.
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_balls_group_extv2, null, false);
                TextView names = (TextView)view.findViewById(R.id.playerName);
                TextView handcap = (TextView)view.findViewById(R.id.handcap);
                TextView teamName = (TextView)view.findViewById(R.id.teamName);
                View player = view.findViewById(R.id.player);
                View line = view.findViewById(R.id.line);
                // The divider is made visible for every player except the last, which keeps the
                // visibility it was inflated with. Example: with three players, indexes 0 and 1
                // show the divider and index 2 is left as inflated.
                if (i < entity.getPlayerList().size() - 1) {
                    line.setVisibility(View.VISIBLE);
                }
                player.setBackgroundResource(R.color.white);
                names.setText(entity.getPlayerList().get(i).getName());
                teamName.setText(entity.getPlayerList().get(i).getTeamShortName());
                if(entity.getPlayerList().get(i).getSex()!=null&&entity.getPlayerList().get(i).getSex()==1) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
                    drawable.setBounds(0,0,32,32);
                    names.setCompoundDrawables(null, null, drawable, null);
                }else{
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
                    drawable.setBounds(0,0,32,32);
                    names.setCompoundDrawables(null, null, drawable, null);
                }
                if (entity.getPlayerList().get(i).getHandicap() == null) {
                    handcap.setVisibility(View.INVISIBLE);
                } else {
                    handcap.setVisibility(View.VISIBLE);
                    handcap.setText(entity.getPlayerList().get(i).getHandicap()==null?mContext.getResources().getString(R.string.team_player_handicap, "--"):
                            mContext.getResources().getString(R.string.player_handicap, entity.getPlayerList().get(i).getHandicap()));
                }
                // Tapping any player in the combination reports the same row position, not that
                // player's index in the list.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onItemClick(position);
                    }
                });
                // A width of 0 with weight 1 splits the row evenly, so three players each take a
                // third of the container width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                zuHeHolder.zuhe.addView(view, params);
            }
        }
    }

    /**
     * Callback for row taps; the position is the adapter position captured when the row was bound.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
