/*
 * Backs a list of caddie sign-in history, with one row per CaddieSign showing its hole name and
 * elapsed time. The adapter holds a reference to the caller's list rather than a copy. Either
 * setList, or a change to that list followed by notifyDataSetChanged, decides what getView draws.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.CaddieSign;

import java.util.ArrayList;
import java.util.List;

public class CaddieSignHisAdapter extends BaseAdapter {

	protected Context mContext;
	 protected List<CaddieSign> list= new ArrayList<CaddieSign>();
	 protected boolean isShowCheckBox = true;
	protected boolean isShowNum = true;
	public List<CaddieSign> getList() {
		return list;
	}

	protected LayoutInflater mInflater;

	/**
	 * The list is stored as given and must be non-null, because getCount calls size on it
	 * directly.
	 */
	public CaddieSignHisAdapter(Context context, List<CaddieSign> List) {
		this.mInflater = LayoutInflater.from(context);
		mContext = context;
		this.list = List;
	}

	public void setList(List<CaddieSign> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setShowCheckBox(boolean isShowCheckBox) {
		this.isShowCheckBox = isShowCheckBox;
		this.notifyDataSetChanged();
	}
	
	public void setShowNum(boolean isShowNum) {
		this.isShowNum = isShowNum;
		this.notifyDataSetChanged();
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
		// Row ids are simply positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row that has no ViewHolder tag is reinflated like a fresh one, so the cast
		// below only ever sees holders this adapter set.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.list_cell_caddie_sign, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		 CaddieSign _data = list.get(position);
		holder.holeName.setText("球洞："+_data.getHoleName());
		holder.showTime.setText("耗时："+_data.getShowTime());
		return convertView;
	}
	static class ViewHolder {

		TextView holeName;
		TextView showTime;
		public ViewHolder(View view) {
			holeName =  (TextView) view.findViewById(R.id.holeName);
			showTime = (TextView) view.findViewById(R.id.showTime);
		}
	}
}
