/*
 * Shows a game for editing in three tabs on a pager whose scrolling is locked, with an edit
 * fragment as the first tab. onCreate reads the game from the intent and starts the detail
 * request, then builds the title, tabs and share button. The detail reply, handled in
 * commonConectResult under request code 1312, shows or hides the share button. The share button
 * opens MatchShareActivity with the game.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.MatchShareActivity;
import com.evlalin.golf.activity.base.BaseTabPagerAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.fragment.PersonGroupFragment;
import com.evlalin.golf.fragment.PersonPlayBallsBaseEditFragment;
import com.evlalin.golf.fragment.PersonPlayGroupEditFragment;
import com.evlalin.golf.fragment.PersonPlayRoundEditFragment;
import com.evlalin.golf.fragment.PersonPlaySignupDetailFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class PersonPlayBallsEditActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private PagerSlidingTabStrip mTabStrip;
	private ControlScrollViewPager mViewPager;
	private SlidingTabPagerAdapter mTabAdapter;
	private GolfBalls balls;
	private String ballsId;
	private String ballsApply;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_living);
		// getIntentParams must run before initViews. It loads balls, which the title and tab list
		// read, and starts the detail request whose reply sets the share button's visibility.
		getIntentParams();
		initViews();
		fullViews();
	}

	public void initViews() {
		initTitle(balls.getName());

		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
		mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager, buildData());
		mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
		mViewPager.setAdapter(mTabAdapter);
		mViewPager.setOnPageChangeListener(this);
		mTabStrip.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
		findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the whole game to MatchShareActivity, whereas the detail screen shares a
				// built link instead.
				Intent intent=new Intent(PersonPlayBallsEditActivity.this,MatchShareActivity.class);
				intent.putExtra("balls", balls);
				startActivity(intent);
			}
		});
		
		
		
		// 锁定滑动
		mViewPager.setScrollable(false);

	}

	/**
	 * Empty; onCreate still calls it after initViews.
	 */
	public void fullViews() {
	}

	public void getIntentParams() {
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		NetRequestTools.getBallsDetail(this, this, String.valueOf(balls.getId()));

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

	/**
	 * Always builds three tabs: base editing and sign-up come first. The third is
	 * PersonGroupFragment for a "web" source, PersonPlayGroupEditFragment for exactly one round,
	 * and PersonPlayRoundEditFragment for any other count, such as 2 or 0.
	 */
	private List<TabBean> buildData() {
		List<TabBean> datas = new ArrayList<TabBean>();
		datas.add(new TabBean(0, 1, R.string.match_launch_baseinfo, PersonPlayBallsBaseEditFragment.class));
		datas.add(new TabBean(1, 2, R.string.match_launch_appli_info, PersonPlaySignupDetailFragment.class));
		if(balls.getSource().equals("web")){
			datas.add(new TabBean(2, 3, R.string.match_launch_group_info, PersonGroupFragment.class));
		} else{
			if(balls.getRounds().size()==1){
				datas.add(new TabBean(2, 3, R.string.match_launch_group_info, PersonPlayGroupEditFragment.class));
			}else
			datas.add(new TabBean(2, 3, R.string.match_launch_turn_info, PersonPlayRoundEditFragment.class));
		}
		return datas;
	}

	@Override
	public void commonConectResult(String resultStr, int requestCode) {
		ProgressManager.closeProgress();
		// An empty reply means the request failed; only the toast follows, since no button here
		// waits on a reply.
		if (resultStr.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			switch (requestCode) {

		
			case 1312: // 刚进入取详情
				JSONObject detail = JSONObject.parseObject(resultStr).getJSONObject("data");

				ballsApply = detail.getString("source");

				// Same rule as the detail screen: a source of "ballsApply" hides the share button,
				// and anything else shows it.
				if (ballsApply.equals("ballsApply")) {
					findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
				} else {
					findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
				}

				break;

			default:
				break;
			}
		}
	}


}
