/*
 * Builds one tab fragment per TabBean and stores it in the inherited fragments array at the bean's
 * index rather than its list position; titles are looked up by that index too. A fragment of the
 * same class already in the FragmentManager, such as one restored after recreation, is reused.
 * Otherwise a new one is created through its no-argument constructor.
 */
package com.evlalin.golf.activity.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.List;

public class BaseTabPagerAdapter extends SlidingTabPagerAdapter {

	private List<TabBean> tablist;

	public BaseTabPagerAdapter(FragmentManager fm, Context context, ViewPager pager,
			List<TabBean> tablist) {
		super(fm, tablist.size(), context.getApplicationContext(), pager);
		this.tablist = tablist;
		for (int i = 0; i < tablist.size(); i++) {
			BaseTabFragment tab = null;
			List<Fragment> fragmentlist = fm.getFragments();
			if(fragmentlist !=null){
				// reuse an existing fragment of the same class, if one is attached
				for (Fragment f : fragmentlist) {
					if (f.getClass() == tablist.get(i).getClz()) {
						tab = (BaseTabFragment) f;
						break;
					}
				}
			}
			if (tab == null) {
				try {
					tab = (BaseTabFragment) tablist.get(i).getClz().newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			
			// The adapter itself becomes each tab's listener, which makes isCurrentTab usable.
			tab.setTabChangedListener(this);
			// Only fragments not yet added get a fresh empty Bundle; reused, already added ones
			// keep their arguments.
			if (!tab.isAdded()) {
				Bundle args = new Bundle();
				tab.setArguments(args);
			}
			fragments[tablist.get(i).getIdx()] = tab;
		}
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		for (TabBean tb : tablist) {
			if (position == tb.getIdx())
				return context.getText(tb.getTitle());
		}
		// Returns an empty title when no bean has this index.
		return "";
	}

	@Override
	public final int getCount() {
		return tablist.size();
	}

	@Override
	public final int getCacheCount() {
		return 1;
	}
}
