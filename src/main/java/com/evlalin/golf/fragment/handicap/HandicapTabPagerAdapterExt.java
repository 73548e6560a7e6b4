/*
 * Builds the fragment pages for a sliding tab pager from the HandicapTabExt constants, one page
 * per constant. For each tab, the constructor reuses a fragment of exactly that class if the
 * FragmentManager already holds one, as after recreation. Otherwise it creates one by reflection.
 * It then registers the adapter as the fragment's tab-change listener and stores the fragment in
 * the inherited fragments array. Page titles come from each tab's string resource.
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

public class HandicapTabPagerAdapterExt extends SlidingTabPagerAdapter {

	public HandicapTabPagerAdapterExt(FragmentManager fm, Context context,
			ViewPager pager) {
		super(fm, HandicapTabExt.values().length, context.getApplicationContext(),
				pager);
		HandicapTabExt[] tabs = HandicapTabExt.values();
		for (int index = 0; index < tabs.length; index++) {
			BaseTabFragment tmp = null;
			List<Fragment> fmList = fm.getFragments();
			if (fmList != null) {
				for (Fragment f : fmList) {
					if (f.getClass() == tabs[index].getClz()) {
						tmp = (BaseTabFragment) f;
						break;
					}
				}
			}
			if (tmp == null) {
				try {
					tmp = (BaseTabFragment) tabs[index].getClz().newInstance();
				} catch (InstantiationException ex) {
					ex.printStackTrace();
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();
				}
			}
			tmp.setTabChangedListener(this);
			if (!tmp.isAdded()) {
				Bundle bundle = new Bundle();
				tmp.setArguments(bundle);
			}
			// The slot is the tab's own getIdx value, not the loop position.
			fragments[tabs[index].getIdx()] = tmp;
		}
	}

	@Override
	public final int getCount() {
		return HandicapTabExt.values().length;
	}


	@Override
	public final CharSequence getPageTitle(int idx) {
		int strId = 0;
		HandicapTabExt tab = HandicapTabExt.getTabByIdx(idx);
		if (tab != null) {
			strId = tab.getTitle();
		}
		return strId != 0 ? context.getText(strId) : "";
	}


	@Override
	public final int getCacheCount() {
		return 1;
	}

}
