/*
 * BaseAdapter for a ListView with one row per DaysBean plus one extra filler row at the end,
 * inflated from an empty layout. getCount adds that filler row, and getView treats the last
 * position as the filler. Data rows come from a match-list item layout and reuse a ViewHolder
 * stored in the view's tag.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.DaysBean;

import java.util.ArrayList;
import java.util.List;

public class IsRecordingArapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private List<DaysBean> list=new ArrayList<DaysBean>();
	public IsRecordingArapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Adds one for the trailing filler row, so an empty list still reports one row.
		return list.size()+1;
	}
	public List<DaysBean> getList() {
		return list;
	}

	/**
	 * Replaces the list reference and redraws, so the caller's list object becomes the adapter's
	 * list.
	 */
	public void setList(List<DaysBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// For three beans, positions 0 to 2 are data rows and position 3 gets the empty layout.
		if(position==getCount()-1){
			// The filler view is inflated fresh each time and carries no tag, which is why the
			// reuse check below also tests for a missing tag.
			return inflater.inflate(R.layout.empty,null);
		}else{
			ViewHolder viewHolder=null;
			// A recycled view without a holder tag, such as the filler row, cannot serve as a data
			// row and is replaced by a new inflate.
			if(convertView==null||convertView.getTag()==null){
				convertView=inflater.inflate(R.layout.group_match_list_item, null);
				viewHolder=new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder)convertView.getTag();
			}
		}
		return convertView;
	}
	/**
	 * Holds a row's child views so a recycled row skips repeated lookups.
	 */
	public class ViewHolder {
		TextView name,playTime,time;
		ViewGroup playerSpan;
		
		public ViewHolder(View view){
			name=(TextView)view.findViewById(R.id.name);
			playTime=(TextView)view.findViewById(R.id.playTime);
			playerSpan=(ViewGroup)view.findViewById(R.id.playerSpan);
			time=(TextView)view.findViewById(R.id.time);
		}
	}

}
