/*
 * Hosts the guessing pages as swipeable tabs: a MyGuessingAdapter feeds a ControlScrollViewPager
 * and a PagerSlidingTabStrip is attached to the pager. The activity registers itself as the
 * pager's page listener and relays scroll and selection events to both the strip and the adapter,
 * and scroll-state changes to the strip only.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.MyGuessingAdapter;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

/**
 * 我的竞猜
 *
 */
public class MyGuessingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private PagerSlidingTabStrip mTabStrip;
    private ControlScrollViewPager mViewPager;
    private SlidingTabPagerAdapter mTabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_guessing);
        initViews();
    }

    public void initViews() {
        initTitle("我的竞猜");
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.guess_tabs);
        mViewPager = (ControlScrollViewPager) findViewById(R.id.guess_tab_pager);

        mTabAdapter = new MyGuessingAdapter(getSupportFragmentManager(), this, mViewPager);
        // Keeps as many off-screen pages alive as the adapter reports through getCacheCount.
        mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setOnPageChangeListener(this);
        mTabStrip.setViewPager(mViewPager);

        // The starting tab comes from the index extra, default 0, and is set after the strip is
        // attached to the pager.
        int index = getIntent().getIntExtra("index", 0);
        mViewPager.setCurrentItem(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
        mTabAdapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        mTabStrip.onPageSelected(position);
        mTabAdapter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mTabStrip.onPageScrollStateChanged(state);
    }
}
