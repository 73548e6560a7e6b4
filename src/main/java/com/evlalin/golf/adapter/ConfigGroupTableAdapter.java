/*
 * Binds GolfPlayerBean players to cards in a RecyclerView, showing nickname, avatar, sex icon and
 * handicap. Unlike the other config adapter, it leaves the beans unchanged. A tap on a card passes
 * the bean and its position to the OnItemOnclick callback set through setOnItemOnclick, which must
 * be in place before the first tap. setList swaps in a new list by reference and redraws every
 * row.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class ConfigGroupTableAdapter extends RecyclerView.Adapter<ConfigGroupTableAdapter.ConfigPlayersHolder> {

    private static final int TYPE_PLAYERS = 0;

    private Context mContext;
    private List<GolfPlayerBean> list;
    private List<GolfPlayerBean> selectList = new ArrayList<>();
    private List<Integer> posList = new ArrayList<>();
    private JSONArray array;
    public ConfigGroupTableAdapter(Context context, List<GolfPlayerBean> list) {
        this.mContext = context;
        // Holds the caller's list itself; later changes the caller makes to it appear after a
        // notify.
        this.list = list;
    }

    public void setList(List<GolfPlayerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ConfigPlayersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_cell_recycler_config_players, parent, false);
        return new ConfigPlayersHolder(view);
    }

    @Override
    public void onBindViewHolder(ConfigPlayersHolder holder, final int position) {
        final GolfPlayerBean bean = list.get(position);
        holder.name.setText(bean.getNickName());
        holder.logo.setAvatarUrl(bean.getLogo());
        // Sex 0 selects the male icon; any other value selects the female icon.
        if (bean.getSex() == 0) {
            holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.userinfo_icon_male));
        } else {
            holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.userinfo_icon_female));
        }
        // A null handicap shows as "--"; any other value is shown as given.
        holder.handicapNum.setText((bean.getHandicap()==null)?"--":bean.getHandicap());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list again at the position captured at bind time, so after setList the
                // tap uses the new list's entry at that index.
                GolfPlayerBean bean = list.get(position);
                mOnItemOnclick.onClick(bean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ConfigPlayersHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView handicap;
        TextView handicapNum;
        TextView sex;
        AvatarView logo;
        LinearLayout layout;
        public ConfigPlayersHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            // Looked up alongside handicapNum, but onBindViewHolder writes no text to it, so it
            // shows whatever the layout declares.
            handicap = (TextView) view.findViewById(R.id.handicap);
            handicapNum = (TextView) view.findViewById(R.id.handicapNum);
            sex = (TextView) view.findViewById(R.id.sex);
            logo = (AvatarView) view.findViewById(R.id.logo);
            layout = (LinearLayout) view.findViewById(R.id.layout);
        }
    }
    /**
     * Package-visible and null until setOnItemOnclick is called.
     */
    OnItemOnclick mOnItemOnclick;
    public void setOnItemOnclick(OnItemOnclick onItemOnclick) {
        this.mOnItemOnclick = onItemOnclick;
    }
    public interface OnItemOnclick{
        void onClick(GolfPlayerBean bean, int position);
    }
}
