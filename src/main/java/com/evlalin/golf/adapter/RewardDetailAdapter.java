/*
 * Feeds a ListView of reward records. setList swaps in the backing list and triggers a refresh,
 * and getView fills one row per record from that list, reusing inflated rows through a RewardView
 * holder kept in each row's tag.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.RewardDetailBean;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏明细
 */
public class RewardDetailAdapter extends BaseAdapter {
	/**
	 * Starts empty, so the list shows nothing until setList is called. setList stores the caller's
	 * list itself, so later changes to that list appear after the next refresh.
	 */
	private List<RewardDetailBean> list = new ArrayList<RewardDetailBean>();
	private LayoutInflater inflater;
	private Activity context;

	public RewardDetailAdapter(Activity context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id can point to a different record after setList.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated and given a holder. A recycled row already carries its
		// RewardView in the tag, which the cast below relies on.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_reward_detail, null);
			convertView.setTag(new RewardView(convertView));
		}
		final RewardView view = (RewardView) convertView.getTag();
		view.date_time.setText(list.get(position).getRewordMonthDay());
		view.hour_time.setText(list.get(position).getRewordHourMinute());
		// The third text reads as the giver's nickname, then 打赏, then the reward name, with no
		// spaces between them.
		view.rw_goods.setText(list.get(position).getOptNick() + "打赏"
				+ list.get(position).getRewordName());
		view.rewordIcon.setUrl(list.get(position).getRewordIcon());
		return convertView;
	}

	public void setList(List<RewardDetailBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public class RewardView {
		TextView date_time, hour_time, rw_goods, value_reward;
		SimpleImageView oplogo, rewordIcon;

		/**
		 * Looks up the row's child views once, so getView can rebind them without searching the
		 * view tree on every call.
		 */
		public RewardView(View view) {
			date_time = (TextView) view.findViewById(R.id.date_time);
			hour_time = (TextView) view.findViewById(R.id.hour_time);
			rw_goods = (TextView) view.findViewById(R.id.rw_goods);
			rewordIcon = (SimpleImageView) view.findViewById(R.id.rewordIcon);
		}
	}
}
