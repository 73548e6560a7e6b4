/*
 * Shows team players in a ListView with nickname, avatar, handicap and a checkbox. setIsDelete
 * shows or hides the checkbox on every row. Each checkbox's checked state comes from the player's
 * isChecked flag, so selection lives in the beans rather than in the views. getRoleName maps a
 * numeric role to a label for callers.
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

public class GroupTeamPlayerAdapter extends BaseAdapter{

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
	protected boolean isDelete=false;
	
	public GroupTeamPlayerAdapter(Context mContext,List<GolfPlayerBean> list) {
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.list = list;
	}
	
	/**
	 * Returns the held list itself, so a caller can read the players' checked flags and then
	 * redraw.
	 */
	public List<GolfPlayerBean> getList(){
		return list;
	}
	
	 public void setList(List<GolfPlayerBean> list){
	        	this.list=list;
	        	this.notifyDataSetChanged();
	        }
	 
	 /**
	  * Redraws so every row picks up the new checkbox visibility.
	  */
	 public void setIsDelete(boolean isDelete){
		 this.isDelete=isDelete;
		 this.notifyDataSetChanged();
	 }

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Role 1 gives the captain label and 2 the vice-captain label. Any other value, including 0 or
	 * a negative, keeps the team member label.
	 */
	public String getRoleName(int role){
		String s="队员";
		switch (role) {
		case 1:
			s="队长";
			break;
		case 2:
			s="副队长";
			break;

		}
		return s;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.list_cell_team_player2, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GolfPlayerBean p= list.get(position);
		holder.nickName.setText(p.getNickName());
		holder.logo.setAvatarUrl(p.getLogo());
		if(isDelete){
			holder.checkBox.setVisibility(View.VISIBLE);
		}else{
			holder.checkBox.setVisibility(View.GONE);
		}
		// Both states are set explicitly because a recycled row's checkbox still holds the
		// previous player's state.
		if(p.getIsChecked()){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		
		// A null handicap shows "--".
		if(p.getHandicap()!=null){
			holder.handcap.setText(p.getHandicap());
		}else{
			holder.handcap.setText("--");
		}

		return convertView;
	}

	static class ViewHolder {
		TextView nickName,content,handcap;
		CheckBox checkBox;
		AvatarView logo;

		public ViewHolder(View t) {
			nickName = (TextView) t.findViewById(R.id.nickName);
			content = (TextView) t.findViewById(R.id.content);
			checkBox = (CheckBox)t.findViewById(R.id.checkBox);
			logo = (AvatarView)t.findViewById(R.id.logo);
			handcap=t.findViewById(R.id.handcap);
		}
	}

}
