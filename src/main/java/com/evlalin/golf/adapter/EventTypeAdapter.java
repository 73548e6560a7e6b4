/*
 * Lists event application entries, showing for each BallsApplyRelateEntity its event name, a text
 * label for its event type and its play time. Rows are recycled through a ViewHolder stored in the
 * view tag, and the entries come from the _data list of ListBaseAdapter.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.BallsApplyRelateEntity;

public class EventTypeAdapter extends ListBaseAdapter {
	Context context;
	public EventTypeAdapter(Context context){
		this.context = context;
	}
	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A view that has no tag is also replaced, because the holder is read from the tag below.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.event_apply_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BallsApplyRelateEntity team = (BallsApplyRelateEntity) _data
				.get(position);
		// A null entry leaves the texts of the recycled row unchanged.
		if (team != null) {
			holder.name.setText(team.getBallsName());
			// The type is compared as a string code. Codes 0, 1, 2, 3, 5 and 10 each map to a
			// fixed label, and any other code leaves the type text as it was.
			if("0".equals(team.getBallsType())){
				holder.type.setText("个人比杆赛");
			}else if("2".equals(team.getBallsType())){
				holder.type.setText("队际比洞赛");
			}else if("1".equals(team.getBallsType())){
				holder.type.setText("队际比杆赛");
			}else if("3".equals(team.getBallsType())){
				holder.type.setText("队际积分赛");
			}else if("5".equals(team.getBallsType())){
				holder.type.setText("个人积分赛");
			}else if("10".equals(team.getBallsType())){
				holder.type.setText("组合比杆赛");
			}
			holder.time.setText(team.getPlayTime());
		}
		return convertView;
	}
	
	static class ViewHolder {
		TextView name, type, time;

		public ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.name);
			time = (TextView) view.findViewById(R.id.time);
			type = (TextView) view.findViewById(R.id.type);
		}

	}
}
