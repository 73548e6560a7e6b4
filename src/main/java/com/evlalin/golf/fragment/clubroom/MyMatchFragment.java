/*
 * A fragment that holds four child match lists in a swipeable pager kept in step with a
 * radio-button tab strip, and shows count badges on three buttons. Counts arrive by broadcast as
 * "index" and "count" extras, or through setBadgeView, and are stored per tab. Once all three tabs
 * have reported, it picks a starting page a single time. Choosing a radio moves the pager, and
 * choosing a page checks the matching radio. The title's right button is visible only on the
 * fourth page. The receiver is registered in onCreateView and unregistered in onDestroyView, and
 * activity results go to the fourth child.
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
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventUpdateBadgeView;
import com.evlalin.golf.fragment.sub.MatchAppliedFragment2;
import com.evlalin.golf.fragment.sub.MatchApplingFragment2;
import com.evlalin.golf.fragment.sub.MatchLiveFragment2_2;
import com.evlalin.golf.fragment.sub.MyMatchEndFragment2;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.view.BadgeView;
import com.evlalin.golf.view.ChildViewPager;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MyMatchFragment extends BaseFragment implements
		IConnection, EventUpdateBadgeView {

	RadioGroup tabRadioGroup;
	private Activity activity;
	private View tabNewsView;
	private View rightBtn;

	private ChildViewPager viewPager;

	public static final String INTENT_ACTION_MESSAGE_RECEIVER = "com.evlalin.golf.messageReceiver";
	/**
	 * The only action the receiver below reacts to; the broadcast carries the tab index and count
	 * as int extras.
	 */
	public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
	private MatchApplingFragment2 fragment0;
	private MatchAppliedFragment2 fragment1;
	private MatchLiveFragment2_2 fragment2;
	private MyMatchEndFragment2 fragment3;
	private Button mButton1, mButton2, mButton3;
	private BadgeView mBvTweet1, mBvTweet2, mBvTweet3;
	private List<LiveBallBean> beanlist;
	/**
	 * Missing "index" or "count" extras default to 0, so a bare broadcast sets the first tab's
	 * count to 0.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(INTENT_ACTION_MESSAGE_RECEIVER1)) {
				int index = intent.getIntExtra("index", 0);
				int count = intent.getIntExtra("count", 0);
				setBadgeView(index, count);
			}
		}

	};

	public MyMatchFragment() {
	}

	/**
	 * The given button is passed to the fourth child and toggled by the pager's page-change
	 * handling.
	 */
	public MyMatchFragment(View rightBtn) {
		super();
		this.rightBtn = rightBtn;
	}

	@Override
	public void onAttach(Activity activity) {
		// Kept for the failure toast in commonConectResult.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 顶层权限传递给子界面
	 **/
	public void setRole(int role) {
		// Only the first three children take a role; the fourth is never given one. Children not
		// yet created are skipped.
		if (fragment0 != null)
			fragment0.setRole(role);
		if (fragment1 != null)
			fragment1.setRole(role);
		if (fragment2 != null)
			fragment2.setRole(role);
	}

	/**
	 * Needs viewPager, which is only assigned once onCreateView has run.
	 */
	public void setCurrentViewPage(int currentViewPage) {
		viewPager.setCurrentItem(currentViewPage);
	}

	/**
	 * Runs on every onCreateView and replaces all three badge fields with new badges on the
	 * current buttons. setCurrentTab uses these fields, so it must not run before this does.
	 */
	public void initviews(View v) {
		mButton1 = (Button) v.findViewById(R.id.mButton1);
		mButton2 = (Button) v.findViewById(R.id.mButton2);
		mButton3 = (Button) v.findViewById(R.id.mButton3);
		mBvTweet1 = new BadgeView(getActivity(), mButton1);
		mBvTweet1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		mBvTweet1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		mBvTweet2 = new BadgeView(getActivity(), mButton2);
		mBvTweet2.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		mBvTweet2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		mBvTweet3 = new BadgeView(getActivity(), mButton3);
		mBvTweet3.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		mBvTweet3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		IntentFilter filter = new IntentFilter(INTENT_ACTION_MESSAGE_RECEIVER1);
		// Registered on every view creation and balanced by the unregister in onDestroyView.
		getActivity().registerReceiver(receiver, filter);
		// A fragment recreated by the system has no title button given, so it takes its host's.
		if (rightBtn == null) {
			rightBtn = getActivity().findViewById(R.id.title_right_btn);
		}
		// The root view is inflated once and reused. The pager and adapter are still rebuilt on
		// every call, while the four child fragments are created once and reused.
		if (tabNewsView == null) {
			tabNewsView = inflater.inflate(R.layout.my_match_fragment, null);
		}

		// The pager is set up before the badges; both look up views in the same reused root.
		initChildPager(tabNewsView);
		initviews(tabNewsView);
		return tabNewsView;
	}

	private void initChildPager(View tabNewsView) {
		tabRadioGroup = (RadioGroup) tabNewsView
				.findViewById(R.id.matchTab_select_radiogroup);
		tabRadioGroup
				.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
		viewPager = (ChildViewPager) tabNewsView
				.findViewById(R.id.tab_match_viewPager);
		// A fresh adapter on each view creation, filled with the same four child instances.
		MyPagerAdater adater = new MyPagerAdater(getChildFragmentManager());
		if (fragment0 == null)
			fragment0 = new MatchApplingFragment2();
		if (fragment1 == null)
			fragment1 = new MatchAppliedFragment2();
		if (fragment2 == null)
			fragment2 = new MatchLiveFragment2_2();
		if (fragment3 == null)
			fragment3 = new MyMatchEndFragment2(rightBtn);
		adater.addFragment(fragment0);
		adater.addFragment(fragment1);
		adater.addFragment(fragment2);
		adater.addFragment(fragment3);
		viewPager.setAdapter(adater);
		viewPager.setScrollable(true);
		// At least as many as the other pages, so every child stays alive while the user swipes.
		viewPager.setOffscreenPageLimit(4);
		// The adapter doubles as the page listener that checks radios and toggles the title
		// button.
		viewPager.setOnPageChangeListener(adater);
		// Resets the first three children to role 1 each time the pager is rebuilt, overriding any
		// earlier setRole call.
		setRole(1);
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty result counts as a failed fetch and shows a long toast. Any other result only
		// closes the progress indicator, and requestCode is ignored.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(activity, "拉取球队数据失败,请检查网络连接");
		}
		ProgressManager.closeProgress();
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String res, Object tag) {

		return 0;
	}

	/**
	 * Pages appear in the order fragments are added. getCount is the list size, and getItem
	 * indexes the list directly.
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
			// Tells the pager the page count changed after each single add.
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
			// Page positions must match the radio group's child order one-to-one. Page 3 needs a
			// fourth child in the group.
			RadioButton radioButton = (RadioButton) tabRadioGroup
					.getChildAt(position);
			radioButton.setChecked(true);
			// The title button belongs to the fourth page, the child that was built with it.
			if (position==3){
				rightBtn.setVisibility(View.VISIBLE);
			}else{
				rightBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Turns the checked radio into its child index and moves the pager there.
	 */
	private class RadiuOnCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton button = (RadioButton) group.findViewById(checkedId);
			int currentItem = group.indexOfChild(button);
			// When the check came from onPageSelected, the pager is already on that page, so this
			// returns without setting it again.
			if (viewPager.getCurrentItem() == currentItem) {
				return;
			}
			viewPager.setCurrentItem(currentItem);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private int count1;
	private int count2;
	private int count3;
	/**
	 * -1 means that tab has not reported yet. Once reported, the field holds the tab's own index,
	 * so it acts as a flag.
	 */
	private int index1 = -1;
	private int index2 = -1;
	private int index3 = -1;

	@Override
	public void setBadgeView(int index, int count) {
		// An index outside 0 to 2 stores nothing, but the badges are still refreshed.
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
	 * count1 to count3 drive the badges on mButton1 to mButton3. A positive count shows its
	 * number, and zero or less hides the badge.
	 */
	public void setCurrentTab() {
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

		if (count3 > 0) {
			mBvTweet3.setText(count3 + "");
			mBvTweet3.show();
		} else {
			mBvTweet3.hide();
		}

		// No automatic page choice until all three tabs have reported at least once.
		if (index1 == -1 || index2 == -1 || index3 == -1)
			return;
		// isFirst is never reset, so this choice runs once per fragment instance, even across view
		// recreation. Later updates only change the badges.
		if (isFirst) {
			isFirst = false;
			// Priority goes to tab 2, then tab 1, then tab 0, otherwise the fourth page. For
			// example, counts 4, 0 and 2 select page 2, and all zeros select page 3.
			if (count3 > 0) {
				viewPager.setCurrentItem(2);
				return;
			} else if (count2 > 0) {
				viewPager.setCurrentItem(1);
			} else if (count1 > 0) {
				viewPager.setCurrentItem(0);
			}else {
				viewPager.setCurrentItem(3);
			}
			
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the fourth child receives results, and the superclass method is not called.
		if (fragment3 != null) {
			fragment3.onActivityResult(requestCode, resultCode, data);
		}
	}

}
