/*
 * Edits one round of a paired-play golf match: the launcher passes a ball id, a serializable round
 * and a fallback course, and the screen shows the round's time, course and combined-scoring rule.
 * Tapping the time, course or rule row opens a date picker, a course-picker activity or a bottom
 * list dialog, and each writes its choice into a text view or straight into the round. Saving
 * checks that all three are set, copies the text views back into the round and posts it with the
 * ball id. The screen closes when the reply code is "100".
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ZhuhePlayRoundActivity extends BaseActivity {
	/**
	 * Passed to startActivityForResult in selectStadium and checked again in onActivityResult, so
	 * both places must use this same value.
	 */
	public static final int REQUEST_CODE_STADIUM = 1; // 场地选择

	/**
	 * Captured once when the activity is created and never refreshed, so it is the earliest minute
	 * the date picker will accept for as long as the screen stays open.
	 */
	private Date initTime = new Date();
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private LinearLayout mLtime;
	private Button mBtnSave;
	private LinearLayout mLaddr;
	private TextView mTvtime;
	private TextView mTvaddr;
	private TextView rule;
	private LinearLayout ruleLayout;
	/**
	 * The five combined-scoring choices; fullUi matches their codes against the round's match
	 * rule, and the rule dialog writes the chosen code back into the round.
	 */
	private ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
	private String ballsId;
	private GolfBallsRound round; // 存放最终要修改的参数

	String courseId, courseName;

	/**
	 * round must be non-null, because fullUi and saveRound dereference it without a check.
	 */
	public static void startZhuhePlayRoundActivity(Context mContext, String id, GolfBallsRound round, String courseId,
			String courseName) {
		Intent intent = new Intent(mContext, ZhuhePlayRoundActivity.class);
		intent.putExtra("ballsId", id);
		intent.putExtra("round", round);
		intent.putExtra("courseId", courseId);
		intent.putExtra("courseName", courseName);
		mContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuhe_round_add_layout);
		// Must run before initView and fullUi, since fullUi reads round and the launch course
		// extras.
		getIntentParams();
		initView();
		fullUi();
	}

	public void getIntentParams() {
		ballsId = getIntent().getStringExtra("ballsId");
		round = (GolfBallsRound) getIntent().getSerializableExtra("round");
		courseId = getIntent().getStringExtra("courseId");
		courseName = getIntent().getStringExtra("courseName");
	}

	public void initView() {
		initTitle("轮次信息");

		// 初始化赛制专项
		items.add(new DictionaryItem("1", "1", "组合总杆之和"));
		items.add(new DictionaryItem("2", "5", "4人4球最好成绩(记个人成绩)"));
		items.add(new DictionaryItem("3", "0", "4人4球最好成绩(仅记组合成绩)"));
		items.add(new DictionaryItem("4", "4", "4人4球最佳球位"));
		items.add(new DictionaryItem("5", "2", "4人2球"));

		mTvtime = (TextView) findViewById(R.id.mTvtime);
		mTvaddr = (TextView) findViewById(R.id.mTvaddr);
		mBtnSave = (Button) findViewById(R.id.mBtnSave);
		mLaddr = (LinearLayout) findViewById(R.id.mLaddr);
		mLtime = (LinearLayout) findViewById(R.id.mLtime);
		rule = (TextView) findViewById(R.id.rule);
		ruleLayout = (LinearLayout) findViewById(R.id.rule_layout);

		ruleLayout.setOnClickListener(this);
		mLtime.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
		mLaddr.setOnClickListener(this);
	}

	public void fullUi() {
		// A round with course id "" or "0" takes the launcher's course; for example, id "0" with
		// extras "12"/"Lake" becomes course "12", "Lake". A null id matches neither string and is
		// left as is.
		if ("".equals(round.getCourseId()) || "0".equals(round.getCourseId())) {
			round.setCourseId(courseId);
			round.setCourseName(courseName);
		}
		mTvtime.setText(round.getPlayDate());
		mTvaddr.setText(round.getCourseName());
		// If no item code matches the stored rule, the rule text keeps its layout default.
		if (!StringUtil.isNullOrEmpty(round.getMatchRule())) {
			for (DictionaryItem item : items) {
				if (item.getCode().equals(round.getMatchRule())) {
					rule.setText(item.getValue());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mLtime:
			Calendar calendar = Calendar.getInstance();
			try {
				calendar.setTime(sFormat.parse(""));
				calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
						calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

			} catch (ParseException e) {
				e.printStackTrace();
			}
			showDatePickDialog(calendar);
			break;
		case R.id.mLaddr:
			selectStadium();
			break;
		case R.id.mBtnSave:
			saveRound();
			break;
		case R.id.rule_layout:
			showRuleDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog is closed either by picking a row or by Cancel; only a picked row changes the
	 * round's match rule.
	 */
	private void showRuleDialog() {
		final CommonDialog dialog = new CommonDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		dialog.setTitle("选择组合赛制");
		dialog.setItemsWithoutChk(items, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DictionaryItem di = (DictionaryItem) parent.getItemAtPosition(position);
				rule.setText(di.getValue());
				round.setMatchRule(di.getCode());
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.show();

	}

	@SuppressWarnings("deprecation")
	private void showDatePickDialog(Calendar calendar) {
		final DatePickDialog dialog = new DatePickDialog(this, true, false);
		dialog.setIfShowDay(true);
		dialog.setCustomCalendar(calendar);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar newcalendar) {

				// For example, creation at 09:41:27 formats to "… 09:41", which becomes "…
				// 09:41:00", so 09:41 itself is still accepted.
				String str = sFormat.format(initTime);
				Date orderTime = CommonTool.convertStr2Date(str + ":00");
				// Times before now are ignored
				if (newcalendar.getTime().before(orderTime)) {
				} else {
					// Only the text view is updated here; saveRound later copies this text into
					// the round's play date.
					String used = sFormat.format(newcalendar.getTime());
					mTvtime.setText(used);
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}

	public void selectStadium() {
		Intent intent = new Intent(this, SelectStadiumActivity.class);

		startActivityForResult(intent, REQUEST_CODE_STADIUM);
	}

	@Override
	public int loginResultArrive(String result, Object obj) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty result is reported as a network failure; other results are parsed, and only
		// request code 1051 is acted on.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(ZhuhePlayRoundActivity.this, "网络请求失败");
		} else {
			JSONObject jo = JSONObject.parseObject(result);
			if (requestCode == 1051) {
				if ("100".equals(jo.getString("code"))) {
					ToastManager.showToastInShortBottom(ZhuhePlayRoundActivity.this, "轮次保存成功");
					finish();
				} else {
					ToastManager.showToastInShortBottom(ZhuhePlayRoundActivity.this, jo.getString("msg"));
				}
			}

		}
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	/**
	 * Checks run in the order time, course, rule, and the first one missing stops the save with
	 * its own toast.
	 */
	public void saveRound() {
		if (TextUtils.isEmpty(mTvtime.getText())) {
			ToastManager.showToastInShort(ZhuhePlayRoundActivity.this, "请输入比赛时间");
			return;
		}
		if (TextUtils.isEmpty(mTvaddr.getText())) {
			ToastManager.showToastInShort(ZhuhePlayRoundActivity.this, "请选择球场");
			return;
		}
		if (StringUtil.isNullOrEmpty(round.getMatchRule())) {
			ToastManager.showToastInShort(ZhuhePlayRoundActivity.this, "请选择组合赛制");
			return;
		}
		round.setPlayDate(mTvtime.getText().toString());
		round.setCourseName(mTvaddr.getText().toString());
		// These two fields are always sent as "0" from this screen, whatever the round held
		// before.
		round.setIsAverageScore("0");
		round.setResultCalRule("0");
		NetRequestToolsV2.saveBallsRoundInfo(this, new SampleConnection() {
			@Override
			public void commonConectResult(String result, int requestCode) {
				super.commonConectResult(result, requestCode);
				ProgressManager.closeProgress();
				JSONObject jo = JSONObject.parseObject(result);
				// A null parse result falls to the else branch and is shown as a network failure
				// rather than a server message.
				if (jo != null && "100".equals(jo.getString("code"))) {
					ZhuhePlayRoundActivity.this.finish();
				} else {
					ToastManager.showToastInShortBottom(ZhuhePlayRoundActivity.this,
							jo == null ? "网络请求失败" : jo.getString("msg"));
				}
			}
		}, ballsId, round);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any returned intent updates the course.
		if (requestCode == REQUEST_CODE_STADIUM && data != null) {
			String courseId = data.getStringExtra("stadiumId");
			String name = data.getStringExtra("stadiumName");
			// Only the id goes into the round here; the name goes to the text view, and saveRound
			// copies it into the round.
			round.setCourseId(courseId);

			mTvaddr.setText(name);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
