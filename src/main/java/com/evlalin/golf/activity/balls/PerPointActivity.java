/*
 * Hosts a two-page screen for one event named by the "ballsId" intent extra: page 0 is a
 * PerPointFragment and page 1 a BallsConversationFragment. Both pages get the same ballsId and
 * status arguments. Swiping is turned off, so the two radio buttons drive the pager through the
 * checked-change listener, and the page-change listener checks the matching button back. Setup
 * also joins the chat room "balls_" + ballsId through RongIMClient and only logs whether that
 * worked.
 */
package com.evlalin.golf.activity.balls;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.view.ChildViewPager;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

public class PerPointActivity extends BaseActivity {

	private RadioButton title1;
	private RadioButton title2;

	private ChildViewPager viewPager;
	private ViewPagerAdater pagerAdapter;

	private String ballsId;
	private String status;

	private BallsConversationFragment conversationFragment;
	private PerPointFragment perPointFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perbar_appliying);
		initView();
	}

	/**
	 * Adds the flags for drawing the system bar background and for a translucent navigation bar,
	 * then colours the status bar with the white colour resource.
	 */
	protected void setTranslucentStatus(boolean on) {
		Window win = getWindow();

		win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		win.setStatusBarColor(getResources().getColor(R.color.white));
	}

	private void initView() {
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title1 = (RadioButton) findViewById(R.id.title1);
		title2 = (RadioButton) findViewById(R.id.title2);
		viewPager = (ChildViewPager) findViewById(R.id.viewpager);
		viewPager.setScrollable(false);
		ballsId = getIntent().getStringExtra("ballsId");
		status = getIntent().getStringExtra("status");
		// Only the first tab's label depends on status: "0", "1" and "2" each choose a label. Any
		// other value, including a missing extra (null), keeps the text from the layout.
		if ("0".equals(status)) {
			title1.setText("火热报名中");
		} else if ("1".equals(status)) {
			title1.setText("直播中");
		} else if ("2".equals(status)) {
			title1.setText("已结束");
		}
		// Page order matters because both listeners hard-code the indices: the detail fragment
		// must be added first (page 0) and the conversation second (page 1). The two fragments
		// share one Bundle, so they read the same ballsId and status.
		pagerAdapter = new ViewPagerAdater(getSupportFragmentManager());
		conversationFragment = new BallsConversationFragment();
		perPointFragment = new PerPointFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ballsId", ballsId);
		bundle.putString("status", status);
		perPointFragment.setArguments(bundle);
		pagerAdapter.addFragment(perPointFragment);
		conversationFragment.setArguments(bundle);
		pagerAdapter.addFragment(conversationFragment);
		try {
			// The room id is "balls_" plus ballsId, so a missing extra gives "balls_null". Both
			// callbacks only print to standard output, so a failed join does not stop the screen
			// from loading.
			RongIMClient.getInstance().joinChatRoom("balls_" + ballsId, 100, new RongIMClient.OperationCallback() {
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					System.out.println("加入聊天室失败" + errorCode.getMessage());
				}

				@Override
				public void onSuccess() {
					System.out.println("加入聊天室成功");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		title1.setOnCheckedChangeListener(onCheckedChangeListener);
		title2.setOnCheckedChangeListener(onCheckedChangeListener);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 covers both pages, so the conversation fragment stays alive while the
		// detail page is shown, and the other way round.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(onPageChangeListener);
	}

	/**
	 * Serves fragments from an in-memory list by position. addFragment notifies the pager after
	 * each add, but addFragments does not, so use it before setAdapter or notify afterwards.
	 */
	public class ViewPagerAdater extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public ViewPagerAdater(FragmentManager fm) {
			super(fm);
		}

		public void addFragments(ArrayList<Fragment> fragments) {
			this.fragments.addAll(fragments);
		}

		public void addFragment(Fragment fragment) {
			this.fragments.add(fragment);
			notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Any position other than 0 checks title2, which with two pages means page 1. Checking
			// a button fires the checked-change listener, which asks for the page already shown,
			// so the round trip stops there.
			if (position == 0) {
				title1.setChecked(true);
			} else {
				title2.setChecked(true);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only a button becoming checked moves the pager, and unchecking events are ignored.
			// Each change of selection therefore leads to a single setCurrentItem call.
			if (isChecked) {
				if (buttonView == title1) {
					viewPager.setCurrentItem(0);
				} else if (buttonView == title2) {
					viewPager.setCurrentItem(1);
				}
			}
		}
	};
}
