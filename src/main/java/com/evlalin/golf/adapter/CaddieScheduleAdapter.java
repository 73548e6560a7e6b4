/*
 * Lists schedule groups; each row shows the labeled group, shift and start time, plus a nested
 * GridView of the group's caddies filled by CaddieGridViewAdapter. Row data comes from setList and
 * caddie status colors from setStatusList, both kept by reference, and each bind passes the
 * current status array to the grid. setGridViewHeightBasedOnChildren then sets the grid's height
 * from its measured cells. Cell taps reach the listener only when the adapter was built with
 * canEdit true.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;

import java.lang.reflect.Field;

public class CaddieScheduleAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private JSONArray jsonArray = new JSONArray();
	private JSONArray statusArray = new JSONArray();
	private OnItemClickListener mListener;
	/**
	 * False unless the two-argument constructor sets it. It is fixed for the adapter's life, so
	 * every row gets the same click behavior.
	 */
	private boolean canEdit;

	public void setListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	public CaddieScheduleAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public CaddieScheduleAdapter(Context context, boolean canEdit) {
		this.context = context;
		this.canEdit = canEdit;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return jsonArray.size();
	}

	public JSONArray getList() {
		return jsonArray;
	}

	public void setList(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
		notifyDataSetChanged();
	}

	/**
	 * New statuses reach the grids only when rows are rebound, and notifyDataSetChanged triggers
	 * that rebind.
	 */
	public void setStatusList(JSONArray statusArray) {
		this.statusArray = statusArray;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return jsonArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView scheduleName;
		TextView groupName;
		TextView scheduleTime;
		GridView gridview;
		public ViewHolder(View paramView) {
			this.scheduleName = (TextView)paramView.findViewById(R.id.scheduleName);
			this.groupName = (TextView)paramView.findViewById(R.id.groupName);
			this.scheduleTime = (TextView)paramView.findViewById(R.id.scheduleTime);
			this.gridview = (GridView)paramView.findViewById(R.id.gridview);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int groupPos, int position);
	}

	public View getView(final int position, View view, ViewGroup viewGroup) {
		CaddieScheduleAdapter.ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_schedule, null);
			holder = new CaddieScheduleAdapter.ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (CaddieScheduleAdapter.ViewHolder) view.getTag();
		}
		JSONObject json = jsonArray.getJSONObject(position);
		holder.groupName.setText("班组：" + json.getString("groupName") + "组");
		holder.scheduleName.setText("班次：" + json.getString("scheduleName"));
		holder.scheduleTime.setText("上班时间：" + json.getString("scheduleTime"));
		// A fresh grid adapter is made on every bind, so a recycled row never keeps the previous
		// row's caddies. groupCaddies is read per row and passed to it as the cell data.
		CaddieGridViewAdapter gridViewAdapter = new CaddieGridViewAdapter(context);
		holder.gridview.setAdapter(gridViewAdapter);
		gridViewAdapter.setList(json.getJSONArray("groupCaddies"), statusArray);
		// Runs after setList, so the grid adapter already holds this row's caddies when cells are
		// measured.
		setGridViewHeightBasedOnChildren(holder.gridview);
		if (canEdit) {
			// Reports the schedule row index and the tapped caddie's index within that row's grid.
			holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int caddiePosition, long id) {
					if (mListener != null) {
						mListener.onItemClick(position, caddiePosition);
					}
				}
			});
		}
		return view;
	}

	/**
	 * Sets the grid's height to the sum of measured item heights for its row count, plus the gaps,
	 * so all rows fit inside the list item.
	 */
	public void setGridViewHeightBasedOnChildren(GridView gridView) {
		// 获取gridview的adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// getDeclaredField looks only at this exact class, so the two fields are found only for a
		// plain GridView. Otherwise col stays at GridView's default of 1 column and hSpacing at 0.
		Class clazz = gridView.getClass();

		int col = 1;
		int hSpacing = 0;

		try {
			// get the column number
			Field column =
					clazz.getDeclaredField("mRequestedNumColumns");
			column.setAccessible(true);
			col = (Integer) column.get(gridView);

			// get horizontalSpacing
			Field hspacing =
					clazz.getDeclaredField("mRequestedHorizontalSpacing");
			hspacing.setAccessible(true);
			hSpacing = (Integer) hspacing.get(gridView);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 行数
		int rows = 0;

		// The row count is the item count divided by the column count, rounded up. Example: 7
		// caddies in 3 columns give 7 % 3 = 1, so rows = 2 + 1 = 3.
		if (listAdapter.getCount() % col > 0) {
			// 向上取整
			rows = listAdapter.getCount() / col + 1;
		} else {
			rows = listAdapter.getCount() / col;
		}
		// 保存总高度
		int totalHeight = 0;
		// Measures items 0 to rows-1 with measure(0, 0), that is, UNSPECIFIED specs, so each item
		// reports its natural height. Each measured item stands for one row's height.
		for (int i = 0; i < rows; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Adds hSpacing once between each pair of adjacent rows; with 3 rows that is 2 gaps.
		params.height = totalHeight + hSpacing * (rows - 1);
		gridView.setLayoutParams(params);
	}
}
