/*
 * Feeds a contacts ListView from a list of SortModel entries and adds one extra trailing row that
 * inflates the empty layout. Each real row caches its child views in a ViewHolder stored in the
 * view's tag. A row shows its letter header and divider only when it is the first entry whose
 * upper-cased first sort letter matches its own, so entries must arrive grouped by letter.
 * updateListView swaps in the whole list and refreshes the view.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.view.sortlist.SortModel;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表adapter
 */

public class FriendsAdapter extends BaseAdapter implements SectionIndexer {
	
	private List<SortModel> list = new ArrayList<SortModel>();
	private Context mContext;
	
	public FriendsAdapter(Context mContext) {
		this.mContext = mContext;
	}
	
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		// One more than the list size, because the last index is the footer row: the sort letters
		// [A, A, B] give 4 rows, and index 3 is the footer.
		return this.list.size()+1;
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// This runs before list.get because the footer index lies one past the end of the list.
		if(position==getCount()-1){
			return LayoutInflater.from(mContext).inflate(R.layout.empty, null);
		}
		final SortModel mContent = list.get(position);
		// A recycled view without a tag, such as the footer, is inflated afresh rather than cast.
		if (view == null || view.getTag()==null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.phone_constacts_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.icon = (AvatarView)view.findViewById(R.id.icon);
			viewHolder.line = view.findViewById(R.id.line);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		//根据position获取首字母作为目录catalog
		int section = getSectionForPosition(position);
		
		//如果当前位置等于该分类首字母的Position,则认为是第一次出现
		SortModel item = list.get(position);
		// With the sort letters A, A, B, position 1 maps to section 'A', whose first index is 0,
		// so its header is hidden; position 2 is the first B and shows the header.
		if(position == getPositionForSection(section)){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(item.getName());
		if(item.getType()==0){
			viewHolder.icon.setGroup(0);
		}else{
			viewHolder.icon.setGroup(1);
		}
		viewHolder.icon.setAvatarUrl(item.getLogo());
		
		return view;

	}
	
	static final class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		AvatarView icon;
		View line;
	}
	
	public int getSectionForPosition(int position) {
		// Returns the raw char code of the first sort letter, while getPositionForSection compares
		// it with an upper-cased letter, so sort letters must already be upper case to match.
		return list.get(position).getSortLetters().charAt(0);
	}

	public int getPositionForSection(int section) {
		// Scans only the real entries, never the footer, and returns -1 when no entry starts with
		// the section letter.
		for (int i = 0; i < getCount()-1; i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}
	
	private String getAlpha(String str) {
		String  sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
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
}
