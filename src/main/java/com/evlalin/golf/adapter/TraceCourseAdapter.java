/*
 * Lists course groups, each row showing the group name, its count and a nested list of its
 * courses, built with a new ListTraceAdapter on every bind. Tapping a nested course opens
 * TraceCourseDetailActivity with that course's id and the two names last passed to setNickName.
 * Rows are recycled through the view tag, and setList replaces the backing list and refreshes.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.TraceCourseDetailActivity;
import com.evlalin.golf.bean.TraceCourseBean;

import java.util.ArrayList;
import java.util.List;

public class TraceCourseAdapter extends BaseAdapter {
	private Activity context;
	private ListTraceAdapter listTraceAdapter;
	private LayoutInflater inflater;
	private List<TraceCourseBean> list = new ArrayList<TraceCourseBean>();
	private String nickNames;
	private String playerName;
	private String playerNames;

	public TraceCourseAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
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
	public View getView(final int i, View view, ViewGroup viewGroup) {
		TraceView traceView;
		// Recycles convertView: the holder is stored as the tag on first inflation and read back
		// afterwards, so findViewById runs once per row view.
		if (view == null) {
			view = inflater.inflate(R.layout.list_trace_course, null);
			traceView = new TraceView(view);
			view.setTag(traceView);
		} else {
			traceView = (TraceView)view.getTag();
		}
		traceView.course_name.setText(list.get(i).getName());
		traceView.course_number.setText(list.get(i).getCnt()+"个");
		// A recycled row may have shown a different group, so a new nested adapter is bound each
		// time; the height helper is called only after the nested adapter has this group's
		// courses.
		listTraceAdapter = new ListTraceAdapter(context);
		traceView.list_trace.setAdapter(listTraceAdapter);
		listTraceAdapter.setList(list.get(i).getCourses());
		BaseListAdapter.setListViewHeightBasedOnChildren(traceView.list_trace);
		// The listener captures i, so the course id is read from this row's group at click time;
		// the names are also read from the fields at click time, so a setNickName call made after
		// binding still takes effect.
		traceView.list_trace.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, TraceCourseDetailActivity.class);
				intent.putExtra("nickName", nickNames);
				intent.putExtra("courseId", list.get(i).getCourses().get(position).getCourseId());
				intent.putExtra("playerName", playerName);
				context.startActivity(intent);
			}
		});
		return view;
	}

	public class TraceView {
		ListView list_trace;
		TextView course_name;
		TextView course_number;

		public TraceView(View view) {
			course_name = (TextView) view.findViewById(R.id.course_name);
			course_number = (TextView) view.findViewById(R.id.course_number);
			list_trace = (ListView) view.findViewById(R.id.list_data);
		}
	}

	/**
	 * Stores the caller's list by reference with no null check, and getCount calls size() on it.
	 */
	public void setList(List<TraceCourseBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setNickName(String nickName, String playerName) {
		this.nickNames = nickName;
		this.playerName = playerName;
    }
}
