/*
 * Shows a club event as a pager with up to two pages. The first page is a BallsFragment for the
 * event id, and the optional second page is a live-score fragment chosen by the event's balls
 * type. The RowsBean from the launching intent drives the title, the pages, and the share text and
 * link. The radio group and the pager keep each other in step through the adapter's page listener
 * and the group's check listener. The title-bar share button opens a dialog that sends the
 * prepared description, link and title through the WeChat helper.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.RowsBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.BallsFragment;
import com.evlalin.golf.fragment.EventStatisticFragment4Ball;
import com.evlalin.golf.fragment.GroupballsLivingFragment4Ball;
import com.evlalin.golf.fragment.MatchPlayballsLivingFragment4Ball;
import com.evlalin.golf.fragment.PersonPointPlayballsLivingFragment4Ball;
import com.evlalin.golf.fragment.PointPlayballsLivingFragment4Ball;
import com.evlalin.golf.fragment.StrokePlayballsLivingFragment4Ball;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.view.ChildViewPager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;

/**
 * <p>
 * Description: 俱乐部赛事详情
 */
public class ClubEventDetailActivity extends BaseActivity {
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private ChildViewPager viewPage;

	private MyPagerAdater pagerAdapter;

	private BallsFragment fragment1;
	/**
	 * The live page. It stays null when the event id is "0" or the type has no live fragment, and
	 * back handling relies on that null.
	 */
	private BaseWebViewFragment fragment2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_event);
		initViews();
		shareBalls();
	}

	public void initViews() {
		String name = getIntent().getStringExtra("ballName");
		initTitle(name);

		String ballsId = getIntent().getStringExtra("ballsId");
		// The serialized event bean. It is dereferenced below without a null check, so callers
		// must supply it.
		RowsBean bean = (RowsBean) getIntent().getSerializableExtra("bean");
		RadioGroup radioGroup = (RadioGroup) this.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
		viewPage = (ChildViewPager) findViewById(R.id.viewPager);
		radioButton1 = (RadioButton) findViewById(R.id.balls);
		radioButton2 = (RadioButton) findViewById(R.id.live);

		pagerAdapter = new MyPagerAdater(getSupportFragmentManager());

		fragment1 = new BallsFragment();
		fragment1.setBallsId(ballsId);
		pagerAdapter.addFragment(fragment1);
		// Added after the BallsFragment, so the live page, when present, sits at index 1.
		this.liveFragment(bean, pagerAdapter);
		viewPage.setAdapter(pagerAdapter);
		viewPage.setCurrentItem(0);
		viewPage.setScrollable(false);
		// The adapter itself listens for page changes so it can move the radio check.
		viewPage.setOnPageChangeListener(pagerAdapter);

		setShareInfo(bean);
	}

	/**
	 * Share description, link and title. setShareInfo fills them once, and they are read when a
	 * platform is picked in the share dialog.
	 */
	private String dersc;
	private String pageUrl;
	private String shareTitle;

	/**
	 * Builds the share text from the event name, the weekday, and the MM-dd HH:mm of the start
	 * time parsed as yyyy-MM-dd HH:mm. The place is the course name, or the address when the
	 * course name is null or empty. Each link branch adds the current user's name and the event id
	 * to a base chosen by the balls type.
	 */
	private void setShareInfo(RowsBean bean) {
		// 设置分享内容
		dersc = "赛事名称:" + bean.getName() + "\n时间:"
				+ DateUtil.getDayOfWeek(DateUtil.formatStringToDate(
						bean.getStartTime(), "yyyy-MM-dd HH:mm"))
				+ DateUtil.formatDate(DateUtil.formatStringToDate(
						bean.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm")
				+ "\n地点:"
				+ ((bean.getCourseName() == null || "".equals(bean
						.getCourseName())) ? bean.getAddress() : bean
						.getCourseName());
		shareTitle = bean.getName();
		// Type "0" also passes the round count. For id 57, two rounds and group 3, the query is
		// ?rounds=2&userName=<user>&groupNo=3&ballsId=57&downFlag=2.
		if ("0".equals(bean.getBallsType())) {
			pageUrl = getResources().getString(R.string.getBallsPlayerTotalScore)
					+ "?rounds="
					+ bean.getRounds().size()
					+ "&userName="
					+ SysModel.getUserInfo().getUserName()
					+ "&groupNo="
					+ bean.getGroupNo()
					+ "&ballsId"
					+ "="
					+ bean.getId()
					+ "&downFlag=2";
		} else if ("1".equals(bean.getBallsType())) {
			// Type "1" additionally sends deviceType=3.
			pageUrl = getResources().getString(R.string.teamBar)
					+ "?groupNo"
					+ "="
					+ bean.getGroupNo()
                    + "&userName" + "=" + SysModel.getUserInfo().getUserName()
                    + "&ballsId" + "=" + bean.getId() + "&deviceType=3" + "&downFlag=2";
		} else if ("2".equals(bean.getBallsType())) {
			pageUrl = getString(R.string.matchplayliving)
					+ "?ballsId"
					+ "="
					+ bean.getId()
					+ "&userName"
					+ "="
					+ SysModel.getUserInfo().getUserName()
					+ "&downFlag=2";
		} else if ("3".equals(bean.getBallsType())) {
			pageUrl = getResources().getString(R.string.pointPlayLiving)
					+ "?downFlag=2"
					+ "&userName"
					+ "="
					+ SysModel.getUserInfo().getUserName()
					+ "&ballsId"
					+ "=" + bean.getId();
		} else if ("4".equals(bean.getBallsType())) {

		} else if ("5".equals(bean.getBallsType())) {
			pageUrl = getResources().getString(R.string.PersonPointsPlayLiving)
					+ "?userName"
					+ "="
					+ SysModel.getUserInfo().getUserName()
					+ "&ballsId="
					+ bean.getId() + "&downFlag=2";
		} else if ("10".equals(bean.getBallsType())) {
			// 组合赛
			pageUrl = "https://www.golf-app.example/golf/SportsReform/CombinatorialStroke/TeamBarTeamRanking.html"
					+ "?userName"
					+ "="
					+ SysModel.getUserInfo().getUserName()
					+ "&ballsId="
					+ bean.getId() + "&downFlag=2";

		}
	}

	/**
	 * Adds a live-score page chosen by the balls type, but only when the event id is not "0". The
	 * id is parsed as an int, so it must be numeric. Types other than 0, 1, 2, 3, 5 and 10 add
	 * nothing, which leaves the pager with a single page.
	 */
	public void liveFragment(RowsBean bean, MyPagerAdater pagerAdapter) {
		// 直播实时赛事

		if (!bean.getId().equals("0")) {
			// 统计类型，0，个人杆，1，团队杆，2，比洞，3，Stableford

			if (bean.getBallsType().equals("0")) {
				// Type "0" is the only one also given the round count and group number.
				fragment2 = new EventStatisticFragment4Ball(
						Integer.parseInt(bean.getId()), bean.getRounds().size(),
						bean.getGroupNo());
				pagerAdapter.addFragment(fragment2);
			} else if (bean.getBallsType().equals("2")) {
				fragment2 = new MatchPlayballsLivingFragment4Ball(Integer
						.parseInt(bean.getId()));
				pagerAdapter.addFragment(fragment2);
			} else if (bean.getBallsType().equals("1")) {
				fragment2 = new StrokePlayballsLivingFragment4Ball(Integer
						.parseInt(bean.getId()));
				pagerAdapter.addFragment(fragment2);
			} else if (bean.getBallsType().equals("3")) {
				fragment2 = new PointPlayballsLivingFragment4Ball(Integer
						.parseInt(bean.getId()));
				pagerAdapter.addFragment(fragment2);
			} else if (bean.getBallsType().equals("5")) {
				fragment2 = new PersonPointPlayballsLivingFragment4Ball(Integer
						.parseInt(bean.getId()));
				pagerAdapter.addFragment(fragment2);
			} else if (bean.getBallsType().equals("10")) {
				fragment2 = new GroupballsLivingFragment4Ball(Integer
						.parseInt(bean.getId()));
				pagerAdapter.addFragment(fragment2);
			}
		}
	}

	private ShareDialog dialog;
	

	private void shareBalls() {
		// Registered once, up front, so every click and platform pick reuses the same api
		// instance.
		final IWXAPI api = WXUtil.regToWx(this);
		this.findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
		this.findViewById(R.id.title_right_tv2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A new dialog is built on each click and replaces the previous reference.
						dialog = new ShareDialog(ClubEventDetailActivity.this);
						dialog.setCancelable(true);
						dialog.setCanceledOnTouchOutside(true);
						dialog.setTitle(R.string.share_title);
						dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
							@Override
							public void onPlatformClick(int index) {
								// The platform index from the dialog is passed on unchanged, along
								// with the share fields prepared in setShareInfo.
								WXUtil.shareWebPageCommon(ClubEventDetailActivity.this, api, index, dersc, pageUrl, shareTitle);
							}
						});
						dialog.setNegativeButton("取消", null);
						dialog.show();
					}
				});
	}

	// 适配器实现OnPageChangeListener，切换页面时同步选中对应的RadioButton
	public class MyPagerAdater extends FragmentPagerAdapter implements
			ViewPager.OnPageChangeListener {

		/**
		 * Page order equals insertion order, so index 0 is the BallsFragment.
		 */
		private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

		public MyPagerAdater(FragmentManager fm) {
			super(fm);
		}

		/** 设置数据 */
		public void addFragments(ArrayList<Fragment> datas) {
			// Unlike addFragment, this does not call notifyDataSetChanged, so the caller must do
			// so before the pager uses the new pages.
			fragments.addAll(datas);
		}

		public void addFragment(Fragment f) {
			fragments.add(f);
			// Notifies on each add so an attached pager picks up the new count.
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
			// Any page other than 0 checks the second button. Checking fires the group listener,
			// which returns early because the pager is already on that page, so the two listeners
			// do not loop.
			if (position == 0) {
				radioButton1.setChecked(true);
			} else {
				radioButton2.setChecked(true);
			}
		}

	}

	// RadioGroup事件类
	private class RadiuOnCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton radioButton = (RadioButton) group
					.findViewById(checkedId);
			// The button's position among the group's children is used as the page index, so the
			// children must be laid out in page order.
			int index = group.indexOfChild(radioButton);
			// Skips a redundant page change when the check came from onPageSelected.
			if (viewPage.getCurrentItem() == index) {
				return;
			}
			viewPage.setCurrentItem(index);
		}
	}

	// 直播页可见时先交给其处理返回事件
	@Override
	public void onBackPressed() {
		// Only the live page at index 1 gets first say on back. On the first page, or when there
		// is no live page, the screen simply closes.
		if (fragment2 != null && pagerAdapter != null
				&& viewPage.getCurrentItem() == 1) {
			if (!fragment2.onBackPressed()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	
}
