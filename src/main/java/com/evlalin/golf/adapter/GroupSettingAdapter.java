/*
 * Lists team groups from BallsTeam items, one row each with the name and the count followed by the
 * people suffix. The count is blank when it is null. Tapping a row passes the team id as text,
 * plus the name, to the OnItemClick set through setItemClick. With no callback set, a tap does
 * nothing.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.BallsTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事组合列表：组合名称和人数，点一行把组合号和名称交给 OnItemClick。
 */
public class GroupSettingAdapter extends ListBaseAdapter {

    public interface OnItemClick {
        void onClick(String ballsTeamId, String ballsName);
    }

    private Context mContext;
    private OnItemClick itemClick;

    public GroupSettingAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setList(List<BallsTeam> list) {
        // A null list becomes empty; otherwise a shallow copy goes to the base adapter.
        setData(list == null ? new ArrayList<BallsTeam>() : new ArrayList<BallsTeam>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_setting, parent, false);
        }
        // Declared final so the click listener created below captures this row's team.
        final BallsTeam team = ((BallsTeam) _data.get(position));
        ((TextView) convertView.findViewById(R.id.name)).setText(team.getName());
        ((TextView) convertView.findViewById(R.id.count)).setText(team.getCount() == null ? "" : team.getCount() + "人");
        // The listener is replaced on every bind, because a recycled row would otherwise still
        // report the team it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    // String.valueOf turns the id into the text the callback takes, whatever type
                    // getId returns.
                    itemClick.onClick(String.valueOf(team.getId()), team.getName());
                }
            }
        });
        return convertView;
    }
}
