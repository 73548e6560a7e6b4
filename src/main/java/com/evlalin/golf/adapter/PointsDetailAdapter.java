/*
 * Feeds a sticky-header list of points records: each row shows one record, and records are grouped
 * under a month header that carries that month's totals. getHeaderId turns each record's year and
 * month into one number, so consecutive records from the same month share a header. getHeaderView
 * fills that header from the PointsCollect of the record at the given position. setViewText writes
 * a numeric string and colors it by its sign, and is used for the vote result and every header
 * total.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.points.PointsCollect;
import com.evlalin.golf.bean.points.PointsDetailBean;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class PointsDetailAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	private Context context;
	private LayoutInflater inflater;
	protected List<PointsDetailBean> list = new ArrayList<PointsDetailBean>();

	public PointsDetailAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Appends rather than replaces, so each call adds its records to those already shown; the list
	 * starts empty.
	 */
	public void setList(List<PointsDetailBean> charges){
		this.list.addAll(charges);
		notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup viewGroup) {

		final ViewHolder holder;

		// Views are reused on the null check alone, so the tag read back here is the ViewHolder
		// set below.
		if (view == null) {
			view = inflater.inflate(R.layout.points_detail_list, viewGroup,
					false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PointsDetailBean temp = list.get(position);
		setViewText(holder.voteResult, temp.getVoteResult());
		holder.createTime.setText(temp.getCreateTime());
		holder.statusName.setText(temp.getStatusName());

		holder.Area.setText(temp.getCourseName());
		// Checks the text as it was actually set, so both a null and an empty course name hide the
		// area line.
		if (TextUtils.isEmpty(holder.Area.getText())) {
			holder.Area.setVisibility(View.GONE);
		} else {
			holder.Area.setVisibility(View.VISIBLE);
		}
		holder.VoteContent.setText(temp.getContent());
		holder.VoteContent.setTextColor(Color.GRAY);
		// Records whose status label matches this fixed text get a translucent tint with alpha
		// 0x32. All others are reset to white, which also clears a tint left on a recycled view. A
		// null status name throws here.
		if (temp.getStatusName().equals("竞猜")) {
			view.setBackgroundColor(0x32cfeaea);
		} else {
			view.setBackgroundColor(Color.WHITE);
		}

		return view;
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup viewGroup) {

		final HeaderViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.points_detail_header, viewGroup,
					false);
			holder = new HeaderViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (HeaderViewHolder) view.getTag();
		}

		// Every record must carry a PointsCollect, because the header reads all its totals from
		// it.
		PointsDetailBean temp = list.get(position);
		PointsCollect pc = temp.getPointsCollect();

		setViewText(holder.hBankNo, pc.getBankNo());
		setViewText(holder.hPointNo, pc.getPointNo());
		setViewText(holder.hVoteNo, pc.getVoteNo());
		setViewText(holder.hRewardNo, pc.getRewardNo());
		setViewText(holder.hEditNo, pc.getEditNo());
		setViewText(holder.hClearNo, pc.getClearNo());
		setViewText(holder.hTotal, pc.getTotal());
		holder.hTitle.setText(pc.getYear() + "-" + pc.getMon());
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		// Year and month are joined as text before parsing, which gives one integer per month.
		// Non-numeric parts make parseInt throw NumberFormatException.
		return Integer.parseInt((list.get(position).getPointsCollect()
				.getYear() + list.get(position).getPointsCollect().getMon()));
	}

	class ViewHolder {

		TextView createTime, statusName, voteResult, Area, VoteContent, memo;

		public ViewHolder(View view) {

			createTime = (TextView) view.findViewById(R.id.createTime);
			statusName = (TextView) view.findViewById(R.id.statusName);
			voteResult = (TextView) view.findViewById(R.id.voteResult);
			voteResult = (TextView) view.findViewById(R.id.voteResult);
			Area = (TextView) view.findViewById(R.id.Area);
			VoteContent = (TextView) view.findViewById(R.id.VoteContent);

		}
	}

	class HeaderViewHolder {

		TextView hTitle, hBankNo, hPointNo, hVoteNo, hRewardNo, hEditNo,
				hClearNo, hTotal;

		public HeaderViewHolder(View view) {
			hTitle = (TextView) view.findViewById(R.id.hTitle);
			hTotal = (TextView) view.findViewById(R.id.hTotal);
			hPointNo = (TextView) view.findViewById(R.id.hPointNo);
			hVoteNo = (TextView) view.findViewById(R.id.hVoteNo);
			hBankNo = (TextView) view.findViewById(R.id.hBankNo);
			hRewardNo = (TextView) view.findViewById(R.id.hRewardNo);
			hEditNo = (TextView) view.findViewById(R.id.hEditNo);
			hClearNo = (TextView) view.findViewById(R.id.hClearNo);
		}
	}

	/**
	 * Sets the text first, and the value must then parse as an int or parseInt throws. Positive
	 * values take the eagleBackground color and negative ones take birdeBackground. Zero sets no
	 * color and keeps the TextView's current one.
	 */
	public void setViewText(View view, String str) {
		TextView tv = (TextView) view;
		tv.setText(str);
		if (Integer.parseInt(str) > 0) {
			tv.setTextColor(context.getResources().getColor(
					R.color.eagleBackground));
		} else if (Integer.parseInt(str) < 0) {
			tv.setTextColor(context.getResources().getColor(
					R.color.birdeBackground));
		}
	}

}
