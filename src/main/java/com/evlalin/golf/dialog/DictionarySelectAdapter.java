/*
 * A list adapter for choice dialogs that shows any list of items by their toString text and marks
 * one selected position. The selected row always shows a check image. A radio button column
 * appears only when showChk is on, and then only the selected row's button is checked. Both
 * setters call notifyDataSetChanged so the visible rows are redrawn with the new state.
 */
package com.evlalin.golf.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evlalin.golf.R;

import java.util.ArrayList;

/**
 * Each item's label comes from toString, so any element type works as long as its toString gives
 * the display text.
 */
public class DictionarySelectAdapter extends BaseAdapter {

	public DictionarySelectAdapter(ArrayList<?> items) {
		_items = items;
	}

	/**
	 * 预选中的position
	 * @param items
	 * @param select
	 */
	public DictionarySelectAdapter(ArrayList<?> items, int select) {
		_items = items;
		this.select = select;
	}

	/**
	 * Moves the highlight to the given index and redraws. Pass -1 or any index outside the list to
	 * clear the highlight.
	 */
	public void setSelectIndex(int index) {
		this.select = index;
		notifyDataSetChanged();
	}

	private ArrayList<?> _items;
	/**
	 * A value of -1 means no row is selected, since no position matches it.
	 */
	private int select = -1;
	private boolean showChk = false;

	/**
	 * Turns the radio button column on or off for every row and redraws.
	 */
	public void setShowChk(boolean showChk) {
		this.showChk = showChk;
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
		// The position doubles as the id, so ids are stable only while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogHolder holder;
		// Reuses recycled rows through the holder stored in the view's tag, and only inflates and
		// looks up the child views for new rows.
		if (convertView == null) {
			holder = new DialogHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_list_cell_dialog, null, false);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.divider = convertView.findViewById(R.id.list_divider);
			holder.checkIv = (RadioButton) convertView.findViewById(R.id.rb_select);
			holder.gouIv=(ImageView)convertView.findViewById(R.id.gouIv);

			convertView.setTag(holder);
		} else {
			holder = (DialogHolder) convertView.getTag();
		}
		holder.titleTv.setText(getItem(position).toString());
		// Hides the divider under the last row only. For example, with three items, only position
		// 2 has no divider.
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		if (showChk) {
			holder.checkIv.setVisibility(View.VISIBLE);
			if (select == position) {
				holder.checkIv.setChecked(true);
			} else {
				holder.checkIv.setChecked(false);
			}
		} else {
			holder.checkIv.setVisibility(View.GONE);
		}
		// Set on every bind, including the GONE case, so a recycled row never keeps the check
		// image from an earlier position.
		if (select == position) {
			holder.gouIv.setVisibility(View.VISIBLE);
		}else holder.gouIv.setVisibility(View.GONE);
		return convertView;
	}

	private class DialogHolder {
		public TextView titleTv;
		public View divider;
		public RadioButton checkIv;
		public ImageView gouIv;
	}

}
