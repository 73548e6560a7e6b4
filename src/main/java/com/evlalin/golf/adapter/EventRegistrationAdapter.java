/*
 * Binds registration entries from the inherited _data list to rows showing event name, play time,
 * address, initiator, player count, an enrolled badge and a deadline label. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.EventRegistrationBean;
import com.evlalin.golf.util.DateUtil;

import java.util.Date;

public class EventRegistrationAdapter extends ListBaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public EventRegistrationAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);	
	}

	@Override
	public View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		EventRegistrationBean _bean = (EventRegistrationBean) _data.get(position);

		// A recycled view without a holder tag is inflated afresh, so the cast below always finds
		// a ViewHolder.
		if (convertView == null|| convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.event_registration_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		holder.ActivityName.setText(_bean.getBallsApplyName());
		holder.activityTime.setText(_bean.getPlayTime());
		holder.ActivityCourse.setText(_bean.getAddress());
		// isEnter "0" shows the not-registered text on the applying background, and any other
		// value shows registered. The value must be non-null, since equals is called on it.
		if (_bean.getIsEnter().equals("0")){
			holder.activityState.setText("未报名");
			holder.activityState.setBackgroundResource(R.drawable.ico_appling);
		}else {
			holder.activityState.setText("已报名");
			holder.activityState.setBackgroundResource(R.drawable.icon_end);
		}
		holder.initiatorName.setText(_bean.getInitiatorName());
		// The player count gets a "人" (people) suffix, so 12 shows "12人".
		holder.activityPlayersInfo.setText(_bean.getPlayers()+"人");

		String time = _bean.getEndTime();
		// The end time is parsed with the pattern "yyyy-MM-dd HH:mm". Registration reads as open
		// only when the parse gives a date later than now. A null result or a past time shows the
		// closed label.
		Date date = DateUtil.formatStringToDate(time, "yyyy-MM-dd HH:mm");
		if(date!=null&&date.after(new Date())){
			holder.status.setText("报名中");
		}else{
			holder.status.setText("报名已截止");
		}
		return convertView;
	}
	public class ViewHolder{
		TextView ActivityName;
		TextView activityTime;
		TextView ActivityCourse;
		TextView activityState;
		TextView activityPlayersInfo;
		TextView initiatorName;
		TextView status;
		public ViewHolder(View convertView){
			ActivityName = convertView.findViewById(R.id.activityName);
			activityTime = convertView.findViewById(R.id.activityTime);
			ActivityCourse = convertView.findViewById(R.id.activityCourse);
			activityState = convertView.findViewById(R.id.activityState);
			activityPlayersInfo = convertView.findViewById(R.id.activityPlayersInfo);
			initiatorName = convertView.findViewById(R.id.initiatorName);
			status = convertView.findViewById(R.id.status);
		}
	}

}
