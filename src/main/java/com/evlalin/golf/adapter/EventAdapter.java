/*
 * Fills list_game rows for a ListBaseAdapter from SubGameBean entries in the inherited _data list,
 * showing the game name, player count, play time, address, logo and a status icon. getRealView
 * reuses a passed-in row when it carries a ViewHolder tag and inflates a new one otherwise. The
 * status string picks one of three drawables.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.SubGameBean;
import com.evlalin.golf.widget.SimpleImageView;

public class EventAdapter extends ListBaseAdapter {
	Activity activity;

	public EventAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected View getRealView(int position, View v, ViewGroup parent) {
		ViewHolder holder = null;
		// A row without a tag is treated as unusable and inflated anew, so only rows made by this
		// method are reused.
		if (v == null || v.getTag() == null) {
			v = getLayoutInflater(activity).inflate(R.layout.list_game, null);
			holder = new ViewHolder(v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		 SubGameBean mPlayerBean = (SubGameBean) _data.get(position);

		holder.event_name.setText(mPlayerBean.getBallsName());
		// Concatenating with "" makes a String; passing the bare int to setText would be read as a
		// string resource id.
		holder.player_number.setText(mPlayerBean.getPlayers()+"");
		holder.game_Time.setText(mPlayerBean.getPlayTime());
		holder.club_name.setText(mPlayerBean.getAddress());
		holder.logo.setUrl(mPlayerBean.getLogo());

		// Status "0" and "1" each have their own icon; any other value, null included, gets the
		// finish icon.
		if("0".equals(mPlayerBean.getStatus())){
			holder.race_state.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico_hot));
		}else if("1".equals(mPlayerBean.getStatus())){
			holder.race_state.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico_broadcast));
		}else{
			holder.race_state.setImageDrawable(activity.getResources().getDrawable(R.drawable.ico_activity_finish));
		}

		return v;
	}

	/**
	 * game_balls and state are looked up or declared but not set by getRealView.
	 */
	class ViewHolder {
		TextView event_name, player_number, game_Time, club_name,state;
		ImageView race_state;
		SimpleImageView logo;
		LinearLayout game_balls;

		public ViewHolder(View v) {
			event_name = (TextView) v.findViewById(R.id.event_name);
			player_number = (TextView) v.findViewById(R.id.player_number);
			game_Time = (TextView) v.findViewById(R.id.game_Time);
			club_name = (TextView) v.findViewById(R.id.club_name);
			logo = (SimpleImageView) v.findViewById(R.id.group_logo);
			game_balls = (LinearLayout) v.findViewById(R.id.game_balls);
			race_state = (ImageView) v.findViewById(R.id.ballsStatus);
		}
	}
}
