/*
 * Supplies one tab fragment per TechScoreTab constant to a sliding tab pager. The constructor
 * fills the slot array from the superclass, reusing any fragment of the same class that the
 * FragmentManager still holds, and otherwise creating one by reflection. Titles come from the
 * tab's string resource, looked up by position.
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

public class TechScoreTabPagerAdapter extends SlidingTabPagerAdapter {

    public TechScoreTabPagerAdapter(FragmentManager fm, Context context,
                                  ViewPager pager) {
        // The page count comes from the enum size, and the application context is passed on rather
        // than the caller's context.
        super(fm, TechScoreTab.values().length, context.getApplicationContext(), pager);
        for (TechScoreTab audit : TechScoreTab.values()) {
            BaseTabFragment fragment = null;
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                // reuse a fragment of this tab's class that the manager already holds
                for (Fragment frag : fragments) {
                    // Exact class equality is used, so a subclass instance of a tab's class is not
                    // reused.
                    if (frag.getClass() == audit.getClz()) {
                        fragment = (BaseTabFragment) frag;
                        break;
                    }
                }
            }
            if (fragment == null) {
                try {
                    // Creation needs an accessible no-argument constructor; if it fails, the
                    // exception is printed and fragment stays null.
                    fragment = (BaseTabFragment) audit.getClz().newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            fragment.setTabChangedListener(this);
            // Only fragments not yet added get a fresh empty bundle; reused fragments keep their
            // existing arguments.
            if (!fragment.isAdded()) {
                fragment.setArguments(new Bundle());
            }
            // The slot comes from the tab's own index, not from the order of the enum loop.
            this.fragments[audit.getIdx()] = fragment;
        }
    }

    @Override
    public final int getCount() {
        return TechScoreTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        TechScoreTab tab = TechScoreTab.getTabByIdx(position);
        int s;
        if (tab != null) {
            s = tab.getTitle();
        } else {
            s = 0;
        }
        // A position with no tab, or a tab whose title is 0, gets an empty title.
        return s != 0 ? context.getText(s) : "";
    }

@Override
public final int getCacheCount() {
    return 1;
}
}
