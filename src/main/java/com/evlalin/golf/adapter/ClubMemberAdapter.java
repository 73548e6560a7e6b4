/*
 * Shows club members as a letter-grouped list with a check box on each row, plus one empty footer
 * row after the last member. getView treats the last position as the footer and inflates
 * R.layout.empty for it, while every other position binds a SortModel. Headers are placed with the
 * same char-code section pair used for SectionIndexer. updateListView installs the caller's list
 * by reference and refreshes.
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

import java.util.ArrayList;
import java.util.List;

public class ClubMemberAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> list = new ArrayList<SortModel>();
	private Context mContext;

	public ClubMemberAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	// One extra row at the end holds an empty footer view
	@Override
	public int getCount() {
		return this.list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Expects a member position below list.size(); the footer index has no backing entry.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(position==getCount()-1){
			// The footer view has no tag, so if it is later recycled into a member position, the
			// null-tag check below inflates a fresh member row instead of casting.
			return LayoutInflater.from(mContext).inflate(R.layout.empty, null);
		}else{
			ViewHolder viewHolder = null;
			final SortModel mContent = list.get(position);
			if (view == null||view.getTag()==null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.list_member_item, null);
				viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
				viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
				viewHolder.line = view.findViewById(R.id.line);
				viewHolder.phone=(TextView) view.findViewById(R.id.phone);
				viewHolder.checkBox=(CheckBox) view.findViewById(R.id.checkBox);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			int section = getSectionForPosition(position);
			SortModel item = list.get(position);
			// The header letter and the line are shown together only on the first row of each
			// letter, and both are hidden on the other rows.
			if (position == getPositionForSection(section)) {
				viewHolder.tvLetter.setVisibility(View.VISIBLE);
				viewHolder.line.setVisibility(View.VISIBLE);
				viewHolder.tvLetter.setText(mContent.getSortLetters());
			} else {
				viewHolder.tvLetter.setVisibility(View.GONE);
				viewHolder.line.setVisibility(View.GONE);
			}
			// The id goes into the phone field only when it is non-null and shorter than 12
			// characters, e.g. 11 characters are shown and 12 are not. Otherwise the field is
			// cleared so a recycled row drops its old text.
			if(item.getId()!=null&&item.getId().length()<12){
				viewHolder.phone.setText(item.getId());
			}else{
				viewHolder.phone.setText("");
			}
			viewHolder.tvTitle.setText(item.getName());
			// The check box mirrors the model's selected flag on each bind; nothing here writes
			// the box state back to the model.
			if(item.getSelected()){
				viewHolder.checkBox.setChecked(true);
			}else{
				viewHolder.checkBox.setChecked(false);
			}
			return view;
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		return list.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// The bound getCount()-1 equals list.size(), so the footer row is never scanned.
		for (int i = 0; i < getCount()-1; i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unused")
	private String getAlpha(String str) {
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle,phone;
		View line;
		CheckBox checkBox;
	}

}
