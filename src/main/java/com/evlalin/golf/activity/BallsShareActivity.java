/*
 * Hosts a four-step event setup wizard in a ViewPager. The GolfBalls from the launching intent is
 * read first, then one argument Bundle is given to all four fragments, and the pager's adapter
 * also acts as its page listener. onPageSelected keeps currentPage in step with the pager. The
 * Next and Back buttons, their visibility and the forwarding of activity results all rely on that
 * field.
 */
package com.evlalin.golf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.fragment.BallsMoreInfoFragment;
import com.evlalin.golf.fragment.clubroom.fragment.BallsPlayerRequireFragment;
import com.evlalin.golf.fragment.clubroom.fragment.BallsSponsorDescFragment;
import com.evlalin.golf.fragment.clubroom.fragment.SendEventFragment;

import java.util.ArrayList;

public class BallsShareActivity extends BaseActivity{
	private SendEventFragment fragment0;
	private BallsMoreInfoFragment fragment1;
	private BallsPlayerRequireFragment  fragment2;
	private BallsSponsorDescFragment  fragment3;
	
	private ViewPager viewPager;
	private MyPagerAdater adapter;
	
	private TextView next,up;
	/**
	 * Index of the page last reported by onPageSelected; the default 0 matches the first page the
	 * pager opens on.
	 */
	private int currentPage = 0;
	private GolfBalls balls;
	private TextView view;
	
	private long ballsId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_match_new);
		// Must run before initViews, which copies balls and ballsId into the fragments' arguments.
		getIntentParams();
		initViews();
		fillViews();
	}
	
	public void getIntentParams(){
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		// The intent must carry a "balls" extra whose getId() is a decimal long; otherwise this
		// throws and onCreate fails.
		ballsId =Long.parseLong(balls.getId());
	}
	
	public void initViews() {
		initTitle("赛事报名配置");
		next = (TextView) findViewById(R.id.next);
		up = (TextView) findViewById(R.id.up);
		view = (TextView) findViewById(R.id.view);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new MyPagerAdater(getSupportFragmentManager());
		// One Bundle instance is shared by all four fragments, so they all see the same ballsId
		// and balls.
		Bundle bundle = new Bundle();
		bundle.putLong("ballsId", ballsId);
		bundle.putSerializable("balls", balls);
		
		fragment1 = new BallsMoreInfoFragment();
		fragment1.setArguments(bundle);
		
		fragment0 = new SendEventFragment();
		fragment0.setArguments(bundle);
		
		fragment2 = new BallsPlayerRequireFragment();
		fragment2.setArguments(bundle);
		
		fragment3 = new BallsSponsorDescFragment();
		fragment3.setArguments(bundle);
		
		// Insertion order fixes page order: index 0 is SendEventFragment and index 1 is
		// BallsMoreInfoFragment, which onActivityResult relies on.
		adapter.addFragment(fragment0);
		adapter.addFragment(fragment1);
		adapter.addFragment(fragment2);
		adapter.addFragment(fragment3);
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnPageChangeListener(adapter);
	}
	
	public class MyPagerAdater extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener{
		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		
		public MyPagerAdater(FragmentManager fm) {
			super(fm);
		}
		
		/**
		 * Unlike addFragment, this does not call notifyDataSetChanged, so a caller using it after
		 * the adapter is attached must notify the adapter itself.
		 */
		public void addFragments(ArrayList<Fragment> fragments){
			this.fragments.addAll(fragments);
		}
		
		public void addFragment(Fragment fragment){
			fragments.add(fragment);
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
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		
		@Override
		public void onPageSelected(int position) {
			currentPage = position;
			// Back is hidden on the first page and Next on the last; the literal 3 matches the
			// four fragments added in initViews.
			if (position == 0) {
				up.setVisibility(View.GONE);
			}else{
				up.setVisibility(View.VISIBLE);
			}
			
			if (position == 3) {
				next.setVisibility(View.GONE);
			}else{
				next.setVisibility(View.VISIBLE);
			}
		}
	}

	public void fillViews() {
		next.setOnClickListener(this);
		up.setOnClickListener(this);
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next) {
			// Because Back is hidden on page 0 and Next on page 3, the target index stays within
			// 0..3.
			viewPager.setCurrentItem(currentPage+1);
		}else if (v.getId() == R.id.up) {
			viewPager.setCurrentItem(currentPage-1);
		}else if (v.getId() == R.id.view) {
			Intent intent = new Intent(this,MatchShareActivity.class);
			intent.putExtra("balls", balls);
			startActivity(intent);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach only the fragment on the current page, and only on pages 0 and 1; on pages
		// 2 and 3 they are not forwarded.
		if (currentPage == 0) {
			fragment0.onActivityResult(requestCode, resultCode, data);
		}else if (currentPage == 1) {
			fragment1.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
