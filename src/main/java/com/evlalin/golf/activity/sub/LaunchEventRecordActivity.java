/*
 * Gathers a course, a starting-hole text, a start time and a player list, posts them to launch a
 * game, then opens NewOpenBallActivity for the created ball. onCreate requests the club's courses
 * (id 1296); the first course becomes the default and its info is requested. The hole text and the
 * players come back through onActivityResult with request codes 1000 and 1001. sendEventRecord
 * validates and sends the JSON. A 1352 response with code "100" broadcasts FINISH_ACTIVITY and
 * queries the ball, and a 117 response starts the next screen and closes this one.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CourseBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.RowsBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LaunchEventRecordActivity extends BaseActivity {

	/**
	 * Broadcast action sent after a successful launch.
	 */
	public static String FINISH_ACTIVITY = "LaunchEventRecordActivity";
	private TextView courseName, startTimeTx, openHole;
	private String ballsId,courseId,ballName;
	private ArrayList<CourseBean> courseList;
	private Date initTime = null;
	/**
	 * Minute precision, matching the text shown in startTimeTx.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private LinearLayout timeView,playersArea;
	/**
	 * Player rows in playersArea are inflated in this list's order, and sendEventRecord relies on
	 * that by reading the player at each row's position.
	 */
	private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();
	/**
	 * Passed in by the caller; forwarded to the player chooser, and its type is sent with the
	 * launch request.
	 */
	private RowsBean bean;
	private Map<String, String> chaches = new HashMap<String, String>();

	/**
	 * Starts as the current time with ":00" seconds appended; the date picker overwrites it with a
	 * value without seconds. sendEventRecord sends startTimeTx's text, not this field.
	 */
	private String starTimeText = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch_event_record);
		NetRequestTools.queryClubCourse(this, this);
		initViews();
	}

	public void initViews() {
		bean = (RowsBean) getIntent().getSerializableExtra("bean");
		ballsId = getIntent().getStringExtra("ballsId");
		ballName = getIntent().getStringExtra("ballName");
		openHole = (TextView) findViewById(R.id.openHole);
		playersArea = (LinearLayout)findViewById(R.id.playersArea);
		startTimeTx = (TextView) findViewById(R.id.chooseTime);
		timeView = (LinearLayout) findViewById(R.id.timeView);
		timeView.setOnClickListener(this);
		courseName = (TextView) findViewById(R.id.courseName);
		findViewById(R.id.holeView).setOnClickListener(this);
		findViewById(R.id.playerView).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		findViewById(R.id.courseView).setOnClickListener(this);
		initTitle(ballName);

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		startTimeTx.setText(str); // 显示当前时间

		initTime = new Date();
		starTimeText = sFormat.format(initTime) + ":00";

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.holeView:
			// The key 1000 is also the request code, and onActivityResult reads the returned
			// "info" for it.
			showDetailEdit("开球洞",
					TextUtils.isEmpty(openHole.getText()) ? "" : openHole
							.getText().toString(), 1000, 131072);
			break;
		case R.id.playerView:
			// The current selection is passed so the chooser can show it; its answer arrives with
			// request code 1001.
			Intent intent = new Intent(this, ChooseEventPlayersActivity.class);
			intent.putExtra("ballsId", ballsId);
			intent.putExtra("players", selectedPlayers);
			intent.putExtra("bean", bean);
			startActivityForResult(intent, 1001);
			break;
		case R.id.send:
			sendEventRecord();
			break;
		case R.id.timeView:
			showDatePickDialog(0);
			break;
		case R.id.courseView:
			// A null list (courses not loaded yet) or a single course shows a toast instead of the
			// picker.
			if(courseList == null || courseList.size() == 1){
				ToastManager.showToastInShortBottom(this, "无更多球场可选择");
				return;
			}
			final CommonDialog dialog = new CommonDialog(this);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("选择比赛球场");
			
			dialog.setItemsWithoutChk(courseList, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					CourseBean cs = (CourseBean) parent.getItemAtPosition(position);
					courseId = cs.getCourseId();
					courseName.setText(cs.getShortName());
					// The course-info request passes null as the callback, so this screen handles
					// no reply to it.
					NetRequestTools.getCourseInfo(LaunchEventRecordActivity.this, null, courseId);
					dialog.dismiss();
				}

			});
			dialog.setNegativeButton("取消", null);
			dialog.show();
			break;
		default:
			break;
		}
	}

	public void showDetailEdit(String title, String info, int key, int inputType) {
		Intent intent = new Intent(this, DetailEditActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("info", info);
		intent.putExtra("key", key);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, key);
	}

	@Override
	public void commonConectResult(String result, int id) {
		super.commonConectResult(result, id);
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0) {
		} else if (id == 117) {// 球的信息。
			try {
				// The ball info is passed inside a Bundle under "bundle". This screen finishes on
				// success and also on a parse failure.
				LiveBallBean bean = com.alibaba.fastjson.JSONObject.parseObject(
						result, LiveBallBean.class);
				Intent intent = new Intent(this, NewOpenBallActivity.class);
				Bundle bundle = new Bundle();
				
				bundle.putSerializable("ballInfo", bean);
	            intent.putExtra("bundle", bundle);
	            
				startActivity(intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}else if(id == 1296){//获取球场
			ProgressManager.closeProgress();
			JSONObject reponse = JSONObject.parseObject(result);
			String code = reponse.getString("code");
			if ("100".equals(code)) {
				String courseListStr = reponse.get("courseList").toString();
				courseList = (ArrayList<CourseBean>) JSONArray.parseArray(courseListStr, CourseBean.class);
				// The first course becomes the default selection.
				if(courseList.size()>0){
					courseId = courseList.get(0).getCourseId();
					courseName.setText(courseList.get(0).getShortName());
				}
				NetRequestTools.getCourseInfo(this, null, courseId);
			}
		}else if(id == 1352){
			ProgressManager.closeProgress();
			JSONObject reponse = JSONObject.parseObject(result);
			String code = reponse.getString("code");
			if ("100".equals(code)) {
				// The ballId in "data" is used to fetch the new ball's info, which then opens the
				// next screen.
				JSONObject bean = JSONObject.parseObject(reponse.getString("data"));
				sendBroadcast(new Intent(FINISH_ACTIVITY));
				ToastManager.showToastInShort(this, "发起成功");
				NetRequestTools.queryBallInfo(this, this, bean.getString("ballId"));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000 && data != null) {
			String info = data.getExtras().getString("info");
				// The text is trimmed and upper-cased, so " a1 " becomes "A1".
				openHole.setText("" + info.trim().toUpperCase());
				
		}
		if(requestCode == 1001 && data != null){
			// The chooser's list replaces the old selection, and the rows are rebuilt from it.
			selectedPlayers = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
			loadPlayersView();
		}
		
	}

	private void loadPlayersView() {
		// Old rows are removed first so each rebuild holds exactly one row per selected player.
		playersArea.removeAllViews();
		for(GolfPlayerBean p : selectedPlayers){
			View view = LayoutInflater.from(this).inflate(R.layout.launch_event_player_view, null);
			TextView nickNameView = (TextView) view.findViewById(R.id.nickName);
			AvatarView logoView = (AvatarView) view.findViewById(R.id.logo);
			nickNameView.setText(p.getNickName());
			logoView.setAvatarUrl(p.getLogo());
			playersArea.addView(view);
		}
	}

	private void showDatePickDialog(final int type) {
		final DatePickDialog dialog = new DatePickDialog(LaunchEventRecordActivity.this, true, false);
		dialog.setIfShowDay(true);
		dialog.setHideYMDshowHM(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

			@Override
			public void onDialogDismiss(Calendar calendar) {
				// sFormat is shared, so the picked time is kept at minute precision.
				SimpleDateFormat format = sFormat;
				String startTime = format.format(calendar.getTime());

				// Type 0 is the only caller and stores the picked time; any other type only
				// restores the previous text.
				if (type == 0) {
					starTimeText = startTime;
					startTimeTx.setText(starTimeText);
					dialog.dismiss();
				} else {
					startTimeTx.setText(starTimeText);
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}

	private void sendEventRecord() {
		JSONObject jsonObj = new JSONObject();
		JSONArray playersArr = new JSONArray();
		// Checks run in order course, hole, players, and only the first missing one is reported.
		if(TextUtils.isEmpty(courseName.getText())){
			ToastManager.showToastInShort(this, "请选择球场");
			return;
		}
		if(TextUtils.isEmpty(openHole.getText())){
			ToastManager.showToastInShort(this, "请输入开球洞");
			return;
		}
		if(playersArea.getChildCount() == 0){
			ToastManager.showToastInShort(this, "请选择人员");
			return;
		}
		for(int i=0; i<playersArea.getChildCount(); i++){
			View chileView = playersArea.getChildAt(i);
			JSONObject object = new JSONObject();
			TextView nickNameView = (TextView) chileView.findViewById(R.id.nickName);
			getCacheCardNumber(nickNameView.getText().toString());
			getCacheCaddieNo(nickNameView.getText().toString());
			// The player at the row's position supplies the user name; caddieNo and cardNumber are
			// always sent empty.
			object.put("playerName", selectedPlayers.get(i).getUserName());
			object.put("caddieNo", "");
			object.put("cardNumber", "");
			playersArr.add(object);
		}
		jsonObj.put("userName", SysModel.getUserInfo().getUserName());
		// "group" carries the starting-hole text entered by the user.
		jsonObj.put("group", openHole.getText().toString());
		jsonObj.put("players", playersArr);
		// Sent as the displayed "yyyy-MM-dd HH:mm" text.
		jsonObj.put("playTime", startTimeTx.getText().toString());
		jsonObj.put("challengeId", ballsId);
		// Set only when a round of an event is launched (BallsFragment); absent for a challenge.
		jsonObj.put("roundId", getIntent().getStringExtra("roundId"));
		jsonObj.put("type", bean.getType());
		jsonObj.put("courseId", courseId);
		NetRequestTools.launchBallIron(this, this, jsonObj);
	}
	
	private String getCacheCaddieNo(String nickName){
		// Keys take the form nickName + "_caddieNo"; a missing key returns null.
		return chaches.get(nickName+"_caddieNo");
	}
	
	private String getCacheCardNumber(String nickName){
		return chaches.get(nickName+"_cardNumber");
	}
	
}
