/*
 * Shows a group event's details as four tabs and lets the user sign up, cancel, sign others up or
 * add a ball group. onCreate reads the event from the launching intent, sets up the title and
 * buttons from it, then sends a detail request and a team-list request. Both answers come back
 * through commonConectResult, keyed by request type. The detail answer toggles the share button.
 * The team-list answer picks the third tab's fragment and only then attaches the pager adapter. A
 * broadcast receiver keeps the round, the selected players and the event in fields that later
 * clicks read.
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
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsGroup;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.TabBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.fragment.GroupPlayBallsDetailFragment;
import com.evlalin.golf.fragment.GroupPlaySignupDetailFragment;
import com.evlalin.golf.fragment.GroupSettingFragment;
import com.evlalin.golf.fragment.GroupSettingListFragment;
import com.evlalin.golf.fragment.GroupTableFragment;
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

/**
 * 圈子活动赛事详情
 */
public class GroupPlayBallsDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Stays null until the first "uround" broadcast arrives; the add-ball click is ignored while
	 * it is null.
	 */
	private GolfBallsRound round;
	private SlidingTabPagerAdapter mTabAdapter;
	private PagerSlidingTabStrip mTabStrip;
	private ControlScrollViewPager mViewPager;
	private GolfBalls balls;
	private String countStr;
	private View mLCancelbaoming, addBall;
	private View mLsbaoming;
	private View mHelpbaoming;
	/**
	 * Action for broadcasts that replace the held event object; it is registered together with the
	 * round-update action in onCreate.
	 */
	public static final String UPDATE_BALLS_ROUND = "com.pk.golf.balls.round";
	/**
	 * Caller's role in the group, looked up from local storage in fullViews using groupNo and the
	 * current user name.
	 */
	public int role;
	public static final int REQUEST_CODE_FRIEND = 6;
	/**
	 * Request code for picking players to sign up on their behalf; onActivityResult acts only on
	 * this code.
	 */
	public static final int REQUEST_CODE_HELOBAOMING = 7;
	/**
	 * Set when the current user's name appears among the event's players; it decides whether the
	 * cancel and help buttons or the sign-up button are shown.
	 */
	public boolean isHaveMe = false;
	private String groupNo;
	/**
	 * Refilled from each help-sign-up selection before the invite payload is built from it.
	 */
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
	/**
	 * Delivered by the round broadcast and handed to AddBallActivity as "allSelectedList".
	 */
	private ArrayList<GolfPlayerBean> allSelectedPlayer = new ArrayList<>();
	/**
	 * The "data" object of the detail response; its "source" field controls whether the share
	 * button is visible.
	 */
	private JSONObject detail;
	private String ballsApply;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balls_group_detail);
		// Must run first, because initViews and fullViews both dereference balls, which is set
		// here.
		getIntentParams();
		initViews();
		fullViews();

		IntentFilter iff = new IntentFilter(UPDATE_BALLS_ROUND);
		iff.addAction("com.pk.golf.personplayballs.uround");
		// Not exported, so broadcasts from other apps do not reach it; it is unregistered in
		// onDestroy.
		ContextCompat.registerReceiver(this, mReceiver, iff, ContextCompat.RECEIVER_NOT_EXPORTED);
		// The pager has no adapter until the team-list answer (type 1122) is handled, so
		// mTabAdapter is null before that.
		NetRequestTools.getBallsDetail(this, this, balls.getId());
		// The id is held as a string but parsed to a long here; a non-numeric id throws
		// NumberFormatException.
		NetRequestTools.queryBallsTeamList(this, this,
				Long.parseLong(balls.getId()));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The round-update broadcast carries both the selected players and the round. Any
			// other registered action replaces the event object. Only fields change here; later
			// clicks and requests read the new values.
			if (intent.getAction().equals("com.pk.golf.personplayballs.uround")) {
				allSelectedPlayer = (ArrayList<GolfPlayerBean>) intent
						.getSerializableExtra("allSelectedPlayer");
				round = (GolfBallsRound) intent
						.getSerializableExtra("round");
			} else {
				balls = (GolfBalls) intent.getSerializableExtra("balls");
			}
		}

	};

	public void initViews() {
		initTitle(balls.getName());
		mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ControlScrollViewPager) findViewById(R.id.main_tab_pager);

		findViewById(R.id.title_right_tv2).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The share link is the signup page resource plus the event id and the
						// sharing user's name, e.g. "...?ballsId=42&shareUserName=<current user>".
						String url = getResources().getString(R.string.ballsSign) + "?ballsId="
								+ balls.getId() + "&shareUserName"
								+ "=" + SysModel.getUserInfo().getUserName();
						String add = null;
						// The course name is preferred as the shared location; the address is used
						// when the course name is null or empty.
						if (balls.getCourseName() != null && !"".equals(balls.getCourseName())) {
							add = balls.getCourseName();
						}else {
							add = balls.getAddress();
						}
						ballsShareUtils.Share(GroupPlayBallsDetailActivity.this,url,balls.getStartTime(),add,balls.getBallsId(),"赛事报名:"+balls.getName(),2,getIntent().getStringExtra("groupNo"));
					}
				});

		mLsbaoming = findViewById(R.id.mLsbaoming);
		mLCancelbaoming = findViewById(R.id.mLCancelbaoming);
		mHelpbaoming = findViewById(R.id.mhelpBaoming);
		addBall = findViewById(R.id.addBall);
		mLsbaoming.setOnClickListener(this);
		mLCancelbaoming.setOnClickListener(this);
		mHelpbaoming.setOnClickListener(this);
		addBall.setOnClickListener(this);
		// Swipe paging is turned off here and again each time the adapter is attached.
		mViewPager.setScrollable(false);

		// Only the event's initiator sees the add-ball button; calling equals on getInitiator
		// requires it to be non-null.
		if(balls.getInitiator().equals(SysModel.getUserInfo().getUserName())){
			addBall.setVisibility(View.VISIBLE);
		}else{
			addBall.setVisibility(View.GONE);
		}
	}

	public void fullViews() {

		role = GetLocalData.getInstance().getGroupRole(groupNo,
				SysModel.getUserInfo().getUserName());
		// Every player is scanned with no early exit. A match sets isHaveMe, and nothing here
		// resets it to false.
		if (balls.getBallsPlayers().size() > 0) {
			for (GolfPlayerBean p : balls.getBallsPlayers()) {
				if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
					isHaveMe = true;
				}
			}
		}
		// A status above zero hides sign-up and cancel whatever isHaveMe says. With status 0, a
		// listed user sees cancel and help, and an unlisted user sees sign-up.
		if (balls.getStatus() > 0) {
			mLsbaoming.setVisibility(View.GONE);
			mLCancelbaoming.setVisibility(View.GONE);

		} else if (isHaveMe) {
			mLCancelbaoming.setVisibility(View.VISIBLE);
			mHelpbaoming.setVisibility(View.VISIBLE);

		} else {
			mLsbaoming.setVisibility(View.VISIBLE);
		}

	}

	public void getIntentParams() {
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		// Null when the extra is absent; it is passed as-is to the role lookup, the player pickers
		// and the edit screen.
		groupNo = getIntent().getStringExtra("groupNo");

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mTabStrip.onPageScrollStateChanged(state);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mTabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// Forwarded to both the strip and the adapter so the tab indicator and adapter state
		// follow the pager.
		mTabAdapter.onPageScrolled(position);

	}

	@Override
	public void onPageSelected(int position) {
		mTabStrip.onPageSelected(position);
		mTabAdapter.onPageSelected(position);
	}

	/**
	 * Four tabs in fixed order; only the third varies: true gives GroupSettingListFragment, false
	 * gives GroupSettingFragment.
	 */
	private List<TabBean> buildData(boolean list) {
		List<TabBean> datas = new ArrayList<TabBean>();
		datas.add(new TabBean(0, 1, R.string.match_launch_baseinfo,
				GroupPlayBallsDetailFragment.class));
		datas.add(new TabBean(1, 2, R.string.match_launch_appli_info,
				GroupPlaySignupDetailFragment.class));
		if (list) {
			datas.add(new TabBean(2, 3,
					R.string.match_launch_group_setting_info,
					GroupSettingListFragment.class));
		}else {
			datas.add(new TabBean(2, 3,
					R.string.match_launch_group_setting_info,
					GroupSettingFragment.class));
		}
		datas.add(new TabBean(3, 4, R.string.match_launch_group_table_info,
				GroupTableFragment.class));
		return datas;
	}

	@Override
	public void commonConectResult(String result, int requestType) {
		// Closed for every response, before the result is inspected.
		ProgressManager.closeProgress();
		// An empty result is treated as a network failure. The sign-up button is re-enabled
		// because its click disabled it before sending.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
			mLsbaoming.setClickable(true);
		} else {
			switch (requestType) {
			case 1312: // balls detail
				detail = JSONObject.parseObject(result).getJSONObject("data");
				ballsApply = detail.getString("source");
				// Source "ballsApply" hides the share button; any other value shows it.
				if (ballsApply.equals("ballsApply")) {
					findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
				}else {
					findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
				}

				break;
			// Code "100" counts as success in these branches: the list-refresh broadcast is sent
			// and the screen closes.
			case 1050:
				JSONObject jo = JSONObject.parseObject(result);
				if ("100".equals(jo.getString("code"))) {
					sendBroadcast(new Intent("refreshBallsList"));
					finish();
				}
				break;
			// Codes "20" and "21" show the same cannot-confirm toast. Any other code, including a
			// missing one, is taken as success.
			case 1056: // confirm balls
				JSONObject jo12 = JSONObject.parseObject(result);
				if ("20".equals(jo12.getString("code"))) {
					ToastManager.showToastInLongBottom(this, "无法确认");
				} else if ("21".equals(jo12.getString("code"))) {
					ToastManager.showToastInLongBottom(this, "无法确认");
				} else {
					sendBroadcast(new Intent("refreshBallsList"));
					finish();
				}
				break;
			// On success the screen closes. Codes "60" and "61" show their own refusal toasts, and
			// other codes show nothing.
			case 1055:
				JSONObject jo3 = JSONObject.parseObject(result);
				if ("100".equals(jo3.getString("code"))) {
					sendBroadcast(new Intent("refreshBallsList"));
					finish();
				} else if ("60".equals(jo3.getString("code"))) {
					ToastManager.showToastInShort(this, "赛事已开始不允许退出。");
				} else if ("61".equals(jo3.getString("code"))) {
					ToastManager.showToastInShort(this, "已生成球局，不允许退出。");
				}
				break;
			// The whole response is parsed into GolfPlayerBean. On success its info is rebroadcast
			// with the INVITE_PLAYER action.
			case 1049:
				GolfPlayerBean pl = JSONObject.parseObject(result,
						GolfPlayerBean.class);
				if ("100".equals(pl.getCode())) {
					Intent i = new Intent("com.evlalin.INVITE_PLAYER");
					i.putExtra("players", pl.getInfo());
					sendBroadcast(i);
				}
				break;
			// Success sets the static EventApplingFragment.applingRefresh flag and closes without
			// the list broadcast. Failure re-enables sign-up and toasts the raw code.
			case 1054:
				JSONObject jo6 = JSONObject.parseObject(result);
				if ("100".equals(jo6.getString("code"))) {
					EventApplingFragment.applingRefresh = true;
					finish();
				} else {
					mLsbaoming.setClickable(true);
					ToastManager.showToastInShort(this, "" + jo6.getString("code"));
				}
				break;
			case 1122: // balls team list
				JSONObject jo_ss = JSONObject.parseObject(result);
				if ("100".equals(jo_ss.getString("code"))) {
					BallsTeamList ballsTeams = JSONObject.parseObject(result, BallsTeamList.class);
					List<BallsTeam> list =  ballsTeams.getInfo();
					// A first team id of -1 gives the plain setting fragment, any other first id
					// gives the list fragment, and an empty list gives the plain one; e.g.
					// [{id:5},...] gives GroupSettingListFragment.
					if (list.size()>0) {
						if (list.get(0).getId() == -1) {
							mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager, buildData(false));
						}else {
							mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager, buildData(true));
						}
					}else {
						mTabAdapter = new BaseTabPagerAdapter(getSupportFragmentManager(), this, mViewPager, buildData(false));
					}

					// ViewPager keeps this many pages beside the current one alive, sized from the
					// adapter's cache count.
					mViewPager.setOffscreenPageLimit(mTabAdapter.getCacheCount());
					mViewPager.setAdapter(mTabAdapter);
					// Attached only after the adapter exists, because onPageScrolled and
					// onPageSelected call mTabAdapter.
					mViewPager.setOnPageChangeListener(this);
					mTabStrip.setViewPager(mViewPager);
					mViewPager.setCurrentItem(0);
					mViewPager.setScrollable(false);
				}else {
					// On a non-"100" code the pager is left without an adapter.
					ToastManager.showToastInLongBottom(this, "请求失败,请稍后再试");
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
		case R.id.mTvcount:
		case R.id.mTvcounthead:
			Intent i3 = new Intent(this, MatchPlayerActivity.class);
			i3.putExtra("players", balls.getBallsPlayers());
			startActivity(i3);
			break;
		case R.id.addBall:
			if (round == null) {
				break;
			}
			Intent intent = new Intent(this,AddBallActivity.class);
			GolfBallsGroup golfBall = new GolfBallsGroup();
			// The new group takes the next index: with 3 groups it gets index 4, name "4" and
			// status 0. The held round is changed in place, so a second click adds group 5.
			golfBall.setGroupIndex(round.getGroup().size() + 1);
			golfBall.setName((golfBall.getGroupIndex()) + "");
			golfBall.setStatus(0);
			round.getGroup().add(golfBall);
			intent.putExtra("balls", balls);
			intent.putExtra("round", round);
			intent.putExtra("index", 0);
			intent.putExtra("allSelectedList", allSelectedPlayer);
			startActivity(intent);
			break;
		case R.id.mLsbaoming:
    		// The deadline is parsed as "yyyy-MM-dd HH:mm"; a null date is handled the same as a
    		// passed deadline.
    		Date start = DateUtil.formatStringToDate(balls.getApplyDeadTime(), "yyyy-MM-dd HH:mm");

    		if (start != null && (start.after(new Date()))) {
    			// 在报名结束时间之前
				v.setClickable(false);
				NetRequestTools.ballsApplay(this, this, balls.getId());
			}else {
				// 过了报名截至时间
				ToastManager.showToastInShortBottom(this, "已过报名截止时间，不能参赛");
			}

			break;
		case R.id.mLCancelbaoming:
			// The cancel request is sent only after the positive button is pressed; the negative
			// button just dismisses the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("确定取消报名？").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							NetRequestTools.ballsCancelApplay(
									GroupPlayBallsDetailActivity.this, GroupPlayBallsDetailActivity.this,
									balls.getId());
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.show();
			break;
		case R.id.mhelpBaoming:
			addUser2();
			break;
		case R.id.mLInvitation:
			addUser();
			break;
		case R.id.mLEditEvent:
			editBalls();
			break;
		case R.id.mLSureEvent:
			AlertDialog.Builder build2 = new AlertDialog.Builder(this);
			build2.setTitle("赛事确认")
					.setMessage("赛事确认后将进入赛事直播阶段,无法编辑赛事,是否确认赛事？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// Sent only after the user confirms; the answer is handled
									// under type 1056.
									NetRequestTools.confirmBalls(
											GroupPlayBallsDetailActivity.this,
											GroupPlayBallsDetailActivity.this,
											balls.getId());
								}
							});
			build2.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			build2.show();
			break;

		default:
			break;
		}
	}

	public void addUser() {

		Intent intent = new Intent(GroupPlayBallsDetailActivity.this,
				SelectPlayerActivity.class);
		// The invite picker is seeded with the current players and allows up to 1000 selections.
		intent.putExtra("players", balls.getBallsPlayers());
		intent.putExtra("maxPlayerCount", 1000);
		intent.putExtra("showGroupPlayers", 1);
		intent.putExtra("onlyShowCurrentGroup", 0);
		intent.putExtra("requetType", "createBall");
		intent.putExtra("belongId", groupNo);
		startActivityForResult(intent, REQUEST_CODE_FRIEND);

	}

	public void addUser2() {
		Intent intent = new Intent(GroupPlayBallsDetailActivity.this,
				SelectPlayerActivity.class);
		// The help-sign-up picker starts with no preselected players.
		intent.putExtra("players", new ArrayList<GolfPlayerBean>());
		intent.putExtra("maxPlayerCount", 1000);
		intent.putExtra("showGroupPlayers", 1);
		intent.putExtra("onlyShowCurrentGroup", 0);
		intent.putExtra("requetType", "createBall");
		intent.putExtra("belongId", groupNo);
		startActivityForResult(intent, REQUEST_CODE_HELOBAOMING);

	}

	public void editBalls() {
		Intent intent = new Intent(GroupPlayBallsDetailActivity.this,
				PersonPlayBallsEditActivity.class);
		intent.putExtra("balls", balls);
		intent.putExtra("groupNo", groupNo);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK answers to REQUEST_CODE_HELOBAOMING are processed.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_HELOBAOMING) {
				ArrayList<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
				list.addAll(balls.getBallsPlayers());
				List<HashMap<String, Object>> list2 = new ArrayList<HashMap<String, Object>>();
				players.clear();
				players.addAll((ArrayList<GolfPlayerBean>) data
						.getSerializableExtra("players"));
				// Each picked player becomes a map with type 1, userName and role set to its
				// tourist flag; two picks give two maps in one request.
				for (GolfPlayerBean p : players) {
					HashMap<String, Object> hashMap = new HashMap<String, Object>();
					hashMap.put("type", 1);
					hashMap.put("userName", p.getUserName());
					hashMap.put("role", p.getIsTourist());
					list2.add(hashMap);
				}
				NetRequestTools.personInvitePlayer(this, this, balls.getId(),
						list2);
			}
		}
	}
}
