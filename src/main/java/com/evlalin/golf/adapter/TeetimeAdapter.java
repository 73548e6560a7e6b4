/*
 * Fills each tee-time row with the slot's name, area, remaining places, price and a reserve label
 * whose text and background follow the booking state. Rows come from the base adapter's _data list
 * as TeetimeBean and reuse a ViewHolder kept in the view tag. The reserve colour is set in steps,
 * and each later step can override the one before: booked state first, then permission, remaining
 * places, and closure last.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.TeetimeBean;

public class TeetimeAdapter extends ListBaseAdapter {

	private Activity mContext;

	public TeetimeAdapter(Activity context) {
		super();
		this.mContext = context;
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null || convertView.getTag() == null) {
			convertView = this.getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_teetime, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeetimeBean item = (TeetimeBean) _data.get(position);
		// Each pass overwrites the price text, so with several prices only the last one is shown.
		for (TeetimeBean.PriceBean price : item.getPrice()) {
			holder.price.setText("￥" + price.getPrice());
		}
		holder.txt_void.setText(item.getLeftPlace());
		// selfBooked "yes" picks the #00c15d background and its label; any other value, null
		// included, picks #f07d57 and the other label.
		if("yes".equals(item.getSelfBooked())){
			holder.bt_reserve.setBackgroundColor(Color.parseColor("#00c15d"));
			holder.bt_reserve.setText("预订成功");
		}else{
			holder.bt_reserve.setBackgroundColor(Color.parseColor("#f07d57"));
			holder.bt_reserve.setText("预订");
		}
		// Permission "yes" with closure "no" keeps the colour chosen above; permission "no"
		// switches to #a4b1bc; any other combination also keeps it.
		if("yes".equals(item.getPermission()) && "no".equals(item.getClosureStatus())){
			
		}else if("no".equals(item.getPermission())){
			holder.bt_reserve.setBackgroundColor(Color.parseColor("#a4b1bc"));
		}
		// With zero places left, a slot not booked by the user switches to #a4b1bc, while one the
		// user booked keeps its colour unless closure applies below.
		if("yes".equals(item.getSelfBooked()) && "0".equals(item.getLeftPlace()) && "no".equals((item.getClosureStatus()))){
		}else if("no".equals(item.getSelfBooked()) && "0".equals(item.getLeftPlace())){
			holder.bt_reserve.setBackgroundColor(Color.parseColor("#a4b1bc"));
		}
		// Closure "yes" is checked last, so it overrides every colour set above; the label text
		// stays as the booking check set it.
		if("yes".equals(item.getClosureStatus())){
			holder.bt_reserve.setBackgroundColor(Color.parseColor("#a4b1bc"));
		}
		holder.time.setText(item.getName());
		holder.session.setText(item.getAreaName());
		return convertView;
	}

	static class ViewHolder {
		TextView time;
		TextView session;
		TextView txt_void;
		TextView bt_reserve;
		TextView price;
		ViewGroup memberName;

		public ViewHolder(View view) {
			time = (TextView) view.findViewById(R.id.time);
			session = (TextView) view.findViewById(R.id.session);
			txt_void = (TextView) view.findViewById(R.id.txt_void);
			bt_reserve = (TextView) view.findViewById(R.id.bt_reserve);
			price = (TextView) view.findViewById(R.id.price);
		}
	}

}
