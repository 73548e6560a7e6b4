/*
 * Shows a live-event screen. It reads a list of events from the launching intent and titles itself
 * with the first one. It hosts tab pages in a pager whose swipe scrolling is turned off. Page
 * changes from the pager go to both the tab strip and the tab adapter, so the strip's indicator
 * and the adapter's own page handling stay in step.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.fragment.handicap.EventLivingTabPagerAdapter;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.ArrayList;

/**
 * 赛事直播界面
 */
public class EventLivingActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	private PagerSlidingTabStrip mTabStrip;
	private ControlScrollViewPager mViewPager;
	private SlidingTabPagerAdapter mTabAdapter;
	// 比赛列表
	private ArrayList<BaseItem> mlist = new ArrayList<>();
	/**
	 * First element of mlist, set in getIntentParams; null until then.
	 */
	private GolfBalls balls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_living);

		// getIntentParams must run first, because initViews reads balls for the title.
		getIntentParams();
		initViews();
	}

	// 初始化布局
	public void initViews() {
		initTitle(balls.getName());

		mTabStrip = ((PagerSlidingTabStrip) findViewById(R.id.tabs));
		mViewPager = ((ControlScrollViewPager) findViewById(R.id.main_tab_pager));
		// Swiping is disabled, so the page changes only through a tab selection or setCurrentItem.
		mViewPager.setScrollable(false);
		mTabAdapter = new EventLivingTabPagerAdapter(getSupportFragmentManager(), this, mViewPager);
		// Keeps as many neighbouring pages alive as the adapter reports it caches, so switching
		// tabs does not rebuild them.
		mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
		mViewPager.setAdapter(mTabAdapter);
		mViewPager.setOnPageChangeListener(this);

		mTabStrip.setViewPager(mViewPager);
		// Opens on the second tab (index 1) rather than the first.
		mViewPager.setCurrentItem(1);
	}

	public void getIntentParams() {
		// 所有比赛列表
		mlist.addAll((ArrayList)getIntent().getSerializableExtra("ballsList"));
		balls = (GolfBalls) mlist.get(0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mTabStrip.onPageScrollStateChanged(state);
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
	public void onBackPressed() {
		super.onBackPressed();
	}
}
