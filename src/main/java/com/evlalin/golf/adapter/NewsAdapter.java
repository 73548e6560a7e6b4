/*
 * Supplies list_cell_news rows for a list of HomeConsult news items on top of ListBaseAdapter. It
 * reuses inflated cells through the view's tag and sizes each cover image from the activity's
 * current screen width.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.HomeConsult;
import com.evlalin.golf.widget.SimpleImageView;

public class NewsAdapter extends ListBaseAdapter {

	Activity activity;

	public NewsAdapter(Activity activity) {
		this.activity = activity;
	}

	static class ViewHolder {
		SimpleImageView imgUrl;
		TextView consultCode;
		TextView consultName;
		TextView readCount;

		public ViewHolder(View view) {
			imgUrl = (SimpleImageView) view.findViewById(R.id.imgUrl);
			consultCode = (TextView) view.findViewById(R.id.consultCode);
			consultName = (TextView) view.findViewById(R.id.consultName);
			readCount = (TextView) view.findViewById(R.id.readCount);
		}
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// A recycled view without a tag is treated like no view, so only cells created here carry
		// a ViewHolder and the cast below holds.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(activity).inflate(
					R.layout.list_cell_news, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// _data must hold HomeConsult objects, or the cast throws.
		HomeConsult cons = (HomeConsult) _data.get(position);

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// The image spans the full screen width and is two fifths as tall, e.g. a 1080-pixel-wide
		// screen gives a 1080 by 432 image.
		int picwid = screenWidth * 2 / 5;
		int avtaWid = screenWidth;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(avtaWid,
				picwid);
		holder.imgUrl.setLayoutParams(params);
		holder.imgUrl.setUrl(cons.getImgUrl());
		// The memo line shows only for a non-null, non-empty memo; otherwise it is removed from
		// the layout with GONE.
		if (cons.getMemo() != null && !"".equals(cons.getMemo())) {
			holder.consultCode.setVisibility(View.VISIBLE);
			holder.consultCode.setText(cons.getMemo());
		} else {
			holder.consultCode.setVisibility(View.GONE);
		}

		holder.consultName.setText(cons.getTitle());
		holder.readCount.setText("阅读次数：" + cons.getReadCount());

		return convertView;
	}

}
