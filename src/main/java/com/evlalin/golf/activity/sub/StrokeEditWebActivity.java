/*
 * Shows a golf match in a web page, as an edit page for the match initiator and a view page for
 * everyone else, and connects that page to native screens. onCreate reads the match and group
 * number from the intent and requests the match details; the reply decides whether the share
 * button is shown. Results from picker screens and a local broadcast are passed into the page as
 * javascript: URLs, with every string argument escaped. Player and team results are turned into an
 * invite list and sent to the server, and a successful reply makes the page refresh its data.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.WebViewJavaScriptFunction;
import com.evlalin.golf.util.ballsShareUtils;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StrokeEditWebActivity extends BaseWebActivity implements IConnection {

	/**
	 * Used both as the receiver's filter action and as the action senders must use; from API 33
	 * the receiver is registered not exported, so only this app's broadcasts reach it.
	 */
	public static final String INTENT_ACTION_STROKEEDIT =
			"com.evlalin.golf.activity.sub.StrokeEditWebActivity";

	private GolfBalls balls;
	/**
	 * Time of the last back press that was forwarded to the page, used for the two-second exit
	 * rule in onBackPressed.
	 */
	private long mLastExitTime;
	private WebViewJavaScriptFunction webFunction;
	//报名的球赛单位
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
	//来源
	private String ballsApply;
	private String groupNo;

	/**
	 * Any result code other than 6, 7 and 8 falls into the final else of onActivityResult, which
	 * treats it as a stadium result.
	 */
	public static final int REQUEST_CODE_FRIEND = 6; // 请求码
	public static final int REQUEST_CODE_CAPTAIN = 7; // 请求码
	public static final int REQUEST_CODE_STADIUM = 4; // 请求码
	public static final int REQUEST_CODE_GROUP = 8; // 请求码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getUrl and special both read balls, and special also reads groupNo, so both fields are
		// set before super.onCreate.
		this.balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		groupNo = getIntent().getStringExtra("groupNo");

		super.onCreate(savedInstanceState);

		this.initTitle(balls.getName());

		NetRequestTools.getBallsDetail(this, this, String.valueOf(balls.getId()));

	}

	@Override
	public void special() {
		// The page calls this object by the name AndroidFunction; the team-change path in
		// onActivityResult also reads its team players.
		webFunction = new WebViewJavaScriptFunction(this, balls, groupNo);
		mWebView.addJavascriptInterface(webFunction, "AndroidFunction");


		// 动态注册广播接收器
		IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_STROKEEDIT);
		// The RECEIVER_NOT_EXPORTED flag is only available from API 33, so older versions use the
		// two-argument overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, intentFilter);
		}

		findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = getResources().getString(R.string.ballsSign) +
						"?ballsId=" + balls.getId()
						+ "&shareUserName=" + SysModel.getUserInfo().getUserName();
				// The initiator opens the native share screen; any other user shares the sign-up
				// link built in msg, with the match time, address and group.
				if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())) {
					Intent intent = new Intent(StrokeEditWebActivity.this, MatchShareActivity.class);
					intent.putExtra("balls", balls);
					startActivity(intent);
				} else {

					ballsShareUtils.Share(StrokeEditWebActivity.this,
							msg, balls.getStartTime(), balls.getAddress(),
							balls.getBallsId(), "赛事报名:" + balls.getName(), 0, balls.getGroupNo());
				}
			}
		});


	}


	// 自定义广播接收器
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// A missing type extra reads as 0, so such a broadcast is still treated as a play-time
			// update.
			int type = intent.getIntExtra("type", 0);
			//类型0，球赛修改信息反馈
			if (type == 0) {
				String playTime = intent.getStringExtra("playTime");
				mWebView.loadUrl("javascript:setPlayTime('" + escapeJs(playTime) + "')");
			}

		}
	};

	// 转义单引号字符串中的特殊字符，防止脚本注入
	private static String escapeJs(String value) {
		// A null passes through, and string concatenation then puts the text null inside the JS
		// quotes.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again; for example it's becomes it\'s.
		return value.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\n", "\\n")
				.replace("\r", "\\r");
	}

	@Override
	protected String getUrl() {
		String url;
		// Both pages get the same userName, ballsId and deviceType=0 query; only the base address
		// differs.
		if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())) {
			url = getResources().getString(R.string.strokePlayEdit)
					+ "?" + "userName=" + SysModel.getUserInfo().getUserName()
					+ "&ballsId=" + balls.getId() + "&deviceType=0";
		} else {
			url = getResources().getString(R.string.strokePlayView)
					+ "?" + "userName=" + SysModel.getUserInfo().getUserName()
					+ "&ballsId=" + balls.getId() + "&deviceType=0";
		}

		return url;
	}

	@Override
	public void onBackPressed() {
		// The first press runs the page's backPressed() and records the time; a second press
		// within 2000 ms leaves. Presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
		// call the script again.
		if (System.currentTimeMillis() - mLastExitTime < 2000) {
			super.onBackPressed();
		} else {
			mLastExitTime = System.currentTimeMillis();

			// 调用JS中的backPressed()方法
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

		// 注销广播接收器
		unregisterReceiver(mReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, so a cancelled picker changes nothing.
		if (resultCode == RESULT_OK) {
			//调用更改参赛球员
			if (requestCode == REQUEST_CODE_FRIEND) {

				// The old roster is copied before players is cleared, so it survives even if it is
				// the same list that an earlier setBallsPlayers(players) stored.
				ArrayList<GolfPlayerBean> oldPlayer = new ArrayList<>();
				oldPlayer.addAll(balls.getBallsPlayers());
				List<HashMap<String, Object>> list = new ArrayList<>();
				String userName;
				int type;
				int role;

				players.clear();
				players.addAll((ArrayList<GolfPlayerBean>)
						data.getSerializableExtra("players"));

				int playerCount = players.size();
				int groupPlayerCount = 0;
				int touristCount = 0;
				// Only isTourist == 1 counts as a tourist; any other value counts as a group
				// player. With five players, two of them tourists, the counts are 5 in total, 3
				// group and 2 tourist.
				for (GolfPlayerBean item : players) {
					if (item.getIsTourist() == 1) {
						touristCount++;
					} else {
						groupPlayerCount++;
					}
				}
				balls.setApplyGroupPlayerNo(groupPlayerCount);
				balls.setApplyPlayerNo(playerCount);
				balls.setApplyTouristNo(touristCount);
				balls.setBallsPlayers(players);




				//1 查缺，采用原队员邀请一次，这类邀请有对应的type标记
				for (GolfPlayerBean oitem : oldPlayer) {
					// Each old player gets one entry, matched by userName: type 2 if they are gone
					// from the new list, type 0 if they are still there; role carries their
					// isTourist value.
					HashMap<String, Object> map = new HashMap<>();
					type = 2;
					for (GolfPlayerBean pitem : players) {
						if (oitem.getUserName().equals(pitem.getUserName()))
							type = 0;
					}

					userName = oitem.getUserName();
					role = oitem.getIsTourist();

					map.put("type", type);
					map.put("userName", userName);
					map.put("role", role);

					list.add(map);
				}


                //2 应该邀请的人，包括新增的，已存在的上面已经设置过
                for (GolfPlayerBean mitem : players) {
                    HashMap<String, Object> map = new HashMap<>();
                    // New players who were not in the old list get a type 1 entry. For old {A,B}
                    // and new {B,C}, the list is A:2, B:0, C:1.
                    type = 0;
                    for (GolfPlayerBean oitem : oldPlayer) {
                        if (mitem.getUserName().equals(oitem.getUserName()))
                            type = 1;
                    }
					//添加的参赛球员
					if (type == 0) {
						userName = mitem.getUserName();
						role = mitem.getIsTourist();

						map.put("type", 1);
						map.put("userName", userName);
						map.put("role", role);

						list.add(map);
					}
				}


				//调用接口。更新球赛(球赛ID)
				NetRequestTools.invitePlayer(this, this, balls.getId(), list);

			//调用更改参赛队伍
			} else if (requestCode == REQUEST_CODE_CAPTAIN) {

				ArrayList<GolfPlayerBean> oldPlayer = new ArrayList<>();
				// The old roster comes from the web function's team players instead of balls; the
				// counting and the invite list follow the same rules as the player path above.
				oldPlayer.addAll(webFunction.getTeamPlayers());
				List<HashMap<String, Object>> list = new ArrayList<>();
				String userName;
				int type;
				int role;

				players.clear();
				players.addAll((ArrayList<GolfPlayerBean>)
						data.getSerializableExtra("players"));

				int playerCount = players.size();
				int groupPlayerCount = 0;
				int touristCount = 0;
				for (GolfPlayerBean item : players) {
					if (item.getIsTourist() == 1) {
						touristCount++;
					} else {
						groupPlayerCount++;
					}
				}
				balls.setApplyGroupPlayerNo(groupPlayerCount);
				balls.setApplyPlayerNo(playerCount);
				balls.setApplyTouristNo(touristCount);
				balls.setBallsPlayers(players);




				//1 查缺，采用原队员邀请一次，这类邀请有对应的type标记
				for (GolfPlayerBean oitem : oldPlayer) {
					HashMap<String, Object> map = new HashMap<>();
					type = 2;
					for (GolfPlayerBean pitem : players) {
						if (oitem.getUserName().equals(pitem.getUserName()))
							type = 0;
					}

					userName = oitem.getUserName();
					role = oitem.getIsTourist();

					map.put("type", type);
					map.put("userName", userName);
					map.put("role", role);

					list.add(map);
				}


				//2 应该邀请的人，包括新增的，已存在的上面已经设置过
				for (GolfPlayerBean mitem : players) {
					HashMap<String, Object> map = new HashMap<>();
					type = 0;
					for (GolfPlayerBean oitem : oldPlayer) {
						if (mitem.getUserName().equals(oitem.getUserName()))
							type = 1;
					}
					//添加的参赛球员
					if (type == 0) {
						userName = mitem.getUserName();
						role = mitem.getIsTourist();

						map.put("type", 1);
						map.put("userName", userName);
						map.put("role", role);

						list.add(map);
					}
				}


				//调用接口。更新球赛(球赛ID)
				NetRequestTools.invitePlayer(this, this, balls.getId(), list);

			} else if (requestCode == REQUEST_CODE_GROUP) {
				// The group result is read from the extras bundle; both values are escaped because
				// they go into a single-quoted JS call.
				Bundle data1 = data.getExtras();// 接收用Bundle封装的数据包
				String groupName = data1.getString("groupName");
				String groupNo = data1.getString("groupNo");
				mWebView.loadUrl("javascript:addGroup('" + escapeJs(groupName) + "','" + escapeJs(groupNo) + "')");

			} else {
				String stadiumId = data.getStringExtra("stadiumId");
				String stadiumName = data.getStringExtra("stadiumName");
				mWebView.loadUrl("javascript:setCourse('" + escapeJs(stadiumId) + "','" + escapeJs(stadiumName) + "')");
			}
		}
	}

	@Override
	public int commonConectResult(String notice) {
		return 0;
	}

	@Override
	public int loginResultArrive(String loginResult, Object connectId) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int action) {
		// The progress indicator is closed before the checks, so it closes on every reply,
		// including failed ones.
		ProgressManager.closeProgress();
		// An empty result is treated as a network failure: a toast is shown and no action is
		// handled.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
			return;
		}
		switch (action) {
		//请求更新参赛球员
		case 1049:
			JSONObject jo = JSONObject.parseObject(result);
			// Only code "100" counts as success; it sets the static refresh flag on
			// EventApplingFragment and asks the page to run refreshData().
			if ("100".equals(jo.getString("code"))) {
				//更改需要刷新的状态
				EventApplingFragment.applingRefresh = true;
				mWebView.loadUrl("javascript:refreshData()");
			}

			break;
		//请求赛事详情
		case 1312:
			ballsApply = JSONObject.parseObject(result).getJSONObject("data").getString("source");
			// The share button is hidden when the match source is "ballsApply" and shown for any
			// other source.
			if (ballsApply.equals("ballsApply")) {
				findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
			}else{
				findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
			}
			break;
		default:
		}

	}

	protected void initTitle(String title) {
		TextView centerTV = (TextView) findViewById(R.id.title_center_tv);
		centerTV.setText(title);
		Button backBtn = (Button) findViewById(R.id.title_back_butn);
		// The title back button goes through onBackPressed, so the two-press exit rule applies to
		// it too.
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}
