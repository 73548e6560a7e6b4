/*
 * Hosts a web page for live scoring of a golf round and connects it to native features. onCreate
 * reads the round, group number and round id from the launching intent and requests the round
 * details. special then exposes native methods to the page, listens for tee-time broadcasts and
 * sets up sharing. Results from the friend picker are turned into a keep/remove/add list and sent
 * to the server, while other picker results are passed to the page. Server replies either refresh
 * the page or show or hide the share button, and every string placed into page script goes through
 * escapeJs.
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
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 球局记分直播页面
 */
public class PointsPlayLivingWebActivity extends BaseWebActivity implements IConnection {
	private GolfBalls balls; // 球局
	private String ballsId; // 球局ID
	private long mLastExitTime;// 上次点击退出按钮的时间
	/*****记分*****/
	public static final String INTENT_ACTION_STROKEEDIT = "com.evlalin.golf.activity.sub.StrokeEditWebActivity"; // 广播通知发球台时间
	/*****邀请*****/
	private String groupNo; // 分组编号
	public static final int REQUEST_CODE_FRIEND = 6; // 邀请球友请求码
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>(); // 球员集合
	public static final int REQUEST_CODE_STADIUM = 4;
	private String ballsApply; // 球局详情的来源，"ballsApply"时隐藏分享按钮
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			// A broadcast without a "type" extra reads as 0, so it is treated as a sync of all
			// tees.
			int type = intent.getIntExtra("type", 0);
			// type为0所有发球台统一同步
			if (type == 0){
				String playTime = intent.getStringExtra("playTime"); // 所有发球台同步的时间
				// The time is escaped before it goes inside the single-quoted script argument, and
				// a missing extra arrives as the text "null".
				mWebView.loadUrl("javascript:setPlayTime('" + escapeJs(playTime) + "')");
			}
		}
	};
	private WebViewJavaScriptFunction webFunction; // 供H5调用的原生方法


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The "balls" extra is required, because initTitle, getUrl and share all dereference it
		// without a null check.
		balls = (GolfBalls) getIntent().getSerializableExtra("balls"); // 跳转过来的球局
		groupNo = getIntent().getStringExtra("groupNo");
		ballsId = getIntent().getStringExtra("ballsId");
		// The details request starts before super.onCreate, and its reply arrives later through
		// commonConectResult.
		NetRequestTools.getBallsDetail(this, this, ballsId);// 获取球局详情
		super.onCreate(savedInstanceState);// 调用基类的onCreate
		// This runs after super.onCreate because initTitle looks up title views with findViewById.
		initTitle(balls.getName());
	}

	@Override
	protected void special() {
		webFunction = new WebViewJavaScriptFunction(this, balls, groupNo);
		mWebView.addJavascriptInterface(webFunction, "AndroidFunction"); // 绑定js
		IntentFilter intentFilter = new IntentFilter(); // 自定义intent
		intentFilter.addAction(INTENT_ACTION_STROKEEDIT);
		registerReceiver(mReceiver, intentFilter); // 注册通知
		share();
	}

	@Override
	protected String getUrl() {
		String url = "";
		// The page gets type=1 when the signed-in user is the round's initiator and type=0
		// otherwise. The random mk value makes each generated URL different.
		if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator())){
			url = getResources().getString(R.string.PointsPlayLiving)
					+ "?type=" + 1
					+ "&userName=" + SysModel.getUserInfo().getUserName()
					+ "&ballsId=" + balls.getId()
					+ "&deviceType=" + 0
					+ "&mk=" + Math.random();
		}else{
			url = getResources().getString(R.string.PointsPlayLiving) + "?type=" + 0
					+ "&userName=" + SysModel.getUserInfo().getUserName()
					+ "&ballsId=" + balls.getId() + "&deviceType=" + 0 + "&mk=" + Math.random();
		}

		return url;
	}

	@Override
	public int loginResultArrive(String result, Object extra) {
		return 0;
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void onBackPressed() {
		// A second back press within 2000 ms really leaves the page. For example, presses at 10000
		// and 11500 ms are 1500 ms apart, so the second one exits. A press at 12500 ms would
		// instead reset the timer and again hand the press to the page's backPressed.
		if (System.currentTimeMillis() - mLastExitTime < 2000) {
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
		// The receiver unregistered here was registered in special.
		unregisterReceiver(mReceiver); // 取消注册通知
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode == REQUEST_CODE_FRIEND){ // 邀请球友
				// This snapshot of the old players is needed, because setBallsPlayers below
				// replaces the round's list with the new selection.
				ArrayList<GolfPlayerBean> playersBallsOastore = new ArrayList<GolfPlayerBean>(); // 盛放原来的集合
				playersBallsOastore.addAll(balls.getBallsPlayers());
				List<HashMap<String, Object>> invites = new ArrayList<>(); // 盛放请求的集合
				players.clear();
				players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players")); // 拿到返回的list
				// The counts split the selection by isTourist. For example, four players with one
				// tourist give 4 in total, 3 group players and 1 tourist.
				int applyPlayerNo = players.size(); // 人数
				int applyGroupPlayerNo = 0; // 球员
				int applyTouristNo = 0;		// 游客
				for (GolfPlayerBean player : players) {
					if (player.getIsTourist() == 1) {
						applyTouristNo++;
					} else {
						applyGroupPlayerNo++;
					}
				}
				balls.setApplyGroupPlayerNo(applyGroupPlayerNo); // 设置球员数量
				balls.setApplyPlayerNo(applyPlayerNo); // 设置人数
				balls.setApplyTouristNo(applyTouristNo); // 设置游客数量
				balls.setBallsPlayers(players); // 设置选中的球员
				// 原有球员：保留的 type == 0，删除的 type == 2
				for (GolfPlayerBean playerStored : playersBallsOastore) {
					HashMap<String, Object> map = new HashMap<>();
					boolean isExist = false;
					for (GolfPlayerBean playerNew : players) {
						if (playerStored.getUserName().equals(playerNew.getUserName())) {
							isExist = true;
						}
					}
					if(isExist == true) {
						map.put("type",0); // 原来有的 type == 0
						map.put("userName", playerStored.getUserName());
						map.put("role", playerStored.getIsTourist());
						invites.add(map);
						continue;
					}else{
						map.put("type",2); // 删除  type == 2
						map.put("userName", playerStored.getUserName());
						map.put("role", playerStored.getIsTourist());
						invites.add(map);
					}
				}
				// This pass adds only names that are missing from the snapshot, so players who
				// were kept are not sent twice.
				for (GolfPlayerBean playerNew : players) {
					boolean isExist = false;
					HashMap<String, Object> map = new HashMap<>();
					for (GolfPlayerBean playerStored : playersBallsOastore) {
						if (playerNew.getUserName().equals(playerStored.getUserName())) {
							isExist = true;
						}
					}
					if (isExist != true){ // 新加的
						map.put("type",1);
						map.put("userName", playerNew.getUserName());
						map.put("role", playerNew.getIsTourist());
						invites.add(map);
					}
				}
				NetRequestTools.invitePlayer(this, this, balls.getId(), invites);
			}else { // 选择球场
				String couseId = data.getStringExtra("stadiumId");
				String couseName = data.getStringExtra("stadiumName");
				mWebView.loadUrl("javascript:setCourse('" + escapeJs(couseId) + "','" + escapeJs(couseName) + "')");
			}
		}
	}

	@Override
	public void commonConectResult(String result, int requestType) {
		ProgressManager.closeProgress(); // 隐藏进度框
		// An empty reply is treated as a network failure, and the progress dialog is closed before
		// any check is made.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
			return;
		}
		switch (requestType) {
			case 1049:
				// Only code "100" counts as success. It sets the static refresh flag on
				// EventApplingFragment and tells the page to reload its data.
				if ("100".equals(JSONObject.parseObject(result).getString("code"))) {
					EventApplingFragment.applingRefresh = true;
					mWebView.loadUrl("javascript:refreshData()"); // 成功后通知H5刷新
				}
				break;
			case 1312: // 球局详情
				JSONObject object = JSONObject.parseObject(result);
				JSONObject data = object.getJSONObject("data");
				// A source of "ballsApply" hides the share button, and any other source shows it.
				// A reply without a source would throw at the equals call.
				ballsApply = data.getString("source");
				if(ballsApply.equals("ballsApply")){
					findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
				}else{
					findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * 将字符串转义为可放入JS单引号字符串中的内容
	 */
	private static String escapeJs(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/*****标题*****/
	protected void initTitle(String titlename) {
		TextView tv = (TextView) findViewById(R.id.title_center_tv);
		tv.setText(titlename);
		// The title back button goes through onBackPressed, so the two-press exit rule applies to
		// it as well.
		Button backBtn = (Button) findViewById(R.id.title_back_butn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PointsPlayLivingWebActivity.this.onBackPressed();
			}
		});
	}
	/*****分享 start*****/
	public void share() { // 分享

		final IWXAPI api = WXUtil.regToWx(this); // 初始化
		// The shared address is built from the pointPlayLiving resource with downFlag=2, and it
		// differs from the resource that getUrl loads.
		final String pageUrl = getResources().getString(R.string.pointPlayLiving) + "?downFlag=2" +
				"&userName=" + SysModel.getUserInfo().getUserName() +
				"&ballsId=" + balls.getId(); // 分享出去的页面地址

		findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The description is built on each click from a start time parsed as "yyyy-MM-dd
				// HH:mm". It holds the weekday, the date and time as "MM-dd HH:mm", and then the
				// course name, or the address when the course name is null.
				String dersc = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"))
						+ DateUtil.formatDate(DateUtil.formatStringToDate(balls.getStartTime(), "yyyy-MM-dd HH:mm"),
						"MM-dd HH:mm") + "\n地点:" + (balls.getCourseName() != null ? balls.getCourseName() : balls.getAddress());
				final ShareDialog2 dialog = new ShareDialog2(PointsPlayLivingWebActivity.this);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle(R.string.share_title);
				dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {

					@Override
					public void onPlatformClick(int index) {//0内部 1.微信朋友圈 2.微信好友
						// Index 0 opens the in-app moments editor with the title, image and link.
						// Indexes 1 and 2 share to WeChat with scene 1 and scene 0, and the dialog
						// closes after any index.
						if (index == 0) {
							Intent intent500 = new Intent(
									PointsPlayLivingWebActivity.this,
									EditMomentsUrlActivity.class);
							intent500.putExtra("title", balls.getName());
							intent500.putExtra("imgUrl",getWebViewImgUrl());
							intent500.putExtra("url", pageUrl);
							intent500.putExtra("flag", 0);
							startActivity(intent500);
						} else if (index == 1) { // 微信朋友圈
							WXUtil.shareWebPageCommon(PointsPlayLivingWebActivity.this, api, 1,
									dersc, pageUrl, balls.getName());
						} else if (index == 2) { // 微信好友
							WXUtil.shareWebPageCommon(PointsPlayLivingWebActivity.this, api, 0,
									dersc, pageUrl, balls.getName());
						}
						dialog.dismiss();
					}

				});
				// The cancel button has no listener, so it only closes the dialog.
				dialog.setNegativeButton("取消", null);
				dialog.show();
			}
		});

	}
	/*****分享 end*****/

}
