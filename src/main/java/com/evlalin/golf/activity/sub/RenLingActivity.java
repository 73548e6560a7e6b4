/*
 * Shows one ball game passed in as a serialized clubBallsBean and lets the user claim or release
 * it, open it or cancel it, while listing its players and assists from server data. onCreate binds
 * the views and picks the first button set from the intent bean, and onResume asks the server for
 * the game's info. Every request answers through commonConectResult, which branches on the integer
 * flag. The info reply stores matchInfo and both player lists and then rebuilds the two avatar
 * rows, so updateView and updateChilds depend on that reply having arrived. A broadcast on the
 * match-detail action hides the open button when it carries finish.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.clubBallsBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class RenLingActivity extends BaseActivity {
	private TextView startTime, course;
	private clubBallsBean ballBean;
	private LinearLayout playerSpan, childSpan;
	/**
	 * Players of the game, filled only by the info reply; updateView iterates it, so it must be
	 * set before that call.
	 */
	ArrayList<GolfPlayerBean> aryPlayers;
	private Button renling, canclerenling, openBall, cancleBall;
	private IntentFilter filter;
	private String flag;
	private ArrayList<GolfPlayerBean> assists;
	/**
	 * Last parsed info reply; the open button hands it to NewOpenBallActivity, so before the first
	 * info reply it is null.
	 */
	private LiveBallBean matchInfo;

	/**
	 * Registered in initViews and unregistered in onDestroy; only a finish extra equal to the
	 * string finish hides the open button, and a missing or different extra is ignored.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String f = intent.getStringExtra("finish");
			if ("finish".equals(f)) {
				openBall.setVisibility(View.GONE);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ren_ling);
		initViews();
		fullViews();

	}

	public void fullViews() {
		// The intent must carry the bean under the key bean; without it neither the title nor any
		// button visibility is changed here.
		ballBean = (clubBallsBean) getIntent().getSerializableExtra("bean");
		flag = getIntent().getStringExtra("flag");
		if (ballBean != null) {
			initTitle(ballBean.getBallName());
		}
		if (ballBean != null) {
			// A claimed game shows the release button, plus the open button only in state "2" or
			// "6"; an unclaimed one shows the claim button. For example, isClaim "yes" with state
			// "3" shows the release button alone.
			if (ballBean.getIsClaim().equals("yes")) {
				canclerenling.setVisibility(View.VISIBLE);
				if (ballBean.getState().equals("2") || ballBean.getState().equals("6")) {
					openBall.setVisibility(View.VISIBLE);
				}
			} else {
				renling.setVisibility(View.VISIBLE);

			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every return to the screen, so the lists and the cancel button refresh when
		// the opened activity comes back; it relies on ballBean having been set in fullViews.
		NetRequestTools.queryBallInfo(this, this, ballBean.getBallId());
	}

	public void initViews() {
		startTime = (TextView) findViewById(R.id.startTime);
		course = (TextView) findViewById(R.id.course);
		playerSpan = (LinearLayout) findViewById(R.id.playerSpan);
		childSpan = (LinearLayout) findViewById(R.id.childSpan);
		renling = (Button) findViewById(R.id.renling);
		canclerenling = (Button) findViewById(R.id.canclerenling);
		openBall = (Button) findViewById(R.id.openball);
		cancleBall = (Button) findViewById(R.id.cancleBall);
		// Registered once per create, paired with unregisterReceiver in onDestroy.
		filter = new IntentFilter("com.evlalin.sub.activity.matchDetail");
		registerReceiver(mReceiver, filter);
		// All four buttons go to this activity's onClick.
		renling.setOnClickListener(this);
		canclerenling.setOnClickListener(this);
		openBall.setOnClickListener(this);
		cancleBall.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.renling:
			// 认领
			NetRequestTools.claimBall(this, this, ballBean.getBallId());
			break;
		case R.id.canclerenling:
			// 取消认领
			NetRequestTools.cancelClaimBall(this, this, ballBean.getBallId());
			break;
		case R.id.openball:
			// 开球
			Intent intent = new Intent(RenLingActivity.this, NewOpenBallActivity.class);
			Bundle bundle = new Bundle();
			// The info is wrapped in a Bundle under ballInfo, and that bundle goes into the intent
			// under bundle, so the receiver must unwrap both levels.
			bundle.putSerializable("ballInfo", matchInfo);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		case R.id.cancleBall:
			cancleBall();
			break;
		default:
			break;
		}

	}

	public void cancleBall() {// 取消球局
		// The dialog can't be dismissed by back or outside taps; only the positive button sends
		// the request, and the negative one just closes it. The ball id is parsed to long, which
		// throws NumberFormatException if it isn't numeric.
		new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("确定要取消该球局吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NetRequestTools.cancelBall(RenLingActivity.this, RenLingActivity.this,
								Long.parseLong(ballBean.getBallId()));
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setCancelable(false).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * Rebuilds the player row from aryPlayers, emptying it first so repeated info replies don't
	 * stack duplicate entries; each player gets a vertical span holding a 50dp avatar above a name
	 * label.
	 */
	public void updateView() {
		startTime
				.setText(ballBean.getShowTime() == null ? ballBean.getShowTime() : ballBean.getShowTime());

		course.setText(ballBean.getBallName());
		playerSpan.removeAllViews();
		int dip = CommonTool.dip2px(this, 50);
		// One LayoutParams instance is shared by every avatar in the loop.
		final LinearLayout.LayoutParams lpAvatar = new LinearLayout.LayoutParams(dip, dip);
		for (GolfPlayerBean info : aryPlayers) {
			LinearLayout span = new LinearLayout(this);
			span.setOrientation(LinearLayout.VERTICAL);
			span.setGravity(Gravity.CENTER);
			span.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams) span.getLayoutParams()).rightMargin = CommonTool.dip2px(this, 10);
			playerSpan.addView(span);
			AvatarView avatar = new AvatarView(this);
			avatar.setLayoutParams(lpAvatar);
			span.addView(avatar);
			TextView name = new TextView(this);
			name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// A nick name with | is split into lines, so A|B shows as two lines; otherwise it
			// stays on one line and is cut with an ellipsis at 54dp.
			if (info.getNickName().contains("|")) {
				name.setText(info.getNickName().replace("|", "\n"));
				name.setSingleLine(false);
			} else {
				name.setText(info.getNickName());
				name.setSingleLine(true);
			}
			name.setGravity(Gravity.CENTER);
			name.setMaxWidth(CommonTool.dip2px(this, 54));
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			name.setTextColor(0xFF000000);
			name.setEllipsize(TextUtils.TruncateAt.END);
			span.addView(name);
			String userName = info.getUserName();
			String logo = info.getLogo();
			int isGuest = info.getIsTourist();
			Log.i("pk","logo:" + logo);
			// Only a tourist flag of 0 loads the logo url with group 0; any other value uses group
			// 3 and no url.
			if(isGuest == 0) {
				avatar.setGroup(0);
				avatar.setAvatarUrl(logo);
			}else {
				avatar.setGroup(3);
			}
		}
	}

	/**
	 * Builds the assist row in the same layout as updateView and also toggles the novalues
	 * placeholder, shown for an empty list and hidden otherwise. The list's size is read first, so
	 * it must not be null.
	 */
	public void updateChilds(List<GolfPlayerBean> beans) {
		childSpan.removeAllViews();
		if (beans.size() == 0) {
			findViewById(R.id.novalues).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.novalues).setVisibility(View.GONE);
		}
		int dip = CommonTool.dip2px(this, 50);
		final LinearLayout.LayoutParams lpAvatar = new LinearLayout.LayoutParams(dip, dip);
		for (GolfPlayerBean info : beans) {
			LinearLayout span = new LinearLayout(this);
			span.setOrientation(LinearLayout.VERTICAL);
			span.setGravity(Gravity.CENTER);
			span.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams) span.getLayoutParams()).rightMargin = CommonTool.dip2px(this, 10);
			childSpan.addView(span);
			AvatarView avatar = new AvatarView(this);
			avatar.setLayoutParams(lpAvatar);
			span.addView(avatar);
			TextView name = new TextView(this);
			name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			if (info.getNickName().contains("|")) {
				name.setText(info.getNickName().replace("|", "\n"));
				name.setSingleLine(false);
			} else {
				name.setText(info.getNickName());
				name.setSingleLine(true);
			}
			name.setGravity(Gravity.CENTER);
			name.setMaxWidth(CommonTool.dip2px(this, 54));
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			name.setTextColor(0xFF000000);
			name.setEllipsize(TextUtils.TruncateAt.END);
			span.addView(name);
			String logo = info.getLogo();
			int isGuest = info.getIsTourist();
			Log.i("pk","logo:" + logo);
			if(isGuest == 0) {
				avatar.setGroup(0);
				avatar.setAvatarUrl(logo);
			}else {
				avatar.setGroup(3);
			}
		}
	}

	@Override
	public void commonConectResult(String strJson, int flag) {
		super.commonConectResult(strJson, flag);
		ProgressManager.closeProgress();
		if (strJson == null || strJson.length() == 0) {
			ToastManager.showToastInShortBottom(this, "网络请求异常");
			return;
		}
		JSONObject jsonResult = JSONObject.parseObject(strJson);
		if (flag == 1291) {// 认领
			if (jsonResult.get("code").equals("100")) {
				ToastManager.showToastInShort(this, "球局认领成功");
				// After a successful claim the info is requested again, and the buttons switch at
				// once under the same state rule as fullViews.
				NetRequestTools.queryBallInfo(this, this, ballBean.getBallId());
				renling.setVisibility(View.GONE);
				canclerenling.setVisibility(View.VISIBLE);
				if (ballBean.getState().equals("2") || ballBean.getState().equals("6")) {
					openBall.setVisibility(View.VISIBLE);
				}
			}
		} else if (flag == 1292) { // 取消认领
			if (jsonResult.get("code").equals("100")) {
				ToastManager.showToastInShort(this, "球局取消认领成功");
				// Releasing hides both the release and open buttons and brings back the claim
				// button.
				NetRequestTools.queryBallInfo(this, this, ballBean.getBallId());
				renling.setVisibility(View.VISIBLE);
				canclerenling.setVisibility(View.GONE);
				openBall.setVisibility(View.GONE);
			}
		} else if (flag == 117) { // 球局信息
			if (jsonResult.get("code").equals("100")) {
				// The whole reply is mapped onto LiveBallBean, so its fields must match the
				// top-level JSON shape.
				matchInfo = JSONObject.parseObject(strJson, LiveBallBean.class);
				String initiator = matchInfo.getInitiator();
				// Status 7 closes the screen. Otherwise the cancel button appears only for the
				// initiator while the status isn't 5, and this branch never hides it again. finish
				// does not return, so the lists below are still filled.
				if(matchInfo.getStatus() == 7){
					finish();
				}else if (initiator.equals(SysModel.getUserInfo().getUserName()) && matchInfo.getStatus() != 5) {
					cancleBall.setVisibility(View.VISIBLE);
				}
				assists = matchInfo.getAssists();
				aryPlayers = matchInfo.getUserList();
				updateView();
				updateChilds(assists);
			}
		} else if (flag == 1088) { // 取消球局
			if (jsonResult.get("code").equals("100")) {
				ToastManager.showToastInShort(this, "球局取消成功");
				// A cancelled game closes this screen.
				finish();
			}
		}
	}
}
