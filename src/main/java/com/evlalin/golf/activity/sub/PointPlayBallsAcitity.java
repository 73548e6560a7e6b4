/*
 * Builds a new match record through a form screen and submits it with ballsType 3. Each row opens
 * an editor, date picker, wheel selector, course picker or player picker. Each result is written
 * both to a TextView and to the shared golfBalls object, which is what gets submitted. submit()
 * checks the visible texts, sets the handicap and points flags from the selector texts and sends
 * golfBalls through NetRequestToolsV2. The reply comes back in commonConectResult, which
 * broadcasts "refreshBallsList" and closes the screen on code "100". At creation a location lookup
 * also fills the address with a city name.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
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

/**
 * This screen acts as its own click listener for every row, so all taps funnel into onClick.
 * Picked values return either through dialog listeners or through onActivityResult.
 */
public class PointPlayBallsAcitity extends BaseActivity {
    /**
     * This is the record that gets submitted. The TextViews only display it, except for the two
     * calculation flags, which submit() derives from the selector texts at send time.
     */
    GolfBalls golfBalls;
    private TextView mTvname, mTvtime, mTvDeadlinetime, mTvcourse, mTvcoursefanwei,
            mTvmark, mTvcost, mTvApplilinetime, mTvplayerCount;
    TextView mTvaddr;
    private Button mBtnsave;
    /**
     * This list is replaced wholesale by each player-picker result. The same list object is then
     * handed to golfBalls as its players.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    /**
     * These codes double as result codes for the edit screens, so they must stay distinct from
     * RESULT_OK (-1), which onActivityResult switches on beside them.
     */
    public final static int REQUEST_CODE_STADIUM = 1;
    public final static int REQUEST_CODE_NAME = 2;
    public final static int REQUEST_CODE_COST = 3;
    public final static int REQUEST_CODE_MARK = 4;
    public final static int REQUEST_ROUND_EDIT = 5;
    public final static int REQUEST_CODE_FRIEND = 6;
    public final static int REQUEST_CODE_ADDR = 7;
    /**
     * Every time shown on screen uses this minute-precision pattern, because the pickers parse the
     * displayed start time back with it. A text in any other shape would fail to parse.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * This mirrors the scope chosen in the scope selector: 0 means team only, 1 means public. Each
     * change is also pushed into golfBalls.
     */
    int belongType;
    private View calHandicap, calPoint;
    private TextView calHandicapTv, calPointTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_team_jf);
        initViews();
        fullViews();
    }

    /**
     * Creates a fresh golfBalls, binds the views and routes every tappable row to onClick. It then
     * decides the match scope from the launching intent.
     */
    private void initViews() {
        golfBalls = new GolfBalls();
        golfBalls.setBelongType(0);
        mTvname = (TextView) findViewById(R.id.mTvname);
        mTvtime = (TextView) findViewById(R.id.mTvtime);
        mTvDeadlinetime = (TextView) findViewById(R.id.mTvDeadlinetime);
        mTvaddr = (TextView) findViewById(R.id.mTvaddr);
        mTvcost = (TextView) findViewById(R.id.mTvcost);
        mTvmark = (TextView) findViewById(R.id.mTvmark);
        mTvplayerCount = findViewById(R.id.mTvplayerCount);
        mTvApplilinetime = findViewById(R.id.mTvApplilinetime);
        mTvcourse = (TextView) findViewById(R.id.mTvcourse);
        mTvcoursefanwei = (TextView) findViewById(R.id.mTvcoursefanwei);
        mBtnsave = (Button) findViewById(R.id.mBtnsave);
        mBtnsave.setOnClickListener(this);
        findViewById(R.id.mNameLayout).setOnClickListener(this);
        findViewById(R.id.mTimeLayout).setOnClickListener(this);
        findViewById(R.id.mDeadlineLayout).setOnClickListener(this);
        findViewById(R.id.mCostLayout).setOnClickListener(this);
        findViewById(R.id.mAddrLayout).setOnClickListener(this);
        findViewById(R.id.mMarkLayout).setOnClickListener(this);
        findViewById(R.id.mIvaddplayers).setOnClickListener(this);
        findViewById(R.id.mApplilineLayout).setOnClickListener(this);
        findViewById(R.id.mCourseLayout).setOnClickListener(this);
        findViewById(R.id.mCourseLayoutfanwei).setOnClickListener(this);

        calHandicap = findViewById(R.id.calHandicap);
        calPoint = findViewById(R.id.calPoint);
        calHandicapTv = findViewById(R.id.calHandicapTv);
        calPointTv = findViewById(R.id.calPointTv);

        calHandicap.setOnClickListener(this);
        calPoint.setOnClickListener(this);
        // Without a groupNo the match is public, with belongId "0". The scope row is hidden so it
        // cannot be switched to team-only.
        if (getIntent().getStringExtra("groupNo") == null){
            golfBalls.setBelongType(1);
            golfBalls.setBelongId("0");
            mTvcoursefanwei.setText("公开");
            findViewById(R.id.mCourseLayoutfanwei).setVisibility(View.GONE);
        }else {
            golfBalls.setBelongId(getIntent().getStringExtra("groupNo"));
            golfBalls.setBelongType(0);
        }

        // When a groupName is passed, the name is prefilled as groupName, then
        // DateUtil.getMonth(), then a fixed suffix. It is copied into golfBalls at once, because
        // no edit result arrives unless the user opens the name editor.
        String groupName = getIntent().getStringExtra("groupName");
        if (groupName != null) {
            mTvname.setText(groupName + DateUtil.getMonth() + "月例赛");
            String name = mTvname.getText().toString();
            golfBalls.setName(name);
        }
    }

    /**
     * Runs after initViews, so golfBalls and mTvaddr already exist when the location callback
     * writes the address.
     */
    private void fullViews() {
        initTitle(getResources().getString(R.string.balls_type_team_jf));
        initGPS();
    }


    /**
     * The key serves both as an extra for the editor and as the request code. onActivityResult
     * expects it back as the result code, with the text under "info".
     */
    public void showDetailEdit(int resID, String info, int key, int inputType) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", getString(resID));
        intent.putExtra("info", info);
        intent.putExtra("key", key);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, key);
    }

    /**
     * Same contract as showDetailEdit, but it opens the other editor screen. Cost and remark use
     * this one.
     */
    public void showDetailEdit1(int resID, String info, int key, int inputType) {
        Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
        intent.putExtra("title", getString(resID));
        intent.putExtra("info", info);
        intent.putExtra("key", key);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, key);
    }

    /**
     * Edits the registration deadline. The picker opens at the start time plus 5 hours, matching
     * the value showDatePickDialog derives.
     */
    private void showDatePickDialog2() {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        if (mTvtime.getText() != null) {
            Calendar calendar = Calendar.getInstance();
            try {
                // While no start time is set, the empty text fails to parse. The exception is
                // caught, and the dialog keeps its own default.
                calendar.setTime(sFormat.parse(mTvtime.getText().toString()));
                calendar.add(Calendar.HOUR_OF_DAY, 5);
                dialog.setCustomCalendar(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {

                // Formatting now with sFormat drops the seconds, and ":00" restores them. A pick
                // within the current minute therefore still passes, while anything earlier is
                // refused with a toast and the dialog stays open.
                String current = sFormat.format(new Date());
                if (calendar.getTime().before(CommonTool.convertStr2Date(current + ":00"))) {
                    ToastManager.showToastInShortBottom(PointPlayBallsAcitity.this,
                            "不能选择今天以前的日期哦");
                } else {
                    final String dateTime = sFormat.format(calendar.getTime());
                    mTvDeadlinetime.setText(dateTime);
                    golfBalls.setRegistDeadline(dateTime);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }


    /**
     * Picks the start time, proposing noon of the next day. Accepting it overwrites both
     * deadlines, so picking the start time after adjusting a deadline discards that adjustment.
     */
    private void showDatePickDialog() {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                12, 00);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dialog.setCustomCalendar(calendar);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {

                String current = sFormat.format(new Date());
                if (calendar.getTime().before(CommonTool.convertStr2Date(current + ":00"))) {
                    ToastManager.showToastInShortBottom(PointPlayBallsAcitity.this,
                            "不能选择今天以前的日期哦");
                } else {
                    // The dialog is dismissed only on a valid pick, so a rejected pick leaves it
                    // open for another try.
                    final String dateTime = sFormat.format(calendar.getTime());
                    mTvtime.setText(dateTime);
                    golfBalls.setStartTime(dateTime);
                    dialog.dismiss();
                    try {
                        // The two deadlines are derived from the start time. For a 10:00 start,
                        // the apply deadline becomes 18:00 of the previous day, and the
                        // registration deadline becomes 15:00 the same day.
                        Date date = sFormat.parse(dateTime);//拿到date是你设置的时间
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.setTime(date);
                        // The clock is fixed at 18:00 first and then moved back one day. Calendar
                        // rolls the month and year as needed, so a start on the first of a month
                        // gives the last day of the previous month.
                        calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH),
                                18, 00);
                        calendar1.add(Calendar.DAY_OF_MONTH, -1);
                        String dateTime1 = sFormat.format(calendar1.getTime());
                        sFormat.format(calendar1.getTime());
                        mTvApplilinetime.setText(dateTime1);
                        golfBalls.setApplyDeadTime(dateTime1);
                        Date date1 = sFormat.parse(dateTime);//拿到date是你设置的时间
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTime(date1);
                        calendar2.add(Calendar.HOUR_OF_DAY, 5);
                        String dateTime2 = sFormat.format(calendar2.getTime());
                        mTvDeadlinetime.setText(dateTime2);
                        golfBalls.setRegistDeadline(dateTime2);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Edits the apply deadline, opening at the current start time. It uses the same past-date rule
     * as the other pickers, but does not check the deadline against the start time.
     */
    private void showDatePickDialog3() {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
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
            public void onDialogDismiss(Calendar calendar) {
                String current = sFormat.format(new Date());
                if (calendar.getTime().before(CommonTool.convertStr2Date(current + ":00"))) {
                    ToastManager.showToastInShortBottom(PointPlayBallsAcitity.this,
                            "不能选择今天以前的日期哦");
                } else {
                    final String dateTime = sFormat.format(calendar.getTime());
                    mTvApplilinetime.setText(dateTime);
                    golfBalls.setApplyDeadTime(dateTime);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Selector rows build their option list inline and show a wheel dialog. Text rows open an
     * editor screen, and time rows open a picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the displayed text changes here. submit() later maps the text to "no" only when
            // it equals the second option, so the layout's initial text also counts as "yes".
            case R.id.calHandicap:
                ObjectSelectView selectViewcalHandicap = new ObjectSelectView();
                ArrayList<Object> strings = new ArrayList<>();
                strings.add("计算球队差点");
                strings.add("不计算球队差点");
                selectViewcalHandicap.addWheelDatas(this, "是否计算球队差点", strings,
                        null, false, 0);
                selectViewcalHandicap.showIn(null, ObjectSelectView.Buttons.NONE);
                selectViewcalHandicap.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    public void onButtonClicked(int flag, ArrayList<ArrayList<Object>> values) {
                        // The selection is read only when the callback reports flag 0, taking the
                        // selected item of the first wheel. Any other flag leaves the previous
                        // choice in place.
                        if (flag == 0) {
                            String calHandicapString = (String) values.get(0).get(0);
                            calHandicapTv.setText(calHandicapString);
                        }
                    }
                });

                break;

            // Works the same way as the handicap selector. Any text other than the "do not
            // calculate points" option is submitted as "yes".
            case R.id.calPoint:
                ObjectSelectView selectViewcalPoint = new ObjectSelectView();
                ArrayList<Object> strings2 = new ArrayList<>();
                strings2.add("计算球队积分(默认计算8421)");
                strings2.add("不计算球队积分");
                selectViewcalPoint.addWheelDatas(this, "是否计算球队积分", strings2, null, false, 0);
                selectViewcalPoint.showIn(null, ObjectSelectView.Buttons.NONE);
                selectViewcalPoint.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    public void onButtonClicked(int flag, ArrayList<ArrayList<Object>> values) {
                        if (flag == 0) {
                            String cccc = (String) values.get(0).get(0);
                            calPointTv.setText(cccc);
                        }
                    }
                });

                break;

            case R.id.mNameLayout:
                showDetailEdit(R.string.match_launch_name, mTvname.getText().toString(), REQUEST_CODE_NAME, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mTimeLayout:
                showDatePickDialog();
                break;
            case R.id.mDeadlineLayout:
                showDatePickDialog2();
                break;
            case R.id.mCostLayout:
                showDetailEdit1(R.string.price, mTvcost.getText().toString(), REQUEST_CODE_COST, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mAddrLayout:
                showDetailEdit(R.string.match_launch_addr, mTvaddr.getText().toString(), REQUEST_CODE_ADDR, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mMarkLayout:
                showDetailEdit1(R.string.match_launch_mark, mTvmark.getText().toString(), REQUEST_CODE_MARK, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mBtnsave:
                submit();
                break;
            case R.id.mIvaddplayers:
                addUser();
                break;
            case R.id.mApplilineLayout:
                showDatePickDialog3();
                break;
            case R.id.mCourseLayout:
                selectStadium();
                break;
            // The scope is decided by comparing the displayed text with the team-only option: a
            // match gives belongType 0, and anything else gives 1.
            case R.id.mCourseLayoutfanwei:

                ObjectSelectView selectView = new ObjectSelectView();
                ArrayList<Object> strings1 = new ArrayList<>();
                strings1.add("仅参赛球队");
                strings1.add("公开");
                selectView.addWheelDatas(this, "公开范围", strings1, null, false, 0);
                selectView.showIn(null, ObjectSelectView.Buttons.NONE);
                selectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    public void onButtonClicked(int flag, ArrayList<ArrayList<Object>> values) {
                        if (flag == 0) {
                            String cccc = (String) values.get(0).get(0);
                            mTvcoursefanwei.setText(cccc);
                            if (mTvcoursefanwei.getText().toString().equals("仅参赛球队")){
                                belongType = 0;
                                golfBalls.setBelongType(belongType);
                            }else {
                                belongType = 1;
                                golfBalls.setBelongType(belongType);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * The picked course arrives in onActivityResult under RESULT_OK, with "stadiumId" and
     * "stadiumName" extras.
     */
    public void selectStadium() {
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }

    /**
     * The fields are checked in display order, and the first empty one shows its hint and stops
     * the submit. Both deadline rows use the same hint. Cost, remark, course and players are not
     * required.
     */
    public void submit() {
        if (TextUtils.isEmpty(mTvname.getText())) {
            ToastManager.showToastInShort(this, getString(R.string.match_launch_hint_name));
            return;
        } else if (TextUtils.isEmpty(mTvtime.getText())) {
            ToastManager.showToastInShort(this, getString(R.string.match_launch_hint_time));
            return;
        } else if (TextUtils.isEmpty(mTvaddr.getText())) {
            ToastManager.showToastInShort(this, getString(R.string.match_launch_hint_addr));
            return;
        } else if (TextUtils.isEmpty(mTvDeadlinetime.getText())) {
            ToastManager.showToastInShort(this, getString(R.string.match_launch_hint_deadline));
            return;
        } else if (TextUtils.isEmpty(mTvApplilinetime.getText())) {
            ToastManager.showToastInShort(this, getString(R.string.match_launch_hint_deadline));
            return;
        }
        // The flags are computed from the current selector texts at send time, not stored when the
        // selectors change.
        golfBalls.setIs_cal_handicap(!"不计算球队差点".equals(calHandicapTv.getText().toString()) ? "yes" : "no");
        golfBalls.setIs_cal_point(!"不计算球队积分".equals(calPointTv.getText().toString()) ? "yes" : "no");
        // Network progress and the reply are handled in commonConectResult, which this activity
        // receives as the callback.
        golfBalls.setBallsType(3);
        NetRequestToolsV2.createBallsForApp(this, this, golfBalls);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without returning an intent gives null data, and nothing changes.
        if (data == null)
            return;
        // the detail edit screens return their request key as the result code
        switch (resultCode) {
            case REQUEST_CODE_NAME:
                String name = data.getExtras().getString("info");
                mTvname.setText(name);
                golfBalls.setName(name);
                break;
            case REQUEST_CODE_MARK:
                String mark = data.getExtras().getString("info");
                mTvmark.setText(mark);
                golfBalls.setMemo(mark);
                break;
            case REQUEST_CODE_COST:
                String cost = data.getExtras().getString("info");
                mTvcost.setText(cost);
                golfBalls.setCostDesc(cost);
                break;
            case REQUEST_CODE_ADDR:
                String addr = data.getExtras().getString("info");
                mTvaddr.setText(addr);
                golfBalls.setAddress(addr);
                break;
            // Course and player results come back with RESULT_OK, so they are told apart by the
            // request code instead.
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_STADIUM:
                        final String tmpid1 = data.getStringExtra("stadiumId");
                        final String tmpname1 = data.getStringExtra("stadiumName");
                        mTvcourse.setText(tmpname1);
                        // The id is parsed as an integer, so a missing or non-numeric "stadiumId"
                        // throws here before the course info request is sent.
                        golfBalls.setCourseId(Integer.parseInt(tmpid1));
                        golfBalls.setCourseName(tmpname1);
                        NetRequestTools.getCourseInfo(this, null, tmpid1);
                        break;
                    case REQUEST_CODE_FRIEND:
                        // The list is cleared first so the picker's list replaces the old roster
                        // instead of adding to it. Players with isTourist 1 count as guests, and
                        // all others count as members. For 5 players with 2 guests, the counts are
                        // member 3, guest 2 and total 5.
                        players.clear();
                        players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
                        int tourist = 0;
                        int member = 0;
                        int all = players.size();//这个是总人数
                        for (GolfPlayerBean player:players) {
                            if (player.getIsTourist() == 1){
                                tourist++;
                            }else {member++;}
                        }
                        golfBalls.setApplyGroupPlayerNo(member);//设置俱乐部人数
                        golfBalls.setApplyPlayerNo(all);//设置合计人数
                        golfBalls.setApplyTouristNo(tourist);//设置特邀人数
                        golfBalls.setBallsPlayers(players);
                        // The summary line is built from the values just stored in golfBalls, so
                        // the screen and the record show the same counts.
                        mTvplayerCount.setText("参赛人数:" + golfBalls.getApplyGroupPlayerNo() + "人  \t\t"
                                + "嘉宾:" + golfBalls.getApplyTouristNo() + "人\t\t"
                                + "合计:" + golfBalls.getApplyPlayerNo() + "人");
                        break;
                }
                break;

        }
    }


    @Override
    public void commonConectResult(String response, int from) {
        ProgressManager.closeProgress();
        if (response.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            JSONObject result = JSONObject.parseObject(response);
            String code = result.getString("code");
            if ("100".equals(code)) {
                JSONObject data = result.getJSONObject("data");
                String ballsId = data.getString("ballsId");
                Intent intent = new Intent("refreshBallsList");
                intent.putExtra("ballsId", ballsId);
                intent.putExtra("type", "balls");
                sendBroadcast(intent);
                finish();
            }
        }
    }

    /**
     * The current players are passed in so the picker opens with them already chosen, with a limit
     * of 1000. For a public match groupNo is absent, so belongId is sent as null.
     */
    public void addUser() {
        Intent intent = new Intent(this, SelectPlayerActivity.class);
        intent.putExtra("players", golfBalls.getBallsPlayers());
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", getIntent().getStringExtra("groupNo"));
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }


    /**
     * The permission is requested first. Location starts only once the permission is granted,
     * using the network provider.
     */
    public void initGPS() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)  // 请求权限 ，可以多个同时请求
                .subscribe(granted -> {
                    if (granted) {
                        // 已经获取权限
                        LocationUtil locationUtil = new LocationUtil();
                        locationUtil.startLocation(this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(Location location) {

                                // The coordinates are turned into a city name. The text view is
                                // then updated inside runOnUiThread, so it is touched only on the
                                // main thread. A late fix overwrites any address the user has
                                // already typed.
                                String cityName = SearchHttpAK.getCityName(PointPlayBallsAcitity.this, location.getLatitude(), location.getLongitude());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvaddr.setText(cityName);
                                        golfBalls.setAddress(cityName);
                                    }
                                });
                            }

                            // A failed fix does nothing, so the address has to be entered by hand.
                            @Override
                            public void onLocationFail() {

                            }
                        });
                    } else {
                        // 未获取权限
                        TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机SD卡权限",
                                "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });

    }
}
