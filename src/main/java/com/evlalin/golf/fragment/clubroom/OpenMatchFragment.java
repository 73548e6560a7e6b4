/*
 * A fragment that shows three open-match child lists in a pager kept in step with a radio-button
 * tab strip. The starting page is either fixed by openTab, set before the view is created, or
 * chosen once from per-tab counts. Counts arrive through a broadcast receiver registered in
 * onCreateView and unregistered in onDestroy. The group number comes from the host activity's
 * intent.
 */
package com.evlalin.golf.fragment.clubroom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventUpdateBadgeView;
import com.evlalin.golf.fragment.clubroom.fragment.OpenMatchApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.OpenMatchEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.OpenMatchLiveFragment;
import com.evlalin.golf.view.ChildViewPager;

import java.util.ArrayList;

/****
 * 公开赛
 ****/
public class OpenMatchFragment extends BaseTabFragment implements
		EventUpdateBadgeView {

	private RadioGroup tabRadioGroup;
	private View tabNewsView;
	private ChildViewPager viewPager;
	private int role;
	private String groupNo;
	private OpenMatchApplingFragment fragment0;
	private OpenMatchLiveFragment fragment1;
	private OpenMatchEndFragment fragment2;

	/**
	 * A value of 1 opens page 0 and 2 opens page 1. Any positive value also turns off the
	 * count-based page choice in setCurrentTab. It must be set before onCreateView to take effect.
	 */
	private int openTab;

	public void setOpenTab(int openTab) {
		this.openTab = openTab;
	}

	public static final String INTENT_ACTION_OPENMATCH = "com.evlalin.golf.eventFragment.openmatch";
	private IntentFilter filter;

	/**
	 * The action is not checked here, so the intent filter alone decides which broadcasts arrive.
	 * Missing extras default to 0.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int count = intent.getIntExtra("count", 0);
			int index = intent.getIntExtra("index", 0);
			setBadgeView(index, count);
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The root view is inflated once and reused on later view creations.
		if (tabNewsView == null) {
			tabNewsView = inflater.inflate(
					R.layout.clubroom_event_fragment_new, null);
		}
		// Only broadcasts with this exact action reach mReceiver.
		filter = new IntentFilter("com.evlalin.openmatchFragment");
		getActivity().registerReceiver(mReceiver, filter);

		groupNo = getActivity().getIntent().getStringExtra("groupNo");
		// Falls back to "0" when the host intent has no "groupNo" extra.
		if (groupNo == null) {
			groupNo = "0";
		}

		initviews(tabNewsView);
		initTabView(tabNewsView);
		return tabNewsView;

	}

	public void initviews(View v) {

	}

	private void initTabView(View tabNewsView) {
		tabRadioGroup = (RadioGroup) tabNewsView
				.findViewById(R.id.matchTab_select_radiogroup);
		tabRadioGroup
				.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
		viewPager = (ChildViewPager) tabNewsView
				.findViewById(R.id.tab_match_viewPager);
		MyPagerAdater adater = new MyPagerAdater(getChildFragmentManager());
		// A fresh set of three children is created on every call, replacing the previous
		// references.
		fragment0 = new OpenMatchApplingFragment();
		fragment1 = new OpenMatchLiveFragment();
		fragment2 = new OpenMatchEndFragment();
		adater.addFragment(fragment0);
		adater.addFragment(fragment1);
		adater.addFragment(fragment2);
		viewPager.setAdapter(adater);
		viewPager.setScrollable(true);
		// Equal to the page count, so every page stays alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(adater);
		// Zero or a negative value leaves the pager on its default first page until setCurrentTab
		// picks one.
		if (openTab > 0) {
			if (openTab == 1)
				viewPager.setCurrentItem(0);
			else if (openTab == 2) {
				viewPager.setCurrentItem(1);
			}
		}
	}

	/**
	 * Pages follow the add order. Unlike getItem, onPageSelected only syncs the radio group.
	 */
	public class MyPagerAdater extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener {

		private ArrayList<Fragment> fragments;

		public MyPagerAdater(FragmentManager fm) {
			super(fm);
			fragments = new ArrayList<Fragment>();
		}

		public void addFragments(ArrayList<Fragment> list) {
			fragments.addAll(list);
		}

		public void addFragment(Fragment fragment) {
			fragments.add(fragment);
			this.notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Page positions must line up with the radio group's child order.
			RadioButton radioButton = (RadioButton) tabRadioGroup
					.getChildAt(position);
			radioButton.setChecked(true);
		}
	}

	private class RadiuOnCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton button = (RadioButton) group.findViewById(checkedId);
			int currentItem = group.indexOfChild(button);
			// Skips the move when the check came from onPageSelected and the pager is already
			// there.
			if (viewPager.getCurrentItem() == currentItem) {
				return;
			}
			viewPager.setCurrentItem(currentItem);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreateView.
		getActivity().unregisterReceiver(mReceiver);
	}

	private int count1;
	private int count2;
	private int count3;
	/**
	 * -1 marks a tab that has not reported its count yet.
	 */
	private int index1 = -1;
	private int index2 = -1;
	private int index3 = -1;

	@Override
	public void setBadgeView(int index, int count) {
		// Indices outside 0 to 2 are ignored, but setCurrentTab still runs.
		switch (index) {
		case 0:
			index1 = index;
			count1 = count;
			break;
		case 1:
			index2 = index;
			count2 = count;
			break;
		case 2:
			index3 = index;
			count3 = count;
			break;
		}
		setCurrentTab();
	}

	/*****
	 * 第一次进入计算当前应该显示的tab
	 *****/
	private boolean isFirst = true;

	/**
	 * No badges are shown here. The method only makes a single automatic page choice once all
	 * three tabs have reported.
	 */
	public void setCurrentTab() {
		if (openTab > 0)
			return;
		if (index1 == -1 || index2 == -1 || index3 == -1)
			return;
		// Runs once per fragment instance. Priority goes to tab 1, then tab 0, otherwise tab 2.
		// For example, counts 3, 0 and 0 select page 0, and all zeros select page 2.
		if (isFirst) {
			isFirst = false;
			if (count2 > 0) {
				viewPager.setCurrentItem(1);
			} else if (count1 > 0) {
				viewPager.setCurrentItem(0);
			} else
				viewPager.setCurrentItem(2);
		}
	}

}
