/*
 * Hosts a four-step match simulation: each step opens SimulationStepActivity with request code 1,
 * and the result code it returns tells onActivityResult which step finished. Players and tees come
 * back first and rebuild the player rows and gameInfo, then matches fill datas and matchs, then a
 * course sets courseId. The fields are the state shared across steps, and later steps are gated on
 * earlier ones. Re-choosing players clears the course, and clears the matches when the roster
 * changed. Once everything is set, the scored players or the average-score button lead on to a
 * result screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchSimulationActivity2 extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout playerSpan1;
	private LinearLayout playerSpan2;
	private TextView course;

	private TextView ruleSpan;
	private TextView matchcount;
	private Button chooseScore;

	/**
	 * Matches picked in step 2; its size is the shown match count and gates steps 3, 4 and the
	 * average-score button.
	 */
	private ArrayList<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();

	private String groupNo;
	private Button avgScore;

	/**
	 * Maps each userName to a tee code held as a string; it is parsed to int when the player label
	 * is built.
	 */
	public HashMap<String, String> teeMap = new HashMap<String, String>();
	// 球场
	private int courseId;
	private String courseName;

	public LiveBallBean gameInfo = new LiveBallBean();
	public ArrayList<HashMap<String, String>> aryPlayers = new ArrayList<HashMap<String, String>>();
	public ArrayList<GolfPlayerBean> playerBeans = new ArrayList<GolfPlayerBean>();
	public ArrayList<String> matchs = new ArrayList<String>();

	/**
	 * Set after players return; true means the roster changed, so previously chosen matches no
	 * longer apply and are cleared.
	 */
	public boolean isUpdate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_simulation_layout2);
		// Order matters: groupNo is read before any step can be opened, and fullViews needs
		// matchcount bound by initViews.
		getIntentParams();
		initViews();
		fullViews();
	}

	public void getIntentParams() {
		// groupNo comes from the "belongId" extra and is forwarded to every step.
		groupNo = getIntent().getStringExtra("belongId");
	}

	public void initViews() {
		this.findViewById(R.id.step1).setOnClickListener(this);
		this.findViewById(R.id.step2).setOnClickListener(this);
		this.findViewById(R.id.step3).setOnClickListener(this);

		playerSpan1 = (LinearLayout) this.findViewById(R.id.playerSpan1);
		playerSpan2 = (LinearLayout) this.findViewById(R.id.playerSpan2);
		course = (TextView) this.findViewById(R.id.course);
		chooseScore = (Button) this.findViewById(R.id.chooseScore);

		avgScore = (Button) this.findViewById(R.id.avgScore);
		matchcount = (TextView) this.findViewById(R.id.matchcount);

		ruleSpan = (TextView) this.findViewById(R.id.ruleSpan);
		avgScore.setOnClickListener(this);
		chooseScore.setOnClickListener(this);
	}

	public void fullViews() {
		initTitle(getString(R.string.match_simulation));
		// datas starts empty, so the first render shows a count of zero.
		matchcount.setText(getString(R.string.simulation_match_count,
				datas.size()));
	}

	/*********************************** 点击事件 *****************************************/
	public void showStep(Context context, SimulationTab simulationTab) {
		// One intent serves every step; the page index extra tells SimulationStepActivity which
		// step to show, and each branch adds only the extras that step uses.
		Intent intent = new Intent(context, SimulationStepActivity.class);
		if (simulationTab.getIdx() == 0) {
			intent.putExtra(SimulationStepActivity.BUNDLE_KEY_PAGE,
					simulationTab.getIdx());
			intent.putExtra("groupNo", groupNo);
			// Current players, tees and beans are passed so step 1 can show what was already
			// chosen.
			intent.putExtra("aryPlayers", aryPlayers);
			intent.putExtra("teeMap", teeMap);
			intent.putExtra("playerBeans", playerBeans);
			startActivityForResult(intent, 1);
		} else if (simulationTab.getIdx() == 1) {
			// Step 2 is refused only when a user list exists and is empty.
			if (gameInfo.getUserList() != null
					&& gameInfo.getUserList().size() < 1) {
				ToastManager.showToastInShortBottom(this, "请先完成第一步");
			} else {
				intent.putExtra(SimulationStepActivity.BUNDLE_KEY_PAGE,
						simulationTab.getIdx());
				Bundle bundle = new Bundle();
				bundle.putSerializable("gameInfo", gameInfo);
				intent.putExtra("bundle", bundle);
				intent.putExtra("groupNo", groupNo);
				intent.putExtra("datas", datas);
				intent.putExtra("matchs", matchs);
				startActivityForResult(intent, 1);
			}
		} else if (simulationTab.getIdx() == 2) {
			if (datas.size() < 1) {
				ToastManager.showToastInShortBottom(this, "请先完成第二步");
			} else {
				intent.putExtra(SimulationStepActivity.BUNDLE_KEY_PAGE,
						simulationTab.getIdx());
				intent.putExtra("players", playerBeans);
				intent.putExtra("groupNo", groupNo);
				startActivityForResult(intent, 1);
			}
		} else if (simulationTab.getIdx() == 3) {
			// Course selection counts as done only when courseId is nonzero.
			if (datas.size() < 1 || courseId == 0) {
				ToastManager.showToastInShortBottom(this, "请先完成第二步和第三步");
			} else {
				intent.putExtra(SimulationStepActivity.BUNDLE_KEY_PAGE,
						simulationTab.getIdx());
				Bundle bundle = new Bundle();
				bundle.putSerializable("gameInfo", gameInfo);
				intent.putExtra("bundle", bundle);
				intent.putExtra("groupNo", groupNo);
				intent.putExtra("courseId", courseId);
				intent.putExtra("courseName", courseName);
				startActivityForResult(intent, 1);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// All steps share request code 1; result codes 10001 to 10004 mark players, matches,
		// course and scores.
		if (requestCode == 1) {
			// players and tees chosen
			if (resultCode == 10001) {
				ArrayList<HashMap<String, String>> aryPlayers_2 = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("players");
				// 判断更新
				if (aryPlayers.size() < 1
						|| aryPlayers_2.size() != aryPlayers.size())
					isUpdate = true;
				else {
					// The new roster is compared against the old aryPlayers, so this must run
					// before the clear below. Example: old [A,B] and new [A,C] have the same size,
					// but C is not found, so isUpdate becomes true.
					isUpdate = false;
					for (HashMap<String, String> item : aryPlayers_2) {
						if (!isExist(item.get("userName"))) {
							isUpdate = true;
						}
					}
				}
				aryPlayers.clear();
				aryPlayers.addAll(aryPlayers_2);
				teeMap = (HashMap<String, String>) data
						.getSerializableExtra("teeMap");
				playerBeans = (ArrayList<GolfPlayerBean>) data
						.getSerializableExtra("playerBeans");

				playerSpan1.removeAllViewsInLayout();
				playerSpan2.removeAllViewsInLayout();
				ArrayList<GolfPlayerBean> updatePlayerList = new ArrayList<GolfPlayerBean>();
				// gameInfo's user list is rebuilt from the maps; teeCode and playRule must be
				// numeric strings for Integer.parseInt.
				for (HashMap<String, String> player : aryPlayers) {
					GolfPlayerBean player_ = new GolfPlayerBean();
					player_.setLogo(player.get("logo"));
					player_.setUserName(player.get("userName"));
					player_.setNickName(player.get("nickName"));
					player_.setTeeCode(Integer.parseInt(player.get("teeCode")));
					player_.setPlayRule(Integer.parseInt(player.get("playRule")));
					updatePlayerList.add(player_);
				}
				gameInfo.setUserList(updatePlayerList);

				// The rule label shows the first player bean's rule name.
				ruleSpan.setText(playerBeans.get(0).getPlayRuleName());

				// With i counting players, the first two go into the first row and the rest into
				// the second. With four players, that gives two per row.
				int i = 0;
				for (HashMap<String, String> item : aryPlayers) {
					// 创建球手栏
					LinearLayout line = new LinearLayout(this);
					// Zero width with weight 1 makes every player cell in a row share the width
					// equally.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							0, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(CommonTool.dip2px(this, 4), 0,
							CommonTool.dip2px(this, 8), 0);
					params.weight = 1;

					// 球手
					TextView player1 = new TextView(this);
					LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The label is the nickname plus the tee name, found by this player's userName
					// in teeMap.
					player1.setText(item.get("nickName")
							+ "("
							+ SysModel.getTeeNameNoTee(Integer.parseInt(teeMap
									.get(item.get("userName")))) + ")");
					player1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					line.addView(player1, params_text);

					// first two players go in the first row
					if (i < 2) {
						playerSpan1.addView(line, params);
					} else {
						playerSpan2.addView(line, params);
					}
					i++;
				}

				// 清空数据
				if (isUpdate) {
					// Dropping the matches also resets the counter, so step 3 is blocked until
					// step 2 is redone.
					datas.clear();
					matchs.clear();
					matchcount.setText(getString(R.string.simulation_match_count,
							datas.size()));
				}

				// The course is always reset after players change, so step 4 and the average
				// button require choosing it again.
				courseId = 0;
				courseName = "";
				course.setText("");
			}

			// matches chosen
			if (resultCode == 10002) {
				// The returned lists replace the old ones outright rather than being merged.
				datas = (ArrayList<HashMap<String, Object>>) data
						.getSerializableExtra("datas");
				matchs = (ArrayList<String>) data.getSerializableExtra("matchs");
				matchcount.setText(getString(R.string.simulation_match_count,
						datas.size()));
			}

			// course chosen
			if (resultCode == 10003) {
				// A missing extra yields 0, which the gates treat as no course chosen.
				courseId = data.getIntExtra("courseId", 0);
				courseName = data.getStringExtra("courseName");
				course.setText(courseName);
			}

			// scores chosen, show the result
			if (resultCode == 10004) {
				// The players now carry scores; they are passed with matchs and teeMap to the
				// result screen.
				aryPlayers = (ArrayList<HashMap<String, String>>) data
						.getSerializableExtra("players");
				Intent intent = new Intent(this,
						MatchSimulationResultActivity.class);
				intent.putExtra("aryPlayers", aryPlayers);
				intent.putExtra("matchs", matchs);
				intent.putExtra("teeMap", teeMap);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.step1:
			showStep(this, SimulationTab.ONE);
			break;
		case R.id.step2:
			showStep(this, SimulationTab.TWO);
			break;
		case R.id.step3:
			showStep(this, SimulationTab.THREE);
			break;
		case R.id.chooseScore:
			showStep(this, SimulationTab.FOUR);
			break;
		case R.id.avgScore:
			// Same gate as step 4: matches and a course must both be chosen before average-score
			// simulation.
			if (datas.size() < 1 || courseId == 0) {
				ToastManager.showToastInShortBottom(this, "请先完成第二步和第三步");
			} else {
				Intent intent = new Intent(this,
						MatchSimulationAvgScoreActivity.class);
				intent.putExtra("aryPlayers", aryPlayers);
				intent.putExtra("matchs", matchs);
				intent.putExtra("teeMap", teeMap);
				intent.putExtra("courseId", courseId);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Linear scan over the current roster by userName; the argument must be non-null, since equals
	 * is called on it.
	 */
	public boolean isExist(String userName) {
		for (HashMap<String, String> item : aryPlayers) {
			if (userName.equals(item.get("userName")))
				return true;
		}
		return false;
	}

}
