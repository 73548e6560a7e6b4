/*
 * Creates one tab fragment per VoteTab constant for a sliding tab pager and reports its page count
 * and titles. The constructor looks for a fragment of the same exact class in the fragment manager
 * and creates one by reflection if none is found. It then registers this adapter as the fragment's
 * tab-change listener and stores the fragment at its tab's index in the inherited fragments array.
 */
package com.evlalin.golf.fragment.vote;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.List;

public class VoteTabPagerAdapter extends SlidingTabPagerAdapter {

	public VoteTabPagerAdapter(final FragmentManager fm, final Context context, ViewPager mViewPager) {
		// Only the application context reaches the base adapter, together with one page per
		// VoteTab constant.
		super(fm, VoteTab.values().length, context.getApplicationContext(), mViewPager);

		final VoteTab[] values = VoteTab.values();
		for (int i = 0; i < values.length; i++) {
			Fragment fragment = null;
			List<Fragment> fragmentList = fm.getFragments();
			if(fragmentList != null) {
				for (Fragment item : fragmentList) {
					// Exact class comparison: a subclass instance is never reused, and the first
					// match is taken.
					if (item.getClass() == values[i].getClz()) {
						fragment = item;
						break;
					}
				}
			}
			BaseTabFragment tabFragment = (BaseTabFragment) fragment;
			if(tabFragment == null) {
				try {
					tabFragment = (BaseTabFragment) values[i].getClz().newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			tabFragment.setTabChangedListener(this);
			// A fragment that is already added keeps its arguments, because setArguments may throw
			// once the fragment is attached; only new or detached fragments receive an empty
			// Bundle.
			if (!tabFragment.isAdded()) {
				Bundle bundle = new Bundle();
				tabFragment.setArguments(bundle);
			}
			// The array slot is the tab's getIdx, not its enum order.
			fragments[values[i].getIdx()] = tabFragment;
		}
	}

	@Override
	public final int getCount() {
		return VoteTab.values().length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		final VoteTab tab = VoteTab.getTabByIdx(position);
		final int resId = tab != null ? tab.getTitle() : 0;
		// With no tab for the position, resId stays 0 and the title is "".
		return resId != 0 ? context.getText(resId) : "";
	}

	@Override
	public final int getCacheCount() {
		return 1;
	}
}
