/*
 * Binds match entries from the inherited _data list into list rows showing the event name, guess
 * player count, time, venue, logo and a vote state background. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.vote.VpteHotBean;
import com.evlalin.golf.widget.SimpleImageView;

public class VoteHotAdapter extends ListBaseAdapter {

    Activity activity;

    public VoteHotAdapter(Activity _activity) {
        this.activity = _activity;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views lacking a holder tag are inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(activity).inflate(R.layout.list_ball_hot, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VpteHotBean bean = (VpteHotBean) _data.get(position);
        holder.event_name.setText(bean.getBallsName());
        // The player count is shown with the unit character 人 appended.
        holder.player.setText(bean.getAllGuessPlayers() + "人");
        holder.game_Time.setText(bean.getShowBallsTime());
        holder.club_name.setText(bean.getBallsAddress());
        // The logo URL is passed as is, with no fallback image for an empty value.
        holder.group_logo.setUrl(bean.getBallsLogo());
        // A showStatus of "none" takes precedence and shows the vote_no background whatever
        // guessStatus is; otherwise guessStatus picks the background.
        if (bean.getShowStatus().equals("none")) {
            holder.vote_state.setBackgroundResource(R.drawable.vote_no);
        } else {
            // Values other than "over", "ready" and "on" leave the background set on a recycled
            // row unchanged.
            if (bean.getGuessStatus().equals("over")) {
                holder.vote_state.setBackgroundResource(R.drawable.vote_end);
            } else if (bean.getGuessStatus().equals("ready")) {
                holder.vote_state.setBackgroundResource(R.drawable.vote_lottery);
            } else if (bean.getGuessStatus().equals("on")) {
                holder.vote_state.setBackgroundResource(R.drawable.voteing);
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView event_name;
        TextView player;
        TextView club_name;
        TextView game_Time;
        TextView vote_state;
        SimpleImageView group_logo;

        public ViewHolder(View view) {
            event_name = (TextView) view.findViewById(R.id.event_name);
            player = (TextView) view.findViewById(R.id.player);
            club_name = (TextView) view.findViewById(R.id.club_name);
            game_Time = (TextView) view.findViewById(R.id.game_Time);
            vote_state = (TextView) view.findViewById(R.id.vote_state);
            group_logo = (SimpleImageView) view.findViewById(R.id.group_logo);
        }

    }

}
