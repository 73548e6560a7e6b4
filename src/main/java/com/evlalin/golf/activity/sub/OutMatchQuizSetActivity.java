/*
 * Shows one ball game's start time, course and player avatars, then loads its list of off-course
 * quiz matches and draws each match as a numbered row with an optional delete button. Server
 * replies come back through commonConectResult, which branches on the request type: 127 rebuilds
 * the match list, 1025 stores the user's role and then requests vote info, 1035 updates the vote
 * initiator, and 145 reloads the list. The edit flag isEdit is worked out from the role and the
 * initiator, and addRuleItem reads it when it builds each row. onActivityResult reloads the list
 * after the vote screen (request 1001) or the PK mode chooser (request 1000) returns OK.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class OutMatchQuizSetActivity extends BaseActivity implements IConnection {
	/**
	 * The ball comes from the "bundle" extra under "ballInfo". Its status decides what the add
	 * button does, and its user list fills the avatar row and the share text.
	 */
	private LiveBallBean matchInfo;
	/**
	 * Set only from a successful type 1025 reply and 0 until then. Values 1, 2, 3 and 7 grant edit
	 * rights in checkAddRule.
	 */
	private int role;

	TextView start;
	TextView course;
	TextView noadd;//无规则文字
	LinearLayout norule;//无规则说明
	ShareDialog dialog;
	View wxshare;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outmatch_quiz_set_layout);
		// initViews must run first, because it reads matchInfo from the intent and binds the views
		// that statusClick and fullViews use.
		initViews();
		statusClick();
		fullViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requested on every resume so edit rights follow the current role. The type 1025 reply
		// then requests vote info, and that result refreshes the initiator and redraws the rows.
		NetRequestTools.getPlayerRoleInGroup(this, this,
				SysModel.getUserInfo().getUserName(), belongId);
	}

	/**
	 * For status 1 or 2 the button's labels say no quiz has been started, and the vote screen also
	 * opens at once for request 1001. For status 6 the button opens the PK mode chooser instead.
	 * Any other status leaves the button as it is.
	 */
	public void statusClick(){
		if (matchInfo.getStatus() == 2
				|| matchInfo.getStatus() == 1) {
			addRule.setText("发起竞猜");
			noadd.setText("当前球局还没有发起竞猜");
			addRule.setVisibility(View.VISIBLE);
			Intent intent = new Intent(this,SendVoteActivity.class);
			intent.putExtra("matchInfo",matchInfo);
			startActivityForResult(intent, 1001);
			addRule.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OutMatchQuizSetActivity.this,SendVoteActivity.class);
					intent.putExtra("matchInfo",matchInfo);
					startActivityForResult(intent, 1001);
				}
			});
		}else if(matchInfo.getStatus() == 6){
			addRule.setText("添加场外竞猜比赛");
			noadd.setText("当前球局还没有添加场外竞猜比赛");
			addRule.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					addRule();
				}
			});
		}
	}
	Activity activity;
	/**
	 * 1 shows the delete buttons. It is read while each row is built, so a change only shows after
	 * the rows are redrawn.
	 */
	int isEdit = 0;
	/**
	 * Rights are re-evaluated only at status 6: the current user must be the vote initiator or
	 * hold role 1, 2, 3 or 7. The share button shows only when at least one match is loaded.
	 */
	private void checkAddRule(){
		if (matchInfo.getStatus() == 6) {
			if(SysModel.getUserInfo().getUserName().equals(matchInfo.getVoteInitiator())
					|| role == 3 || role == 1 || role == 2 || role == 7){
				isEdit = 1;
				addRule.setVisibility(View.VISIBLE);
			}else {
				isEdit = 0;
				addRule.setVisibility(View.GONE);
			}
		}
		if(datas.size() > 0){
			wxshare.setVisibility(View.VISIBLE);
		}else{
			wxshare.setVisibility(View.GONE);
		}
	}
	TextView outMatchListTitle;
	LinearLayout players;
	/**
	 * Holds one map per match from the type 127 reply, with keys mode, players, rule, content and
	 * matchId. Its size also sets the next match index in addRule.
	 */
	ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
	private String voteId;
	TextView addRule;
	LinearLayout list;

	private void initViews() {
		initTitle("竞猜列表");
		activity = this;
		belongId = getIntent().getStringExtra("belongId");
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Expects the caller to put a "bundle" extra that holds the ball under "ballInfo".
		matchInfo = (LiveBallBean) bundle.getSerializable("ballInfo");
		ballId = matchInfo.getBallId();
		start = (TextView) findViewById(R.id.starttime);
		course = (TextView) findViewById(R.id.play_course);
		noadd = (TextView) findViewById(R.id.noadd);
		norule = (LinearLayout) findViewById(R.id.norule);
		wxshare = findViewById(R.id.wxShare);

		addRule = (TextView) findViewById(R.id.addRule);
		wxshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Share();
			}
		});
		course.setText(matchInfo.getCourse());
		outMatchListTitle = (TextView) findViewById(R.id.outMatchListTitle);
		players = (LinearLayout) findViewById(R.id.playerSpan);
		list = (LinearLayout) findViewById(R.id.set_list);
	}

	public void fullViews() {
		// Prefers the actual play time and falls back to the scheduled one when it is null.
		start.setText(matchInfo.getPlayTimeTrue() == null ? matchInfo.getPlayTime() : matchInfo.getPlayTimeTrue());

		ArrayList<GolfPlayerBean> list = matchInfo.getUserList();
		players.removeAllViews();
		// Avatars are 55dp squares, and names get the same width on a single ellipsized line, so
		// every column lines up.
		int itemWidth = CommonTool.dip2px(this, 55);
		LayoutParams params1 = new LayoutParams(
				itemWidth, itemWidth);
		for (GolfPlayerBean p : list) {
			LinearLayout llItem = new LinearLayout(this);
			llItem.setOrientation(LinearLayout.VERTICAL);
			llItem.setGravity(Gravity.CENTER);
			llItem.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams)llItem.getLayoutParams()).rightMargin = CommonTool.dip2px(this, 10);
			players.addView(llItem);

			AvatarView av = new AvatarView(this);
			av.setLayoutParams(params1);
			llItem.addView(av);

			TextView tvName = new TextView(this);
			LayoutParams layoutParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
			tvName.setLayoutParams(layoutParams);
			tvName.setText(p.getNickName());
			tvName.setGravity(Gravity.CENTER);
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tvName.setTextColor(Color.BLACK);
			tvName.setSingleLine(true);
			tvName.setEllipsize(TextUtils.TruncateAt.END);
			llItem.addView(tvName);

			String userName = p.getUserName();
			String logo = p.getLogo();
			Log.i("pk", "logo:" + logo);
			av.setAvatarUrl(logo);
		}

		NetRequestTools.getOutAddMatchList(this,this, SysModel.getUserInfo().getUserName(),
				ballId);
		}

	/**
	 * Builds one row from a match map and appends it to the set_list container. index is
	 * zero-based but shown one-based, so index 0 shows "1". Confirming the delete dialog sends
	 * removeMatch with this row's matchId.
	 */
	public void addRuleItem(int index,HashMap<String,Object> map) {
		Log.i("pk", ""+map);
		final String matchId = map.get("matchId").toString();
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(layoutParams);
		View item = getLayoutInflater().inflate(R.layout.match_set_item, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		item.setLayoutParams(lp);
		ll.addView(item);
		list.addView(ll);

		TextView deleteBtn = (TextView) item.findViewById(R.id.deleteBtn);
		if (isEdit != 1) {
			deleteBtn.setVisibility(View.GONE);
		}else{
			deleteBtn.setVisibility(View.VISIBLE);
		}
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(activity).setTitle("删除比赛")
						.setMessage("确定要删除该比赛?")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog1, int which) {
								NetRequestTools.removeMatch(activity, OutMatchQuizSetActivity.this, matchId, "old");
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog1, int which) {
							}
						}).setCancelable(false).show();
			}
		});

		TextView playMode = (TextView) item.findViewById(R.id.playmodel);
		TextView players = (TextView) item.findViewById(R.id.players);
		TextView rule = (TextView) item.findViewById(R.id.rule);
		TextView detail = (TextView) item.findViewById(R.id.detail);
		TextView index1 = (TextView) item.findViewById(R.id.mTvindex);
		index1.setText(""+(index+1));
		playMode.setText(""+map.get("mode"));
		players.setText(map.get("players").toString());
		rule.setText(map.get("rule").toString());
		detail.setText(map.get("content").toString());
		// commonConectResult turns null values into empty strings, so a match with no content
		// arrives as "" and its extra section is hidden here.
		if (map.get("content") == null || map.get("content").toString().length() == 0) {
			item.findViewById(R.id.other).setVisibility(View.GONE);
		}else{
			item.findViewById(R.id.other).setVisibility(View.VISIBLE);
		}
		// Keeps the match map on the row view.
		ll.setTag(map);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens change nothing.
		if(resultCode != RESULT_OK){
			return;
		}
		switch (requestCode) {
			// A vote was created: reload the matches and vote info, then set status 6 locally so
			// statusClick switches the button to adding matches.
			case 1001:
				NetRequestTools.getOutAddMatchList(this,this, SysModel.getUserInfo().getUserName(),
						ballId);
				NetRequestTools.getVoteInfo(this,this,matchInfo.getBallId());
				matchInfo.setStatus(6);
				statusClick();
				break;
			// A match was added through PKModelActivity, so only the list needs reloading.
			case 1000:
				NetRequestTools.getOutAddMatchList(this, this, SysModel.getUserInfo().getUserName(),
						ballId);
				break;
			default:
				break;
		}
	}

	long ballId;
	String belongId;

	@Override
	public int commonConectResult(String connectResult) {
		return 0;
	}

	@Override
	public void commonConectResult(String connectResult, int type) {
		// Rewrites JSON nulls as empty strings so the getString and toString calls below get text;
		// for example "content":null becomes "content":"".
		connectResult = connectResult.replace(":null", ":\"\"");
		ProgressManager.closeProgress();
		if (connectResult == null || connectResult.length() == 0) {
			return;
		}
		try {
			JSONObject root = (JSONObject) JSONObject.parse(connectResult);

			// Any code other than "100" stops handling here. Code "4" counts as an empty list: the
			// hint shows, the list hides and datas is cleared. Any other code shows the prompt for
			// that code and reveals the list.
			if (!root.get("code").toString().equalsIgnoreCase("100")) {
				if(root.get("code").toString().equalsIgnoreCase("4")){
					norule.setVisibility(View.VISIBLE);
					findViewById(R.id.scrollView1).setVisibility(View.GONE);
					datas.clear();
				}else{
					findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
					norule.setVisibility(View.GONE);
					ToastManager.showToastInLong(this, PromptUtil
							.promptCode(Integer.parseInt(root.get("code")
									.toString())));
				}
				return;
			}
			// Rows are drawn with the isEdit value current at this point. checkAddRule then
			// updates it for later redraws, such as the one in the type 1035 branch.
			if (type == 127) {
				voteId = root.getString("voteId");
				JSONArray jsonArray = root.getJSONArray("info");
				datas.clear();
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject json1 = jsonArray.getJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("mode", json1.getString("mode"));
					map.put("players", json1.getString("players"));
					map.put("rule", json1.getString("rule"));
					map.put("content", json1.getString("content"));
					map.put("matchId", json1.getString("matchId"));
					datas.add(map);
				}

				if (datas.size() == 0) {
					norule.setVisibility(View.VISIBLE);
					findViewById(R.id.scrollView1).setVisibility(View.GONE);
				}else{
					norule.setVisibility(View.GONE);
					findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
				}
				list.removeAllViews();
				for (int j = 0; j < datas.size(); j++) {
					addRuleItem(j,datas.get(j));

				}
				checkAddRule();
			} else if (type == 1025){//这里是查询玩家的权限
				String code = root.getString("code");
				if (code.equals("100")) {
					role = root.getInteger("role");
					NetRequestTools.getVoteInfo(this, this, matchInfo.getBallId());
				}
			}else if(type == 1035){
				String newInitiator = root.getString("initiator");
				matchInfo.setVoteInitiator(newInitiator);
				checkAddRule();
				list.removeAllViews();
				for (int j = 0; j < datas.size(); j++) {
					addRuleItem(j,datas.get(j));
				}
			}else if (type == 145) {
				NetRequestTools.getOutAddMatchList(this,this, SysModel.getUserInfo().getUserName(),
						ballId);
			}

		} catch (Exception e) {
		}
	}
	/**
	 * Joins player nicknames with commas and drops the trailing comma, so players A and B give
	 * "A,B". The shared link is the guessIndex resource plus ballId and the current user name.
	 */
	public void Share() {
		ArrayList<GolfPlayerBean> list = matchInfo.getUserList();
		String teamName = "";
		for (GolfPlayerBean gg : list) {
			teamName = teamName + gg.getNickName() + ",";
		}
		if (teamName.endsWith(",")) {
			teamName = teamName.substring(0, teamName.length() - 1);
		}
		if (!teamName.equals("")) {
			teamName.substring(0, teamName.length() - 1);
		}
		String text = "时间:" + matchInfo.getPlayTimeTrue() + "\n球场:" + matchInfo.getCourse() + "\n人员:" + teamName;
		String url = getResources().getString(R.string.guessIndex) + "?ballId=" + ballId + "&shareUserName=" + SysModel.getUserInfo().getUserName();
		WXUtil.shareWebPageCommon(this, WXUtil.regToWx(this), 0, text, url, "快参加好友球局PK竞猜 ");
	}

	/**
	 * Opens the PK mode chooser for request 1000. matchIdx is the next position, so 2 loaded
	 * matches give 3, and matchType "1" selects the off-course tab set there.
	 */
	public void addRule() {
		Intent intent = new Intent(OutMatchQuizSetActivity.this,
				PKModelActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("gameInfo", matchInfo);
		intent.putExtra("bundle", bundle);
		intent.putExtra("ballId", ballId);
		intent.putExtra("belongId", belongId);
		intent.putExtra("key", 1000);
		intent.putExtra("matchIdx", datas.size() + 1);
		intent.putExtra("matchType", "1");
		startActivityForResult(intent, 1000);
    }

	@Override
	public int loginResultArrive(String where, Object resultData) {
		return 0;
	}
}
