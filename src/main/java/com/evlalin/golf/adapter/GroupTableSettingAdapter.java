/*
 * Shows golf players in a RecyclerView, one card each with nickname, avatar, sex icon and
 * handicap. A tap on a card hands the player and its position to the OnItemOnclick callback.
 * Binding also writes a tee code onto each player bean according to sex, so the beans in the list
 * change as rows are drawn.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class GroupTableSettingAdapter extends RecyclerView.Adapter<GroupTableSettingAdapter.ConfigPlayersHolder> {

    private List<GolfPlayerBean> list;
    private static final int TYPE_PLAYERS = 0;

    private List<Integer> posList = new ArrayList<>();
    private List<GolfPlayerBean> selectList = new ArrayList<>();
    OnItemOnclick mOnItemOnclick;
    private JSONArray array;
    private Context mContext;

    public GroupTableSettingAdapter(Context context, List<GolfPlayerBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setList(List<GolfPlayerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ConfigPlayersHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View t = LayoutInflater.from(mContext).inflate(R.layout.list_cell_recycler_config_players, parent, false);
        return new ConfigPlayersHolder(t);
    }

    @Override
    public void onBindViewHolder(@NonNull ConfigPlayersHolder holder, final int position) {
        // Sex other than 0 gives the female icon and tee code 1; sex 0 gives the male icon and tee
        // code 3. Because this runs on bind, a player's tee code is set only once its row has been
        // bound.
        final GolfPlayerBean mBean = list.get(position);

        holder.name.setText(mBean.getNickName());
        holder.logo.setAvatarUrl(mBean.getLogo());
        if (mBean.getSex() != 0) {
            //female
            holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.userinfo_icon_female));
            mBean.setTeeCode(1);
        } else {
            holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.userinfo_icon_male));
            mBean.setTeeCode(3);
        }
        // A null handicap shows "--".
        holder.handicapNum.setText(mBean.getHandicap() == null ? "--" : mBean.getHandicap());
        // The callback is called without a null check, so setOnItemOnclick must run before a card
        // can be tapped. The player is read from the list at click time.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GolfPlayerBean data = list.get(position);
                mOnItemOnclick.onClick(data,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds a card's views, looked up once per created holder.
     */
    public class ConfigPlayersHolder extends RecyclerView.ViewHolder {
        TextView name, handicap, handicapNum, sex;
        AvatarView logo;

        LinearLayout layout;

        public ConfigPlayersHolder(@NonNull View t) {
            super(t);
            name = t.findViewById(R.id.name);
            handicap = t.findViewById(R.id.handicap);
            handicapNum = t.findViewById(R.id.handicapNum);
            sex = t.findViewById(R.id.sex);
            logo = t.findViewById(R.id.logo);
            layout = t.findViewById(R.id.layout);
        }
    }

    public void setOnItemOnclick(OnItemOnclick onItemOnclick) {
        this.mOnItemOnclick = onItemOnclick;
    }

    public interface OnItemOnclick {
        void onClick(GolfPlayerBean player, int position);
    }
}
