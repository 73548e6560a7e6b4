/*
 * Records one player's technical statistics for one hole of a round: a fairway direction and four
 * counters (putts, penalties and the two others marked in initViews). onCreate reads the player,
 * hole, ballId and a default putt count from the intent, builds the counters, then requests the
 * stored score, whose reply overwrites the counters and fairway. The fairway is kept as an int and
 * shown by selecting one of three images through setfairway. Saving builds a TechnicalScore from
 * the screen, stores it through SyncBallData, sends it to the server and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.HoleRecordBean;
import com.evlalin.golf.bean.openball.TechnicalScore;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

public class RecordTechScoreActivity extends BaseActivity {
	/**
	 * player and hole must be in the launching intent, since onCreate dereferences both for the
	 * title and the score request.
	 */
	private GolfPlayerBean player;
	private HoleRecordBean hole;
	private long ballId;

	ImageView mIvLeft, mIvCenter, mIvRight;
	TextView putterDecreaseBtn, mTvputter, putterIncreaseBtn;
	TextView pennaltyDecreaseBtn, mTvpennalty, pennaltyIncreaseBtn;
	TextView skjgDecreaseBtn, mTvskjg, skjgIncreaseBtn;
	TextView qcjgDecreaseBtn, mTvqcjg, qcjgIncreaseBtn;
	/**
	 * 0 means centre, 1 left and 2 right, as set in onClick; no image is selected until the score
	 * reply arrives or the user taps one.
	 */
	private int fairway = 0;
	/**
	 * Defaults to 2 when the intent has no putter extra, and is shown only until the stored score
	 * replaces it.
	 */
	private int putter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jf_frgmt_grjssj_childfrgmt);
		getIntentParams();
		initViews();
		// The title uses player and hole, so it must come after getIntentParams.
		initTitle(player.getNickName() + " : " + hole.getName());
		NetRequestTools.personalScore(this, this, player.getUserName(), ballId,
				hole.getIndex());
	}

	protected void getIntentParams() {
		player = (GolfPlayerBean) getIntent().getSerializableExtra("player");
		hole = (HoleRecordBean) getIntent().getSerializableExtra("hole");
		ballId = getIntent().getLongExtra("ballId", 0);
		putter = getIntent().getIntExtra("putter", 2);
	}

	protected void initViews() {
		mIvLeft = (ImageView) findViewById(R.id.mIvLeft);
		mIvCenter = (ImageView) findViewById(R.id.mIvCenter);
		mIvRight = (ImageView) findViewById(R.id.mIvRight);
		mIvLeft.setOnClickListener(this);
		mIvCenter.setOnClickListener(this);
		mIvRight.setOnClickListener(this);
		// 推杆
		putterDecreaseBtn = (TextView) findViewById(R.id.putterDecreaseBtn);
		putterIncreaseBtn = (TextView) findViewById(R.id.putterIncreaseBtn);
		mTvputter = (TextView) findViewById(R.id.mTvputter);
		mTvputter.setText(putter+"");
		// Passing null for doubleTv means this counter has no second view showing twice its value.
		new TechScoreGroup(putterDecreaseBtn, putterIncreaseBtn, mTvputter,
				null);

		// 罚杆
		pennaltyDecreaseBtn = (TextView) findViewById(R.id.pennaltyDecreaseBtn);
		pennaltyIncreaseBtn = (TextView) findViewById(R.id.pennaltyIncreaseBtn);
		mTvpennalty = (TextView) findViewById(R.id.mTvpennalty);
		new TechScoreGroup(pennaltyDecreaseBtn, pennaltyIncreaseBtn,
				mTvpennalty, null);

		// 沙坑救球
		skjgDecreaseBtn = (TextView) findViewById(R.id.skjgDecreaseBtn);
		skjgIncreaseBtn = (TextView) findViewById(R.id.skjgIncreaseBtn);
		mTvskjg = (TextView) findViewById(R.id.mTvskjg);
		new TechScoreGroup(skjgDecreaseBtn, skjgIncreaseBtn, mTvskjg, null);

		// 切杆
		qcjgDecreaseBtn = (TextView) findViewById(R.id.qcjgDecreaseBtn);
		qcjgIncreaseBtn = (TextView) findViewById(R.id.qcjgIncreaseBtn);
		mTvqcjg = (TextView) findViewById(R.id.mTvqcjg);
		new TechScoreGroup(qcjgDecreaseBtn, qcjgIncreaseBtn, mTvqcjg,
				null);

		findViewById(R.id.saveScore).setOnClickListener(this);
		findViewById(R.id.scorebtn).setOnClickListener(this);
	}

	public void setfairway() {
		if (fairway == 0) {
			mIvLeft.setSelected(false);
			mIvRight.setSelected(false);
			mIvCenter.setSelected(true);
		} else if (fairway == 1) {
			mIvLeft.setSelected(true);
			mIvRight.setSelected(false);
			mIvCenter.setSelected(false);
		} else if (fairway == 2) {
			mIvLeft.setSelected(false);
			mIvRight.setSelected(true);
			mIvCenter.setSelected(false);
		}
	}

	/**
	 * Ties a minus and a plus button to a count view; the count lives only as the view's text and
	 * is parsed on every tap, for example 3 becomes 4 on plus and doubleTv, when given, then shows
	 * 8.
	 */
	class TechScoreGroup {
		TextView decrease;
		TextView increase;
		TextView tv;
		TextView doubleTv;

		public TechScoreGroup(TextView decrease, TextView increase,
				TextView tv, TextView doubleTv) {
			this.decrease = decrease;
			this.increase = increase;
			this.tv = tv;
			this.doubleTv = doubleTv;
			setOnClick();
		}

		public void setOnClick() {
			increase.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer score = Integer.parseInt(tv.getText().toString());
					score++;
					tv.setText(score + "");
					if (doubleTv != null) {
						doubleTv.setText(2 * score + "");
					}
				}
			});
			decrease.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer score = Integer.parseInt(tv.getText().toString());
					// Minus stops at zero, so no counter goes negative.
					if (score == 0) {
						return;
					}
					score--;
					tv.setText(score + "");
					if (doubleTv != null) {
						doubleTv.setText(2 * score + "");
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveScore:
			// The screen closes right after the save is started, without waiting for the server
			// reply.
			saveTechnicalScore();
			finish();
			break;
		case R.id.scorebtn:
			Intent intent = new Intent(RecordTechScoreActivity.this,
					JFjssjscoreActivity.class);
			intent.putExtra("ballId", ballId);
			intent.putExtra("userName", player.getUserName());
			startActivity(intent);
			break;
		case R.id.mIvLeft: // 左侧偏出
			fairway = 1;
			setfairway();
			break;
		case R.id.mIvCenter: // 中间
			fairway = 0;
			setfairway();
			break;
		case R.id.mIvRight: // 右侧偏出
			fairway = 2;
			setfairway();
			break;
		default:
			break;
		}
	}

	@Override
	public void commonConectResult(String str, int netTag) {
		ProgressManager.closeProgress();
		// An empty reply leaves the counters as they are.
		if (str.equals("")) {
			return;
		}
		if (netTag == 1077) {
			JSONObject json = JSONObject.parseObject(str);
			String code = json.getString("code");
			if (code.equals("100")) {
				JSONArray arr = json.getJSONArray("players");
				// When the players array is empty, the counters keep their current values, but
				// setfairway still runs, so the centre image is selected by the default of 0.
				if (arr.size() > 0) {
					JSONObject object = arr.getJSONObject(0);
					mTvputter.setText(object.getString("putter"));
					mTvpennalty.setText(object.getString("penalties"));
					mTvskjg.setText(object.getString("sandShots"));
					mTvqcjg.setText(object.getString("cutShots"));
					// getIntValue yields 0 when the field is missing, which selects the centre.
					fairway = object.getIntValue("fairway");
				}
				setfairway();
			}
		}
	}

	public void saveTechnicalScore() {
		TechnicalScore score = new TechnicalScore();
		// The hole index is carried as a string and must parse as an int here.
		score.setHole(Integer.parseInt(hole.getIndex()));
		score.setBallId(ballId);
		score.setPlayerName(player.getUserName());
		// These fields are always sent as zero; only the fairway and the four counters come from
		// the screen.
		score.setOb(0);
		score.setWater(0);
		score.setBunker(0);
		score.setBunkerStroke(0);
		score.setWaterStroke(0);
		score.setObStroke(0);
		score.setCutStroke(0);
		score.setOtherStroke(0);

		score.setFairway(fairway);
		score.setPutter(Integer.parseInt(mTvputter.getText().toString()));
		score.setPenalties(Integer.parseInt(mTvpennalty.getText().toString()));
		score.setSandShots(Integer.parseInt(mTvskjg.getText().toString()));
		score.setCutShots(Integer.parseInt(mTvqcjg.getText().toString()));
		// The score is written through SyncBallData before the network request, and the reply to
		// that request is not handled in commonConectResult, which acts only on tag 1077.
		new SyncBallData(this).saveTechnicalScore(score, null);
		NetRequestTools.saveTechnicalScore(this, this, score);
	}

}
