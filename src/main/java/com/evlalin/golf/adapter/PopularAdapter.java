/*
 * Shows product entries as rows with a title, a price and a photo sized from the screen width. The
 * list starts empty and is replaced by reference in setList. Each HoldView sizes its photo once,
 * when it is created, from the activity's display metrics.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.PopularBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

public class PopularAdapter extends BaseAdapter {

	/**
	 * Kept as an Activity because HoldView reads the display through its window manager.
	 */
	private Activity context;
	private LayoutInflater inflater;
	private List<PopularBean> list = new ArrayList<PopularBean>();

	public PopularAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		final HoldView holdView;

		if (view == null) {
			view = inflater.inflate(R.layout.list_products, null);
			holdView = new HoldView(view);
			view.setTag(holdView);
		} else {
			holdView = (HoldView) view.getTag();
		}
		holdView.products_name.setText(list.get(position).getTitle());
		// Empty, "0" and "0.0" prices make the price INVISIBLE, which keeps its layout space. The
		// text is still set, with the currency sign in front.
		if ("".equals(list.get(position).getGoodsPrice())
				|| "0".equals(list.get(position).getGoodsPrice())
				|| "0.0".equals(list.get(position).getGoodsPrice())) {
			holdView.products_price.setVisibility(View.INVISIBLE);
		} else {
			holdView.products_price.setVisibility(View.VISIBLE);
		}
		holdView.products_price.setText("￥" + list.get(position).getGoodsPrice());
		holdView.products_photo.setUrl(list.get(position).getImgUrl());
		return view;
	}

	public class HoldView {
		TextView products_name;
		TextView products_price;
		SimpleImageView products_photo;

		public HoldView(View view) {
			products_name = (TextView) view.findViewById(R.id.products_name);
			products_price = (TextView) view.findViewById(R.id.products_price);
			products_photo = (SimpleImageView) view
					.findViewById(R.id.products_photo);
			DisplayMetrics dm;
			dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// two columns of images with a 19:12 aspect ratio
			int width = (dm.widthPixels - CommonTool.dip2px(context, 50)) / 2;
			// If CommonTool.dip2px turns 50 into 150 px on a screen 1080 pixels wide, the width is
			// (1080 - 150) / 2 = 465 and the height is 465 * 12 / 19 = 293 after integer division.
			int height = width * 12 / 19;
			android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					width, height);
			products_photo.setLayoutParams(layoutParams);
		}
	}

	public void setList(List<PopularBean> temp) {
		this.list = temp;
		notifyDataSetChanged();
	}

	/**
	 * Only delegates to BaseAdapter.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
