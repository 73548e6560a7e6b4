/*
 * Collects what a caddie sign-in request needs (start time, course and holes, phone or GPS-device
 * location, cart or device number, and visitors up to a chosen head count), then sends it.
 * onCreate reads clubId, an optional signInfo JSON and the location device from the intent, builds
 * the views, fills them from signInfo, and asks for the club's courses. Network replies come back
 * through commonConectResult, keyed by request number, and sub-screens return through
 * onActivityResult, keyed by request code. Both write shared fields such as courseId, openHole,
 * selectField, terminal and selectCount, which goOffStage validates and sends. Location fixes
 * drive a radar of nearby players.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.SelectPlayer28Activity;
import com.evlalin.golf.adapter.HoleSign28Activity;
import com.evlalin.golf.adapter.Visitor28Adapter;
import com.evlalin.golf.bean.BallCartBean;
import com.evlalin.golf.bean.CourseBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.TerminalBean;
import com.evlalin.golf.bean.VisitorBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.AddBallCartDialog;
import com.evlalin.golf.dialog.AddTouristDialog;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.RadarView;
import com.evlalin.golf.widget.ToastManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as its own click handler through onClick, and receives network replies through
 * commonConectResult, since it passes itself to NetRequestTools as both context and callback.
 */
public class GoOffStage28Activity extends BaseActivity {
    /**
     * Only some request codes are named here. onActivityResult also handles the literal codes
     * 1000, 1001, 1002, 1003, 1100 and 9; showStadiumDialog starts the hole chooser under
     * REQUEST_CODE_COURT.
     */
    public static final int REQUEST_CODE_STADIUM = 1;
    public static final int REQUEST_CODE_FRIEND = 2;
    public static final int REQUEST_CODE_SCOPE = 3;
    public static final int REQUEST_CODE_PRICE = 4;
    public static final int REQUEST_CODE_NEAR = 5;
    public static final int REQUEST_CODE_COURT = 6;
    public static final int REQUEST_CODE_CHOOSE = 7;
    public static final int REQUEST_CODE_NEARBY = 8;
    /**
     * Stays null until reply 1296 arrives, and selectStadium checks for that null before opening
     * the chooser.
     */
    private ArrayList<CourseBean> courseList;
    /**
     * Raw sign-in JSON from the intent. When its code is "100" and it carries data, fullViews
     * fills the screen from it and reply 1296 does not open the course chooser by itself.
     */
    private String signInfoResult;
    /**
     * goOffStage refuses to send while this is empty. It is set from signInfo or from the
     * REQUEST_CODE_COURT result.
     */
    private String selectField;
    private String openHole;
    private TextView startTimeTx;
    /**
     * initViews sets this to the start time with ":00" appended. The picker later replaces it with
     * a minute-precision value that has no seconds.
     */
    private String starTimeText = "";
    private RadarView mRadarView;
    private String nickNameStr;
    /**
     * Comes from signInfo or reply 1350 and is sent back as the last argument of the sign-in
     * request, so a second save carries the id the server returned.
     */
    private String signId;

    /**
     * signKind is always set to "signOnly" in goOffStage. stadiumName is the first course's short
     * name from reply 1296, and reply 1250 uses it in the course label.
     */
    private String signKind, stadiumName;
    /**
     * Stores the mode goOffStage was called with so reply 1350 can tell a confirm (1) from a plain
     * save (0).
     */
    private int scanStatus1;
    private LinearLayout gps;

    private String cartNo;
    private String entityName;

    /**
     * Defaults to "0" when neither signInfo nor the hole chooser supplies it.
     */
    private String secondFieldId;
    private EditText gpsdeviceno;

    /**
     * Course fields parsed from reply 1250.
     */
    private List<CourseFieldBean> list = new ArrayList<>();


    private TextView stadiumNameTv, chooseGps;
    private String clubId;
    private String courseId;
    /**
     * Assigned only in getGPSInfo after a location permission check passes, so it can still be
     * null in onDestroy and goOffStage, which both check it.
     */
    private LocationManager mManager;
    private AddTouristDialog mDialog;
    private RadioGroup deviceRadioGroup;

    private TextView showMore;
    private String firstFieldId;

    private Button startRecord;
    private Random mRandom = new Random();// 随机数
    /**
     * Minute-precision pattern shared by initViews and the date picker callback.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Date initTime = null;
    private RelativeLayout mRadarViewLayout;
    private int mCheckId;
    /**
     * At most four players chosen from the radar or friend lists. refreshPlayers shows them in the
     * four slot views, in list order.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    private ArrayList<GolfPlayerBean> selectPlayers = new ArrayList<>();

    private JSONObject json = new JSONObject();
    private LinearLayout addVisitor;
    private LinearLayout select_player;
    private RecyclerView recyclerVisitor;
    private Visitor28Adapter vAdapter;
    /**
     * Cycles 1, 2, 3 after each radar batch. It multiplies the radar ring radius and is sent as
     * the distance parameter of the nearby-player query.
     */
    private int distanceType = 1;
    private VisitorBean mVisitorBean;
    private AddBallCartDialog dialog;
    private String terminal;
    /**
     * Handed to the adapter. After that, code reads and adds visitors through vAdapter.getList().
     */
    private ArrayList<VisitorBean> visitorList = new ArrayList<>();
    private ArrayList<BallCartBean> busList = new ArrayList<>();
    private ArrayList<BallCartBean> ballCartList = new ArrayList<>();
    private RadioButton gpsRadioButton;
    private RadioButton phoneRadioButton;
    private LinearLayout player1Span;
    private LinearLayout player2Span;
    private LinearLayout player3Span;
    private LinearLayout player4Span;
    private LinearLayout maxLayout;
    private TextView maxPlayer;
    /**
     * Upper bound on visitors. It starts at 1 and is replaced by playerCnt from signInfo or by the
     * head-count dialog.
     */
    private int selectCount = 1;
    /**
     * Labels for one to eight players. The entry at index i stands for a count of i + 1 in
     * showMaxPlayer.
     */
    private ArrayList<String> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_off_stage_28);
        clubId = getIntent().getStringExtra("clubId");
        signInfoResult = getIntent().getStringExtra("signInfo");
        terminal = getIntent().getStringExtra("locationDevice");
        // initViews and initAddItem must run before fullViews, which writes into the views they
        // look up and into vAdapter.
        initViews();
        initAddItem();
        fullViews();
        initSpinner();
        // The reply arrives in commonConectResult as request 1296.
        NetRequestTools.queryClubCourse(this, this);
    }

    /**
     * Returns silently unless a fine or coarse location permission is granted. If the GPS provider
     * is off, it offers the location settings screen under request 1000, whose result calls this
     * method again. Otherwise it subscribes to GPS fixes and queries right away with the last
     * known location.
     */
    public void getGPSInfo() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setTitle("温馨提示");
            dialog.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
            dialog.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1000); // 设置完成后返回到原来的界面
                }
            });
            dialog.setNegativeButton("取消", null);
            dialog.show();
        } else {
            // Asks for fixes at most every 5000 ms with no minimum distance. Each fix goes to
            // getNearPlayers through locationListener.
            mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(false);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // Takes only an enabled provider that matches fine accuracy and low power. Its last
            // known location may be null, which getNearPlayers ignores.
            String provider = mManager.getBestProvider(criteria, true);
            Location l = mManager.getLastKnownLocation(provider);
            getNearPlayers(l);
        }
    }


    /**
     * Only onLocationChanged does anything; each fix starts a nearby-player query.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            getNearPlayers(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
    /**
     * Static, so the last accepted coordinates can be read without an instance and outlive this
     * activity.
     */
    public static double longitudeLast;
    public static double latitudeLast;

    /**
     * Ignores a null location or one with a longitude of exactly 0. Otherwise it records the
     * coordinates and requests nearby players at the current distanceType; the reply comes back as
     * 1303 and is drawn by showRaderPlayer.
     */
    public void getNearPlayers(Location l) {
        if (l == null || l.getLongitude() == 0) {
            return;
        }
        longitudeLast = l.getLongitude();
        latitudeLast = l.getLatitude();
        NetRequestTools.getNearByPlayers(this, this, l.getLongitude(),
                l.getLatitude(), distanceType);
    }

    private void initViews() {
        initTime = new Date();
        startTimeTx = (TextView) findViewById(R.id.startTime);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        startTimeTx.setText(str);
        startRecord = (Button) findViewById(R.id.startRecord);
        stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
        // The sFormat value is minute precision, so ":00" adds the seconds field.
        starTimeText = sFormat.format(initTime) + ":00";
        maxLayout = findViewById(R.id.maxLayout);
        maxLayout.setOnClickListener(this);
        maxPlayer = findViewById(R.id.maxPlayer);
        maxPlayer.setText(selectCount + "人");
        player1Span = findViewById(R.id.player1Span);
        player2Span = findViewById(R.id.player2Span);
        player3Span = findViewById(R.id.player3Span);
        player4Span = findViewById(R.id.player4Span);
        player1Span.setOnClickListener(this);
        player2Span.setOnClickListener(this);
        player3Span.setOnClickListener(this);
        player4Span.setOnClickListener(this);
        mRadarViewLayout = (RelativeLayout) findViewById(R.id.mRadarViewLayout);
        mRadarView = (RadarView) findViewById(R.id.radar_view);
        mRadarView.setSearching(true);
        showMore = (TextView) findViewById(R.id.showMore);
        showMore.setOnClickListener(this);
        mDialog = new AddTouristDialog(this);
        deviceRadioGroup = (RadioGroup) findViewById(R.id.selectDevice);
        gpsdeviceno =  findViewById(R.id.gpsdeviceno);
        // The phone button sets terminal to "phone" and style 0. Any other checked id is treated
        // as the GPS device.
        deviceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.phone) {

                    terminal = "phone";
                    setLocationType(0);
                } else {//gps

                    terminal = "gps";
                    setLocationType(1);
                }
            }
        });
        chooseGps = (TextView)findViewById(R.id.chooseGps);
        phoneRadioButton = findViewById(R.id.phone);
        gpsRadioButton = findViewById(R.id.gpsdevice);
        // Any intent value other than null or "phone" selects the GPS device. A null value falls
        // back to phone and also writes "phone" into terminal.
        if (terminal != null && !"phone".equals(terminal)) {
            chooseGps.setText("GPS设备");
            phoneRadioButton.setChecked(false);
            gpsRadioButton.setChecked(true);
            setLocationType(1);
        } else {
            terminal = "phone";
            chooseGps.setText("手机GPS");
            phoneRadioButton.setChecked(true);
            gpsRadioButton.setChecked(false);
            setLocationType(0);
        }
    }

    /**
     * Each visitor row opens AddVisitorActivity in modify mode with its position. Result 1003 then
     * replaces the entry at that position.
     */
    private void initAddItem() {
        //添加打球客人
        addVisitor = findViewById(R.id.add_visitor);
        select_player = findViewById(R.id.select_player);
        addVisitor.setOnClickListener(this);
        select_player.setOnClickListener(this);

        recyclerVisitor = findViewById(R.id.recycler_visitor);
        vAdapter = new Visitor28Adapter(visitorList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // Lets the RecyclerView measure to fit its rows.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerVisitor.setLayoutManager(layoutManager);
        recyclerVisitor.setAdapter(vAdapter);
        vAdapter.setOnClickListener(new Visitor28Adapter.OnItemClickListener() {
            @Override
            public void onClickListener(int pos) {
                Intent intent = new Intent(GoOffStage28Activity.this, AddVisitorActivity.class);
                intent.putExtra("visitorBean", (Serializable) vAdapter.getList().get(pos));
                intent.putExtra("isModify", true);
                intent.putExtra("position", pos);
                intent.putExtra("clubId", clubId);
                startActivityForResult(intent, 1003);
            }
        });
    }

    private void initSpinner() {
        mList.add("1人");
        mList.add("2人");
        mList.add("3人");
        mList.add("4人");
        mList.add("5人");
        mList.add("6人");
        mList.add("7人");
        mList.add("8人");
    }

    /**
     * A count below the number of visitors already added is refused with a toast and leaves the
     * dialog open. For example, with 3 visitors, position 1 (count 2) is refused and position 2
     * (count 3) is accepted, which closes the dialog.
     */
    private void showMaxPlayer() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("下场客人人数");
        dialog.setItemsWithoutChk(mList, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int count = position + 1;
                if (count < vAdapter.getList().size()) {
                    ToastManager.showToastInShort(GoOffStage28Activity.this, "下场人数不能超过打球客人数量");
                } else {
                    maxPlayer.setText(mList.get(position));
                    selectCount = count;
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    /**
     * Adds one tagged avatar view per player not already on the radar. Each view sits at radius r
     * = distanceType * inner radius, at an angle that grows by 45 per entry. Math.cos and Math.sin
     * read that angle in radians. With an inner radius of 100 and distanceType 2, r is 200; the
     * first entry has angle 0, so q = 200 and p = 0, and its left margin is x - 200 - 13dp while
     * its top margin is y - 13dp.
     */
    public void showRaderPlayer(List<HashMap<String, Object>> infoList) {
        int del = mRadarView.getInsideRadius();
        int i = 0;
        for (final Map info : infoList) {
            // Players already shown, matched by tag, get no new view but still move the angle on
            // by 45.
            if (isFinded(String.valueOf(info.get("playerName")))) {
                i += 45;
                continue;
            } else {
                WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // The horizontal centre comes from the screen width and the vertical centre from
                // the radar layout's own height.
                int mScreenWidth = manager.getDefaultDisplay().getWidth();
                int mScreenHeight = mRadarViewLayout.getHeight();

                int x = mScreenWidth / 2;
                int y = mScreenHeight / 2;
                final View viewItem = LayoutInflater.from(GoOffStage28Activity.this).
                        inflate(R.layout.view_rader_player_28, null);
                viewItem.setTag(String.valueOf(info.get("playerName")));
                AvatarView logo = (AvatarView) viewItem.findViewById(R.id.logo);
                logo.setAvatarUrl(String.valueOf(info.get("logo")));
                TextView nickName = (TextView) viewItem.findViewById(R.id.nickName);
                nickName.setText(String.valueOf(info.get("nickName")));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                double r = distanceType * del;
                double s = i;
                double q = r * Math.cos(s);
                double m = x - q - (CommonTool.dip2px(GoOffStage28Activity.this, 13));
                double p = r * Math.sin(s);
                double n = y - p - (CommonTool.dip2px(GoOffStage28Activity.this, 13));
                params.setMargins((int) m, (int) n, 0, 0);    // 第一个参数代表x方向，第二个参数代表y方向
                mRadarViewLayout.addView(viewItem, params);

                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap is refused when four players are already chosen or when this
                        // playerName is already in the list. Otherwise it adds the player with
                        // teeCode 1 and playRule 0 and redraws the slots.
                        if (players.size() == 4) {
                            ToastManager.showToastInShortBottom(GoOffStage28Activity.this, "人员已满");
                        } else if (isNotSelected(String.valueOf(info.get("playerName")))) {
                            GolfPlayerBean playerBean = new GolfPlayerBean();
                            playerBean.setNickName(String.valueOf(info.get("nickName")));
                            playerBean.setLogo(String.valueOf(info.get("logo")));
                            playerBean.setUserName(String.valueOf(info.get("playerName")));
                            playerBean.setTeeCode(1);
                            playerBean.setPlayRule(0);
                            players.add(playerBean);
                            refreshPlayers();
                        } else {
                            ToastManager.showToastInShortBottom(GoOffStage28Activity.this, "已经选择了");
                        }
                    }
                });
                i += 45;
            }

        }
        // After each batch the ring steps outward: 1 to 2, 2 to 3, and 3 back to 1, since 4
        // resets.
        distanceType++;
        if (distanceType == 4) {
            distanceType = 1;
        }
    }

    /**
     * Linear scan by user name. Callers pass String.valueOf output, so a missing name arrives as
     * "null" rather than null.
     */
    public boolean isNotSelected(String playerName) {
        for (GolfPlayerBean item : players) {
            if (playerName.equals(item.getUserName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts at child 1, so the layout's first child is never compared. Views with no tag are
     * skipped.
     */
    public boolean isFinded(String playerName) {
        for (int i = 1; i <= mRadarViewLayout.getChildCount() - 1; i++) {
            View playerView = mRadarViewLayout.getChildAt(i);
            if (playerView.getTag() != null && playerName.equals(playerView.getTag().toString())) {
                return true;
            }
        }
        return false;
    }

    public int isRandomDirection() {
        // A random value from 0 to 99 is reduced to its parity: even gives -1, odd gives 1.
        int i = (int) (Math.random() * 100) % 2;
        if (i == 0) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too soon after the previous one.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.player1Span:
                // Tapping a filled slot removes that player, and later players shift one slot left
                // on redraw. Tapping an empty slot calls addUser.
                if (players.size() > 0) {
                    players.remove(0);
                    refreshPlayers();
                } else {
                    addUser();
                }
                break;
            case R.id.player2Span:
                if (players.size() > 1) {
                    players.remove(1);
                    refreshPlayers();
                } else {
                    addUser();
                }
                break;
            case R.id.player3Span:
                if (players.size() > 2) {
                    players.remove(2);
                    refreshPlayers();
                } else {
                    addUser();
                }
                break;
            case R.id.player4Span:
                if (players.size() > 3) {
                    players.remove(3);
                    refreshPlayers();
                } else {
                    addUser();
                }
                break;
            case R.id.gps:
                showGpsDialog();
                break;
            case R.id.add_visitor://添加打球客人
                // New visitors are allowed only while fewer than selectCount are present. Result
                // 1002 appends the one added.
                if (vAdapter.getList().size() < selectCount) {
                    addVisitorItem();
                } else {
                    ToastManager.showToastInShort(GoOffStage28Activity.this, "请先更改下场客人数量");
                }
                break;
            case R.id.select_player://选择平台会员
                if (vAdapter.getList().size() < selectCount) {
                    Intent intent = new Intent(this, SelectPlayer28Activity.class);
                    intent.putExtra("clubId", clubId);
                    // Sends the remaining slots as a string. For example, selectCount 4 with 1
                    // visitor sends "3". Result 1100 appends the chosen visitors.
                    intent.putExtra("maxPlayer", "" + (selectCount - vAdapter.getList().size()));
                    startActivityForResult(intent, 1100);
                } else {
                    ToastManager.showToastInShort(GoOffStage28Activity.this, "请先更改下场客人数量");
                }


                break;
            case R.id.maxLayout:
                showMaxPlayer();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the screen only when signInfo has code "100" and a data object. The label reads
     * "(selectField/openHole号洞)courseName"; for example, field "A", hole "1" and course "X" give
     * "(A/1号洞)X".
     */
    private void fullViews() {
        initTitle("下场");
        if (signInfoResult != null) {
            JSONObject signInfo = JSONObject.parseObject(signInfoResult);
            JSONObject data = signInfo.getJSONObject("data");
            if (signInfo.getString("code").equals("100") && data != null) {
                signId = data.getString("signId");
                selectField = data.getString("selectField");
                String courseName = data.getString("courseName");

                courseId = data.getString("courseId");
                openHole = data.getString("openHole");
                stadiumNameTv.setText("(" + selectField + "/" + openHole + "号洞)" + courseName);
                selectCount = data.getInteger("playerCnt");
                // nickNameStr holds a JSON array of visitor objects. Each one becomes a
                // VisitorBean with the same field names.
                JSONArray jsonArray = (JSONArray.parseArray(data.getString("nickNameStr")));
                nickNameStr = data.getString("nickNameStr");
                for (int j = 0; j < jsonArray.size(); j++) {
                    VisitorBean visitorBean = new VisitorBean();
                    JSONObject jsonObject = (JSONObject) jsonArray.get(j);

                    visitorBean.setBoxNo(jsonObject.getString("boxNo"));
                    visitorBean.setCaddieNo(jsonObject.getString("caddieNo"));
                    visitorBean.setCarNo(jsonObject.getString("carNo"));
                    visitorBean.setCardNumber(jsonObject.getString("cardNumber"));
                    visitorBean.setIdentity(jsonObject.getString("identity"));
                    visitorBean.setNickName(jsonObject.getString("nickName"));
                    visitorBean.setUserName(jsonObject.getString("userName"));
                    visitorBean.setChooseCaddie(jsonObject.getString("chooseCaddie"));
                    visitorBean.setCaddieType(jsonObject.getString("caddieType"));
                    visitorList.add(visitorBean);
                }
                vAdapter.setList(visitorList);
                maxPlayer.setText(selectCount + "人");


                //设置手机，GPS定位
                terminal = data.getString("terminal");
                if ("phone".equals(terminal)) {
                    chooseGps.setText("手机GPS");
                    phoneRadioButton.setChecked(true);
                    gpsRadioButton.setChecked(false);
                } else {
                    chooseGps.setText("GPS设备");
                    phoneRadioButton.setChecked(false);
                    gpsRadioButton.setChecked(true);
                }

                cartNo = data.getString("cartNo");
                entityName = data.getString("entityName");
                gpsdeviceno.setText(entityName);

                // signInfo carries no field ids, so both default to "0" unless already set.
                if (firstFieldId == null) {
                    firstFieldId = "0";
                }
                if (secondFieldId == null) {
                    secondFieldId = "0";
                }


            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It opens the picker in type 0, which stores
     * the chosen time.
     */
    public void setStartTime(View v) {//下场时间
        showDatePickDialog(0);
    }

    /**
     * reqCode is sent both as the "key" extra and as the request code, so the result comes back
     * under the same number.
     */
    public void showDetailEdit(int titleId, String value, int reqCode, int inputType) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", this.getString(titleId));
        intent.putExtra("info", value);
        intent.putExtra("key", reqCode);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, reqCode);
    }

    public void selectStadium(View v) {//选择球场
        // Before reply 1296 has arrived, there is nothing to choose from.
        if (courseList == null) {
            ToastManager.showToastInShortBottom(this, "无更多球场可选择");
            return;
        }
        showStadiumDialog();
    }

    private void showStadiumDialog() {
        // A single course skips the chooser and goes straight to hole selection, which returns
        // under REQUEST_CODE_COURT.
        if (courseList.size() == 1) {
            Intent intent = new Intent(GoOffStage28Activity.this, ChooseHoleStyleActivity.class);
            courseId = courseList.get(0).getCourseId();
            String courseName = courseList.get(0).getShortName();
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseName", courseName);
            startActivityForResult(intent, REQUEST_CODE_COURT);
        } else {
            // With several courses, picking one sets courseId and then opens the same hole
            // chooser.
            CommonDialog dialog = new CommonDialog(GoOffStage28Activity.this);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("选择比赛球场");
            dialog.setItemsWithoutChk(courseList, new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    CourseBean courseBean = (CourseBean) parent
                            .getItemAtPosition(position);
                    courseId = courseBean.getCourseId();
                    String courseName = courseBean.getShortName();
                    dialog.dismiss();
                    Intent intent = new Intent(GoOffStage28Activity.this, ChooseHoleStyleActivity.class);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("courseName", courseName);
                    startActivityForResult(intent, REQUEST_CODE_COURT);

                }
            });
            dialog.setNegativeButton("取消", null);
            dialog.show();
        }


    }

    /**
     * Type 0 stores the picked time, at minute precision, in starTimeText and the label. Any other
     * type only redisplays the previous starTimeText. This file only calls it with 0.
     */
    private void showDatePickDialog(final int type) {
        final DatePickDialog dialog = new DatePickDialog(this, true,
                false);
        dialog.setIfShowDay(true);
        dialog.setHideYMDshowHM(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar c) {
                String timeStr = sFormat.format(c.getTime());
                if (type == 0) {
                    starTimeText = timeStr;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is dropped, except the location re-checks under 1000 and
        // 1001, since the settings screen does not return RESULT_OK.
        if (resultCode != RESULT_OK && requestCode != 1000 && requestCode != 1001) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_STADIUM:
                // Only courseId is kept; the stadium name read on the next line is discarded.
                courseId = data.getStringExtra("stadiumId");
                data.getStringExtra("stadiumName");
                break;
            case REQUEST_CODE_FRIEND:
                // The returned list replaces every chosen player.
                players.clear();
                players.addAll((ArrayList) data.getSerializableExtra("players"));
                refreshPlayers();
                break;
            case REQUEST_CODE_NEAR:
                selectPlayers = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                // Adds returned players until four are chosen, skipping duplicates with a toast.
                // The slots are redrawn after each addition.
                for (GolfPlayerBean playerBean : selectPlayers) {
                    if (players.size() < 4) {
                        if (isNotSelected(playerBean.getUserName())) {
                            players.add(playerBean);
                            refreshPlayers();
                        } else {
                            ToastManager.showToastInShort(GoOffStage28Activity.this, playerBean.getNickName() + "已经被选择");
                        }
                    }

                }
                break;
            case REQUEST_CODE_COURT:
                selectField = data.getStringExtra("selectField");
                String courseName = data.getStringExtra("courseName");
                firstFieldId = data.getStringExtra("firstFieldId");
                secondFieldId = data.getStringExtra("secondFieldId");
                // A null field id becomes "0", matching the default in fullViews.
                if (firstFieldId == null) {
                    firstFieldId = "0";
                }
                if (secondFieldId == null) {
                    secondFieldId = "0";
                }
                // The "openHole" extra must be a HoleBean; its name becomes the hole number shown
                // in the label and sent with the request.
                openHole = "" + ((HoleBean) data.getSerializableExtra("openHole")).getName();

                stadiumNameTv.setText("(" + selectField + "/" + openHole + "号洞)" + courseName);
                break;
            case 1002://添加打球客人返回
                // Appends a newly added visitor.
                if (data.getSerializableExtra("visitor") != null) {
                    VisitorBean bean1 = (VisitorBean) data.getSerializableExtra("visitor");
                    vAdapter.getList().add(bean1);
                    vAdapter.notifyDataSetChanged();
                }
                break;
            case 1003:
                if (data.getSerializableExtra("visitor") != null) {
                    // A missing position reads as -1 and is ignored, so only a known row is
                    // replaced.
                    int position = data.getIntExtra("position", -1);
                    if (position != -1) {//修改打球客人返回 按位置修改
                        VisitorBean bean2 = (VisitorBean) data.getSerializableExtra("visitor");
                        vAdapter.getList().set(position, bean2);
                        vAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 1000://定位
                // Back from the settings screen opened by getGPSInfo. It checks again and either
                // subscribes or shows the dialog once more.
                getGPSInfo();
                break;
            case 1001://定位返回
                // Back from openSystemSetting. It only records whether GPS is now on; the user has
                // to tap confirm again.
                gpsStatus();
                break;
            case 1100:
                if (data.getSerializableExtra("visitorBeanList") != null) {
                    List<VisitorBean> visitorBeanList = (List<VisitorBean>) data.getSerializableExtra("visitorBeanList");
                    // Appends every returned visitor, refreshing the list after each one.
                    for (int i = 0; i < visitorBeanList.size(); i++) {
                        vAdapter.getList().add(visitorBeanList.get(i));
                        vAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 9://选择定位设备返回
                {
                    // Device selection from showGpsDialog switches to GPS-device mode. It fills
                    // the device field that goOffStage requires.
                    terminal = "gps";
                    TerminalBean car = (TerminalBean) data.getSerializableExtra("car");
                    chooseGps.setText("" + car.getCartNo());
                    cartNo = car.getCartNo();
                    entityName = car.getEntityName();
                    gpsdeviceno.setText(entityName);

                }
                break;
        }
    }

    @Override
    public void commonConectResult(String resultStr, int reqNum) {
        // An empty reply only closes the progress indicator. Every branch below parses inside the
        // try, so malformed JSON is logged and the indicator still closes.
        if (resultStr == null || resultStr.length() == 0) {
            ProgressManager.closeProgress();
            return;
        }
        try {
            if (reqNum == 1011) {
                ProgressManager.closeProgress();
                if (resultStr.equals("")) {
                    ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
                } else {
                    JSONObject object = JSONObject.parseObject(resultStr);
                    if (object.getString("code").equals("100")) {
                        JSONObject data = object.getJSONObject("data");
                        long ballId = data.getLongValue("ballId");
                        ToastManager.showToastInLongBottom(this,
                                "生成球局成功");
                        // Runs before skipToOpenBall, which reads the ball back from local data by
                        // the same id and opens nothing if it is not found.
                        new SyncBallData(this).confirmBall(data, ballId);
                        this.finish();
                        skipToOpenBall(ballId);
                    } else {
                        ToastManager.showToastInLongBottom(this, object.getString("msg"));
                    }
                }
            } else if (reqNum == 1296) {
                ProgressManager.closeProgress();
                JSONObject object = JSONObject.parseObject(resultStr);
                if ("100".equals(object.getString("code"))) {
                    courseList = (ArrayList)(JSONArray.parseArray(object.get("courseList")
                            .toString(), CourseBean.class));
                    // The first course becomes the default courseId and stadiumName and the
                    // chooser opens, unless signInfo already supplied a valid sign-in.
                    if (signInfoResult != null) {
                        JSONObject signInfo = JSONObject.parseObject(signInfoResult);
                        JSONObject data = signInfo.getJSONObject("data");
                        if (!signInfo.getString("code").equals("100") || data == null) {
                            if (courseList.size() > 0) {
                                courseId = courseList.get(0).getCourseId();
                                stadiumName = courseList.get(0).getShortName();
                                showStadiumDialog();
                            }
                        }
                    } else {
                        if (courseList.size() > 0) {
                            courseId = courseList.get(0).getCourseId();
                            stadiumName = courseList.get(0).getShortName();
                            showStadiumDialog();
                        }
                    }
                }
            } else if (reqNum == 1303) {
                ProgressManager.closeProgress();
                JSONObject object = (JSONObject) JSONObject.parse(resultStr);
                if ("100".equals(object.getString("code"))) {
                    // Each entry of "info" becomes a map with playerName, nickName and logo keys,
                    // which showRaderPlayer reads.
                    List<HashMap<String, Object>> infoList = (List) JSONArray.parseArray
                            (object.getString("info"), new HashMap().getClass());
                    showRaderPlayer(infoList);
                }
            } else if (reqNum == 1350) {
                ProgressManager.closeProgress();
                JSONObject object = (JSONObject) JSONObject.parse(resultStr);
                if ("100".equals(object.getString("code"))) {
                    // On success it broadcasts "inCourceFinish" and keeps the returned signId. A
                    // confirm (scanStatus1 1) opens HoleSign28Activity, broadcasts a location
                    // intent and closes this screen. A save (0) only shows a toast and stays.
                    sendBroadcast(new Intent("inCourceFinish"));
                    JSONObject datas = (JSONObject) JSONObject.parse(object.getString("data"));
                    signId = datas.getString("signId");
                    datas.getString("ballId");

                    if (scanStatus1 == 1) {
                        Intent intent = new Intent(this, HoleSign28Activity.class);
                        intent.putExtra("signId", signId);
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("clubId", clubId);
                        startActivity(intent);
                        sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
                        GoOffStage28Activity.this.finish();
                    } else {
                        ToastManager.showToastInLong(this, "保存成功");
                    }
                } else {
                    ToastManager.showToastInShort(this, object.getString("msg") + "");
                }

            } else if (reqNum == 1250) {
                ProgressManager.closeProgress();
                JSONObject obj = JSONObject.parseObject(resultStr);
                if ("100".equals(obj.get("code"))) {
                    list = JSONArray.parseArray(obj.get("list")
                            .toString(), CourseFieldBean.class);
                    // The label changes only when exactly two fields come back. It then shows both
                    // short names and stadiumName.
                    if (list.size() == 2) {//选择到了球场 球场名字
                        stadiumNameTv.setText("(" + list.get(0).getShortName() + "/" + list.get(1).getShortName() + ")" + stadiumName);

                    }
                }
            } else if (reqNum == 144) { //添加客人
                ProgressManager.closeProgress();
                JSONObject obj = JSONObject.parseObject(resultStr);
                if ("100".equals(obj.get("code"))) {
                    // Applies mVisitorBean to the adapter once the server accepts it.
                    vAdapter.setBean(mVisitorBean);
                }
            } else if (reqNum == 1353) {
                ProgressManager.closeProgress();
                JSONObject object = JSONObject.parseObject(resultStr);
                if ("100".equals(object.getString("code"))) {
                    JSONObject data = object.getJSONObject("data");
                    ballCartList = (ArrayList)(JSONArray.parseArray(data.getString("list")
                            .toString(), BallCartBean.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
    }

    private void addVisitorItem() {
        Intent intent = new Intent(this, AddVisitorActivity.class);
        intent.putExtra("clubId", clubId);
        startActivityForResult(intent, 1002);
    }

    /**
     * Confirm sends mode 1, which in phone mode first requires the GPS provider to be on.
     */
    public void confirmBall(View v) {
        inCourse(1);
    }

    /**
     * Save sends mode 0, which skips the GPS check in inCourse.
     */
    public void saveInfo(View v) {
        inCourse(0);
    }

    /**
     * Reads the ball stored locally and opens the score screen chosen by
     * GotyeService.getNewScoreType: 0 gives OpenBallActivity, anything else gives
     * NewOpenBallActivity. The ball goes in a Bundle under "ballInfo", inside the "bundle" extra.
     */
    private void skipToOpenBall(long ballId) {
        GetLocalData getLocalData = new GetLocalData(this);
        final LiveBallBean ballBean = getLocalData.getBallById(ballId);
        if (ballBean == null) {
            return;
        }
        if (GotyeService.getNewScoreType(this) == 0) {
            Intent scoreIntent = new Intent(this, OpenBallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ballInfo", ballBean);
            scoreIntent.putExtra("bundle", bundle);
            startActivity(scoreIntent);
        } else {
            Intent scoreIntent = new Intent(this, NewOpenBallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ballInfo", ballBean);
            scoreIntent.putExtra("bundle", bundle);
            startActivity(scoreIntent);
        }
    }

    /**
     * Resets all four slots to the plus icon, then fills slots in list order. For example, with
     * two players slots 1 and 2 show names and slots 3 and 4 keep the icon. Players past index 3
     * are not drawn.
     */
    private void refreshPlayers() {
        ImageView img1 = new ImageView(this);
        img1.setImageResource(R.drawable.ico_jiahaoi);
        player1Span.removeAllViews();
        player1Span.addView(img1);
        ImageView img2 = new ImageView(this);
        img2.setImageResource(R.drawable.ico_jiahaoi);
        player2Span.removeAllViews();
        player2Span.addView(img2);
        ImageView img3 = new ImageView(this);
        img3.setImageResource(R.drawable.ico_jiahaoi);
        player3Span.removeAllViews();
        player3Span.addView(img3);
        ImageView img4 = new ImageView(this);
        img4.setImageResource(R.drawable.ico_jiahaoi);
        player4Span.removeAllViews();
        player4Span.addView(img4);
        for (int i = 0; i < players.size(); i++) {
            if (i == 0) {
                player1Span.removeAllViews();
                fillView(player1Span, players.get(i));
            }
            if (i == 1) {
                player2Span.removeAllViews();
                fillView(player2Span, players.get(i));
            }
            if (i == 2) {
                player3Span.removeAllViews();
                fillView(player3Span, players.get(i));
            }
            if (i == 3) {
                player4Span.removeAllViews();
                fillView(player4Span, players.get(i));
            }
        }
    }


    private void fillView(ViewGroup v, GolfPlayerBean playerBean) {
        // Inflated with no parent and then added to the slot view.
        View view = LayoutInflater.from(this).inflate(R.layout.view_fastrecord_players_item_28, null);
        TextView tv2 = (TextView) view.findViewById(R.id.nickName);
        tv2.setText(playerBean.getNickName());
        v.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so location fixes stop after the activity is gone. mManager is null
        // if getGPSInfo never got past its permission check.
        if (mManager != null) {
            try {
                mManager.removeUpdates(locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Checks run in order, and each failure shows a toast and returns before anything is sent:
     * start time, course label, hole choice, device number, head count, and visitor count. A
     * successful send is answered as reply 1350.
     */
    private void goOffStage(int scanStatus1) {
        //时间判断
        if (startTimeTx.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择下场时间");
            return;
        }
        //球场判断
        if (stadiumNameTv.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择比赛场地");
            return;
        }
        //洞数判断
        if (TextUtils.isEmpty(selectField)) {
            ToastManager.showToastInShortBottom(this, "请选择洞数");
            return;
        }
        //GPS定位

        if (!"gps".equals(terminal)) {
            getGPSInfo();
        } else {
            if (mManager != null) {
                try {
                    mManager.removeUpdates(locationListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A cart or device number is required in both modes.
        if (TextUtils.isEmpty(gpsdeviceno.getText())) {
            ToastManager.showToastInShortBottom(this, "请输入球车号");
            return;
        }
        if (selectCount == 0) {
            ToastManager.showToastInShortBottom(this, "请选择添加的客人人数");
            return;
        }
        // For example, selectCount 3 with 2 visitors stops here with a toast asking for 3
        // visitors.
        if (vAdapter.getList().size() < selectCount) {
            ToastManager.showToastInShort(this, "请添加" + selectCount + "位打球客人");//客人人数不足
            return;
        }
        signKind = "signOnly";


        this.scanStatus1 = scanStatus1;

        // Sends the label text of startTimeTx as the start time, the filtered visitor list, and
        // the stored signId.
        NetRequestTools.createCaddieSignInstance28(this, this, clubId,
                courseId, firstFieldId, secondFieldId, startTimeTx.getText().toString(),
                signKind, getSelectPlayerList(), null, openHole,
                selectField, String.valueOf(selectCount), terminal, "", gpsdeviceno.getText().toString(), scanStatus1, signId);
    }

    /**
     * GPS-device mode and saves go straight to goOffStage. A confirm in phone mode first needs the
     * GPS provider on, otherwise it offers the settings screen.
     */
    public void inCourse(int scanStatus) {
        if ("gps".equals(terminal) || scanStatus == 0) {
            goOffStage(scanStatus);
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setCancelable(false);
                dialog.setTitle("温馨提示");
                dialog.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
                dialog.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // 转到手机设置界面，用户设置GPS
                        openSystemSetting();
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
            } else {
                goOffStage(scanStatus);
            }
        }
    }

    /**
     * The result returns as 1001 and leads to gpsStatus.
     */
    public void openSystemSetting(){
        startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
    }


    /**
     * Saves whether the GPS provider is on right now.
     */
    public void gpsStatus() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            GotyeService.saveGpsCheck(this, false);
        } else {
            GotyeService.saveGpsCheck(this, true);
        }
    }

    public void addUser() {
    }

    private void showPlayerDialog() {
        new AlertDialog.Builder(this)
                .setMessage("至少选择一位参赛选手")
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    /**
     * Position 0 switches to the phone at once. Position 1 opens CarGPSActivity under request 9,
     * and terminal becomes "gps" only when that returns RESULT_OK.
     */
    private void showGpsDialog() {
        ArrayList<String> items = new ArrayList<String>();
        items.add("手机GPS");
        items.add("GPS设备");
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("选择定位设备");
        dialog.setItemsWithoutChk(items, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position== 0){
                    chooseGps.setText(""+items.get(position));
                    terminal = "phone";
                    dialog.dismiss();
                }else {
                    Intent intent = new Intent(GoOffStage28Activity.this, CarGPSActivity.class);
                    intent.putExtra("clubId", clubId);
                    startActivityForResult(intent, 9);//选择电子巡场  回调根据requestCode判断
                    dialog.dismiss();
                }

            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 0 highlights the phone button and 1 the GPS button; any other value changes nothing.
     */
    private void setLocationType(int check) {
        switch (check) {
            case 0: {
                phoneRadioButton.setTextColor(getResources().getColor(
                        R.color.white));
                phoneRadioButton.setBackground(getResources().getDrawable(
                        R.drawable.main_blue_btn_normal_shap));
                gpsRadioButton.setTextColor(getResources().getColor(
                        R.color.gray_text));
                gpsRadioButton.setBackground(getResources().getDrawable(
                        R.drawable.gray_5_radius_frame));
            }
            break;
            case 1:
                gpsRadioButton.setTextColor(getResources().getColor(
                        R.color.white));
                gpsRadioButton.setBackground(getResources().getDrawable(
                        R.drawable.main_blue_btn_normal_shap));
                phoneRadioButton.setTextColor(getResources().getColor(
                        R.color.gray_text));
                phoneRadioButton.setBackground(getResources().getDrawable(
                        R.drawable.gray_5_radius_frame));
                break;
        }
    }

    /**
     * Works on a copy while looping over the adapter's list, so removals do not shift the loop's
     * indexes. A visitor is dropped when both the tourist name and the caddie number are null or
     * empty; for example, [A with a name, B with neither] gives [A].
     */
    private ArrayList<VisitorBean> getSelectPlayerList() {
        //把vAdapter.getList() 处理一下   姓名、球童编号都为空的不予显示
        ArrayList arrayList = new ArrayList<>(vAdapter.getList());
        for (int i = 0; i < vAdapter.getList().size(); i++) {
            VisitorBean visitorBean = vAdapter.getList().get(i);
            if ((visitorBean.getTouristBean().getName() == null || visitorBean.getTouristBean().getName().equals(""))
                    && (visitorBean.getCaddieNum() == null || visitorBean.getCaddieNum().equals(""))) {
                    arrayList.remove(visitorBean);
            }
        }
        return arrayList;
    }

    /**
     * Maps the ids one to four to the counts 1 to 4; any other id gives 0.
     */
    private int getSelectCount(int id) {
        int count = 0;
        switch (id) {
            case R.id.one:
                return count = 1;
            case R.id.two:
                return count = 2;
            case R.id.three:
                return count = 3;
            case R.id.four:
                return count = 4;
            default:
                return count;
        }
    }

}
