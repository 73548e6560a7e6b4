/*
 * Lists BallsTeam entries in a ListView with list_cell_team rows showing a team name and a player
 * count. The count is formatted through the team_playerNo string resource. A team carrying the
 * fixed unassigned name is shown under a substitute label. Rows are recycled through a tagged
 * ViewHolder, and setList or setIsDelete refresh the list.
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
import com.evlalin.golf.bean.BallsTeam;

import java.util.ArrayList;
import java.util.List;

public class BallsTeamAdapter extends BaseAdapter
{
	protected List<BallsTeam> list = new ArrayList<BallsTeam>();
	protected boolean isDelete = false;
	protected LayoutInflater mInflater;
	protected Context mContext;

	/**
	 * The caller's list is kept by reference and replaces the empty default, so getList returns
	 * that same object.
	 */
	public BallsTeamAdapter(Context mContext, List<BallsTeam> list)
	{
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.list = list;
	}

	public List<BallsTeam> getList()
	{ return list; }
	
	public void setList(List<BallsTeam> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	public void setIsDelete(boolean isDelete)
	{
		this.isDelete = isDelete;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{  return list.size(); }

	@Override
	public Object getItem(int position)
	{ return list.get(position); }

	@Override
	public long getItemId(int position)
	{ return position; }

	@Override
	public View getView(final int position, View view, final ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (view != null && view.getTag() != null)
		{
			viewHolder = (ViewHolder) view.getTag();
		}
		else
		{
			view = mInflater.inflate(R.layout.list_cell_team, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} 
		String name =  list.get(position).getName();
		// Only the exact literal name is swapped for the substitute label. Calling equals on the
		// literal means a null name does not throw and simply falls through to getName.
		viewHolder.teamName.setText( "未编队".equals(name)?"无组别":list.get(position).getName());
		// getCount fills the placeholder in team_playerNo, e.g. a count of 4 becomes that row's
		// player line.
		viewHolder.playerNo.setText( mContext.getResources().getString(R.string.team_playerNo,list.get(position).getCount()));
	 
		return view;
	}

	/**
	 * Caches the two looked-up text views. checkBox is never looked up and stays null.
	 */
	static class ViewHolder
	{
		TextView teamName;
		TextView playerNo;
		CheckBox checkBox;
		public ViewHolder(View view)
		{
			teamName = (TextView) view.findViewById(R.id.teamName);
			playerNo = (TextView) view.findViewById(R.id.playerNo); 
		}
	}
	 
}
