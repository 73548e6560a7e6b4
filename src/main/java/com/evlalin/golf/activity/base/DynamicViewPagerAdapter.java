/*
 * PagerAdapter over a caller-supplied list of views. setViewList swaps the list and notifies the
 * pager. getItemPosition returns a view's current index, or POSITION_NONE once it is gone, so
 * views that remain are kept (even if moved) and removed ones are destroyed.
 */
package com.evlalin.golf.activity.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页数可变的ViewPager适配器：每页是一个View，setViewList后按新的列表重建各页
 */
public class DynamicViewPagerAdapter extends PagerAdapter {

	private List<View> viewList = new ArrayList<View>();

	public void setViewList(List<View> viewList) {
		// The list is stored as given and must not be null, because getCount reads its size.
		this.viewList = viewList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		// A view still attached elsewhere is detached first, since adding a view that already has
		// a parent throws IllegalStateException.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		int index = viewList.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}
}
