/*
 * Shows each NoGroupTeamGroup entry as a list row with one or two players, each with a nickname
 * and an avatar, grouped under sticky team-name headers. setList replaces the data and redraws the
 * list. getView, getHeaderView and getHeaderId all read the same list by position. Rows and
 * headers are recycled through holder objects kept in the view tags, so every bind must reset
 * whatever it might have changed on an earlier row.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.NoGroupTeamGroup;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ExpandableTeamGroupAdapter extends BaseAdapter implements StickyListHeadersAdapter {


    private Context mContext;
    /**
     * Empty until setList is called, so the list starts with no rows.
     */
    private List<NoGroupTeamGroup> list = new ArrayList<>();
    private LayoutInflater inflater;

    public ExpandableTeamGroupAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);

    }

    /**
     * Stores the caller's list without copying it and notifies the list view. A null argument
     * would make getCount throw.
     */
    public void setList(List<NoGroupTeamGroup> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The position is used as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cell_select_team_group, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoGroupTeamGroup teamGroup = list.get(position);
        holder.teamGroupName.setText(position + 1 + "");
        // Requires each entry to have at least one player; an empty players list throws here.
        holder.nickName1.setText(teamGroup.getPlayers().get(0).getNickName());
        // A role of 1 gives the avatar group 3, and any other role gives group 0. Both branches
        // set the group so that a recycled row does not keep the previous player's group.
        if (teamGroup.getPlayers().get(0).getRole() == 1) {
            holder.logo1.setGroup(3);
        } else {
            holder.logo1.setGroup(0);
        }
        holder.logo1.setAvatarUrl(teamGroup.getPlayers().get(0).getLogo());
        // With two or more players, the second slot is filled from players.get(1); a third player
        // or later is not shown. The else branch hides the slot explicitly, because a recycled row
        // that last showed two players would otherwise still show the old second player.
        if (teamGroup.getPlayers().size() > 1) {
            holder.player2.setVisibility(View.VISIBLE);
            holder.nickName2.setText(teamGroup.getPlayers().get(1).getNickName());
            if (teamGroup.getPlayers().get(1).getRole() == 1) {
                holder.logo2.setGroup(3);
            } else {
                holder.logo2.setGroup(0);
            }
            holder.logo2.setAvatarUrl(teamGroup.getPlayers().get(1).getLogo());
        } else {
            holder.player2.setVisibility(View.GONE);
        }
        // This list never shows the selection checkbox.
        holder.checkBox.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cell_header_team_name, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.teamName.setText(list.get(position).getTeamName());
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with the same team id share one header, so the list should be ordered
        // by team.
        return list.get(position).getTeamId();
    }

    class ViewHolder {
        TextView teamGroupName;
        AvatarView logo1;
        AvatarView logo2;
        TextView nickName1;
        TextView nickName2;
        View player1;
        View player2;
        CheckBox checkBox;

        public ViewHolder(View view) {
            teamGroupName = (TextView) view.findViewById(R.id.teamGroupName);
            logo1 = (AvatarView) view.findViewById(R.id.logo1);
            logo2 = (AvatarView) view.findViewById(R.id.logo2);
            nickName1 = (TextView) view.findViewById(R.id.nickName1);
            nickName2 = (TextView) view.findViewById(R.id.nickName2);
            player1 = view.findViewById(R.id.player1);
            player2 = view.findViewById(R.id.player2);
            checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        }
    }

    class HeaderViewHolder {
        TextView teamName;

        public HeaderViewHolder(View view) {
            teamName = (TextView) view.findViewById(R.id.teamName);
        }
    }
}
