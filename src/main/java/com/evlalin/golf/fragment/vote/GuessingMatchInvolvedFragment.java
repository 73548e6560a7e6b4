/*
 * Hosts the guessing-involved tabs. It inflates a layout holding a tab strip and a pager, then
 * attaches a GuessingInvolvedAdapter built on the child fragment manager. The strip and the
 * adapter both need scroll and selection events, so this fragment is the pager's single listener
 * and forwards each event to them.
 */
package com.evlalin.golf.fragment.vote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

public class GuessingMatchInvolvedFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener {

    private PagerSlidingTabStrip mTabStrip;
    private ControlScrollViewPager mViewPager;
    private SlidingTabPagerAdapter mTabAdapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guessing_involved, container, false);
        initViews(view);
        return view;
    }
    
    private void initViews(View view) {
        mTabStrip = view.findViewById(R.id.guess_involved_tabs);
        mViewPager = view.findViewById(R.id.guess_involved_pager);
        // The child fragment manager is used because the tab pages live inside this fragment, and
        // the adapter searches it for fragments to reuse.
        mTabAdapter = new GuessingInvolvedAdapter(getChildFragmentManager(), getContext(), mViewPager);
        // The adapter's cache count of 1 keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);
        // The first tab is shown whenever the view is built.
        mViewPager.setCurrentItem(0);
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // The strip moves its indicator and the adapter receives the position, so both stay in
        // step during a swipe.
        mTabAdapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        mTabStrip.onPageSelected(position);
        mTabAdapter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the strip receives scroll-state changes; the adapter is not told.
        mTabStrip.onPageScrollStateChanged(state);
    }

}
