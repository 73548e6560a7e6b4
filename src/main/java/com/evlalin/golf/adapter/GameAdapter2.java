/*
 * Binds GrameListBean entries from the inherited _data list as cards, each holding one nested row
 * per sub-game, through ListBaseAdapter's getRealView. Status strings pick the backgrounds and
 * badges, and SysModel's current user name decides whether manage buttons appear. Two inner
 * listeners route clicks: the manage button opens GameEventManageNewActivity by id, and a sub-row
 * opens CommonBrowserActivity on that sub-game's page. setCurBallsId names one card, compared by
 * apply id, that shakes whenever it is bound.
 */
package com.evlalin.golf.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.GameEventManageNewActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.bean.SubGameBean;
import com.evlalin.golf.widget.SimpleImageView;

public class GameAdapter2 extends ListBaseAdapter {
	/**
	 * Apply id of the card to shake; null matches nothing.
	 */
	private String ballsId;
	Activity activity;

	public GameAdapter2(Activity activity){
		this.activity=activity;
	}
	public void setCurBallsId(String ballsId){
		this.ballsId=ballsId;
	}

	protected View getRealView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder= null;

		// Views without a ViewHolder tag are inflated again instead of cast, so the cast only
		// meets holders created here.
		if(convertView == null||convertView.getTag()==null)
		{
			convertView = getLayoutInflater(activity).inflate(R.layout.list_game, null);

			viewHolder= new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{

			viewHolder=(ViewHolder) convertView.getTag();
		}

		final GrameListBean bean = ((GrameListBean)_data.get(position));
		viewHolder.event_name.setText(bean.getBallsApplyName());
		// Positive live counts show the icon with explicit bounds, which setCompoundDrawables
		// requires; other counts clear it so recycled cards lose any old icon.
		if (bean.getLivingNum()!=0&&bean.getLivingNum()>0) {
			Drawable logo = activity.getResources().getDrawable(R.drawable.game_direct);
			logo. setBounds(0, 0, logo.getMinimumWidth(), logo.getMinimumHeight());
			viewHolder.event_name. setCompoundDrawables(logo, null, null, null);
			viewHolder.event_name.setCompoundDrawablePadding(5);
		}else{
			viewHolder.event_name.setCompoundDrawables(null, null, null, null);
		}
		viewHolder.player_number.setText(bean.getPlayers()+"");
		viewHolder.game_Time.setText(bean.getStartTime());
		viewHolder.club_name.setText(bean.getAddress());
		viewHolder.logo.setUrl(bean.getLogo());
		// Needed because a recycled card keeps the sub-rows added for its previous bean.
		viewHolder.game_balls.removeAllViews();

		// The string form must be numeric when non-null, since parseInt throws otherwise; the
		// badge appears only for values above zero.
		if(bean.getIsHaveGus()!=null&& Integer.parseInt(bean.getIsHaveGus().toString())>0){
			viewHolder.vote_src.setImageResource(R.drawable.ico_voteneice);
			viewHolder.vote_src.setVisibility(View.VISIBLE);
		}else{
			viewHolder.vote_src.setVisibility(View.GONE);
		}


		// "0" and "1" have dedicated looks; anything else, null included, gets the third
		// background and badge.
		if("0".equals(bean.getStatus())){
			viewHolder.game_list.setBackgroundResource(R.drawable.bg_balls_1);
			viewHolder.ballsStatus.setImageResource(R.drawable.icon_balls_status1);
		}else if("1".equals(bean.getStatus())){
			viewHolder.game_list.setBackgroundResource(R.drawable.bg_balls_2);
			viewHolder.ballsStatus.setImageResource(R.drawable.icon_balls_status2);
		}else{
			viewHolder.game_list.setBackgroundResource(R.drawable.bg_balls_3);
			viewHolder.ballsStatus.setImageResource(R.drawable.icon_balls_status3);
		}

		// Each bind inflates a new sub-row per sub-game and appends it to game_balls.
		for (int i=0;i<bean.getBalls().size();i++){
			View viewChild =getLayoutInflater(parent.getContext()).inflate(R.layout.list_game_sub, null);
			TextView sub_gameName=(TextView)viewChild.findViewById(R.id.sub_gameName);
			TextView sub_gameTime=(TextView)viewChild.findViewById(R.id.sub_gameTime);
			TextView sub_clubname=(TextView)viewChild.findViewById(R.id.sub_clubname);
			ImageView matchChildState=(ImageView)viewChild.findViewById(R.id.matchChildState);
			final TextView sub_looknumber=(TextView)viewChild.findViewById(R.id.sub_looknumber);
			final TextView sub_state=(TextView)viewChild.findViewById(R.id.sub_state);
			final TextView maganger = (TextView)viewChild.findViewById(R.id.maganger);

			SubGameBean subGameBean=bean.getBalls().get(i);



			sub_gameName.setText(subGameBean.getBallsName());
			sub_gameTime.setText(subGameBean.getPlayTime());
			sub_clubname.setText(subGameBean.getAddress());
			// Only status "2" switches to the ended label, grey text and grey dot; all other
			// values share the in-progress look.
			if("0".equals(subGameBean.getStatus())) {
				sub_state.setText("进行中");
				sub_state.setBackgroundResource(R.drawable.bg_balls_status);
				sub_state.setTextColor(Color.parseColor("#ffffff"));
				matchChildState.setBackgroundResource(R.drawable.icon_landian);
			}else if("2".equals(subGameBean.getStatus())){
				sub_state.setText("已结束");
				sub_state.setBackgroundResource(R.drawable.bg_balls_selector_end);
				sub_state.setTextColor(Color.parseColor("#333333"));
				matchChildState.setBackgroundResource(R.drawable.icon_huidian);
			}else{
				sub_state.setText("进行中");
				matchChildState.setBackgroundResource(R.drawable.icon_landian);
				sub_state.setBackgroundResource(R.drawable.bg_balls_status);
				sub_state.setTextColor(Color.parseColor("#ffffff"));
			}
			if(subGameBean.getRoomUser()!=null && !"0".equals(subGameBean.getRoomUser())) {
				sub_looknumber.setText(subGameBean.getRoomUser()+"");
				sub_looknumber.setVisibility(View.VISIBLE);
			}else {
				sub_looknumber.setVisibility(View.GONE);
			}

			// Shown only to the parent's initiator, and only while the parent's balls URL is null
			// or empty; getUserName must not return null.
			if(SysModel.getUserInfo().getUserName().equals(bean.getInitiator())){
				if(bean.getBallsUrl()!=null &&!"".equals(bean.getBallsUrl())){
					maganger.setVisibility(View.GONE);;
				}else{
					maganger.setVisibility(View.VISIBLE);
				}
			}else{
				maganger.setVisibility(View.GONE);
			}


			// A new bean holding only the sub-game id as its apply id, so this manage button
			// targets the sub-game.
			GrameListBean entity = new GrameListBean();
			entity.setBallsApplyId(subGameBean.getBallsId());
			maganger.setOnClickListener(new ManagerOnClickListener(entity));
			viewChild.setOnClickListener(new MyOnClickListener(subGameBean));

			viewHolder.game_balls.addView(viewChild);

		}

		// INVISIBLE keeps the empty container's height, whereas GONE would collapse it.
		if(bean.getBalls().size()>0) {
			viewHolder.game_balls.setVisibility(View.VISIBLE);
		}else {
			viewHolder.game_balls.setVisibility(View.INVISIBLE);
		}


		if(bean.getRoomUser()!=null && !"0".equals(bean.getRoomUser())) {
			viewHolder.looknumber.setText(bean.getRoomUser()+"");
			viewHolder.looknumber.setVisibility(View.VISIBLE);
		}else {
			viewHolder.looknumber.setVisibility(View.INVISIBLE);
		}


		// Sign-up entries, type "ballsApply", never show the card's manage button; other types
		// follow the initiator-and-URL rule.
		if(SysModel.getUserInfo().getUserName().equals(bean.getInitiator())&&!"ballsApply".equals(bean.getType())){
			if(bean.getBallsUrl()!=null &&!"".equals(bean.getBallsUrl())){
				viewHolder.maganger.setVisibility(View.GONE);;
			}else{
				viewHolder.maganger.setVisibility(View.VISIBLE);
			}
		}else{
			viewHolder.maganger.setVisibility(View.GONE);
		}

		if("ballsApply".equals(bean.getType())){
			viewHolder.type.setText("报名");
			viewHolder.type.setBackgroundResource(R.drawable.green_btn_selector);
		}else{
			viewHolder.type.setText("赛事");
			viewHolder.type.setBackgroundResource(R.drawable.blue_btn_selector);
		}

		// Attached regardless of the button's visibility, and only the bean's apply id is used on
		// click.
		viewHolder.maganger.setOnClickListener(new ManagerOnClickListener(bean));


		// getBallsApplyId must be non-null. The matching card shakes on each bind, so scrolling it
		// back into view shakes it again.
		if(bean.getBallsApplyId().equals(ballsId)){
			// Keyframes move the card -15, 15, -15 and 15 px and back to 0 over 2000 ms.
			final ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.game_list, "translationX", 0f, -15f, 15f, -15f, 15f, 0f);
			animator.setDuration(2000);
			animator.start();
			// The Handler posts to the binding thread, and the same animator is started again
			// after 1000 ms, while the first run is still halfway through.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					animator.start();
				}
			},1000); // 这里设定延时的毫秒数
		}
		
		return convertView;
	}
	class ManagerOnClickListener implements View.OnClickListener{
		GrameListBean entity;
		public ManagerOnClickListener(GrameListBean entity){
			this.entity=entity;
		}
		@Override
		public void onClick(View v) {
			// Sends the apply id as a string with the fixed argument "0".
			GameEventManageNewActivity.startGameEventManageNewActivity(activity,entity.getBallsApplyId()+"", "0");
		}
	}
	class MyOnClickListener implements View.OnClickListener{
		SubGameBean subGame;
		public MyOnClickListener(SubGameBean subGame){
			this.subGame = subGame;
		}
		@Override
		public void onClick(View v) {
			Intent intent =new Intent(activity, CommonBrowserActivity.class);
		    // The page address takes the sub-game id and the signed-in user name as query
		    // parameters, and the title extra carries the sub-game name.
		    intent.putExtra("url","https://app.example/golf/app/golfH5/#/matchIndex?ballsId="+subGame.getBallsId()+"&userName="+ SysModel.getUserInfo().getUserName());
			intent.putExtra("isShareType", 54);

			intent.putExtra("title", subGame.getBallsName());
			intent.putExtra("notChangeTitle", true);
			intent.putExtra("ballsId", subGame.getBallsId());
			activity.startActivity(intent);
		}
	}
	class ViewHolder{
		TextView event_name;
		TextView player_number;
		TextView game_Time;
		TextView club_name;
		TextView state;
		ImageView ballsStatus;
		ImageView race_state;
		SimpleImageView logo;
		ImageView vote_src;
		TextView looknumber;
		TextView maganger;
		TextView matchState;
		LinearLayout linearLayoutMatch;
		TextView type;


		LinearLayout game_balls;
		LinearLayout game_list;
		public ViewHolder(View view){
			matchState=(TextView)view.findViewById(R.id.matchState);
			linearLayoutMatch=(LinearLayout)view.findViewById(R.id.linearLayoutMatch);
			event_name=(TextView)view.findViewById(R.id.event_name);
			player_number=(TextView)view.findViewById(R.id.player_number);
			game_Time=(TextView)view.findViewById(R.id.game_Time);
			club_name=(TextView)view.findViewById(R.id.club_name);
			logo=(SimpleImageView)view.findViewById(R.id.group_logo);
			game_balls=(LinearLayout)view.findViewById(R.id.game_balls);
			looknumber=(TextView)view.findViewById(R.id.looknumber);
			vote_src=(ImageView) view.findViewById(R.id.vote_src);
			game_list=(LinearLayout) view.findViewById(R.id.game_list);
			ballsStatus=(ImageView) view.findViewById(R.id.ballsStatus);

			maganger = (TextView)view.findViewById(R.id.maganger);
			type=(TextView)view.findViewById(R.id.type);

		}
	}

}
