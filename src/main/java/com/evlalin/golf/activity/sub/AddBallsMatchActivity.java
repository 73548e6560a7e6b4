/*
 * Builds or edits a match between two teams and saves it to the server. The single BallsMatch
 * object is the shared state. It is seeded from intent extras, and each picker writes into it. The
 * pickers are two team wheels, a date dialog, a course chosen in SelectStadiumActivity and
 * returned through onActivityResult, a fight-type wheel, and a rule wheel. The rule wheel's list
 * is loaded from the server by request 113, and changing the fight type reloads it for that type.
 * Saving runs validation first, then posts the match. Reply 1132 finishes the screen on success.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.BallsMatch;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GroupRule;
import com.evlalin.golf.bean.GroupRuleList;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddBallsMatchActivity extends BaseActivity {


	public static final int REQUEST_CODE_STADIUM = 1;
	private RelativeLayout body;
	private TextView mTvfightTeamA;
	private TextView mTvfightTeamB;
	private TextView mTvtime;
	private TextView mTvcourse;
	private TextView mTvtype;
	private TextView mTvrule;
	private Button mBtnsave;
	private BallsMatch ballsMatch;
	/**
	 * Minute precision is used for display. ":00" is appended wherever the play time is stored, so
	 * the stored value carries seconds.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private String startTime;
	/**
	 * These are the candidate teams from the "teams" extra. getTeams filters them for each side's
	 * picker.
	 */
	private ArrayList<BallsTeam> teams = new ArrayList<>();
	/**
	 * This holds the GroupRule items from the latest 113 reply. Each reply clears and refills it,
	 * and the rule picker reads it.
	 */
	private ArrayList ruleList = new ArrayList();
	private ObjectSelectView selView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balls_match_edit);
		getIntentParams();
		initViews();
		fullViews();
	}

	/**
	 * 获取传递进来的参数
	 */
	private void getIntentParams() {
		// id and ballsId are only used when no "ballsMatch" extra is passed. An existing match
		// keeps its own ids.
		long id = getIntent().getLongExtra("id", 0);
		long ballsId = getIntent().getLongExtra("ballsId", 0);
		ballsMatch = (BallsMatch) getIntent().getSerializableExtra("ballsMatch");
		startTime = getIntent().getStringExtra("startTime");
		// This is an unchecked cast. Its elements are later read as BallsTeam by fullViews and
		// getTeams.
		ArrayList objects = (ArrayList) getIntent().getSerializableExtra("teams");
		if (objects != null) {
			teams.addAll(objects);
		}
		if (ballsMatch == null) {
			ballsMatch = new BallsMatch();
			ballsMatch.setBallsId(ballsId);
			ballsMatch.setId(id);
		}
	}

	/**
	 * 初始化界面的views
	 */
	private void initViews() {
		initTitle(getString(R.string.balls_match_add));
		mTvfightTeamA = (TextView) findViewById(R.id.mTvfightTeamA);
		mTvfightTeamB = (TextView) findViewById(R.id.mTvfightTeamB);
		mTvtime = (TextView) findViewById(R.id.mTvtime);
		mTvcourse = (TextView) findViewById(R.id.mTvcourse);
		mTvtype = (TextView) findViewById(R.id.mTvtype);
		mTvrule = (TextView) findViewById(R.id.mTvrule);
		mBtnsave = (Button) findViewById(R.id.mBtnsave);
		mBtnsave.setOnClickListener(this);
		body = (RelativeLayout) findViewById(R.id.body);
		findViewById(R.id.mTvfightTeamA).setOnClickListener(this);
		findViewById(R.id.mTvfightTeamB).setOnClickListener(this);
		findViewById(R.id.mTimeLayout).setOnClickListener(this);
		findViewById(R.id.mCourseLayout).setOnClickListener(this);
		findViewById(R.id.mTypeLayout).setOnClickListener(this);
		findViewById(R.id.mRuleLayout).setOnClickListener(this);
	}

	/**
	 * 填充数据
	 */
	private void fullViews() {
		// Exactly two passed teams are assigned to sides A and B in list order, overriding any
		// teams on the passed match. Any other count leaves the match's own teams.
		if (teams.size() == 2) {
			ballsMatch.setTeamIdA(teams.get(0).getId());
			ballsMatch.setTeamIdB(teams.get(1).getId());
			ballsMatch.setTeamNameA(teams.get(0).getName());
			ballsMatch.setTeamNameB(teams.get(1).getName());
		}

		mTvfightTeamA.setText(ballsMatch.getTeamNameA());
		mTvfightTeamB.setText(ballsMatch.getTeamNameB());
		// The label shows the time as stored, and then seconds are appended to the stored value
		// only.
		mTvtime.setText(ballsMatch.getPlayTime());
		if (ballsMatch.getPlayTime() != null) {
			ballsMatch.setPlayTime(ballsMatch.getPlayTime() + ":00");
		}
		mTvcourse.setText(ballsMatch.getCourseName());
		mTvtype.setText(ballsMatch.getFightTypeName());
		mTvrule.setText(ballsMatch.getRuleName());
		// Once a side has a team name, its drawables are cleared, the same way the team pickers
		// clear them after a choice.
		if (ballsMatch.getTeamNameA() != null) {
			mTvfightTeamA.setCompoundDrawables(null, null, null, null);
		}
		if (ballsMatch.getTeamNameB() != null) {
			mTvfightTeamB.setCompoundDrawables(null, null, null, null);
		}
		// Fight type 0 loads rule list "1", and any other type loads "11"; the type picker uses
		// the same mapping. For type 0 only the label is set, and fightTypeName on the match is
		// left as it was.
		if (ballsMatch.getFightType() == 0) {
			mTvtype.setText("一对一对抗");
			NetRequestTools.queryRuleListCommand(AddBallsMatchActivity.this,
					AddBallsMatchActivity.this, "1", "0", getIntent().getStringExtra("groupNo"));
		} else {
			NetRequestTools.queryRuleListCommand(AddBallsMatchActivity.this,
					AddBallsMatchActivity.this, "11", "0", getIntent().getStringExtra("groupNo"));
		}
		// A "startTime" extra overrides any play time on the match and is stored as given, without
		// ":00" appended.
		if (startTime != null) {
			ballsMatch.setPlayTime(startTime);
			mTvtime.setText(startTime);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.mBtnsave:
				if (validation()) {
					// 保存比赛信息
					NetRequestTools.saveMatchPlayInfo(AddBallsMatchActivity.this, AddBallsMatchActivity.this, ballsMatch);
				}
				break;
			case R.id.mTvfightTeamA:
				// Each tap builds a new wheel. getTeams(0) leaves out the team already chosen for
				// side B, so both sides cannot hold the same team.
				selView = new ObjectSelectView();
				selView.addWheelDatas(this, "队伍列表", getTeams(0), null, false, 0);
				selView.showIn(body, ObjectSelectView.Buttons.NONE);
				selView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
					@Override
					public void onButtonClicked(int buttonId,
												ArrayList<ArrayList<Object>> chooseDatas) {
						// Only button 0 is handled. The choice is read from the first item of the
						// first wheel column.
						if (buttonId == 0) {
							BallsTeam team = (BallsTeam) chooseDatas.get(0).get(0);
							mTvfightTeamA.setText(team.getName());
							ballsMatch.setTeamIdA(team.getId());
							ballsMatch.setTeamNameA(team.getName());
							mTvfightTeamA.setCompoundDrawables(null, null, null, null);
						}
					}
				});
				break;
			case R.id.mTvfightTeamB:
				selView = new ObjectSelectView();
				selView.addWheelDatas(this, "队伍列表", getTeams(1), null, false, 0);
				selView.showIn(body, ObjectSelectView.Buttons.NONE);
				selView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
					@Override
					public void onButtonClicked(int buttonId,
												ArrayList<ArrayList<Object>> chooseDatas) {
						if (buttonId == 0) {
							BallsTeam team = (BallsTeam) chooseDatas.get(0).get(0);
							mTvfightTeamB.setText(team.getName());
							ballsMatch.setTeamIdB(team.getId());
							ballsMatch.setTeamNameB(team.getName());
							mTvfightTeamB.setCompoundDrawables(null, null, null, null);
						}
					}
				});
				break;
			/*
			 * 选择比赛开始时间
			 */
			case R.id.mTimeLayout:
				showDatePickDialog();
				break;
			/*
			 * 选择比赛球场
			 */
			case R.id.mCourseLayout:
				selectStadium();
				break;
			/*
			 * 选择对抗规则：1对1；组合
			 */
			case R.id.mTypeLayout:
				// There are two choices, and each code, "0" or "1", is parsed into the match's
				// fightType.
				ArrayList list = new ArrayList();
				DictionaryItem one = new DictionaryItem("0", "0", "一对一对抗");
				DictionaryItem list2ListFight = new DictionaryItem("1", "1", "组合对抗");
				list.add(one);
				list.add(list2ListFight);
				selView = new ObjectSelectView();
				selView.addWheelDatas(this, "对抗规则", list, null, false, 0);
				selView.showIn(body, ObjectSelectView.Buttons.NONE);
				selView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
					@Override
					public void onButtonClicked(int buttonId,
												ArrayList<ArrayList<Object>> chooseDatas) {
						if (buttonId == 0) {
							DictionaryItem d = (DictionaryItem) chooseDatas.get(0).get(0);
							mTvtype.setText(d.getValue());
							ballsMatch.setFightType(Integer.parseInt(d.getCode()));
							ballsMatch.setFightTypeName(d.getValue());
							// 将选择了对抗规则后的玩法规则置为初始状态
							ballsMatch.setRuleId(0);
							ballsMatch.setRuleName(null);
							mTvrule.setText("");
							// The branch tests the item id while fightType is taken from its code.
							// Both are "0" or "1" for these two items.
							if (d.getId().equals("0")) {
								NetRequestTools.queryRuleListCommand(AddBallsMatchActivity.this,
										AddBallsMatchActivity.this, "1", "0", getIntent().getStringExtra("groupNo"));
							} else {
								NetRequestTools.queryRuleListCommand(AddBallsMatchActivity.this,
										AddBallsMatchActivity.this, "11", "0", getIntent().getStringExtra("groupNo"));
							}
						}
					}
				});
				break;
			/*
			 * 选择玩法规则
			 */
			case R.id.mRuleLayout:
				selView = new ObjectSelectView();
				// The wheel shows whatever the last 113 reply loaded.
				selView.addWheelDatas(this, "玩法规则", ruleList, null, false, 0);
				selView.showIn(body, ObjectSelectView.Buttons.NONE);
				selView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
					@Override
					public void onButtonClicked(int buttonId,
												ArrayList<ArrayList<Object>> chooseDatas) {
						if (buttonId == 0) {
							GroupRule d = (GroupRule) chooseDatas.get(0).get(0);
							mTvrule.setText(d.getTemplateName());
							ballsMatch.setRuleId(d.getId());
							ballsMatch.setRuleName(d.getTemplateName());
						}
					}
				});
				break;
		}
	}

	/**
	 * 检查信息填写的正确性
	 */
	public boolean validation() {
		// An id of 0 means that side has no team yet.
		if (ballsMatch.getTeamIdA() == 0l || ballsMatch.getTeamIdB() == 0l) {
			ToastManager.showToastInShortBottom(AddBallsMatchActivity.this, "请选择对抗队伍");
			return false;
		}
		if (ballsMatch.getPlayTime() == null) {
			ToastManager.showToastInShortBottom(AddBallsMatchActivity.this, "请选择比赛时间");
			return false;
		}
		if (TextUtils.isEmpty(mTvtype.getText())) {
			ToastManager.showToastInShortBottom(AddBallsMatchActivity.this, "请选择对抗规则");
			return false;
		}
		// This fails only when both the label is empty and no rule id is set. A rule id kept on a
		// passed match therefore passes even with an empty label.
		if (TextUtils.isEmpty(mTvrule.getText()) && ballsMatch.getRuleId() == 0) {
			ToastManager.showToastInShortBottom(AddBallsMatchActivity.this, "请选择玩法规则");
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed course selection leaves the current course unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_STADIUM:
				// data is read without a null check, so a RESULT_OK return must carry these
				// extras.
				String stadiumId = data.getStringExtra("stadiumId");
				String stadiumName = data.getStringExtra("stadiumName");
				mTvcourse.setText(stadiumName);
				ballsMatch.setCourseId(stadiumId);
				ballsMatch.setCourseName(stadiumName);
				// 发送请求用来获取球场的元素内容
				NetRequestTools.getCourseInfo(this, null, stadiumId);
				break;
		}
	}

	@Override
	public void commonConectResult(String strResult, int requestCode) {
		ProgressManager.closeProgress();
		// An empty string is treated as a failed request.
		if (strResult.equals("")) {
			ToastManager.showToastInLongBottom(AddBallsMatchActivity.this,
					"请求失败,请检查网络连接");
		} else {
			switch (requestCode) {
				case 1132:// 保存比赛post
					JSONObject jsonObject = JSONObject.parseObject(strResult);
					// "100" closes the screen. "803" shows a message that the match already has
					// pairing data and may not be changed, and keeps the form open. Any other code
					// does nothing.
					if ("100".equals(jsonObject.get("code").toString())) {
						ToastManager.showToastInShortBottom(AddBallsMatchActivity.this, "保存成功");
						finish();
					} else if ("803".equals(jsonObject.get("code").toString())) {
						ToastManager.showToastInShortBottom(AddBallsMatchActivity.this, "当前比赛有配对信息，不允许修改比赛");
						return;
					}
					break;
				case 113:// 玩法规则列表
					GroupRuleList ruleList1 = JSONObject.parseObject(strResult, GroupRuleList.class);
					ruleList.clear();
					ruleList.addAll(ruleList1.getInfo());
					// 当成新建比赛的时候默认选择一条ruleID
					if (ballsMatch.getRuleId() == 0) {
						for (GroupRule rule : ruleList1.getInfo()) {
							if (rule.getIsDefault() == 1) {
								mTvrule.setText(rule.getTemplateName());
								ballsMatch.setRuleId(rule.getId());
								ballsMatch.setRuleName(rule.getTemplateName());
								break;
							}
						}
					}
					break;
			}
		}
	}

	/**
	 * 选择比赛开始时间
	 */
	private void showDatePickDialog() {
		final DatePickDialog dialog = new DatePickDialog(this, true, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

			@Override
			public void onDialogDismiss(Calendar date) {
				// Now is cut to the minute and given ":00" as the cutoff. For example, at 10:30:45
				// the cutoff is 10:30:00, so choosing 10:30 passes and 10:29 is rejected.
				String timed = sFormat.format(new Date());
				if (date.getTime().before(
						CommonTool.convertStr2Date(timed + ":00"))) {
					// The dialog is dismissed only on the accepted branch, so after this message
					// it stays open for another pick.
					ToastManager.showToastInShortBottom(AddBallsMatchActivity.this, "不能选择今天以前的日期哦");
				} else {
					String time = sFormat.format(date.getTime());// 创建时间的格式
					mTvtime.setText(time);
					ballsMatch.setPlayTime(time + ":00");
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}

	/**
	 * 打开选择球场的界面
	 */
	public void selectStadium() {
		// The chosen course returns through onActivityResult under REQUEST_CODE_STADIUM.
		Intent it = new Intent(this, SelectStadiumActivity.class);
		startActivityForResult(it, REQUEST_CODE_STADIUM);
	}

	/**
	 * 返回可选的球队，排除另一方已选的球队
	 */
	public ArrayList getTeams(int index) {
		// Index 1 (side B) leaves out side A's team, and any other index leaves out side B's team.
		// For example, with teams 5 and 7 and A = 5, getTeams(1) returns only team 7. While the
		// other side is still 0, every team with a non-zero id is kept.
		ArrayList list = new ArrayList(); // 用于存装删选过后的球队
		for (BallsTeam team : teams) {
			if (index == 1) {
				if (ballsMatch.getTeamIdA() != team.getId()) {
					list.add(team);
				}
			} else {
				if (ballsMatch.getTeamIdB() != team.getId()) {
					list.add(team);
				}
			}
		}
		return list;
	}
}
