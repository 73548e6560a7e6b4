/*
 * Fills a sliding tab pager with one fragment per MatchPlayBallsLivingTab constant and names each
 * page from the tab's title resource. A fragment already in the FragmentManager whose runtime
 * class equals the tab's class is reused, so a restored page keeps its state; a missing one is
 * created reflectively. Each fragment gets this adapter as its tab-change listener before it is
 * stored under the tab's index.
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

public class MatchPlayBallsLivingTabPagerAdapter extends SlidingTabPagerAdapter {

	public MatchPlayBallsLivingTabPagerAdapter(FragmentManager fm, Context context,
			ViewPager pager) {
		super(fm, MatchPlayBallsLivingTab.values().length, context.getApplicationContext(),
				pager);
		MatchPlayBallsLivingTab[] tabs = MatchPlayBallsLivingTab.values();
		for (int index = 0; index < tabs.length; index++) {
			BaseTabFragment tmp = null;
			List<Fragment> fmList = fm.getFragments();
			if (fmList != null) {
				for (Fragment f : fmList) {
					// The comparison is by exact class, so a subclass of the tab's fragment class
					// is not reused.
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
		return MatchPlayBallsLivingTab.values().length;
	}


	@Override
	public final CharSequence getPageTitle(int idx) {
		int strId = 0;
		MatchPlayBallsLivingTab tab = MatchPlayBallsLivingTab.getTabByIdx(idx);
		if (tab != null) {
			strId = tab.getTitle();
		}
		// A zero resource id, meaning no tab matched idx, yields an empty title.
		return strId != 0 ? context.getText(strId) : "";
	}


	@Override
	public final int getCacheCount() {
		return 1;
	}

}
