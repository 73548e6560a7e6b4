/*
 * Hosts the guessing screen as swipeable tabs. VoteTabPagerAdapter supplies the pages,
 * PagerSlidingTabStrip draws the tab headers, and this activity listens to the pager and forwards
 * every scroll, scroll-state and selection event to the strip, and scroll and selection events to
 * the adapter as well. The title bar's right button opens SendVoteBallActivity to start a new
 * guess.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.fragment.vote.VoteTabPagerAdapter;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

/**
 * 我的竞猜
 *
 */
public class MyVoteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private SlidingTabPagerAdapter mTabAdapter;
	private PagerSlidingTabStrip mTabStrip;
	private ControlScrollViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myvote);
		// getIntentParams runs before initViews so anything it reads would be ready for the views;
		// here its body is empty.
		getIntentParams();
		initViews();
	}

	public void initViews() {
		initTitle("竞猜");
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
		mTabAdapter = new VoteTabPagerAdapter(getSupportFragmentManager(), this, mViewPager);
		// Keeps as many neighbouring pages alive as the adapter reports, so they are not rebuilt
		// on each swipe.
		mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
		mViewPager.setAdapter(mTabAdapter);
		mViewPager.setOnPageChangeListener(this);
		mTabStrip.setViewPager(mViewPager);
		sendvote();

		// The caller can choose the starting tab with the "index" extra; without it the first tab,
		// 0, is shown.
		int pageindex = getIntent().getIntExtra("index", 0);
		mViewPager.setCurrentItem(pageindex);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		mTabStrip.onPageScrollStateChanged(position);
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

	public void sendvote() {
		// The right-hand title button comes from the shared title layout and is made visible only
		// here.
		Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
		title_right_btn.setText("发起竞猜");
		title_right_btn.setVisibility(View.VISIBLE);
		title_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyVoteActivity.this, SendVoteBallActivity.class);
				// groupNo is sent as the string "0", not as an int.
				intent.putExtra("groupNo", "0");
				startActivity(intent);
			}
		});
	}

	public void getIntentParams() {

	}
}
