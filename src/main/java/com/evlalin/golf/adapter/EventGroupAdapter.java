/*
 * Renders each golf group as one list row: a one-based group number, up to four player slots, and
 * a ball-status label. The owner passes a list of GolfBallsGroup to setData, which replaces the
 * backing list and triggers a redraw. getCount and getView then read that same list by position.
 * Rows are recycled through a ViewHolder stored in the view tag, so getView resets every slot it
 * may have filled before it binds the new group.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class EventGroupAdapter  extends BaseListAdapter  {
	
	/**
	 * Backing list for getCount and getView. It starts empty, so the adapter reports zero rows
	 * until setData is called.
	 */
	ArrayList<GolfBallsGroup> groups = new  ArrayList<GolfBallsGroup>();

	ListItemClick callback;

	public EventGroupAdapter(Context context, ListItemClick itemClick) {
		super(context);
		this.callback = itemClick;
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, then asks the list view to redraw.
	 * Passing null makes the next getCount throw, so callers pass an empty list when there are no
	 * groups.
	 */
	public void setData( ArrayList<GolfBallsGroup> data){
		groups = data;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent. The holder lookups happen once here and are reused on
			// every later bind of this view.
			convertView = mInflater.inflate(R.layout.event_group_layout,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows the previous group's data until the steps below overwrite
			// it.
			holder = (ViewHolder) convertView.getTag();
		}
		final GolfBallsGroup group = groups.get(position);
		// The row label is the one-based position, so position 0 shows "1".
		holder.mTvname.setText((position+1)+"");
		// All four slots are hidden first because a recycled row may have shown four players while
		// this group has fewer. Only the slots the loop below fills become visible again.
		holder.player1.setVisibility(View.GONE);
		holder.player2.setVisibility(View.GONE);
		holder.player3.setVisibility(View.GONE);
		holder.player4.setVisibility(View.GONE);
		// Player index i maps to slot i+1. A group with five or more players shows only the first
		// four, because the switch has no case past 4. An empty player list leaves all slots
		// hidden.
		for(int i=0;i<group.getPlayers().size();i++){
			GolfPlayerBean player = group.getPlayers().get(i);
			switch(i+1){
				case 1:
				{
					holder.player1.setVisibility(View.VISIBLE);
					holder.playerName1.setText(player.getNickName());
					// A tourist flag of 1 sets the avatar group to 3, and any other value sets it
					// to 0. The same rule repeats for each slot.
					if(player.getIsTourist() ==1 ){
						holder.playerImage1.setGroup(3);
					}else{
						holder.playerImage1.setGroup(0);
					}
					holder.playerImage1.setAvatarUrl(player.getLogo());

					// Sex 1 gets the female icon, and null or any other value gets the male icon,
					// so the name always carries one of the two.
					if (player.getSex()!=null &&player.getSex()==1 ){
						Drawable dra = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
						// setCompoundDrawables draws nothing without bounds, so the icon is given
						// a 32 by 32 pixel box at the right end of the name.
						dra.setBounds(0, 0, 32, 32);
						holder.playerName1.setCompoundDrawables(null, null, dra, null);
					}else{
						Drawable dra = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
						dra.setBounds(0, 0, 32, 32);
						holder.playerName1.setCompoundDrawables(null, null, dra, null);
					}

                   // A null handicap hides the label, so a recycled row does not keep showing
                   // another player's value. Otherwise the value is formatted into the
                   // player_handicap string.
                   if (player.getHandicap() == null) {
                       holder.handcap1.setVisibility(View.GONE);
                   } else {
                       holder.handcap1.setVisibility(View.VISIBLE);
                       holder.handcap1.setText(player.getHandicap() == null ? mContext.getResources().getString(R.string.player_handicap,"--") : mContext.getResources().getString(R.string.player_handicap,player.getHandicap()));

                   }
				}break;
				// Slots 2 to 4 repeat the steps of slot 1 against their own views, so a change to
				// one slot must be made in all four.
				case 2:{
					holder.player2.setVisibility(View.VISIBLE);
					holder.playerName2.setText(player.getNickName());
					if(player.getIsTourist() ==1 ){
						holder.playerImage2.setGroup(3);
					}else{
						holder.playerImage2.setGroup(0);
					}
					holder.playerImage2.setAvatarUrl(player.getLogo());

					if (player.getSex()!=null && player.getSex()==1 ){
						Drawable dra = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
						dra.setBounds(0, 0, 32, 32);
						holder.playerName2.setCompoundDrawables(null, null, dra, null);
					}else{
						Drawable dra = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
						dra.setBounds(0, 0, 32, 32);
						holder.playerName2.setCompoundDrawables(null, null, dra, null);
					}
                    if (player.getHandicap() == null) {
                        holder.handcap2.setVisibility(View.GONE);
                    } else {
                        holder.handcap2.setVisibility(View.VISIBLE);
                        holder.handcap2.setText(player.getHandicap() == null ? mContext.getResources().getString(R.string.player_handicap,"--") : mContext.getResources().getString(R.string.player_handicap,player.getHandicap()));

                    }
				}break;
				case 3:{
					holder.player3.setVisibility(View.VISIBLE);
					holder.playerName3.setText(player.getNickName());
					if(player.getIsTourist() ==1 ){
						holder.playerImage3.setGroup(3);
					}else{
						holder.playerImage3.setGroup(0);
					}
					holder.playerImage3.setAvatarUrl(player.getLogo());

					if (player.getSex()!=null && player.getSex()==1 ){
						Drawable dra = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
						dra.setBounds(0, 0, 32, 32);
						holder.playerName3.setCompoundDrawables(null, null, dra, null);
					}else{
						Drawable dra = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
						dra.setBounds(0, 0, 32, 32);
						holder.playerName3.setCompoundDrawables(null, null, dra, null);
					}

                    if (player.getHandicap() == null) {
                        holder.handcap3.setVisibility(View.GONE);
                    } else {
                        holder.handcap3.setVisibility(View.VISIBLE);
                        holder.handcap3.setText(player.getHandicap() == null ? mContext.getResources().getString(R.string.player_handicap,"--") : mContext.getResources().getString(R.string.player_handicap,player.getHandicap()));

                    }
				}break;
				case 4:{
					holder.player4.setVisibility(View.VISIBLE);
					holder.playerName4.setText(player.getNickName());
					if(player.getIsTourist() ==1 ){
						holder.playerImage4.setGroup(3);
					}else{
						holder.playerImage4.setGroup(0);
					}
					holder.playerImage4.setAvatarUrl(player.getLogo());
					if (player.getSex()!=null && player.getSex()==1 ){
						Drawable dra = mContext.getResources().getDrawable(R.drawable.userinfo_icon_female);
						dra.setBounds(0, 0, 32, 32);
						holder.playerName4.setCompoundDrawables(null, null, dra, null);
					}else{
						Drawable dra = mContext.getResources().getDrawable(R.drawable.userinfo_icon_male);
						dra.setBounds(0, 0, 32, 32);
						holder.playerName4.setCompoundDrawables(null, null, dra, null);
					}

                   if (player.getHandicap() == null) {
                       holder.handcap4.setVisibility(View.GONE);
                   } else {
                       holder.handcap4.setVisibility(View.VISIBLE);
                       holder.handcap4.setText(player.getHandicap() == null ? mContext.getResources().getString(R.string.player_handicap,"--") : mContext.getResources().getString(R.string.player_handicap,player.getHandicap()));

                   }
				}break;
			}

		}
		// Any status other than 4 or 5 falls to the not-open label. Text color is set in every
		// branch, so a recycled row never keeps the green from an earlier row.
		int ballStatus = group.getBallStatus();
		// 4: ball opened, 5: ended
		if(ballStatus ==  4){
			holder.ballStatus.setText(mContext.getResources().getString(R.string.open_ball));
			holder.ballStatus.setTextColor(mContext.getResources().getColor(R.color.green_text));
		}else if(ballStatus == 5){
			holder.ballStatus.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.ballStatus.setText(mContext.getResources().getString(R.string.end_satuas));
		}else{
			holder.ballStatus.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.ballStatus.setText(mContext.getResources().getString(R.string.un_open_ball));
		}
		return convertView;
	}
	
	
	/**
	 * Caches the row's sub-views. The numbered fields pair up by slot, so slot n uses playerN,
	 * playerImageN, playerNameN and handcapN together.
	 */
	static class ViewHolder {
		TextView mTvname;
		LinearLayout player1;
		LinearLayout player2;
		LinearLayout player3;
		LinearLayout player4;
		
		 AvatarView playerImage1;
		 AvatarView playerImage2;
		 AvatarView playerImage3;
		 AvatarView playerImage4;
		
		TextView playerName1;
		TextView playerName2;
		TextView playerName3;
		TextView playerName4;

        TextView handcap1;
        TextView handcap2;
        TextView handcap3;
        TextView handcap4;
        TextView ballStatus;
		public ViewHolder(View view){
			mTvname = view.findViewById(R.id.mTvname);
			player1 =view.findViewById(R.id.player1);
			player2 =view.findViewById(R.id.player2);
			player3 = view.findViewById(R.id.player3);
			player4 = view.findViewById(R.id.player4);
			
			playerImage1 = view.findViewById(R.id.playerImage1);
			playerImage2 = view.findViewById(R.id.playerImage2);
			playerImage3 = view.findViewById(R.id.playerImage3);
			playerImage4 = view.findViewById(R.id.playerImage4);

			playerName1 = view.findViewById(R.id.playerName1);
			playerName2 = view.findViewById(R.id.playerName2);
			playerName3 = view.findViewById(R.id.playerName3);
			playerName4 = view.findViewById(R.id.playerName4);

            handcap1 = view.findViewById(R.id.handcap1);
            handcap2 = view.findViewById(R.id.handcap2);
            handcap3 = view.findViewById(R.id.handcap3);
            handcap4 = view.findViewById(R.id.handcap4);
            ballStatus = view.findViewById(R.id.ballStatus);

		}
			
	}

}
