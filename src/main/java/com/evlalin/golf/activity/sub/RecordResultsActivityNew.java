/*
 * Enters the scores on one hole for each player of a live ball. Intent extras give the record
 * type, the ball with its user list, the current hole and the starting player. Wheels list total
 * strokes from 1 to 18, each tagged with its par description, plus putts, fairway side and counts
 * from 0 to 9. recordType decides which wheels are visible. Up to four players appear as checkable
 * tabs, and selectIndex tracks the active one. Each press of "sure" marks the active player done
 * and moves to the next player, wrapping to the first. When every player is done, the screen
 * finishes with RESULT_OK.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ScrollView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordResultsActivityNew extends BaseActivity {

	private HoleBean currentHole;
	private GolfPlayerBean player;
	private LiveBallBean ball;
	private List<GolfPlayerBean> userList;
	/**
	 * Defaults to 1, which shows only the total stroke wheel.
	 */
	private int recordType;
	private ScrollView multiScroll;
	private CheckedTextView player1;
	private CheckedTextView player2;
	private CheckedTextView player3;
	private CheckedTextView player4;
	private List<String> list = new ArrayList<String>();
	private List<CheckedTextView> playersView = new ArrayList<CheckedTextView>();
	private List<String> totalList = new ArrayList<String>();
	private List<String> fairwayList = new ArrayList<String>();
	private List<String> putterList = new ArrayList<String>();
	private List<String> obList = new ArrayList<String>();

	private WheelView totalStroke;
	private WheelView putter;
	private WheelView fairway;
	private WheelView ob;
	private WheelView obStroke;
	private WheelView water;
	private WheelView waterStroke;
	private WheelView bunker;
	private WheelView bunkerStroke;
	private WheelView cutStroke;
	private WheelView otherStroke;

	/**
	 * Stays -1 until setData finds the player from the intent in userList.
	 */
	private int selectIndex = -1;
	private Map<String, String> resultMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_results_new);
		// getParmars must run first, because initViews reads currentHole and setData reads
		// userList and player.
		getParmars();
		initViews();
		initData();
		setData();
	}

	public void getParmars() {
		recordType = getIntent().getIntExtra("recordType", 1);
		ball = (LiveBallBean) getIntent().getSerializableExtra("ball");
		currentHole = (HoleBean) getIntent().getSerializableExtra("currentHole");
		player = (GolfPlayerBean) getIntent().getSerializableExtra("player");
		userList = ball.getUserList();
	}

	public void initViews() {
		initTitle("当前洞 par" + currentHole.getPar());
		multiScroll = (ScrollView) findViewById(R.id.multiScroll);
		player1 = (CheckedTextView) findViewById(R.id.player1);
		player2 = (CheckedTextView) findViewById(R.id.player2);
		player3 = (CheckedTextView) findViewById(R.id.player3);
		player4 = (CheckedTextView) findViewById(R.id.player4);
		playersView.add(player1);
		playersView.add(player2);
		playersView.add(player3);
		playersView.add(player4);

		findViewById(R.id.sure).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
		totalStroke = (WheelView) findViewById(R.id.totalStroke);
		putter = (WheelView) findViewById(R.id.putter);
		fairway = (WheelView) findViewById(R.id.fairway);
		ob = (WheelView) findViewById(R.id.ob);
		obStroke = (WheelView) findViewById(R.id.obStroke);
		water = (WheelView) findViewById(R.id.water);
		waterStroke = (WheelView) findViewById(R.id.waterStroke);
		bunker = (WheelView) findViewById(R.id.bunker);
		bunkerStroke = (WheelView) findViewById(R.id.bunkerStroke);
		cutStroke = (WheelView) findViewById(R.id.cutStroke);
		otherStroke = (WheelView) findViewById(R.id.otherStroke);
		totalStroke.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {

			@Override
			public void onWheelItemSelected(WheelView view, int position) {
			}

			@Override
			public void onWheelItemChanged(WheelView view, int position) {
			}

		});

		// Type 2 adds the putt wheel. Type 3 or more also shows the fairway, OB, water, bunker,
		// cut and other wheels.
		if (recordType > 1) {
			findViewById(R.id.putterTitle).setVisibility(View.VISIBLE);
			putter.setVisibility(View.VISIBLE);
		}

		if (recordType > 2) {
			findViewById(R.id.fairwayTitle).setVisibility(View.VISIBLE);
			fairway.setVisibility(View.VISIBLE);
			findViewById(R.id.obTitle).setVisibility(View.VISIBLE);
			ob.setVisibility(View.VISIBLE);
			findViewById(R.id.obStrokeTitle).setVisibility(View.VISIBLE);
			obStroke.setVisibility(View.VISIBLE);
			findViewById(R.id.waterTitle).setVisibility(View.VISIBLE);
			water.setVisibility(View.VISIBLE);
			findViewById(R.id.waterStrokeTitle).setVisibility(View.VISIBLE);
			waterStroke.setVisibility(View.VISIBLE);
			findViewById(R.id.bunkerTitle).setVisibility(View.VISIBLE);
			bunker.setVisibility(View.VISIBLE);
			findViewById(R.id.bunkerStrokeTitle).setVisibility(View.VISIBLE);
			bunkerStroke.setVisibility(View.VISIBLE);
			findViewById(R.id.cutStrokeTitle).setVisibility(View.VISIBLE);
			cutStroke.setVisibility(View.VISIBLE);
			otherStroke.setVisibility(View.VISIBLE);
			findViewById(R.id.otherStrokeTitle).setVisibility(View.VISIBLE);
		}
	}

	public void initData() {
		// parInt stays 0 if the par is not between 1 and 18.
		int parInt = 0;
		for (int i = 1; i <= 18; i++) {
			// For example, with par 4: the items run "1(..)" to "18(..)", parInt becomes 4, and
			// selectIndex(3) selects the "4" entry.
			if (i == currentHole.getPar()) {
				parInt = i;
			}
			// SysModel.getParDesc gives the label for i strokes against this hole's par.
			String tip = SysModel.getParDesc(i, currentHole.getPar());
			totalList.add(i + "(" + tip + ")");
		}
		for (int i = 0; i < 10; i++) {
			putterList.add(i + "");
		}
		for (int i = 0; i < 10; i++) {
			obList.add(i + "");
		}
		totalStroke.setItems(totalList);
		totalStroke.selectIndex(parInt - 1);
		putter.setItems(putterList);
		// Index 2 makes two putts the default.
		putter.selectIndex(2);
		ob.setItems(obList);
		obStroke.setItems(obList);
		water.setItems(obList);
		waterStroke.setItems(obList);
		// All the hazard and penalty wheels share the same 0 to 9 list.
		bunkerStroke.setItems(obList);
		cutStroke.setItems(obList);
		otherStroke.setItems(obList);
		bunker.setItems(obList);
		fairwayList.add("左");
		fairwayList.add("中");
		fairwayList.add("右");
		fairway.setItems(fairwayList);
		// Index 1 makes the middle of the fairway the default.
		fairway.selectIndex(1);
	}

	public void setData() {
		// Only the first four users get a label and a click listener. If names repeat, the last
		// match sets selectIndex.
		for (int i = 0; i < userList.size(); i++) {
			if (userList.get(i).getUserName().equals(player.getUserName())) {
				selectIndex = i;
			}
			if (i == 0) {
				player1.setText(userList.get(0).getNickName());
				player1.setOnClickListener(this);
			} else if (i == 1) {
				player2.setText(userList.get(1).getNickName());
				player2.setOnClickListener(this);
			} else if (i == 2) {
				player3.setText(userList.get(2).getNickName());
				player3.setOnClickListener(this);
			} else if (i == 3) {
				player4.setText(userList.get(3).getNickName());
				player4.setOnClickListener(this);
			}
		}
		// Assumes the player from the intent is in userList; otherwise selectIndex is still -1
		// here.
		playersView.get(selectIndex).setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.close:
			finish();
			break;
		case R.id.player1:
			// Each tab case clears all four checks before checking only the tapped one.
			selectIndex = 0;
			setState();
			player1.setChecked(true);
			break;
		case R.id.player2:
			selectIndex = 1;
			setState();
			player2.setChecked(true);
			break;
		case R.id.player3:
			selectIndex = 2;
			setState();
			player3.setChecked(true);
			break;
		case R.id.player4:
			selectIndex = 3;
			setState();
			player4.setChecked(true);
			break;
		case R.id.sure:
			saveData();
			break;
		default:
			break;
		}
	}

	public void saveData() {
		// Keyed by user name, so confirming the same player again does not raise the count. Only
		// the key set is used for completion.
		resultMap.put(userList.get(selectIndex).getUserName(), "===");
		if (resultMap.size() == userList.size()) {
			setResult(Activity.RESULT_OK, new Intent());
			finish();
			return;
		}
		// move on to the next player, wrapping around the list
		selectIndex++;
		// For example, with three users and selectIndex 2: it becomes 3, wraps to 0, and the first
		// tab is checked.
		setState();
		selectIndex = selectIndex >= userList.size() ? selectIndex - userList.size() : selectIndex;
		setState();
		playersView.get(selectIndex).setChecked(true);

	}

	/**
	 * Clears all four tabs, including tabs with no player.
	 */
	public void setState() {
		for (CheckedTextView cv : playersView) {
			cv.setChecked(false);
		}
	}

}
