/*
 * Binds recruitment group rows for a list: each row shows a group's logo, name, purpose, joining
 * cost and a handicap range label built from two handicap strings. getRealView fills a row from
 * the item at the given position in the inherited _data list. It reuses the HoldView cached in a
 * recycled view's tag when there is one. The two scroll callbacks are empty, so registering this
 * adapter as a scroll listener has no effect.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.Recruitbean;
import com.evlalin.golf.widget.SimpleImageView;

public class RecruitmentAdapter extends ListBaseAdapter implements OnScrollListener {
	private LayoutInflater inflater;
	private Context context;
	
	public RecruitmentAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getRealView(final int position, View convertView, ViewGroup parent) {
		HoldView holdView;
		// A recycled view without a HoldView tag is handled like a missing one and re-inflated, so
		// the casts below run on a view built from recruitment_group_list.
		if (convertView == null || convertView.getTag() == null) {
			holdView = new HoldView();
			convertView = inflater.inflate(R.layout.recruitment_group_list, null);
			holdView.icon = (SimpleImageView) convertView.findViewById(R.id.group_logo);
			holdView.groupName = (TextView) convertView.findViewById(R.id.groupName);
			holdView.groupPurpose = (TextView) convertView.findViewById(R.id.grouppurpose);
			holdView.joinCost = (TextView) convertView.findViewById(R.id.entercost);
			holdView.cdscore = (TextView) convertView.findViewById(R.id.chadianfanwei);
			
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		final Recruitbean item = (Recruitbean) _data.get(position);
		holdView.groupName.setText(item.getGroupName());
		holdView.groupPurpose.setText(item.getPurpose());
		holdView.joinCost.setText(item.getJionCost());
		// A null logo falls back to the bundled default drawable, and a non-null value goes to
		// setUrl.
		if (item.getLogo() != null) {
			holdView.icon.setUrl(item.getLogo());
		} else {
			holdView.icon.setImageResource(R.drawable.morlogo);
		}
		// Maps the start/end pair to a label, testing the start value first. For example, start 90
		// with end 100 shows 90到100, while start 110 shows 110以上 whatever the end is. A pair that
		// matches no branch sets nothing, so a reused row keeps its previous label.
		if(item.getHandicapStart().equals("不限")){
			holdView.cdscore.setText("不限");
		}else if(item.getHandicapStart().equals("80")&&item.getHandicapEnd().equals("以上")){
			holdView.cdscore.setText("80以上");
		}else if(item.getHandicapStart().equals("80")&&item.getHandicapEnd().equals("90")){
			holdView.cdscore.setText("80到90");
		}else if(item.getHandicapStart().equals("80")&&item.getHandicapEnd().equals("100")){
			holdView.cdscore.setText("80到100");
		}else if(item.getHandicapStart().equals("80")&&item.getHandicapEnd().equals("110")){
			holdView.cdscore.setText("80到110");
		}else if(item.getHandicapStart().equals("90")&&item.getHandicapEnd().equals("以上")){
			holdView.cdscore.setText("90以上");
		}else if(item.getHandicapStart().equals("90")&&item.getHandicapEnd().equals("100")){
			holdView.cdscore.setText("90到100");
		}else if(item.getHandicapStart().equals("90")&&item.getHandicapEnd().equals("110")){
			holdView.cdscore.setText("90到110");
		}else if(item.getHandicapStart().equals("100")&&item.getHandicapEnd().equals("以上")){
			holdView.cdscore.setText("100以上");
		}else if(item.getHandicapStart().equals("100")&&item.getHandicapEnd().equals("110")){
			holdView.cdscore.setText("100到110");
		}else if(item.getHandicapStart().equals("110")){
			holdView.cdscore.setText("110以上");
		}
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	public class HoldView {
		TextView groupName;
		TextView groupPurpose;
		TextView joinCost;
		TextView cdscore;
		SimpleImageView icon;
	}

}
