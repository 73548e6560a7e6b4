/*
 * Lists course entries in a ListView, one row per TraceCourseBean.CoursesBean showing its short
 * name, its count followed by 次, and its logo. setList swaps in the caller's list and refreshes,
 * and getView reuses recycled rows through the CourseView holder kept in each row's tag.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.TraceCourseBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class ListTraceAdapter extends BaseAdapter {
	private Activity context;
	private LayoutInflater inflater;
	private List<TraceCourseBean.CoursesBean> list = new ArrayList<TraceCourseBean.CoursesBean>();

	public ListTraceAdapter(Activity context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		CourseView hView = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_course, null);
			hView = new CourseView(convertView);
			convertView.setTag(hView);
		} else {
			hView = (CourseView) convertView.getTag();
		}

		hView.trace_name.setText(list.get(position).getShortName());

		// The count is shown with the unit appended, so a count of 3 reads "3次".
		hView.frequency.setText(list.get(position).getCnt() + "次");
		hView.course_logo.setAvatarUrl(list.get(position).getLogo());

		return convertView;
	}

	/**
	 * Keeps the caller's list object rather than copying it; every bind reads that list directly.
	 */
	public void setList(List<TraceCourseBean.CoursesBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Looks up the three child views once per inflated row so recycled rows skip findViewById.
	 */
	public class CourseView {
		TextView trace_name;
		TextView frequency;
		AvatarView course_logo;

		public CourseView(View view) {
			trace_name = (TextView) view.findViewById(R.id.trace_name);
			frequency = (TextView) view.findViewById(R.id.frequency);
			course_logo = (AvatarView) view.findViewById(R.id.course_logo);
		}
	}
}
