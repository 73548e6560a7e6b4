/*
 * Renders a per-hole statistics table from SharePesBean rows: hole name, par, the overall average,
 * the player's average and the gap between the two. Averages arrive as strings. "0" and "-" are
 * shown as they are in black, positive values get a plus sign and a fixed parsed color, and others
 * are red. The gap treats "-" as 0 and prints the difference with at most one decimal. setList
 * does not call notifyDataSetChanged, so the caller has to trigger the redraw.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.SharePesBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SharPesAdapter extends BaseAdapter {
	private List<SharePesBean> list = new ArrayList<SharePesBean>();
	private LayoutInflater inflater;
	Activity activity;
	/**
	 * Scratch values that each getView call overwrites; they only ever hold the row being bound.
	 */
	private float averages;
	private float my_averages;
	/**
	 * ##.# prints at most one decimal and drops a trailing zero, e.g. 2.0 prints 2 and 0.5 prints
	 * 0.5.
	 */
	private DecimalFormat format = new DecimalFormat("##.#");

	public SharPesAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public void setList(List<SharePesBean> list) {
		this.list = list;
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
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.list_share_data, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		SharePesBean bean = list.get(position);

		holder.hole.setText(bean.getName());
		holder.standard.setText(bean.getPar());

		// Any value other than "0" or "-" must parse as a float, or parseFloat throws
		// NumberFormatException. For example, 0.5 shows +0.5 and -0.3 shows -0.3 in red. "0.0" is
		// not caught by the "0" check and, not being above 0, is shown in red.
		if (!"0".equals(bean.getAllHoleAvg()) && !"-".equals(bean.getAllHoleAvg())) {
			if (Float.parseFloat(bean.getAllHoleAvg()) > 0) {
				holder.average.setText("+" + bean.getAllHoleAvg());
				holder.average.setTextColor(Color.parseColor("#3A70D7"));
			} else {
				holder.average.setText("" + bean.getAllHoleAvg());
				holder.average.setTextColor(activity.getResources().getColor(R.color.red));
			}
		} else {
			holder.average.setText(bean.getAllHoleAvg());
			holder.average.setTextColor(activity.getResources().getColor(R.color.black));
		}

		// Same rule as the overall average, applied to the player's own average.
		if (!"0".equals(bean.getPlayerHoleAvg()) && !"-".equals(bean.getPlayerHoleAvg())) {
			if (Float.parseFloat(bean.getPlayerHoleAvg()) > 0) {
				holder.my_average.setText("+" + bean.getPlayerHoleAvg()
						);
				holder.my_average.setTextColor(Color.parseColor("#3A70D7"));
			} else {
				holder.my_average.setText("" +bean.getPlayerHoleAvg()
					);
				holder.my_average.setTextColor(activity.getResources().getColor(R.color.red));
			}
		} else {
			holder.my_average.setText(bean.getPlayerHoleAvg());
			holder.my_average.setTextColor(activity.getResources().getColor(R.color.black));
		}

		// Here "-" counts as 0, e.g. a player average of 4.6 against "-" gives a gap of 4.6, shown
		// as +4.6.
		averages =  "-".equals(bean.getAllHoleAvg()) ? 0 : Float.parseFloat(bean.getAllHoleAvg());
		my_averages = "-".equals(bean.getPlayerHoleAvg()) ? 0 : Float.parseFloat(bean.getPlayerHoleAvg());
		// e.g. player 5.0 against overall 4.5 gives +0.5 in the positive color, and 4.0 against
		// 4.5 gives -0.5 in red.
		if (my_averages - averages > 0){
			holder.gap.setTextColor(Color.parseColor("#3A70D7"));
			holder.gap.setText("+"+format.format(my_averages - averages));
		} else if (my_averages - averages < 0) {
			holder.gap.setTextColor(activity.getResources().getColor(R.color.red));
			holder.gap.setText(format.format(my_averages - averages));
		} else {
			// A zero gap prints 0 and sets no text color.
			holder.gap.setText(format.format(my_averages - averages));
		}


		// Even 1-based rows (the second, fourth and so on) get background0 and odd rows white;
		// this is set on every bind so recycled rows switch correctly.
		if ((position + 1) % 2 == 0) {
			convertView.setBackgroundResource(R.color.background0);
		} else {
			convertView.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	class ViewHolder {
		public ViewHolder(View convertView) {
			hole = (TextView) convertView.findViewById(R.id.hole);
			standard = (TextView) convertView.findViewById(R.id.standard);
			average = (TextView) convertView.findViewById(R.id.average);
			my_average = (TextView) convertView.findViewById(R.id.my_average);
			gap = (TextView) convertView.findViewById(R.id.gap);
		}

		TextView hole;
		TextView standard;
		TextView average;
		TextView my_average;
		TextView gap;
	}

}
