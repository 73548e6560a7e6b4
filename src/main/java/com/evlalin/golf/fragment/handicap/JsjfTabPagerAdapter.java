/*
 * Supplies the pages and titles of a sliding tab pager whose tabs are the JsjfTab constants. The
 * constructor walks those constants and takes a fragment of the matching class from the
 * FragmentManager when one already exists; otherwise it creates one with the no-argument
 * constructor via reflection. It then hooks the adapter in as the fragment's tab-change listener
 * and places the fragment at the tab's index. getPageTitle maps a position back to its tab.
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

public class JsjfTabPagerAdapter extends SlidingTabPagerAdapter {

	public JsjfTabPagerAdapter(FragmentManager fm, Context context,
			ViewPager pager) {
		super(fm, JsjfTab.values().length, context.getApplicationContext(),
				pager);
		JsjfTab[] tabs = JsjfTab.values();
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
			// An empty arguments bundle is set only on fragments not yet added, so a reused
			// fragment keeps its existing arguments.
			if (!tmp.isAdded()) {
				Bundle bundle = new Bundle();
				tmp.setArguments(bundle);
			}
			fragments[tabs[index].getIdx()] = tmp;
		}
	}

	@Override
	public final int getCount() {
		return JsjfTab.values().length;
	}


	@Override
	public final CharSequence getPageTitle(int idx) {
		int strId = 0;
		JsjfTab tab = JsjfTab.getTabByIdx(idx);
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
