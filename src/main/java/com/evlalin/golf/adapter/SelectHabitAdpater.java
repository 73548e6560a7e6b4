/*
 * Lists customer habit categories, each row showing the category name above one inflated cell per
 * habit with its name and memo. setList swaps in a new list and redraws, and tapping a habit cell
 * toggles its memo between one line and wrapped text.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.CustomerHabitBean;
import com.evlalin.golf.bean.SelectHabitBean;

import java.util.ArrayList;
import java.util.List;

public class SelectHabitAdpater extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CustomerHabitBean> list = new ArrayList<CustomerHabitBean>();

	public SelectHabitAdpater(Context c) {
		this.context = c;
		this.inflater = LayoutInflater.from(c);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a holder tag is inflated afresh rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.list_select_habit, null);
			holder = new ViewHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CustomerHabitBean bean = list.get(position);
		holder.tv_qualityId.setText(bean.getAttName());
		
		
		// Cells from the row this view showed before are removed first; otherwise reused rows
		// would pile up habits.
		holder.habits.removeAllViews();
		if (bean.getHabits() != null) {
			for (final SelectHabitBean eachHabit : bean.getHabits()) {
				View view = inflater.inflate(R.layout.list_cell_habit, null);
				final TextView habitName = (TextView) view
						.findViewById(R.id.habitName);
				final TextView memo = (TextView) view.findViewById(R.id.memo);
				habitName.setText(eachHabit.getHabitName());
				memo.setText(eachHabit.getMemo());

				holder.habits.addView(view);

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A memo showing one line is expanded and anything else is collapsed. A
						// short memo stays at one line either way, so each tap just expands it
						// again.
						if (memo.getLineCount() == 1) {
							memo.setSingleLine(false);
						} else {
							memo.setSingleLine(true);
						}
					}
				});
			}
		}
		return convertView;
	}

	public void setList(List<CustomerHabitBean> list) {
		// The given list is kept as is, not copied.
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public class ViewHolder {
		ViewGroup habits;
		TextView tv_qualityId;

		public ViewHolder(View convertView) {
			tv_qualityId = (TextView) convertView
					.findViewById(R.id.tv_qualityId);
			habits = (ViewGroup) convertView.findViewById(R.id.habits);
		}
	}

}
