// Stand-in for commentlibrary: pages of 8 sticker cells (4 x 2); a tap on a sticker calls
// onGifClick, blank cells do nothing.
package com.chaowen.commentlibrary.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GifViewPagerAdapter extends PagerAdapter {

	public interface OnClickGifListener {
		void onGifClick(Gificon gificon);
	}

	private static final int COLUMNS = 4;
	private final Context context;
	private final List<List<Gificon>> pagers;
	private final int gifHeight;
	private final OnClickGifListener listener;

	public GifViewPagerAdapter(Context context, List<List<Gificon>> pagers, int gifHeight, OnClickGifListener listener) {
		this.context = context;
		this.pagers = pagers;
		this.gifHeight = gifHeight;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return pagers.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		GridLayout grid = new GridLayout(context);
		grid.setColumnCount(COLUMNS);
		int width = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
		for (final Gificon gificon : pagers.get(position)) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setText(gificon.name);
			if (gificon.name.length() > 0) {
				cell.setOnClickListener(v -> listener.onGifClick(gificon));
			}
			grid.addView(cell, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, gifHeight)));
		}
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}
}
