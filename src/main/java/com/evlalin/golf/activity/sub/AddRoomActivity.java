/*
 * Collects a guessing room's settings (title, vote limit per person, beans per vote, start and end
 * time, memo) and writes them into a CompetitionBean. The flag extra picks the mode. With 0,
 * newAdd fills a new or passed-in bean and opens SettingPlayerOddsActivity as the next step. With
 * 1, the fields are prefilled from the passed bean and the edited bean is returned to the caller.
 * Text values are edited on separate screens started for result, times come from a date picker,
 * and a receiver registered in initViews finishes the screen when
 * FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS is broadcast.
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
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddRoomActivity extends BaseActivity {

	/**
	 * Each code is sent both as the request code and as the key extra when a field editor screen
	 * is opened.
	 */
	private final int REQUEST_CODE_ROOMNAME = 11;
	private final int REQUEST_CODE_VOTE = 12;
	private final int REQUEST_CODE_PLAYE = 13;
	private final int REQUEST_CODE_MEMO = 14;
	private int requestCode_ROOM = 0;

	private TextView room_name;
	private TextView number_votes;
	private TextView play_beans;
	private TextView begin_time;
	private TextView end_time;
	private TextView guessMemo;
	private int flag;
	private CompetitionBean competitionBean;

	/**
	 * Minute-precision format shared by both time pickers; the strings it produces are stored
	 * unchanged as the bean's start and end times.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private Button newAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_room);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(R.color.white));
		}

		// On API 23 and above this repeats the white status bar and also switches the status bar
		// icons to their dark variant so they stay visible on white.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = this.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(this.getResources().getColor(android.R.color.white));
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		// 0 is the create flow and 1 the edit flow; any other value shows the create button text,
		// but newAdd then does nothing after validation.
		flag = getIntent().getIntExtra("flag", 0);
		// May be null in the create flow; edit mode calls its getters in initViews without a
		// check, so callers using flag 1 must pass it.
		competitionBean = (CompetitionBean) getIntent().getSerializableExtra("competitionBean");

		initViews();
	}

	public void initViews() {

		initTitle("房间基本信息配置");
		room_name = (TextView) findViewById(R.id.room_name);
		number_votes = (TextView) findViewById(R.id.number_votes);
		play_beans = (TextView) findViewById(R.id.play_beans);
		begin_time = (TextView) findViewById(R.id.begin_time);
		end_time = (TextView) findViewById(R.id.end_time);
		guessMemo = (TextView) findViewById(R.id.guessMemo);
		newAdd = (Button) findViewById(R.id.newAdd);

		// Numbers are shown with their unit suffix, e.g. 5 appears as "5票"; the click handlers and
		// newAdd strip the suffix again before editing or parsing.
		if (flag == 1) {
			newAdd.setText("保存");
			room_name.setText(competitionBean.getGuessTitle());
			number_votes.setText(String.valueOf(competitionBean.getMaxBet()) + "票");
			play_beans.setText(String.valueOf(competitionBean.getBetValue()) + "玩豆");
			begin_time.setText(competitionBean.getStartTime());
			end_time.setText(competitionBean.getEndTime());
			guessMemo.setText(competitionBean.getGuessMemo());
		} else {
			newAdd.setText("下一步");
		}

		findViewById(R.id.rooms).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetailEdit("房间名称", room_name.getText().toString(), REQUEST_CODE_ROOMNAME, InputType.TYPE_CLASS_TEXT);
			}
		});

		findViewById(R.id.votes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the current value without the 票 suffix, or an empty string when nothing
				// has been set yet.
				showDetailEdit("每人最多投几票",
						!TextUtils.isEmpty(number_votes.getText()) ? number_votes.getText().toString().replace("票", "")
								: "",
						REQUEST_CODE_VOTE, 2);
			}
		});

		findViewById(R.id.playDo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetailEdit("每票多少玩豆",
						!TextUtils.isEmpty(play_beans.getText())
								? play_beans.getText().toString().replace("玩豆", "")
								: "", REQUEST_CODE_PLAYE, 2);
			}
		});

		findViewById(R.id.memo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetailEditMoreLine("房间说明",
						TextUtils.isEmpty(guessMemo.getText()) ? "" : guessMemo.getText().toString(), REQUEST_CODE_MEMO,
						1);
			}
		});

		findViewById(R.id.begin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePickDialog(0);
			}
		});

		findViewById(R.id.end).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDatePickDialog(1);
			}
		});

		findViewById(R.id.newAdd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newAdd();
			}
		});

		// Paired with unregisterReceiver in onDestroy, so it must be registered exactly once per
		// instance to keep the pair balanced.
		IntentFilter filter = new IntentFilter(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS);
		registerReceiver(mReceiver, filter);
	}

	/**
	 * Finishes this activity when the FoundRoomActivity action arrives; the filter admits only
	 * that action.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(FoundRoomActivity.ACTION_LAUNCHODDSBALLSGUESS)) {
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
	 * Opens the single-line editor with the field's title and current text; key is sent both as an
	 * extra and as the request code, so the result comes back through onActivityResult.
	 */
	public void showDetailEdit(String pageTitle, String curValue, int key, int type) {
		Intent intent = new Intent(this, DetailEditActivity.class);
		intent.putExtra("title", pageTitle);
		intent.putExtra("info", curValue);
		intent.putExtra("key", key);
		intent.putExtra("inputType", type);
		this.startActivityForResult(intent, key);
	}

	/**
	 * Takes the same extras as showDetailEdit plus a maxNums of 500, but opens the multi-line
	 * editor that is used for the memo.
	 */
	public void showDetailEditMoreLine(String pageTitle, String curValue, int key, int type) {
		Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
		intent.putExtra("title", pageTitle);
		intent.putExtra("info", curValue);
		intent.putExtra("key", key);
		intent.putExtra("inputType", type);
		intent.putExtra("maxNums", 500);
		this.startActivityForResult(intent, key);
	}

	/**
	 * type 0 writes the picked time into begin_time and any other value into end_time, formatted
	 * as "yyyy-MM-dd HH:mm"; the dialog is dismissed from inside the listener after the text is
	 * set.
	 */
	private void showDatePickDialog(final int type) {
		final DatePickDialog dialog = new DatePickDialog(this, true, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar c) {
				String str = "";
				str += sFormat.format(c.getTime());
				if (type == 0) {
					begin_time.setText(str);
					dialog.dismiss();
				} else {
					end_time.setText(str);
					dialog.dismiss();
				}

			}
		});
		dialog.showDialog();
	}

	/**
	 * A fast second tap is dropped before any check. Fields are then checked in the order name,
	 * start, end, votes, beans, and the first empty one stops the save with a toast.
	 */
	public void newAdd() {
		if (CommonTool.isFastDoubleClick()) {
			return;
		}

		if (TextUtils.isEmpty(room_name.getText())) {
			ToastManager.showToastInShort(this, "请填写房间名称");
			return;
		}
		if (TextUtils.isEmpty(begin_time.getText())) {
			ToastManager.showToastInShort(this, "请选择开始时间");
			return;
		}
		if (TextUtils.isEmpty(end_time.getText())) {
			ToastManager.showToastInShort(this, "请选择截止时间");
			return;
		}
		if (TextUtils.isEmpty(number_votes.getText())) {
			ToastManager.showToastInShort(this, "请填写票数");
			return;
		}
		if (TextUtils.isEmpty(play_beans.getText())) {
			ToastManager.showToastInShort(this, "请填写玩豆个数");
			return;
		}

		// Create flow: reuses a passed bean or builds a new one, copies the fields in and
		// continues to SettingPlayerOddsActivity with request code 1000.
		if (flag == 0) {
			if (competitionBean == null) {
				competitionBean = new CompetitionBean();
			}
			competitionBean.setGuessTitle(room_name.getText().toString());
			competitionBean.setStartTime(begin_time.getText().toString());
			competitionBean.setEndTime(end_time.getText().toString());
			// The unit is stripped before parsing, e.g. "5票" becomes 5 and "20玩豆" becomes 20.
			competitionBean.setMaxBet(Integer.parseInt(number_votes.getText().toString().replace("票", "")));
			competitionBean.setBetValue(Integer.parseInt(play_beans.getText().toString().replace("玩豆", "")));
			competitionBean.setGuessMemo(guessMemo.getText().toString());
			Intent intent = new Intent(this, SettingPlayerOddsActivity.class);
			intent.putExtra("competitionBean", competitionBean);
			startActivityForResult(intent, 1000);

		} else if (flag == 1) {

			// Edit flow: updates the same bean the caller passed and hands it back with RESULT_OK
			// instead of moving on to the next step.
			competitionBean.setGuessTitle(room_name.getText().toString());
			competitionBean.setStartTime(begin_time.getText().toString());
			competitionBean.setEndTime(end_time.getText().toString());
			competitionBean.setMaxBet(Integer.parseInt(number_votes.getText().toString().replace("票", "")));
			competitionBean.setBetValue(Integer.parseInt(play_beans.getText().toString().replace("玩豆", "")));
			competitionBean.setGuessMemo(guessMemo.getText().toString());

			Intent data = new Intent();
			data.putExtra("competitionBean", competitionBean);
			setResult(RESULT_OK, data);
			finish();
		}

	}

	/**
	 * 回调执行 根据resultCode判断
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			return;
		}

		if (resultCode == REQUEST_CODE_ROOMNAME && data != null) {
			String info = data.getExtras().getString("info");
			room_name.setText(info);
		}

		if (resultCode == REQUEST_CODE_VOTE && data != null) {
			String info = data.getExtras().getString("info");
			try {
				// The suffix is added back so that the votes handler and newAdd can strip it again
				// later.
				number_votes.setText(info + "票");
			} catch (NumberFormatException nfe) {
			}
		}

		if (resultCode == REQUEST_CODE_PLAYE && data != null) {
			String info = data.getExtras().getString("info");
			try {
				play_beans.setText(info + "玩豆");
			} catch (NumberFormatException nfe) {
			}
		}

		if (resultCode == REQUEST_CODE_MEMO && data != null) {
			String info = data.getExtras().getString("info");
			try {
				guessMemo.setText(info);
			} catch (NumberFormatException nfe) {
			}
		}
	}
}
