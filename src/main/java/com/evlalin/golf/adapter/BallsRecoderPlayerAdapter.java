/*
 * Shows GolfPlayerBean rows with avatar, nick name and handicap, and forwards a row tap to the
 * listener set through setClick. The list is held by reference, so the owner's changes appear
 * after notifyDataSetChanged.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.List;

/**
 * 赛事记分选手列表：头像、昵称、差点；点一行把选手交给 OnPlayersItemClick。
 */
public class BallsRecoderPlayerAdapter extends BaseAdapter {

    public interface OnPlayersItemClick {
        void itemClick(GolfPlayerBean playerBean);
    }

    private Context mContext;
    private List<GolfPlayerBean> players;
    private OnPlayersItemClick click;

    public BallsRecoderPlayerAdapter(Context context, List<GolfPlayerBean> players) {
        this.mContext = context;
        this.players = players;
    }

    public void setClick(OnPlayersItemClick click) {
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return players == null ? 0 : players.size();
    }

    @Override
    public Object getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_balls_recoder_player, parent, false);
        }
        // Final so the click listener below captures this row's bean. A missing handicap leaves
        // the field blank; plain concatenation would show "差点:null".
        final GolfPlayerBean bean = players.get(position);
        ((AvatarView) convertView.findViewById(R.id.logo)).setAvatarUrl(bean.getLogo());
        ((TextView) convertView.findViewById(R.id.nickName)).setText(bean.getNickName());
        ((TextView) convertView.findViewById(R.id.handicap)).setText(bean.getHandicap() == null ? "" : "差点:" + bean.getHandicap());
        // A new listener is set on every bind, so a recycled row always reports its current bean.
        // With no click listener set, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.itemClick(bean);
                }
            }
        });
        return convertView;
    }
}
