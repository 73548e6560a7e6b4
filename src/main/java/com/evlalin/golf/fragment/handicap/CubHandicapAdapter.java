/*
 * Binds each CubHandicapBean in the inherited _data list to one row of list_cell_handicap_cub. Row
 * views are recycled, and a ViewHolder stored in the view's tag means the findViewById lookups run
 * only when a row is first inflated.
 */
package com.evlalin.golf.fragment.handicap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;

public class CubHandicapAdapter extends ListBaseAdapter {

	@Override
	protected View getRealView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewhodler = null;
		// A recycled view that has no tag carries no holder, so it is inflated afresh instead of
		// being cast.
		if (view == null || view.getTag() == null) {
			view = getLayoutInflater(viewGroup.getContext()).inflate(
					R.layout.list_cell_handicap_cub, null);
			viewhodler = new ViewHolder(view);
			view.setTag(viewhodler);
		} else {
			viewhodler = (ViewHolder) view.getTag();
		}
		// The ListView removes any header offset before calling the adapter, so position indexes
		// _data directly.
		CubHandicapBean item = (CubHandicapBean) _data.get(position);
		viewhodler.tname.setText(item.getTname());
		viewhodler.calValue.setText(item.getCalValue());
		viewhodler.editValue.setText(item.getEditValue());
		viewhodler.aveValue.setText(item.getAveStroke());

		viewhodler.birdieNo.setText(item.getBirdieNo());
		viewhodler.eagleNo.setText(item.getEagleNo());
		viewhodler.parNo.setText(item.getParNo());
		viewhodler.par1No.setText(item.getPar1No());
		viewhodler.par2No.setText(item.getPar2No());
		viewhodler.par3No.setText(item.getPar3No());
		// Joins the round count and the limit: times "12" with limit "8" shows as "12场（8）". A null
		// value is concatenated as the text "null".
		viewhodler.limit.setText(item.getTimes() + "场（" + item.getLimit() + "）");
		return view;
	}

	/**
	 * Caches one row's TextViews. The constructor finds each of them once, by the id that matches
	 * its field name.
	 */
	static class ViewHolder {
		public TextView tname;
		public TextView calValue;
		public TextView editValue;
		public TextView aveValue;
		public TextView eagleNo;
		public TextView birdieNo;
		public TextView parNo;
		public TextView par1No;
		public TextView par2No;
		public TextView par3No;
		public TextView times;
		public TextView limit;

		public ViewHolder(View view) {
			tname = (TextView) view.findViewById(R.id.tname);
			calValue = (TextView) view.findViewById(R.id.calValue);
			editValue = (TextView) view.findViewById(R.id.editValue);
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
