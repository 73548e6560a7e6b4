// Stand-in for superrecyclerview (on androidx): asked for more items when the list nears its end.
package com.malinskiy.superrecyclerview;

public interface OnMoreListener {
	/**
	 * @param overallItemsCount 列表总条数
	 * @param itemsBeforeMore setupMoreListener 给出的阈值
	 * @param maxLastVisiblePosition 最后一个可见条目的位置
	 */
	void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition);
}
