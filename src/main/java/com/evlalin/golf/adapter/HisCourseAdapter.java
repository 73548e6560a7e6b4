/*
 * Shows one course name per row from a list of HisCourseMainBean passed in, with each row's delete
 * view hidden. The list is held by reference, so getCount, getItem and getView read whatever the
 * caller's list currently contains. setList swaps in another list and refreshes the view.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.HisCourseMainBean;

import java.util.ArrayList;
import java.util.List;

public class HisCourseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HisCourseMainBean> list = new ArrayList<>();

	public HisCourseAdapter(Context context,List<HisCourseMainBean> list) {
		super();
		this.context = context;
		this.list=list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public List<HisCourseMainBean> getList() {
		return list;
	}

	public void setList(List<HisCourseMainBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id follows the slot, not the course, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		if (convertView != null && convertView.getTag() != null) {
			holdView = (HoldView) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.layout_player_course, null);
			holdView = new HoldView(convertView);
			convertView.setTag(holdView);
		}
		HisCourseMainBean data = list.get(position);
		holdView.courseName.setText(data.getCourseName());
		return convertView;
	}

	/**
	 * Built once per inflated row and stored as its tag. Hiding delect here keeps it hidden on
	 * every reuse, since getView never touches it.
	 */
	public class HoldView {
		TextView courseName,delect;

		public HoldView(View view) {
			courseName=(TextView)view.findViewById(R.id.courseName);
			delect = (TextView)view.findViewById(R.id.dalect);
			delect.setVisibility(View.GONE);
		}
	}


}
