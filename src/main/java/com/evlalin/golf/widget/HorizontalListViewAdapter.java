/*
 * Adapter that shows a list of values as fixed-width text cells, with a wider first cell sized
 * from the given screen width. When type is 1, numeric values are colored by their sign; every
 * value is displayed through its toString().
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	
	private Context mContext ;
	private LayoutInflater mInflater;
	private List<Object> mTitles;
	private int width;
	private int type;
	 
	public HorizontalListViewAdapter(Context mContext, List<Object> mTitle, int width, int type) {
		super();
		this.mContext = mContext;
		this.mTitles = mTitle;
		this.width = width;
		this.type = type;
        mInflater =(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

	@Override
	public int getCount() {
		return mTitles.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Accepts an optional sign followed by digits with an optional fractional part, or a
	 * fractional part alone, so "-3", "+2.5" and ".5" match while "1e5" and "1." do not.
	 */
	public static boolean isNum(String str){
		String regex = "^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+)))$";
		return str.matches(regex);
	}
	
	private int iColWidth;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// column widths are laid out for a 480px wide screen
		float scale = width/480f;
		// The width is set only when a new cell is inflated; a recycled cell keeps the width it
		// was created with.
		if (convertView == null) {
			if (position==0) {
				iColWidth = (int)(61 * scale);
			} else {
				iColWidth = (int)(41 * scale);
			}
			holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_cell_horizontal, null);
            holder.name = (TextView) convertView.findViewById(R.id.text_list_item);
            holder.name.setWidth(iColWidth);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		
		// Positive numbers turn blue and negative ones red; zero and non-numeric text leave the
		// current color as it is.
		if(type==1 && isNum(mTitles.get(position).toString())){
			float iPoint = Float.parseFloat(mTitles.get(position).toString());
			if(iPoint>0){
				holder.name.setTextColor(mContext.getResources().getColor(R.color.blue));
			}else if(iPoint<0){
				holder.name.setTextColor(mContext.getResources().getColor(R.color.red));
			}
		}
		holder.name.setText(mTitles.get(position).toString());
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private static class ViewHolder {
		private TextView name;
	}


}
