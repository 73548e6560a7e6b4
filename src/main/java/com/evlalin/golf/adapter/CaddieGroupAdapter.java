/*
 * Shows one row per schedule group from a JSON array, with the schedule name, its time and the
 * group name followed by the 组 suffix. Taps on the time or on the group name go to an optional
 * listener, with the row position and a code saying which field was tapped. setList replaces the
 * array by reference, and getList returns that same array.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;

public class CaddieGroupAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private JSONArray jsonArray = new JSONArray();
	private OnItemClickListener mListener;

	public void setListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	public CaddieGroupAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return jsonArray.size();
	}

	public JSONArray getList() {
		return jsonArray;
	}

	public void setList(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return jsonArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView scheduleName;
		TextView groupName;
		TextView scheduleTime;
		public ViewHolder(View paramView) {
			this.scheduleName = (TextView)paramView.findViewById(R.id.scheduleName);
			this.groupName = (TextView)paramView.findViewById(R.id.groupName);
			this.scheduleTime = (TextView)paramView.findViewById(R.id.scheduleTime);
		}
	}

	/**
	 * groupPos is the row index; position is 0 for a tap on the schedule time and 1 for a tap on
	 * the group name.
	 */
	public interface OnItemClickListener {
		void onItemClick(int groupPos, int position);
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		CaddieGroupAdapter.ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_caddiegroup, null);
			holder = new CaddieGroupAdapter.ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (CaddieGroupAdapter.ViewHolder) view.getTag();
		}
		// Each element must be a JSON object. A missing key makes getString return null, so the
		// group name would then show as null组.
		JSONObject json = jsonArray.getJSONObject(position);
		holder.scheduleName.setText(json.getString("scheduleName"));
		holder.scheduleTime.setText(json.getString("scheduleTime"));
		holder.groupName.setText(json.getString("groupName") + "组");

		// Listeners are set again on every bind, so a recycled row reports its current position
		// rather than the one it was first built for. Taps are ignored while no listener is set.
		holder.scheduleTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(position, 0);
				}
			}
		});

		holder.groupName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(position, 1);
				}
			}
		});
		return view;
	}
}
