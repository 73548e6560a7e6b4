/*
 * Builds or edits one stroke-play round and saves it through NetRequestTools. getIntentParams
 * either takes the round passed in or creates one from the id, ballsId and index extras, and
 * fullViews applies defaults. As the user picks time, course, match type and grouping rule,
 * onClick and the picker callbacks update that shared ballsRound. Saving runs validation first,
 * which also copies the team numbers into the round. commonConectResult then handles the server
 * reply and closes the screen on success.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.BallsStrokePlayRound;
import com.evlalin.golf.dictionary.DictionaryHelper;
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

public class AddStrokePlayBallsRoundActivity extends BaseActivity {

	private TextView mTvtime;
	private TextView mTvcourse;
	private TextView mTvtype;
	private TextView mTvrule;
	private Button mBtnsave;
	private ObjectSelectView selView;
	/**
	 * Shared state: the pickers, the checkbox and validation all write into this object, and it is
	 * what gets sent on save.
	 */
	private BallsStrokePlayRound ballsRound;
	private EditText resultCalRule;
	private EditText pkNo;
	private CheckBox is_need;
	
	private RelativeLayout body;
	/**
	 * Minute precision; values stored in the round get ":00" appended to add seconds.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private int index; 
	private String startTime; 
	
	public static final int REQUEST_CODE_STADIUM = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balls_stroke_round_edit);
		getIntentParams();
		initViews();
		fullViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getIntentParams(){
		long id = getIntent().getLongExtra("id", 0);
		long ballsId = getIntent().getLongExtra("ballsId", 0);
		ballsRound = (BallsStrokePlayRound) getIntent().getSerializableExtra("ballsRound");
		// Optional; when present, fullViews uses it as the initial play time.
		startTime = getIntent().getStringExtra("startTime");
		// Defaults to 1. id, ballsId and index are applied only when no round was passed in, so a
		// passed round keeps its own values.
		index = getIntent().getIntExtra("index", 1);
		if (ballsRound == null) {
			ballsRound = new BallsStrokePlayRound();
			ballsRound.setBallsId(ballsId);
			ballsRound.setRoundId(id);
			ballsRound.setRoundIndex(index);
		}
	}
	
	/**
	 * 界面初始化
	 */
	private void initViews() {
		
		initTitle(getString(R.string.balls_round_add));

		mTvtime = (TextView) findViewById(R.id.mTvtime);
		mTvcourse = (TextView) findViewById(R.id.mTvcourse);
		mTvtype = (TextView) findViewById(R.id.mTvtype);
		mTvrule = (TextView) findViewById(R.id.mTvrule);
		mBtnsave = (Button) findViewById(R.id.mBtnsave);
		// The activity itself is the click listener, so every registered click goes to the onClick
		// switch below.
		mBtnsave.setOnClickListener(this);
		pkNo = (EditText) findViewById(R.id.pkNo);
		resultCalRule = (EditText) findViewById(R.id.resultCalRule);
		body = (RelativeLayout) findViewById(R.id.body);
		
		findViewById(R.id.mTimeLayout).setOnClickListener(this);
		findViewById(R.id.mCourseLayout).setOnClickListener(this);
		findViewById(R.id.mTypeLayout).setOnClickListener(this);
		findViewById(R.id.mRuleLayout).setOnClickListener(this);

		is_need = (CheckBox) findViewById(R.id.is_need);
		// Checked means average scoring: the team-number row is hidden and validation skips the
		// two number fields. Unchecked shows the row again and sets isAverageScore back to 0.
		is_need.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if (isChecked) {
					findViewById(R.id.mNoLayout).setVisibility(View.GONE);
					ballsRound.setIsAverageScore(1);
				}else {
					findViewById(R.id.mNoLayout).setVisibility(View.VISIBLE);
					ballsRound.setIsAverageScore(0);
				}
			}
		});
		// Putting the initial focus on the button keeps the two EditTexts from taking focus when
		// the screen opens.
		mBtnsave.setFocusable(true);
		mBtnsave.setFocusableInTouchMode(true);
		mBtnsave.requestFocus();
	}

	private void fullViews(){
		//未设置赛制时默认选第一个
		if (ballsRound.getMatchRule() == 0) {
			ArrayList<DictionaryItem> list = DictionaryHelper.getDicValues("BALLS_ROUND_TYPE");
			if (list.size() > 0) {
				mTvtype.setText(list.get(0).getValue());
				ballsRound.setMatchRule(Integer.parseInt(list.get(0).getCode()));
				
				// At this default step the grouping row is shown only for code 1; otherwise it is
				// hidden and groupRule is reset to 0.
				if((Integer.parseInt(list.get(0).getCode())) == 1){
					findViewById(R.id.mRuleLayout).setVisibility(View.VISIBLE);
					findViewById(R.id.line).setVisibility(View.VISIBLE);
				}else{
					findViewById(R.id.mRuleLayout).setVisibility(View.GONE);
					findViewById(R.id.line).setVisibility(View.GONE);
					ballsRound.setGroupRule(0);
				}
			}
		}
		
		if (startTime!=null) {
			// Seconds are appended to match the format the date picker stores, e.g. "yyyy-MM-dd
			// HH:mm" becomes "yyyy-MM-dd HH:mm:00".
			ballsRound.setPlayTime(startTime+":00");
			mTvtime.setText(startTime);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mCourseLayout:// 球场
			selectStadium();
			break;
		case R.id.mTypeLayout:// 赛制
			ArrayList<DictionaryItem> list1 = DictionaryHelper.getDicValues("BALLS_ROUND_TYPE");
			selView = new ObjectSelectView();
			selView.addWheelDatas(this, "比赛赛制", list1, null, false, 0);
			selView.showIn(body, ObjectSelectView.Buttons.NONE);
			selView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int btnIndex,
						ArrayList<ArrayList<Object>> selectedItems) {
					// Only button index 0 applies the selection, taking the first item of the
					// first wheel as the chosen entry.
					if (btnIndex == 0) {
						DictionaryItem item = (DictionaryItem) selectedItems.get(0).get(0);
						mTvtype.setText(item.getValue());
						ballsRound.setMatchRule(Integer.parseInt(item.getCode()));
						
						// Codes 1 and 3 need a grouping rule, which matches the check in
						// validation; any other code hides the row and clears groupRule to 0.
						if((Integer.parseInt(item.getCode()) == 1) || (Integer.parseInt(item.getCode()) == 3)){
							findViewById(R.id.mRuleLayout).setVisibility(View.VISIBLE);
							findViewById(R.id.line).setVisibility(View.VISIBLE);
						}else{
							findViewById(R.id.mRuleLayout).setVisibility(View.GONE);
							findViewById(R.id.line).setVisibility(View.GONE);
							ballsRound.setGroupRule(0);
						}
					}
				}
			});
			break;
		case R.id.mBtnsave: //保存按钮
			if (validation()) {
				// The save request is sent only when validation passes, and validation has by then
				// copied pkNo and resultCalRule into the round when they apply.
				NetRequestTools.saveStrokePlayBallsRound(this, this, ballsRound);
			}
			break;
		case R.id.mTimeLayout://时间
			showDatePickDialog();
			break;
		case R.id.mRuleLayout: //编组规则
			ArrayList<DictionaryItem> list3 = DictionaryHelper.getDicValues("BALLS_GROUP_RULE");
			selView = new ObjectSelectView();
			selView.addWheelDatas(this, "编组规则", list3, null, false, 0);
			selView.showIn(body, ObjectSelectView.Buttons.NONE);
			selView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int btnIndex,
						ArrayList<ArrayList<Object>> selectedItems) {
					if (btnIndex == 0) {
						DictionaryItem item = (DictionaryItem) selectedItems.get(0).get(0);
						mTvrule.setText(item.getValue());
						ballsRound.setGroupRule(Integer.parseInt(item.getCode()));
					}
				}
			});
			break;
		}
	}

	/**
	 * Checks time, type, course, grouping rule and team numbers in that order, stopping at the
	 * first failure with a toast. It also writes to the round: when the checkbox is off, it stores
	 * pkNo and resultCalRule in ballsRound before comparing them.
	 */
	public boolean validation() {
		if (ballsRound.getPlayTime() == null) {
			ToastManager.showToastInShortBottom(AddStrokePlayBallsRoundActivity.this, "请选择比赛时间");
			return false;
		}
		if (TextUtils.isEmpty(mTvtype.getText())) {
			ToastManager.showToastInShortBottom(AddStrokePlayBallsRoundActivity.this, "请选择比赛赛制");
			return false;
		}
		if (TextUtils.isEmpty(mTvcourse.getText())) {
			ToastManager.showToastInShortBottom(AddStrokePlayBallsRoundActivity.this, "请选择比赛球场");
			return false;
		}
		// The grouping rule is required only for match rules 1 and 3, the cases where its row is
		// shown.
		if (TextUtils.isEmpty(mTvrule.getText())&&(ballsRound.getMatchRule() == 1  || ballsRound.getMatchRule() == 3)) {
			ToastManager.showToastInShortBottom(AddStrokePlayBallsRoundActivity.this, "请选择编组规则");
			return false;
		}

		if (TextUtils.isEmpty(pkNo.getText())&&!is_need.isChecked()) {
			ToastManager.showToastInShortBottom(AddStrokePlayBallsRoundActivity.this, "请输入每队参数人员");
			return false;
		}
		if (TextUtils.isEmpty(resultCalRule.getText())&&!is_need.isChecked()) {
			ToastManager.showToastInShortBottom(AddStrokePlayBallsRoundActivity.this, "请选择计算成绩人员数");
			return false;
		}
		
		if (!is_need.isChecked()) {
			ballsRound.setPkNo(Integer.parseInt(pkNo.getText().toString()));
			ballsRound.setResultCalRule(Integer.parseInt(resultCalRule.getText().toString()));
			// The number of scoring players cannot exceed the team size. For example, pkNo 4 with
			// resultCalRule 5 is rejected, while 4 and 4 passes.
			if (ballsRound.getPkNo()<ballsRound.getResultCalRule()) {
				ToastManager.showToastInShortBottom(AddStrokePlayBallsRoundActivity.this, "每队参数人员比参与计算人数少，配置不正确 ");
				return false;
			}
		}
		
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return ;
		}

		// The course id comes back as a string and is stored in the round as an int; the name is
		// only displayed.
		if (requestCode == REQUEST_CODE_STADIUM) {
			String id = data.getStringExtra("stadiumId");
			String name = data.getStringExtra("stadiumName");
			mTvcourse.setText(name);
			ballsRound.setCourseId(Integer.parseInt(id));

			NetRequestTools.getCourseInfo(this, null, id);
		}
	}

	@Override
	public void commonConectResult(String result, int requestType) {
		ProgressManager.closeProgress();
		// An empty result is treated as a failed connection and only shows a toast.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(AddStrokePlayBallsRoundActivity.this, "请求失败,请检查网络连接");
			return;
		} else {
			// Only requestType 1150 is handled. Within it, only code "100" shows the success toast
			// and closes the screen; any other code leaves the screen open without a message.
			if (requestType == 1150) {
				JSONObject job = JSONObject.parseObject(result);
				String code = job.get("code").toString();
				
				if ("100".equals(code)) {
					ToastManager.showToastInLongBottom(AddStrokePlayBallsRoundActivity.this, "保存成功");
					finish();
				}
			}
		}
	}
	
	private void showDatePickDialog() {
		final DatePickDialog dialog = new DatePickDialog(this, true, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar c) {
				
				// The current time is cut to the minute, so a pick in the current minute is
				// allowed. Any earlier minute, even earlier today, is rejected and the dialog
				// stays open.
				String now = sFormat.format(new Date());
				if(c.getTime().before(CommonTool.convertStr2Date(now+":00"))){
					ToastManager.showToastInShortBottom(AddStrokePlayBallsRoundActivity.this, "不能选择今天以前的日期哦");
				}else {
					String str = "";
					str += sFormat.format(c.getTime());
					mTvtime.setText(str);
					// The displayed text keeps minute precision, while the round gets seconds
					// appended.
					ballsRound.setPlayTime(str+":00");
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}
	
	/**
	 * 选择球场
	 * 
	 */
	public void selectStadium() {
		// The choice comes back in onActivityResult under REQUEST_CODE_STADIUM, with stadiumId and
		// stadiumName extras.
		Intent intent = new Intent(this, SelectStadiumActivity.class);
		startActivityForResult(intent, REQUEST_CODE_STADIUM);
	}
	 
}
