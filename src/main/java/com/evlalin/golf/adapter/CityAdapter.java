/*
 * Lists SortModel entries in a ListView grouped under letter headers. A row shows its catalog
 * header only when it is the first position whose sort letter matches its own, and shows a divider
 * line otherwise. Section numbers are the char code of the first sort letter, which links
 * getSectionForPosition to getPositionForSection. getSections returns null, so no section labels
 * are supplied.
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

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter implements SectionIndexer{
    protected List<SortModel> list = new ArrayList<SortModel>();
    protected LayoutInflater mInflater;
    protected Context mContext;

    public CityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<SortModel> getList() {
        return list;
    }

    public void setList(List<SortModel> list) {
        // Keeps the caller's list object itself, so the caller's later changes show after the next
        // notify.
        this.list = list;
        notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag is inflated afresh rather than cast to ViewHolder.
		if (convertView == null||convertView.getTag()==null)  {
			convertView = mInflater.inflate(R.layout.list_item_city, null);
			holder = new ViewHolder((TextView) convertView.findViewById(R.id.name), (TextView) convertView.findViewById(R.id.catalog),convertView.findViewById(R.id.line));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel mContent = list.get(position);
		holder.titleView.setText(mContent.getName());
        // With sort letters "A", "A", "B", positions 0 and 2 start sections and show headers "A"
        // and "B", while position 1 shows the line instead.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
        	holder.catalogView.setVisibility(View.VISIBLE);
        	holder.lineView.setVisibility(View.GONE);
        	holder.catalogView.setText(mContent.getSortLetters());
        } else {
        	holder.catalogView.setVisibility(View.GONE);
        	holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan that returns the first index whose upper-cased first letter equals the
		// section code, or -1 when no entry matches. It runs once per bound row, so its cost grows
		// with the list size.
		for (int i = 0; i <= getCount() - 1; i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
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
     * Maps a string's first non-space character to an upper-case A–Z letter, or to "#" for
     * anything else. An empty or all-space string makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

	@Override
	public int getSectionForPosition(int position) {
		// Returns the raw char value of the first sort letter without upper-casing, e.g. "B" gives
		// 66. An empty sort string throws.
		return list.get(position).getSortLetters().charAt(0);
	}
    
    static class ViewHolder {
    	TextView titleView;
        TextView catalogView;
        View lineView;
        public ViewHolder(TextView titleView,TextView catalogView,View lineView) {
        	this.titleView=titleView;
        	this.catalogView=catalogView;
        	this.lineView=lineView;
        }
    }
}
