/*
 * Shows one match guess's results. It reads the ids from the launching intent, shows a progress
 * dialog and sends two requests: one for the guess detail and one for the user's role in the
 * group. Both replies come back through the two-argument commonConectResult, which tells them
 * apart by requestType. Type 1025 is the role reply, which may reveal the batch-guess title
 * button. Any other reply is parsed as the detail, which refreshViews draws as two columns of
 * options with vote totals plus a row of player avatars.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.vote.detail.VoteDetailBean;
import com.evlalin.golf.bean.vote.detail.VoteItemBean;
import com.evlalin.golf.bean.vote.detail.VoteListBean;
import com.evlalin.golf.bean.vote.detail.VotePlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 比赛竞猜结果界面
 * 
 * 
 */
public class VoteDetailActivity extends BaseActivity implements IConnection {

	// 比赛赛规
	TextView matchRuleTv;
	// 球场信息
	TextView courseTv;
	// 选手
	TextView player1Tv, player2Tv;
	/**
	 * Holds one avatar-and-name cell per player; refilled by refreshPlayerSpan.
	 */
	ViewGroup playerSpan;
	// 选项
	ViewGroup voteItemSpan1, voteItemSpan2;
	// 票数统计
	TextView voteSum1, voteSum2;
	/**
	 * Sent with the detail request and forwarded to the batch screen.
	 */
	long ballId;
	// 竞猜id
	int voteId;
	// 比赛id
	int matchId;
	//分组编号
	String groupNo;
	/**
	 * Read from the "status" extra; a value of 5 keeps the batch button from being shown even for
	 * an allowed role.
	 */
	int ballsStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_detail_layout);

		// Both requests are keyed by this user name.
		String userName = SysModel.getUserInfo().getUserName();

		Intent intent = getIntent();
		// Missing numeric extras fall back to 0, and groupNo is null when absent.
		ballId = intent.getLongExtra("ballId", 0l);
		voteId = intent.getIntExtra("voteId", 0);
		matchId = intent.getIntExtra("matchId", 0);
		groupNo = getIntent().getStringExtra("groupNo");
		ballsStatus = getIntent().getIntExtra("status", 0);

		// Closed by commonConectResult on the first reply that arrives, whichever request it
		// answers.
		ProgressManager.showProgress(this, "");
		NetRequestTools.getVoteDetail(this, this, ballId, matchId, voteId,
				userName);
		NetRequestTools.getPlayerRoleInGroup(this, this, SysModel.getUserInfo().getUserName(), groupNo);
				
		// refreshViews and the role handling use the views looked up here, so they must be found
		// before any reply is handled.
		initView();
	}

	private void initView() {
		this.initTitle(getString(R.string.title_votedetail));
		matchRuleTv = (TextView) findViewById(R.id.match_rule);
		courseTv = (TextView) findViewById(R.id.course);
		playerSpan = (ViewGroup) findViewById(R.id.playerSpan);

		player1Tv = (TextView) findViewById(R.id.player1);
		player2Tv = (TextView) findViewById(R.id.player2);

		voteItemSpan1 = (ViewGroup) findViewById(R.id.voteItemSpan1);
		voteItemSpan2 = (ViewGroup) findViewById(R.id.voteItemSpan2);

		voteSum1 = (TextView) findViewById(R.id.voteSum1);
		voteSum2 = (TextView) findViewById(R.id.voteSum2);

		// The title's right button becomes the batch-guess entry; the role reply decides whether
		// it is made visible, and an empty reply hides it.
		Button batch = (Button) findViewById(R.id.title_right_btn);
		batch.setText("批量竞猜");
		batch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TDevice.hasInternet()) {
					ToastManager.showToastInShortBottom(VoteDetailActivity.this,
							"当前无网络连接");
					return;
				}
				// 批量竞猜
				Intent intent = new Intent(VoteDetailActivity.this,
						VoteBatchActivity.class);
				// Forwards the same ids this screen received, but not the status.
				intent.putExtra("ballId", ballId);
				intent.putExtra("voteId", voteId);
				intent.putExtra("matchId", matchId);
				intent.putExtra("groupNo", groupNo);
				startActivity(intent);
			}
		});
	}

	/**
	 * Expects at least two entries in getVotes(): index 0 fills the first column and index 1 the
	 * second. With fewer, the exception is caught in commonConectResult and the screen is left as
	 * it was.
	 */
	private void refreshViews(VoteDetailBean vote) {
		matchRuleTv.setText(vote.getRule());
		courseTv.setText(vote.getCourse());

		player1Tv.setText(vote.getVotes().get(0).getNickName());
		player2Tv.setText(vote.getVotes().get(1).getNickName());

		refreshPlayerSpan(vote.getPlayers());

		refreshVoteItem(vote.getVotes().get(0).getVoteList(), voteItemSpan1,
				voteSum1);
		refreshVoteItem(vote.getVotes().get(1).getVoteList(), voteItemSpan2,
				voteSum2);
	}

	private void refreshVoteItem(ArrayList<VoteItemBean> items,
			ViewGroup contentViewGroup, TextView voteSumTv) {
		// Cleared first so a repeated refresh, such as after onResume, does not append duplicate
		// rows.
		contentViewGroup.removeAllViews();
		LinearLayout.LayoutParams landp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One params object with a 10dp top margin is shared by every option row.
		landp.topMargin = CommonTool.dip2px(this, 10);

		// The total is the sum of getVoteNo over all options. For example, options with 3 and 5
		// votes show "8", and an empty list shows "0".
		int sum = 0;
		for (VoteItemBean item : items) {
			sum += item.getVoteNo();
			TextView itemTv = new TextView(this);
			itemTv.setTextColor(getResources().getColor(R.color.hint_text));
			itemTv.setText(item.getContent() != null ? item.getContent() : "");
			contentViewGroup.addView(itemTv, landp);
		}
		voteSumTv.setText(sum + "");
	}

	private void refreshPlayerSpan(ArrayList<VotePlayerBean> players) {
		// An empty player list leaves whatever cells are already shown untouched.
		if (players.size() > 0) {
			playerSpan.removeAllViewsInLayout();
			LinearLayout.LayoutParams landp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Avatars are a fixed 50dp square; the name below them wraps its content.
			LinearLayout.LayoutParams landp2 = new LinearLayout.LayoutParams(CommonTool.dip2px(this,
					50), CommonTool.dip2px(this, 50));
			LinearLayout.LayoutParams landp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout playerView = null;
			AvatarView playerLogo = null;
			TextView playerName = null;

			for (VotePlayerBean p : players) {
				playerView = new LinearLayout(this);
				// The same params object is shared by every cell, so each gets a 10dp left margin.
				landp.setMargins(CommonTool.dip2px(this, 10), 0, 0, 0);
				playerView.setGravity(Gravity.CENTER_HORIZONTAL);
				playerView.setOrientation(LinearLayout.VERTICAL);

				playerLogo = new AvatarView(this);
				playerLogo.setAdjustViewBounds(true);
				playerLogo.setScaleType(ImageView.ScaleType.FIT_XY);
				playerLogo.setAvatarUrl(p.getLogo());
				playerView.addView(playerLogo, landp2);

				playerName = new TextView(this);
				playerName.setText((p.getNickName() == null ? "" : p
						.getNickName()));
				playerView.addView(playerName, landp3);

				playerSpan.addView(playerView, landp);
			}
		}

	}

	/**
	 * Returns 0 without reading the result; replies for this screen are handled by the
	 * two-argument overload.
	 */
	@Override
	public int commonConectResult(String result) {
		return 0;
	};

	@Override
	public void commonConectResult(String result, int requestType) {
		ProgressManager.closeProgress();
		// An empty string counts as a failed request; the batch button is hidden in that case.
		if (result.equals("")) {
			ToastManager.showToastInShortBottom(this, "网络连接异常，请检查网络连接。");
			findViewById(R.id.title_right_btn).setVisibility(View.GONE);
		} else {
			VoteDetailBean vote;
			try {
				
				// 组内角色查询结果
				if(requestType == 1025){
					JSONObject json = JSONObject.parseObject(result);
					if(json.getString("code").equals("100")){
						// The button shows only for code "100" and role 3 or 7. For example, role
						// 7 with status 2 makes it visible, while role 7 with status 5 returns
						// early and leaves it as it is.
						int role = json.getInteger("role");
						if(role == 3 || role == 7){
							if(ballsStatus == 5)
								return;
							findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);
						}
					}
				}else{// 竞猜详情
					// The detail is drawn only when its code is "100"; other codes leave the views
					// unchanged.
					vote = RemoteObjectParser.getVoteDetail(result);
					if (vote.getCode().equals("100")) {
						refreshViews(vote);
					}
				}
				
			} catch (Exception e) {
				// Parse or layout errors are only printed, so the previous contents stay on
				// screen.
				e.printStackTrace();
			}
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches only the detail, not the role, each time the screen returns to the foreground.
		NetRequestTools.getVoteDetail(this, this, ballId, matchId, voteId,
				SysModel.getUserInfo().getUserName());
	}
	
	@Override
	public int loginResultArrive(String result, Object easyResult) {
		return 0;

	}
}
