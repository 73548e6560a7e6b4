/*
 * Feeds a ListView with the BallsInstruction rows plus one extra row at the end that starts
 * AddEventInstrationActivity with request code 1000. The result of that activity comes back to the
 * hosting Activity's onActivityResult under that code. setList swaps the backing list and
 * refreshes the view. getView builds the trailing row fresh on every call and recycles instruction
 * rows through a tagged ViewHolder.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AddEventInstrationActivity;
import com.evlalin.golf.bean.BallsInstruction;

import java.util.ArrayList;
import java.util.List;

public class BallsInstructionAdapter extends BaseAdapter
{
	/**
	 * Starts empty, so before setList is called getCount returns 1 and only the add row shows.
	 */
	private List<BallsInstruction> list = new ArrayList<BallsInstruction>();
	protected LayoutInflater mInflater;
	protected Activity mContext;

	public BallsInstructionAdapter(Activity mContext)
	{
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
	}

	public void setList(List<BallsInstruction> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}
	
	/**
	 * The row count is always one more than the data, e.g. 3 instructions give 4 rows, with the
	 * add row at position 3.
	 */
	@Override public int getCount()
	{  return list.size() + 1; }

	@Override public Object getItem(int position)
	{  return list.get(position); }

	@Override public long getItemId(int position)
	{  return 0;}

	@Override public View getView(int position, View view, ViewGroup viewgroup)
	{
		// the last row is the "add" entry
		if(position == getCount() - 1){
			// The add row gets no tag. When it later comes back as a recycled view, the tag check
			// below rejects it and a fresh instruction cell is inflated instead.
			View mView = mInflater.inflate(R.layout.view_addcontent, null);
			mView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(mContext,AddEventInstrationActivity.class);
					mContext.startActivityForResult(intent, 1000);
				}
			});
			return mView;
		}
		ViewHolder viewHolder;
		if (view != null && view.getTag() != null)
		{ viewHolder = (ViewHolder) view.getTag(); }
		else
		{
			view = mInflater.inflate(R.layout.list_cell_balls_instruction, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		}
		BallsInstruction cell = list.get(position);
		viewHolder.instructionTitle.setText(cell.getInstructionTitle());
		viewHolder.instructionValue.setText(cell.getInstructionValue());
		
		// An id of -1 hides the icon and any other id shows it. Both branches set visibility
		// because a recycled row keeps the previous row's state.
		if(cell.getInstructionId() == -1l){
			viewHolder.icon.setVisibility(View.GONE);
		}else{
			viewHolder.icon.setVisibility(View.VISIBLE);
		}
 
		return view;
	}

	/**
	 * Caches the three child views of list_cell_balls_instruction so a recycled row skips the
	 * findViewById lookups.
	 */
	static class ViewHolder
	{
		TextView instructionValue;
		TextView instructionTitle;
		ImageView icon;

		public ViewHolder(View view)
		{
			instructionValue = (TextView) view.findViewById(R.id.instructionValue);
			instructionTitle = (TextView) view.findViewById(R.id.instructionTitle);
			icon = (ImageView) view.findViewById(R.id.icon);

		}
	}
}
