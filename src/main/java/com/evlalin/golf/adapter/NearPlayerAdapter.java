/*
 * Shows nearby golf players in a ListView with a name, an avatar, a distance with a meter unit and
 * a check box that mirrors each bean's checked flag. The check state is read from the bean on
 * every bind, so selection lives in the GolfPlayerBean objects rather than in the views. A caller
 * changes it by updating the bean and calling notifyDataSetChanged.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class NearPlayerAdapter extends BaseAdapter{
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<GolfPlayerBean> list=new ArrayList<GolfPlayerBean>();
	protected boolean tourist;
	/**
	 * The list is stored by reference, so the caller and the adapter share the same list and
	 * beans.
	 */
	public NearPlayerAdapter(Context context,List<GolfPlayerBean> list,boolean tourist){
		mInflater=LayoutInflater.from(context);
		mContext =context;
		this.list=list;
		this.tourist=tourist;

	}

	public List<GolfPlayerBean> getList() {
		return list;
	}

	public void setList(List<GolfPlayerBean> list) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		 // A recycled view without a holder tag is treated as unusable and inflated again.
		 if(convertView==null||convertView.getTag()==null){
			convertView=mInflater.inflate(R.layout.list_cell_near_player, null);
			viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		GolfPlayerBean match=list.get(position);
		// Prefers the name and falls back to the nickname only when the name is null, so an empty
		// name still wins.
		viewHolder.nickName.setText(match.getName()==null?match.getNickName():match.getName());
		viewHolder.logo.setAvatarUrl(match.getLogo());
		// Appends the meter unit to the label value, so a label of 120 shows as 120米.
		viewHolder.distance.setText(""+(match.getLable())+"米");
		// Both branches set the box explicitly, so a recycled row never keeps the previous
		// player's check state.
		if(match.getIsChecked()){
			viewHolder.checkBox.setChecked(true);
		}else {
			viewHolder.checkBox.setChecked(false);
		}
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter instance.
	 */
	static class ViewHolder{
		TextView index;
		TextView nickName;
		TextView distance;
		AvatarView logo;
		CheckBox checkBox;
		public ViewHolder(View view){
			nickName=(TextView)view.findViewById(R.id.nickName);
			distance=(TextView)view.findViewById(R.id.distance);
			logo=(AvatarView)view.findViewById(R.id.logo);
			checkBox=(CheckBox)view.findViewById(R.id.checkBox);
		}
	}
}
