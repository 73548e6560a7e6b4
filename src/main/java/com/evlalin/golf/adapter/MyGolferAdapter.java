/*
 * Shows a letter-sorted list of SortModel entries, each with a name, avatar and checkbox, followed
 * by one extra row from R.layout.empty. updateListView replaces the whole list and triggers a
 * redraw. A letter header and divider appear only on the first entry of each letter group: a row's
 * section is compared with the first position whose sort letters start with that character.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.view.sortlist.SortModel;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class MyGolferAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = new ArrayList<>();

	private Context mContext;

	public MyGolferAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// One extra slot for the trailing empty row, which getView draws at the last position
		// instead of an entry.
		return this.list.size() + 1;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		// This row gets no tag, so if it is recycled into an entry position, the null-tag check
		// below inflates a fresh entry view.
		if (position == getCount() - 1) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			return inflater.inflate(R.layout.empty, null);
		} else {
			ViewHolder viewHolder = null;
			final SortModel mContent = list.get(position);

			if (view == null|| view.getTag() == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(mContext);
				view = inflater.inflate(R.layout.list_golfer_phone, null);
				viewHolder.tvTitle = view.findViewById(R.id.title);
				viewHolder.tvLetter = view.findViewById(R.id.catalog);
				viewHolder.icon = view.findViewById(R.id.icon);
				viewHolder.checkBox = view.findViewById(R.id.checkBox);
				viewHolder.line = view.findViewById(R.id.line);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			int section = getSectionForPosition(position);

			SortModel model = list.get(position);
			// The header shows only on the first row of its letter group; with sort letters A, A,
			// B, rows 0 and 2 show a header and row 1 hides it.
			if (position == getPositionForSection(section)) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.line.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getSortLetters());
			} else {
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.line.setVisibility(View.GONE);
			}
			viewHolder.tvTitle.setText(model.getName());
			if (model.getType() == 0) {
				viewHolder.icon.setGroup(0);
			} else {
				viewHolder.icon.setGroup(1);
			}
			viewHolder.icon.setAvatarUrl(model.getLogo());
			// Set in both directions because a reused row would otherwise keep the previous
			// entry's check state.
			if (model.getSelected()) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}
			return view;

		}
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		AvatarView icon;
		CheckBox checkBox;
		View line;
	}

	public int getSectionForPosition(int position) {
		// The section is the raw character code of the first sort letter, not upper-cased; for
		// example, 'B' gives 66.
		return list.get(position).getSortLetters().charAt(0);
	}

	public int getPositionForSection(int section) {
		// Scans only real entries, leaving out the trailing empty row, and compares upper-cased
		// first characters; returns -1 when no entry matches.
		for (int i = 0; i < getCount() - 1; i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Returns the upper-cased first non-blank character when it is A-Z, otherwise "#"; for
	 * example, " bob" gives "B" and "3x" gives "#".
	 */
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}

	}

}
