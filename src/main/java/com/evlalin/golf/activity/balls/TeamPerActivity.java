/*
 * Hosts one event's screen as two tabs over a pager, a detail fragment and a chat fragment, and
 * joins the event's chat room. initView reads ballsId and status from the intent, labels the first
 * tab by status, gives both fragments the same argument bundle and adds them to the adapter in
 * page order. Two listeners keep the radio buttons and the pager in step: checking a button moves
 * the pager, and selecting a page checks the matching button.
 */
package com.evlalin.golf.activity.balls;

import android.os.Bundle;
import android.view.View;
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

public class TeamPerActivity extends BaseActivity {

    private RadioButton title1;
    private RadioButton title2;
    private ViewPagerAdater pagerAdapter;
    private ChildViewPager viewPager;
    private String ballsId;
    private String status;
    private TeamPerDetailFragment teamPerDetailFragment;
    private BallsConversationFragment conversationFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perbar_appliying);
		initView();
	}

	protected void setTranslucentStatus(boolean on) {
		getWindow();
	}
	
	
	private void initView() {
		
		((TextView)(findViewById(R.id.back)))
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		title1 = (RadioButton) findViewById(R.id.title1);
		title2 = (RadioButton) findViewById(R.id.title2);
		viewPager = (ChildViewPager) findViewById(R.id.viewpager);
		viewPager.setScrollable(false);
        ballsId = getIntent().getStringExtra("ballsId");
        status = getIntent().getStringExtra("status");
        // Only statuses 0, 1 and 2 set a label; any other value keeps the first tab's text from
        // the layout.
        if("0".equals(status)) {
        	title1.setText("火热报名中");
        }else if("1".equals(status)) {
        	title1.setText("直播中");
        }else if("2".equals(status)) {
        	title1.setText("已结束");
        }
		pagerAdapter = new ViewPagerAdater(getSupportFragmentManager());
		conversationFragment = new BallsConversationFragment();
		// A single Bundle instance carries ballsId and status to both fragments.
		Bundle bundle = new Bundle();
        bundle.putString("ballsId", ballsId);
        bundle.putString("status", status);
		teamPerDetailFragment = new TeamPerDetailFragment();
		teamPerDetailFragment.setArguments(bundle);
		// Insertion order fixes the page indexes: detail is page 0 and conversation is page 1,
		// matching title1 and title2 in the listeners below.
		pagerAdapter.addFragment(teamPerDetailFragment);
		conversationFragment.setArguments(bundle);
		pagerAdapter.addFragment(conversationFragment);		
		try {
			// The room id is "balls_" plus ballsId, so a null ballsId yields "balls_null". Success
			// and failure are only printed, and the catch covers exceptions thrown by the call
			// itself.
			RongIMClient.getInstance().joinChatRoom("balls_"+ballsId,100, new RongIMClient.OperationCallback() {
				
				@Override
				public void onSuccess() {
					System.out.println("加入聊天室成功");
					
				}
				
				@Override
				public void onError(RongIMClient.ErrorCode e) {
					System.out.println("加入聊天室失败"+e.getMessage());
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		title1.setOnCheckedChangeListener(onCheckedChangeListener);
		title2.setOnCheckedChangeListener(onCheckedChangeListener);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 covers both pages, so neither fragment is destroyed while the other is
		// shown.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(onPageChangeListener);
	
	}

	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int index) {
			if (index == 0) {
				title1.setChecked(true);
			} else {
				title2.setChecked(true);
			}
		}

	};
	
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Unchecking also fires this listener, so only the newly checked button moves the
			// pager.
			if (isChecked) {
				if (button == title1) {
					viewPager.setCurrentItem(0);
				} else if (button == title2) {
					viewPager.setCurrentItem(1);
				}
			}
		}
	};
	
	public class ViewPagerAdater extends FragmentPagerAdapter {
		private ArrayList<Fragment> fragments = new ArrayList<>();

		public ViewPagerAdater(FragmentManager fm) {
			super(fm);
		}

		public void addFragments(ArrayList<Fragment> fragments) {
			this.fragments.addAll(fragments);
		}

		/**
		 * Each add notifies the adapter so that getCount reflects the new size.
		 */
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

}
