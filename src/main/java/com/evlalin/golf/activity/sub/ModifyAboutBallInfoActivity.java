/*
 * Edits an existing ball activity, identified by the "id" extra, one field at a time. Each change
 * is sent to the server at once through modifyBallActivity with a field key, rather than in one
 * final save. On create it loads the club's groups and the activity detail, and the detail fills
 * the views and the visibility scope. Values picked on other screens come back through
 * onActivityResult: the stadium and scope pickers return RESULT_OK, while the text editors return
 * their request code as the result code. scopes() turns the scope JSON into label text and into
 * selection lists, which are reused when the scope picker is opened again.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PrivacySettingActivity2;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AboutBallBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * class: ModifyAboutBallInfoActivity 修改约球
 */
public class ModifyAboutBallInfoActivity extends BaseActivity {
	private TextView startTimeTx, endTimeTx, mtvmemo;
	private TextView mtvprice;
	/**
	 * Times are shown and sent to the server with minute precision in this year-month-day
	 * hour:minute pattern.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Date initTime = null;
	private String starTimeText = "";
	private String endTimeText = "";
	/**
	 * Stays "0" until a stadium is picked; the picked id is sent as activityCourse.
	 */
	private String courseId = "0";
	private TextView ballName, contactName, lineWay;
	private TextView stadiumNameTv;
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
	private List<HashMap<String, Object>> selectPlayerList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Group numbers chosen under scope 2, rebuilt by scopes(); selectScope uses them to pre-select
	 * groups.
	 */
	private ArrayList<String> groupNos = new ArrayList<>();
	/**
	 * Club groups from the index-1000 response; each map holds groupName and groupNo, and the list
	 * stays empty until that answer arrives.
	 */
	private List<HashMap> resultList = new ArrayList();
	/**
	 * Selected scope codes as strings ("1", "2" or "3"), passed to the scope picker as
	 * selectedTypes.
	 */
	private ArrayList<String> scope = new ArrayList<>();
	/**
	 * Scope selection as JSON array text, taken from the detail response or returned by the scope
	 * picker.
	 */
	private String scopes;
	/**
	 * Activity id that every modify request targets; it is 0 if the extra is missing.
	 */
	private long id;
	ShareDialog dialog;
	public String shareTitle;
	private long ballId;
	private String isFinish;
	private int numbers;

	private TextView mtvscopes;
	/**
	 * The stadium and scope request codes are read under RESULT_OK. The text-editor codes from 4
	 * onward come back as the result code itself.
	 */
	public final static int REQUEST_CODE_STADIUM = 1;
	public final static int REQUEST_CODE_FRIEND = 2;
	public final static int REQUEST_CODE_SCOPE = 3;
	public final static int REQUEST_CODE_PRICE = 4;
	public final static int REQUEST_CODE_MEMO = 5;
	public final static int REQUEST_CODE_NAME = 6;
	public final static int REQUEST_CODE_RENSHU = 7;
	public final static int REQUEST_CODE_LINE = 8;
	public final static int REQUEST_CODE_CONTACTNAME = 9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentParams();
		setContentView(R.layout.activity_modity_about_ball);
		initViews();
		fullViews();
		NetRequestTools.getMyClub(this,this , SysModel.getUserInfo().getUserName());
		// initViews has already read id at this point, so the detail request targets the right
		// activity.
		NetRequestTools.getBallActivityDetail(this, this, id);

	}

	private void initViews() {
		id = getIntent().getLongExtra("id", 0);
		initTime = new Date();
		startTimeTx = (TextView) findViewById(R.id.startTime);
		endTimeTx = (TextView) findViewById(R.id.endTime);
		mtvscopes = (TextView) findViewById(R.id.mtvscopes);
		mtvprice = (TextView) findViewById(R.id.mtvprice);
		mtvmemo = (TextView) findViewById(R.id.mtvmemo);
		ballName = (TextView) findViewById(R.id.aboutBallName);
		lineWay = (TextView) findViewById(R.id.lineWay);
		contactName = (TextView) findViewById(R.id.contactName);
		stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
		// The player list starts with the signed-in user.
		players.add(SysModel.getUserInfo());
		// Both time texts start at the current time and are overwritten by the date picker.
		starTimeText = sFormat.format(initTime) + "";
		endTimeText = sFormat.format(initTime) + "";
	}

	private void fullViews() {
		initTitle("修改约球信息");
	}

	public void setStartTime(View view) {
		showDatePickDialog(0);
	}

	public void setEndTime(View view) {
		showDatePickDialog(1);
	}

	public void inputPrice(View v) {
		showDetailEdit2(R.string.price, mtvprice.getText().toString(), REQUEST_CODE_PRICE, InputType.TYPE_CLASS_TEXT);
	}

	public void inputMemo(View v) {
		showDetailEdit2(R.string.memo, mtvmemo.getText().toString(), REQUEST_CODE_MEMO,
				InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	}

	public void ballName(View v) {
		showDetailEdit(R.string.aboutball_name, ballName.getText().toString(), REQUEST_CODE_NAME,
				InputType.TYPE_CLASS_TEXT);
	}

	public void lineWay(View v) {
		// The contact-phone editor opens with numeric input.
		showDetailEdit(R.string.aboutball_line_hint, lineWay.getText().toString(), REQUEST_CODE_LINE,
				InputType.TYPE_CLASS_NUMBER);
	}
	public void lineName(View v) {
		showDetailEdit(R.string.aboutball_name_hint, contactName.getText().toString(), REQUEST_CODE_CONTACTNAME,
				InputType.TYPE_CLASS_TEXT);
	}

	/**
	 * The edit code is both the request code and the "key" extra, so the editor can send it back
	 * as its result code.
	 */
	public void showDetailEdit(int resId, String old, int typeCode, int inputType) {
		Intent intent = new Intent(this, DetailEditActivity.class);
		intent.putExtra("title", getString(resId));
		intent.putExtra("info", old);
		intent.putExtra("key", typeCode);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, typeCode);
	}

	/**
	 * Same as showDetailEdit but opens RecruitmentDetailEditActivity and also passes maxNums 200;
	 * it is used for price and memo.
	 */
	public void showDetailEdit2(int resId, String old, int typeCode, int inputType) {
		Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
		intent.putExtra("title", getString(resId));
		intent.putExtra("info", old);
		intent.putExtra("key", typeCode);
		intent.putExtra("maxNums", 200);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, typeCode);
	}

	// 选择球场
	public void selectStadium(View view) {
		Intent intent = new Intent(this, SelectStadiumActivity.class);
		startActivityForResult(intent, REQUEST_CODE_STADIUM);
	}

	/**
	 * Builds one PrivacyGroup per club group and marks the ones whose groupNo is already in
	 * groupNos. For example, with groupNos ["7"] and groups 7 and 9, only group 7 starts selected.
	 * If the groups answer has not arrived, the group list sent is empty.
	 */
	public void selectScope(View view) {
		Intent intent = new Intent(this, PrivacySettingActivity2.class);
		ArrayList<PrivacyGroup> groups = new ArrayList<>();
		for (HashMap obj : resultList) {
			String groupName = (String) obj.get("groupName");
			String groupNo = (String) obj.get("groupNo");
			PrivacyGroup group = new PrivacyGroup();
			group.setGroupno(groupNo);
			group.setName(groupName);
			if (groupNos.contains(groupNo)) {
				group.setSelected(1);
			}
			groups.add(group);
		}

		intent.putExtra("type", 1);
		intent.putExtra("selectedTypes", scope);
		intent.putExtra("groups", groups);
		startActivityForResult(intent, REQUEST_CODE_SCOPE);

	}

	/**
	 * Type 0 edits the start time and sends it as activityTime; any other type edits the end time
	 * and sends it as activityDeadTime.
	 */
	private void showDatePickDialog(final int type) {
		final DatePickDialog dialog = new DatePickDialog(this, true, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				String nowText = sFormat.format(calendar.getTime()) + "";
				if (type == 0) {
					starTimeText = nowText;
					startTimeTx.setText(starTimeText);
					NetRequestTools.modifyBallActivity(ModifyAboutBallInfoActivity.this, ModifyAboutBallInfoActivity.this, id, "activityTime", starTimeText);
					dialog.dismiss();
				} else {
					endTimeText = nowText;
					endTimeTx.setText(endTimeText);
					dialog.dismiss();
					NetRequestTools.modifyBallActivity(ModifyAboutBallInfoActivity.this, ModifyAboutBallInfoActivity.this, id, "activityDeadTime", endTimeText);
				}
			}
		});
		dialog.showDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the stadium and scope pickers are handled under RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_STADIUM:
					courseId = intent.getStringExtra("stadiumId");
					String stadiumName = intent.getStringExtra("stadiumName");
					stadiumNameTv.setText(stadiumName);
					NetRequestTools.modifyBallActivity(ModifyAboutBallInfoActivity.this, ModifyAboutBallInfoActivity.this, id, "activityCourse", courseId);
					break;
				case REQUEST_CODE_SCOPE:
					// 返回选择的阅读权限范围。
					scopes = intent.getStringExtra("scopes");
					// The labels and selection lists are rebuilt before sending, so reopening the
					// scope picker shows the new choice.
					scopes();
					NetRequestTools.modifyBallActivity(ModifyAboutBallInfoActivity.this, ModifyAboutBallInfoActivity.this, id, "scopes", scopes);
					break;

			}
		}

		// 以下文本编辑结果以编辑类型作为 resultCode 返回
		//价格
		if (resultCode != RESULT_OK){
			// Each text branch below runs only when the result code equals its edit code, and
			// nothing changes when no intent is returned.
			if (resultCode==REQUEST_CODE_PRICE){
				if (intent != null) {
					String seekititle = intent.getExtras().getString("info");
					mtvprice.setText(seekititle);
					NetRequestTools.modifyBallActivity(ModifyAboutBallInfoActivity.this, ModifyAboutBallInfoActivity.this, id, "activityPrice", seekititle);
				}
			}
		}
		//补充描述
		if (resultCode != RESULT_OK){
			if (resultCode==REQUEST_CODE_MEMO){
				if (intent != null) {
					String seekititle = intent.getExtras().getString("info");
					try {
						mtvmemo.setText(seekititle);
						NetRequestTools.modifyBallActivity(ModifyAboutBallInfoActivity.this, ModifyAboutBallInfoActivity.this, id, "remark", seekititle);
					}catch (NumberFormatException e){

					}

				}
			}
		}
		//球局名称
		if (resultCode != RESULT_OK){
			if (resultCode==REQUEST_CODE_NAME){
				if (intent != null) {
					String seekititle = intent.getExtras().getString("info");
					try {
						// An empty activity name is rejected with a toast; returning early skips
						// the remaining branches, which could not match this result code anyway.
						if(seekititle == null || seekititle.equals("")){
							ToastManager.showToastInShortBottom(this, "活动名称不能为空");
							return;
						}
						ballName.setText(seekititle);
						// Broadcasts the new name under
						// AboutBallDetailActivity.UPDATE_ACTIVITYNAME so that screen can update
						// its title.
						Intent intent2=new Intent(AboutBallDetailActivity.UPDATE_ACTIVITYNAME);
						intent2.putExtra("activityName",seekititle);
						sendBroadcast(intent2);
						NetRequestTools.modifyBallActivity(ModifyAboutBallInfoActivity.this, ModifyAboutBallInfoActivity.this, id, "activityName", seekititle);
					}catch (NumberFormatException e){

					}

				}
			}
		}
		//联系电话
		if (resultCode != RESULT_OK){
			if (resultCode==REQUEST_CODE_LINE){
				if (intent != null) {
					String seekititle = intent.getExtras().getString("info");
					try {
						lineWay.setText(seekititle);
						NetRequestTools.modifyBallActivity(ModifyAboutBallInfoActivity.this, ModifyAboutBallInfoActivity.this, id, "contactPhone", seekititle);
					}catch (NumberFormatException e){

					}

				}
			}
		}
		//联系人姓名
		if (resultCode != RESULT_OK){
			if (resultCode==REQUEST_CODE_CONTACTNAME){
				if (intent != null) {
					String seekititle = intent.getExtras().getString("info");
					try {
						contactName.setText(seekititle);
						NetRequestTools.modifyBallActivity(ModifyAboutBallInfoActivity.this, ModifyAboutBallInfoActivity.this, id, "contactName", seekititle);
					}catch (NumberFormatException e){

					}

				}
			}
		}

	}

	/**
	 * The three request indices are checked by separate if statements, and each parses the raw
	 * answer on its own.
	 */
	@Override
	public void commonConectResult(String result, int index) {
		ProgressManager.closeProgress();

		if (null == result || result.length() == 0) {
			return;
		}
		// 球队分组
		if (index == 1000) {
			JSONObject resultObject = JSONObject.parseObject(result);
			// "100".equals(...) still works when the code field is missing.
			if ("100".equals(resultObject.get("code"))) {
				resultList = JSONArray.parseArray(resultObject.getString("info"), HashMap.class);
			}
		}
		// 约球详情
		if (index == 1230) {
			JSONObject resultObject = JSONObject.parseObject(result);
			if (resultObject.get("code").equals("100")) {
				AboutBallBean aboutbean = JSONObject.parseObject(resultObject.getString("detail"), AboutBallBean.class);
				// The scope is updated only when the detail contains a scopes array; it is kept as
				// JSON text and parsed again by scopes().
				if (resultObject.getJSONObject("detail") != null && resultObject.getJSONObject("detail").getJSONArray("scopes") != null) {
					scopes = resultObject.getJSONObject("detail").getJSONArray("scopes").toJSONString();
					scopes();
				}
				ballName.setText(aboutbean.getActivityName());
				// The start time shows the raw activity time, while the end time shows the
				// deadline as the server sends it.
				startTimeTx.setText(aboutbean.getRawActivityTime());
				endTimeTx.setText(aboutbean.getActivityDeadTime());
				stadiumNameTv.setText(aboutbean.getCourseName());
				mtvprice.setText(aboutbean.getActivityPrice());
				mtvmemo.setText(aboutbean.getRemark());
				contactName.setText(aboutbean.getContactName());
				lineWay.setText(aboutbean.getContactPhone());
				numbers = aboutbean.getActivityNumbers();
				return;
			}
		}

		// 修改约球信息
		if (index == 1232) {
			JSONObject resultObject = JSONObject.parseObject(result);
			if (resultObject.get("code").equals("100")) {
				// Only success is reported; other codes from a modify request give no feedback.
				ToastManager.showToastInShort(this, "修改约球信息成功");
			}
		}
	}

	private void getIntentParams() {

	}

	/**
	 * Clears and rebuilds groupNos, scope and the label text from the scopes JSON. For example,
	 * [{scope:3},{scope:2,groups:[{groupName:"A",groupNo:"7"}]}] gives the text "所有球友,A", scope
	 * ["3","2"] and groupNos ["7"]. On a JSON error, whatever was gathered before the error is
	 * kept and shown.
	 */
	public void scopes() {
		groupNos.clear();
		scope.clear();
		String scopes2 = "";
		try {
			org.json.JSONArray jsonArray0 = new org.json.JSONArray(scopes);
			for (int i = 0; i < jsonArray0.length(); i++) {
				org.json.JSONObject jsonObject0 = jsonArray0.getJSONObject(i);
				if (jsonObject0.getInt("scope") == 3) {
					scopes2 += "所有球友,";
					scope.add("3");
				} else if (jsonObject0.getInt("scope") == 1) {
					scopes2 += "所有球队,";
					scope.add("1");

				} else if (jsonObject0.getInt("scope") == 2) {
					scope.add("2");
					org.json.JSONArray jsonArray1 = jsonObject0.getJSONArray("groups");
					for (int j = 0; j < jsonArray1.length(); j++) {
						org.json.JSONObject jsonObject = jsonArray1.getJSONObject(j);
						scopes2 += jsonObject.getString("groupName") + ",";
						groupNos.add(jsonObject.getString("groupNo"));
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Removes the trailing comma left by the loop; an empty result is shown as an empty
		// string.
		if (scopes2.length() > 1) {
			int length = scopes2.length();
			mtvscopes.setText(scopes2.substring(0, length - 1));
		} else {
			mtvscopes.setText(scopes2);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the share dialog, if one is held, when the screen comes back to the front.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		setResult(RESULT_OK);
		super.onDestroy();
	}

}
