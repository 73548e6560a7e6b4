/*
 * Shows teams in a ListView, each row with the team name and a player-count line formatted from
 * the team_playerNo string resource. setList swaps the list and redraws. setIsDelete stores a flag
 * and redraws, but getView does not read that flag.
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
import com.evlalin.golf.bean.GroupTeam;

import java.util.ArrayList;
import java.util.List;

public class GroupTeamAdapter extends BaseAdapter{

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<GroupTeam> list = new ArrayList<GroupTeam>();
	protected boolean isDelete=false;
	
	public GroupTeamAdapter(Context mContext,List<GroupTeam> list) {
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.list = list;
	}
	
	public List<GroupTeam> getList(){
		return list;
	}
	
	 public void setList(List<GroupTeam> list){
	        	this.list=list;
	        	this.notifyDataSetChanged();
	        }
	 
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag is inflated anew, so the cast below only runs on views
		// that carry a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.list_cell_team, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.teamName.setText(list.get(position).getTeamName());
		// The team's player count is passed as the format argument of the team_playerNo string.
		holder.playerNo.setText(mContext.getResources().getString(R.string.team_playerNo,list.get(position).getPlayerNo()));

		return convertView;
	}

	/**
	 * Looks up the two text views once per inflated row.
	 */
	static class ViewHolder {
		TextView teamName,playerNo;
		CheckBox checkBox;

		public ViewHolder(View t) {
			teamName = (TextView) t.findViewById(R.id.teamName);
			playerNo = (TextView) t.findViewById(R.id.playerNo);
		}
	}

}
