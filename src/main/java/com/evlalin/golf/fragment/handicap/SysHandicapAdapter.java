/*
 * Renders each SysHandicapBean in the inherited _data list as a list_cell_handicap_sys row. The
 * row shows the handicap name, system value, average strokes, score counts, and a cell combining
 * times played with the limit. Rows are recycled: a convertView that already carries a ViewHolder
 * tag is reused, otherwise a new row is inflated and its holder is stored in the tag.
 */
package com.evlalin.golf.fragment.handicap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;

public class SysHandicapAdapter extends ListBaseAdapter {

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder; 
		// A recycled view without a tag is treated like no view, since its child lookups were
		// never cached.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_handicap_sys,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast requires every item in _data to be a SysHandicapBean.
		SysHandicapBean o = (SysHandicapBean) _data.get(position);
		
		holder.tname.setText(o.getTname());
		holder.sysValue.setText(o.getTvalue());
		holder.aveValue.setText(o.getAveStroke());
		holder.birdieNo.setText(o.getBirdieNo());
		holder.eagleNo.setText(o.getEagleNo());
		holder.parNo.setText(o.getParNo());
		holder.par1No.setText(o.getPar1No());
		holder.par2No.setText(o.getPar2No());
		holder.par3No.setText(o.getPar3No());
		// For example, times 5 and limit 12 display as 5场（12）.
		holder.limit.setText(o.getTimes() + "场（" + o.getLimit() +"）");

		return convertView;
	}

	static class ViewHolder {
		public TextView tname;
		public TextView sysValue;
		public TextView aveValue;
		public TextView birdieNo;
		public TextView eagleNo;
		public TextView parNo;
		public TextView par1No;
		public TextView par2No;
		public TextView par3No;
		public TextView times;
		public TextView limit;

		public ViewHolder(View view) {
			tname = (TextView) view.findViewById(R.id.tname);
			sysValue = (TextView) view.findViewById(R.id.sysValue);
			aveValue = (TextView) view.findViewById(R.id.aveValue);
			birdieNo = (TextView) view.findViewById(R.id.birdieNo);
			eagleNo = (TextView) view.findViewById(R.id.eagleNo);
			parNo = (TextView) view.findViewById(R.id.parNo);
			par1No = (TextView) view.findViewById(R.id.par1No);
			par2No = (TextView) view.findViewById(R.id.par2No);
			par3No = (TextView) view.findViewById(R.id.par3No);
			limit = (TextView) view.findViewById(R.id.limit);
		}
	}

}
