// Stand-in for commentlibrary: pages of 28 emoji cells (7 x 4); a tap on an emoji calls
// onEmojiClick, the last cell of a page is the delete key (onDelete), blank cells do nothing.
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

public class EmojiViewPagerAdapter extends PagerAdapter {

	public interface OnClickEmojiListener {
		void onEmojiClick(Emojicon emojicon);

		void onDelete();
	}

	private static final int COLUMNS = 7;
	private final Context context;
	private final List<List<Emojicon>> pagers;
	private final OnClickEmojiListener listener;
	private int emojiHeight;

	public EmojiViewPagerAdapter(Context context, List<List<Emojicon>> pagers, int emojiHeight, OnClickEmojiListener listener) {
		this.context = context;
		this.pagers = pagers;
		this.emojiHeight = emojiHeight;
		this.listener = listener;
	}

	public void setEmojiHeight(int emojiHeight) {
		this.emojiHeight = emojiHeight;
		notifyDataSetChanged();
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
		List<Emojicon> page = pagers.get(position);
		int width = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
		for (int i = 0; i < page.size(); i++) {
			final Emojicon emojicon = page.get(i);
			final boolean delete = i == page.size() - 1;
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(24);
			cell.setText(delete ? "\u232B" : emojicon.getEmoji());
			if (delete || emojicon.getEmoji().length() > 0) {
				cell.setOnClickListener(v -> {
					if (delete) {
						listener.onDelete();
					} else {
						listener.onEmojiClick(emojicon);
					}
				});
			}
			grid.addView(cell, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(width, emojiHeight)));
		}
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		return POSITION_NONE;
	}
}
