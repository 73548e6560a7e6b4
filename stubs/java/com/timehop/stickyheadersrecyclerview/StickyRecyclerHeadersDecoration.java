// Stand-in for timehop sticky headers (on androidx RecyclerView): draws a header above the first row
// of each header id in a vertical list, and keeps the current one stuck at the top until the next
// header pushes it up. Header views are made once per id; invalidateHeaders() drops them.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles vertical, non-reversed lists only; the library also places headers for horizontal and
 * reversed LinearLayoutManagers.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

	private final StickyRecyclerHeadersAdapter adapter;
	private final Map<Long, View> headers = new HashMap<Long, View>();

	public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
		this.adapter = adapter;
	}

	public void invalidateHeaders() {
		headers.clear();
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
			@NonNull RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
			outRect.top = header(parent, position).getHeight();
		}
	}

	@Override
	public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		int top = parent.getPaddingTop();
		for (int i = parent.getChildCount() - 1; i >= 0; i--) {
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0) {
				continue;
			}
			if (i == 0) {
				// 第一个可见行：头部停在顶部，被下一组的头部顶上去
				View h = header(parent, position);
				int y = Math.max(top, child.getTop() - h.getHeight());
				for (int j = 1; j < parent.getChildCount(); j++) {
					View next = parent.getChildAt(j);
					int p = parent.getChildAdapterPosition(next);
					if (p != RecyclerView.NO_POSITION && hasNewHeader(p)) {
						y = Math.min(y, next.getTop() - header(parent, p).getHeight() - h.getHeight());
						break;
					}
				}
				draw(canvas, parent, h, y);
			} else if (hasNewHeader(position)) {
				View h = header(parent, position);
				draw(canvas, parent, h, child.getTop() - h.getHeight());
			}
		}
	}

	private void draw(Canvas canvas, RecyclerView parent, View header, int y) {
		canvas.save();
		canvas.translate(parent.getPaddingLeft(), y);
		header.draw(canvas);
		canvas.restore();
	}

	private boolean hasNewHeader(int position) {
		long id = adapter.getHeaderId(position);
		return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
	}

	@SuppressWarnings("unchecked")
	private View header(RecyclerView parent, int position) {
		long id = adapter.getHeaderId(position);
		View view = headers.get(id);
		if (view == null) {
			RecyclerView.ViewHolder holder = adapter.onCreateHeaderViewHolder(parent);
			adapter.onBindHeaderViewHolder(holder, position);
			view = holder.itemView;
			if (view.getLayoutParams() == null) {
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
			int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, view.getLayoutParams().width),
					ViewGroup.getChildMeasureSpec(heightSpec, 0, view.getLayoutParams().height));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			headers.put(id, view);
		}
		return view;
	}
}
