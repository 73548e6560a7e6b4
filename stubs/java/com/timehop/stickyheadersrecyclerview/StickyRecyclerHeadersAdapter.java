// Stand-in for timehop sticky headers (on androidx RecyclerView): an adapter that also gives each
// position a header id; adjacent rows with the same id share one header.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

	/** 头部 id；负数表示该行没有头部 */
	long getHeaderId(int position);

	VH onCreateHeaderViewHolder(ViewGroup parent);

	void onBindHeaderViewHolder(VH holder, int position);

	int getItemCount();
}
