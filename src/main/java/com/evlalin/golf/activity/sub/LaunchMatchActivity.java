/*
 * Collects the settings of a new golf match on one form and submits them to the server. Each row
 * opens either an edit or picker activity, whose reply returns through onActivityResult, or a
 * wheel or date dialog, whose callback writes to the shared golfBalls model and to the matching
 * TextView. onCreate runs getIntentParams, initViews and fillViews in that order, so the group id
 * is known before the visibility default and the default name are set. doLaunch checks the shown
 * texts, builds one round per day from the start time, sets the handicap and point flags and sends
 * golfBalls, passing this activity as the IConnection. The two-argument commonConectResult reads
 * the JSON reply; on code "100" it broadcasts the new match id and closes the screen.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.PromptUtil;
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
import java.util.List;

/**
 * 功能：发起赛事
 */
public class LaunchMatchActivity extends BaseActivity implements IConnection,View.OnClickListener,AdapterView.OnItemClickListener {
	private RelativeLayout body;// 主题布局
	private LinearLayout mNameLayout;// 赛事名称
	private LinearLayout mRoundLayout;// 比赛轮次
	private TextView mTvApplilinetime;//截止时间
	private TextView mTvRoundNo;//轮次mTvRoundNo
	private TextView mTvcost;//费用说明
	private TextView mTvmark;//备注
	private LinearLayout mTimeLayout;// 比赛时间
	private LinearLayout mDeadlineLayout;// 报名截图时间
	private LinearLayout mMarkLayout;// 备注
	private LinearLayout mCostLayout;// 选择费用
	private TextView mTvcoursefanwei;//可见范围
	private LinearLayout mAddrLayout;// 所在地

	TextView mTvaddr;//比赛场地
	private TextView mTvname;//赛事名称

	private TextView mTvcourse;// 场地
	private TextView mTvtime;//比赛时间
	private TextView mTvDeadlinetime;//报名截图时间

	private Button mBtnLaunch;//确定按钮
	/**
	 * Each request code also serves as the "key" extra for the edit pages: onActivityResult
	 * compares ADDR, NAME, COST and MARK with the result code, and FRIEND with the request code.
	 */
	public static final int REQUEST_CODE_STADIUM = 1;// 请求选择场地
	public static final int REQUEST_CODE_ADDR = 7;// 请求选择地址
	public static final int REQUEST_CODE_NAME = 2;// 请求填写赛事名称
	public static final int REQUEST_CODE_COST = 3;// 费用说明
	public static final int REQUEST_CODE_MARK = 4;// 备注
	public static final int REQUEST_ROUND_EDIT = 5;// 请求修改一场比赛信息
	public static final int REQUEST_CODE_FRIEND = 6;//查询好友
	private String groupName;//群组名称

	private String courseId;//ID
	/**
	 * Mirrors the visibility wheel: 0 for team-only and 1 for public, and it is copied into
	 * golfBalls each time the choice changes.
	 */
	private int belongType ;

	private String belongId;//群组ID

	private Date initTime;
	private ArrayList<GolfPlayerBean> players=  new ArrayList<>();
	/**
	 * Set only by EditRoundList, when a round is appended rather than replaced.
	 */
	private String playTime;
	/**
	 * All dates on this screen are formatted and parsed with this minute-precision pattern, so
	 * seconds are dropped, and callers append ":00" when CommonTool needs a full time.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private View calHandicap;
	private View calPoint;
	private TextView calPointTv;
	private TextView calHandicapTv;

	/**
	 * The single request model: every dialog and result handler writes into it, and doLaunch sends
	 * it as it stands.
	 */
	GolfBalls golfBalls = new GolfBalls();
	private List mList= new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_match);
		// Must run before initViews, which tests the same extra to pick the visibility default,
		// and before fillViews, which needs groupName.
		getIntentParams();
		initViews();
		fillViews();
	}

	/**
	 * belongId may be null at this point; initViews then replaces it with "0" for a public match.
	 */
	public void getIntentParams() {
		belongId=getIntent().getStringExtra("belongId");//群组ID
		groupName=getIntent().getStringExtra("groupName");//群组名称
		golfBalls.setBelongId(belongId);
	}

	public void initViews() {

		if(SysModel.touristPlayerList==null){
			SysModel.touristPlayerList=new ArrayList<>();
		}
		mNameLayout = findViewById(R.id.mNameLayout);
		mRoundLayout = findViewById(R.id.mRoundLayout);
		mDeadlineLayout =  findViewById(R.id.mDeadlineLayout);
		mTvApplilinetime = findViewById(R.id.mTvApplilinetime);
		mTvRoundNo = findViewById(R.id.mTvRoundNo);
		mTvcourse = findViewById(R.id.mTvcourse);
		mTvcoursefanwei = findViewById(R.id.mTvcoursefanwei);
		mTimeLayout = findViewById(R.id.mTimeLayout);
		mCostLayout =  findViewById(R.id.mCostLayout);
		mMarkLayout =  findViewById(R.id.mMarkLayout);
		mAddrLayout =   findViewById(R.id.mAddrLayout);
		body = (RelativeLayout) findViewById(R.id.body);

		findViewById(R.id.mCourseLayoutfanwei).setOnClickListener(this);
		mNameLayout.setOnClickListener(this);//比赛名称
		mTimeLayout.setOnClickListener(this);//比赛时间
		mCostLayout.setOnClickListener(this);//报名费用
		mMarkLayout.setOnClickListener(this);//比赛备注
		mAddrLayout.setOnClickListener(this);//所在地
		mRoundLayout.setOnClickListener(this);//赛事形式
		mDeadlineLayout.setOnClickListener(this);//赛事形式
		findViewById(R.id.mApplilineLayout).setOnClickListener(this);//报名截止
		findViewById(R.id.mCourseLayout).setOnClickListener(this);//选择场地
		mTvname = findViewById(R.id.mTvname);
		mTvcost = findViewById(R.id.mTvcost);
		mTvmark =  findViewById(R.id.mTvmark);
		mTvtime =  findViewById(R.id.mTvtime);

		mTvaddr =  findViewById(R.id.mTvaddr);
		mTvDeadlinetime =  findViewById(R.id.mTvDeadlinetime);
		mBtnLaunch = findViewById(R.id.mBtnLaunch);
		mBtnLaunch.setOnClickListener(this);//确定
		// With the default of one round, doLaunch requires a course and builds a single round
		// until the round picker changes the count.
		golfBalls.setRoundNo(1);//默认
		 calHandicap = findViewById(R.id.calHandicap);
		 calPoint = findViewById(R.id.calPoint);
		 calHandicapTv = findViewById(R.id.calHandicapTv);
		 calPointTv = findViewById(R.id.calPointTv);
		 calHandicap.setOnClickListener(this);
		 calPoint.setOnClickListener(this);

		// Without a group id the match is public with belongId "0", and the visibility row is
		// hidden. This overrides the id that getIntentParams copied into golfBalls.
		if(getIntent().getStringExtra("belongId") ==null) {
			golfBalls.setBelongType(1);//1为公开，0不公开
			golfBalls.setBelongId("0");
			belongId = "0";
			mTvcoursefanwei.setText("公开");
			findViewById(R.id.mCourseLayoutfanwei).setVisibility(View.GONE);

		}else{
			golfBalls.setBelongType(0);//1为公开，0不公开
		}

	}

	/**
	 * Builds the default name from groupName, the month and a fixed suffix; with group "Eagles"
	 * and getMonth giving 5 the name reads "Eagles5月例赛". Without a group, the name stays empty and
	 * must be typed in.
	 */
	public void fillViews() {
		initTitle(getString(R.string.balls_type_person));
		golfBalls.setStatus(0);
		// The initiator is the logged-in user's name, taken from SysModel when the screen opens.
		golfBalls.setInitiator(SysModel.getUserInfo().getUserName());
		initTime = new Date();
		if(groupName!=null) {
			mTvname.setText(groupName + DateUtil.getMonth() + "月例赛");
			golfBalls.setName(mTvname.getText().toString());
		}
		// Runs last because the location callback can fill the address later, overwriting whatever
		// the address row holds at that moment.
		initGPS();
	}

	/**
	 * Required by IConnection; this screen does no work here and returns 0, as does the
	 * one-argument commonConectResult below.
	 */
	@Override
	public int loginResultArrive(String json, Object oper) {
		return 0;
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	/**
	 * An empty string marks a failed request. Otherwise the reply is JSON whose "code" is "100" on
	 * success; any other code is parsed as an integer and turned into a message by PromptUtil.
	 */
	@Override
	public void commonConectResult(String json, int flag) {
		ProgressManager.closeProgress();
		if(json.equals("")) {
			ToastManager.showToastInLongBottom(this, "网络请求失败");
		} else {
			JSONObject object = JSONObject.parseObject(json);
			String code = object.getString("code");
			if ("100".equals(code)) {
				ToastManager.showToastInLongBottom(this, "发起成功");
				// Listeners for the "refreshBallsList" action receive the new ballsId with type
				// "balls", so list screens can refresh before this screen finishes.
				Intent intent = new Intent("refreshBallsList");
				intent.putExtra("ballsId",object.getJSONObject("data").getString("ballsId"));//赛事ID
				intent.putExtra("type", "balls");
				sendBroadcast(intent);
				finish();
			}else{
				ToastManager.showToastInLongBottom(this, PromptUtil.promptCode(Integer.parseInt(object.getString("code"))));
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Because default ends in break, its position at the
		// top does not change how the other cases match.
		switch (v.getId()) {
			default:
				break;
			case R.id.mNameLayout:// 赛事名称
				showDetailEdit(R.string.match_launch_name,
						mTvname.getText().toString(),
						REQUEST_CODE_NAME,InputType.TYPE_CLASS_TEXT);
				break;

			case R.id.mRoundLayout://轮次
				showSelectMatchType();
				break;
			case R.id.mTimeLayout:// 比赛时间
				showDatePickDialog();
				break;
			case R.id.mDeadlineLayout://截止
				showDatePickDialog2();
				break;
			case R.id.mMarkLayout:// 比赛备注
				showDetailEdit1(R.string.match_launch_mark,
						mTvmark.getText().toString(),
						REQUEST_CODE_MARK,InputType.TYPE_CLASS_TEXT);
				break;
			case R.id.mCourseLayoutfanwei://范围
				// The choice is applied only when buttonIndex is 0, reading the selected string of
				// the first wheel column. The exact text "仅参赛球队" gives belongType 0, and any other
				// text gives 1.
				ObjectSelectView objectSelectView = new ObjectSelectView();
				ArrayList<Object> wheelItems = new ArrayList<Object>();
				wheelItems.add("仅参赛球队");
				wheelItems.add("公开");
				objectSelectView.addWheelDatas(this,"公开范围",wheelItems, null, false, 0);
				objectSelectView.showIn(null, ObjectSelectView.Buttons.NONE);
				objectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
					@Override
					public void onButtonClicked(int buttonIndex, ArrayList<ArrayList<Object>> values) {
						if (buttonIndex == 0) {
							String type = (String) values.get(0).get(0);
							mTvcoursefanwei.setText(type);
							if(mTvcoursefanwei.getText().toString().equals("仅参赛球队")){
								belongType =0 ;
								golfBalls.setBelongType(belongType);//1为公开，0不公开
							}else {
								belongType =1 ;
								golfBalls.setBelongType(belongType);//1为公开，0不公开
							}

						}
					}
				});
				break;
			// Only the label changes here. doLaunch later reads the label, so any text other than
			// "不计算球队差点", including the initial one, sends "yes".
			case R.id.calHandicap://计算差点
				objectSelectView = new ObjectSelectView();
				wheelItems = new ArrayList<Object>();
				wheelItems.add("计算球队差点");
				wheelItems.add("不计算球队差点");
				objectSelectView.addWheelDatas(this,"是否计算球队差点",wheelItems, null, false, 0);
				objectSelectView.showIn(null, ObjectSelectView.Buttons.NONE);
				objectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
					@Override
					public void onButtonClicked(int buttonIndex, ArrayList<ArrayList<Object>> values) {
						if (buttonIndex == 0) {
							String type = (String) values.get(0).get(0);
							calHandicapTv.setText(type);

						}
					}
				});
				break;
			// As with the handicap row, doLaunch decides from the label alone: only the exact text
			// "不计算球队积分" sends "no".
			case R.id.calPoint:
				objectSelectView = new ObjectSelectView();
				wheelItems = new ArrayList<Object>();
				wheelItems.add("计算球队积分(默认8421)");
				wheelItems.add("不计算球队积分");
				objectSelectView.addWheelDatas(this,"是否计算球队积分",wheelItems, null, false, 0);
				objectSelectView.showIn(null, ObjectSelectView.Buttons.NONE);
				objectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
					@Override
					public void onButtonClicked(int buttonIndex, ArrayList<ArrayList<Object>> values) {
						if (buttonIndex == 0) {
							String type = (String) values.get(0).get(0);
							calPointTv.setText(type);

						}
					}
				});

				break;
			case R.id.mApplilineLayout:// 报名截止
				showDatePickDialog3();
				break;

			case R.id.mCostLayout:// 报名费用
				showDetailEdit1(R.string.price, mTvcost.getText().toString(),
						REQUEST_CODE_COST, InputType.TYPE_CLASS_TEXT);
				break;
			case R.id.mAddrLayout:// 所在地
				showDetailEdit(R.string.match_launch_addr,
						mTvaddr.getText().toString(),
						REQUEST_CODE_ADDR, InputType.TYPE_CLASS_TEXT);
				break;

			case R.id.mCourseLayout:// 比赛场地
				this.selectStadium();
				break;
			case R.id.mBtnLaunch://发起
				doLaunch();
				break;

		}
	}
	/**
	 * Picks the registration deadline. If a match time is shown, the picker opens 10 hours after
	 * it, so a 12:00 match opens at 22:00 that day. With no time, parsing fails, the error is
	 * printed and the dialog keeps its own default.
	 */
	private void showDatePickDialog2() {
		DatePickDialog dialog = new DatePickDialog(this,true,false);
		dialog.setIfShowDay(true);
		if(mTvtime.getText()!=null){
			Calendar cal = Calendar.getInstance();
			try {
				cal.setTime( sFormat.parse(mTvtime.getText().toString()));
				cal.add(Calendar.HOUR_OF_DAY, +10);
				dialog.setCustomCalendar(cal);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		//设置选择回调
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				String dateTime  = sFormat.format(new Date());
				// Because sFormat drops seconds, the limit is the start of the current minute, so
				// a time within the current minute is still accepted. dismiss is called only for
				// an accepted date.
				if (calendar.getTime().before(CommonTool.convertStr2Date(dateTime + ":00"))) {
					ToastManager.showToastInShortBottom(LaunchMatchActivity.this, "不能选择今天以前的日期哦");
				} else {
					String dateStr = sFormat.format(calendar.getTime());
					mTvDeadlinetime.setText(dateStr);
					golfBalls.setRegistDeadline(dateStr);
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}
	/**
	 * Picks the start time. The picker opens at tomorrow 12:00, and no past-date check is made
	 * here, unlike the two deadline pickers.
	 */
	private void showDatePickDialog() {
		DatePickDialog dialog = new DatePickDialog(this,true,false);
		dialog.setIfShowDay(true);

			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			Calendar c1 = Calendar.getInstance();
			// set leaves the current seconds and milliseconds in place; they do not matter,
			// because sFormat drops them.
			c1.set(year,month,day,12,0);
		    c1.add(Calendar.DAY_OF_MONTH, 1);

			dialog.setCustomCalendar(c1);

		//设置选择回调
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				String dateTime  = sFormat.format(new Date());
					String dateStr = sFormat.format(calendar.getTime());
					// The start time is saved first. Choosing a new start then overwrites both
					// deadlines below, replacing any the user had already picked.
					mTvtime.setText(dateStr);
				golfBalls.setStartTime(dateStr);
				dialog.dismiss();
				try {


					Date date;
					// Reparsing the formatted string bases both derived deadlines on the
					// minute-precision value that is shown and stored.
					date = sFormat.parse(dateStr);
					Calendar cal;
					cal = Calendar.getInstance();
					cal.setTime(date);

					// 报名截止默认为比赛前一天18:00
					int year = cal.get(Calendar.YEAR);
					int month = cal.get(Calendar.MONTH);
					int day = cal.get(Calendar.DAY_OF_MONTH);
					Calendar c1 = Calendar.getInstance();
					c1.set(year,month,day,18,0);
					// Going back one day with add crosses month and year edges, so a match on the
					// 1st gets a deadline on the last day of the previous month.
					c1.add(Calendar.DAY_OF_MONTH, -1);

					String applyDeadTime =	sFormat.format(c1.getTime());
					mTvApplilinetime.setText(sFormat.format(c1.getTime()));
					golfBalls.setApplyDeadTime(applyDeadTime);


					Date date2;
					date2 = sFormat.parse(dateStr);
					Calendar cal2;
					cal2 = Calendar.getInstance();
					cal2.setTime(date2);
					// The registration deadline is start plus 5 hours: a 12:00 start gives 17:00
					// on the same day.
					cal2.add(Calendar.HOUR_OF_DAY,5);
					String registDeadline =	sFormat.format(cal2.getTime());

					mTvDeadlinetime.setText(registDeadline);
					golfBalls.setRegistDeadline(registDeadline);

				} catch (ParseException e) {
					e.printStackTrace();

				}
			}
		});
		dialog.showDialog();
	}
	/**
	 * Picks the apply deadline. The picker opens at the match time when one is shown, and it
	 * applies the same not-before-now rule as showDatePickDialog2.
	 */
	private void showDatePickDialog3() {
		DatePickDialog dialog = new DatePickDialog(this,true,false);
		dialog.setIfShowDay(true);
		if(mTvtime.getText()!=null){
			Calendar cal = Calendar.getInstance();
			try {
				cal.setTime( sFormat.parse(mTvtime.getText().toString()));
				dialog.setCustomCalendar(cal);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		//设置选择回调
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				String dateTime  = sFormat.format(new Date());
				if (calendar.getTime().before(CommonTool.convertStr2Date(dateTime + ":00"))) {
					ToastManager.showToastInShortBottom(LaunchMatchActivity.this, "不能选择今天以前的日期哦");
				} else {
					String dateStr = sFormat.format(calendar.getTime());
					mTvApplilinetime.setText(dateStr);
					golfBalls.setApplyDeadTime(dateStr);
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}
	/**
	 * Checks run in order: name, start time, course (single-round matches only), apply deadline,
	 * then registration deadline. The first failure shows its hint and nothing is sent. Both
	 * deadline checks show the same hint.
	 */
	public void doLaunch() {
			if(mTvname.getText()!=null && !"".equals("" + mTvname.getText())){
				if(mTvtime.getText()!=null && !"".equals("" + mTvtime.getText())){
					if (golfBalls.getRoundNo() == 1 && TextUtils.isEmpty(mTvcourse.getText())) {
						ToastManager.showToastInShortBottom(this,
								getString(R.string.match_launch_hint_course));
						return;
					}
					if (TextUtils.isEmpty(mTvApplilinetime.getText())) {
						ToastManager.showToastInShortBottom(this,
								getString(R.string.match_launch_hint_deadline));
						return;
					}
					if (TextUtils.isEmpty(mTvDeadlinetime.getText())) {
						ToastManager.showToastInShortBottom(this,
								getString(R.string.match_launch_hint_deadline));
						return;
					}
					// The rounds list is cleared and rebuilt on every tap, so pressing launch
					// again after a failed request does not duplicate rounds.
					List<GolfBallsRound> roundList = golfBalls.getRounds();
					roundList.clear();
					try {
						for (int i = 0; i < golfBalls.getRoundNo(); i++) {
							Date date;
							// The start time is present here, because mTvtime is filled only
							// together with setStartTime. Any exception ends the loop, and the
							// request is still sent with the rounds built so far.
							date = sFormat.parse(golfBalls.getStartTime());
							Calendar cal = Calendar.getInstance();
							cal.setTime(date);
							// For three rounds starting at time S, rounds 1 to 3 get S, S plus one
							// day and S plus two days, all at the same hour.
							cal.add(Calendar.DATE, i);// 第i轮在开赛日后i天
							Date tomorrow = cal.getTime();
							GolfBallsRound ballsRound = new GolfBallsRound();
							ballsRound.setRound(i+1);
							ballsRound.setName("");
							ballsRound.setPlayDate(sFormat.format(tomorrow));
							// Only a single-round match carries the course id. For several rounds,
							// the round picker has already reset the course to 0, and only the
							// address is used.
							if (golfBalls.getRoundNo() == 1)
								ballsRound.setCourseId("" + golfBalls.getCourseId());

							roundList.add(ballsRound);
						}
					} catch (Exception e) {

					}
					// The two flags are worked out in opposite forms, but in each case only the
					// exact "do not" label gives "no".
					golfBalls.setIs_cal_handicap("不计算球队差点".equals(calHandicapTv.getText().toString())?"no":"yes");
					golfBalls.setIs_cal_point(!"不计算球队积分".equals(calPointTv.getText().toString())?"yes":"no");
					golfBalls.setBallsType(0);
					NetRequestToolsV2.createBallsForApp(this, this, golfBalls);

				}else{
					ToastManager.showToastInShortBottom(this, getString(R.string.match_launch_hint_time));
				}
			}else{
				ToastManager.showToastInShortBottom(this, getString(R.string.match_launch_hint_name));
			}


	}

	/**
	 * The chosen stadium returns with RESULT_OK and is handled in the else branch of
	 * onActivityResult.
	 */
	public void selectStadium() {
		Intent intent = new Intent(LaunchMatchActivity.this,
				SelectStadiumActivity.class);
		startActivityForResult(intent, REQUEST_CODE_STADIUM);
	}

	/**
	 * key is both the extra and the request code. The edit page's "info" extra is read back in
	 * onActivityResult.
	 */
	public void showDetailEdit(int resId, String info, int key, int inputType) {
		Intent intent = new Intent(LaunchMatchActivity.this,
				DetailEditActivity.class);
		intent.putExtra("title", getString(resId));
		intent.putExtra("info", info);
		intent.putExtra("key", key);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, key);

	}

	/**
	 * Same contract as showDetailEdit, but it opens RecruitmentDetailEditActivity; used for the
	 * cost and remark rows.
	 */
	public void showDetailEdit1(int resId, String info, int key, int inputType) {
		Intent intent = new Intent(LaunchMatchActivity.this,
				RecruitmentDetailEditActivity.class);
		intent.putExtra("title", getString(resId));
		intent.putExtra("info", info);
		intent.putExtra("key", key);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, key);

	}

	/**
	 * Offers one to four rounds. Each item's code is the round count, parsed as an integer when
	 * chosen.
	 */
	public void showSelectMatchType() {
		final List<DictionaryItem> topicItemList = new ArrayList<DictionaryItem>();
		topicItemList.add(new DictionaryItem("1", "1", "单轮"));
		topicItemList.add(new DictionaryItem("2", "2", "2轮"));
		topicItemList.add(new DictionaryItem("3", "3", "3轮"));
		topicItemList.add(new DictionaryItem("4", "4", "4轮"));
		final CommonDialog dialog = new CommonDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setTitle("选择轮次");
		dialog.setItemsWithoutChk(topicItemList,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						DictionaryItem item = (DictionaryItem) parent
								.getItemAtPosition(position);
						// A single round shows the course row, hides the address row and clears the
						// address. Several rounds hide the course row, show the address row and clear
						// any chosen course, so no stale value from the other mode is sent.
						if (Integer.parseInt(item.getCode()) == 1) {
							findViewById(R.id.mCourseLayout).setVisibility(
									View.VISIBLE);
							findViewById(R.id.mAddrLayout).setVisibility(
									View.GONE);
							golfBalls.setAddress("");
							mTvaddr.setText("");
						} else {
							findViewById(R.id.mCourseLayout).setVisibility(
									View.GONE);
							findViewById(R.id.mAddrLayout).setVisibility(
									View.VISIBLE);
							golfBalls.setCourseId(0);
							mTvcourse.setText("");
						}
						mTvRoundNo.setText(item.getValue());
						golfBalls.setRoundNo(Integer.parseInt(item.getCode()));
						dialog.dismiss();
					}
				});
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 编辑页以请求码作为结果码返回，选择场地返回RESULT_OK
		if(resultCode != RESULT_OK){
			switch (resultCode) {
				case REQUEST_CODE_ADDR:// 选择地址，输入
					String addr = data.getExtras().getString("info");
					mTvaddr.setText(addr);
					golfBalls.setAddress(addr);
					break;
				case REQUEST_CODE_NAME:// 赛事名称
					String name = data.getExtras().getString("info");
					mTvname.setText(name);
					golfBalls.setName(name);
					break;
				case REQUEST_CODE_COST:// 报名费用
					String cost = data.getExtras().getString("info");
					golfBalls.setCostDesc(cost);
					mTvcost.setText(cost);
					break;

				case REQUEST_CODE_MARK:// 备注
					String mark = data.getExtras().getString("info");
					mTvmark.setText(mark);
					golfBalls.setMemo(mark);
					break;

				case R.id.mCourseLayout://场地
					selectStadium();
					break;
			}


	}else if (requestCode != REQUEST_CODE_FRIEND) {
			// 选择场地
			this.courseId = data.getStringExtra("stadiumId");
			String courseName = data.getStringExtra("stadiumName");
			mTvcourse.setText(courseName);
			golfBalls.setCourseId(Integer.parseInt(courseId));
			golfBalls.setCourseName(courseName);
		}

	}

	/**
	 * Replaces the round whose round number equals objc's, compared with equals. If no round
	 * matches, objc is appended and its play date kept in playTime.
	 */
	public void EditRoundList(GolfBallsRound objc) {
		List<GolfBallsRound> roundList = golfBalls.getRounds();
		boolean bEdit = false;
		for (int i = 0; i < roundList.size(); i++) {
			if (objc.getRound().equals(roundList.get(i).getRound())) {
				golfBalls.getRounds().set(i, objc);
				bEdit = true;
				break;
			}
		}
		if (!bEdit) {
			golfBalls.getRounds().add(objc);
			playTime = objc.getPlayDate();
		}
	}
	/**
	 * 动态设置ListView的高度
	 *
	 * @param listView
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		BaseListAdapter listAdapter = (BaseListAdapter) listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight();
			// 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		GolfBallsRound objc = golfBalls
				.getRounds().get(position);
		Intent intent = new Intent(this, EventRoundAddActivity.class);
		ArrayList<GolfBallsRound> rond_list = new ArrayList<GolfBallsRound>();
		ArrayList<GolfBalls> balls_list = new ArrayList<GolfBalls>();
		balls_list.add(golfBalls);
		rond_list.add(objc);
		intent.putExtra("ballsList", balls_list);
		intent.putExtra("roundlist", rond_list);
		startActivityForResult(intent, REQUEST_ROUND_EDIT);
	}


	//选择人员
	public void addUser(){
		Intent intent = new Intent(this, SelectPlayerActivity.class);
		intent.putExtra("players",  golfBalls.getBallsPlayers());
		intent.putExtra("maxPlayerCount", 1000);
		intent.putExtra("showGroupPlayers", 1);
		intent.putExtra("onlyShowCurrentGroup", 0);
		intent.putExtra("requetType", "createBall");
		intent.putExtra("belongId", belongId);
		startActivityForResult(intent, REQUEST_CODE_FRIEND);
	}

	//位置
	public void initGPS() {
		RxPermissions rxPermissions = new RxPermissions(this);
		//申请定位权限
		rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
			if (granted) {
				LocationUtil lu = new LocationUtil();
				lu.startLocation(LaunchMatchActivity.this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {

					@Override
					public void onLocationChanged(Location location) {
						final String cityName = SearchHttpAK.getCityName(LaunchMatchActivity.this, location.getLatitude(), location.getLongitude());
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mTvaddr.setText(cityName);
								golfBalls.setAddress(cityName);
							}
						});

					}

					@Override
					public void onLocationFail() {

					}
				});

			} else {
				TDevice.getAppDetailSettingIntent(LaunchMatchActivity.this, "此功能需要访问手机SD卡权限","\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
			}
		});
	}
}
