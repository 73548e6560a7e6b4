/*
 * Collects the settings for a new individual-scoring golf event on one form and submits them to
 * the server as a GolfBalls object. initViews builds that object and decides from the launching
 * intent whether the event belongs to a group or is public. Each form row opens an editor screen,
 * a date dialog or a wheel picker, and every result is written both to its TextView and to
 * golfBalls, which is the shared state that submit() sends. The request result comes back through
 * commonConectResult, which broadcasts the new event id and closes the screen on success. On
 * creation the device location is also requested so that the address can be pre-filled.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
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

public class PersonPointActivity extends BaseActivity {

    /**
     * Each TextView doubles as the form's visible state, and submit() reads several of them to
     * decide whether required fields are empty.
     */
    private TextView mTvname, mTvtime, mTvmark, mTvcost, mTvcourse, mTvaddr, mTvplayerCount,mTvcoursefanwei;
    private Button mBtnsave;
    /**
     * Built fresh in initViews and filled in step by step by the pickers and editor results, so it
     * always holds the latest value the user chose for each field.
     */
    GolfBalls golfBalls;
    /**
     * Minute-precision pattern shared by every date dialog for both parsing and formatting. Times
     * that were written with it can be parsed back and compared with the current minute.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private TextView mTvDeadlinetime;
    private TextView mTvApplilinetime;
    private TextView calHandicapTv, calPointTv;
    private View calHandicap, calPoint;
    /**
     * Written only by the scope picker, and always kept equal to the value passed to
     * golfBalls.setBelongType.
     */
    int belongType;




    /**
     * Request codes given to startActivityForResult. In onActivityResult the friend and stadium
     * codes are compared with requestCode, while the name, cost, mark and address codes are
     * matched against resultCode.
     */
    public static final int REQUEST_CODE_STADIUM = 0x01;
    public static final int REQUEST_CODE_NAME = 0x02;
    public static final int REQUEST_CODE_COST = 0x03;
    public static final int REQUEST_CODE_MARK = 0x04;
    public static final int REQUEST_ROUND_EDIT = 0x05;
    public static final int REQUEST_CODE_FRIEND = 0x06;
    public static final int REQUEST_CODE_ADDR = 0x07;

    /**
     * Replaced as a whole on every player-selection result, never merged with the earlier list.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_team_jf);
        initViews();
        fullViews();
    }

    /**
     * Both initViews and then fullViews must run after setContentView, because every lookup here
     * depends on that layout.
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
        mTvplayerCount = (TextView) findViewById(R.id.mTvplayerCount);
        mTvApplilinetime = (TextView) findViewById(R.id.mTvApplilinetime);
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
        calHandicapTv = (TextView) findViewById(R.id.calHandicapTv);
        calPointTv = (TextView) findViewById(R.id.calPointTv);

        calHandicap.setOnClickListener(this);
        calPoint.setOnClickListener(this);

        // A missing "groupNo" extra makes this a public event: belongType 1, belongId "0", and the
        // scope row is hidden so the public setting cannot be changed. When a group number is
        // present, the event belongs to that group and defaults to type 0.
        if (getIntent().getStringExtra("groupNo") == null) {
            golfBalls.setBelongType(1);
            mTvcoursefanwei.setText("公开");
            golfBalls.setBelongId("0");
            findViewById(R.id.mCourseLayoutfanwei).setVisibility(View.GONE);
        } else {
            golfBalls.setBelongId(getIntent().getStringExtra("groupNo"));
            golfBalls.setBelongType(0);
        }

        // When a group name is supplied, a default event name is formed from the group name,
        // DateUtil's month value and a fixed suffix, and it is stored in golfBalls straight away
        // so the user does not have to edit it.
        String groupNo = getIntent().getStringExtra("groupName");
        if (groupNo != null) {
            mTvname.setText(groupNo + DateUtil.getMonth() + "月例赛");
            golfBalls.setName(mTvname.getText().toString());
        }

    }

    private void fullViews() {
        String title = getResources().getString(R.string.person_jf);
        initTitle(title);
        initGPS();
    }

    /**
     * Opens DetailEditActivity with the current text so the user can edit it. The new text comes
     * back in onActivityResult under the "info" extra.
     */
    public void showDetailEdit(int titleId, String info, int requestCode,
                               int inputType) {
        Intent intent = new Intent(PersonPointActivity.this,
                DetailEditActivity.class);
        intent.putExtra("title", getString(titleId));
        intent.putExtra("info", info);
        intent.putExtra("key", requestCode);
        // The input type travels under the "inputType" key, and the request code under "key".
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same contract as showDetailEdit, but it opens RecruitmentDetailEditActivity, which is used
     * here for the cost and remark fields.
     */
    public void showDetailEdit1(int titleId, String info, int requestCode,
                                int inputType) {
        Intent intent = new Intent(PersonPointActivity.this,
                RecruitmentDetailEditActivity.class);
        intent.putExtra("title", getString(titleId));
        intent.putExtra("info", info);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Picks the registration deadline. If a start time has been chosen, the dialog opens preset to
     * start plus 5 hours, so with a 09:30 start it shows 14:30. When the start field is empty,
     * parsing throws, the exception is only printed, and the dialog keeps its own default.
     */
    private void showDatePickDialog2() {

        final DatePickDialog dialog = new DatePickDialog(
                PersonPointActivity.this, true, false);
        dialog.setIfShowDay(true);
        if (mTvtime.getText() != null) {
            Calendar calendar = Calendar.getInstance();
            try {
                Date date = sFormat.parse(mTvtime.getText().toString());
                calendar.setTime(date);
                calendar.add(Calendar.HOUR_OF_DAY, 5);
                dialog.setCustomCalendar(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar calendar) {
                // The current time is formatted to the minute and given ":00" seconds, so any pick
                // earlier than the current minute is refused. The dialog stays open because
                // dismiss is not called on that path.
                String currentdate = sFormat.format(new Date());
                Date t1 = CommonTool.convertStr2Date(currentdate + ":00");
                if (calendar.getTime().before(t1)) {
                    ToastManager.showToastInShortBottom(PersonPointActivity.this, "不能选择今天以前的日期哦");
                    return;
                } else {
                    String date = sFormat.format(calendar.getTime());
                    mTvDeadlinetime.setText(date);
                    golfBalls.setRegistDeadline(date);
                    dialog.dismiss();
                    return;
                }

            }

        });
        dialog.showDialog();
    }

    /**
     * Picks the start time. The dialog opens at 12:00 tomorrow, and a valid choice also overwrites
     * both deadlines derived from it.
     */
    private void showDatePickDialog() {

        final DatePickDialog dialog = new DatePickDialog(
                PersonPointActivity.this, true, false);
        dialog.setIfShowDay(true);
        Calendar calendar = Calendar.getInstance();
        // Hour and minute are reset to 12:00 for today before one day is added. Seconds are left
        // as they were, but sFormat drops them anyway.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 12, 0);
        calendar.add(Calendar.DAY_OF_MONTH, +1);
        dialog.setCustomCalendar(calendar);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar calendar) {
                String currentdate = sFormat.format(new Date());
                Date t1 = CommonTool.convertStr2Date(currentdate + ":00");

                if (calendar.getTime().before(t1)) {
                    ToastManager.showToastInShortBottom(PersonPointActivity.this, "不能选择今天以前的日期哦");
                    return;
                } else {
                    String date = sFormat.format(calendar.getTime());
                    mTvtime.setText(date);
                    golfBalls.setStartTime(date);
                    dialog.dismiss();
                    try {
                        Date date1 = sFormat.parse(date);

                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTime(date1);

                        // Application deadline is 18:00 on the day before the start. For example,
                        // a start at 09:30 gives 18:00 of the previous evening. The call on the
                        // following line formats that same value a second time and throws the
                        // result away.
                        calendar2.set(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH), 18, 0);
                        calendar2.add(Calendar.DAY_OF_MONTH, -1);
                        String date2 = sFormat.format(calendar2.getTime());
                        sFormat.format(calendar2.getTime());
                        mTvApplilinetime.setText(date2);
                        golfBalls.setApplyDeadTime(date2);


                        // The chosen start is parsed again to get a clean Calendar, and the
                        // registration deadline is start plus 5 hours. A 20:00 start therefore
                        // rolls past midnight to 01:00 on the next day.
                        Date date4 = sFormat.parse(date);
                        Calendar calendar3 = Calendar.getInstance();
                        calendar3.setTime(date4);
                        calendar3.add(Calendar.HOUR_OF_DAY, 5);
                        String date5 = sFormat.format(calendar3.getTime());
                        mTvDeadlinetime.setText(date5);
                        golfBalls.setRegistDeadline(date5);
                    } catch (
                            ParseException e) {
                        e.printStackTrace();
                    }
                }

            }

        });
        dialog.showDialog();
    }

    /**
     * Picks the application deadline, preset to the start time itself when that field can be
     * parsed. The same rule applies as in the other dialogs: nothing earlier than the current
     * minute is accepted.
     */
    private void showDatePickDialog3() {

        final DatePickDialog dialog = new DatePickDialog(
                PersonPointActivity.this, true, false);
        dialog.setIfShowDay(true);
        if (mTvtime.getText() != null) {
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

                String currentdate = sFormat.format(new Date());
                Date t1 = CommonTool.convertStr2Date(currentdate + ":00");

                if (calendar.getTime().before(t1)) {
                    ToastManager.showToastInShortBottom(PersonPointActivity.this, "不能选择今天以前的日期哦");
                    return;
                } else {

                    String date = sFormat.format(calendar.getTime());
                    mTvApplilinetime.setText(date);
                    golfBalls.setApplyDeadTime(date);
                    dialog.dismiss();
                }

            }

        });
        dialog.showDialog();
    }


    @Override
    public void onClick(View v) {
        // Sends each tappable row to its editor, picker or action. The id values come from the
        // layout, and every listener was registered in initViews.
        switch (v.getId()) {
            case R.id.mNameLayout:
                showDetailEdit(R.string.match_launch_name, mTvname.getText()
                        .toString(), REQUEST_CODE_NAME, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mApplilineLayout:
                showDatePickDialog3();
                break;
            case R.id.mTimeLayout:
                showDatePickDialog();
                break;
            case R.id.mDeadlineLayout:
                showDatePickDialog2();
                break;
            case R.id.mCostLayout:
                showDetailEdit1(R.string.price, mTvcost.getText().toString(), REQUEST_CODE_COST,
                        InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mMarkLayout:
                showDetailEdit1(R.string.match_launch_mark, mTvmark.getText()
                        .toString(), REQUEST_CODE_MARK, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mAddrLayout:
                showDetailEdit(R.string.match_launch_addr, mTvaddr.getText()
                        .toString(), REQUEST_CODE_ADDR, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mIvaddplayers:
                addUser();

                break;
            case R.id.mCourseLayout:
                selectStadium();
                break;
            case R.id.mCourseLayoutfanwei:
                final ObjectSelectView view0 = new ObjectSelectView();
                ArrayList<String> items = new ArrayList<>();
                items.add("仅参赛球队");
                items.add("公开");
                // Index 0, "仅参赛球队", is the wheel's initial item. Changing it only affects the
                // label and belongType once the picker reports button 0.
                view0.addWheelDatas(this, "公开范围", items,
                        null, false, 0);
                view0.showIn(null, ObjectSelectView.Buttons.NONE);
                view0.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

                    @Override
                    public void onButtonClicked(int button, ArrayList<ArrayList<Object>> arrayLists) {
                        // Only button 0 is handled. Its selection is the first element of the
                        // first wheel's list, and any other button leaves the current setting as
                        // it is.
                        if (button == 0) {
                            String select = (String) arrayLists.get(0).get(0);
                            mTvcoursefanwei.setText(select);
                            // The choice is read back from the TextView. Exactly "仅参赛球队" gives
                            // type 0, and anything else, which here can only be "公开", gives type
                            // 1.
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

            case R.id.mBtnsave:
                submit();

                break;
            case R.id.calHandicap:

                // Only the label changes here. submit() turns the label into the flag sent to the
                // server.
                final ObjectSelectView view3 = new ObjectSelectView();
                ArrayList<String> items3 = new ArrayList<>();
                items3.add("计算球队差点");
                items3.add("不计算球队差点");
                view3.addWheelDatas(this, "是否计算球队差点", items3,
                        null, false, 0);
                view3.showIn(null, ObjectSelectView.Buttons.NONE);
                view3.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

                    @Override
                    public void onButtonClicked(int button, ArrayList<ArrayList<Object>> arrayLists) {
                        if (button == 0) {
                            String select = (String) arrayLists.get(0).get(0);
                            calHandicapTv.setText(select);
                        }
                    }
                });
                break;

            case R.id.calPoint:

                final ObjectSelectView view4 = new ObjectSelectView();
                ArrayList<String> items4 = new ArrayList<>();
                // Same pattern as the handicap picker. The text in the first item is what is
                // displayed, and submit() checks only whether the label equals the second item.
                items4.add("计算球队积分(默认8421)");
                items4.add("不计算球队积分");
                view4.addWheelDatas(this, "是否计算球队积分", items4,
                        null, false, 0);
                view4.showIn(null, ObjectSelectView.Buttons.NONE);
                view4.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

                    @Override
                    public void onButtonClicked(int button, ArrayList<ArrayList<Object>> arrayLists) {
                        if (button == 0) {
                            String select = (String) arrayLists.get(0).get(0);
                            calPointTv.setText(select);
                        }
                    }
                });
                break;

        }
    }

    /**
     * 选择球场
     */
    public void selectStadium() {
        // The chosen stadium comes back in onActivityResult under REQUEST_CODE_STADIUM with a
        // "stadiumId" and a "stadiumName" extra.
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }

    /**
     * Checks the required fields in a fixed order: name, start time, address, registration
     * deadline, application deadline. The first empty one shows its hint toast and stops the
     * submit. Both deadline checks use the same hint string.
     */
    public void submit() {
        if (TextUtils.isEmpty(mTvname.getText())) {
            ToastManager.showToastInShort(PersonPointActivity.this, getString(R.string.match_launch_hint_name));
            return;
        }
        if (TextUtils.isEmpty(mTvtime.getText())) {
            ToastManager.showToastInShort(PersonPointActivity.this, getString(R.string.match_launch_hint_time));
            return;
        }
        if (TextUtils.isEmpty(mTvaddr.getText())) {
            ToastManager.showToastInShort(PersonPointActivity.this, getString(R.string.match_launch_hint_addr));
            return;
        }
        if (TextUtils.isEmpty(mTvDeadlinetime.getText())) {
            ToastManager.showToastInShort(PersonPointActivity.this, getString(R.string.match_launch_hint_deadline));
            return;
        }
        if (TextUtils.isEmpty(mTvApplilinetime.getText())) {
            ToastManager.showToastInShort(PersonPointActivity.this, getString(R.string.match_launch_hint_deadline));
            return;
        }

        // "no" is sent only when the label exactly equals the "don't calculate" option. An
        // untouched or default label sends "yes", and the same rule applies to the point flag on
        // the next line.
        golfBalls.setIs_cal_handicap("不计算球队差点".equals(calHandicapTv.getText().toString()) ? "no" : "yes");    //是否计算球队差点
        golfBalls.setIs_cal_point("不计算球队积分".equals(calPointTv.getText().toString()) ? "no" : "yes");    //是否计算积分


        // Type 5 is fixed for events created on this screen. The server response arrives later in
        // commonConectResult, whose taskId is not checked.
        golfBalls.setBallsType(5);
        NetRequestToolsV2.createBallsForApp(PersonPointActivity.this, PersonPointActivity.this, golfBalls);




    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen usually returns no data. Returning here also protects the
        // getExtras calls below.
        if (data == null) {
            return;
        }
        String info = null;
        // The outer switch is on resultCode. RESULT_OK (-1) covers the player and stadium results,
        // and it ends in break without any effect for other request codes. The remaining cases run
        // only when the child screen returns a result code equal to one of the request codes.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_CODE_FRIEND) {
                    players.clear();
                    // The unchecked cast expects the "players" extra to be an ArrayList of
                    // GolfPlayerBean. If the extra is missing, addAll receives null and throws.
                    players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
                    int applyPlayerNo = players.size();
                    int applyGroupPlayerNo = 0;
                    int applyTouristNo = 0;
                    // Counts tourists (isTourist == 1) against everyone else. For example, 5
                    // players with 2 tourists give group players 3, tourists 2 and total 5.
                    for (GolfPlayerBean player : players) {
                        if (player.getIsTourist() == 1) {
                            applyTouristNo++;
                        } else {
                            applyGroupPlayerNo++;
                        }
                    }
                    golfBalls.setApplyGroupPlayerNo(applyGroupPlayerNo);
                    golfBalls.setApplyPlayerNo(applyPlayerNo);
                    golfBalls.setApplyTouristNo(applyTouristNo);
                    golfBalls.setBallsPlayers(players);
                    mTvplayerCount
                            .setText("参赛人数:" + golfBalls.getApplyGroupPlayerNo() + "人  " + "\t\t嘉宾:" + golfBalls.getApplyTouristNo() + "人" + "\t\t合计:" + golfBalls.getApplyPlayerNo() + "人");
                    return;
                } else if (requestCode == REQUEST_CODE_STADIUM) {
                    String id = data.getStringExtra("stadiumId");
                    String name = data.getStringExtra("stadiumName");
                    mTvcourse.setText(name);
                    // A stadium id that is not numeric makes Integer.parseInt throw. getCourseInfo
                    // is called with a null callback, so this screen does not receive its
                    // response.
                    golfBalls.setCourseId(Integer.parseInt(id));
                    golfBalls.setCourseName(name);
                    NetRequestTools.getCourseInfo(this, null, id);
                    return;
                }
                break;
            case REQUEST_CODE_NAME:
                // Each editor returns its text under "info". Because the text goes to both the
                // TextView and golfBalls, submit's emptiness checks and the payload stay in step.
                info = data.getExtras().getString("info");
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
            case REQUEST_CODE_ADDR:
                info = data.getExtras().getString("info");
                mTvaddr.setText(info);
                golfBalls.setAddress(info);

                break;
        }
    }

    @Override
    public void commonConectResult(String result, int taskId) {
        // The progress indicator is closed before anything else, so it goes away for both failure
        // and success.
        ProgressManager.closeProgress();
        // An empty result string is treated as a network failure.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(PersonPointActivity.this, "请求失败,请检查网络连接");
        } else {
            Intent it;
            JSONObject jsonObject = JSONObject.parseObject(result);
            String resultCode = jsonObject.getString("code");
            // Only code "100" counts as success. Any other code leaves the screen open with no
            // message shown.
            if ("100".equals(resultCode)) {
                ToastManager.showToastInLongBottom(PersonPointActivity.this, "发起成功");
                String ballsId = jsonObject.getJSONObject("data").getString("ballsId");
                // A "refreshBallsList" broadcast carries the new ballsId and the type "balls", so
                // list screens can refresh before this activity finishes.
                it = new Intent("refreshBallsList");
                it.putExtra("ballsId", ballsId);
                it.putExtra("type", "balls");
                sendBroadcast(it);
                finish();
            }

        }

    }


    public void addUser() {
        Intent it = new Intent(PersonPointActivity.this, SelectPlayerActivity.class);
        // The current selection is passed in so the picker can start from it. The limit of 1000
        // players and the group-display flags are fixed values.
        it.putExtra("players", golfBalls.getBallsPlayers());
        it.putExtra("maxPlayerCount", 1000);
        it.putExtra("showGroupPlayers", 1);
        it.putExtra("onlyShowCurrentGroup", 0);
        it.putExtra("requetType", "createBall");
        // For a public event there is no "groupNo" extra, so this belongId is null even though
        // golfBalls uses "0".
        it.putExtra("belongId", getIntent().getStringExtra("groupNo"));

        startActivityForResult(it, REQUEST_CODE_FRIEND);

    }


    /**
     * Runs once from fullViews. The request covers both fine and coarse location, and granted is
     * true only when both are allowed.
     */
    public void initGPS() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {

                        //初始化定位
                        LocationUtil locationUtil = new LocationUtil();
                        // A location fix is turned into a city name through SearchHttpAK, and the
                        // result replaces the address field. A fix that arrives after the user has
                        // already edited the address overwrites that edit.
                        locationUtil.startLocation(PersonPointActivity.this, 1, "network", new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                String addr = SearchHttpAK.getCityName(PersonPointActivity.this, location.getLatitude(), location.getLongitude());

                                // The view and golfBalls are updated through runOnUiThread, so the
                                // TextView is changed on the main thread whichever thread
                                // delivered the location.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvaddr.setText(addr);
                                        golfBalls.setAddress(addr);
                                    }
                                });
                            }

                            @Override
                            public void onLocationFail() {

                            }
                        });

                    } else {

                        // When permission is denied, TDevice shows a prompt that points the user
                        // to the app's permission settings. The screen otherwise keeps working
                        // without a pre-filled address.
                        String msg = "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。";
                        TDevice.getAppDetailSettingIntent(PersonPointActivity.this, "此功能需要访问手机SD卡权限", msg);

                    }
                });


    }

}
