/*
 * Builds a team golf event from user input and submits it to the server. Each row on the screen
 * opens a date dialog, a wheel picker or an edit screen. Each result is written both to its
 * TextView and to the shared GolfBalls model, so the two must be kept in step. Edit screens report
 * back through onActivityResult, and a location fix can pre-fill the address. submit checks the
 * required fields, sets the last flags and sends the model; commonConectResult then broadcasts the
 * new event's id and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BallsTeamBarAcitity extends BaseActivity{
	/**
	 * Each code pairs a startActivityForResult call with a branch in onActivityResult, so the
	 * values must stay distinct.
	 */
	public static final int REQUEST_CODE_STADIUM = 1;
	public static final int REQUEST_CODE_NAME = 2;
	public static final int REQUEST_CODE_COST = 3;
	public static final int REQUEST_CODE_MARK = 4;
	public static final int REQUEST_ROUND_EDIT = 5;
	public static final int REQUEST_CODE_FRIEND = 6;
	public static final int REQUEST_CODE_ADDR = 7;
	public static final int REQUEST_CODE_INVITER = 8;

	private Button mBtnsave;
    private TextView mTvApplilinetime;
    TextView mTvaddr;
	private TextView mTvname;
	private TextView mTvtime;
	private TextView mTvDeadlinetime;
	private TextView mTvcost;
    private TextView mTvmark;
	private TextView mTvplayerCount;

	/**
	 * The model sent by submit; it is filled field by field as the user edits, and only its values
	 * reach the server, not the TextViews.
	 */
	GolfBalls golfBalls;

    private LinearLayout invitergroups;
    private TextView mTvcoursefanwei;
	/**
	 * groups holds group numbers and list holds the matching display names at the same index;
	 * adding and deleting rows depend on the two lists staying aligned.
	 */
	private ArrayList<String> groups = new ArrayList<String>();
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Minute-precision pattern used both to show times and to store them in the model; the dialogs
	 * parse the TextViews back with this same pattern.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();


    private String groupName;
    private String groupNo;
    /**
     * Mirrors the belong type only after the scope picker is used; initViews sets the model's type
     * directly without touching this field.
     */
    private int belongType;

    private View calHandicap, calPoint;
    private TextView calHandicapTv, calPointTv;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balls_team_bg);
		// initViews must run first because initGPS, reached through fullViews, writes to mTvaddr
		// and golfBalls.
		initViews();
		fullViews();
	}
	private void initViews() {
		golfBalls = new GolfBalls();
		mTvname = (TextView) findViewById(R.id.mTvname);
		mTvtime = (TextView) findViewById(R.id.mTvtime);
		mTvDeadlinetime = (TextView) findViewById(R.id.mTvDeadlinetime);
		mTvaddr = (TextView) findViewById(R.id.mTvaddr);
		mTvcost = (TextView) findViewById(R.id.mTvcost);
		mTvmark = (TextView) findViewById(R.id.mTvmark);
		mTvplayerCount = (TextView) findViewById(R.id.mTvplayerCount);
		mTvApplilinetime = (TextView) findViewById(R.id.mTvApplilinetime);
		mTvcoursefanwei = (TextView) findViewById(R.id.mTvcoursefanwei);
		invitergroups=(LinearLayout) findViewById(R.id.invitergroups);
		mBtnsave = (Button) findViewById(R.id.mBtnsave);
		mBtnsave.setOnClickListener(this);
		findViewById(R.id.mCourseLayoutinviter).setOnClickListener(this);
		findViewById(R.id.mNameLayout).setOnClickListener(this);
		findViewById(R.id.mTimeLayout).setOnClickListener(this);
		findViewById(R.id.mDeadlineLayout).setOnClickListener(this);
		findViewById(R.id.mCostLayout).setOnClickListener(this);
		findViewById(R.id.mAddrLayout).setOnClickListener(this);
		findViewById(R.id.mMarkLayout).setOnClickListener(this);
		findViewById(R.id.mIvaddplayers).setOnClickListener(this);
		findViewById(R.id.mApplilineLayout).setOnClickListener(this);
		findViewById(R.id.mCourseLayoutfanwei).setOnClickListener(this);

		calHandicap = findViewById(R.id.calHandicap);
		calPoint = findViewById(R.id.calPoint);
		calHandicapTv = findViewById(R.id.calHandicapTv);
		calPointTv = findViewById(R.id.calPointTv);
		calHandicap.setOnClickListener(this);
		calPoint.setOnClickListener(this);

        calHandicap = findViewById(R.id.calHandicap);
        calPoint = findViewById(R.id.calPoint);
        calHandicapTv = findViewById(R.id.calHandicapTv);
        calPointTv = findViewById(R.id.calPointTv);
        calHandicap.setOnClickListener(this);
        calPoint.setOnClickListener(this);

        // Without a groupNo extra the event is public: belong id "0" with type 1, and the scope
        // row is hidden so it cannot be changed. With a group, type 0 is set and the scope can
        // still be changed later by the picker.
        if(this.getIntent().getStringExtra("groupNo")==null){
            golfBalls.setBelongType(1);
            golfBalls.setBelongId("0");
            mTvcoursefanwei.setText("公开");
            findViewById(R.id.mCourseLayoutfanwei).setVisibility(View.GONE);
        }else {
            golfBalls.setBelongId(this.getIntent().getStringExtra("groupNo"));
            golfBalls.setBelongType(0);
        }
        groupName = this.getIntent().getStringExtra("groupName");
        if(groupName!=null){
            // The default name is the group name followed by DateUtil.getMonth() and a fixed
            // suffix; it is copied into the model so the name check in submit passes without any
            // manual edit.
            mTvname.setText(groupName+ DateUtil.getMonth() +"月例赛");
            golfBalls.setName(mTvname.getText().toString());
        }

	}
	private void fullViews() {
		initTitle(getResources().getString(R.string.balls_type_team_g));
		initGPS();
	}
    /**
     * requestCode goes out both as the "key" extra and as the result code, and minLength is sent
     * under "inputType"; the second switch in onActivityResult reads the reply from the "info"
     * extra.
     */
    public void showDetailEdit(int hint, String info, int requestCode,
                               int minLength) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", getString(hint));
        intent.putExtra("info", info);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", minLength);
        startActivityForResult(intent, requestCode);
    }
	/**
	 * Same extras as showDetailEdit but opens a different edit screen; the cost and memo rows use
	 * it.
	 */
	public void showDetailEdit1(int hint, String info, int requestCode,
			int minLength) {
		Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);

		intent.putExtra("title", getString(hint));
		intent.putExtra("info", info);
		intent.putExtra("key", requestCode);
		intent.putExtra("inputType", minLength);
		startActivityForResult(intent, requestCode);
	}
    public void showInviteGroup() {
        Intent intent = new Intent(this, com.evlalin.golf.activity.sub.InviterGroupActivity.class);
        // Passes the model's current ballsType; submit only sets it to 1 just before sending.
        intent.putExtra("ballsType", golfBalls.getBallsType());
        startActivityForResult(intent, REQUEST_CODE_INVITER);
    }
	/**
	 *
	 * 截止日期选择
	 */
	private void showDatePickDialog2() {
		final DatePickDialog dialog = new DatePickDialog(this, true,false);
		dialog.setIfShowDay(true);
		// When no start time has been chosen the text is empty, so parse throws and the dialog
		// keeps its own default date.
		if(mTvtime.getText()!=null) {
			Calendar calendar = Calendar.getInstance();
			try {
				Date date = sFormat.parse(mTvtime.getText().toString());

				calendar.setTime(date);
				// Presets the dialog to the start time plus five hours; for example, a 13:00 start
				// opens at 18:00.
				calendar.add(Calendar.HOUR_OF_DAY, 5);
				dialog.setCustomCalendar(calendar);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				// The current time is formatted to the minute and ":00" is appended before
				// CommonTool.convertStr2Date turns it into a Date. Because before() is strict, a
				// pick within the current minute is still accepted.
				String sItemDate = sFormat.format(new Date());
				Date date = CommonTool.convertStr2Date(sItemDate+":00");
				if(calendar.getTime().before(date)){
					ToastManager.showToastInShortBottom(BallsTeamBarAcitity.this,
							"不能选择今天以前的日期哦");
				}else {
					String timeStr = sFormat.format(calendar.getTime());
					mTvDeadlinetime.setText(timeStr);
					golfBalls.setRegistDeadline(timeStr);
					// The dialog is closed only on a valid pick, so after the toast the user can
					// choose again.
					dialog.dismiss();
				}
			}
		});

		dialog.showDialog();
	}
	/**
	 *
	 * 比赛时间选择
	 */
	private void showDatePickDialog() {

		final DatePickDialog dialog = new DatePickDialog(this, true,false);
		dialog.setIfShowDay(true);
	// Defaults to 12:00 tomorrow; opening the dialog at 21:30 presets 12:00 on the next day.
	Calendar cal = Calendar.getInstance();
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), 12, 0);
		cal.add(Calendar.DAY_OF_MONTH, 1);
		dialog.setCustomCalendar(cal);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				String sItemDate = sFormat.format(new Date());
				Date date = CommonTool.convertStr2Date(sItemDate+":00");
				if(calendar.getTime().before(date)){
					ToastManager.showToastInShortBottom(BallsTeamBarAcitity.this,
							"不能选择今天以前的日期哦");
				}else {
					// Choosing a start time also fills both deadlines below, overwriting any
					// values picked earlier through the other two dialogs.
					String timeStr = sFormat.format(calendar.getTime());
					mTvtime.setText(timeStr);
					golfBalls.setStartTime(timeStr);
					dialog.dismiss();

					// timeStr was produced by sFormat, so parsing it back with the same format
					// round-trips to the picked minute.
					try {
						Date date1 = sFormat.parse(timeStr);
						Calendar calendar1 = Calendar.getInstance();
						calendar1.setTime(date1);

						// The apply deadline becomes 18:00 on the day before the start: a start at
						// 09:30 gives 18:00 of the previous day.
						calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH),
								calendar1.get(Calendar.DAY_OF_MONTH), 18, 0);
						calendar1.add(Calendar.DAY_OF_MONTH, -1);
						String oneDayAgoTime = sFormat.format(calendar1.getTime());
						String timeStr1 = sFormat.format(calendar1.getTime());
						mTvApplilinetime.setText(oneDayAgoTime);
						golfBalls.setApplyDeadTime(oneDayAgoTime);


						Date date3= sFormat.parse(timeStr);
						Calendar calendar3 = Calendar.getInstance();
						calendar3.setTime(date3);
						// The registration deadline becomes start plus five hours, so a 09:30
						// start gives 14:30 on the same day.
						calendar3.add(Calendar.HOUR_OF_DAY, 5);

						String fiveHour = sFormat.format(calendar3.getTime());

						mTvDeadlinetime.setText(fiveHour);
						golfBalls.setRegistDeadline(fiveHour);



					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			}
		});
		dialog.showDialog();
	}
	/**
	 *
	 * 截止日期选择
	 */
	private void showDatePickDialog3() {
		final DatePickDialog dialog = new DatePickDialog(this, true,false);
		dialog.setIfShowDay(true);
		// Presets the dialog to the start time itself; as in showDatePickDialog2, an empty start
		// time leaves the dialog's default.
		if(mTvtime.getText()!=null) {
			Calendar calendar = Calendar.getInstance();
			try {
				Date date = sFormat.parse(mTvtime.getText().toString());
				calendar.setTime(date);
				dialog.setCustomCalendar(calendar);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				String sItemDate = sFormat.format(new Date());
				Date date = CommonTool.convertStr2Date(sItemDate+":00");
				if(calendar.getTime().before(date)){
					ToastManager.showToastInShortBottom(BallsTeamBarAcitity.this,
							"不能选择今天以前的日期哦");
				}else {
					String timeStr = sFormat.format(calendar.getTime());
					mTvApplilinetime.setText(timeStr);
					// This is the only dialog that changes the apply deadline on its own; a later
					// start-time pick resets it to 18:00 on the previous day.
					golfBalls.setApplyDeadTime(timeStr);
					dialog.dismiss();
				}
			}
		});

		dialog.showDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only which == 0 is acted on. The chosen label is just shown here, and submit later maps
		// it to "yes" or "no".
		case R.id.calHandicap:
			ObjectSelectView objectSelectView = new ObjectSelectView();
				ArrayList<Object> list2 = new ArrayList<Object>();
			list2.add("计算球队差点");
			list2.add("不计算球队差点");
			objectSelectView.addWheelDatas(this, "是否计算球队差点", list2, null, false, 0);
				objectSelectView.showIn(null, ObjectSelectView.Buttons.NONE);
			objectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int which, ArrayList<ArrayList<Object>> selectedDataList) {
					if(which==0){
						// The first inner list is the only wheel added by addWheelDatas, and its
						// first element is the selected item.
						String hole = (String)selectedDataList.get(0).get(0);
										calHandicapTv.setText(hole);

					}
				}
			});
			break;
		case R.id.calPoint:
			ObjectSelectView objectSelectView1 = new ObjectSelectView();
			ArrayList<Object> list3 = new ArrayList<Object>();
			list3.add("计算球队积分(默认8421)");
			list3.add("不计算球队积分");
			objectSelectView1.addWheelDatas(this, "是否计算球队积分", list3, null, false, 0);
			objectSelectView1.showIn(null, ObjectSelectView.Buttons.NONE);
			objectSelectView1.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int which, ArrayList<ArrayList<Object>> selectedDataList) {
					if(which==0){
						String hole = (String)selectedDataList.get(0).get(0);
						calPointTv.setText(hole);

					}
				}
			});
			break;
		case R.id.mCourseLayout:
			selectStadium();
			break;
		case R.id.mCostLayout:
			showDetailEdit1(R.string.price, mTvcost.getText().toString(),
					REQUEST_CODE_COST, 1);
			break;
		case R.id.mMarkLayout:
			showDetailEdit1(R.string.match_launch_mark, mTvmark.getText()
							.toString(), REQUEST_CODE_MARK,
					1);
			break;
		case R.id.mBtnsave:
			submit();
			break;
		case R.id.mCourseLayoutinviter:
			showInviteGroup();
			break;
		case R.id.mNameLayout:
			showDetailEdit(R.string.match_launch_name, mTvname.getText()
					.toString(), REQUEST_CODE_NAME, 1);
			break;
		case R.id.mTimeLayout:
			showDatePickDialog();
			break;
		case R.id.mDeadlineLayout:
			showDatePickDialog2();
			break;
		case R.id.mIvaddplayers:
			addUser();
			break;
		case R.id.mAddrLayout:
			showDetailEdit(R.string.match_launch_addr, mTvaddr.getText()
					.toString(), REQUEST_CODE_ADDR, 1);
			break;
		case R.id.mApplilineLayout:
			showDatePickDialog3();
			break;
		case R.id.mCourseLayoutfanwei:
			ObjectSelectView objectSelectView2 = new ObjectSelectView();
			ArrayList<Object> list4 = new ArrayList<Object>();
			list4.add("仅参赛球队");
			list4.add("公开");
			objectSelectView2.addWheelDatas(this, "公开范围", list4, null, false, 0);
			objectSelectView2.showIn(null, ObjectSelectView.Buttons.NONE);
			objectSelectView2.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
				@Override
				public void onButtonClicked(int which, ArrayList<ArrayList<Object>> selectedDataList) {
					if(which==0){
						String hole = (String)selectedDataList.get(0).get(0);
						mTvcoursefanwei.setText(hole);
						// The label is mapped to a belong type: the first option ("participating
						// teams only") gives 0, anything else gives 1 (public).
						if (mTvcoursefanwei.getText().toString().equals("仅参赛球队")) {
							belongType=0;
							golfBalls.setBelongType(belongType);
                        } else {
							belongType=1;
							golfBalls.setBelongType(belongType);
                        }
					}
				}
			});
			break;
		default:
			break;
		}
	}

	public void selectStadium() {
		Intent intent = new Intent(this, SelectStadiumActivity.class);
		startActivityForResult(intent, REQUEST_CODE_STADIUM);
	}



	/**
	 * Checks run in a fixed order: name, start time, address, registration deadline, apply
	 * deadline. The first empty one shows a toast and stops. Both deadline checks show the same
	 * hint.
	 */
	public void submit() {
	    if (TextUtils.isEmpty(mTvname.getText())) {
			ToastManager.showToastInShort(this,
					getString(R.string.match_launch_hint_name));
			return;
		}
		if (TextUtils.isEmpty(mTvtime.getText())) {
			ToastManager.showToastInShort(this,
					getString(R.string.match_launch_hint_time));
			return;
		}

		if (TextUtils.isEmpty(mTvaddr.getText())) {
			ToastManager.showToastInShort(this,
					getString(R.string.match_launch_hint_addr));
			return;
		}

		if (TextUtils.isEmpty(mTvDeadlinetime.getText())) {
			ToastManager.showToastInShort(this,
					getString(R.string.match_launch_hint_deadline));
			return;
		}
		if (TextUtils.isEmpty(mTvApplilinetime.getText())) {
			ToastManager.showToastInShort(this,
					getString(R.string.match_launch_hint_deadline));
			return;
		}
		//设置是否计算球队差点
		golfBalls.setIs_cal_handicap("不计算球队差点".equals(calHandicapTv.getText().toString())?"no":"yes");
		//设置是否计算球队积分
		golfBalls.setIs_cal_point("不计算球队积分".equals(calPointTv.getText().toString())?"no":"yes");
		// Every event created from this screen is sent with type 1.
		golfBalls.setBallsType(1);

		// The second argument is this activity, whose commonConectResult handles the server reply.
		NetRequestToolsV2.createBallsForApp(this, this, golfBalls);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning with no intent changes nothing, so a cancel without data leaves every field as
		// it was.
		if (data == null) {
			return;
		}
		// Only the inviter and player results need RESULT_OK. The second switch below runs for any
		// result code as long as data is non-null.
		if(resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_INVITER:
				Bundle extras = data.getExtras();
				String groupName1 = extras.getString("groupName");
				groupNo = extras.getString("groupNo");
				// A group number that is already present is skipped, so each group is listed once
				// and the two lists keep the same length.
				if (!groups.contains(groupNo)) {
					groups.add(groupNo);
					list.add(groupName1);
				}
				updateViews();
			break;
				case REQUEST_CODE_FRIEND:
				// The new selection replaces the old one rather than adding to it.
				players.clear();
				players.addAll((ArrayList<GolfPlayerBean>) data
						.getSerializableExtra("players"));
				int playerNo = players.size();
				int alumniPlayerNo = 0;
				int ghostPlayerNo = 0;
				// Players with isTourist == 1 count as guests and all others as group players; for
				// 5 players with 2 guests the counts are 3 group players, 2 guests and 5 in total.
				for (GolfPlayerBean player : players) {
					if(player.getIsTourist()==1){
						ghostPlayerNo++;
					}else {
						alumniPlayerNo++;
					}
				}
				golfBalls.setApplyGroupPlayerNo(alumniPlayerNo);
				golfBalls.setApplyPlayerNo(playerNo);
				golfBalls.setApplyTouristNo(ghostPlayerNo);
				golfBalls.setBallsPlayers(players);
				mTvplayerCount.setText("参赛人数:" + golfBalls.getApplyGroupPlayerNo()+"人  \t\t嘉宾:"+golfBalls.getApplyTouristNo()+"人\t\t合计:"
						+ golfBalls.getApplyPlayerNo() + "人");
				break;
			default:
				break;
			}
		}
		switch (requestCode) {
		case REQUEST_CODE_NAME:
			String info = data.getExtras().getString("info");
			mTvname.setText(info);
			golfBalls.setName(info);
			break;
		case REQUEST_CODE_COST:
			info = data.getExtras().getString("info");
			mTvcost.setText(info);
			golfBalls.setCostDesc(info);
			break;
		case REQUEST_CODE_MARK:
			info = data.getExtras().getString("info");
			mTvmark.setText(info);
			golfBalls.setMemo(info);
			break;
		case REQUEST_ROUND_EDIT:
			break;
		case REQUEST_CODE_ADDR:
			info = data.getExtras().getString("info");
			mTvaddr.setText(info);
			golfBalls.setAddress(info);
			break;
		default:
			break;
		}
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty result is treated as a network failure. After that, only code "100" does
		// anything; for any other code the progress dialog is closed and the screen stays open.
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(BallsTeamBarAcitity.this,
					"请求失败,请检查网络连接");
			return;
		} else {
			JSONObject jsonObject = JSONObject.parseObject(result);
			String string = jsonObject.getString("code");
			if ("100".equals(string)) {
				// Sends a "refreshBallsList" broadcast carrying the new ballsId and type "balls"
				// to any receivers listening for it, then closes the screen.
				Intent intent = new Intent("refreshBallsList");
				JSONObject data = jsonObject.getJSONObject("data");
				intent.putExtra("ballsId", data.getString("ballsId"));
				intent.putExtra("type", "balls");
				sendBroadcast(intent);
				ToastManager.showToastInLongBottom(BallsTeamBarAcitity.this,
						"发起成功");
				finish();
			}
		}
	}
	/**
	 * All rows are rebuilt from list on each call. Each row's tag is its current index, so after a
	 * delete the rebuild renumbers the tags: deleting row 1 of 3 makes the old row 2 index 1.
	 */
	public void updateViews() {
        invitergroups.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.match_playe_balls, null);
			view.setTag(i);
            TextView groups=(TextView) view.findViewById(R.id.groups);
            ImageView delect=(ImageView) view.findViewById(R.id.delect);
            groups.setText(list.get(i) + "\n");
            delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) view.getTag();
                    list.remove(index);
                    // The local TextView named groups hides the field, so the outer class
                    // reference is needed to reach the list of group numbers.
                    BallsTeamBarAcitity.this.groups.remove(index);
                    updateViews();
                }
            });
			invitergroups.addView(view);
		}
	}

	public void addUser() {
		Intent intent = new Intent(this, com.evlalin.golf.activity.sub.SelectPlayerActivity.class);
		// Sends the current selection so the picker can show it. The cap of 1000 limits the count,
		// and belongId is the launching intent's groupNo, which is null for a public event.
		intent.putExtra("players", golfBalls.getBallsPlayers());
		intent.putExtra("maxPlayerCount", 1000);
		intent.putExtra("showGroupPlayers", 1);
		intent.putExtra("onlyShowCurrentGroup", 0);
		intent.putExtra("requetType", "createBall");
		intent.putExtra("belongId", this.getIntent().getStringExtra("groupNo"));
		startActivityForResult(intent, REQUEST_CODE_FRIEND);

	}
    /**
     * Asks for both location permissions. When they are granted, it starts network-provider
     * location and each fix overwrites the address field and the model with a city name. Failures
     * are ignored, and a refusal opens a dialog that leads to the app's settings.
     */
    public void initGPS() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {

            if(granted){
                LocationUtil locationUtil = new LocationUtil();
                locationUtil.startLocation(this, 1, LocationManager.NETWORK_PROVIDER,
                        new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // The TextView is updated on the UI thread because the listener
                                // may be called off it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String cityName = SearchHttpAK.getCityName(BallsTeamBarAcitity.this, location.getLatitude(), location.getLongitude());
                                        mTvaddr.setText(cityName);
                                        golfBalls.setAddress(cityName);
                                    }
                                });
                            }
                            @Override
                            public void onLocationFail() {
                            }
                        });
            }else {
                TDevice.getAppDetailSettingIntent(BallsTeamBarAcitity.this, "此功能需要访问手机SD卡权限",
                        "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
            }
        });
    }
}
