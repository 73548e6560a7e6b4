/*
 * Builds a tab pager with one page per EventLivingTab value, and puts each page's fragment in the
 * slot given by that tab's index. For every tab, the constructor first looks for a fragment of the
 * tab's class that the fragment manager already holds. If there is none, it creates a new instance
 * reflectively. Either way, the fragment is registered to report tab changes back to this adapter.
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

public class EventLivingTabPagerAdapter extends SlidingTabPagerAdapter {

	public EventLivingTabPagerAdapter(FragmentManager fm, Context ctx,
			ViewPager viewPager) {
		super(fm,EventLivingTab.values().length,ctx.getApplicationContext(), viewPager);
		
		for (int i = 0; i < EventLivingTab.values().length; i++) {
			// Reuse a fragment the manager already holds for this tab, if any
			Fragment fragment = null;
			List<Fragment> fs = fm.getFragments();
			if (fs != null) {
				for (Fragment f : fs) {
					// The class comparison is exact, so an instance of a subclass of the tab's
					// class does not count as a match.
					if (f.getClass() == EventLivingTab.values()[i].getClz()) {
						fragment = f;
						break;
					}
				}
			}

			BaseTabFragment fg = (BaseTabFragment) fragment;
			if (fg == null) {
				try {
					fg = (BaseTabFragment) EventLivingTab.values()[i].getClz().newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			fg.setTabChangedListener(this);
			// A fresh empty argument bundle goes only to a fragment that is not yet added; a
			// reused fragment that is already added keeps its own arguments.
			if (!fg.isAdded()) {
				fg.setArguments(new Bundle());
			}

			// The slot comes from getIdx rather than the loop counter, so page order need not
			// follow enum declaration order.
			fragments[EventLivingTab.values()[i].getIdx()] = fg;
		}
	}

	@Override
	public final int getCount() {
		return EventLivingTab.values().length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		EventLivingTab item = EventLivingTab.getTabByIdx(position);
		// A tab that is not found, or a zero title resource, produces an empty title and skips the
		// resource lookup.
		int titleResId = item != null ? item.getTitle() : 0;
		return titleResId != 0 ? context.getText(titleResId) : "";
	}
	
	@Override
	public final int getCacheCount(){
		return 1;
	}
	
}
