/*
 * Renders each MoreNews entry of the inherited _data list as a row with a title, a description and
 * a remotely loaded picture, reusing a recycled row only when it already carries a ViewHolder tag.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.MoreNews;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.SimpleImageView;

public class MoreNewsAdapter extends ListBaseAdapter {

	/**
	 * Used both to get the layout inflater and to convert dip to pixels, so it has to be non-null
	 * whenever rows are drawn.
	 */
	Activity activity;

	public MoreNewsAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag is handled like no view at all, so after this block there
		// is always a holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(activity).inflate(R.layout.list_gamewonderful2, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MoreNews item = (MoreNews) _data.get(position);
		holder.game_details.setText(item.getDesc());
		holder.game_title.setText(item.getTitle());

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int iconW = CommonTool.dip2px(activity, 120);
		// The picture keeps a 19:12 width-to-height ratio on a 120dp width; for example, a width
		// of 380 px gives 380 * 12 / 19 = 240 px, and integer division rounds down.
		int iconH = iconW * 12 / 19;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconW, iconH);
		holder.game_photo.setLayoutParams(params);
		holder.game_photo.setUrl(item.getImgUrl());

		return convertView;
	}

	class ViewHolder {
		TextView game_title;
		TextView game_details;
		SimpleImageView game_photo;

		public ViewHolder(View convertView) {
			game_title = convertView.findViewById(R.id.game_title);
			game_details = convertView.findViewById(R.id.game_details);
			game_photo = convertView.findViewById(R.id.game_photo);
		}

	}

}
