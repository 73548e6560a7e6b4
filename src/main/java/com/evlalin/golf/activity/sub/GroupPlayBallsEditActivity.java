/*
 * Shows an editable event as four fixed tabs. getIntentParams reads the event and sends detail and
 * team-list requests at once. commonConectResult takes the detail answer to set the share button
 * and start time. It takes the team-list answer to store the teams, exposed through getList, and
 * to attach the pager adapter. A RESULT_OK under request code 1001 queries the team list again,
 * which rebuilds the adapter.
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
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.fragment.GroupPlayBallsBaseEditFragment;
import com.evlalin.golf.fragment.GroupPlaySignupDetailFragment;
import com.evlalin.golf.fragment.GroupPlayerFragment;
import com.evlalin.golf.fragment.GroupTableFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class GroupPlayBallsEditActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private SlidingTabPagerAdapter mTabAdapter;
	private PagerSlidingTabStrip mTabStrip;
	private ControlScrollViewPager mViewPager;
	private GolfBalls balls;
	/**
	 * The detail response's "source" field, which decides the share button's visibility.
	 */
	private String ballsApply;
	private boolean isExist;
	public static String GROUP_PLAYER_CHANGE_FRAGMENT = "GroupPlayBallsEditActivity";
	/**
	 * Replaced by each successful team-list answer; it starts empty rather than null.
	 */
	private List<BallsTeam> list = new ArrayList<>();
	private String startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_living);
		// Must run first because initViews reads balls for the title.
		getIntentParams();
		initViews();
		fullViews();

	}

	public void initViews() {
		initTitle(balls.getName());
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
		findViewById(R.id.title_right_tv2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = null;
						// Sharing opens MatchShareActivity with the whole event object.
						intent = new Intent(GroupPlayBallsEditActivity.this,
								MatchShareActivity.class);
						intent.putExtra("balls", balls);
						startActivity(intent);
					}
				});

	}

	public void fullViews() {

	}

	public void getIntentParams() {
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		NetRequestTools.getBallsDetail(this, this,
				String.valueOf(balls.getId()));
		// The id is parsed to a long; a non-numeric id throws NumberFormatException.
		NetRequestTools.queryBallsTeamList(this, this,
				Long.parseLong(balls.getId()));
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

	private List<TabBean> buildData() {
		List<TabBean> datas = new ArrayList<TabBean>();
		datas.add(new TabBean(0, 1, R.string.match_launch_baseinfo,
				GroupPlayBallsBaseEditFragment.class));
		datas.add(new TabBean(1, 2, R.string.match_launch_appli_info,
				GroupPlaySignupDetailFragment.class));
		datas.add(new TabBean(2, 3, R.string.match_launch_group_setting_info,
				GroupPlayerFragment.class));
		datas.add(new TabBean(3, 4, R.string.match_launch_group_table_info,
				GroupTableFragment.class));
		return datas;
	}

	@Override
	public void commonConectResult(String result, int requestType) {
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			switch (requestType) {
			case 1312: // balls detail
				JSONObject jo_detail = JSONObject.parseObject(result);
				// The detail is accepted only with code "100"; otherwise a toast is shown and the
				// share button keeps its layout visibility.
				JSONObject detail = "100".equals(jo_detail.getString("code"))
						? jo_detail.getJSONObject("data") : null;
				if (detail == null) {
					ToastManager.showToastInLongBottom(this, "请求失败,请稍后再试");
					break;
				}
				ballsApply = detail.getString("source");
				startTime = detail.getString("startTime");
				// The constant comes first in the comparison, so a null source shows the button.
				if ("ballsApply".equals(ballsApply)) {
					findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
				}else {
					findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
				}
				break;
			case 1122: // balls team list
				JSONObject jo_ss = JSONObject.parseObject(result);
				if ("100".equals(jo_ss.getString("code"))) {
					BallsTeamList ballsTeams = JSONObject.parseObject(result,
							BallsTeamList.class);
					list = ballsTeams.getInfo();
					setList(list);

					// buildData runs twice, once for the adapter and once to count its 4 tabs, so
					// the offscreen limit keeps every tab alive.
					mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager,buildData());
					mViewPager.setOffscreenPageLimit(buildData().size());
					mViewPager.setAdapter(mTabAdapter);
					// Attached after the adapter, since the page callbacks call mTabAdapter.
					mViewPager.setOnPageChangeListener(this);
					mTabStrip.setViewPager(mViewPager);
					mViewPager.setCurrentItem(0);
					mViewPager.setScrollable(false);

				} else {
					ToastManager
							.showToastInLongBottom(this, "请求失败,请稍后再试");
				}

				break;
			default:
				break;
			}
		}

	}

	public void setList(List<BallsTeam> list) {
		this.list = list;
	}

	public List<BallsTeam> getList() {
		return list;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Re-querying the team list rebuilds the adapter when its answer arrives.
			case 1001:
				NetRequestTools.queryBallsTeamList(this, this,
						Long.parseLong(balls.getId()));
				break;

			default:
				break;
			}
		}
	}
}
