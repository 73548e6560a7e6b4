/*
 * Hosts the guess hall: a swipeable pager of five fragment tabs from buildData, with a tab strip
 * kept in step through this activity's page-change callbacks. A title button opens the user's own
 * guesses. A second title view is shown by setSharePageUrl, which stores a URL; on later page
 * changes that view stays visible only on tab index 3 while the URL is set.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseTabPagerAdapter;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.fragment.VoteAmateurFragment;
import com.evlalin.golf.fragment.VoteHotFragment;
import com.evlalin.golf.fragment.VoteProFragment;
import com.evlalin.golf.fragment.VoteTeamFragment;
import com.evlalin.golf.fragment.clubroom.VoteFragment;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜大厅
 * 
 * 
 */
public class VoteHallActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private ControlScrollViewPager mViewPager;
	private PagerSlidingTabStrip mTabStrip;
	private SlidingTabPagerAdapter mTabAdapter;

	/**
	 * Null until setSharePageUrl is called; onPageSelected checks it to decide whether the second
	 * title view is shown.
	 */
	private String pageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_hall);
		
		initViews();
	}

	public void initViews() {
		this.initTitle("竞猜大厅");

		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
		mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(),
				this, mViewPager, buildData());
		// With five tabs, a limit of 5 keeps every loaded page alive instead of recreating it on
		// swipe.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(mTabAdapter);
		// This activity receives the pager's callbacks and forwards them to both the strip and the
		// adapter, so neither is notified any other way here.
		mViewPager.setOnPageChangeListener(this);
		mTabStrip.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
		
		Button myVote = (Button) findViewById(R.id.title_right_btn);
		myVote.setText("我的竞猜");
		myVote.setVisibility(View.VISIBLE);
		myVote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VoteHallActivity.this, MyGuessingActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * The list order is the page order, so index 3 is the VoteTeamFragment tab, the only page
	 * where the share view may stay visible.
	 */
	private List<TabBean> buildData() {
		List<TabBean> data = new ArrayList<TabBean>();

		data.add(new TabBean(0, 1, R.string.vote_hall_info1, VoteHotFragment.class));
		data.add(new TabBean(1, 2, R.string.vote_hall_info2, VoteProFragment.class));
		data.add(new TabBean(2, 3, R.string.vote_hall_info3, VoteAmateurFragment.class));
		data.add(new TabBean(3, 4, R.string.vote_hall_info4, VoteTeamFragment.class));
		data.add(new TabBean(4, 5, R.string.vote_hall_info5, VoteFragment.class));
		return data;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
		mTabAdapter.onPageScrolled(position);
	}

	@Override
	public void onPageSelected(int position) {
		mTabStrip.onPageSelected(position);
		mTabAdapter.onPageSelected(position);

		// For example, with a URL set, selecting page 3 shows the view and selecting page 2 hides
		// it; with no URL, every page hides it.
		if (position == 3 && pageUrl != null) {
			findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mTabStrip.onPageScrollStateChanged(state);
	}

	/**
	 * Shows the view immediately on whatever page is current; the next page change re-applies the
	 * page-3 rule.
	 */
	public void setSharePageUrl(String url) {
		pageUrl = url;
		findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
	}
}
