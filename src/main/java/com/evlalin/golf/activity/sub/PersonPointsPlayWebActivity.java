/*
 * Hosts a web page for one golf event and links it to native screens. The event and group number
 * come from the launching intent and are handed to a JavaScript bridge that the page can call as
 * AndroidFunction. Native results reach the page by loading javascript: URLs: a broadcast carries
 * a play time, and picker results carry a course or a group. Player picks become invite requests
 * instead. Network replies come back through commonConectResult, keyed by request id. A back press
 * goes to the page first, and only a second press within two seconds leaves the screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.MatchShareActivity;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.WebViewJavaScriptFunction;
import com.evlalin.golf.util.ballsShareUtils;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonPointsPlayWebActivity extends BaseWebActivity implements
		IConnection {

	/**
	 * Holds the time in ms of the last back press handed to the page. It starts at zero, so
	 * currentTimeMillis minus it is always large and the first press is never counted as a second
	 * one.
	 */
	private long mLastExitTime; // 记录上次按下退出键的时间
	private GolfBalls balls;		//赛事
	private String groupNo;    //赛事场次
	/**
	 * Cleared and refilled from the picker's "players" extra on each friend or captain result,
	 * then passed to balls.setBallsPlayers.
	 */
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();	//golf用户
	/**
	 * Action that special() registers mReceiver for; a broadcast must carry this action to reach
	 * the receiver.
	 */
	public static final String INTENT_ACTION_STROKEEDIT = "com.evlalin.golf.activity.sub.StrokeEditWebActivity";
	private WebViewJavaScriptFunction webFunction;// JS交互操作
	/**
	 * onActivityResult matches FRIEND, CAPTAIN and GROUP explicitly; any other code with
	 * RESULT_OK, STADIUM included, falls into the course branch.
	 */
	public static final int REQUEST_CODE_STADIUM = 4;
	public static final int REQUEST_CODE_FRIEND = 6;
	public static final int REQUEST_CODE_CAPTAIN = 7;
	public static final int REQUEST_CODE_GROUP = 8;
	/**
	 * Holds the "source" value from the 1312 reply; the value "ballsApply" hides the title share
	 * button.
	 */
	private String ballsApply;
	String addr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate; the intent must carry "balls", because initTitle and the
		// detail request dereference it right away.
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		groupNo = getIntent().getStringExtra("groupNo");
		super.onCreate(savedInstanceState);
		initTitle(balls.getName());
		// The reply is handled in commonConectResult, which dispatches on request id.
		NetRequestTools.getBallsDetail(this, this, String.valueOf(balls.getId()));

	}

	@Override
	public void special() {
		// The bridge gets the event and group number, and the page reaches it under the name
		// AndroidFunction.
		webFunction = new WebViewJavaScriptFunction(this, balls,groupNo);
		mWebView.addJavascriptInterface(webFunction, "AndroidFunction");
		// 注册广播接收的类型
		IntentFilter filter = new IntentFilter(INTENT_ACTION_STROKEEDIT);
		// 注册广播接收者
		registerReceiver(mReceiver, filter);
		//分享
		if (balls.getStatus() == 0) {
			findViewById(R.id.title_right_tv2).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// With ballsId 12 and user amy, the text is the ballsSign resource
							// followed by "?ballsId=12&shareUserName=amy".
							StringBuilder shareStr = new StringBuilder();
							shareStr.append(getResources().getString(R.string.ballsSign));

							shareStr.append("?ballsId="+ balls.getId());
							shareStr.append("&shareUserName="+ SysModel.getUserInfo().getUserName());

							// Prefers the course name when it is non-null and non-empty, otherwise
							// the address; addr is rewritten on every click.
							if (balls.getCourseName() != null && !"".equals(balls.getCourseName()) ) {
								addr = balls.getCourseName();
							}else{
								addr = balls.getAddress();
							}

							// The initiator gets MatchShareActivity with the whole event; every
							// other user shares the sign-up link directly with share type 0.
							if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())) {
								Intent intent = new Intent(PersonPointsPlayWebActivity.this, MatchShareActivity.class);
								intent.putExtra("balls", balls);
								startActivity(intent);
							}else {
								ballsShareUtils.Share(PersonPointsPlayWebActivity.this,shareStr.toString(), balls.getStartTime(), addr, balls.getBallsId(),
										"赛事报名:" + balls.getName(), 0, balls.getGroupNo());
							}
						}
					});
		}else {
			share();
		}
	}


	@Override
	protected String getUrl() {
		// The page URL is the resource base plus the current userName and the event id as query
		// parameters.
		StringBuilder url = new StringBuilder();
		url.append(getResources().getString(R.string.PersonPointsPlayWebActivity));
		url.append("?userName=" + SysModel.getUserInfo().getUserName());
		url.append("&ballsId=" + balls.getId());
		return url.toString();
	}


	@Override
	public void commonConectResult(String responseInfo, int requestId) {
		// The progress indicator is closed for every reply, before the content is checked.
		ProgressManager.closeProgress();
		// An empty reply counts as a network failure: a toast is shown and no request id is
		// dispatched.
		if (responseInfo.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			switch (requestId) {
			// A code of "100" sets EventApplingFragment's static applingRefresh flag and asks the
			// page to run refreshData().
			case 1049:
				String code = JSONObject.parseObject(responseInfo).getString("code");
				if ("100".equals(code)){
					EventApplingFragment.applingRefresh = true;
					mWebView.loadUrl("javascript:refreshData()");
				}

				break;
			case 1312:
				// Only the title button's visibility changes here; any click listener set in
				// special() or share() is kept.
				JSONObject Obj1 = JSONObject.parseObject(responseInfo);
				JSONObject objData = Obj1.getJSONObject("data");
				ballsApply = objData.getString("source");
				if (ballsApply.equals("ballsApply")){
					findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
				}else {
					findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}

	}



	/**
	 * These IConnection callbacks are not used by this screen and return 0.
	 */
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object obj) {
		return 0;
	}
	
	/**
	 * Only type 0 is handled, and 0 is also the default when the extra is missing; the playTime is
	 * passed to the page's setPlayTime.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int type = intent.getIntExtra("type", 0);
			if (type == 0) {
				String playTime = intent.getStringExtra("playTime");
				mWebView.loadUrl("javascript:setPlayTime('" + escapeJs(playTime) + "')");
			}
			
		}
	};

	// 转义拼入JS单引号字符串的内容
	private static String escapeJs(String value) {
		// A null value is written inside the JS quotes, so the page receives the string "null".
		if (value == null) {
			return "null";
		}
		// Backslashes are doubled first. If quotes were escaped first, the backslashes they add
		// would be doubled again. Example: a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public void onBackPressed() {
		// Presses at 10,000 ms and 11,500 ms differ by 1,500, which is under 2,000, so the second
		// press runs the default back. A single press only records its time and calls the page's
		// backPressed().
		if ((System.currentTimeMillis() - mLastExitTime) < 2000) {
			super.onBackPressed();
		} else {
			mLastExitTime = System.currentTimeMillis();
			mWebView.loadUrl("javascript:backPressed()");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in special().
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A canceled picker returns another result code and changes nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_FRIEND) {
				// Snapshot of the event's players taken before they are replaced, used to work out
				// the differences.
				ArrayList<GolfPlayerBean> preUserBeans = new ArrayList<GolfPlayerBean>();
				preUserBeans.addAll(balls.getBallsPlayers());

				// 被邀请的用户
				List<HashMap<String, Object>> requests = new ArrayList<HashMap<String, Object>>();
				players.clear();
				ArrayList<GolfPlayerBean> list = (ArrayList<GolfPlayerBean>) intent.getSerializableExtra("players");
				players.addAll(list);
				// Three picked players with one tourist give playerNo 3, touristNo 1 and
				// applyPlayerNo 2.
				int playerNo = list.size(); // 球员数量
				int touristNo = 0;
				int applyPlayerNo = 0;
				for (GolfPlayerBean bean : list) {
					if (bean.getIsTourist() == 1) { // 如果是游客
						touristNo++; // 增加游客数量
					} else {
						applyPlayerNo++; // 普通球员
					}
				}

				balls.setApplyGroupPlayerNo(applyPlayerNo);
				balls.setApplyPlayerNo(playerNo);
				balls.setApplyTouristNo(touristNo);
				// 更新参赛用户
				balls.setBallsPlayers(players);

				// 原有用户:保留或删除
				for (GolfPlayerBean preUser : preUserBeans) {
					// Each previous player adds one entry, matched by userName: type 0 if still
					// picked, type 2 if dropped. Role is the isTourist value.
					HashMap<String, Object> map = new HashMap<String, Object>();
					boolean isExist = false;
					for (GolfPlayerBean player : players) {
						if (preUser.getUserName().equals(player.getUserName())) {
							isExist = true;
							break;
						}
					}
					if (isExist == true) {
						map.put("type", 0);
						map.put("userName", preUser.getUserName());
						map.put("role", preUser.getIsTourist()); // 用户身份,0 正常用户 1，游客
						requests.add(map);
					} else {
						map.put("type", 2);
						map.put("userName", preUser.getUserName());
						map.put("role", preUser.getIsTourist()); // 用户身份,0 正常用户 1，游客
						requests.add(map);
					}
				}

				// 需要增加的用户名
				for (GolfPlayerBean player : players) {
					// Picked players with no matching previous userName add type 1. Example:
					// before {a,b} and after {b,c} give a:2, b:0, c:1.
					HashMap<String, Object> map = new HashMap<String, Object>();
					boolean isExist = false;
					for (GolfPlayerBean preUser : preUserBeans) {
						if (player.getUserName().equals(preUser.getUserName())) {
							isExist = true;
							break;
						}
					}
					if (isExist == false) {
						map.put("type", 1);
						map.put("userName", player.getUserName());
						map.put("role", player.getIsTourist()); // 用户身份,0 正常用户 1，游客
						requests.add(map);
					}
				}
				// 邀请用户
				NetRequestTools.invitePlayer(PersonPointsPlayWebActivity.this, PersonPointsPlayWebActivity.this, balls.getId(), requests);
			}else if (requestCode == REQUEST_CODE_CAPTAIN) {
				// Same counting and diff as the friend branch, but the previous list comes from
				// the bridge's getTeamPlayers(); the event's player list and counts are still
				// overwritten.
				ArrayList<GolfPlayerBean> preUserBeans = new ArrayList<GolfPlayerBean>();
				preUserBeans.addAll(webFunction.getTeamPlayers());

				// 被邀请的用户
				List<HashMap<String, Object>> requests = new ArrayList<HashMap<String, Object>>();
				players.clear();
				ArrayList<GolfPlayerBean> list = (ArrayList<GolfPlayerBean>) intent.getSerializableExtra("players");
				players.addAll(list);
				int playerNo = list.size(); // 球员数量
				int touristNo = 0;
				int applyPlayerNo = 0;
				for (GolfPlayerBean bean : list) {
					if (bean.getIsTourist() == 1) { // 如果是游客
						touristNo++; // 增加游客数量
					} else {
						applyPlayerNo++; // 普通球员
					}
				}

				balls.setApplyGroupPlayerNo(applyPlayerNo);
				balls.setApplyPlayerNo(playerNo);
				balls.setApplyTouristNo(touristNo);
				// 更新参赛用户
				balls.setBallsPlayers(players);

				// 原有用户:保留或删除
				for (GolfPlayerBean preUser : preUserBeans) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					boolean isExist = false;
					for (GolfPlayerBean player : players) {
						if (preUser.getUserName().equals(player.getUserName())) {
							isExist = true;
							break;
						}
					}
					if (isExist == true) {
						map.put("type", 0);
						map.put("userName", preUser.getUserName());
						map.put("role", preUser.getIsTourist()); // 用户身份,0 正常用户 1，游客
						requests.add(map);
					} else {
						map.put("type", 2);
						map.put("userName", preUser.getUserName());
						map.put("role", preUser.getIsTourist()); // 用户身份,0 正常用户 1，游客
						requests.add(map);
					}
				}

				// 需要增加的用户名
				for (GolfPlayerBean player : players) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					boolean isExist = false;
					for (GolfPlayerBean preUser : preUserBeans) {
						if (player.getUserName().equals(preUser.getUserName())) {
							isExist = true;
							break;
						}
					}
					if (isExist == false) {
						map.put("type", 1);
						map.put("userName", player.getUserName());
						map.put("role", player.getIsTourist()); // 用户身份,0 正常用户 1，游客
						requests.add(map);
					}
				}
				// 邀请用户
				NetRequestTools.invitePlayer(PersonPointsPlayWebActivity.this, PersonPointsPlayWebActivity.this, balls.getId(), requests);
			}else if (requestCode == REQUEST_CODE_GROUP) {
				Bundle bundle = intent.getExtras();
				// The local groupNo shadows the field of the same name; both values are escaped
				// and passed to the page's addGroup.
				String groupName = bundle.getString("groupName");
				String groupNo = bundle.getString("groupNo");
				mWebView.loadUrl("javascript:addGroup('" + escapeJs(groupName) + "','" + escapeJs(groupNo) + "')");
			}else {
				// Stadium id and name go to the page's setCourse, escaped like the other values.
				String stadiumId = intent.getStringExtra("stadiumId");
				String stadiumName = intent.getStringExtra("stadiumName");
				mWebView.loadUrl("javascript:setCourse('" + escapeJs(stadiumId) + "','" + escapeJs(stadiumName) + "')");
			}
		}
	}

	/**
	 * The back button calls onBackPressed, so it follows the same two-second double-press rule.
	 */
	protected void initTitle(String title) {
		TextView titleTv = (TextView) findViewById(R.id.title_center_tv);
		titleTv.setText(title);
		// 返回按钮
		Button backBtn = (Button) findViewById(R.id.title_back_butn);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void share() {

		// The WeChat API handle is obtained once per call and captured by the click handlers
		// below.
		final IWXAPI msgApi = WXUtil.regToWx(this);

		StringBuilder url = new StringBuilder();
		url.append(getResources().getString(R.string.PersonPointsPlayLiving));
		url.append("?userName=" + SysModel.getUserInfo().getUserName());
		url.append("&ballsId=" + balls.getId());
		url.append("&downFlag=2");
		// The live-page URL adds downFlag=2 to the user and event parameters; the same URL is used
		// on every platform.
		final String pageUrl = url.toString();

		// 分享按钮
		findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
		findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuilder desc = new StringBuilder();
				desc.append("时间:");
				// The start time is parsed as "yyyy-MM-dd HH:mm" and shown as the day of week
				// followed by MM-dd HH:mm.
				desc.append(DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm")));
				desc.append(DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm"));
				desc.append("\n地点:");
				// Here only null falls back to the address; an empty course name is used as it is.
				if (balls.getCourseName() != null) {
					desc.append(balls.getCourseName());
				}else {
					desc.append(balls.getAddress());
				}
				final String dersc = desc.toString();

				final ShareDialog2 dialog = new ShareDialog2(PersonPointsPlayWebActivity.this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle(R.string.share_title);
				dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
					@Override
					public void onPlatformClick(int platform) {
						// Platform 0 opens EditMomentsUrlActivity with the title, the page image
						// and the URL. Platforms 1 and 2 call shareWebPageCommon with scene values
						// 1 and 0. The dialog is dismissed after any choice.
						if (platform == 0) {
							Intent it = new Intent(PersonPointsPlayWebActivity.this, EditMomentsUrlActivity.class);
							it.putExtra("title",balls.getName());
							it.putExtra("imgUrl",getWebViewImgUrl());
							it.putExtra("url", pageUrl);
							it.putExtra("flag", 0);
							startActivity(it);
							System.out.println("url:" + getWebViewImgUrl() + "title:" + mWebView.getTitle());
						} else if (platform == 1) {
							WXUtil.shareWebPageCommon(PersonPointsPlayWebActivity.this, msgApi,
									1, dersc, pageUrl,
									balls.getName());
						} else if (platform == 2) {
							WXUtil.shareWebPageCommon(PersonPointsPlayWebActivity.this, msgApi,
									0, dersc, pageUrl,
									balls.getName());
						}
						dialog.dismiss();
					}
				});
				// Cancel has no listener, so it only closes the dialog.
				dialog.setNegativeButton("取消", null);
				dialog.show();
			}
		});
	}
}
