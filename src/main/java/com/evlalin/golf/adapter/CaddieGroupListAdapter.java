/*
 * Shows one row per group from a JSON array, each row holding only the group name with the 组
 * suffix. setList keeps the given array by reference and getList returns it, so the caller and the
 * adapter share one array.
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

public class CaddieGroupListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private JSONArray jsonArray = new JSONArray();
	private OnItemClickListener mListener;

	public void setListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	public CaddieGroupListAdapter(Context context) {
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
		TextView groupName;
		public ViewHolder(View paramView) {
			this.groupName = (TextView)paramView.findViewById(R.id.groupName);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int groupPos, int position);
	}

	/**
	 * Inflates list_item_caddiegroup2 only when nothing is recycled and stores the holder in the
	 * tag for reuse.
	 */
	public View getView(final int position, View view, ViewGroup viewGroup) {
		CaddieGroupListAdapter.ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_caddiegroup2, null);
			holder = new CaddieGroupListAdapter.ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (CaddieGroupListAdapter.ViewHolder) view.getTag();
		}
		JSONObject json = jsonArray.getJSONObject(position);
		// getJSONObject requires each element to be an object. The suffix is appended even when
		// the name is empty.
		holder.groupName.setText(json.getString("groupName") + "组");
		return view;
	}
}
