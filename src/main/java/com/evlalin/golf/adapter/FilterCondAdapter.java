/*
 * Lists filter conditions as toggleable rows, each with a check icon, and keeps the checked flags
 * on the shared Cond objects in list. The entry with id "2" is a row that cannot be selected and
 * has a different background, and type-1 entries are indented. Tapping a row's name or icon
 * toggles its flag. Checking an entry may clear others by a fixed index or, for id "1", clear
 * every type-1 entry, and then the whole list is redrawn.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.Cond;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class FilterCondAdapter extends BaseAdapter {

	protected List<Cond> list = new ArrayList<Cond>();
	protected LayoutInflater mInflater;
	protected Context mContext;
	public FilterCondAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}
	public List<Cond> getList() {
		return list;
	}
	/**
	 * Stores the caller's list reference itself, so later toggles write into the caller's Cond
	 * objects.
	 */
	public void setList(List<Cond> list) {
		this.list = list;
		this.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.list_cell_filter, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Cond  cond = list.get(position);
		holder.name.setText(cond.getName());

		if("2".equals(cond.getId())){
			holder.ic_status.setVisibility(View.GONE);
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.background0));
		}else{
			holder.ic_status.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		// This overrides the visibility chosen just above, so the icon follows isChecked alone and
		// the id test only decides the background.
		if(cond.isChecked()){
			holder.ic_status.setVisibility(View.VISIBLE);
		}else{
			holder.ic_status.setVisibility(View.GONE);
		}
		// Type-1 entries get a 25dp left padding instead of 5dp, converted through
		// CommonTool.dip2px.
		if(cond.getType()==1){
			holder.name.setPadding(CommonTool.dip2px(mContext,25),
					CommonTool.dip2px(mContext,5),
					CommonTool.dip2px(mContext,5),
					CommonTool.dip2px(mContext,5));
		}else{
			holder.name.setPadding(CommonTool.dip2px(mContext,5),
					CommonTool.dip2px(mContext,5),
					CommonTool.dip2px(mContext,5),
					CommonTool.dip2px(mContext,5));
		}
		holder.name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("2".equals(cond.getId())){
					return;
				}
				// Unchecking only hides this row's icon and does not redraw the other rows.
				if(cond.isChecked()){
					holder.ic_status.setVisibility(View.GONE);
					cond.setChecked(false);
				}else{
					holder.ic_status.setVisibility(View.VISIBLE);
					if(cond.getType()==1){
						// Reads a fixed index, so the list needs at least three entries.
						list.get(2).setChecked(false);
					}
					// Example: checking id "1" clears every type-1 entry and then sets "1" itself,
					// so no type-1 entry stays checked beside it.
					if("1".equals(cond.getId())){
						//点击全部显示则其它类型的全部待审核状态则为false
						for(Cond _c:list){
							if(_c.getType()==1){
								_c.setChecked(false);
							}
						}
					}
					cond.setChecked(true);
					notifyDataSetChanged();
				}
			}
		});
		holder.ic_status.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("2".equals(cond.getId())){
					return;
				}
				if(cond.isChecked()){
					holder.ic_status.setVisibility(View.GONE);
					cond.setChecked(false);
				}else{
					holder.ic_status.setVisibility(View.VISIBLE);
					if(cond.getType()==1){
						// This handler mirrors the name click, but it clears the entry at index 1
						// and so needs at least two entries.
						list.get(1).setChecked(false);
					}
					if("1".equals(cond.getId())){
						//点击全部显示则其它类型的全部待审核状态则为false
						for(Cond _c:list){
							if(_c.getType()==1){
								_c.setChecked(false);
							}
						}
					}
					cond.setChecked(true);
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView name;
		ImageView ic_status;
		public ViewHolder(View convertView){
			name = (TextView)convertView.findViewById(R.id.name);
			ic_status = (ImageView)convertView.findViewById(R.id.ic_status);
		}
	}
}
