/*
 * Backs the pager with a fixed array of tab fragments that subclasses fill. It remembers the last
 * selected page, so on each selection the old tab is told it was left and the new one that it was
 * chosen.
 */
package com.evlalin.golf.widget;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.activity.base.BaseTabFragment;

/**
 * Pager adapter of the tab screens: subclasses fill fragments[] (one tab fragment per page) and
 * give the titles; the screen passes the pager's page changes on, and each tab hears when it is
 * selected or left.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter implements BaseTabFragment.TabChangedListener {

    protected final BaseTabFragment[] fragments;
    protected final Context context;
    private final ViewPager pager;
    /**
     * Stays -1 until the first selection, so no tab is unselected on that first one.
     */
    private int current = -1;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new BaseTabFragment[count];
        this.context = context;
        this.pager = pager;
    }

    /** How many pages the pager keeps alive on each side of the current one. */
    public abstract int getCacheCount();

    @Override
    public BaseTabFragment getItem(int position) {
        // Returns what the subclass stored. A slot that has not been filled gives null.
        return fragments[position];
    }

    public BaseTabFragment[] getFragments() {
        return fragments;
    }

    @Override
    public boolean isCurrent(BaseTabFragment frag) {
        // Compares against the pager's current item, not the last selected page.
        return fragments[pager.getCurrentItem()] == frag;
    }

    /** Nothing to do while a page moves; the tabs hear about it once one is selected. */
    public void onPageScrolled(int position) {
    }

    public void onPageSelected(int position) {
        // Null slots are skipped. Selecting the same page again only re-sends onTabSelected.
        if (current >= 0 && current != position && fragments[current] != null) {
            fragments[current].onTabUnselected();
        }
        current = position;
        if (fragments[position] != null) {
            fragments[position].onTabSelected();
        }
    }
}
