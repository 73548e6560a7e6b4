/*
 * Adapts BallsMatch entries to ListView rows built from list_cell_match, showing team, time,
 * course, fight type and rule names. The int type given at construction decides which extra
 * controls a row has. Any positive type wires two edit buttons and fills the A and B team names.
 * Each edit button passes the row view, parent, position and the tapped button's id to the
 * ListItemClick callback. Type 1 also sets the button labels, and type 2 hides both buttons and
 * sets the help label. Rows are recycled through a ViewHolder kept as the view's tag.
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
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.BallsMatch;

import java.util.ArrayList;
import java.util.List;

public class BallsMatchAdapter extends BaseAdapter
{
	/**
	 * The constructor replaces this default with the caller's list. It is kept by reference, so
	 * getList returns that same list object.
	 */
	protected List<BallsMatch> list = new ArrayList<BallsMatch>();
	protected boolean isDelete = false;
	protected LayoutInflater mInflater;
	protected Context mContext;
	private ListItemClick callback;
	/**
	 * Row mode fixed for the adapter's life. Values of 0 or below show only the base fields, while
	 * values above 0 also attach the edit buttons and team names.
	 */
	private int type;

	public BallsMatchAdapter(Context mContext, ListItemClick callback, List<BallsMatch> list,int type)
	{
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.list = list;
		this.type = type;
		this.callback = callback;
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
	 * The position doubles as the id, so ids follow row order rather than match identity.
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
		if (view != null && view.getTag() != null)
		{
			viewHolder = (ViewHolder) view.getTag();
		}
		else
		{
			view = mInflater.inflate(R.layout.list_cell_match, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}
		// All five base fields are rewritten on every bind, so a recycled row never shows a
		// previous match's text.
		viewHolder.teamName.setText(list.get(position).getTeamName());
		viewHolder.time.setText(list.get(position).getPlayTime());
		viewHolder.course.setText(list.get(position).getCourseName());
		viewHolder.type.setText(list.get(position).getFightTypeName());
		viewHolder.rule.setText(list.get(position).getRuleName());
 

		if(type > 0){
			// The ids and row view are copied into final locals so the anonymous listeners can
			// capture them. The callback tells the two buttons apart by the id it receives.
			final int edit1Id = viewHolder.mTvedit1.getId();
			final View rowView = view;
			// Listeners are reattached on every bind so a recycled row reports its current
			// position, not the one it was first built for.
			viewHolder.mTvedit1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{ callback.onClick(rowView, parent, position, edit1Id); }
			});
			final int edit2Id = viewHolder.mTvedit2.getId();
			viewHolder.mTvedit2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{ callback.onClick(rowView, parent, position, edit2Id); }
			});
			if(type==1){
				if(list.get(position).getFightType()==0) {
					viewHolder.mTvedit1.setText("设置对抗编号");
					viewHolder.mTvedit2.setText("设置对抗编号");
				}else{
					viewHolder.mTvedit1.setText( "设置对抗编号");
					viewHolder.mTvedit2.setText("设置对抗编号");
				}

			} 
			if(type==2){
				// Because type is fixed per adapter, every row hides the buttons the same way, so
				// recycled rows need no reset back to visible.
				viewHolder.mTvedit1.setVisibility(View.GONE);
				viewHolder.mTvedit2.setVisibility(View.GONE);
				viewHolder.helpInfo.setText("对抗队伍");
			}
			viewHolder.teamNameA.setText(list.get(position).getTeamNameA());
			viewHolder.teamNameB.setText(list.get(position).getTeamNameB());
		}
		return view;
	}

	/**
	 * Holds the list_cell_match child views, looked up once per newly inflated row and reused
	 * through the view's tag.
	 */
	static class ViewHolder
	{
		TextView teamName;
		TextView time;
		TextView course;
		TextView type;
		TextView rule;
		CheckBox checkBox;
		TextView viewGroups;
		TextView autoGroups;
		TextView mTvedit1;
		TextView mTvedit2;
		TextView teamNameA;
		TextView teamNameB;
		TextView helpInfo;

		public ViewHolder(View view)
		{
			teamName = (TextView) view.findViewById(R.id.teamName);
			time = (TextView) view.findViewById(R.id.time);

			course = (TextView) view.findViewById(R.id.course);
			type = (TextView) view.findViewById(R.id.type);
			rule = (TextView) view.findViewById(R.id.rule);
			mTvedit1 = (TextView) view.findViewById(R.id.mTvedit1);
			mTvedit2 = (TextView) view.findViewById(R.id.mTvedit2);
			teamNameA = (TextView) view.findViewById(R.id.teamNameA);
			teamNameB = (TextView) view.findViewById(R.id.teamNameB);
			helpInfo = (TextView) view.findViewById(R.id.helpInfo);


		}
	}
	 
}
