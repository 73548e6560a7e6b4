/*
 * Creates the pages of a sliding tab pager from the StrokePlayBallsLivingTab constants and labels
 * each page with its tab's title string. During construction, each tab either picks up a fragment
 * of the identical class that the FragmentManager still holds or gets a new instance built by
 * reflection. The adapter then registers itself as that fragment's tab-change listener and files
 * the fragment under the tab's getIdx slot.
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

public class StrokePlayBallsLivingTabPagerAdapter extends SlidingTabPagerAdapter {

	public StrokePlayBallsLivingTabPagerAdapter(FragmentManager fm, Context context,
			ViewPager pager) {
		super(fm, StrokePlayBallsLivingTab.values().length, context.getApplicationContext(),
				pager);
		StrokePlayBallsLivingTab[] tabs = StrokePlayBallsLivingTab.values();
		for (int index = 0; index < tabs.length; index++) {
			BaseTabFragment tmp = null;
			// The manager's fragment list is scanned afresh for each tab.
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
			fragments[tabs[index].getIdx()] = tmp;
		}
	}

	@Override
	public final int getCount() {
		// Returns the same count that was passed to the superclass constructor.
		return StrokePlayBallsLivingTab.values().length;
	}


	@Override
	public final CharSequence getPageTitle(int idx) {
		int strId = 0;
		StrokePlayBallsLivingTab tab = StrokePlayBallsLivingTab.getTabByIdx(idx);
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
