/*
 * Shows event_round_add_layout rows and caches their name, time and address text views and inner
 * ListView in a ViewHolder kept as the row's tag; setList replaces the list held by
 * BaseListAdapter and redraws the list.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;

import java.util.List;

public class AddRoundAdapter extends BaseListAdapter implements View.OnClickListener {


	public AddRoundAdapter(Context context) {
		super(context);
	}

	@Override
	public void setList(List list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView mTvname,mTvtime,mTvaddr;
		ListView mLvlunci;

		public ViewHolder(View view) {
			this.mTvname = (TextView) view.findViewById(R.id.mTvname);
			this.mTvtime= (TextView) view.findViewById(R.id.mTvtime);
			this.mTvaddr = (TextView) view.findViewById(R.id.mTvaddr);
			this.mLvlunci = (ListView) view.findViewById(R.id.mLvlunci);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		// Only a null convertView is inflated; a recycled view must already carry the ViewHolder
		// tag set here.
		if (view == null) {
			view = mInflater.inflate(R.layout.event_round_add_layout, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		return view;
	}

	@Override
	public void onClick(View view) {

	}
}
