/*
 * Shows a live scoring web page for one round, the GolfBalls passed in the "balls" extra, and
 * bridges it to native features. onCreate requests the round's detail and sets the title; getUrl
 * picks the edit page for the initiator of a round in status 1 and the view page otherwise.
 * special adds the "AndroidFunction" JavaScript bridge, registers a broadcast receiver and sets up
 * sharing. Native results go back into the page as javascript: URLs whose string arguments pass
 * through escapeJsString, and server replies arrive in commonConectResult keyed by request code.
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
 * 直播设置
 */
public class StrokeEditLivingWebActivity extends BaseWebActivity implements
		IConnection {	
	/**
	 * Action the receiver listens for; a broadcast with type 0 pushes a play time into the page.
	 */
	public static final String INTENT_ACTION_STROKEEDIT = "com.evlalin.golf.activity.sub.StrokeEditWebActivity";
	public static final int REQUEST_CODE_STADIUM = 4;
	public static final int REQUEST_CODE_FRIEND = 6;
	private GolfBalls balls;
	/**
	 * Roster returned by the friend picker; cleared and refilled on each such result.
	 */
	private ArrayList<GolfPlayerBean> players=new ArrayList<GolfPlayerBean>();
	/**
	 * Time of the last unconfirmed back press in milliseconds, used to spot a second press within
	 * two seconds.
	 */
	private long mLastExitTime;
	private String groupNo, ballsId, ballsApply;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		groupNo = getIntent().getStringExtra("groupNo");
		ballsId = getIntent().getStringExtra("ballsId");
		// The detail request is sent before super.onCreate; its reply is handled in
		// commonConectResult.
		NetRequestTools.getBallsDetail(this, this, ballsId);
		super.onCreate(savedInstanceState);
		// initTitle looks up title views, so it is called after super.onCreate; balls must be
		// present in the intent.
		initTitle(balls.getName());
	}

	@Override
	protected void special() {
		mWebView.addJavascriptInterface(new WebViewJavaScriptFunction(this,balls,groupNo), "AndroidFunction");	
		IntentFilter intentFilter = new IntentFilter(
				INTENT_ACTION_STROKEEDIT);
		// Registered here and removed in onDestroy.
		registerReceiver(mReceiver, intentFilter);
		share();
	}


	
	/**
	 * 球局进行中且当前用户是发起人时进入可编辑页面，否则进入浏览页面
	 */
	@Override
	protected String getUrl() {
		if (balls.getStatus() == 1) {
			// The logged-in user's name is compared with the round's initiator; a round with any
			// status other than 1 gets the view page for everyone.
			if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())) {
				return getResources().getString(R.string.strokePlayLivingEdit) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId="+balls.getId()+"&deviceType="+0;
			} else {
				return getResources().getString(R.string.strokePlayLivingView) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId="+balls.getId()+"&deviceType="+0;
			}
		} else {
			return getResources().getString(R.string.strokePlayLivingView) + "?userName=" + SysModel.getUserInfo().getUserName() + "&ballsId="+balls.getId()+"&deviceType="+0;
		}
	}
	@Override
	public void onBackPressed() {
		// The first press only calls backPressed() in the page; a second within 2000 ms closes.
		// Example: presses at 0 ms and 1500 ms close; a press at 2500 ms calls backPressed() again
		// and restarts the window.
		if (System.currentTimeMillis() - mLastExitTime < 2000) {
			super.onBackPressed();
		} else {
			mLastExitTime = System.currentTimeMillis();
			mWebView.loadUrl("javascript:backPressed()");
		}
	}
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing type reads as 0 and is handled the same way; other types are ignored.
			if (intent.getIntExtra("type", 0) == 0) {
				String playTime = intent.getStringExtra("playTime");
				mWebView.loadUrl("javascript:setPlayTime('"
						+ escapeJsString(playTime) + "')");
			} 
		}

	};
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; every request code other than REQUEST_CODE_FRIEND is treated
		// as a course pick returning stadiumId and stadiumName.
		if(resultCode==RESULT_OK){
			if (requestCode==REQUEST_CODE_FRIEND) {
			
				ArrayList<GolfPlayerBean> changePlayers =new ArrayList<GolfPlayerBean>();
				// Snapshot of the old roster, taken before setBallsPlayers replaces it, so the
				// comparison below still sees the previous players.
				changePlayers.addAll(balls.getBallsPlayers());
				List<HashMap<String, Object>> erList = new ArrayList<HashMap<String, Object>>();
				if(players!=null)		
					players.clear();
				players.addAll((ArrayList<GolfPlayerBean>)data.getSerializableExtra("players"));//修改后的用户	
				// This local count shadows the groupNo field and counts non-tourist players.
				// Example: three returned players, one with isTourist 1, give groupNo 2, touristNo
				// 1 and applyPlayNo 3.
				int groupNo=0;
				int touristNo=0;
				int applyPlayNo=players.size();
				for (GolfPlayerBean bean : players) {
					if (bean.getIsTourist()==1) {
						touristNo+=1;
					}else{
						groupNo+=1;
					}									
				}	
				balls.setApplyGroupPlayerNo(groupNo);
				balls.setApplyPlayerNo(applyPlayNo);
				balls.setApplyTouristNo(touristNo);
				balls.setBallsPlayers(players);			
				// 原有球员：仍在名单中为0，被移除为2；新加入的球员为1
				for(GolfPlayerBean bean:changePlayers){
					HashMap<String, Object> map = new HashMap<String, Object>();	
					boolean flag=false;
					for (GolfPlayerBean nweChange : players) {
						if (bean.getUserName().equals(nweChange.getUserName())) {
							flag=true;
							break;
						}
					}
					if(flag){
						map.put("type", 0);
						map.put("userName", bean.getUserName());
						map.put("role", bean.getIsTourist());
						erList.add(map);	
					}else{
						map.put("type", 2);
						map.put("userName", bean.getUserName());
						map.put("role", bean.getIsTourist());
						erList.add(map);
					}				
				}
				// Example: old roster A, B and new roster B, C give A type 2, B type 0 and C type
				// 1; "role" carries each player's isTourist value.
				for(GolfPlayerBean bean2:players ){							
					HashMap<String, Object> map = new HashMap<String, Object>();	
					boolean flag2=false;
					for (GolfPlayerBean changebean : changePlayers) {
						if (bean2.getUserName().equals(changebean.getUserName())) {
							flag2=true;
							break;
						}
					}				
					if(!flag2){
						map.put("type", 1);
						map.put("userName", bean2.getUserName());
						map.put("role", bean2.getIsTourist());
						erList.add(map);	
					}		
				}
				
				// The whole change list, unchanged players included, goes in one request.
				NetRequestTools.invitePlayer(this, this, balls.getId(), erList);
				
		}else {
			//从场地进来
			String stadiumId=data.getStringExtra("stadiumId");	
			String stadiumName=data.getStringExtra("stadiumName");	
			mWebView.loadUrl("javascript:setCourse('" + escapeJsString(stadiumId)
					+ "','" + escapeJsString(stadiumName) + "')");
		}
	}
	}
	@Override
	public void commonConectResult(String netString, int requestCode) {
		// The progress indicator is closed before any reply is read, including a failed one.
		ProgressManager.closeProgress();
		// An empty reply counts as a network failure and only shows a toast.
		if (netString.equals("")) {
			ToastManager.showToastInLongBottom(this,
					"请求失败,请检查网络连接");
		} else {
			JSONObject ballsJson;
			if (requestCode == 1049) {
				// A code of "100" sets the static applingRefresh flag on EventApplingFragment and
				// calls refreshData() in the page.
				if ("100".equals(JSONObject.parseObject(netString).getString("code"))) {
					EventApplingFragment.applingRefresh = true;
					mWebView.loadUrl("javascript:refreshData()");
				}
				return;
			}	
			if (requestCode == 1312) {
				// 根据来源决定是否显示分享按钮
				ballsJson = JSONObject.parseObject(netString).getJSONObject("data");
				ballsApply = ballsJson.getString("source");
				// A source equal to "ballsApply" hides the share view; any other value shows it.
				if (ballsApply.equals("ballsApply")) {
					findViewById(R.id.title_right_tv2).setVisibility(View.GONE);
				}else{
					findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
				}
				return;
			}
		}	
		
	}
	protected void initTitle(String centerStr) {
		TextView textView = (TextView) findViewById(R.id.title_center_tv);
		textView.setText(centerStr);

		Button backBtn = (Button) findViewById(R.id.title_back_butn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}
	 
	public void share(){
		final IWXAPI api =WXUtil.regToWx(this);
		final String pageUrl;
		// The share link is built once when share runs, from groupNo, the current user name and
		// the round id, with deviceType 3 and downFlag 2 fixed.
		pageUrl = getResources().getString(R.string.teamBar) + "?groupNo=" + groupNo + "&userName="
				+ SysModel.getUserInfo().getUserName()+"&ballsId="+balls.getId()+"&deviceType="+3+"&downFlag=2";
		findViewById(R.id.title_right_tv2).setVisibility(View.VISIBLE);
		findViewById(R.id.title_right_tv2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String startTime = balls.getStartTime();
				// startTime is parsed with the pattern yyyy-MM-dd HH:mm; the text becomes "时间:"
				// plus the weekday plus MM-dd HH:mm.
				String day = DateUtil.getDayOfWeek(DateUtil.formatStringToDate(
						startTime, "yyyy-MM-dd HH:mm"));
				day = "时间:"
						+ day
						+ DateUtil.formatDate(
								DateUtil.formatStringToDate(startTime,
										"yyyy-MM-dd HH:mm"), "MM-dd HH:mm");
				final String dersc;
				// The course name is used when present; the address is used only when it is null.
				if (balls.getCourseName() != null) {
					dersc=day+"\n地点:"+balls.getCourseName();
				}else{
					dersc=day+"\n地点:"+balls.getAddress();
				}
		    	final ShareDialog2 dialog=new ShareDialog2(StrokeEditLivingWebActivity.this);
		    	dialog.setCancelable(true);
		    	dialog.setCanceledOnTouchOutside(true);
		    	dialog.setTitle(R.string.share_title);
		    	dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
					
					@Override
					public void onPlatformClick(int platform) {
						// Platform 0 opens EditMomentsUrlActivity with the title, page image and
						// link; 1 and 2 share through WXUtil with scene value 1 or 0; the dialog
						// is dismissed after any choice.
						if(platform==0){
							Intent intent =new Intent(StrokeEditLivingWebActivity.this, EditMomentsUrlActivity.class);
							intent.putExtra("title", balls.getName());
							intent.putExtra("imgUrl", getWebViewImgUrl());
							intent.putExtra("url", pageUrl);
							intent.putExtra("flag", 0);
							startActivity(intent);
						}else if(platform==1){
							WXUtil.shareWebPageCommon(StrokeEditLivingWebActivity.this, api, 1, dersc,
									pageUrl,balls.getName());
						}else if(platform==2){
							WXUtil.shareWebPageCommon(StrokeEditLivingWebActivity.this, api, 0, dersc,
									pageUrl,balls.getName());
						
						}
						dialog.dismiss();
					}
				});
			   
		    	dialog.setNegativeButton("取消", null);
				dialog.show();

			}
		});
	}

	private static String escapeJsString(String value) {
		// String.valueOf turns null into the text "null" before escaping.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	@Override
	public int commonConectResult(String resultStr) {
		// This overload and loginResultArrive take no action and return 0.
		return 0;
	}
	@Override
	public int loginResultArrive(String lastOperationName, Object loginResponse) {
		return 0;
	}
}
