/*
 * Lets the user build a golf outing: pick a course, a play time and a registration deadline, an
 * optional price and memo, and a list of players, then send it to the server. The players list
 * starts with the current user and is shared with FastRecordAdapter. Several picker screens
 * replace or extend that list through onActivityResult, and the adapter is re-fed after every
 * change. Server replies come back through commonConectResult, keyed by request code. The 1473
 * reply starts a timer that polls for players who joined by QR scan, and onDestroy cancels that
 * timer.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.adapter.FastRecordAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.SelectPlayersDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.CalendarView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.MyDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements IConnection so that the NetRequestTools calls, which get this activity as a callback,
 * report back through commonConectResult with a request code.
 */
public class CreateEntertainmentActivity extends BaseActivity implements IConnection {
    /**
     * Action of the broadcast sent after a successful 1007 reply, with extra openTab set to 1.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER = "com.evlalin.golf.messageReceiver";
    public static final int REQUEST_CODE_STADIUM = 1;
    public static final int REQUEST_CODE_FRIEND = 2;
    /**
     * onActivityResult matches this constant and REQUEST_CODE_MEMO against the result code, not
     * the request code.
     */
    public static final int REQUEST_CODE_PRICE = 4;
    public static final int REQUEST_CODE_MEMO = 5;
    /**
     * Row of avatar-and-nickname views, rebuilt from scratch each time the REQUEST_CODE_FRIEND
     * picker returns.
     */
    ViewGroup playerSpan;
    TextView stadiumNameTv;
    private ImageView qrCode;
    private TextView startTimeTx;
    private TextView endTimeTx;
    private TextView mtvprice;
    private TextView mtvmemo;
    private LinearLayout add1_golfer;
    private LinearLayout add2_golfer;
    private LinearLayout add3_golfer;
    private LinearLayout add4_golfer;
    private Button createBall;
    /**
     * Set only from the stadium picker result, then sent as the "course" field and used to request
     * course info.
     */
    private String courseId;
    /**
     * Minute-precision pattern for play time and deadline. initView appends ":00" for seconds, but
     * the date picker's values do not get it.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Instant the screen was created. It supplies the default time texts and is the lower bound
     * for dates picked in the calendar pop-up.
     */
    private Date initTime = null;
    View titleView;
    private String starTimeText = "";
    private String endTimeText = "";
    /**
     * Taken from the launching intent. It is sent as groupNo and passed as belongId to the friend
     * picker.
     */
    private String groupNo = "";
    private String groupName = "";
    /**
     * Gets one map holding a userName for each avatar drawn in the REQUEST_CODE_FRIEND branch.
     */
    private List<HashMap<String, Object>> selectPlayerList = new ArrayList<HashMap<String, Object>>();
    /**
     * Calendar pop-up built once in initView. The date-picker callback dismisses it, so it must
     * exist before any date is picked.
     */
    PopupWindow popView;
    /**
     * Day-hour-minute-second pattern, used only to build a local ball id when the 1011 reply is
     * empty.
     */
    SimpleDateFormat form = new SimpleDateFormat("ddHHmmss");
    /**
     * Request body shared between confirmBall, which fills it, and the 1011 reply, which adds
     * ballId and stores it locally. Keys stay on this object between calls, so a memo or price put
     * once remains unless it is overwritten.
     */
    JSONObject json = new JSONObject();

    private TextView player_count;
    private LinearLayout ll_player_count;
    private RecyclerView rv_record;
    FastRecordAdapter fastRecordAdapter;
    /**
     * 0 means at most four in one group, matching the default label. Any other value lifts the
     * limits to 16 for pickers, 12 for tourists and no cap for merges.
     */
    private int playerType = 0;
    List<GolfPlayerBean> selectList = new ArrayList<>();
    /**
     * Fixed when the activity is constructed, so every offline ball id from this screen carries
     * the same time part.
     */
    private Date now = new Date();
    /**
     * The list the adapter shows and the requests send. The 999 and 1100 results replace the
     * reference, so the code calls setDatas again after every change.
     */
    ArrayList<GolfPlayerBean> players = new ArrayList<>();
    /**
     * Scan session id from the 1473 reply. Until it is set, the xnqs button does nothing after
     * permission is granted.
     */
    private String scanmainId;
    /**
     * Given the scan id when non-null, so it can follow the same scan session.
     */
    private SelectPlayersDialog selectPlayersDialog;

    /**
     * Cancelling the timer stops the background polling from firing network requests for a screen
     * that no longer exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        // Starts the next screen with an empty shared tourist list rather than this screen's
        // leftovers.
        SysModel.touristPlayerList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupNo = getIntent().getStringExtra("groupNo");
        groupName = getIntent().getStringExtra("groupName");
        // Must be set before initView, which formats it into the default time texts.
        initTime = new Date();
        setContentView(R.layout.create_entertainment_layout);
        // Clears tourists left over from an earlier screen before any picker can add to the shared
        // list.
        SysModel.touristPlayerList = new ArrayList<>();
        initView();
    }

    /**
     * Builds the title as "groupName-" followed by the fixed suffix, or the suffix alone when no
     * group name was passed. It also wires every player picker and asks for storage permission
     * before requesting the QR code.
     */
    private void initView() {
        String title = "";
        if (getIntent().getStringExtra("groupName") != null) {
            title = getIntent().getStringExtra("groupName") + "-";
        }
        title = title + "发起约球";
        initTitle(title);
        qrCode = findViewById(R.id.qr_code);
        createBall = (Button) findViewById(R.id.createBall);
        startTimeTx = (TextView) findViewById(R.id.startTime);
        endTimeTx = (TextView) findViewById(R.id.endTime);
        mtvprice = (TextView) findViewById(R.id.mtvprice);//价格
        mtvmemo = (TextView) findViewById(R.id.mtvmemo);//留言
        stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
        playerSpan = (ViewGroup) findViewById(R.id.playerSpan);
        add1_golfer = findViewById(R.id.add1_golfer);
        add2_golfer = findViewById(R.id.add2_golfer);
        add3_golfer = findViewById(R.id.add3_golfer);
        add4_golfer = findViewById(R.id.add4_golfer);
        // The current user is always the first entry, so the list is not empty when the screen
        // opens.
        players.add(SysModel.getUserInfo());
        titleView = findViewById(R.id.titleView);
        popView = getCalendarPopWindow();
        // Both texts default to the creation time with seconds appended, for example 14:05 becomes
        // "…14:05:00". The visible labels stay empty, so validation still demands an explicit
        // pick.
        starTimeText = sFormat.format(initTime) + ":00";
        endTimeText = sFormat.format(initTime) + ":00";

        ll_player_count = findViewById(R.id.ll_player_count);
        player_count = findViewById(R.id.player_count);
        player_count.setText("4人或以内同组"); //默认四人或以内同组
        ll_player_count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                View view = getLayoutInflater().inflate(R.layout.record_dialog, null);
                MyDialog dialog = new MyDialog(CreateEntertainmentActivity.this, 0, 0, view, R.style.common_dialog);
                dialog.setCancelable(true);
                final TextView player_four = view.findViewById(R.id.player_four);
                final TextView player_all = view.findViewById(R.id.player_all);
                TextView cancelTv = view.findViewById(R.id.cancel);
                player_four.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing the four-player option trims from the end down to four entries.
                        // With six players, indices 5 and then 4 are removed, and the first four,
                        // including the current user, stay.
                        player_count.setText(player_four.getText().toString());
                        playerType = 0;
                        if (players.size() > 4) {
                            for (int i = players.size() - 1; i >= 4; i--) {
                                players.remove(players.get(i));
                            }
                        }
                        fastRecordAdapter.setPlayerType(playerType);
                        fastRecordAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                player_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        player_count.setText(player_all.getText().toString());
                        // Switching to the unlimited option never trims, it only widens later
                        // limits.
                        playerType = 1;
                        fastRecordAdapter.setPlayerType(playerType);
                        fastRecordAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        rv_record = (RecyclerView) findViewById(R.id.rv_record);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rv_record.setLayoutManager(gridLayoutManager);
        fastRecordAdapter = new FastRecordAdapter(this);
        fastRecordAdapter.setDatas(players);
        rv_record.setAdapter(fastRecordAdapter);
        fastRecordAdapter.setOnItemAddListener(new FastRecordAdapter.onItemAddListener() {
            @Override
            public void onAddClick(int position) {
                // Guards against an empty group-size label before any picker opens.
                if ("".equals(player_count.getText().toString())) {
                    Toast.makeText(CreateEntertainmentActivity.this, "请选择同组人数", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(CreateEntertainmentActivity.this, SelectPlayerExtActivity.class);
                    // The picker's cap follows playerType: 4 for one group, 16 otherwise.
                    if (playerType == 0) {
                        intent.putExtra("maxPlayerCount", 4);
                    } else {
                        intent.putExtra("maxPlayerCount", 16);
                    }
                    intent.putExtra("playerType", playerType);
                    intent.putExtra("players", players);
                    // Passes the current list as Serializable. The 999 result replaces players
                    // with whatever list comes back.
                    startActivityForResult(intent, 999);
                }
            }
        });

        fastRecordAdapter.setOnItemDelListener(new FastRecordAdapter.onItemDelListener() {
            @Override
            public void onDelClick(int position) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(CreateEntertainmentActivity.this);
                normalDialog.setTitle("温馨提示");
                normalDialog.setCancelable(false);
                normalDialog.setMessage("确定要删除吗？");
                normalDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the confirm button. It removes the entry at the clicked
                        // adapter position and re-feeds the adapter.
                        players.remove(players.get(position));
                        fastRecordAdapter.setDatas(players);
                        fastRecordAdapter.notifyDataSetChanged();
                    }
                });
                normalDialog.setNeutralButton("取消", null);

                // 显示
                normalDialog.show();
            }
        });
        findViewById(R.id.cdzh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 1100 result replaces the whole players list.
                CdzhAcitivty.startActivity(CreateEntertainmentActivity.this, 1100);
            }
        });

        findViewById(R.id.fjqy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateEntertainmentActivity.this, SimpleBackActivity.class);
                // Opens page 19 of SimpleBackActivity with the same limits as the add button. It
                // returns under 999, so its list also replaces players.
                intent.putExtra("BUNDLE_KEY_PAGE", 19);
                if(playerType == 0){
                    intent.putExtra("maxPlayerCount",4);
                }else {
                    intent.putExtra("maxPlayerCount",16);
                }
                intent.putExtra("playerType",playerType);
                intent.putExtra("players",players);
                intent.putExtra("index", 1);
                startActivityForResult(intent, 999);
            }
        });

        findViewById(R.id.xnqs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateEntertainmentActivity.this, AddTouristListActivity.class);
                // max is the number of free slots. For example, three players in type 0 gives 4 -
                // 3 = 1, and three in type 1 gives 12 - 3 = 9.
                if (playerType == 0) {
                    intent.putExtra("max", 4 - players.size());
                } else {
                    intent.putExtra("max", 12 - players.size());
                }

                RxPermissions rxPermissions = new RxPermissions(CreateEntertainmentActivity.this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) {
                        // Opens the mini-program screen only once the 1473 reply has supplied a
                        // scan id. Its players come back under 1472 and are merged.
                        if (scanmainId != null && !"".equals(scanmainId)) {
                            Intent intent1 = new Intent(CreateEntertainmentActivity.this, MiniProgramActivity.class);
                            if (playerType == 0) {
                                intent1.putExtra("max", 4 - players.size());
                            } else {
                                intent1.putExtra("max", 12 - players.size());
                            }
                            intent1.putExtra("scanmainId", scanmainId);
                            intent1.putExtra("selectedPlayers", players);
                            intent1.putExtra("flag", 1);
                            startActivityForResult(intent1, 1472);
                        }

                    } else {
                        // 当用户没有允许该权限的时候的操作
                        TDevice.getAppDetailSettingIntent(CreateEntertainmentActivity.this, "此功能需要访问手机SD卡权限", "\"高球陪伴\"需要使用手机存储权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });
            }
        });

        RxPermissions rxPermissions = new RxPermissions(this);
        // With storage permission, it asks the server for a QR code built from the current
        // players. The answer arrives in commonConectResult.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                NetRequestTools.buildBeforeBallQrCode(CreateEntertainmentActivity.this, CreateEntertainmentActivity.this, players);
            }
        });
    }

    /**
     * Number-only editor whose text comes back through the REQUEST_CODE_PRICE branch of
     * onActivityResult.
     */
    public void inputPrice(View view) {
        showDetailEdit(R.string.aboutball_price, mtvprice.getText()
                .toString(), REQUEST_CODE_PRICE, InputType.TYPE_CLASS_NUMBER);

    }

    public void inputMemo(View view) {
        showDetailEdit(R.string.aboutball_memo_hint, mtvmemo.getText().toString(), REQUEST_CODE_MEMO,
                InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    /**
     * The same code is sent as the "key" extra and used as the request code, so the editor can
     * identify which field it edits.
     */
    public void showDetailEdit(int titleId, String preinfo, int requestCode, int inputType) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", getString(titleId));
        intent.putExtra("info", preinfo);
        intent.putExtra("key", requestCode);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 发起约球
     *
     * @param view
     */
    public void confirmBall(View view) {
        if (startTimeTx.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择建议比赛时间");
            return;
        }
        if (endTimeTx.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择报名截止时间");
            return;
        }
        if (stadiumNameTv.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择比赛场地");
            return;
        }
        if (players.size() == 0) {
            ToastManager.showToastInShortBottom(this, "请选择至少一个参赛选手");
            return;
        }
        // Sends the stored text fields rather than the labels. A start picked only from the
        // calendar pop-up, which changes just the label, is therefore not sent.
        json.put("groupNo", groupNo);
        json.put("playTime", starTimeText);
        json.put("regDeadLine", endTimeText);
        json.put("course", String.valueOf(courseId));
        json.put("name", stadiumNameTv.getText().toString());
        json.put("initiator", SysModel.getUserInfo().getUserName());
        if (!TextUtils.isEmpty(mtvmemo.getText())) {
            json.put("memo", mtvmemo.getText().toString());
        }
        json.put("playerType", playerType);

        JSONArray playerInfo = new JSONArray();
        // Each player is reduced to userName, nickName, logo and isTourist, in list order.
        for (GolfPlayerBean playerBean : players) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userName", playerBean.getUserName());
            jsonObject.put("nickName", playerBean.getNickName());
            jsonObject.put("logo", playerBean.getLogo());
            jsonObject.put("isTourist", playerBean.getIsTourist());
            playerInfo.add(jsonObject);
        }
        json.put("players", playerInfo);

        // Unlike createBall, price is put only when entered, with no "0" default.
        if (!TextUtils.isEmpty(mtvprice.getText())) {
            json.put("price", mtvprice.getText());
        }
        // Without a connection nothing is sent and no message appears.
        if (TDevice.hasInternet()) {
            NetRequestTools.confirmBall(this, this, json);
        }

    }


    /**
     * Refuses with a message when offline, then runs the same four checks as confirmBall. It sends
     * a fresh body, and the outcome is handled as the 1007 reply.
     */
    public void createBall(View view) {
        if (!TDevice.hasInternet()) {
            ToastManager.showToastInShortBottom(this, "无网络情况无法发起，请直接成局.");
        } else {
            if (startTimeTx.getText().equals("")) {
                ToastManager.showToastInShortBottom(this, "请选择建议比赛时间");
                return;
            }
            if (endTimeTx.getText().equals("")) {
                ToastManager.showToastInShortBottom(this, "请选择报名截止时间");
                return;
            }
            if (stadiumNameTv.getText().equals("")) {
                ToastManager.showToastInShortBottom(this, "请选择比赛场地");
                return;
            }
            if (players.size() == 0) {
                ToastManager.showToastInShortBottom(this, "请选择至少一个参赛选手");
                return;
            }

            // Disabling the button and showing progress blocks a second submit. The 1007 reply
            // turns the button back on.
            createBall.setEnabled(false);
            ProgressManager.showProgress(this, "");

            // A local object, so the shared json field that confirmBall and the 1011 reply rely on
            // stays untouched.
            JSONObject json = new JSONObject();
            json.put("groupNo", groupNo);
            json.put("playTime", starTimeText);
            json.put("regDeadLine", endTimeText);
            json.put("name", stadiumNameTv.getText().toString());
            json.put("course", String.valueOf(courseId));
            json.put("initiator", SysModel.getUserInfo().getUserName());
            if (!TextUtils.isEmpty(mtvmemo.getText())) {
                json.put("memo", mtvmemo.getText().toString());
            }
            json.put("playerType", playerType);
            JSONArray playerInfo = new JSONArray();
            for (GolfPlayerBean playerBean : players) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userName", playerBean.getUserName());
                jsonObject.put("nickName", playerBean.getNickName());
                jsonObject.put("logo", playerBean.getLogo());
                jsonObject.put("isTourist", playerBean.getIsTourist());
                playerInfo.add(jsonObject);
            }
            json.put("players", playerInfo);

            // An empty price is sent as "0".
            if (TextUtils.isEmpty(mtvprice.getText())) {
                json.put("price", "0");
            } else {
                json.put("price", mtvprice.getText());
            }

            NetRequestTools.createBall(this, this, json);
        }

    }

    /**
     * Polling timer and task created by the 1473 reply. They are cancelled before a new pair is
     * made and again in onDestroy.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * 时间按钮点击事件
     * 拉出日历框
     * @param view
     */
    public void setStartTime(View view) {
        // Type 0 selects the start-time mode of showDatePickDialog.
        showDatePickDialog(0);
    }

    public void setEndTime(View view) {
        showDatePickDialog(1);
    }

    /**
     * The picked calendar time is formatted without seconds. Type 0 sets the start and copies it
     * into the deadline, and any other type sets only the deadline.
     */
    private void showDatePickDialog(final int type) {

        final DatePickDialog dialog=new DatePickDialog(CreateEntertainmentActivity.this,true,false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar mCalendar) {

                String st = sFormat.format(mCalendar.getTime());
                if (type == 0) {
                    starTimeText = st;
                    startTimeTx.setText(starTimeText);
                    // Picking a start resets the deadline to the same moment, so the deadline has
                    // to be picked after the start.
                    endTimeTx.setText(starTimeText);
                    endTimeText = st;
                    dialog.dismiss();
                } else {
                    endTimeText = st;
                    // Rewrites the start label from the stored text so that the label and the
                    // value that is sent match.
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();
                    endTimeTx.setText(st);
                }
                // Also closes the calendar pop-up in case it was showing.
                popView.dismiss();

            }
        });
        dialog.showDialog();

    }

    /**
     * The arrow views step the calendar month and show the new year-month. A day tap is accepted
     * only if it is not before initTime, which is the creation instant rather than midnight.
     */
    public PopupWindow getCalendarPopWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.calendar_view_layout, null);//引入layout
        final CalendarView c = v.findViewById(R.id.calendar);
        View left = v.findViewById(R.id.calendarLeft);
        final TextView centerDate = v.findViewById(R.id.calendarCenter);
        View right = v.findViewById(R.id.calendarRight);
        centerDate.setText(c.getYearAndmonth());
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                centerDate.setText(c.clickLeftMonth());
            }
        });
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                centerDate.setText(c.clickRightMonth());
            }
        });
        c.setOnItemClickListener(new CalendarView.OnItemClickListener() {

            @Override
            public void onItemClick(Date selectedStartDate) {
                if (selectedStartDate.before(initTime)) {
                    ToastManager.showToastInShortBottom(CreateEntertainmentActivity.this, "不能选择今天以前的日期哦");
                } else {
                    // Only the label changes here, and starTimeText, which is what gets sent,
                    // keeps its value.
                    startTimeTx.setText(CommonTool.convertDate2String(selectedStartDate));
                    popView.dismiss();
                }
            }
        });
        // Focusable, with a transparent background, so touches outside the pop-up dismiss it.
        PopupWindow pop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setContentView(v);
        pop.setAnimationStyle(R.style.menuPopAnimStyle);
        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        return pop;
    }

    /**
     * Opens the group player picker with a cap of 16 and the current list. The REQUEST_CODE_FRIEND
     * result replaces players and redraws playerSpan.
     */
    public void addUser(View view) {
        Intent intent = new Intent(CreateEntertainmentActivity.this, SelectPlayerActivity.class);
        List<GolfPlayerBean> selectPlayerList = new ArrayList<GolfPlayerBean>();
        selectPlayerList.add(SysModel.getUserInfo());
        intent.putExtra("players", players);
        intent.putExtra("maxPlayerCount", 16);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 2);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", groupNo);
        intent.putExtra("isSuportAllCheck", 0);
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 选择场地
     *
     * @param view
     */
    public void selectStadium(View view) {
        // The RESULT_OK result supplies stadiumId and stadiumName for REQUEST_CODE_STADIUM.
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }

    /**
     * The first two branches depend on custom result codes paired with request codes 997 and 998.
     * Next, a RESULT_OK switch handles the pickers. Last, the price and memo editors are matched
     * by result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000 && requestCode == 997) {
            // Each picked player becomes a tourist, with name taken from the name and phone taken
            // from the userName. The batch is registered under the current user.
            ArrayList<GolfPlayerBean> selectPlayers = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
            ArrayList<TouristBean> touristPlayerList = new ArrayList<>();
            if (selectPlayers != null) {
                for (GolfPlayerBean player : selectPlayers) {
                    TouristBean touristBean = new TouristBean();
                    touristBean.setName(player.getName());
                    touristBean.setPhone(player.getUserName());
                    touristPlayerList.add(touristBean);
                }
                NetRequestTools.anonymousRegister(this, this, SysModel.getUserInfo().getUserName(), touristPlayerList);
            }
        } else if (resultCode == 1005 && requestCode == 998) {
            GolfPlayerBean player = (GolfPlayerBean) data.getSerializableExtra("player");
            // Adds the single returned player only if no listed player has the same userName,
            // ignoring case.
            if (!isPlayerSelected(player)) {
                players.add(player);
                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_STADIUM:
                    courseId = data.getStringExtra("stadiumId");
                    String stadiumName = data.getStringExtra("stadiumName");
                    stadiumNameTv.setText(stadiumName);
                    // The course name label is set first, then course details are requested using
                    // the new id.
                    NetRequestTools.getCourseInfo(CreateEntertainmentActivity.this, this, courseId);
                    break;
                case REQUEST_CODE_FRIEND:
                    // Both the list and the avatar row are cleared first, so the row shows exactly
                    // the returned players.
                    players.clear();
                    playerSpan.removeAllViewsInLayout();
                    players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
                    for (final GolfPlayerBean player : players) {
                        LinearLayout linearLayout = new LinearLayout(CreateEntertainmentActivity.this);
                        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        // Gives each avatar column a 10-pixel left gap, and the avatar itself is
                        // 50 dp square.
                        ll_params.setMargins(10, 0, 0, 0);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
                                CommonTool.dip2px(CreateEntertainmentActivity.this, 50),
                                CommonTool.dip2px(CreateEntertainmentActivity.this, 50));
                        AvatarView imageView = new AvatarView(CreateEntertainmentActivity.this);
                        imageView.setAdjustViewBounds(true);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        final String userName = player.getUserName();
                        // isTourist 0 draws the avatar with group style 0, and any other value
                        // uses style 3.
                        if (player.getIsTourist() == 0) {
                            imageView.setGroup(0);
                        } else {
                            imageView.setGroup(3);
                        }
                        imageView.setAvatarUrl(player.getLogo());
                        HashMap<String, Object> tempMap = new HashMap<String, Object>();
                        tempMap.put("userName", userName);
                        selectPlayerList.add(tempMap);
                        linearLayout.addView(imageView, LayoutParams);

                        TextView def = new TextView(CreateEntertainmentActivity.this);
                        LinearLayout.LayoutParams TVParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        def.setGravity(Gravity.CENTER_HORIZONTAL);
                        def.setSingleLine();
                        def.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        def.setText(player.getNickName());
                        linearLayout.addView(def, TVParams);
                        playerSpan.addView(linearLayout, ll_params);
                    }

                    break;
                case 999:
                    // Replaces the list reference wholesale, so the adapter must be handed the new
                    // list.
                    players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    fastRecordAdapter.setDatas(players);
                    fastRecordAdapter.notifyDataSetChanged();
                    break;

                //小程序
                case 1472:
                    ArrayList<GolfPlayerBean> golfPlayers = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    if (golfPlayers != null){
                        for (GolfPlayerBean player : golfPlayers){
                            // Mini-program players may carry their id in playerName. It is copied
                            // into userName before the duplicate check, which here is
                            // case-sensitive.
                            if(player.getPlayerName() != null){
                                player.setUserName(player.getPlayerName());
                            }
                            boolean isExist = false;
                            for (GolfPlayerBean player1 : players){
                                if (player.getUserName().equals(player1.getUserName())){
                                    isExist = true;
                                    break;
                                }
                            }

                            // A new player is added when type 1 is set or fewer than five are
                            // listed, and playerName is then mirrored from userName.
                            if (!isExist && (playerType == 1 || players.size() < 5)){
                                player.setPlayerName(player.getUserName());
                                players.add(player);
                            }
                        }
                    }
                    fastRecordAdapter.setDatas(players);
                    fastRecordAdapter.notifyDataSetChanged();


                    break;
                case 996:
                    // Tourists returned under 996 are appended one by one, skipping any userName
                    // already listed.
                    ArrayList<GolfPlayerBean> tPlayers = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    if (tPlayers != null){
                        for (GolfPlayerBean player : tPlayers){
                            if (!isPlayerSelected(player)){
                                players.add(player);
                            }
                        }
                    }
                    fastRecordAdapter.setDatas(players);
                    fastRecordAdapter.notifyDataSetChanged();
                    break;
                case 1100:
                    players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                    fastRecordAdapter.setDatas(players);
                    fastRecordAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
        // The editor returns its key as the result code, and the returned info replaces the price
        // label.
        if (resultCode == REQUEST_CODE_PRICE && data != null) {
            String info = data.getExtras().getString("info");
            try {
                mtvprice.setText(info);
            } catch (NumberFormatException e) {
                mtvprice.setText("0");
            }

        }
        // Same pattern for the memo, whose text is sent as "memo" when not empty.
        if (resultCode == REQUEST_CODE_MEMO && data != null) {
            String info = data.getExtras().getString("info");
            try {
                mtvmemo.setText(info);
            } catch (NumberFormatException e) {
            }

        }
    }

    /**
     * Linear scan comparing userName ignoring case. It returns at the first match, so a later
     * duplicate in the list does not matter.
     */
    private boolean isPlayerSelected(GolfPlayerBean player) {
        for (GolfPlayerBean bp : players) {
            if (bp.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the progress indicator first, then branches on request code. In every branch, a code
     * field of "100" in the JSON reply means success.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // Each returned player not already listed is appended while the group has room.
        if (requestCode == 144) {
            ProgressManager.closeProgress();
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject != null && jsonObject.getString("code").equals("100")) {
                JSONArray playersArray = jsonObject.getJSONArray("players");
                for (int i = 0; i < playersArray.size(); i++){
                    JSONObject playerJson = playersArray.getJSONObject(i);
                    GolfPlayerBean player = new GolfPlayerBean();
                    player.setNickName(playerJson.getString("playerNickName"));
                    player.setUserName(playerJson.getString("playerName"));
                    player.setStatus(playerJson.getString("status"));
                    player.setLogo(playerJson.getString("logo"));
                    // The same cap as the pickers: four for type 0 and none for type 1.
                    if (!isPlayerSelected(player) && (playerType == 1 || players.size() < 4)) {
                        players.add(player);
                    }
                }
                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();
            }
        } else if(requestCode == 1007){
            // Re-enabled before the result is checked, so a failed attempt can be retried.
            createBall.setEnabled(true);
            // An empty result is treated as a network failure.
            if (result.equals("")) {
                ToastManager.showToastInLongBottom(CreateEntertainmentActivity.this, "请求失败,请检查网络连接");
            } else {
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.getString("code").equals("100")) {
                    ToastManager.showToastInLongBottom(CreateEntertainmentActivity.this, "发起球局成功");
                    // On success it refreshes the local ball list, clears the shared tourist list,
                    // flags a refresh, sends both broadcasts and closes the screen.
                    new SyncBallData(this).syncMyBallList();
                    SysModel.touristPlayerList = null;
                    SysModel.applingRefresh = true;
                    Intent i = new Intent(INTENT_ACTION_MESSAGE_RECEIVER);
                    i.putExtra("openTab", 1);
                    sendBroadcast(i);
                    Intent intent = new Intent("CreateBallFinish");
                    sendBroadcast(intent);//触发创建球局  关闭界面
                    finish();
                }
            }
        } else if (requestCode == 1011 || requestCode == 1473) {
            // the scan id response is handled here and does not reach the ball confirmation handling below
            if (requestCode == 1473) {
                ProgressManager.closeProgress();
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject != null && jsonObject.getString("code").equals("100")){
                    // The data field holds a JSON string, so it is parsed a second time to read
                    // scanmainId. The QR code for that session is then requested.
                    scanmainId = JSONObject.parseObject(jsonObject.getString("data")).getString("scanmainId");
                    NetRequestTools.getBallMiniProgramQrCode(CreateEntertainmentActivity.this, this, scanmainId);
                    if (selectPlayersDialog != null){
                        selectPlayersDialog.setScanmainId(scanmainId);
                    }

                    // Any earlier timer is cancelled first, so only one poll runs even if this
                    // reply arrives twice.
                    if (mTimer != null){
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if (mTimerTask != null){
                        mTimerTask.cancel();
                        mTimerTask = null;
                    }
                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            NetRequestTools.queryPlayersForScanMain(CreateEntertainmentActivity.this, CreateEntertainmentActivity.this, scanmainId);
                        }
                    };
                    // The first poll fires after 2 s and then every 5 s on the Timer's own thread,
                    // until onDestroy cancels it.
                    mTimer.schedule(mTimerTask, 2*1000, 5*1000);
                }
                return;
            }
            // Stays 0 when the server code is not "100". The local lookup then finds nothing and
            // the method returns.
            long ballId = 0;
            if (result.equals("")) {
                // Offline id built as "-" + username + ddHHmmss of now, for example username 42 at
                // 05143022 gives -4205143022. Parsing succeeds only when the username is all
                // digits and the result fits in a long.
                String ballid = "-" + SysModel.getUserInfo().getUserName() + form.format(now);
                ballId = Long.parseLong(ballid);
                json.put("ballId",Long.parseLong(ballid));
                new SyncBallData(this).confirmBall(json,Long.parseLong(ballid));
            } else {
                JSONObject obj = JSONObject.parseObject(result);
                if (obj.getString("code").equals("100")) {
                    ballId = obj.getLongValue("ballId");
                    SysModel.touristPlayerList = null;
                    // Stores the confirmed ball locally from the shared json, under the server's
                    // id.
                    new SyncBallData(CreateEntertainmentActivity.this).confirmBall(json, ballId);
                }
            }

            // The next screen opens only if the local store holds the ball, so a confirm that did
            // not save anything leaves the user here.
            LiveBallBean ball = GetLocalData.getInstance().getBallById(ballId);
            if(ball == null){
                return;
            }
            // Hands the stored ball to NewOpenBallActivity inside a bundle, flags both ball lists
            // for refresh and closes this screen.
            Intent intent = new Intent(CreateEntertainmentActivity.this, NewOpenBallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ballInfo", ball);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            SysModel.appliedRefresh = true;
            SysModel.applingRefresh = true;
            finish();
        } else if (requestCode == 1461){
            ProgressManager.closeProgress();
            JSONObject jsonObject = JSONObject.parseObject(result);
            if ("100".equals(jsonObject.get("code"))){
                // The data field is again a JSON string. Its qrCode text is drawn as a bitmap only
                // when it is non-empty.
                String processId = JSONObject.parseObject(jsonObject.getString("data")).getString("qrCode");
                if (processId != null && !"".equals(processId)){
                    qrCode.setImageBitmap(QRCodeActivity.GenerateImage(processId));
                }
            }
        }

    }

    @Override
    public int loginResultArrive(String error_code, Object error_msg) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    public void notyfiPersonSpan(List<GolfPlayerBean> list) {

    }
}
