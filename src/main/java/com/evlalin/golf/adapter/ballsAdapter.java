/*
 * Lists the games under one round of an event from LiveBallBean items. Each row shows the game
 * name, the tee-off time and the player nicknames joined into one line. Tapping a row hands its
 * bean to the OnItemClickListener set through setListener; with none set, a tap does nothing.
 * setList copies into the ListBaseAdapter base.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事一轮下的球局：球局名、开球时间和组内球员，点一行交给 OnItemClickListener。
 */
public class ballsAdapter extends ListBaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(LiveBallBean bean);
    }

    private Context mContext;
    private OnItemClickListener listener;

    public ballsAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setList(List<LiveBallBean> list) {
        // A null list becomes empty; otherwise a shallow copy is stored.
        setData(list == null ? new ArrayList<LiveBallBean>() : new ArrayList<LiveBallBean>(list));
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_balls_ball, parent, false);
        }
        final LiveBallBean bean = ((LiveBallBean) _data.get(position));
        ((TextView) convertView.findViewById(R.id.name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.playTime)).setText(bean.getPlayTime());
        // The nicknames are joined with the "、" separator. For example, A, B and C become A、B、C,
        // and a null user list leaves the text empty.
        StringBuilder players = new StringBuilder();
        if (bean.getUserList() != null) {
            for (GolfPlayerBean player : bean.getUserList()) {
                // The separator goes only before the second and later names, so there is none at
                // the start.
                if (players.length() > 0) {
                    players.append("、");
                }
                players.append(player.getNickName());
            }
        }
        ((TextView) convertView.findViewById(R.id.players)).setText(players);
        // The listener is replaced on every bind so a recycled row hands over its current bean.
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
