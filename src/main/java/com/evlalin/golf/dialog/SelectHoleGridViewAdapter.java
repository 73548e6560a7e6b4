/*
 * Supplies hole-name cells for the hole-picking grids and draws the cell at pos as checked.
 * setList keeps the caller's list reference, and setIsChecked and init both redraw through
 * notifyDataSetChanged.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.openball.HoleBean;

import java.util.ArrayList;
import java.util.List;

public class SelectHoleGridViewAdapter extends BaseAdapter {
	private List<HoleBean> list = new ArrayList<HoleBean>();
	/**
	 * -1 checks no cell, and any position outside the list likewise checks none.
	 */
	private int pos = -1;
	private Context context;
	
	private LayoutInflater inflater;
	public SelectHoleGridViewAdapter(Context tx) {
		context = tx;
		inflater=LayoutInflater.from(context);
	}

	public void setIsChecked(int pos){
		this.pos=pos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}
	public void init(){
		list = new ArrayList<HoleBean>();
		pos = -1;
		notifyDataSetChanged();
	}

	/**
	 * The list is kept, not copied, so later changes to it show after the next redraw; it must not
	 * be null, because getCount calls size().
	 */
	public void setList(List<HoleBean> ll) {
		this.list = ll;
		notifyDataSetChanged();
	}

	public List<HoleBean> getList() {
		return list;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder = null;
		// Each cell is inflated once and then recycled, with its holder cached in the view's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hole_item, null);
			holder.title = (CheckedTextView) convertView.findViewById(R.id.itemText);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		view = convertView;
		// Both branches set the state, because a recycled cell keeps the checked state of the hole
		// it showed before.
		if (pos == position) {
			holder.title.setChecked(true);
		}else{
			holder.title.setChecked(false);
		}
		
		holder.title.setText(list.get(position).getName());

		return view;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		public CheckedTextView title;
	}

}
