/*
 * Supplies the cells of a dynamic grid of SecretaryTab items. The BaseDynamicGridAdapter base
 * holds the items and the column count, and getView draws each item as an icon with its name.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.secretary.SecretaryTab;
import com.evlalin.golf.view.IconView;
import com.evlalin.golf.widget.dynamicgrid.BaseDynamicGridAdapter;

public class SecretaryAdapter extends BaseDynamicGridAdapter {

	Context context;

	public SecretaryAdapter(Context context, int colCount) {
		super(context, colCount);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_cell_secretary, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every item in mItems must be a SecretaryTab, or this cast fails.
		SecretaryTab bean = (SecretaryTab) mItems.get(position);
		viewHolder.mIvname.setIcon(bean.getResIcon());
		viewHolder.mTvname.setText(bean.getResName());
		return convertView;
	}

	/**
	 * Caches the name and icon views in the cell's tag, so recycled cells skip findViewById.
	 */
	class ViewHolder {

		TextView mTvname;
		IconView mIvname;

		public ViewHolder(View view) {
			mTvname = (TextView) view.findViewById(R.id.mTvname);
			mIvname = (IconView) view.findViewById(R.id.mIvname);
		}
	}
}
