/*
 * Builds one tab fragment per GuessingTab value for a sliding tab pager and gives page titles from
 * each tab's string resource. Fragments already attached to the fragment manager are reused; only
 * missing ones are created through reflection. Each fragment is stored at its tab's index and
 * reports tab changes back to this adapter.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.tab.GuessingTab;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.List;

public class MyGuessingAdapter extends SlidingTabPagerAdapter {

	public MyGuessingAdapter(FragmentManager fm, Context context, ViewPager pager) {
		super(fm, GuessingTab.values().length, context.getApplicationContext(), pager);

		GuessingTab[] tabs = GuessingTab.values();

		for (int i = 0; i < tabs.length; i++) {
			Fragment searchedKey = null;
			List<Fragment> list = fm.getFragments(); // 判断是否找到已存在的实例

			if (list != null) {
				for (Fragment each : list) {
					// Matching is by exact class, so an instance of a subclass is not reused.
					if (each != null && each.getClass() == tabs[i].getClz()) {
						searchedKey = each;
						break;
					}
				}
			}

			BaseTabFragment mKey = (BaseTabFragment) searchedKey;

			if (mKey == null) {
				try {
					mKey = (BaseTabFragment) tabs[i].getClz().newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			mKey.setTabChangedListener(this);

			// Arguments are set only on fragments not yet added, since an attached fragment may
			// reject new arguments.
			if (!mKey.isAdded())
				mKey.setArguments(new Bundle());

			fragments[tabs[i].getIdx()] = mKey;
		}
	}

	@Override
	public final int getCount() {
		return GuessingTab.values().length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		GuessingTab tab = GuessingTab.getTabByIdx(position);
		int resId = 0;
		if (tab != null) {
			resId = tab.getTitle();
		}
		// An unknown index or a zero title id gives an empty title.
		return resId != 0 ? this.context.getText(resId) : "";
	}

	@Override
	public final int getCacheCount() {
		return 1;
	}
}
