/*
 * Lets the user set a guessing room's name, start and end times, memo and, for honest rooms, the
 * two per-stroke penalties, then either passes the bean on to the next creation screen or returns
 * it to the caller. The "flag" extra picks the mode: 0 creates a room, 1 edits one and prefills
 * the fields from the bean. Text values are edited in separate screens launched for result, and
 * onActivityResult routes each reply by its result code; times come from a DatePickDialog. A
 * receiver registered in initViews and unregistered in onDestroy closes this screen when
 * FoundRoomActivity's launch action is broadcast.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SetRoomActivity extends BaseActivity {
	private LinearLayout m1,m2;
	private Button newAdd;
	private TextView guessMemo,room_name, value_more, value_less;
	private TextView play_beans, end_time, begin_time;
	/**
	 * Request codes for the edit screens; onActivityResult matches replies against these same
	 * numbers as result codes, so each must stay distinct.
	 */
	private final int REQUEST_CODE_ROOMNAME = 11;
	private final int REQUEST_CODE_VOTE = 12;
	private final int REQUEST_CODE_PLAYE = 13;
	private final int REQUEST_CODE_M1 = 15;
	private final int REQUEST_CODE_M2 = 16;
	private final int REQUEST_CODE_MEMO = 14;
	// 0:创建竞猜第一步、1：更新基本的设置
	private int flag;
	private int requestCode_ROOM = 0;
	/**
	 * One format for both times: 24-hour clock, minute precision, and this is also the text stored
	 * in the bean.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Required extra: initViews calls isHonest on it in both modes. newAdd writes the edited
	 * values into it and hands it on.
	 */
	private CompetitionBean competitionBean;
	/**
	 * Less and more penalties as last written into the memo; the memo click searches the memo for
	 * sentences built from these two values.
	 */
	private String defaultValue1,defaultValue2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setroom);
		// Status bar turns white from API 21. The API 23 block below repeats this and adds the
		// light-status-bar flag so the icons stay readable on white.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.white));
		}
		// 23以上的手机
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(android.R.color.white));
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		// A missing extra gives 0, so the screen opens in create mode.
		flag = getIntent().getIntExtra("flag", 0);
		competitionBean = (CompetitionBean) getIntent().getSerializableExtra("competitionBean");
		initViews();
	}

	public void initViews() {
		initTitle("房间基本信息配置");
		room_name = (TextView) findViewById(R.id.room_name);
		play_beans = (TextView) findViewById(R.id.play_beans);
		begin_time = (TextView) findViewById(R.id.begin_time);
		end_time = (TextView) findViewById(R.id.end_time);
		guessMemo = (TextView) findViewById(R.id.guessMemo);
		newAdd = (Button) findViewById(R.id.newAdd);
		m1 = (LinearLayout) findViewById(R.id.m1);
		m2 = (LinearLayout) findViewById(R.id.m2);
		value_more = (TextView) findViewById(R.id.value_more);
		value_less = (TextView) findViewById(R.id.value_less);
		View light = findViewById(R.id.light);
		light.setVisibility(View.GONE);
		if (flag == 1) {
			newAdd.setText("保存");
			room_name.setText(competitionBean.getGuessTitle());
			begin_time.setText(competitionBean.getStartTime());
			end_time.setText(competitionBean.getEndTime());
			guessMemo.setText(competitionBean.getGuessMemo());
			value_less.setText(competitionBean.getLessPoint() + "");
			value_more.setText(competitionBean.getMorePoint() + "");
			// Taking the defaults from the saved bean lets the memo click find the penalty
			// sentences written with the saved numbers.
			defaultValue1 = competitionBean.getLessPoint();
			defaultValue2 = competitionBean.getMorePoint();
		}else {
			// Create-mode defaults of 30 and 60 match the numbers in the fixed honest-room memo
			// set below, so the memo click can find and rewrite them.
			defaultValue1 = "30";
			defaultValue2 = "60";
			newAdd.setText("下一步");
		}
		if (competitionBean.isHonest()) {
			m1.setVisibility(View.VISIBLE);
			m2.setVisibility(View.VISIBLE);
			findViewById(R.id.endTimeLine).setVisibility(View.GONE);
			// When creating an honest room, the memo starts from this fixed text. When editing, the
			// saved memo set above is kept.
			if (flag != 1) {
				guessMemo.setText("诚实奖竞猜是一种杆数竞猜，既考验球员的自我评价能力又有一定的运气。其规则是：球员在赛前猜一个杆数，球赛结束后，随机抽取4个洞，这4个洞的成绩算作PAR，再加上其他14个洞的成绩，作为调整后的杆数。若赛前猜杆与调整后的杆数不同，则按照赛前猜杆与调整后的杆数之间的差值进行惩罚。每多猜一杆，罚60分，每少猜一杆罚30分。");
			}
			m1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty field opens the editor with "60", or "30" for the less penalty; the
					// number-only input type is passed as the editor's "inputType" extra.
					String value = TextUtils.isEmpty(value_more.getText()) ? "60"
							: value_more.getText().toString().replace("", "");
					showDetailEdit("每票多少", value, REQUEST_CODE_M1, InputType.TYPE_CLASS_NUMBER);
				}
			});
			m2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String value = TextUtils.isEmpty(value_less.getText()) ? "30"
							: value_less.getText().toString().replace("", "");
					showDetailEdit("每票多少", value, REQUEST_CODE_M2, InputType.TYPE_CLASS_NUMBER);
				}
			});
		} else {
			m1.setVisibility(View.GONE);
			m2.setVisibility(View.GONE);
		}
		findViewById(R.id.rooms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDetailEdit("房间名称", room_name.getText().toString(), REQUEST_CODE_ROOMNAME, InputType.TYPE_CLASS_TEXT);
			}
		});
		findViewById(R.id.memo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String room_memo = "";
				// For honest rooms the two penalty sentences are rebuilt. With the defaults at 60
				// and a more-field of 80, "每多猜一杆，罚60分" becomes "每多猜一杆，罚80分"; an empty field uses
				// its hint instead.
				if (competitionBean.isHonest()) {//诚实奖，特殊处理说明
					String moreLineText =  "每多猜一杆，罚" + defaultValue2+"分";
					String lessLineText =  "每少猜一杆罚" + defaultValue1+"分";
					String oldText = guessMemo.getText().toString();
					String changeMore= moreLineText ;
					String changeLess= lessLineText;
					moreLineText =  "每多猜一杆，罚" + (
							TextUtils.isEmpty(value_more.getText().toString()) ? value_more.getHint():value_more.getText())
							+"分";
					lessLineText =  "每少猜一杆罚" + (
							TextUtils.isEmpty(value_less.getText().toString()) ? value_less.getHint():value_less.getText())
							+ "分";
					// The rewrite happens only if both old sentences are found; otherwise the
					// user's own memo opens unchanged.
					if (oldText.contains(changeMore) && oldText.contains(changeLess)) {//旧的说明全部匹配成功
						oldText = oldText.replace(changeMore,moreLineText);
						oldText = oldText.replace(changeLess,lessLineText);
						room_memo = oldText;
						showDetailEditMoreLine("房间说明", room_memo, REQUEST_CODE_MEMO, 1);
					} else {//部分匹配，说明有不同的内容，显示用户输入的内容。
						room_memo = (!TextUtils.isEmpty(guessMemo.getText())) ? guessMemo.getText().toString() : room_memo;
						showDetailEditMoreLine("房间说明", room_memo, REQUEST_CODE_MEMO, 1);
					}
				} else {//非诚实奖，直接显示。
					// With an empty memo the editor opens with an empty string.
					room_memo = (!TextUtils.isEmpty(guessMemo.getText())) ? guessMemo.getText().toString() : room_memo;
					showDetailEditMoreLine("房间说明", room_memo, REQUEST_CODE_MEMO, 1);
				}
			}
		});
		findViewById(R.id.begin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 0 writes the picked time to the start field and 1 to the end field.
				showDatePickDialog(0);
			}
		});
		findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDatePickDialog(1);
			}
		});
		findViewById(R.id.newAdd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				newAdd();
			}
		});
		// Registered on every initViews call and paired with the single unregister in onDestroy,
		// so initViews must run once per instance.
		IntentFilter ifilter = new IntentFilter(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS);
		registerReceiver(mReceiver, ifilter);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS)) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	/**
	 * Single-line editor. The request code also travels as the "key" extra, and the fourth
	 * argument is sent as "inputType".
	 */
	public void showDetailEdit(String title, String info, int requestCode, int fromActivityFlag) {
		Intent intent = new Intent(SetRoomActivity.this, DetailEditActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("info", info);
		intent.putExtra("key", requestCode);
		intent.putExtra("inputType", fromActivityFlag);
		this.startActivityForResult(intent, requestCode);
	}

	/**
	 * Multi-line editor for the memo, capped by the "maxNums" extra at 500.
	 */
	public void showDetailEditMoreLine(String title, String info, int requestCode, int fromActivityFlag) {
		Intent intent = new Intent(SetRoomActivity.this, RecruitmentDetailEditActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("info", info);
		intent.putExtra("key", requestCode);
		intent.putExtra("inputType", fromActivityFlag);
		intent.putExtra("maxNums", 500);
		this.startActivityForResult(intent, requestCode);
	}

	private void showDatePickDialog(final int type) {
		final DatePickDialog dialog = new DatePickDialog(this, true, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar c) {
				// The chosen Calendar is formatted with sFormat and the dialog is closed once the
				// text is set.
				String text = "" + sFormat.format(c.getTime());
				if (type == 0) {
					begin_time.setText(text);
					dialog.dismiss();
				} else {
					end_time.setText(text);
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}

	/**
	 * Checks run in order: name, start, end, then the two penalties. The first failure shows a
	 * toast and stops. A fast double tap is dropped before any check.
	 */
	public void newAdd() {
		if (CommonTool.isFastDoubleClick()) {
			return;
		}
		if (TextUtils.isEmpty(room_name.getText())) {
			ToastManager.showToastInShort(SetRoomActivity.this, "请填写房间名称");
			return;
		}
		if (TextUtils.isEmpty(begin_time.getText())) {
			ToastManager.showToastInShort(SetRoomActivity.this, "请选择开始时间");
			return;
		}
		if (TextUtils.isEmpty(end_time.getText())) {
			ToastManager.showToastInShort(SetRoomActivity.this, "请选择截止时间");
			return;
		}
		// A penalty counts as filled if either its text or its hint is non-empty. This check runs
		// for every room type, not only honest rooms.
		if (TextUtils.isEmpty(value_more.getText().toString().replace("", ""))
				&& TextUtils.isEmpty(value_more.getHint().toString())) {
			ToastManager.showToastInShort(SetRoomActivity.this, "请填写竞猜总杆大于抽洞后总杆每杆惩罚指");
			return;
		}
		if (TextUtils.isEmpty(value_less.getText().toString().replace("", ""))
				&& TextUtils.isEmpty(value_less.getHint().toString())) {
			ToastManager.showToastInShort(SetRoomActivity.this, "请填写竞猜总杆小于抽洞后总杆每杆惩罚指");
			return;
		}
		competitionBean.setEndTime(end_time.getText().toString());
		competitionBean.setStartTime(begin_time.getText().toString());
		competitionBean.setGuessTitle(room_name.getText().toString());
		competitionBean.setGuessMemo(guessMemo.getText().toString());
		// Typed text wins; the hint is the fallback value. Only honest rooms store penalties.
		if (competitionBean.isHonest()) {
			if (TextUtils.isEmpty(value_more.getText().toString().replace("", ""))){
				competitionBean.setMorePoint(value_more.getHint().toString().replace("",""));
			}else {
				competitionBean.setMorePoint(value_more.getText().toString().replace("", ""));
			}
			if (TextUtils.isEmpty(value_less.getText().toString().replace("", ""))){
				competitionBean.setLessPoint(value_less.getHint().toString().replace("",""));
			}else {
				competitionBean.setLessPoint(value_less.getText().toString().replace("", ""));
			}
		}
		// In create mode honest rooms go to RoomPasswordActivity, single rooms to
		// VoteSubjectSettingActivity, and all others to VoteMultiplySubjectActivity. This screen
		// stays open until the launch broadcast finishes it.
		if (flag == 0) {
			if (competitionBean.isHonest()) {
				Intent intent = new Intent(SetRoomActivity.this, RoomPasswordActivity.class);
				intent.putExtra("competitionBean", competitionBean);
				startActivity(intent);
			} else {
				if (competitionBean.isSingle()) {
					Intent intent = new Intent(SetRoomActivity.this, VoteSubjectSettingActivity.class);
					intent.putExtra("competitionBean", competitionBean);
					startActivity(intent);
				} else {
					Intent intent = new Intent(SetRoomActivity.this, VoteMultiplySubjectActivity.class);
					intent.putExtra("competitionBean", competitionBean);
					startActivity(intent);
				}
			}
		} else {
			// In edit mode every branch does the same thing: it returns the updated bean with
			// RESULT_OK and finishes.
			if (competitionBean.isSingle()) {
				Intent intent = new Intent();
				intent.putExtra("competitionBean", competitionBean);
				SetRoomActivity.this.setResult(RESULT_OK, intent);
				finish();
			} else if(competitionBean.isHonest()){
				Intent intent = new Intent();
				intent.putExtra("competitionBean", competitionBean);
				SetRoomActivity.this.setResult(RESULT_OK, intent);
				finish();
			}else {
				Intent intent = new Intent();
				intent.putExtra("competitionBean", competitionBean);
				SetRoomActivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		}
		competitionBean.setGuessTitle(room_name.getText().toString());
		competitionBean.setGuessMemo(guessMemo.getText().toString());
		competitionBean.setStartTime(begin_time.getText().toString());
		competitionBean.setEndTime(end_time.getText().toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 编辑页以请求码作为结果码返回
		if (resultCode == RESULT_OK) {
			return;
		}
		if (resultCode == REQUEST_CODE_ROOMNAME && data != null) {
			String str = data.getExtras().getString("info");
			room_name.setText(str);
		}
		if (resultCode == REQUEST_CODE_MEMO && data != null) {
			String str = data.getExtras().getString("info");
			try {
				guessMemo.setText(str);
				// After a memo save, the defaults take the current penalty fields. The next memo
				// click then searches for sentences with those numbers, for example "罚80分" after
				// the more penalty was set to 80.
				if(competitionBean.isHonest()) {
					//动态改变说明内容
					defaultValue1 = value_less.getText().toString();
					defaultValue2 = value_more.getText().toString();
				}
			} catch (NumberFormatException e) {

			}
		}
		if (resultCode == REQUEST_CODE_M1 && data != null) {
			String str = data.getExtras().getString("info");
			try {
				value_more.setText("" + str);
				// Clearing the hint once a value arrives means newAdd's fallback to the hint no
				// longer applies to this field.
				value_more.setHint("");
			} catch (NumberFormatException e) {

			}
		}
		if (resultCode == REQUEST_CODE_M2 && data != null) {
			String str = data.getExtras().getString("info");
			try {
				value_less.setText("" + str);
				value_less.setHint("");
			} catch (NumberFormatException e) {

			}
		}
	}
}
