/*
 * Shows each playerBean in a ListView with a nickname, a score and an avatar. Rows are inflated
 * once and reuse a HoldView stored in their tag. Each bind reads the bean again by position from
 * the current list.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.playerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class PlayerAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<playerBean> list=new ArrayList<playerBean>();
	public PlayerAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	
	public List<playerBean> getList() {
		return list;
	}

	/**
	 * Replaces the list reference and redraws, after which the adapter shares the caller's list.
	 */
	public void setList(List<playerBean> list) {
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
		HoldView holdView=null;
		// Only a null convertView triggers inflation, so every reused view must carry a HoldView
		// tag set by this adapter.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.player_layout, null);
			holdView=new HoldView(convertView);
			convertView.setTag(holdView);
		}else{
			holdView=(HoldView)convertView.getTag();
		}
		holdView.name.setText(list.get(position).getNickName());
		// Concatenation with an empty string makes the score a String whatever its type, because
		// setText given a bare int treats it as a string resource id.
		holdView.zhankuang.setText(""+list.get(position).getScore());
		holdView.logo.setAvatarUrl(list.get(position).getLogo());
		return convertView;
	   
	}
	public class HoldView{
		TextView name;
		TextView zhankuang;
		AvatarView logo;
		
		public HoldView(View view){
			// The name view is looked up under the playername id.
			name=(TextView)view.findViewById(R.id.playername);
			zhankuang=(TextView)view.findViewById(R.id.zhankuang);
			logo=(AvatarView)view.findViewById(R.id.logo);
			
			
		}
	}

}
