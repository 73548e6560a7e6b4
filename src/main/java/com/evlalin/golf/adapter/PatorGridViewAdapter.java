/*
 * Fills a grid with one cell per ElectronicBean hole, coloring the hole label by its busy type,
 * showing the par, and adding an icon and player-count line beneath. The count line is rebuilt on
 * every bind: old children of the values container are removed, then a new ImageView and TextView
 * are added. After each bind the container holds exactly those two views. The icon's width and
 * height both come from CommonTool.dip2px(context, 14).
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.ElectronicBean;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class PatorGridViewAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;
	private List<ElectronicBean> list = new ArrayList<ElectronicBean>();

	public PatorGridViewAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void setList(List<ElectronicBean> list) {
		// Replaces the list reference and redraws the grid.
		this.list = list;
		notifyDataSetChanged();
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
		// A holder is created only on a fresh inflate, and a recycled cell reuses the tag set
		// here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pator_gridview_item, null);
				holder.hole = (TextView) convertView.findViewById(R.id.hole);
			holder.par = (TextView) convertView.findViewById(R.id.par);
			holder.values = (LinearLayout) convertView
					.findViewById(R.id.values);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Busy type 0 uses openhole and 1 uses yellow_hole. Any other value, negatives included,
		// falls to red_hole.
		if (list.get(position).getBusyType() == 0) {
			holder.hole.setBackgroundResource(R.drawable.openhole);
		} else if (list.get(position).getBusyType() == 1) {
			holder.hole.setBackgroundResource(R.drawable.yellow_hole);
		} else {
			holder.hole.setBackgroundResource(R.drawable.red_hole);
		}

		holder.hole.setText(list.get(position).getHoleName());
		// A par of 4 shows as Par4, with no space.
		holder.par.setText("Par" + list.get(position).getPar());
		// Clearing first stops a recycled cell from piling up icons and counts from earlier binds.
		holder.values.removeAllViews();
		ImageView icon = new ImageView(context);
		TextView text = new TextView(context);
		// Width and height use the same converted value, so the icon is square.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				CommonTool.dip2px(context, 14),
				CommonTool.dip2px(context, 14));
		icon.setImageResource(R.drawable.ico_people);
		icon.setLayoutParams(lp);
		// Shows the player count in parentheses, so three players give (3). getPlayers must not
		// return null here.
		text.setText("(" + list.get(position).getPlayers().size() + ")");
		// setTextSize with one argument takes scaled pixels, so the count follows the user's font
		// size setting.
		text.setTextSize(14);
		holder.values.addView(icon);
		holder.values.addView(text);
		return convertView;
	}

	/**
	 * Plain field holder, filled in getView rather than through a constructor.
	 */
	class ViewHolder {
		public TextView hole;
		public TextView par;
		public LinearLayout values;
	}

}
