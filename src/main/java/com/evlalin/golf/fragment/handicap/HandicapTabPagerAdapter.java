/*
 * Creates the fragment for each HandicapTab and stores it in the slot given by the tab's index. A
 * fragment of the same class already held by the FragmentManager is reused, so instances restored
 * by the system are kept. Page titles come from each tab's string resource.
 */
package com.evlalin.golf.fragment.handicap;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.List;

public class HandicapTabPagerAdapter extends SlidingTabPagerAdapter {

	public HandicapTabPagerAdapter(FragmentManager fm, Context context,
			ViewPager viewPager) {
		super(fm, HandicapTab.values().length, context.getApplicationContext(),
				viewPager);
		HandicapTab[] tabs = HandicapTab.values();
		for (int i = 0; i < tabs.length; i++) {
			Fragment tmp = null;
			List<Fragment> fragments = fm.getFragments();
			if (fragments != null) {
				// 复用已存在的同类Fragment
				for (Fragment f : fragments) {
					// Classes must match exactly, so a subclass instance is not reused.
					if (f.getClass() == tabs[i].getClz()) {
						tmp = f;
						break;
					}
				}
			}
			BaseTabFragment fragment = (BaseTabFragment) tmp;
			if (fragment == null) {
				try {
					fragment = (BaseTabFragment) tabs[i].getClz().newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			fragment.setTabChangedListener(this);
			// Only fragments not yet added get a fresh empty Bundle; added ones keep their
			// arguments, and AndroidX rejects setArguments once a fragment's state is saved.
			if (!fragment.isAdded()) {
				fragment.setArguments(new Bundle());
			}
			this.fragments[tabs[i].getIdx()] = fragment;
		}
	}

	@Override
	public final int getCount() {
		return HandicapTab.values().length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		HandicapTab tab = HandicapTab.getTabByIdx(position);
		int resId = tab != null ? tab.getTitle() : 0;
		// An unknown position, or a tab whose title id is 0, yields an empty title.
		return resId != 0 ? context.getText(resId) : "";
	}

	/**
	 * 将创建view缓存到内存的个数
	 */
	@Override
	public final int getCacheCount() {
		return 1;
	}

}
