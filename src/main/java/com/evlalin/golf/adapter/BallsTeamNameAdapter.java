/*
 * Shows one BallsTeam name per cell. Recycled cells are reused and only their text is replaced.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallsTeam;

import java.util.List;

/**
 * 横向列表里的分队名称
 */
public class BallsTeamNameAdapter extends BaseAdapter {
    private Context mContext;
    private List<BallsTeam> teamList;

    public BallsTeamNameAdapter(Context context, List<BallsTeam> teamList) {
        this.mContext = context;
        this.teamList = teamList;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells. The list is used by reference, so the owner must notify
        // after changing it.
        return teamList == null ? 0 : teamList.size();
    }

    @Override
    public Object getItem(int position) {
        return teamList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_balls_team_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(teamList.get(position).getName());
        return convertView;
    }
}
