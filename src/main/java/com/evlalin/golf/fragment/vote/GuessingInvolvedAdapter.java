/*
 * Fills a sliding tab pager with one fragment per GuessingInvolvedTab constant. A fragment of the
 * same exact class already in the fragment manager is reused, and the others are created by
 * reflection. Each fragment reports tab changes back to this adapter and is stored in the
 * inherited fragments array at its tab's index.
 */
package com.evlalin.golf.fragment.vote;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.List;

public class GuessingInvolvedAdapter extends SlidingTabPagerAdapter {

	public GuessingInvolvedAdapter(final FragmentManager fm, final Context context, ViewPager mViewPager) {
		// The base adapter gets the number of tab constants as the count, plus the application
		// context.
		super(fm, GuessingInvolvedTab.values().length, context.getApplicationContext(), mViewPager);

		final GuessingInvolvedTab[] values = GuessingInvolvedTab.values();
		for (int i = 0; i < values.length; i++) {
			Fragment fragment = null;
			List<Fragment> fragmentList = fm.getFragments();
			if(fragmentList != null) {
				for (Fragment item : fragmentList) {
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
			tabFragment.isAdded();
			// getIdx, not enum order, decides the slot, so two tabs sharing an index would leave
			// one of them out.
			fragments[values[i].getIdx()] = tabFragment;
		}
	}

	@Override
	public final int getCount() {
		return GuessingInvolvedTab.values().length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		final GuessingInvolvedTab tab = GuessingInvolvedTab.getTabByIdx(position);
		final int resId = tab != null ? tab.getTitle() : 0;
		// A position with no tab, or a tab whose title resource is 0, yields an empty title.
		return resId != 0 ? context.getText(resId) : "";
	}

	@Override
	public final int getCacheCount() {
		// GuessingMatchInvolvedFragment uses this value as the pager's offscreen page limit.
		return 1;
	}
}
