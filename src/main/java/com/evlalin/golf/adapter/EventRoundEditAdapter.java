/*
 * Shows one event as a single row: its name, start time and address, with the event's rounds in a
 * nested list. setList takes the event from the first list item and copies its rounds into
 * roundList, which feeds a nested EventRoundAdapter. Tapping a round opens EventRoundAddActivity
 * for that round through the hosting EventRoundEditActivity.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EventRoundAddActivity;
import com.evlalin.golf.activity.sub.EventRoundEditActivity;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;

import java.util.ArrayList;
import java.util.List;

public class EventRoundEditAdapter extends BaseListAdapter implements AdapterView.OnItemClickListener{
	
	private EventRoundAdapter adapter;
	private ArrayList<BaseItem> roundList = new ArrayList<BaseItem>();
	private GolfBalls balls = new GolfBalls();
	private String groupNo ;
	
	public EventRoundEditAdapter(Context context,String groupNo) {
		super(context);
		this.groupNo = groupNo;
		adapter = new EventRoundAdapter(context);
	}
	
	/**
	 * Precondition: the list is non-empty, its first element is a GolfBalls, and that event's
	 * rounds are non-null. roundList is cleared before copying, so repeated calls do not duplicate
	 * rounds.
	 */
	@Override
	public void setList(List<BaseItem> list) {
		this.list = list;
		balls = (GolfBalls) list.get(0);
		List<GolfBallsRound> round = balls.getRounds();
		roundList.clear();
		for(GolfBallsRound  lunci:round){
			roundList.add(lunci) ;
		}
		adapter.setList(roundList);
		notifyDataSetChanged();
	}
	
	
	
	
	@Override
	public int getCount() {
		// Always one row, which holds the whole event. The rounds appear in the nested list rather
		// than as rows of this adapter.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.event_round_edit_layout,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mLvlunci.setAdapter(adapter);
		holder.mLvlunci.setOnItemClickListener(this);
		adapter = new EventRoundAdapter(mContext);
		adapter.setList(roundList);
		setListViewHeightBasedOnChildren(holder.mLvlunci);
		holder.mTvname.setText(balls.getName());
		holder.mTvtime.setText(balls.getStartTime());
		holder.mTvaddr.setText(balls.getAddress());
		// An empty round list shows the message layout instead of leaving the nested list blank.
		if(roundList.size()>0)
		{
			holder.message.setVisibility(View.GONE);
		}else{
			holder.message.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// position indexes roundList, the same list the nested adapter was given, so the tapped
		// row and the round match.
		GolfBallsRound lunci = (GolfBallsRound) roundList.get(position);
		// The context must be an EventRoundEditActivity, because the request is started through a
		// cast to it. Any other context throws ClassCastException on tap.
		Intent intent = new Intent(mContext,EventRoundAddActivity.class);
		
		// The event and the tapped round each travel as a one-element list, under "ballsList" and
		// "roundlist", together with the group number.
		ArrayList<GolfBalls> ballsList =  new ArrayList<GolfBalls>();
		ArrayList<GolfBallsRound> lunciList =  new ArrayList<GolfBallsRound>();

		ballsList.add(balls);
		lunciList.add(lunci);
		
		intent.putExtra("ballsList", ballsList);
		intent.putExtra("roundlist", lunciList);
		intent.putExtra("groupNo", groupNo);
		// request code 5: round updated
		((EventRoundEditActivity) mContext).startActivityForResult(intent, 5);
	}

	static class ViewHolder {
		TextView mTvname;
		TextView mTvtime;
		TextView mTvaddr;
		ListView mLvlunci;
		LinearLayout message;
		
		public ViewHolder(View view){
			mTvname = view.findViewById(R.id.mTvname);
			mTvtime=view.findViewById(R.id.mTvtime);
			mTvaddr = view.findViewById(R.id.mTvaddr);
			mLvlunci = view.findViewById(R.id.mLvlunci);
			message = view.findViewById(R.id.message);
		}
	}
}
