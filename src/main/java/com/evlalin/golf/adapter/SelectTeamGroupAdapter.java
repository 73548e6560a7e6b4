/*
 * Feeds a ListView with one row per TeamGroup. Each row shows the group's position-based number
 * and up to two players, each with a nickname and an avatar. The constructor and setList keep the
 * caller's list by reference, and each setter calls notifyDataSetChanged so the list redraws.
 * getView recycles rows through a tag-held ViewHolder, so every widget it binds has to be set
 * again on each call or it keeps an earlier row's state.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class SelectTeamGroupAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;

    /**
     * The constructor replaces this initial empty list with the caller's list, so getCount reports
     * the caller's size from the start.
     */
    protected List<TeamGroup> list = new ArrayList<>();
    protected boolean isDelete = false;

    public SelectTeamGroupAdapter(Context context, List<TeamGroup> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = data;
    }

    public List<TeamGroup> getList() {
        return list;
    }

    public void setList(List<TeamGroup> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view with no tag has no holder, so it is handled like a missing view and
        // inflated afresh.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the layout root's params are not resolved against
            // the ListView.
            convertView = mInflater.inflate(R.layout.list_cell_select_team_group, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }

        TeamGroup bean = list.get(position);
        // The number shown is the 1-based position, e.g. the first row reads 1, not a value taken
        // from the bean.
        holder.teamGroupName.setText("" + (position+1));
        // Assumes every group has at least one player; an empty players list throws
        // IndexOutOfBoundsException here.
        holder.nickName1.setText(bean.getPlayers().get(0).getNickName());
        // Role 1 switches the avatar to group 3 and sets no URL; any other role uses group 0 plus
        // the player's logo.
        if (bean.getPlayers().get(0).getRole()==1) {
            holder.logo1.setGroup(3);
        } else {
            holder.logo1.setGroup(0);
            holder.logo1.setAvatarUrl(bean.getPlayers().get(0).getLogo());
        }
        // The second player block is made visible again explicitly because a recycled row may have
        // hidden it; players after the second are never shown.
        if (bean.getPlayers().size() > 1) {
            holder.player2.setVisibility(View.VISIBLE);
            holder.nickName2.setText(bean.getPlayers().get(1).getNickName());
            if (bean.getPlayers().get(1).getRole()==1) {
                holder.logo2.setGroup(3);
            } else {
                holder.logo2.setGroup(0);
                holder.logo2.setAvatarUrl(bean.getPlayers().get(1).getLogo());
            }
        } else {
            holder.player2.setVisibility(View.GONE);
        }
        // The checked state is still applied even though the box is hidden on the next line.
        holder.checkBox.setChecked(bean.getIsChecked());
        holder.checkBox.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        public ViewHolder(View convertView) {
            teamGroupName = convertView.findViewById(R.id.teamGroupName);
            logo1 = convertView.findViewById(R.id.logo1);
            logo2 = convertView.findViewById(R.id.logo2);
            nickName1 = convertView.findViewById(R.id.nickName1);
            nickName2 = convertView.findViewById(R.id.nickName2);
            player1 = convertView.findViewById(R.id.player1);
            player2 = convertView.findViewById(R.id.player2);
            checkBox = convertView.findViewById(R.id.checkBox);
        }

        TextView teamGroupName;//组号
        AvatarView logo1;//球员1logo
        AvatarView logo2;//球员2logo
        TextView nickName1;//球员1昵称
        TextView nickName2;//球员2昵称
        View player1;
        View player2;
        CheckBox checkBox;
    }
}
