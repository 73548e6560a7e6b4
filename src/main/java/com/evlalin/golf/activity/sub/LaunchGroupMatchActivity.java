/*
 * Screen for setting up a combined stroke-play golf match: it gathers name, start time, two
 * deadlines, address, course, match rule, visibility and the handicap/points choices into the
 * single GolfBalls bean, then sends it with NetRequestToolsV2.createBallsForApp. Each row opens a
 * wheel picker, a date dialog, a CommonDialog or a sub-activity, and each callback writes both the
 * on-screen TextView and the bean, so the two stay in step. doLaunch checks the required
 * TextViews, rebuilds the round list from the start time and sends the bean. The reply comes back
 * through commonConectResult, which broadcasts a refresh and closes the screen on success.
 * onCreate must read the intent extras before initViews, because initViews reads groupName and
 * groupNo.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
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
 * 发起组合比杆赛
 */
public class LaunchGroupMatchActivity extends BaseActivity implements IConnection, View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Row containers that only act as click targets; onClick dispatches on their view ids.
     */
    private LinearLayout 	mNameLayout;		// 名称
    private LinearLayout 	mRoundLayout;		// 赛制
    private LinearLayout 	mDeadlineLayout;	// 报名截至时间
    private LinearLayout 	mTimeLayout;		// 发赛时间
    private LinearLayout 	mCostLayout;		// 费用说明
    private LinearLayout 	mMarkLayout;		// 发赛说明
    private LinearLayout 	mAddrLayout;		// 约球地址

    private TextView mTvApplilinetime;        // 报名截至时间
    private TextView mTvRoundNo;        // 赛制

    private TextView mTvcoursefanwei;        // 公开范围

    private TextView 		mTvname;			// 名称
    TextView 		mTvaddr;			// 约球地址
    private TextView mTvcourse;        // 球场
    private TextView 		mTvcost;			// 费用说明
    private TextView 		mTvmark;			// 发赛说明
    private TextView 		mTvtime;			// 发赛时间
    private TextView 		mTvDeadlinetime;	// 截至时间
    private Button 			mBtnLaunch;			// 发起按钮

    private View calHandicap;// 是否计算差点按钮框
    private View calPoint;// 是否计积分按钮框
    private TextView calHandicapTv;// 是否计算差点TextView
    private TextView calPointTv;// 是否计算积分TextView

    public static final int REQUEST_CODE_NAME = 2;
    public static final int REQUEST_CODE_COST = 3;
    public static final int REQUEST_CODE_MARK = 4;
    public static final int REQUEST_ROUND_EDIT = 5;
    public static final int REQUEST_CODE_FRIEND = 6;
    public static final int REQUEST_CODE_STADIUM = 1;
    public static final int REQUEST_CODE_ADDR = 7;

    private Date 	initTime;
    private String courseId;
    private String groupNo;
    //接收数据
    private String groupName;
    private String playTime;

    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    /**
     * Shared minute-precision pattern used both to show times and to parse them back out of the
     * TextViews, so any text in another format makes the parse throw ParseException.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Mirror of the visibility choice: 0 when only participating teams may see the match, 1 when
     * it is public; it is copied into golfBalls each time it changes.
     */
    private int belongType;

    private List mList = new ArrayList();
    private RelativeLayout body;

    /**
     * The request bean every handler mutates and the only object sent on launch; the TextViews
     * hold display copies of its values.
     */
    GolfBalls golfBalls = new GolfBalls();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_match_group_activity);

        // Must run before initViews, which uses groupName to prefill the name and groupNo to pick
        // the visibility mode.
        getIntentParams();

        initViews();

        // Runs last because initGPS's callback writes into mTvaddr, which initViews has already
        // looked up.
        fillViews();

    }

    /**
     * Reads the team extras; both are null when the screen is opened without a team, and the group
     * number is then stored on the bean as null.
     */
    public void getIntentParams() {
        // 接收传入的球队信息
        groupName = getIntent().getStringExtra("groupName");
        groupNo = getIntent().getStringExtra("groupNo");
        golfBalls.setGroupNo(groupNo);
    }

    public void initViews() {
        // touristPlayerList is a shared static list; creating it here lazily means later readers
        // never find it null.
        if (SysModel.touristPlayerList == null) {
            SysModel.touristPlayerList = new ArrayList<GolfPlayerBean>();
        }
        mNameLayout = (LinearLayout) findViewById(R.id.mNameLayout);
        mRoundLayout = (LinearLayout) findViewById(R.id.mRoundLayout);
        mDeadlineLayout = (LinearLayout) findViewById(R.id.mDeadlineLayout);

        mTvApplilinetime = (TextView) findViewById(R.id.mTvApplilinetime);
        mTvRoundNo = (TextView) findViewById(R.id.mTvRoundNo);
        mTvcourse = (TextView) findViewById(R.id.mTvcourse);

        mTvcoursefanwei = (TextView) findViewById(R.id.mTvcoursefanwei);

        mTimeLayout = (LinearLayout) findViewById(R.id.mTimeLayout);
        mCostLayout = (LinearLayout) findViewById(R.id.mCostLayout);
        mMarkLayout = (LinearLayout) findViewById(R.id.mMarkLayout);
        mAddrLayout = (LinearLayout) findViewById(R.id.mAddrLayout);
        body = (RelativeLayout) findViewById(R.id.body);

        findViewById(R.id.mCourseLayoutfanwei).setOnClickListener(this);

        mNameLayout.setOnClickListener(this);
        mTimeLayout.setOnClickListener(this);
        mCostLayout.setOnClickListener(this);
        mMarkLayout.setOnClickListener(this);
        mAddrLayout.setOnClickListener(this);
        mRoundLayout.setOnClickListener(this);
        mDeadlineLayout.setOnClickListener(this);
        findViewById(R.id.mApplilineLayout).setOnClickListener(this);
        findViewById(R.id.mCourseLayout).setOnClickListener(this);

        mTvname = (TextView) findViewById(R.id.mTvname);
        mTvcost = (TextView) findViewById(R.id.mTvcost);
        mTvmark = (TextView) findViewById(R.id.mTvmark);
        mTvtime = (TextView) findViewById(R.id.mTvtime);
        mTvaddr = (TextView) findViewById(R.id.mTvaddr);

        mTvDeadlinetime = (TextView) findViewById(R.id.mTvDeadlinetime);
        mBtnLaunch = (Button) findViewById(R.id.mBtnLaunch);
        mBtnLaunch.setOnClickListener(this);
        // Round count starts at 1; doLaunch creates one GolfBallsRound per counted round.
        golfBalls.setRoundNo(1);
        calHandicap = findViewById(R.id.calHandicap);
        calPoint = findViewById(R.id.calPoint);
        calHandicapTv = (TextView) findViewById(R.id.calHandicapTv);
        calPointTv = (TextView) findViewById(R.id.calPointTv);
        calHandicap.setOnClickListener(this);
        calPoint.setOnClickListener(this);
        // Without a team the match is public and not tied to a team: belongType 1, belongId "0",
        // and the visibility row is hidden so "team only" cannot be chosen. With a team, belongId
        // is the team number and belongType defaults to 0.
        if (getIntent().getStringExtra("groupNo") == null) {
            golfBalls.setBelongType(1);
            golfBalls.setBelongId("0");
            mTvcoursefanwei.setText("公开");
            findViewById(R.id.mCourseLayoutfanwei).setVisibility(View.GONE);
        } else {
            golfBalls.setBelongId(getIntent().getStringExtra("groupNo"));
            golfBalls.setBelongType(0);
        }
        // Prefills a monthly-match name, for example team "Alpha" with DateUtil.getMonth()
        // returning 5 gives "Alpha5月例赛". It is copied into the bean so the name check in doLaunch
        // passes without a manual edit.
        if (groupName != null) {
            mTvname.setText(groupName + DateUtil.getMonth() + "月例赛");
            golfBalls.setName(mTvname.getText().toString());
        }
    }

    public void fillViews() {
        initTitle("组合比杆赛");
        // Status and initiator are set once here; SysModel.getUserInfo() must already hold a
        // logged-in user or this line throws.
        golfBalls.setStatus(0);
        golfBalls.setInitiator(SysModel.getUserInfo().getUserName());
        initTime = new Date();
        initGPS();
    }

    /**
     * Untagged callback; responses to the create request are handled by the tagged overload below.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    /**
     * Handles the create-match reply. The progress indicator is closed first, so it closes on
     * every path. An empty result means the request failed. Code "100" is success; any other code
     * is turned into a message by PromptUtil, which requires the code to be numeric.
     */
    @Override
    public void commonConectResult(String result, int requestTag) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(LaunchGroupMatchActivity.this, "网络请求失败");
            return;
        }
        JSONObject json = JSONObject.parseObject(result);

        if ("100".equals(json.getString("code"))) {
            // Screens listening for action "refreshBallsList" get the new ballsId with type
            // "balls", so they can reload before this screen finishes.
            Intent b = new Intent("refreshBallsList");
            //数据列表数据传递
            b.putExtra("ballsId", json.getJSONObject("data").getString("ballsId"));
            b.putExtra("type", "balls");
            sendBroadcast(b);
            ToastManager.showToastInLongBottom(LaunchGroupMatchActivity.this, "发起成功");
            finish();
        } else {
            ToastManager.showToastInLongBottom(LaunchGroupMatchActivity.this,
                    PromptUtil.promptCode(Integer.parseInt(json.getString("code"))));
        }
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Routes each row tap by view id. The three wheel pickers only change TextView text; the
        // handicap and points flags are derived from that text later in doLaunch.
        switch (v.getId()) {
            case R.id.calHandicap:
                ObjectSelectView selectView = new ObjectSelectView();
                ArrayList datas = new ArrayList();
                datas.add("计算球队差点");
                datas.add("不计算球队差点");
                // One wheel with no linked data; only callback stage 0 is acted on, and it takes
                // the first entry of the first wheel as the chosen item.
                selectView.addWheelDatas(this, "是否计算球队差点", datas, null, false, 0);
                selectView.showIn(null, ObjectSelectView.Buttons.NONE);
                selectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int stage, ArrayList<ArrayList<Object>> wheelDatas) {
                        if (stage == 0) {
                            String str = (String) wheelDatas.get(0).get(0);
                            // Only the label changes here; doLaunch turns it into the "yes"/"no"
                            // flag.
                            calHandicapTv.setText(str);
                        }
                    }
                });
                break;
            case R.id.calPoint:
                ObjectSelectView selectViewPoint = new ObjectSelectView();
                ArrayList datasPoint = new ArrayList();
                datasPoint.add("计算球队积分(默认8421)");
                datasPoint.add("不计算球队积分");
                selectViewPoint.addWheelDatas(this, "是否计算球队积分", datasPoint, null, false, 0);
                selectViewPoint.showIn(null, ObjectSelectView.Buttons.NONE);
                selectViewPoint.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int stage, ArrayList<ArrayList<Object>> wheelDatas) {
                        if (stage == 0) {
                            String str = (String) wheelDatas.get(0).get(0);
                            // Same pattern as the handicap picker; doLaunch reads this label for
                            // the points flag.
                            calPointTv.setText(str);
                        }
                    }
                });
                break;
            case R.id.mApplilineLayout:
                // 报名截至时间
                showDatePickDialog3();
                break;
            case R.id.mDeadlineLayout:
                // 截至时间
                showDatePickDialog2();
                break;
            case R.id.mAddrLayout:
                // 弹出框填写
                showDetailEdit(R.string.match_launch_addr, mTvaddr.getText().toString(),
                        REQUEST_CODE_ADDR, 1);
                break;
            case R.id.mRoundLayout:
                // 选择赛制
                showSelectMatchType();
                break;
            case R.id.mTimeLayout:
                // 日期选择
                showDatePickDialog();
                break;
            case R.id.mCostLayout:
                // 弹出框填写
                showDetailEdit1(R.string.price, mTvcost.getText().toString(),
                        REQUEST_CODE_COST, 1);
                break;
            case R.id.mMarkLayout:
                // 弹出框填写
                showDetailEdit1(R.string.match_launch_mark, mTvmark.getText().toString(),
                        REQUEST_CODE_MARK, 1);
                break;
            case R.id.mNameLayout:
                // 弹出框填写
                showDetailEdit(R.string.match_launch_name, mTvname.getText().toString(),
                        REQUEST_CODE_NAME, 1);
                break;
            case R.id.mCourseLayout:
                // 场地名称
                selectStadium();
                break;
            case R.id.mCourseLayoutfanwei:

                // Visibility picker, shown only when a team number was passed in.
                ObjectSelectView selectViewfaw = new ObjectSelectView();
                ArrayList datafaw = new ArrayList();
                datafaw.add("仅参赛球队");
                datafaw.add("公开");
                selectViewfaw.addWheelDatas(this, "公开范围", datafaw, null, false, 0);
                selectViewfaw.showIn(null, ObjectSelectView.Buttons.NONE);
                selectViewfaw.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int stage, ArrayList<ArrayList<Object>> wheelDatas) {
                        if (stage == 0) {
                            String str = (String) wheelDatas.get(0).get(0);
                            mTvcoursefanwei.setText(str);
                            // The comparison reads the text just set, so any choice other than
                            // "仅参赛球队" counts as public (belongType 1).
                            if (mTvcoursefanwei.getText().toString().equals("仅参赛球队")) {
                                belongType = 0;
                                golfBalls.setBelongType(belongType);
                            } else {
                                belongType = 1;
                                golfBalls.setBelongType(belongType);
                            }
                        }
                    }
                });
                break;
            case R.id.mBtnLaunch:
                // 发起
                doLaunch();
                break;
            default:
                break;
        }
    }


    /**
     * 日期选择
     */
    private void showDatePickDialog2() {
        // Picks the registration deadline (mTvDeadlinetime / registDeadline). It opens ten hours
        // after the chosen start time, for example start 08:00 opens at 18:00 the same day.
        final DatePickDialog dialog = new DatePickDialog(LaunchGroupMatchActivity.this, true, false);
        dialog.setIfShowDay(true);
        if (mTvtime.getText() != null) {
            Calendar calendar = Calendar.getInstance();
            try {
                // When no start time has been chosen yet, the empty text fails to parse; the
                // exception is caught and the dialog opens at its own default.
                calendar.setTime(sFormat.parse(mTvtime.getText().toString()));
                calendar.add(Calendar.HOUR_OF_DAY, 10);
                dialog.setCustomCalendar(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar cal) {
                String oNowStr = sFormat.format(new Date());
                // Rejects any time before the start of the current minute: the current time is
                // formatted to minutes and ":00" seconds are appended before conversion, so a pick
                // in the current minute is accepted. On rejection dismiss is not called and the
                // dialog stays open.
                if (cal.getTime().before(CommonTool.convertStr2Date(oNowStr + ":00"))) {
                    ToastManager.showToastInShortBottom(LaunchGroupMatchActivity.this, "不能选择今天以前的日期哦");
                } else {
                    String oLastTime = sFormat.format(cal.getTime());
                    mTvDeadlinetime.setText(oLastTime);
                    golfBalls.setRegistDeadline(oLastTime);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * 日期选择
     */
    private void showDatePickDialog() {
        // Picks the start time. The dialog opens at 12:00 the next day, for example at 15:30 it
        // shows noon tomorrow.
        final DatePickDialog dialog = new DatePickDialog(LaunchGroupMatchActivity.this, true, false);
        dialog.setIfShowDay(true);
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 12, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dialog.setCustomCalendar(calendar);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar cal) {
                String oNowStr = sFormat.format(new Date());
                // Same past-time rule as the deadline dialog: anything before the current minute
                // is refused and the dialog stays open.
                if (cal.getTime().before(CommonTool.convertStr2Date(oNowStr + ":00"))) {
                    ToastManager.showToastInShortBottom(LaunchGroupMatchActivity.this, "不能选择今天以前的日期哦");
                } else {
                    String oLastTime = sFormat.format(cal.getTime());
                    mTvtime.setText(oLastTime);
                    golfBalls.setStartTime(oLastTime);
                    dialog.dismiss();
                    // After a valid start time is chosen, both deadlines are derived from it and
                    // overwrite any earlier picks, so the deadline dialogs only keep their values
                    // if they are used after this one.
                    try {
                        // Parsing the formatted string drops seconds, giving a minute-aligned base
                        // for both derived times.
                        Date date = sFormat.parse(oLastTime);
                        Calendar cal1 = Calendar.getInstance();
                        cal1.setTime(date);
                        // Application deadline is 18:00 on the day before the start; for example a
                        // 09:00 start gives 18:00 the previous day.
                        cal1.set(cal1.get(Calendar.YEAR), cal1.get(Calendar.MONTH), cal1.get(Calendar.DAY_OF_MONTH), 18, 0);
                        cal1.add(Calendar.DAY_OF_MONTH, -1);
                        String timeTm = sFormat.format(cal1.getTime());
                        sFormat.format(cal1.getTime());
                        // 报名截至时间
                        mTvApplilinetime.setText(timeTm);
                        golfBalls.setApplyDeadTime(timeTm);

                        Date date2 = sFormat.parse(oLastTime);
                        Calendar cal2 = Calendar.getInstance();
                        cal2.setTime(date2);
                        // Registration deadline is the start plus five hours; for example a 09:00
                        // start gives 14:00 the same day.
                        cal2.add(Calendar.HOUR_OF_DAY, 5);
                        String timeTm2 = sFormat.format(cal2.getTime());
                        // 截至时间
                        mTvDeadlinetime.setText(timeTm2);
                        golfBalls.setRegistDeadline(timeTm2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * 日期选择
     */
    private void showDatePickDialog3() {
        // Picks the application deadline (mTvApplilinetime / applyDeadTime); the dialog opens at
        // the current start time when one parses.
        final DatePickDialog dialog = new DatePickDialog(LaunchGroupMatchActivity.this, true, false);
        dialog.setIfShowDay(true);
        if (mTvtime.getText() != null) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(sFormat.parse(mTvtime.getText().toString()));
                dialog.setCustomCalendar(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar cal) {
                String oNowStr = sFormat.format(new Date());
                // Same rule as the other pickers: times before the current minute are refused and
                // the dialog stays open.
                if (cal.getTime().before(CommonTool.convertStr2Date(oNowStr + ":00"))) {
                    ToastManager.showToastInShortBottom(LaunchGroupMatchActivity.this, "不能选择今天以前的日期哦");
                } else {
                    String oLastTime = sFormat.format(cal.getTime());
                    mTvApplilinetime.setText(oLastTime);
                    golfBalls.setApplyDeadTime(oLastTime);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Checks name, start time, address, application deadline and registration deadline in that
     * order; the first empty one shows a hint and stops the launch. Both deadline checks use the
     * same hint.
     */
    public void doLaunch() {
        if (mTvname.getText() == null || "".equals(mTvname.getText() + "")) {
            ToastManager.showToastInShortBottom(LaunchGroupMatchActivity.this, getString(R.string.match_launch_hint_name));
            return;
        }
        if (mTvtime.getText() == null || "".equals(mTvtime.getText() + "")) {
            ToastManager.showToastInShortBottom(LaunchGroupMatchActivity.this, getString(R.string.match_launch_hint_time));
            return;
        }
        if (TextUtils.isEmpty(mTvaddr.getText())) {
            ToastManager.showToastInShortBottom(LaunchGroupMatchActivity.this, getString(R.string.match_launch_hint_addr));
            return;
        }
        if (TextUtils.isEmpty(mTvApplilinetime.getText())) {
            ToastManager.showToastInShortBottom(LaunchGroupMatchActivity.this, getString(R.string.match_launch_hint_deadline));
            return;
        }
        if (TextUtils.isEmpty(mTvDeadlinetime.getText())) {
            ToastManager.showToastInShortBottom(LaunchGroupMatchActivity.this, getString(R.string.match_launch_hint_deadline));
            return;
        }
        List<GolfBallsRound> rounds = golfBalls.getRounds();
        // Rounds are rebuilt from scratch on every launch attempt, so repeated taps do not pile up
        // duplicate rounds.
        rounds.clear();
        try {
            // Round i is played i days after the start; for example roundNo 1 with a 09:00 start
            // gives one round numbered 1 at that same time, and roundNo 2 would add round 2 a day
            // later.
            for (int i = 0; i < golfBalls.getRoundNo(); i++) {
                Date date = sFormat.parse(golfBalls.getStartTime());
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DAY_OF_MONTH, i);
                Date date1 = cal.getTime();
                GolfBallsRound round = new GolfBallsRound();
                round.setRound(i + 1);
                round.setName("");
                round.setPlayDate(sFormat.format(date1));
                // The course id is attached to the round only when the match has a single round.
                if (golfBalls.getRoundNo() == 1) {
                    round.setCourseId(golfBalls.getCourseId() + "");
                }
                rounds.add(round);
            }
        }catch (Exception e){}

        // The double-tap guard sits after the round rebuild and before the request, so a second
        // quick tap sends nothing more.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        // Each flag is "yes" unless its label is exactly the "not" option, so the layout's default
        // label also counts as yes.
        golfBalls.setIs_cal_handicap("不计算球队差点".equals(calHandicapTv.getText().toString()) ? "no":"yes");// 默认计算是否差点
        golfBalls.setIs_cal_point("不计算球队积分".equals(calPointTv.getText().toString()) ? "no":"yes");// 默认是否计算积分
        golfBalls.setBallsType(10);// 组合比杆赛
        // Sends the request with this activity as the IConnection; the reply arrives in
        // commonConectResult(String, int).
        NetRequestToolsV2.createBallsForApp(this, this, golfBalls);
    }

    /**
     * 选择球场
     */
    public void selectStadium() {
        // The chosen course comes back through the RESULT_OK default branch of onActivityResult.
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }

    /**
     * 编辑详情
     *
     * @param title
     * @param desc
     * @param requestCode
     */
    public void showDetailEdit(int title, String desc, int requestCode, int id) {
        // The request code is sent both as the "key" extra and as the request code;
        // onActivityResult's non-OK branch matches these same REQUEST_CODE_* values against the
        // result code.
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", getString(title));
        intent.putExtra("info", desc);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", id);
        startActivityForResult(intent, requestCode);
    }

    public void showDetailEdit1(int title, String desc, int requestCode, int id) {
        // Same extras as showDetailEdit, sent to RecruitmentDetailEditActivity; used here for the
        // cost and memo rows.
        Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
        intent.putExtra("title", getString(title));
        intent.putExtra("info", desc);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", id);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 选择种类
     */
    public void showSelectMatchType() {
        // Each DictionaryItem's getValue text is shown in mTvRoundNo and its getCode is stored as
        // matchRule.
        ArrayList<DictionaryItem> list = new ArrayList<DictionaryItem>();
        list.add(new DictionaryItem("1", "1", "总杆之和"));
        list.add(new DictionaryItem("2", "5", "4人4球最好成绩"));
        list.add(new DictionaryItem("3", "4", "4人4球最佳球位"));
        list.add(new DictionaryItem("4", "2", "4人2球"));
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setTitle("选择组合赛制");
        dialog.setItemsWithoutChk(list,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        DictionaryItem item = (DictionaryItem) parent
                                .getItemAtPosition(position);
                        mTvRoundNo.setText(item.getValue());
                        golfBalls.setMatchRule(item.getCode());
                        dialog.dismiss();
                    }
                });
        // A cancel button with no listener, together with cancel on touch outside, lets the sheet
        // close without changing the rule.
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // With RESULT_OK, REQUEST_CODE_FRIEND is ignored and every other request code is treated
        // as a course pick. Integer.parseInt throws when stadiumId is missing or not numeric.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FRIEND:
                    break;
                default: // 修改场地
                    courseId = intent.getStringExtra("stadiumId");
                    String stadiumName = intent.getStringExtra("stadiumName");
                    mTvcourse.setText(stadiumName);
                    golfBalls.setCourseId(Integer.parseInt(courseId));
                    golfBalls.setCourseName(stadiumName);
                    break;
            }
        } else {
            // Other results are matched on the result code, compared with the REQUEST_CODE_*
            // values sent as "key". Each case copies the "info" extra to its TextView and to the
            // bean.
            switch (resultCode) {
                case REQUEST_CODE_NAME:
                    String name = intent.getExtras().getString("info");
                    mTvname.setText(name);
                    golfBalls.setName(name);
                    break;
                case REQUEST_CODE_COST:
                    String info = intent.getExtras().getString("info");
                    golfBalls.setCostDesc(info);
                    mTvcost.setText(info);
                    break;
                case REQUEST_CODE_MARK:
                    String mark = intent.getExtras().getString("info");
                    mTvmark.setText(mark);
                    golfBalls.setMemo(mark);
                    break;
                case REQUEST_CODE_ADDR:
                    String addr = intent.getExtras().getString("info");
                    mTvaddr.setText(addr);
                    golfBalls.setAddress(addr);
                    break;
                // A result code equal to the course row id reopens the course picker.
                case R.id.mCourseLayout:
                    selectStadium();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 修改每一轮的列表信息
     *
     * @param result
     */
    public void EditRoundList(GolfBallsRound result) {
        // Replaces the round whose number matches result, found with equals, or appends it when
        // there is none. For example, with rounds 1 and 2, a result for round 2 replaces index 1;
        // a result for round 3 is appended and its date stored in playTime.
        List<GolfBallsRound> roundList = golfBalls.getRounds();
        for (int i = 0; i < roundList.size(); i++) {
            if (result.getRound().equals(roundList.get(i).getRound())) {
                golfBalls.getRounds().set(i, result);
                return;
            }
        }
        golfBalls.getRounds().add(result);
        playTime = result.getPlayDate();
    }

    /**
     * Sizes a ListView to show every row without scrolling. The adapter must be a BaseListAdapter
     * or the cast throws.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        BaseListAdapter listAdapter = (BaseListAdapter) listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Heights plus one divider between each pair of rows, for example three 100px rows with
        // 2px dividers give 300 + 2 × 2 = 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be a valid index into the bean's rounds; the bean and the tapped round go
        // as one-element ArrayList extras to the round editor.
        final GolfBallsRound round = golfBalls.getRounds().get(position);
        Intent intent = new Intent(this, EventRoundAddActivity.class);

        ArrayList<GolfBalls> ballList = new ArrayList<>();
        ArrayList<GolfBallsRound> roundList = new ArrayList<>();

        ballList.add(golfBalls);
        roundList.add(round);

        intent.putExtra("ballsList", ballList);
        intent.putExtra("roundlist", roundList);
        startActivityForResult(intent, REQUEST_ROUND_EDIT);
    }


    /**
     * 添加用户
     */
    public void addUser() {
        // Opens the player picker with the current players and a limit of 1000 for the current
        // team. Its RESULT_OK reply under REQUEST_CODE_FRIEND is ignored by onActivityResult.
        Intent intent = new Intent(this, SelectPlayerActivity.class);
        intent.putExtra("players", golfBalls.getBallsPlayers());
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", groupNo);
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }

    public void initGPS() {
        // RxPermissions emits a single boolean that is true only when both location permissions
        // are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // 定位成功后以所在城市作为约球地址
                        final LocationUtil lu = new LocationUtil();
                        // On each network-provider fix the city name is looked up and then posted
                        // to the UI thread with runOnUiThread. It overwrites mTvaddr and the
                        // bean's address, even if the user typed an address before the fix
                        // arrived.
                        lu.startLocation(LaunchGroupMatchActivity.this, 1, LocationManager.NETWORK_PROVIDER,
                                new LocationUtil.LocationSuccessListener() {
                                    @Override
                                    public void onLocationChanged(Location location) {
                                        final String city = SearchHttpAK.getCityName(LaunchGroupMatchActivity.this, location.getLatitude(), location.getLongitude());
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mTvaddr.setText(city);
                                                golfBalls.setAddress(city);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onLocationFail() {
                                    }
                                });
                    } else {
                        // On denial the user is sent a prompt pointing to the app's permission
                        // settings; the address is not filled automatically.
                        TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });
    }

}
