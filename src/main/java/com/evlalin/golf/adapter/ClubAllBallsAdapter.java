/*
 * Lists every tee-off arrangement, one row per AllBallsBean taken from the inherited _data list.
 * Each row shows the arrangement's name and all its players' nicknames on a single line.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.AllBallsBean;
import com.evlalin.golf.bean.ClubPlayersBean;

import java.util.Iterator;

/**
 * 所有开球安排列表
 */
public class ClubAllBallsAdapter extends ListBaseAdapter {
    private Context mContext;

    public ClubAllBallsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views without a ViewHolder tag are reinflated, so the cast below only sees holders this
        // adapter set.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.all_ball_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Starts empty, so a bean whose players list is null shows a blank player line.
        String playNames = "";
        // Every item in _data must be an AllBallsBean, or this cast fails.
        AllBallsBean bean = (AllBallsBean) _data.get(position);
        holder.ballName.setText(bean.getBallName());
        if (bean.getPlayers() != null) {
            Iterator iterator = bean.getPlayers().iterator();
            while (iterator.hasNext()) {
                ClubPlayersBean players = (ClubPlayersBean) iterator.next();
                // Each nickname is followed by a tab, so players A and B give A, tab, B, tab,
                // ending with a trailing tab.
                playNames = playNames + players.getNickName() + "\t";
            }

        }
        holder.playersName.setText(playNames);
        return convertView;
    }

    static class ViewHolder {
        TextView ballName;
        TextView playersName;

        public ViewHolder(View view) {
            ballName = (TextView) view.findViewById(R.id.ballName);
            playersName = (TextView) view.findViewById(R.id.playerNames);
        }
    }
}
