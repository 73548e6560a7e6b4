/*
 * Collects the settings for an average-score simulation: a number of recent months, chosen on a
 * 1–12 wheel, and a tolerance typed into a NumKeyboard. The players, matches, tees and course are
 * read from the launching intent. submit checks both inputs and forwards them, along with all
 * received data, to MatchSimulationResultActivity2.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.view.NumKeyboard;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchSimulationAvgScoreActivity extends BaseActivity {

	private TextView mTvTimes;
	private NumKeyboard mTvWucha;

	public ArrayList<HashMap<String, String>> aryPlayers = new ArrayList<HashMap<String, String>>();
	public ArrayList<String> matchs = new ArrayList<String>();
	public HashMap<String, String> teeMap = new HashMap<String, String>();
	private int courseId;
	/**
	 * Starts at 1, so submit passes the months check even if the wheel is never opened.
	 */
	private int times = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_simulation_avgscore);
		getIntentParams();
		initViews();
		fullViews();
	}

	public void getIntentParams() {
		aryPlayers = (ArrayList<HashMap<String, String>>) getIntent()
				.getSerializableExtra("aryPlayers");
		matchs = (ArrayList<String>) getIntent().getSerializableExtra("matchs");
		teeMap = (HashMap<String, String>) getIntent().getSerializableExtra(
				"teeMap");
		courseId = getIntent().getIntExtra("courseId", 0);
	}

	public void showtimes(View view) {
		// months to average over: 1 to 12
		ArrayList<Object> timesList_ = new ArrayList<Object>();
		// Wheel entries are boxed Integers 1 to 12, so the cast in the callback holds.
		for (int i = 1; i <= 12; i++) {
			timesList_.add(i);
		}
		ObjectSelectView view_ = new ObjectSelectView();
		view_.addWheelDatas(this, "选择最近几个月的平均成绩", timesList_, null, true, -1);
		view_.showIn((RelativeLayout) findViewById(R.id.body),
				ObjectSelectView.Buttons.NONE);
		view_.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
			@Override
			public void onButtonClicked(int buttonIdx,
					ArrayList<ArrayList<Object>> targetList) {
				// Button index 0 applies the selection, taking the chosen value from the first
				// (only) wheel column.
				if (buttonIdx == 0) {
					times = (Integer) targetList.get(0).get(0);
					mTvTimes.setText("" + times);
				}
			}
		});
	}

	public void submit(View view) {
		// Returns early with a toast on either missing input, so no result screen opens.
		if (times < 1) {
			ToastManager.showToastInShortBottom(this, "请选择最近几个月");
			return;
		}
		// The field starts as "0", so this only trips if the user clears it.
		if (TextUtils.isEmpty(mTvWucha.getText())) {
			ToastManager.showToastInShortBottom(this, "请输入差多少算平洞");
			return;
		}
		Intent intent = new Intent(this,
				MatchSimulationResultActivity2.class);
		intent.putExtra("aryPlayers", aryPlayers);
		intent.putExtra("matchs", matchs);
		intent.putExtra("teeMap", teeMap);
		intent.putExtra("courseId", courseId);
		intent.putExtra("times", times);
		// The tolerance is forwarded as raw text under "error"; no numeric parsing happens here.
		intent.putExtra("error", mTvWucha.getText().toString());
		startActivity(intent);
	}

	public void initViews() {
		initTitle("平均成绩模拟");
		mTvTimes = (TextView) findViewById(R.id.times);
		mTvTimes.setText("" + times);
		mTvWucha = (NumKeyboard) findViewById(R.id.wucha);
		// Prefilled so that a zero tolerance works without typing anything.
		mTvWucha.setText("0");
		mTvTimes.setFocusable(true);
		mTvTimes.setFocusableInTouchMode(true);
		mTvTimes.requestFocus();
	}

	public void fullViews() {
	}

}
