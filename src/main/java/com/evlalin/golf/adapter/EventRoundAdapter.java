/*
 * Shows an event's rounds as rows of round name, play date and course name. The list passed to
 * setList is kept in the inherited list field and cast to GolfBallsRound for each row.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfBallsRound;

import java.util.List;

public class EventRoundAdapter extends BaseListAdapter {
	
	public EventRoundAdapter(Context context) {
		super(context);
	}

	/**
	 * Replaces the backing list and redraws. getView casts each element, so the list must hold
	 * only GolfBallsRound items.
	 */
	@Override
	public void setList(List list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.event_round_layout,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GolfBallsRound lunci = (GolfBallsRound) list.get(position);
		holder.mTvname.setText(lunci.getRoundName());
		holder.mTvtime.setText(lunci.getPlayDate());
		// A null or empty course name shows a red "尚未配置球场信息" (course not yet configured)
		// placeholder. Color is set in both branches, so a recycled row never keeps the red.
		if(lunci.getCourseName()!=null && !"".equals(lunci.getCourseName())){
			holder.mTvcourse.setText(lunci.getCourseName());
			holder.mTvcourse.setTextColor(mContext.getResources().getColor(R.color.black));
		}else{
			holder.mTvcourse.setText("尚未配置球场信息");
			holder.mTvcourse.setTextColor(mContext.getResources().getColor(R.color.red));
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView mTvname;
		TextView mTvcourse;
		TextView mTvtime;
		
		public ViewHolder(View view){
			mTvname = view.findViewById(R.id.mTvname);
			mTvcourse=view.findViewById(R.id.mTvcourse);
			mTvtime = view.findViewById(R.id.mTvtime);
		}
	}
}
