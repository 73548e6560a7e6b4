/*
 * Feeds a ListView of golf players, each row showing a nickname, an avatar and a checkbox, with
 * one extra blank row after the last player. updateListView swaps in a new list reference and
 * redraws. The SectionIndexer methods return fixed values, so every position maps to section 0.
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
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class OftenGolfAdapter extends BaseAdapter implements SectionIndexer {
	private Context mContext;
	private List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();

	public OftenGolfAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public void updateListView(List<GolfPlayerBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// One more than the number of players, to make room for the trailing blank row. With an
		// empty list only that row is shown.
		return this.list.size() + 1;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// The trailing row is inflated fresh and returned with no holder tag. If it is later
		// recycled for a player row, the tag check below inflates the proper layout.
		if (position == getCount() - 1) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.empty, null);
			return convertView;
		}
		GolfPlayerBean mContent = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_golfer_phone, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.icon = convertView.findViewById(R.id.icon);
			viewHolder.checkBox =convertView.findViewById(R.id.checkBox);
			viewHolder.line = convertView.findViewById(R.id.line);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both indexer methods return 0, so only position 0 takes the first branch. Both branches
		// hide the catalog letter and the divider, so no row shows a section header.
		int section = getSectionForPosition(position);
		GolfPlayerBean mContent2 = list.get(position);
		if (position == getPositionForSection(section)) {
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		}
		
		viewHolder.tvTitle.setText(mContent2.getNickName());
		viewHolder.icon.setAvatarUrl(mContent2.getLogo());
		// The checkbox state is read from the bean on each bind, because rows are recycled.
		if (mContent2.getIsChecked()) {
			viewHolder.checkBox.setChecked(true);
		} else {
			viewHolder.checkBox.setChecked(false);
		}
		return convertView;

	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		AvatarView icon;
		View line;
		CheckBox checkBox;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public int getPositionForSection(int section) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

}
