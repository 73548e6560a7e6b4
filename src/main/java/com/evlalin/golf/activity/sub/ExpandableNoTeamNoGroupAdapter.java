/*
 * Shows one list row per NoGroupNoTeamGroup entry, and a sticky header with the entry's team name
 * above each run of rows that share a team id. setList swaps in the data and redraws the list.
 * getView, getHeaderView and getHeaderId all index that same list by position. Row views and
 * header views are both recycled, and each keeps its looked-up children in a holder object stored
 * as the view's tag.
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
import com.evlalin.golf.bean.NoGroupNoTeamGroup;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ExpandableNoTeamNoGroupAdapter extends BaseAdapter implements StickyListHeadersAdapter {


    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private List<NoGroupNoTeamGroup> list = new ArrayList<>();
    private LayoutInflater inflater;

    public ExpandableNoTeamNoGroupAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);

    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up here. Passing null would make getCount throw.
     */
    public void setList(List<NoGroupNoTeamGroup> list) {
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
        // Ids are plain positions, so a row's id changes whenever rows before it are added or
        // removed.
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
        // This row shows a single player, so the second player slot and the checkbox are hidden on
        // every bind. Doing it on every bind also resets recycled views.
        holder.player2.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        NoGroupNoTeamGroup teamGroup = list.get(position);
        // Shows the 1-based list position, for example position 0 shows "1". The number comes from
        // list order, not from any field of the entry.
        holder.teamGroupName.setText(position + 1 + "");
        holder.nickName1.setText(teamGroup.getNickName());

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
        System.out.println("========" + list.get(position).getTeamName() + "==" + convertView);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that return the same team id belong under one header, so rows of the same team
        // should be next to each other in the list.
        return list.get(position).getTeamId();
    }

    /**
     * Holds the child views of the shared row layout so that a recycled row skips the findViewById
     * lookups.
     */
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
