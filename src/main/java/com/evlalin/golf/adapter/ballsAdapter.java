package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事一轮下的球局：球局名、开球时间和组内球员，点一行交给 OnItemClickListener。
 */
public class ballsAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(LiveBallBean bean);
    }

    private Context mContext;
    private List<LiveBallBean> list = new ArrayList<LiveBallBean>();
    private OnItemClickListener listener;

    public ballsAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<LiveBallBean> list) {
        this.list = list == null ? new ArrayList<LiveBallBean>() : list;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_balls_ball, parent, false);
        }
        final LiveBallBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.playTime)).setText(bean.getPlayTime());
        StringBuilder players = new StringBuilder();
        if (bean.getUserList() != null) {
            for (GolfPlayerBean player : bean.getUserList()) {
                if (players.length() > 0) {
                    players.append("、");
                }
                players.append(player.getNickName());
            }
        }
        ((TextView) convertView.findViewById(R.id.players)).setText(players);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        return convertView;
    }
}
