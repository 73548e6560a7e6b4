/*
 * Creates the default set of pager pages, one BaseTabFragment per IdeaTourTab value. It first
 * looks in the FragmentManager for a fragment of the identical class so that restored instances
 * are reused rather than duplicated, and only otherwise instantiates the class reflectively. Each
 * fragment reports tab changes to this adapter and is placed in the inherited fragments array at
 * the slot given by its tab's getIdx. The enum also fixes the page count and the title resources.
 */
package com.evlalin.golf.ideatour;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TechScoreTabPagerAdapter extends SlidingTabPagerAdapter {
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    public TechScoreTabPagerAdapter(FragmentManager fm , Context context, ViewPager pager) {
        super(fm, IdeaTourTab.values().length, context.getApplicationContext(), pager);

        BaseTabFragment tabFragment = null;
        IdeaTourTab[] tabs = IdeaTourTab.values();
        for (int i = 0; i < tabs.length; i++) {
            // 复用 FragmentManager 中已存在的同类 Fragment
            Fragment tfragment = null;
            List<Fragment> flist = fm.getFragments();
            if(flist != null) {
                for (Fragment fragment : flist) {
                    // Comparison is by exact class, so a fragment of a subclass would not count as
                    // a match.
                    if (fragment.getClass() == tabs[i].getClz()) {
                        tfragment = fragment;
                        break;
                    }
                }
            }
            tabFragment = (BaseTabFragment) tfragment;
            if (tabFragment == null) {
                try {
                    tabFragment = (BaseTabFragment) tabs[i].getClz().newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            tabFragment.setTabChangedListener(this);

            // Arguments are set only on fragments that are not yet added, since setArguments
            // throws once an added fragment has saved its state.
            if (!tabFragment.isAdded()) {
                tabFragment.setArguments(new Bundle());
            }

            // 放入 SlidingTabPagerAdapter#fragments
            fragments[tabs[i].getIdx()] = tabFragment;
        }

    }

    @Override
    public final int getCount() {
        return IdeaTourTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        IdeaTourTab tab = IdeaTourTab.getTabByIdx(position);
        int resId = tab != null ? tab.getTitle() : 0;
        // Unknown positions and a title id of 0 both fall back to an empty string.
        return resId != 0 ? context.getText(resId) : "";
    }

    @Override
    public final int getCacheCount() {
        return 1;
    }


}
