/*
 * Hosts three event lists in a swipeable pager that is kept in step with a radio-button tab bar,
 * and shows count badges on the first two tabs. Counts arrive as broadcasts on the action
 * "com.evlalin.eventFragment" or through setBadgeView; each one stores the count for its index and
 * marks that index as reported. Once all three indexes have reported, the pager opens the first
 * tab with a non-zero count, checking tab 1, then tab 0, and otherwise tab 2. A positive openTab
 * set before the view is built fixes the starting page and suppresses badges and auto-selection,
 * and setRole passes the role on to the child lists.
 */
package com.evlalin.golf.fragment.clubroom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventUpdateBadgeView;
import com.evlalin.golf.view.BadgeView;
import com.evlalin.golf.view.ChildViewPager;

import java.util.ArrayList;

/**
 * 赛事
 */
public class EventFragment extends BaseTabFragment implements EventUpdateBadgeView {
	public static final String INTENT_ACTION_UPDATEBALLS = "com.evlalin.golf.eventFragment.updateBalls";
	private View tabNewsView;
	private RadioGroup tabRadioGroup;
	private ChildViewPager viewPager;

	private Button mButton1;
	private Button mButton2;
	private Button mButton3;
	private EventApplingFragment fragment0;
	private EventLiveFragment fragment1;
	private EventEndFragment fragment2;
	private BadgeView mBvTweet1;
	private BadgeView mBvTweet2;

	/**
	 * count1 and count2 drive the badges on the first two buttons and the automatic tab choice;
	 * all three stay 0 until reported.
	 */
	private int count1;
	private int count2;
	private int count3;

	private String groupNo;
	private int role;
	/**
	 * 1 opens page 0 and 2 opens page 1, and any positive value also stops setCurrentTab from
	 * touching the badges or the page.
	 */
	private int openTab;

	/**
	 * Child fragments not yet created are skipped; initTabView calls this again after creating
	 * them, so a role set earlier still reaches all three.
	 */
	public void setRole(int role) {
		this.role = role;
		if (fragment0 !=null ) {
			fragment0.setRole(role);
		}
		if (fragment1 !=null ) {
			fragment1.setRole(role);
		}
		if (fragment2 !=null ) {
			fragment2.setRole(role);
		}
	}

	public void setOpenTab(int openTab) {
		this.openTab = openTab;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept in a field and reused if onCreateView runs again, and the
		// views are re-bound to it each time.
		if (tabNewsView == null) {
			tabNewsView = inflater.inflate(R.layout.clubroom_event_fragment_new, null);
		}
		filter = new IntentFilter("com.evlalin.eventFragment");
		// Registered here and unregistered in onDestroy; each broadcast carries an index and a
		// count for setBadgeView.
		getActivity().registerReceiver(mReceiver, filter);
		groupNo = getActivity().getIntent().getStringExtra("groupNo");
		// An activity started without a groupNo extra gets "0".
		if (groupNo == null) {
			groupNo = "0";
		}
		initviews(tabNewsView);
		initTabView(tabNewsView);
		return tabNewsView;
	}

	public void initviews(View view) {
		mButton1 = (Button) view.findViewById(R.id.mButton1);
		mButton2 = (Button) view.findViewById(R.id.mButton2);
		mButton3 = (Button) view.findViewById(R.id.mButton3);

		// Badges sit at the top right of the first two buttons only, and the third button has
		// none.
		mBvTweet1 = new BadgeView(getActivity(), mButton1);
		mBvTweet1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		mBvTweet1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		mBvTweet2 = new BadgeView(getActivity(), mButton2);
		mBvTweet2.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		mBvTweet2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	}

	@Override
	public void setBadgeView(int index, int count) {
		// Indexes outside 0 to 2 store nothing, but setCurrentTab still runs and refreshes the
		// badges.
		switch (index) {
			case 0:
				// Setting indexN to the index is what marks that tab as reported, and each starts
				// at -1.
				this.index1 = index;
				this.count1 = count;
				break;
			case 1:
				this.index2 = index;
				this.count2 = count;
				break;
			case 2:
				this.index3 = index;
				this.count3 = count;
				break;
		}
		setCurrentTab();
	}

	/**
	 * 设置新消息数目
	 */
	public void setCurrentTab() {
		if(openTab>0){
			return ;
		}
		// A count above zero becomes the badge text, so count2 = 3 shows "3" on the second button;
		// zero or a negative count hides the badge.
		if (count2 > 0) {
			mBvTweet2.setText(count2 + "");
			mBvTweet2.show();
		} else {
			mBvTweet2.hide();
		}
		if (count1 > 0) {
			mBvTweet1.setText(count1 + "");
			mBvTweet1.show();
		} else {
			mBvTweet1.hide();
		}
		// Auto-selection happens once, after all three indexes have reported; counts 0, 2 and 5
		// for tabs 0, 1 and 2 open page 1, and all zeros open page 2.
		if (index1 != -1 && index2 != -1 && index3 != -1 && isFirst) {
			isFirst = false;
			if (count2 > 0) {
				viewPager.setCurrentItem(1);
			} else if (count1 > 0) {
				viewPager.setCurrentItem(0);
			} else {
				viewPager.setCurrentItem(2);
			}
		}
	}

	private void initTabView(View view) {
		tabRadioGroup = (RadioGroup) view.findViewById(R.id.matchTab_select_radiogroup);
		tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
		viewPager = (ChildViewPager) view.findViewById(R.id.tab_match_viewPager);
		// Pages are added as fragment0, fragment1, fragment2, matching the radio buttons' child
		// order that both listeners index by.
		MyPagerAdater pad = new MyPagerAdater(getChildFragmentManager());
		// Existing fragments are reused, so a rebuilt view keeps the same child instances.
		if (fragment0 == null) fragment0 = new EventApplingFragment();
		if (fragment1 == null) fragment1 = new EventLiveFragment();
		if (fragment2 == null) fragment2 = new EventEndFragment();
		setRole(role);
		pad.addFragment(fragment0);
		pad.addFragment(fragment1);
		pad.addFragment(fragment2);

		viewPager.setAdapter(pad);
		viewPager.setScrollable(true);
		// A limit of 3 keeps all three pages alive while swiping, so none is rebuilt on return.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(pad);
		// openTab values other than 1 and 2 leave the pager on its default page.
		if (openTab > 0) {
			if (openTab == 1) {
				viewPager.setCurrentItem(0);
			} else if (openTab == 2) {
				viewPager.setCurrentItem(1);
			}
		}

	}

	/**
	 * Serves as both the pager's adapter and its page listener, so a swipe checks the matching
	 * radio button.
	 */
	public class MyPagerAdater extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public MyPagerAdater(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Appends the fragments without notifying the adapter, unlike addFragment.
		 */
		public void addFragments(ArrayList<Fragment> fragments) {
			this.fragments.addAll(fragments);
		}

		public void addFragment(Fragment fragment) {
			this.fragments.add(fragment);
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
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		/**
		 * Checks the radio button at the same child index as the page, which needs every child of
		 * the group to be a RadioButton in page order.
		 */
		@Override
		public void onPageSelected(int position) {
			((RadioButton) tabRadioGroup.getChildAt(position)).setChecked(true);
		}
	}

	private class RadiuOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton tempButton = (RadioButton) group.findViewById(checkedId);
			int index = group.indexOfChild(tempButton);
			// Returning when the pager is already on this index stops the selected page from
			// re-checking the button and the button from moving the pager again.
			if (viewPager.getCurrentItem() == index) {
				return;
			}
			viewPager.setCurrentItem(index);
		}

	}

	private IntentFilter filter;
	private int index1 = -1;
	private int index2 = -1;
	private int index3 = -1;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra defaults to 0, so a broadcast without an index updates tab 0 and one
			// without a count hides its badge.
			int count = intent.getIntExtra("count", 0);
			int index = intent.getIntExtra("index", 0);
			setBadgeView(index, count);
		}
	};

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

	/**
	 * Cleared by the first automatic tab choice, so later counts update the badges without moving
	 * the pager.
	 */
	private boolean isFirst = true;

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mReceiver);
	}
}
