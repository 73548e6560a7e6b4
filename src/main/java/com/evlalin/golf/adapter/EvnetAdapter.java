/*
 * Renders each GolfBalls event as a list row with its name, a colour and a status icon chosen by
 * event type, its time, a location, the player count, an entry status and an optional group name.
 * Type codes 0 to 5 each select one colour resource, used for both the name text and the typeLine
 * view, along with a status image. The same type code also decides which location field is shown
 * and whether the entry status and the count appear. Rows are reused through a ViewHolder kept in
 * the view tag, and the events come from the _data list of ListBaseAdapter.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.GolfBalls;

public class EvnetAdapter extends ListBaseAdapter {
	/**
	 * Used to look up the colour and drawable resources for each type.
	 */
	Context context;
	public EvnetAdapter(Context context){
		this.context = context;
	}
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A recycled view that carries no holder tag is treated like a missing view and inflated
		// again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.group_event_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GolfBalls team = (GolfBalls) _data.get(position);
		if (team != null) {
			holder.name.setText(team.getName());
			// The ==0 test unboxes the Integer type directly, and the later tests do the same
			// through intValue. Types outside 0 to 5 set no colour or icon, so the row keeps
			// whatever styling it last had.
			if(team.getBallsType()==0){
				holder.name.setTextColor(context.getResources().getColor(R.color.grbgs));
				holder.typeLine.setBackgroundColor(context.getResources().getColor(R.color.grbgs));
				holder.eventType.setImageDrawable(context.getResources().getDrawable(R.drawable.status_grbgs));
			}else if(team.getBallsType().intValue() == 2){
				holder.name.setTextColor(context.getResources().getColor(R.color.djbds));
				holder.typeLine.setBackgroundColor(context.getResources().getColor(R.color.djbds));
				holder.eventType.setImageDrawable(context.getResources().getDrawable(R.drawable.status_djbds));
			}else if(team.getBallsType().intValue()==1){
				holder.name.setTextColor(context.getResources().getColor(R.color.djbgs));
				holder.typeLine.setBackgroundColor(context.getResources().getColor(R.color.djbgs));
				holder.eventType.setImageDrawable(context.getResources().getDrawable(R.drawable.status_djbgs));
			}else if(team.getBallsType().intValue()==3){
				holder.name.setTextColor(context.getResources().getColor(R.color.djjfs));
				holder.typeLine.setBackgroundColor(context.getResources().getColor(R.color.djjfs));
				holder.eventType.setImageDrawable(context.getResources().getDrawable(R.drawable.status_djjfs));
			}else if(team.getBallsType().intValue()==4){
				holder.name.setTextColor(context.getResources().getColor(R.color.dxxpws));
				holder.typeLine.setBackgroundColor(context.getResources().getColor(R.color.dxxpws));
				holder.eventType.setImageDrawable(context.getResources().getDrawable(R.drawable.status_dxxpws));
			}else if(team.getBallsType().intValue()==5){
				holder.name.setTextColor(context.getResources().getColor(R.color.grjfs));
				holder.typeLine.setBackgroundColor(context.getResources().getColor(R.color.grjfs));
				holder.eventType.setImageDrawable(context.getResources().getDrawable(R.drawable.ball_type_5));
			}
			
			// The week text and the start time are joined directly, with no separator between
			// them.
			holder.time.setText(team.getWeek()+team.getStartTime());
			
			// Types 2, 3 and 5 show the course name. Type 0 shows the course name and falls back
			// to the address when the course name is null. Every other type shows the address.
			if(team.getBallsType().intValue() == 2 || team.getBallsType().intValue() == 3 || team.getBallsType().intValue() == 5){
				holder.addr.setText(team.getCourseName());
			}else if(team.getBallsType().intValue()==0){
				if(team.getCourseName()!=null){
					holder.addr.setText(team.getCourseName());
				}else{
					holder.addr.setText(team.getAddress());
				}
			}else{
				holder.addr.setText(team.getAddress());
			}
			// The count is the size of the player list followed by a fixed suffix; for example, 12
			// players render as "12人参赛".
			holder.playersCount.setText(team.getBallsPlayers().size()+"人参赛");
			// The status is made visible first so every path starts from a shown state; type 4
			// then hides both the status and the count.
			holder.applyStatus.setVisibility(View.VISIBLE);
			if(team.getBallsType().intValue() == 4){
				holder.applyStatus.setVisibility(View.GONE);
				holder.playersCount.setVisibility(View.GONE);
			}else if(team.getIsEnter()==0){
				holder.playersCount.setVisibility(View.VISIBLE);
				holder.applyStatus.setVisibility(View.VISIBLE);
				holder.applyStatus.setText("未报名");
			}else{
				holder.applyStatus.setVisibility(View.VISIBLE);
				holder.playersCount.setVisibility(View.VISIBLE);
				holder.applyStatus.setText("已报名");
			}
			// The group name is shown only when it is non-null; an empty string still makes the
			// view visible.
			if(team.getGroupName()!=null){
				holder.groupName.setText(team.getGroupName());
				holder.groupName.setVisibility(View.VISIBLE);
			}else{
				holder.groupName.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Holds the child views of one row, looked up once when the row is inflated.
	 */
	static class ViewHolder {
		TextView name, addr, applyStatus, time, groupName,playersCount;
		ImageView eventType;
		View typeLine;
		View bmstatus,jxstatus,jsstatus;

		public ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.name);
			addr = (TextView) view.findViewById(R.id.addr);
			applyStatus = (TextView) view.findViewById(R.id.applyStatus);
			time = (TextView) view.findViewById(R.id.time);
			typeLine = view.findViewById(R.id.typeLine);
			eventType = (ImageView) view.findViewById(R.id.eventType);
			groupName = (TextView) view.findViewById(R.id.groupName);
			playersCount = (TextView) view.findViewById(R.id.playersCount);
		}

	}
}
