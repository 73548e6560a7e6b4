/*
 * Shows one game in a three-tab pager and lets the signed-in user sign up, cancel sign-up, sign up
 * others, share the game, or add a group to a round. onCreate reads the game from the intent,
 * builds the tabs and buttons, and sets button visibility from the game status and whether the
 * user is among its players. It then registers a receiver and requests the game's details. Button
 * clicks start requests through NetRequestTools, and their replies arrive in commonConectResult,
 * which switches on the request code. The receiver updates balls, round and allSelectedPlayer from
 * broadcasts sent while this screen is open, and onDestroy unregisters it.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.BaseTabPagerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.fragment.PersonGroupFragment;
import com.evlalin.golf.fragment.PersonPlayBallsDetailFragment;
import com.evlalin.golf.fragment.PersonPlayGroupFragment;
import com.evlalin.golf.fragment.PersonPlayRoundEditFragment;
import com.evlalin.golf.fragment.PersonPlaySignupDetailFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ballsShareUtils;
import com.evlalin.golf.view.ControlScrollViewPager;
import com.evlalin.golf.widget.PagerSlidingTabStrip;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SlidingTabPagerAdapter;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PersonPlayBallsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private PagerSlidingTabStrip mTabStrip;
	private ControlScrollViewPager mViewPager;
	private SlidingTabPagerAdapter mTabAdapter;
	private GolfBalls balls;
	private View mLsbaoming;
	private View mLCancelbaoming;
	private View mHelpbaoming;
	private View addBall;
	private String ballsId;
	private String ballsApply;
	private String groupNo;
	/**
	 * Group role of the current user, looked up by groupNo in fullViews; it is public and not read
	 * in this class.
	 */
	public int role;
	/**
	 * Set to true once fullViews finds the current user's name among the game's players. It
	 * decides which sign-up buttons show and whether addBall can appear on the third tab.
	 */
	public boolean isHaveMe = false;
	public static final int REQUEST_CODE_FRIEND = 0X6; // 新增好友id
	public static final int REQUEST_CODE_HELOBAOMING = 0X7;
	/**
	 * Broadcast action whose "balls" extra replaces balls; the receiver treats every action other
	 * than the round one this way.
	 */
	public static final String UPDATE_BALLS_ROUND = "com.pk.golf.balls.round";
	private ArrayList<GolfPlayerBean> allSelectedPlayer;// 已邀请过的所有人

	/**
	 * Set only by the round broadcast; while it is null, addBall clicks do nothing.
	 */
	private GolfBallsRound round;
	private JSONObject detail;
	private String countStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allSelectedPlayer = new ArrayList<GolfPlayerBean>();
		setContentView(R.layout.activity_balls_person_detail);
		// Order matters. getIntentParams loads balls, which initViews reads for the title and tab
		// list. fullViews reads balls too, and also needs the buttons found in initViews.
		getIntentParams();
		initViews();
		fullViews();
		IntentFilter filter = new IntentFilter(UPDATE_BALLS_ROUND);
		filter.addAction("com.pk.golf.personplayballs.uround");
		// Registered as not exported, so broadcasts from other apps do not reach the receiver;
		// onDestroy unregisters it.
		ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		// Uses ballsId as overwritten in initViews; the reply is handled under request code 1312,
		// which shows or hides the share button.
		NetRequestTools.getBallsDetail(this, this, ballsId);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * Reused list for players picked in the help-sign-up flow; it is cleared and refilled on each
	 * result.
	 */
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The round action carries both the round and the players already chosen, which the
			// addBall click forwards to AddBallActivity. Any other action is taken as a game
			// update; views already laid out are not rebuilt, so only later reads of balls see the
			// new value.
			if (intent.getAction().equals("com.pk.golf.personplayballs.uround")) {
				allSelectedPlayer = (ArrayList<GolfPlayerBean>) intent.getSerializableExtra("allSelectedPlayer");
				round = (GolfBallsRound) intent.getSerializableExtra("round");

			} else {
				balls = (GolfBalls) intent.getSerializableExtra("balls");
			}
		}

	};

	public void initViews() {
		initTitle(balls.getName());
		// Overwrites the id taken from balls in getIntentParams with the intent's "ballsId" extra.
		ballsId = getIntent().getStringExtra("ballsId");
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);
		mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager, buildData());
		// Keeps as many off-screen pages alive as the adapter caches, so switching tabs does not
		// recreate them.
		mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
		mViewPager.setAdapter(mTabAdapter);
		mViewPager.setOnPageChangeListener(this);
		mTabStrip.setViewPager(mViewPager);
		mViewPager.setCurrentItem(0);
		findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link carries balls.getId(), while the share call below passes
				// balls.getBallsId(); the two values come from different getters.
				String url = getResources().getString(R.string.ballsSign) + "?ballsId=" + balls.getId() + "&shareUserName="
						+ SysModel.getUserInfo().getUserName();
				// Falls back to the address when the course name is null or empty.
				String courseName = "";
				if (balls.getCourseName() != null && !"".equals(balls.getCourseName())) {
					courseName = balls.getCourseName();
				} else
					courseName = balls.getAddress();
				ballsShareUtils.Share(PersonPlayBallsDetailActivity.this, url, balls.getStartTime(), courseName,
						balls.getBallsId(), "赛事报名:" + balls.getName(), 2,
						PersonPlayBallsDetailActivity.this.getIntent().getStringExtra("groupNo"));

			}
		});
		mLsbaoming = findViewById(R.id.mLsbaoming);
		mLCancelbaoming = findViewById(R.id.mLCancelbaoming);
		mHelpbaoming = findViewById(R.id.mhelpBaoming);
		addBall = findViewById(R.id.addBall);
		// These four buttons route to this activity's onClick, which tells them apart by view id.
		mLsbaoming.setOnClickListener(this);
		mLCancelbaoming.setOnClickListener(this);
		mHelpbaoming.setOnClickListener(this);
		addBall.setOnClickListener(this);

		// 锁定滑动
		mViewPager.setScrollable(false);

	}

	public void fullViews() {

		role = GetLocalData.getInstance().getGroupRole(groupNo, SysModel.getUserInfo().getUserName());
		if (balls.getBallsPlayers().size() > 0) {
			// Compares user names only; a repeated match just sets the flag again.
			for (GolfPlayerBean player : balls.getBallsPlayers()) {
				if (player.getUserName().equals(SysModel.getUserInfo().getUserName())) {
					isHaveMe = true;

				}
			}

		}
		// A started game (status above 0) hides both sign-up and cancel. Otherwise a player sees
		// cancel and help-sign-up, and anyone else sees sign-up.
		if (balls.getStatus() > 0) {
			mLsbaoming.setVisibility(View.GONE);
			mLCancelbaoming.setVisibility(View.GONE);
		} else {

			if (isHaveMe) {
				mLCancelbaoming.setVisibility(View.VISIBLE);
				mHelpbaoming.setVisibility(View.VISIBLE);
			} else
				mLsbaoming.setVisibility(View.VISIBLE);
		}

	}

	public void getIntentParams() {
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		groupNo = getIntent().getStringExtra("groupNo");

		ballsId = balls.getId();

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

		// The add-group button belongs to the third tab only, and only for a user who is among the
		// players; any other page hides it.
		if (position == 2) {
			if (isHaveMe) {
				addBall.setVisibility(View.VISIBLE);
			} else
				addBall.setVisibility(View.GONE);
		} else
			addBall.setVisibility(View.GONE);

	}

	/**
	 * Always builds three tabs, and the third depends on the game. A "web" source uses
	 * PersonGroupFragment, and exactly one round uses PersonPlayGroupFragment. Any other round
	 * count, such as 2 or 0, uses PersonPlayRoundEditFragment with the turn-info title.
	 */
	private List<TabBean> buildData() {
		List<TabBean> datas = new ArrayList<TabBean>();
		datas.add(new TabBean(0, 1, R.string.match_launch_baseinfo, PersonPlayBallsDetailFragment.class));
		datas.add(new TabBean(1, 2, R.string.match_launch_appli_info, PersonPlaySignupDetailFragment.class));

		if (balls.getSource().equals("web")) {
			datas.add(new TabBean(2, 3, R.string.match_launch_group_info, PersonGroupFragment.class));
		} else {
			if (balls.getRounds().size() == 1) {
				datas.add(new TabBean(2, 3, R.string.match_launch_group_info, PersonPlayGroupFragment.class));
			} else {
				datas.add(new TabBean(2, 3, R.string.match_launch_turn_info, PersonPlayRoundEditFragment.class));
			}
		}
		return datas;
	}

	@Override
	public void commonConectResult(String resultStr, int requestCode) {
		ProgressManager.closeProgress();
		// An empty reply means the request failed. Re-enabling sign-up undoes the
		// setClickable(false) done before the sign-up request.
		if (resultStr.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
			mLsbaoming.setClickable(true);
		} else {
			GolfPlayerBean bean = null;
			switch (requestCode) {
			case 1050:
				JSONObject jsons = JSONObject.parseObject(resultStr);
				// Only code "100" refreshes the game list and closes the screen; other codes are
				// ignored.
				if ("100".equals(jsons.getString("code"))) {
					Intent intent = new Intent("refreshBallsList");
					sendBroadcast(intent);

					finish();

				}
				break;
			case 1049: // 赛事邀请其他人
				// The reply is parsed straight into a GolfPlayerBean, and its info is broadcast to
				// listeners of the invite action.
				bean = JSONObject.parseObject(resultStr, GolfPlayerBean.class);
				if ("100".equals(bean.getCode())) {

					Intent intent = new Intent("com.evlalin.INVITE_PLAYER");
					intent.putExtra("players", bean.getInfo());
					sendBroadcast(intent);
				}
				break;
			case 1055: // 退出赛事
				JSONObject json_result = JSONObject.parseObject(resultStr);
				if ("100".equals(json_result.getString("code"))) {
					Intent intent = new Intent("refreshBallsList");
					sendBroadcast(intent);
					finish();
				} else if ("60".equals(json_result.getString("code"))) {
					ToastManager.showToastInShort(this, "赛事已开始不允许退出。");
				} else if ("61".equals(json_result.getString("code"))) {
					ToastManager.showToastInShort(this, "已生成球局，不允许退出。");
				}
				break;
			case 1054: // 报名赛事
				json_result = JSONObject.parseObject(resultStr);
				// On success, the static applingRefresh flag is set for EventApplingFragment
				// before closing. Any other code re-enables the button and shows the raw code.
				if ("100".equals(json_result.getString("code"))) {
					EventApplingFragment.applingRefresh = true;
					finish();
				} else {
					mLsbaoming.setClickable(true);
					ToastManager.showToastInShort(this, "" + json_result.getString("code"));
				}

				break;
			case 1056: // 确认赛事
				JSONObject result_json = JSONObject.parseObject(resultStr);
				// Only codes 20 and 21 count as refusals; every other code, not just "100",
				// refreshes the list and closes the screen.
				if ("20".equals(result_json.getString("code"))) {
					ToastManager.showToastInLongBottom(this, "无法确认");
				} else if ("21".equals(result_json.getString("code"))) {
					ToastManager.showToastInLongBottom(this, "无法确认");
				} else {
					Intent intent = new Intent("refreshBallsList");
					sendBroadcast(intent);
					finish();
				}

				break;
			case 1312: // 刚进入取详情
				detail = JSONObject.parseObject(resultStr).getJSONObject("data");

				ballsApply = detail.getString("source");

				// A source of "ballsApply" hides the share button; any other value shows it.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mLInvitation: // 邀请好友
			addUser();
			break;
		case R.id.mLEditEvent: // 编辑赛事
			editBalls();
			break;
		case R.id.mLSureEvent: // 确定赛事
			new AlertDialog.Builder(PersonPlayBallsDetailActivity.this).setTitle("赛事确认")
					.setMessage("赛事确认后将进入赛事直播阶段,无法编辑赛事,是否确认赛事？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							NetRequestTools.confirmBalls(PersonPlayBallsDetailActivity.this,
									PersonPlayBallsDetailActivity.this, PersonPlayBallsDetailActivity.this.balls.getId());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();

			break;
		case R.id.mLsbaoming:
			// The deadline is parsed as text to the minute, and a null result is treated as past.
			// For example, a deadline five minutes ahead sends the request, while one a minute ago
			// shows the toast.
			Date applDate = DateUtil.formatStringToDate(balls.getApplyDeadTime(), "yyyy-MM-dd HH:mm");
			Date currentDate = new Date();
			if (applDate != null && applDate.after(currentDate)) {
				// Disabled so repeat taps cannot send a second request. The failure paths in
				// commonConectResult turn it back on, and success closes the screen.
				v.setClickable(false);
				NetRequestTools.ballsApplay(PersonPlayBallsDetailActivity.this,
						PersonPlayBallsDetailActivity.this, balls.getId());
			} else {
				ToastManager.showToastInShortBottom(PersonPlayBallsDetailActivity.this, "已过报名截止时间，不能参赛");
			}

			break;
		case R.id.mhelpBaoming:
			addUser2();
			break;
		case R.id.mLCancelbaoming: // 取消报名
			new AlertDialog.Builder(this).setTitle("确定取消报名？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							NetRequestTools.ballsCancelApplay(PersonPlayBallsDetailActivity.this,
									PersonPlayBallsDetailActivity.this, balls.getId());
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// User cancelled the dialog
						}
					}).show();
			break;
		case R.id.addBall:
			// round is only set by the round broadcast, so the click is ignored until one arrives.
			if (round == null) {
				break;
			}
			Intent intent = new Intent(this, AddBallActivity.class);

			GolfBallsGroup group = new GolfBallsGroup();
			// The new group takes the next index and uses it as its name: with 3 groups it becomes
			// index 4, named "4". It is appended to this activity's round object itself, so it
			// stays in that list after the call.
			group.setGroupIndex(round.getGroup().size() + 1);
			group.setName("" + group.getGroupIndex());
			group.setStatus(0);
			round.getGroup().add(group);
			intent.putExtra("balls", balls);
			intent.putExtra("round", round);
			intent.putExtra("index", 0);
			intent.putExtra("allSelectedList", allSelectedPlayer);
			startActivity(intent);
			break;

		case R.id.mTvcounthead:
		case R.id.mTvcount:

			Intent intent1 = new Intent(this, MatchPlayerActivity.class);
			intent1.putExtra("players", balls.getBallsPlayers());
			startActivity(intent1);
			break;

		default:
			break;
		}
	}

	public void addUser() {
		// 进入好友列表

		Intent intent = new Intent(PersonPlayBallsDetailActivity.this, SelectPlayerActivity.class);
		// Passes the current players. addUser2 instead passes an empty list and a different
		// request code, so its result goes to the invite path.
		intent.putExtra("players", balls.getBallsPlayers());
		intent.putExtra("maxPlayerCount", 1000);
		intent.putExtra("showGroupPlayers", 1);
		intent.putExtra("onlyShowCurrentGroup", 0);
		intent.putExtra("requetType", "createBall");
		intent.putExtra("belongId", groupNo);

		PersonPlayBallsDetailActivity.this.startActivityForResult(intent, REQUEST_CODE_FRIEND);
	}

	public void addUser2() {

		Intent intent = new Intent(PersonPlayBallsDetailActivity.this, SelectPlayerActivity.class);
		intent.putExtra("players", new ArrayList<GolfPlayerBean>());
		intent.putExtra("maxPlayerCount", 1000);
		intent.putExtra("showGroupPlayers", 1);
		intent.putExtra("onlyShowCurrentGroup", 0);
		intent.putExtra("requetType", "createBall");
		intent.putExtra("belongId", groupNo);

		PersonPlayBallsDetailActivity.this.startActivityForResult(intent, REQUEST_CODE_HELOBAOMING);
	}

	public void editBalls() {
		Intent intent = new Intent(this, PersonPlayBallsEditActivity.class);
		intent.putExtra("balls", balls);
		intent.putExtra("groupNo", groupNo);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, and a friend-picker result does nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_FRIEND:
				break;
			case REQUEST_CODE_HELOBAOMING:
				List<GolfPlayerBean> allPlayers = new ArrayList<GolfPlayerBean>();
				allPlayers.addAll(balls.getBallsPlayers());

				List<HashMap<String, Object>> users = new ArrayList<>();
				players.clear();
				// Each picked player becomes a map holding type 1, the user name, and the tourist
				// flag as role. All of them are sent in one invite request for this game.
				players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
				for (GolfPlayerBean s : players) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("type", 1);
					map.put("userName", s.getUserName());
					map.put("role", s.getIsTourist());
					users.add(map);
				}

				NetRequestTools.personInvitePlayer(this, this, balls.getId(), users);
			}
		}
	}
}
