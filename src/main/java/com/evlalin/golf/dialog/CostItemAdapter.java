/*
 * Shows a list of maps as single-choice rows. Each row puts the map's "name" value in a
 * CheckedTextView, and only the row whose position equals the stored index is checked. setSelect
 * moves that index and redraws every row.
 */
package com.evlalin.golf.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evlalin.golf.R;

import java.util.List;
import java.util.Map;

public class CostItemAdapter extends BaseAdapter {
	private List<?> _items;
	/**
	 * Position of the checked row. A value outside 0..count-1 leaves every row unchecked.
	 */
	private int select;

	public CostItemAdapter(List<?> items, int _select) {
		_items = items;
		select = _select;
	}

	public void setSelect(int _select) {
		select = _select;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public Object getItem(int position) {
		return _items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogHolder holder = null;
		View view = null;

		// A recycled row reuses the holder kept in its tag, so findViewById runs only when a new
		// row is inflated.
		if (convertView == null) {
			holder = new DialogHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_zan_cost_item, null, false);
			holder.ctextview = (CheckedTextView) view
					.findViewById(R.id.ctextview);
			view.setTag(holder);
		} else {
			holder = (DialogHolder) convertView.getTag();
			view = convertView;
		}
		// Each item must be a Map, or this cast throws at runtime. A missing "name" key shows as
		// the text "null" through String.valueOf.
		Map<String, Object> map = (Map<String, Object>) getItem(position);

		holder.ctextview.setText(String.valueOf(map.get("name")));

		// Both branches set the state because a recycled view may still carry the check from the
		// row it showed before.
		if (position == select) {
			holder.ctextview.setChecked(true);
		} else {
			holder.ctextview.setChecked(false);
		}
		return view;
	}

	private class DialogHolder {
		public CheckedTextView ctextview;
	}

}
