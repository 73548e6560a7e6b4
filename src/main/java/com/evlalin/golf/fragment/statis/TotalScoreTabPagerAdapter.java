/*
 * Builds the pager for the total-score tabs, with one fragment per TotalScoreTab value. For each
 * tab, the constructor reuses a fragment of the tab's class that the fragment manager already
 * holds, or else creates one by reflection. It then hooks the tab-change listener and stores the
 * fragment at the tab's index. Page titles come from each tab's string resource.
 */
package com.evlalin.golf.fragment.statis;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.List;

public class TotalScoreTabPagerAdapter extends SlidingTabPagerAdapter {

	public TotalScoreTabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
		super(fm, TotalScoreTab.values().length, context.getApplicationContext(), viewPager);
		BaseTabFragment baseTabFragment = null;
		TotalScoreTab[] tabs = TotalScoreTab.values();
		for (int i = 0; i < tabs.length; i++) {
			List<Fragment> list = fm.getFragments();
			baseTabFragment = null;
			if (list != null) {
				for (Fragment item : list) {
					if (item.getClass() == tabs[i].getClz()) {
						baseTabFragment = (BaseTabFragment) item;
						break;
					}
				}
			}
			if (baseTabFragment == null) {
				try {
					// Reflection needs the tab class to have a public no-argument constructor.
					baseTabFragment = (BaseTabFragment) tabs[i].getClz().newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			baseTabFragment.setTabChangedListener(this);
			// An empty Bundle is set only on fragments that are not yet added. Reused fragments
			// keep their existing arguments.
			Bundle args = baseTabFragment.isAdded()?null:new Bundle();
			if (null != args) {
				baseTabFragment.setArguments(args);
			}
			this.fragments[tabs[i].getIdx()] = baseTabFragment;
		}
	}

	@Override
	public final int getCount() {
		return TotalScoreTab.values().length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		TotalScoreTab totalScoreTab = TotalScoreTab.getTabByIdx(position);
		// An unknown index or a title resource of 0 gives an empty title.
		int strResId = totalScoreTab != null ? totalScoreTab.getTitle() : 0;
		return strResId != 0 ? context.getText(strResId) : "";
	}
	
	/**
	 * 缓存加载的页面数量
	 */
	@Override
	public final int getCacheCount(){
		return 1;
	}
}
