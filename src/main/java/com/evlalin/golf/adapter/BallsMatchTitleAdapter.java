/*
 * Shows each BallsMatch as a compact list_cell_match_title row carrying only the team name, fight
 * type name and rule name. Rows are recycled through a ViewHolder stored as the view's tag.
 * setList replaces the list and refreshes the ListView.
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
import com.evlalin.golf.bean.BallsMatch;

import java.util.ArrayList;
import java.util.List;

public class BallsMatchTitleAdapter extends BaseAdapter
{
	/**
	 * Overwritten by the constructor with the caller's list. It is kept by reference, so the
	 * caller's later edits appear once notifyDataSetChanged runs.
	 */
	protected List<BallsMatch> list = new ArrayList<BallsMatch>();
	protected boolean isDelete = false;
	protected LayoutInflater mInflater;
	protected Context mContext;

	public BallsMatchTitleAdapter(Context mContext, List<BallsMatch> list)
	{
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.list = list;
	}

	public List<BallsMatch> getList()
	{
		return list;
	}
 
	public void setList(List<BallsMatch> list)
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
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	/**
	 * The position doubles as the row id.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// Only a view carrying a ViewHolder tag is reused. Otherwise the layout is inflated and
		// tagged.
		if (view != null && view.getTag() != null)
		{
			viewHolder = (ViewHolder) view.getTag();
		}
		else
		{
			view = mInflater.inflate(R.layout.list_cell_match_title, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}
		viewHolder.teamName.setText(list.get(position).getTeamName());
		viewHolder.type.setText(list.get(position).getFightTypeName());
		viewHolder.rule.setText(list.get(position).getRuleName());
		return view;
	}

	static class ViewHolder
	{
		TextView teamName;
		TextView time;
		TextView course;
		TextView type;
		TextView rule;
		CheckBox checkBox;

		/**
		 * Only teamName, type and rule are looked up here. The other fields stay null, and getView
		 * never touches them.
		 */
		public ViewHolder(View view)
		{
			teamName = (TextView) view.findViewById(R.id.teamName);
			type = (TextView) view.findViewById(R.id.type);
			rule = (TextView) view.findViewById(R.id.rule);
		}
	}
	 
}
