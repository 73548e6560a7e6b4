/*
 * Collects the settings for a new team golf match into one GolfBalls object and sends it to the
 * server. onCreate fills the views and decides whether the match belongs to a team or is public,
 * then asks for location permission so the address can be prefilled with the current city. Each
 * row opens a date picker, a wheel selector or another screen for a result, and onActivityResult
 * writes each returned value both to its TextView and to golfBalls, so the two stay in step.
 * submit checks the required fields, sets the flags and the match type, and sends golfBalls.
 * commonConectResult handles the reply: on code "100" it broadcasts a list refresh and closes the
 * screen.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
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
 * 球队赛创建页面
 */
public class MatchPlayBallsAcitity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so
     * each value must stay distinct.
     */
    public static final int REQUEST_CODE_STADIUM = 1;
    public static final int REQUEST_CODE_NAME = 2;
    public static final int REQUEST_CODE_COST = 3;
    public static final int REQUEST_CODE_MARK = 4;
    public static final int REQUEST_ROUND_EDIT = 5;
    public static final int REQUEST_CODE_FRIEND = 6;
    public static final int REQUEST_CODE_ADDR = 7;
    public static final int REQUEST_CODE_INVITER = 8;

    /**
     * Each label shows the value that was also stored in golfBalls. submit validates the name,
     * start, end and registration-deadline labels rather than the model.
     */
    private TextView mTvname, mTvtime, mTvcost, mTvDeadlinetime, mTvmark, mTvplayerCount, mTvApplilinetime,
            mTvcourse, mTvcoursefanwei, mTvcourseinviter;
    private Button mBtnsave;
    private ImageView delect, inviter;

    /**
     * Holds the players returned by SelectPlayerActivity. It is cleared and refilled on every
     * result, so it holds only the latest selection.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();

    GolfBalls golfBalls;
    TextView mTvaddr;

    /**
     * Used both to format picked times and to parse the start-time label back, so values carry
     * minute precision only. The seconds of a picked Calendar are dropped when it is formatted.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Set by the invite-group result and cleared by the delete icon. The invite label and the icon
     * toggle in onResume are driven by the label text, not by these fields.
     */
    private String groupNo, groupName;
    /**
     * Only written by the scope picker, which copies it straight into golfBalls.
     */
    private int belongType;
    private View calHandicap, calPoint;
    private TextView calHandicapTv, calPointTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_team_baseinfo);
        initViews();
        fullViews();
    }

    private void initViews() {
        golfBalls = new GolfBalls();
        mTvcourseinviter = findViewById(R.id.mTvcourseinviter);
        mTvname = findViewById(R.id.mTvname);
        mTvtime = findViewById(R.id.mTvtime);
        mTvDeadlinetime = findViewById(R.id.mTvDeadlinetime);
        mTvcost = findViewById(R.id.mTvcost);
        mTvmark = findViewById(R.id.mTvmark);
        mTvplayerCount = findViewById(R.id.mTvplayerCount);
        mTvApplilinetime = findViewById(R.id.mTvApplilinetime);
        mTvcourse = findViewById(R.id.mTvcourse);
        mTvcoursefanwei = findViewById(R.id.mTvcoursefanwei);
        mBtnsave = findViewById(R.id.mBtnsave);
        delect = findViewById(R.id.delect);
        inviter = findViewById(R.id.inviter);
        mTvaddr = findViewById(R.id.mTvaddr);

        /** 点击事件 */
        mBtnsave.setOnClickListener(this);
        findViewById(R.id.mCourseLayoutinviter).setOnClickListener(this);
        findViewById(R.id.mNameLayout).setOnClickListener(this);
        findViewById(R.id.mTimeLayout).setOnClickListener(this);
        findViewById(R.id.mDeadlineLayout).setOnClickListener(this);
        findViewById(R.id.mCostLayout).setOnClickListener(this);
        findViewById(R.id.mMarkLayout).setOnClickListener(this);
        findViewById(R.id.mIvaddplayers).setOnClickListener(this);
        findViewById(R.id.mApplilineLayout).setOnClickListener(this);
        findViewById(R.id.mCourseLayout).setOnClickListener(this);
        findViewById(R.id.mCourseLayoutfanwei).setOnClickListener(this);
        findViewById(R.id.mAddrLayout).setOnClickListener(this);

        calHandicap = findViewById(R.id.calHandicap);
        calPoint = findViewById(R.id.calPoint);
        calHandicapTv = findViewById(R.id.calHandicapTv);
        calPointTv = findViewById(R.id.calPointTv);
        calHandicap.setOnClickListener(this);
        calPoint.setOnClickListener(this);

        // A missing "groupNo" extra means a public match: belongType 1, belongId "0", and the
        // scope row hidden, so the scope stays public. Otherwise the match belongs to that group
        // with belongType 0.
        if (getIntent().getStringExtra("groupNo") == null) {
            /** 球赛开放 */
            golfBalls.setBelongType(1);
            golfBalls.setBelongId("0");
            mTvcoursefanwei.setText("公开");
            findViewById(R.id.mCourseLayoutfanwei).setVisibility(View.GONE);
        } else {
            /** 球队球赛*/
            golfBalls.setBelongId(getIntent().getStringExtra("groupNo"));
            golfBalls.setBelongType(0);
        }

        // Assigns groupName and tests it in one step. The label becomes the group name followed by
        // DateUtil.getMonth() and a fixed suffix, and the same text is stored as the match name.
        if ((groupName = getIntent().getStringExtra("groupName")) != null) {
            mTvname.setText(groupName + DateUtil.getMonth() + "月例赛");
            golfBalls.setName(mTvname.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a group name just returned by
        // InviterGroupActivity is already in the label here. A non-empty label shows the delete
        // icon and hides the invite icon. The delete click listener is only attached on this
        // branch.
        if (mTvcourseinviter.getText().equals("")) {
            delect.setVisibility(View.GONE);
        } else {
            delect.setVisibility(View.VISIBLE);
            inviter.setVisibility(View.GONE);
            delect.setOnClickListener(this);
        }
    }

    private void fullViews() {
        initTitle(getResources().getString(R.string.balls_type_team));
        initGPS();
    }

    /**
     * The editor receives the title, the current text as "info", the request code as "key" and the
     * input type. onActivityResult later reads the edited text from the "info" extra.
     */
    public void showDetailEdit(int resId, String content, int requestCode, int inputType) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", getString(resId));
        intent.putExtra("info", content);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as showDetailEdit, but opens RecruitmentDetailEditActivity. It is used for the
     * cost and memo rows.
     */
    public void showDetailEdit1(int resId, String content, int requestCode, int inputType) {
        Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
        intent.putExtra("title", getString(resId));
        intent.putExtra("info", content);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, requestCode);
    }


    /** 结束时间, 默认开赛时间后5小时 */
    private void showDatePickDialog2() {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        /** 设置可以显示选择日 */
        dialog.setIfShowDay(true);
        // An empty start-time label makes parse throw ParseException, which is caught. The dialog
        // then opens with its own default instead of start plus 5 hours. For example, a start of
        // 12:00 gives a default end of 17:00.
        if (mTvtime.getText() != null) {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(sFormat.parse(mTvtime.getText().toString()));
                cal.add(Calendar.HOUR_OF_DAY, 5);
                /** 设置定制的Calendar */
                dialog.setCustomCalendar(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar cal) {
                String nowTime = sFormat.format(new Date());
                // Appending ":00" turns the current minute into a full timestamp, so any pick
                // earlier than the current minute is rejected with a toast. dismiss is only called
                // once a pick is accepted.
                if (cal.getTime().before(CommonTool.convertStr2Date(nowTime + ":00"))) {
                    ToastManager.showToastInShortBottom(MatchPlayBallsAcitity.this, "不能选择今天以前的日期哦");
                } else {
                    String sTimeEnd = sFormat.format(cal.getTime());
                    mTvDeadlinetime.setText(sTimeEnd);
                    // Only the end time changes here. Start and registration deadline are
                    // untouched.
                    golfBalls.setRegistDeadline(sTimeEnd);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    /** 开赛时间 */
    private void showDatePickDialog() {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        /** 设置可以显示选择日 */
        dialog.setIfShowDay(true);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONDAY has the same int value as Calendar.MONTH, so this reads the current
        // month. Hour 12 and minute 0 are set, then one day is added, giving tomorrow at 12:00 as
        // the default.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONDAY), cal.get(Calendar.DAY_OF_MONTH), 12, 0);
        cal.add(Calendar.DATE, 1); //默认明天12点
        dialog.setCustomCalendar(cal);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar cal) {
                String nowTime = sFormat.format(new Date());
                if (cal.getTime().before(CommonTool.convertStr2Date(nowTime + ":00"))) {
                    ToastManager.showToastInShortBottom(MatchPlayBallsAcitity.this, "不能选择今天以前的日期哦");
                } else {
                    String time = sFormat.format(cal.getTime());
                    mTvtime.setText(time);
                    /** 开赛信息 */
                    golfBalls.setStartTime(time);
                    dialog.dismiss();

                    /** 默认开赛24小时前为报名截止时间 */
                    try {
                        // Re-parses the string that was just formatted. This means the derived
                        // times are computed from the minute-truncated value.
                        Date date = sFormat.parse(time);
                        Calendar calDate = Calendar.getInstance();
                        calDate.setTime(date);
                        /** 报名截止时间 */
                        calDate.add(Calendar.HOUR_OF_DAY, -24);
                        String date1 = sFormat.format(calDate.getTime());
                        String hasEndTime = sFormat.format(calDate.getTime());
                        mTvApplilinetime.setText(date1);
                        /** 报名信息 */
                        golfBalls.setApplyDeadTime(date1);
                        /** 默认开赛5小时后为结束时间 */
                        Date date2 = sFormat.parse(time);
                        Calendar calDeadline = Calendar.getInstance();
                        calDeadline.setTime(date2);
                        calDeadline.add(Calendar.HOUR_OF_DAY, 5);
                        String deadline = sFormat.format(calDeadline.getTime());
                        mTvDeadlinetime.setText(deadline);
                        /** 截至信息 */
                        golfBalls.setRegistDeadline(deadline);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.showDialog();
    }


    /** 报名截止时间, 默认开赛前一天18点 */
    private void showDatePickDialog3() {
        DatePickDialog dialog = new DatePickDialog(this, true, false);
        //设置可以显示选择日
        dialog.setIfShowDay(true);
        // Defaults to 18:00 on the day before the start. For example, a start at 12:00 on some day
        // suggests 18:00 on the previous day. If the start label is empty, parsing fails and the
        // dialog keeps its own default.
        if (mTvtime.getText() != null) {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(sFormat.parse(mTvtime.getText().toString()));
                cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONDAY), cal.get(Calendar.DAY_OF_MONTH), 18, 0);
                cal.add(Calendar.DATE, -1);
                /** 设置定制的Calendar */
                dialog.setCustomCalendar(cal);
                dialog.setCustomCalendar(cal);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar cal) {
                String nowTime = sFormat.format(new Date());
                // Only rejects times in the past. A deadline after the start time is still
                // accepted.
                if (cal.getTime().before(CommonTool.convertStr2Date(nowTime + ":00"))) {
                    ToastManager.showToastInShortBottom(MatchPlayBallsAcitity.this, "不能选择今天以前的日期哦");
                } else {
                    String sTimeEnd = sFormat.format(cal.getTime());
                    mTvApplilinetime.setText(sTimeEnd);
                    /** 报名信息 */
                    golfBalls.setApplyDeadTime(sTimeEnd);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            case R.id.mMarkLayout:
                showDetailEdit1(R.string.match_launch_mark, mTvmark.getText().toString(), REQUEST_CODE_MARK, InputType.TYPE_CLASS_TEXT);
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
            case R.id.mAddrLayout:
                showDetailEdit(R.string.match_launch_addr, mTvaddr.getText().toString(), REQUEST_CODE_ADDR, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.mCourseLayoutfanwei:
                /** 公开范围 */
                ObjectSelectView fanwei = new ObjectSelectView();
                ArrayList<String> fanweiStr = new ArrayList<String>();
                fanweiStr.add("仅参赛球队");
                fanweiStr.add("公开");
                // Fills one wheel with the two scope labels. The selection is read in the callback
                // below.
                fanwei.addWheelDatas(this, "公开范围", fanweiStr, null, false, 0);
                fanwei.showIn(null, ObjectSelectView.Buttons.NONE);
                fanwei.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int btn, ArrayList<ArrayList<Object>> wheelData) {
                        // Only button 0 is handled. The first value of the first wheel is taken as
                        // the chosen label.
                        if (btn == 0) {
                            String name = (String) wheelData.get(0).get(0);
                            mTvcoursefanwei.setText(name);
                            // Any choice other than the team-only label becomes belongType 1.
                            // belongId is left as set in initViews.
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
            case R.id.mCourseLayoutinviter:
                showInviteGroup();
                break;
            case R.id.delect:
                // Clears the invite label and the stored group and swaps the icons back. After
                // this, the next onResume hides the delete icon again because the label is empty.
                mTvcourseinviter.setText("");
                groupNo = "";
                groupName = "";
                delect.setVisibility(View.GONE);
                inviter.setVisibility(View.VISIBLE);
                break;
            case R.id.mBtnsave:
                submit();
                break;
            case R.id.calHandicap:
                /** 是否计算球队差点 */
                ObjectSelectView calHandicapView = new ObjectSelectView();
                ArrayList<String> calHandicapList = new ArrayList<>();
                calHandicapList.add("计算球队差点");
                calHandicapList.add("不计算球队差点");
                calHandicapView.addWheelDatas(this, "是否计算球队差点", calHandicapList, null, false, 0);
                calHandicapView.showIn(null, ObjectSelectView.Buttons.NONE);
                calHandicapView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int btn, ArrayList<ArrayList<Object>> wheelData) {
                        if (btn == 0) {
                            String name = (String) wheelData.get(0).get(0);
                            // Only the label is stored. submit converts it to "yes" or "no", and
                            // the same applies to the points picker below.
                            calHandicapTv.setText(name);
                        }
                    }
                });
                break;
            case R.id.calPoint:
                /** 是否计算球队积分 */
                ObjectSelectView calPointView = new ObjectSelectView();
                ArrayList<String> calPointList = new ArrayList<>();
                calPointList.add("计算球队积分(默认8421)");
                calPointList.add("不计算球队积分");
                calPointView.addWheelDatas(this, "是否计算球队积分", calPointList, null, false, 0);
                calPointView.showIn(null, ObjectSelectView.Buttons.NONE);
                calPointView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int btn, ArrayList<ArrayList<Object>> wheelData) {
                        if (btn == 0) {
                            String name = (String) wheelData.get(0).get(0);
                            calPointTv.setText(name);
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * 选择球场
     */
    public void selectStadium() {
        // The result comes back under REQUEST_CODE_STADIUM with the "stadiumId" and "stadiumName"
        // extras.
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }

    /** 邀请球队 */
    public void showInviteGroup() {
        Intent intent = new Intent(this, InviterGroupActivity.class);
        // ballsType is only assigned in submit. Before the first submit, this passes whatever
        // value golfBalls held when it was built.
        intent.putExtra("ballsType", golfBalls.getBallsType());
        startActivityForResult(intent, REQUEST_CODE_INVITER);
    }

    public void submit() {
        // Checks run in a fixed order, and the first empty label shows its hint and stops. Both
        // deadline checks show the same hint string. Cost, memo, course, address and players are
        // not required.
        if (TextUtils.isEmpty(mTvname.getText())) {
            ToastManager.showToastInShort(this, getString(R.string.match_launch_hint_name));
            return;
        } else if (TextUtils.isEmpty(mTvtime.getText())) {
            ToastManager.showToastInShort(this, getString(R.string.match_launch_hint_time));
            return;
        } else if (TextUtils.isEmpty(mTvDeadlinetime.getText())) {
            ToastManager.showToastInShort(this, getString(R.string.match_launch_hint_deadline));
            return;
        } else if (TextUtils.isEmpty(mTvApplilinetime.getText())) {
            ToastManager.showToastInShort(this, getString(R.string.match_launch_hint_deadline));
            return;
        }

        /** 是否计算球队差点*/
        String value = calHandicapTv.getText().toString();
        // Any label other than the "don't calculate" text, including an empty label, counts as
        // "yes". The points flag below follows the same rule.
        golfBalls.setIs_cal_handicap("不计算球队差点".equals(value) ? "no" : "yes");
        /** 是否计算球队积分*/
        String value2 = calPointTv.getText().toString();
        golfBalls.setIs_cal_point(!"不计算球队积分".equals(value2) ? "yes" : "no");

        /** 球赛类型 */
        golfBalls.setBallsType(2);
        // Passes this activity as the callback, so the server reply arrives in commonConectResult.
        NetRequestToolsV2.createBallsForApp(this, this, golfBalls);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen that returns no Intent changes nothing.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            String stadiumName;
            switch (requestCode) {
                case REQUEST_CODE_STADIUM:
                    String stadiumId = data.getStringExtra("stadiumId");
                    stadiumName = data.getStringExtra("stadiumName");
                    mTvcourse.setText(stadiumName);
                    // stadiumId must be a decimal integer string, or parseInt throws
                    // NumberFormatException. The course info is then requested with a null
                    // callback.
                    golfBalls.setCourseId(Integer.parseInt(stadiumId));
                    golfBalls.setCourseName(stadiumName);
                    NetRequestTools.getCourseInfo(this, null, stadiumId);
                    break;
                case REQUEST_CODE_INVITER:
                    Bundle bdl = data.getExtras();
                    groupNo = bdl.getString("groupNo");
                    groupName = bdl.getString("groupName");
                    mTvcourseinviter.setText(groupName);
                    break;
                case REQUEST_CODE_FRIEND:
                    players.clear();
                    // Each player with getIsTourist() equal to 1 counts as a guest, and every
                    // other player as a group member. For example, 5 players with 2 guests give 3
                    // members, 2 guests and a total of 5.
                    players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
                    int totalCount = players.size();
                    int tourCount = 0;
                    int playerCount = 0;
                    for (GolfPlayerBean playerinfo : players) {
                        if (playerinfo.getIsTourist() == 1) {
                            tourCount++;
                        } else {
                            playerCount++;
                        }
                    }
                    /** 加入了多少组员 */
                    golfBalls.setApplyGroupPlayerNo(playerCount);
                    /** 合计多少人 */
                    golfBalls.setApplyPlayerNo(totalCount);
                    /** 嘉宾多少人 */
                    golfBalls.setApplyTouristNo(tourCount);
                    /** 球员列表 */
                    golfBalls.setBallsPlayers(players);

                    mTvplayerCount.setText("参赛人数:" + golfBalls.getApplyGroupPlayerNo() + "人  " + "\t\t" + "嘉宾:" + golfBalls.getApplyTouristNo()
                            + "人\t\t" + "合计:" + golfBalls.getApplyPlayerNo() + "人");
                    break;
                default:
                    break;
            }
        }
        // Unlike the block above, this switch does not check resultCode. Any returned Intent with
        // an "info" extra updates the memo, cost, name or address. getExtras() returning null
        // would throw here.
        switch (requestCode) {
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
            case REQUEST_CODE_NAME:
                String name = data.getExtras().getString("info");
                mTvname.setText(name);
                golfBalls.setName(name);
                break;
            case REQUEST_CODE_ADDR:
                String addr = data.getExtras().getString("info");
                mTvaddr.setText(addr);
                golfBalls.setAddress(addr);
                break;
            default:
                break;
        }
    }

    @Override
    public void commonConectResult(final String result, int type) {
        ProgressManager.closeProgress();
        // An empty result is treated as a network failure. A null result would throw on equals, so
        // callers must pass a string.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            JSONObject jo = JSONObject.parseObject(result);
            final String code = jo.getString("code");

            // Only code "100" is handled. It broadcasts "refreshBallsList" with the new ballsId
            // from the "data" object, then closes the screen. Other codes close the progress
            // dialog and do nothing more.
            if ("100".equals(code)) {
                Intent i = new Intent("refreshBallsList");
                i.putExtra("ballsId", jo.getJSONObject("data").getString("ballsId"));
                i.putExtra("type", "balls");
                sendBroadcast(i);
                ToastManager.showToastInLongBottom(this, "发起成功");
                finish();
            }
        }
    }

    public void addUser() {
        Intent intent = new Intent(this, SelectPlayerActivity.class);
        // Passes the current player list so the picker can start from it, with a cap of 1000.
        // belongId is null for a public match because "groupNo" was absent.
        intent.putExtra("players", golfBalls.getBallsPlayers());
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", getIntent().getStringExtra("groupNo"));
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }

    @SuppressWarnings({"MissingPermission", "CheckResult"})
    public void initGPS() {
        // RxPermissions emits true only when both location permissions are granted.
        new RxPermissions(this).
                request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).
                subscribe(granted -> {
                    if (granted) {
                        //同意授予权限
                        LocationUtil lc = new LocationUtil();

                        // Requests a location from the network provider. The city name is looked
                        // up inside the callback, and runOnUiThread moves the view update to the
                        // main thread. If the location arrives late, it overwrites any address
                        // already typed.
                        lc.startLocation(this, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                final String addrStr = SearchHttpAK.getCityName(MatchPlayBallsAcitity.this, location.getLatitude(), location.getLongitude());
                                MatchPlayBallsAcitity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvaddr.setText(addrStr);
                                        golfBalls.setAddress(addrStr);
                                    }
                                });
                            }

                            @Override
                            public void onLocationFail() {

                            }
                        });
                    } else {
                        // A denied permission opens a prompt that leads to the app's settings
                        // page.
                        TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });
    }
}
