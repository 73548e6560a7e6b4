package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallsTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事组合列表：组合名称和人数，点一行把组合号和名称交给 OnItemClick。
 */
public class GroupSettingAdapter extends BaseAdapter {

    public interface OnItemClick {
        void onClick(String ballsTeamId, String ballsName);
    }

    private Context mContext;
    private List<BallsTeam> list = new ArrayList<BallsTeam>();
    private OnItemClick itemClick;

    public GroupSettingAdapter(Context context) {
        this.mContext = context;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setList(List<BallsTeam> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_setting, parent, false);
        }
        final BallsTeam team = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(team.getName());
        ((TextView) convertView.findViewById(R.id.count)).setText(team.getCount() == null ? "" : team.getCount() + "人");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onClick(String.valueOf(team.getId()), team.getName());
                }
            }
        });
        return convertView;
    }
}
