/*
 * Binds each GrameListBean from the inherited _data list into a card with one nested row per
 * sub-game, through ListBaseAdapter's getRealView hook. Card and sub-row styling follow the beans'
 * status strings. The manage button appears only for the signed-in initiator, read from SysModel,
 * when no balls URL is set. Clicks go to two inner listeners: one opens event management by id,
 * and the other opens the sub-game page in CommonBrowserActivity. setCurBallsId marks one card,
 * matched by apply id, to shake whenever it is bound.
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

public class GameAdapter extends ListBaseAdapter {

	/**
	 * Apply id of the card to shake; a null value matches no card.
	 */
	private String ballsId;
	Activity activity;

	public void setCurBallsId(String ballsId){
		this.ballsId=ballsId;
	}
	public GameAdapter(Activity activity){
		this.activity=activity;
	}
	protected View getRealView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder= null;

		// A recycled row without a ViewHolder tag is inflated anew, so the cast below only sees
		// views built here.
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
		// The live icon needs explicit bounds because setCompoundDrawables draws with the
		// drawable's own bounds; a count of zero or less clears the icon so a recycled card drops
		// a stale one.
		if (bean.getLivingNum()!=0&&bean.getLivingNum()>0) {
			Drawable logo = activity.getResources().getDrawable(R.drawable.game_direct);
			logo. setBounds(0, 0, logo.getMinimumWidth(), logo.getMinimumHeight());
			viewHolder.event_name. setCompoundDrawables(logo, null, null, null);
			viewHolder.event_name.setCompoundDrawablePadding(5);
		}else {
			viewHolder.event_name. setCompoundDrawables(null, null, null, null);
		}
		viewHolder.player_number.setText(bean.getPlayers()+"");
		viewHolder.game_Time.setText(bean.getStartTime());
		viewHolder.club_name.setText(bean.getAddress());
		viewHolder.logo.setUrl(bean.getLogo());
		// Cleared first because a recycled card still holds the sub-rows of the bean it showed
		// before.
		viewHolder.game_balls.removeAllViews();

		// The value is parsed from its string form, so a non-null value must be numeric or
		// parseInt throws NumberFormatException; only a positive count shows the vote badge.
		if(bean.getIsHaveGus()!=null&& Integer.parseInt(bean.getIsHaveGus().toString())>0){
			viewHolder.vote_src.setImageResource(R.drawable.ico_voteneice);
			viewHolder.vote_src.setVisibility(View.VISIBLE);
		}else{
			viewHolder.vote_src.setVisibility(View.GONE);
		}


		// Statuses "0" and "1" each get their own background and badge; any other value, including
		// null, falls to the third set.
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

		// Every bind inflates a fresh list_game_sub row for each sub-game; no sub-row is reused.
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
			// Only status "2" gets the ended label, grey text and grey dot; "0" and every other
			// value share the in-progress styling.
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

			// The sub-row manage button shows only when the signed-in user name equals the
			// parent's initiator and the parent has no balls URL; the user name must be non-null
			// for equals.
			if(SysModel.getUserInfo().getUserName().equals(bean.getInitiator())){
				if(bean.getBallsUrl()!=null &&!"".equals(bean.getBallsUrl())){
					maganger.setVisibility(View.GONE);;
				}else{
					maganger.setVisibility(View.VISIBLE);
				}
			}else{
				maganger.setVisibility(View.GONE);
			}


			// A throwaway bean carrying only the sub-game id as its apply id, so managing from a
			// sub-row targets the sub-game, not the parent.
			GrameListBean entity = new GrameListBean();
			entity.setBallsApplyId(subGameBean.getBallsId());
			maganger.setOnClickListener(new ManagerOnClickListener(entity));
			viewChild.setOnClickListener(new MyOnClickListener(subGameBean));

			viewHolder.game_balls.addView(viewChild);

		}

		// INVISIBLE rather than GONE keeps the container's space in the card when there are no
		// sub-games.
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


		// Same initiator-and-URL rule as the sub-rows, except that entries of type "ballsApply"
		// never show the card's manage button.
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

		// The listener is attached even when the button is hidden, and it reads only the bean's
		// apply id.
		viewHolder.maganger.setOnClickListener(new ManagerOnClickListener(bean));


		// getBallsApplyId must be non-null. A match restarts the shake on every bind, including
		// when the card scrolls back into view.
		if(bean.getBallsApplyId().equals(ballsId)){
			// Shakes the card sideways through -15, 15, -15 and 15 px and back to 0 over 2000 ms.
			final ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.game_list, "translationX", 0f, -15f, 15f, -15f, 15f, 0f);
			animator.setDuration(2000);
			animator.start();
			// The Handler binds to the calling thread's looper and calls start on the same
			// animator again 1000 ms later, halfway through the first run.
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
			// Passes the apply id as a string together with the literal "0".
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
		    // The page address carries the sub-game id and the signed-in user name as query
		    // parameters, and the title extra comes from the sub-game name.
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
