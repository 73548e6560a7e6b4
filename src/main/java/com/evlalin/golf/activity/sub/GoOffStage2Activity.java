/*
 * Runs the form for signing in a round: course and opening hole, start time, player count,
 * location source (the phone's GPS or a GPS device number), and rows of visitor and cart details,
 * all sent with NetRequestTools.createCaddieSignInstance. onCreate calls initViews, initAddItem
 * and fullViews in that order, so both adapters exist before a saved sign-in from the signInfo
 * extra is loaded into them. Network replies arrive in commonConectResult keyed by state code, and
 * picker screens return through onActivityResult by request code. selectCount ties the count
 * buttons to the visitor rows, and GPS fixes feed the nearby-player radar.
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
import android.os.Handler;
import android.os.Message;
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
import com.evlalin.golf.adapter.BusAdapter130;
import com.evlalin.golf.adapter.VisitorAdapter130;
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
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.RadarView;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Keeps the whole sign-in in fields rather than in a model object. These are the view references,
 * the choices made so far (courseId, selectField, openHole, firstFieldId, secondFieldId, terminal,
 * cartNo, entityName, signId) and the lists behind the two RecyclerViews. Every handler below
 * reads and writes this same shared state.
 */
public class GoOffStage2Activity extends BaseActivity {
    /**
     * onActivityResult switches on REQUEST_CODE_STADIUM, REQUEST_CODE_FRIEND,
     * REQUEST_CODE_NEAR, REQUEST_CODE_COURT and MODIFY_GPS, and on the location settings codes
     * 1000 and 1001.
     */
    public static final int MODIFY_GPS = 9;
    public static final int REQUEST_CODE_CHOOSE = 7;
    public static final int REQUEST_CODE_COURT = 6;
    public static final int REQUEST_CODE_FRIEND = 2;
    public static final int REQUEST_CODE_NEAR = 5;
    public static final int REQUEST_CODE_NEARBY = 8;
    public static final int REQUEST_CODE_PRICE = 4;
    public static final int REQUEST_CODE_SCOPE = 3;
    public static final int REQUEST_CODE_STADIUM = 1;
    /**
     * Last fix accepted by getNearPlayers. It is public and static, so the value outlives this
     * activity and is shared by every instance.
     */
    public static double latitudeLast;
    public static double longitudeLast;
    private LinearLayout addBus;
    private LinearLayout addVisitor;
    private BusAdapter130 bAdapter;
    private String cartNo;
    private TextView chooseGps;
    private String clubId;
    private String courseId;
    private ArrayList<CourseBean> courseList;
    private RadioGroup deviceRadioGroup;
    private AddBallCartDialog dialog;
    private String entityName;
    private String firstFieldId;
    private RadioButton four;
    private LinearLayout gps;
    private RadioButton gpsRadioButton;
    private EditText gpsdeviceno;
    private int mCheckId;
    private AddTouristDialog mDialog;
    private LocationManager mManager;
    private RadarView mRadarView;
    private RelativeLayout mRadarViewLayout;
    private RadioGroup mRadioGroup;
    private VisitorBean mVisitorBean;
    private RadioButton one;
    private String openHole;
    private RadioButton phoneRadioButton;
    private LinearLayout player1Span;
    private LinearLayout player2Span;
    private LinearLayout player3Span;
    private LinearLayout player4Span;
    private RecyclerView recyclerBus;
    private RecyclerView recyclerVisitor;
    /**
     * The scanStatus of the last goOffStage call, read when the sign-in reply (state code 1350)
     * arrives. A value of 1 moves on to hole sign-in; any other value stays on this screen with a
     * toast.
     */
    private int scanStatus1;
    private String scopeValue;
    private String secondFieldId;
    private String selectField;
    private TextView showMore;
    private String signId;
    private String signInfoResult;
    private String signKind;
    private String stadiumName;
    private TextView stadiumNameTv;
    private Button startRecord;
    private TextView startTimeTx;
    /**
     * Location source, either "phone" or "gps". It comes from the locationDevice extra and is then
     * replaced by the device radio group, by saved data in fullViews and by the GPS device picker.
     * It is sent with the sign-in, and goOffStage and inCourse branch on it.
     */
    private String terminal;
    private RadioButton three;
    private RadioButton two;
    private VisitorAdapter130 vAdapter;
    /**
     * Course fields from the 1250 reply; the header shows them only when there are exactly two.
     */
    private List<CourseFieldBean> list = new ArrayList();
    private Random mRandom = new Random();
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Date initTime = null;
    /**
     * Text form of the start time. initViews adds ":00" seconds, but the date picker writes it
     * without seconds. goOffStage does not read it: it sends startTimeTx's text instead.
     */
    private String starTimeText = "";
    /**
     * Chosen players, at most four. Position i fills player slot i+1 in refreshPlayers, and
     * removing one player shifts the later ones into earlier slots.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList();
    private ArrayList<GolfPlayerBean> selectPlayers = new ArrayList();
    private JSONObject json = new JSONObject();
    /**
     * Radar ring used for the next nearby-player request and its drawing. showRaderPlayer cycles
     * it through 1, 2 and 3.
     */
    private int distanceType = 1;
    private ArrayList<VisitorBean> visitorList = new ArrayList();
    private ArrayList<BallCartBean> busList = new ArrayList();
    private ArrayList<BallCartBean> ballCartList = new ArrayList();
    /**
     * Number of visitor rows the form keeps. The count radio group sets it, using 0 for an unknown
     * button id, and resetList pads or trims vAdapter's list to it. It starts at 4 and may be
     * replaced by playerCnt from a saved sign-in.
     */
    private int selectCount = 4;
    /**
     * Cart row count that resetList2 restores. Nothing in this class changes it, so every change
     * of player count brings the cart list back to two rows.
     */
    private int selectCount2 = 2;
    /**
     * Registered in getGPSInfo, and removed in onDestroy and in goOffStage when the sign-in uses a
     * GPS device.
     */
    LocationListener locationListener = new NearbyLocationListener();
    /**
     * Handed to BusAdapter130. A message whose obj is a String is copied into gpsdeviceno, and the
     * text watcher from initViews then writes it into the first cart row.
     */
    Handler carHandler = new CartNoHandler();

    /**
     * Only new fixes are used; each one goes to getNearPlayers, which asks for players around that
     * point.
     */
    class NearbyLocationListener implements LocationListener {
        NearbyLocationListener() {
        }

        public void onLocationChanged(Location location) {
            GoOffStage2Activity.this.getNearPlayers(location);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    }

    // Receives the selected cart number from the bus adapter
    class CartNoHandler extends Handler {
        CartNoHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to String. Setting the text fires the gpsdeviceno watcher, so the
            // first cart row's number follows it.
            GoOffStage2Activity.this.gpsdeviceno.setText((String) msg.obj);
        }
    }

    /**
     * The three init steps must stay in this order. initViews registers a watcher that touches
     * bAdapter, initAddItem creates vAdapter and bAdapter, and fullViews writes into both. The
     * course query goes out last, after any saved sign-in is already on the form.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_off_stage_130);
        // clubId is passed to the cart data request, the GPS device picker, hole sign-in and the
        // sign-in request.
        this.clubId = getIntent().getStringExtra("clubId");
        // When present, this is the JSON reply of a saved sign-in. fullViews reads it, and the
        // course reply handler reads it again.
        this.signInfoResult = getIntent().getStringExtra("signInfo");
        // May be null; initViews treats null the same as "phone".
        this.terminal = getIntent().getStringExtra("locationDevice");
        initViews();
        initAddItem();
        fullViews();
        NetRequestTools.queryClubCourse(this, this);
    }

    /**
     * Needs fine or coarse location permission; without either it returns without asking. With the
     * GPS provider on, it subscribes to fixes every 5000 ms with no minimum distance and also uses
     * the last known fix. With GPS off it offers the location settings screen under request code
     * 1000, and onActivityResult calls this method again on return.
     */
    public void getGPSInfo() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (this.mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                this.mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0.0f, this.locationListener);
                Criteria criteria = new Criteria();
                // Fine accuracy and low power. Only enabled providers
                // are considered, and the last known fix seeds a search straight away.
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setAltitudeRequired(false);
                criteria.setBearingRequired(false);
                criteria.setCostAllowed(false);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                String provider = this.mManager.getBestProvider(criteria, true);
                // getNearPlayers drops a null last-known location, so a device with no stored fix
                // waits for the first update.
                getNearPlayers(this.mManager.getLastKnownLocation(provider));
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("温馨提示");
            builder.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
            builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 1000 makes onActivityResult run getGPSInfo again, whether or
                    // not the user changed anything.
                    GoOffStage2Activity.this.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
                }
            }).setNegativeButton("取消", null);
            builder.show();
        }
    }

    /**
     * Ignores a null location and any fix whose longitude is exactly 0. An accepted fix is saved
     * to the static last-position fields and sent with the current distanceType, and
     * showRaderPlayer later draws the reply on that ring.
     */
    public void getNearPlayers(Location location) {
        if (location != null && location.getLongitude() != 0) {
            longitudeLast = location.getLongitude();
            latitudeLast = location.getLatitude();
            NetRequestTools.getNearByPlayers(this, this, location.getLongitude(), location.getLatitude(), this.distanceType);
        }
    }

    /**
     * Sets both start-time values from the current moment, wires the player slots, radar, and
     * count and device radio groups, and applies the first location source. The listeners are
     * attached before any button is checked, so checking a button here can already run them.
     */
    private void initViews() {
        this.initTime = new Date();
        this.startTimeTx = (TextView) findViewById(R.id.startTime);
        this.startTimeTx.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
        this.startRecord = (Button) findViewById(R.id.startRecord);
        this.stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
        // For a start at 14:05 the visible text ends in 14:05, while starTimeText ends in
        // 14:05:00.
        this.starTimeText = this.sFormat.format(this.initTime) + ":00";
        this.player1Span = (LinearLayout) findViewById(R.id.player1Span);
        this.player2Span = (LinearLayout) findViewById(R.id.player2Span);
        this.player3Span = (LinearLayout) findViewById(R.id.player3Span);
        this.player4Span = (LinearLayout) findViewById(R.id.player4Span);
        this.player1Span.setOnClickListener(this);
        this.player2Span.setOnClickListener(this);
        this.player3Span.setOnClickListener(this);
        this.player4Span.setOnClickListener(this);
        this.mRadarViewLayout = (RelativeLayout) findViewById(R.id.mRadarViewLayout);
        this.mRadarView = (RadarView) findViewById(R.id.radar_view);
        this.mRadarView.setSearching(true);
        this.showMore = (TextView) findViewById(R.id.showMore);
        this.showMore.setOnClickListener(this);
        this.mDialog = new AddTouristDialog(this);
        this.mRadioGroup = (RadioGroup) findViewById(R.id.selectCount);
        this.deviceRadioGroup = (RadioGroup) findViewById(R.id.selectDevice);
        this.one = (RadioButton) findViewById(R.id.one);
        this.two = (RadioButton) findViewById(R.id.two);
        this.three = (RadioButton) findViewById(R.id.three);
        this.four = (RadioButton) findViewById(R.id.four);
        this.gpsdeviceno = (EditText) findViewById(R.id.gpsdeviceno);
        // Copies the typed device number into the first cart row. bAdapter is created only in
        // initAddItem, so this watcher must not fire before then. With an empty cart list nothing
        // is written, but the list is still set back on the adapter.
        this.gpsdeviceno.addTextChangedListener(new SimpleTextWatcher() {
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                ArrayList<BallCartBean> list = GoOffStage2Activity.this.bAdapter.getList();
                if (list.size() > 0) {
                    list.get(0).setCartNo(text.toString());
                }
                GoOffStage2Activity.this.bAdapter.setList(list);
            }
        });
        // A new count restyles the count buttons, resizes the visitor rows to that count and
        // brings the cart rows back to selectCount2.
        this.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                GoOffStage2Activity.this.selectCount = GoOffStage2Activity.this.getSelectCount(checkedId);
                GoOffStage2Activity.this.mCheckId = checkedId;
                GoOffStage2Activity.this.setSelectPlayerType(GoOffStage2Activity.this.selectCount);
                GoOffStage2Activity.this.resetList(GoOffStage2Activity.this.selectCount);
                GoOffStage2Activity.this.resetList2(GoOffStage2Activity.this.selectCount2);
            }
        });
        this.deviceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Choosing the phone hides the device number field. Any other button shows the
                // field and sets terminal to "gps".
                if (checkedId == R.id.phone) {
                    GoOffStage2Activity.this.gpsdeviceno.setVisibility(View.GONE);
                    GoOffStage2Activity.this.terminal = "phone";
                    GoOffStage2Activity.this.setLocationType(0);
                    return;
                }
                GoOffStage2Activity.this.gpsdeviceno.setVisibility(View.VISIBLE);
                GoOffStage2Activity.this.terminal = "gps";
                GoOffStage2Activity.this.setLocationType(1);
            }
        });
        this.chooseGps = (TextView) findViewById(R.id.chooseGps);
        this.phoneRadioButton = (RadioButton) findViewById(R.id.phone);
        this.gpsRadioButton = (RadioButton) findViewById(R.id.gpsdevice);
        // A null or "phone" extra selects the phone, and any other value selects the GPS device.
        // If checking the GPS button changes the group's selection, the listener above also sets
        // terminal to "gps".
        if (this.terminal == null || "phone".equals(this.terminal)) {
            this.terminal = "phone";
            this.chooseGps.setText("手机GPS");
            this.phoneRadioButton.setChecked(true);
            this.gpsRadioButton.setChecked(false);
            setLocationType(0);
            return;
        }
        this.chooseGps.setText("GPS设备");
        this.phoneRadioButton.setChecked(false);
        this.gpsRadioButton.setChecked(true);
        setLocationType(1);
    }

    /**
     * Attaches vertical, auto-measured layout managers to the visitor and cart lists. It then
     * seeds them to selectCount and selectCount2 rows, which are 4 and 2 at this point. It must
     * run after initViews and before fullViews.
     */
    private void initAddItem() {
        this.addVisitor = (LinearLayout) findViewById(R.id.add_visitor);
        this.addBus = (LinearLayout) findViewById(R.id.add_bus);
        this.recyclerVisitor = (RecyclerView) findViewById(R.id.recycler_visitor);
        this.vAdapter = new VisitorAdapter130(this.visitorList, this);
        LinearLayoutManager layout = new LinearLayoutManager(this, 1, false);
        layout.setAutoMeasureEnabled(true);
        this.recyclerVisitor.setLayoutManager(layout);
        this.recyclerVisitor.setAdapter(this.vAdapter);
        this.recyclerVisitor.setHasFixedSize(true);
        // The visitor list does not scroll by itself; it moves with the page.
        this.recyclerVisitor.setNestedScrollingEnabled(false);
        resetList(this.selectCount);
        this.recyclerBus = (RecyclerView) findViewById(R.id.recycler_bus);
        // carHandler lets the cart rows send a chosen cart number back to gpsdeviceno.
        this.bAdapter = new BusAdapter130(this.busList, this, this.carHandler);
        LinearLayoutManager layout3 = new LinearLayoutManager(this, 1, false);
        layout3.setAutoMeasureEnabled(true);
        this.recyclerBus.setLayoutManager(layout3);
        this.recyclerBus.setAdapter(this.bAdapter);
        resetList2(this.selectCount2);
        this.vAdapter.setRemovedListener(new VisitorAdapter130.OnRemovedListener() {
            public void onRemoved() {
            }
        });
        this.addVisitor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A row is added only while the list is shorter than selectCount, with a cap of
                // four rows. Otherwise a toast states the current limit.
                if (GoOffStage2Activity.this.selectCount > GoOffStage2Activity.this.vAdapter.getList().size()) {
                    if (GoOffStage2Activity.this.vAdapter.getList().size() == 4) {
                        ToastManager.showToastInLong(GoOffStage2Activity.this, "最多添加四位客人");
                        return;
                    }
                    GoOffStage2Activity.this.vAdapter.getList().add(new VisitorBean());
                    GoOffStage2Activity.this.vAdapter.notifyDataSetChanged();
                    return;
                }
                ToastManager.showToastInLong(GoOffStage2Activity.this, "添加客人数不能超过" + GoOffStage2Activity.this.selectCount + "位");
            }
        });
        this.addBus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Requests the club's CLUB_CART data and adds a blank cart row at once, without
                // waiting for the reply.
                NetRequestTools.getBasicStaticDataList(GoOffStage2Activity.this, GoOffStage2Activity.this, "CLUB_CART", GoOffStage2Activity.this.clubId);
                GoOffStage2Activity.this.bAdapter.setBean(new BallCartBean());
            }
        });
    }

    /**
     * Adds one clickable avatar to the radar layout for each nearby player that has no view there
     * yet. The angle grows by 45 for every entry, skipped ones included, and the radius is
     * distanceType times the radar's inside radius. Example: distanceType 2, inside radius 100 px,
     * angle 0 gives a left margin of centerX − 200 − dip2px(13) and a top margin of centerY −
     * dip2px(13). After the loop, distanceType moves to the next ring: 1→2→3→1.
     */
    public void showRaderPlayer(List<HashMap<String, Object>> rst) {
        int angle = 0;
        int inside = this.mRadarView.getInsideRadius();
        for (final HashMap<String, Object> raderRst : rst) {
            if (!isFinded(String.valueOf(raderRst.get("playerName")))) {
                // centerX is half the display width, and centerY is half the radar layout's
                // height.
                int centerX = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2;
                int centerY = this.mRadarViewLayout.getHeight() / 2;
                View raderPlayerView = LayoutInflater.from(this).inflate(R.layout.view_rader_player, null);
                // The tag holds the player name, and isFinded matches on it so the same player is
                // not drawn twice.
                raderPlayerView.setTag(String.valueOf(raderRst.get("playerName")));
                AvatarView authorLogo = (AvatarView) raderPlayerView.findViewById(R.id.logo);
                authorLogo.setAvatarUrl(String.valueOf(raderRst.get("logo")));
                ((TextView) raderPlayerView.findViewById(R.id.nickName)).setText(String.valueOf(raderRst.get("nickName")));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Place the player on the current radar ring, shifted by half the avatar size
                params.setMargins((int) (((double) centerX) - (((double) (this.distanceType * inside)) * Math.cos((double) angle)) - ((double) CommonTool.dip2px(this, 13.0f))), (int) (((double) centerY) - (((double) (this.distanceType * inside)) * Math.sin((double) angle)) - ((double) CommonTool.dip2px(this, 13.0f))), 0, 0);
                this.mRadarViewLayout.addView(raderPlayerView, params);
                raderPlayerView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A tap adds the player only while fewer than four are chosen and the name
                        // is not already in players. New players get tee code 1 and play rule 0.
                        if (GoOffStage2Activity.this.players.size() == 4) {
                            ToastManager.showToastInShortBottom(GoOffStage2Activity.this, "人员已满");
                        } else if (GoOffStage2Activity.this.isNotSelected(String.valueOf(raderRst.get("playerName")))) {
                            GolfPlayerBean player = new GolfPlayerBean();
                            player.setNickName(String.valueOf(raderRst.get("nickName")));
                            player.setLogo(String.valueOf(raderRst.get("logo")));
                            player.setUserName(String.valueOf(raderRst.get("playerName")));
                            player.setTeeCode(1);
                            player.setPlayRule(0);
                            GoOffStage2Activity.this.players.add(player);
                            GoOffStage2Activity.this.refreshPlayers();
                        } else {
                            ToastManager.showToastInShortBottom(GoOffStage2Activity.this, "已经选择了");
                        }
                    }
                });
            }
            // The angle advances even for players already drawn, so each entry keeps its position
            // in the reply.
            angle += 45;
        }
        this.distanceType++;
        if (this.distanceType == 4) {
            this.distanceType = 1;
        }
    }

    /**
     * Searches players one by one by user name; returns true when none matches.
     */
    public boolean isNotSelected(String playerName) {
        Iterator it = this.players.iterator();
        while (it.hasNext()) {
            if (playerName.equals(((GolfPlayerBean) it.next()).getUserName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the radar layout's children from index 1 upward, so child 0 is never compared, and
     * skips any child without a tag.
     */
    public boolean isFinded(String playerName) {
        for (int i = 1; i <= this.mRadarViewLayout.getChildCount() - 1; i++) {
            View child = this.mRadarViewLayout.getChildAt(i);
            if (child.getTag() != null && playerName.equals(child.getTag().toString())) {
                return true;
            }
        }
        return false;
    }

    public int isRandomDirection() {
        return (((int) (Math.random() * 100.0d)) % 2 == 0 ? 1 : 0) != 0 ? -1 : 1;
    }

    /**
     * Ignored when CommonTool.isFastDoubleClick reports a repeat tap. A player slot calls addUser
     * when it is empty and removes its player when it is filled. For example, with three players,
     * tapping slot 2 removes players[1], and the third player moves into slot 2.
     */
    public void onClick(View v) {
        if (!CommonTool.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.gps:
                    showGpsDialog();
                    return;
                case R.id.player1Span:
                    if (this.players.size() <= 0) {
                        addUser();
                        return;
                    } else {
                        this.players.remove(0);
                        refreshPlayers();
                        return;
                    }
                case R.id.player2Span:
                    if (this.players.size() <= 1) {
                        addUser();
                        return;
                    } else {
                        this.players.remove(1);
                        refreshPlayers();
                        return;
                    }
                case R.id.player3Span:
                    if (this.players.size() <= 2) {
                        addUser();
                        return;
                    } else {
                        this.players.remove(2);
                        refreshPlayers();
                        return;
                    }
                case R.id.player4Span:
                    if (this.players.size() <= 3) {
                        addUser();
                        return;
                    } else {
                        this.players.remove(3);
                        refreshPlayers();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * Loads a saved sign-in only when its code is "100" and it has data. It fills in course,
     * opening hole, start time, player count, location source, device name, visitors and carts.
     * The field ids default to "0" because the saved data does not carry them.
     */
    private void fullViews() {
        initTitle("下场");
        if (this.signInfoResult != null) {
            JSONObject jsonObject = (JSONObject) JSONObject.parse(this.signInfoResult);
            JSONObject data = jsonObject.getJSONObject("data");
            if (jsonObject.getString("code").equals("100") && data != null) {
                this.signId = data.getString("signId");
                this.selectField = data.getString("selectField");
                String courseName = data.getString("courseName");
                this.courseId = data.getString("courseId");
                this.openHole = data.getString("openHole");
                this.stadiumNameTv.setText("(" + this.selectField + "/" + this.openHole + "号洞)" + courseName);
                this.startTimeTx.setText(data.getString("openTime"));
                // Checking the matching button fires the count listener, which resizes the rows
                // and restyles the buttons. A playerCnt outside 1 to 4 checks no button, though
                // selectCount still holds it.
                this.selectCount = data.getInteger("playerCnt").intValue();
                if (this.selectCount == 1) {
                    this.one.setChecked(true);
                } else if (this.selectCount == 2) {
                    this.two.setChecked(true);
                } else if (this.selectCount == 3) {
                    this.three.setChecked(true);
                } else if (this.selectCount == 4) {
                    this.four.setChecked(true);
                }
                // Unlike initViews, any value other than "phone", null included, is shown as the
                // GPS device.
                this.terminal = data.getString("terminal");
                if ("phone".equals(this.terminal)) {
                    this.chooseGps.setText("手机GPS");
                    this.gpsdeviceno.setVisibility(View.GONE);
                    this.phoneRadioButton.setChecked(true);
                    this.gpsRadioButton.setChecked(false);
                } else {
                    this.chooseGps.setText("GPS设备");
                    this.phoneRadioButton.setChecked(false);
                    this.gpsRadioButton.setChecked(true);
                    this.gpsdeviceno.setVisibility(View.VISIBLE);
                }
                this.cartNo = data.getString("cartNo");
                this.entityName = data.getString("entityName");
                // Setting this text fires the watcher, which copies entityName into the first cart
                // row. The saved carts replace that list a few lines later.
                this.gpsdeviceno.setText(this.entityName);
                // The saved visitors replace the list, and resetList then pads or trims it to the
                // saved count.
                ArrayList<VisitorBean> vl = (ArrayList) JSONArray.parseArray(data.getString("nickNameStr"), VisitorBean.class);
                this.vAdapter.setList(vl);
                resetList(this.selectCount);
                ArrayList<BallCartBean> ball = (ArrayList) JSONArray.parseArray(data.getString("carts"), BallCartBean.class);
                this.bAdapter.setList(ball);
                if (this.firstFieldId == null) {
                    this.firstFieldId = "0";
                }
                if (this.secondFieldId == null) {
                    this.secondFieldId = "0";
                }
            }
        }
    }

    /**
     * Opens the time picker in mode 0, the mode that stores the picked time.
     */
    public void setStartTime(View v) {
        showDatePickDialog(0);
    }

    /**
     * The key is both an extra and the request code, so the result comes back to onActivityResult
     * under the same number.
     */
    public void showDetailEdit(int titleRsId, String info, int key, int inputType) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", getString(titleRsId));
        intent.putExtra("info", info);
        intent.putExtra("key", key);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, key);
    }

    public void addUser() {
    }

    /**
     * courseList stays null until the course reply arrives, so a tap before then only shows a
     * toast.
     */
    public void selectStadium(View v) {
        if (this.courseList == null) {
            ToastManager.showToastInShortBottom(this, "无更多球场可选择");
        } else {
            showStadiumDialog();
        }
    }

    /**
     * courseList must be non-null. A single course skips the list and goes straight to hole
     * selection under REQUEST_CODE_COURT.
     */
    private void showStadiumDialog() {
        if (this.courseList.size() == 1) {
            Intent intent = new Intent(this, ChooseHoleStyleActivity.class);
            this.courseId = this.courseList.get(0).getCourseId();
            String courseName = this.courseList.get(0).getShortName();
            intent.putExtra("courseId", this.courseId);
            intent.putExtra("courseName", courseName);
            startActivityForResult(intent, REQUEST_CODE_COURT);
            return;
        }
        // With several courses, the tapped one sets courseId and opens hole selection. Cancelling
        // leaves courseId as it was.
        final CommonDialog dialog = new CommonDialog(this);
        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseBean course = (CourseBean) parent.getItemAtPosition(position);
                GoOffStage2Activity.this.courseId = course.getCourseId();
                final String name = course.getShortName();
                dialog.dismiss();
                Intent intent = new Intent(GoOffStage2Activity.this, ChooseHoleStyleActivity.class);
                intent.putExtra("courseId", GoOffStage2Activity.this.courseId);
                intent.putExtra("courseName", name);
                GoOffStage2Activity.this.startActivityForResult(intent, REQUEST_CODE_COURT);
            }
        };
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("选择比赛球场");
        dialog.setItemsWithoutChk(this.courseList, clickListener);
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Mode 0 stores and shows the picked time; any other mode only shows starTimeText again.
     * Picked times use sFormat, so they have no seconds.
     */
    private void showDatePickDialog(final int type) {
        DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setHideYMDshowHM(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            public void onDialogDismiss(Calendar calendar) {
                String text = GoOffStage2Activity.this.sFormat.format(calendar.getTime());
                if (type == 0) {
                    GoOffStage2Activity.this.starTimeText = text;
                    GoOffStage2Activity.this.startTimeTx.setText(GoOffStage2Activity.this.starTimeText);
                    dialog.dismiss();
                    return;
                }
                GoOffStage2Activity.this.startTimeTx.setText(GoOffStage2Activity.this.starTimeText);
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location settings screens started with 1000 and 1001 return a cancelled result, so
        // they are handled whatever the result. Every other branch runs only on RESULT_OK.
        if (requestCode == 1000) {
            getGPSInfo();
            return;
        }
        if (requestCode == 1001) {
            gpsStatus();
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only courseId is kept from the stadium picker.
                case REQUEST_CODE_STADIUM:
                    this.courseId = data.getStringExtra("stadiumId");
                    data.getStringExtra("stadiumName");
                    return;
                // A friend selection replaces the whole player list.
                case REQUEST_CODE_FRIEND:
                    this.players.clear();
                    this.players.addAll((ArrayList) data.getSerializableExtra("players"));
                    refreshPlayers();
                    return;
                // A nearby selection is merged into the list. Players already chosen get a toast
                // and are skipped, and once four are chosen the rest are dropped silently.
                // Example: two chosen and three returned, one of them already chosen, gives one
                // toast and two added.
                case REQUEST_CODE_NEAR:
                    this.selectPlayers = (ArrayList) data.getSerializableExtra("players");
                    Iterator it = this.selectPlayers.iterator();
                    while (it.hasNext()) {
                        GolfPlayerBean p = (GolfPlayerBean) it.next();
                        if (this.players.size() < 4) {
                            if (isNotSelected(p.getUserName())) {
                                this.players.add(p);
                                refreshPlayers();
                            } else {
                                ToastManager.showToastInShort(this, p.getNickName() + "已经被选择");
                            }
                        }
                    }
                    return;
                // Hole selection returns the field label, the field ids and the opening hole.
                // Missing field ids become "0", as in fullViews, and the header is rebuilt as
                // field, hole and course name.
                case REQUEST_CODE_COURT:
                    this.selectField = data.getStringExtra("selectField");
                    String courseName = data.getStringExtra("courseName");
                    this.firstFieldId = data.getStringExtra("firstFieldId");
                    this.secondFieldId = data.getStringExtra("secondFieldId");
                    if (this.firstFieldId == null) {
                        this.firstFieldId = "0";
                    }
                    if (this.secondFieldId == null) {
                        this.secondFieldId = "0";
                    }
                    // The opening hole is stored as the returned HoleBean's name turned into text.
                    this.openHole = "" + ((HoleBean) data.getSerializableExtra("openHole")).getName();
                    this.stadiumNameTv.setText("(" + this.selectField + "/" + this.openHole + "号洞)" + courseName);
                    resetList(this.selectCount);
                    return;
                // A chosen device switches terminal to "gps" and shows its cart number. Its entity
                // name goes into gpsdeviceno, and the watcher copies it into the first cart row.
                case MODIFY_GPS:
                    this.terminal = "gps";
                    TerminalBean cart = (TerminalBean) data.getSerializableExtra("car");
                    this.chooseGps.setText("" + cart.getCartNo());
                    this.cartNo = cart.getCartNo();
                    this.entityName = cart.getEntityName();
                    this.gpsdeviceno.setText(this.entityName);
                    return;
                case 1000:
                    getGPSInfo();
                    return;
                case 1001:
                    gpsStatus();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Handles every network reply by state code; a null or empty result only closes the progress.
     * A parse exception is printed and also closes the progress, so a malformed reply leaves the
     * form as it was.
     */
    public void commonConectResult(String result, int stateCode) {
        if (result == null || result.length() == 0) {
            ProgressManager.closeProgress();
            return;
        }
        try {
            JSONObject json;
            // Ball created: stores it locally, closes this screen and opens the scoring screen for
            // its ballId. A code other than "100" shows the reply's msg.
            if (stateCode == 1011) {
                ProgressManager.closeProgress();
                if (result.equals("")) {
                    ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
                } else {
                    json = JSONObject.parseObject(result);
                    if (json.getString("code").equals("100")) {
                        JSONObject ball = json.getJSONObject("data");
                        long ballId = ball.getLongValue("ballId");
                        ToastManager.showToastInLongBottom(this, "生成球局成功");
                        // confirmBall must run before skipToOpenBall, which looks the ball up in
                        // the local store by the same id.
                        new SyncBallData(this).confirmBall(ball, ballId);
                        finish();
                        skipToOpenBall(ballId);
                    } else {
                        ToastManager.showToastInLongBottom(this, json.getString("msg"));
                    }
                }
            } else if (stateCode == 1296) {
                // Course list: after a valid saved sign-in, or when there are no courses, the list
                // is only kept for later selectStadium taps. Otherwise the first course is
                // preselected and the stadium dialog opens. With a single course, that dialog goes
                // straight to hole selection.
                ProgressManager.closeProgress();
                json = JSONObject.parseObject(result);
                if ("100".equals(json.getString("code"))) {
                    this.courseList = (ArrayList) JSONArray.parseArray(json.get("courseList").toString(), CourseBean.class);
                    if (this.signInfoResult != null) {
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(this.signInfoResult);
                        JSONObject data = jsonObject.getJSONObject("data");
                        if ((jsonObject.getString("code").equals("100") && data != null) || this.courseList.size() <= 0) {
                            return;
                        }
                    } else if (this.courseList.size() <= 0) {
                        return;
                    }
                    this.courseId = this.courseList.get(0).getCourseId();
                    this.stadiumName = this.courseList.get(0).getShortName();
                    showStadiumDialog();
                }
            } else if (stateCode == 1350) {
                // Sign-in saved: signId is kept, so the next goOffStage sends it again. When
                // scanStatus1 is 1, the hole sign-in screen opens, a broadcast is sent and this
                // screen closes.
                ProgressManager.closeProgress();
                JSONObject object = (JSONObject) JSONObject.parse(result);
                if ("100".equals(object.getString("code"))) {
                    JSONObject jsonObject2 = (JSONObject) JSONObject.parse(object.getString("data"));
                    this.signId = jsonObject2.getString("signId");
                    jsonObject2.getString("ballId");
                    if (this.scanStatus1 == 1) {
                        Intent intent = new Intent(this, HoleSignActivity130.class);
                        intent.putExtra("signId", this.signId);
                        intent.putExtra("courseId", this.courseId);
                        intent.putExtra("clubId", this.clubId);
                        startActivity(intent);
                        sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
                        finish();
                    } else {
                        ToastManager.showToastInLong(this, "保存成功");
                    }
                } else {
                    ToastManager.showToastInShort(this, "" + object.getString("msg"));
                }
            } else if (stateCode == 1250) {
                // Course fields: exactly two of them put a first/second prefix before stadiumName
                // in the header. Any other count leaves the header alone.
                json = JSONObject.parseObject(result);
                if ("100".equals(json.get("code"))) {
                    this.list = JSONArray.parseArray(json.get("list").toString(), CourseFieldBean.class);
                    if (this.list.size() == 2) {
                        this.stadiumNameTv.setText("(" + this.list.get(0).getShortName() + "/" + this.list.get(1).getShortName() + ")" + this.stadiumName);
                    }
                }
                ProgressManager.closeProgress();
            } else if (stateCode == 144) {
                // On success, mVisitorBean is added as a visitor row.
                json = JSONObject.parseObject(result);
                if ("100".equals(json.get("code"))) {
                    this.vAdapter.setBean(this.mVisitorBean);
                }
                ProgressManager.closeProgress();
            } else if (stateCode == 1303) {
                // Nearby players are parsed as maps and passed to showRaderPlayer, which also
                // moves distanceType to the next ring.
                json = (JSONObject) JSONObject.parse(result);
                if ("100".equals(json.getString("code"))) {
                    showRaderPlayer((List) JSONArray.parseArray(json.getString("info"), new HashMap().getClass()));
                }
                ProgressManager.closeProgress();
            } else if (stateCode == 1353) {
                // The cart choices read from data.list go to bAdapter.
                json = JSONObject.parseObject(result);
                if ("100".equals(json.getString("code"))) {
                    this.ballCartList = (ArrayList) JSONArray.parseArray(json.getJSONObject("data").getString("list").toString(), BallCartBean.class);
                    this.bAdapter.setBallCartList(this.ballCartList);
                }
                ProgressManager.closeProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProgressManager.closeProgress();
        }
    }

    /**
     * Starting the round goes through inCourse(1), which may first require phone GPS.
     */
    public void confirmBall(View v) {
        inCourse(1);
    }

    /**
     * Nothing opens when the ball is missing from the local store. getNewScoreType picks the
     * screen: 0 opens OpenBallActivity and any other value opens NewOpenBallActivity. Both receive
     * the ball in a bundle under ballInfo.
     */
    private void skipToOpenBall(long ballId) {
        LiveBallBean ball = new GetLocalData(this).getBallById(ballId);
        if (ball != null) {
            Bundle data;
            if (GotyeService.getNewScoreType(this) == 0) {
                Intent intent = new Intent(this, OpenBallActivity.class);
                data = new Bundle();
                data.putSerializable("ballInfo", ball);
                intent.putExtra("bundle", data);
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(this, NewOpenBallActivity.class);
            data = new Bundle();
            data.putSerializable("ballInfo", ball);
            intent.putExtra("bundle", data);
            startActivity(intent);
        }
    }

    /**
     * Saving goes through inCourse(0), which skips the GPS check.
     */
    public void saveInfo(View v) {
        inCourse(0);
    }

    /**
     * Resets all four slots to the add icon, then fills one slot per chosen player in order. A
     * player past the fourth is not shown.
     */
    private void refreshPlayers() {
        ImageView icoJiahao = new ImageView(this);
        icoJiahao.setImageResource(R.drawable.ico_jiahaoi);
        this.player1Span.removeAllViews();
        this.player1Span.addView(icoJiahao);
        ImageView icoJiahao2 = new ImageView(this);
        icoJiahao2.setImageResource(R.drawable.ico_jiahaoi);
        this.player2Span.removeAllViews();
        this.player2Span.addView(icoJiahao2);
        ImageView icoJiahao3 = new ImageView(this);
        icoJiahao3.setImageResource(R.drawable.ico_jiahaoi);
        this.player3Span.removeAllViews();
        this.player3Span.addView(icoJiahao3);
        ImageView icoJiahao4 = new ImageView(this);
        icoJiahao4.setImageResource(R.drawable.ico_jiahaoi);
        this.player4Span.removeAllViews();
        this.player4Span.addView(icoJiahao4);
        for (int i = 0; i < this.players.size(); i++) {
            if (i == 0) {
                this.player1Span.removeAllViews();
                fillView(this.player1Span, this.players.get(i));
            }
            if (i == 1) {
                this.player2Span.removeAllViews();
                fillView(this.player2Span, this.players.get(i));
            }
            if (i == 2) {
                this.player3Span.removeAllViews();
                fillView(this.player3Span, this.players.get(i));
            }
            if (i == 3) {
                this.player4Span.removeAllViews();
                fillView(this.player4Span, this.players.get(i));
            }
        }
    }

    /**
     * Shows only the nickname; no avatar is loaded here.
     */
    private void fillView(ViewGroup group, GolfPlayerBean player) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.view_fastrecord_players_item, null);
        ((TextView) itemView.findViewById(R.id.nickName)).setText(player.getNickName());
        group.addView(itemView);
    }

    /**
     * Stops GPS updates if getGPSInfo started them; an exception during removal is printed and
     * ignored.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (this.mManager != null) {
            try {
                this.mManager.removeUpdates(this.locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with a toast: start time,
     * course header, player count (0 means the count button was not recognised), then hole field.
     * For a GPS device it stops location updates and requires a device number. For the phone it
     * calls getGPSInfo, which starts or prompts for location without holding up the submission.
     */
    private void goOffStage(int scanStatus) {
        if (this.startTimeTx.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择比赛时间");
            return;
        } else if (this.stadiumNameTv.getText().equals("")) {
            ToastManager.showToastInShortBottom(this, "请选择比赛场地");
            return;
        } else if (this.selectCount == 0) {
            ToastManager.showToastInShortBottom(this, "请选择添加的客人人数");
            return;
        } else if (TextUtils.isEmpty(this.selectField)) {
            ToastManager.showToastInShortBottom(this, "请选择洞数");
            return;
        } else if ("gps".equals(this.terminal)) {
            if (this.mManager != null) {
                try {
                    this.mManager.removeUpdates(this.locationListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(this.gpsdeviceno.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入球车号");
                return;
            }
        } else {
            getGPSInfo();
        }
        // Every submission is sent as signOnly.
        this.signKind = "signOnly";
        // Each visitor row kept by getSelectPlayerList needs a card, bag and caddie number. The
        // list is rebuilt on every call in this loop.
        for (int i = 0; i < getSelectPlayerList().size(); i++) {
            VisitorBean bean = getSelectPlayerList().get(i);
            if (bean.getCardNumber() == null || bean.getCardNumber().equals("")) {
                ToastManager.showToastInShortBottom(this, "请输入消费卡号");
                return;
            } else if (bean.getBoxNo() == null || bean.getBoxNo().equals("")) {
                ToastManager.showToastInShortBottom(this, "请输入球包号");
                return;
            } else if (bean.getCaddieNum() == null || bean.getCaddieNum().equals("")) {
                ToastManager.showToastInShortBottom(this, "请输入球僮号");
                return;
            }
        }
        // Only the first cart row must have a cart number; empty later rows pass.
        for (int j = 0; j < this.bAdapter.getList().size(); j++) {
            BallCartBean ball = this.bAdapter.getList().get(j);
            if ((ball.getCartNo() == null || "".equals(ball.getCartNo())) && j == 0) {
                ToastManager.showToastInShortBottom(this, "请输入球车号");
                return;
            }
        }
        // Kept so the 1350 reply knows whether to move on.
        this.scanStatus1 = scanStatus;
        // Sends startTimeTx's text, selectCount as a string, and signId. signId is null for a new
        // sign-in and holds the saved id after a save or after loading a sign-in.
        NetRequestTools.createCaddieSignInstance(this, this, this.clubId, this.courseId, this.firstFieldId, this.secondFieldId, this.startTimeTx.getText().toString(), this.signKind, getSelectPlayerList(), this.bAdapter.getList(), this.openHole, this.selectField, String.valueOf(this.selectCount), this.terminal, "", this.gpsdeviceno.getText().toString(), scanStatus, this.signId);
    }

    /**
     * Saving (type 0) and the GPS-device terminal go straight to goOffStage. Starting with the
     * phone needs the GPS provider on; otherwise a dialog offers the settings screen under 1001.
     * On return from that screen, only gpsStatus runs: the GPS state is recorded and nothing is
     * submitted.
     */
    public void inCourse(int type) {
        if ("gps".equals(this.terminal) || type == 0) {
            goOffStage(type);
        } else if (((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            goOffStage(type);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("温馨提示");
            builder.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
            builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    GoOffStage2Activity.this.openSystemSetting();
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }
    }

    public void openSystemSetting() {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1001);
    }

    /**
     * Records through GotyeService.saveGpsCheck whether the GPS provider is on.
     */
    public void gpsStatus() {
        if (((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            GotyeService.saveGpsCheck(this, true);
        } else {
            GotyeService.saveGpsCheck(this, false);
        }
    }

    private void showPlayerDialog() {
        new AlertDialog.Builder(this).setMessage("至少选择一位参赛选手").setNegativeButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * The first choice switches to the phone directly. The second opens CarGPSActivity for this
     * club, and its result comes back under MODIFY_GPS.
     */
    private void showGpsDialog() {
        final ArrayList<String> list = new ArrayList<>();
        list.add("手机GPS");
        list.add("GPS设备");
        final CommonDialog dialog = new CommonDialog(this);
        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    GoOffStage2Activity.this.chooseGps.setText("" + (list.get(position)));
                    GoOffStage2Activity.this.terminal = "phone";
                    dialog.dismiss();
                    return;
                }
                Intent intent = new Intent(GoOffStage2Activity.this, CarGPSActivity.class);
                intent.putExtra("clubId", GoOffStage2Activity.this.clubId);
                GoOffStage2Activity.this.startActivityForResult(intent, MODIFY_GPS);
                dialog.dismiss();
            }
        };
        dialog.setTitle("选择定位设备");
        dialog.setItemsWithoutChk(list, clickListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Highlights the chosen location button: 0 for the phone, 1 for the GPS device. Any other
     * value changes nothing.
     */
    private void setLocationType(int type) {
        switch (type) {
            case 0:
                this.phoneRadioButton.setTextColor(getResources().getColor(R.color.white));
                this.phoneRadioButton.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                this.gpsRadioButton.setTextColor(getResources().getColor(R.color.gray_text));
                this.gpsRadioButton.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                return;
            case 1:
                this.gpsRadioButton.setTextColor(getResources().getColor(R.color.white));
                this.gpsRadioButton.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                this.phoneRadioButton.setTextColor(getResources().getColor(R.color.gray_text));
                this.phoneRadioButton.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                return;
            default:
                return;
        }
    }

    /**
     * Highlights the button for a count from 1 to 4 and greys the other three; any other count
     * leaves the styles unchanged.
     */
    private void setSelectPlayerType(int count) {
        switch (count) {
            case 1:
                this.one.setTextColor(getResources().getColor(R.color.white));
                this.one.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                this.two.setTextColor(getResources().getColor(R.color.gray_text));
                this.two.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                this.three.setTextColor(getResources().getColor(R.color.gray_text));
                this.three.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                this.four.setTextColor(getResources().getColor(R.color.gray_text));
                this.four.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                return;
            case 2:
                this.two.setTextColor(getResources().getColor(R.color.white));
                this.two.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                this.one.setTextColor(getResources().getColor(R.color.gray_text));
                this.one.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                this.three.setTextColor(getResources().getColor(R.color.gray_text));
                this.three.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                this.four.setTextColor(getResources().getColor(R.color.gray_text));
                this.four.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                return;
            case 3:
                this.three.setTextColor(getResources().getColor(R.color.white));
                this.three.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                this.two.setTextColor(getResources().getColor(R.color.gray_text));
                this.two.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                this.one.setTextColor(getResources().getColor(R.color.gray_text));
                this.one.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                this.four.setTextColor(getResources().getColor(R.color.gray_text));
                this.four.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                return;
            case 4:
                this.four.setTextColor(getResources().getColor(R.color.white));
                this.four.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                this.two.setTextColor(getResources().getColor(R.color.gray_text));
                this.two.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                this.three.setTextColor(getResources().getColor(R.color.gray_text));
                this.three.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                this.one.setTextColor(getResources().getColor(R.color.gray_text));
                this.one.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                return;
            default:
                return;
        }
    }

    /**
     * Returns a new list of the visitor rows that count as filled. A row is dropped when its card
     * number is empty and its bag number is null, or when its bag number is "" and its caddie
     * number is empty. Example: card "", bag "", caddie "7" is kept and then fails the card check
     * in goOffStage, while card "A1", bag "", caddie "" is dropped.
     */
    private ArrayList<VisitorBean> getSelectPlayerList() {
        VisitorBean bean;
        // Removals go to this copy, while the loop reads the adapter's own list, so the rows on
        // screen are untouched.
        ArrayList<VisitorBean> selectList = new ArrayList(this.vAdapter.getList());
        for (int i = 0; i < this.vAdapter.getList().size(); i++) {
            bean = this.vAdapter.getList().get(i);
            if ((bean.getCardNumber() == null || bean.getCardNumber().equals("")) && bean.getBoxNo() == null) {
                selectList.remove(bean);
            } else if (bean.getBoxNo() != null && bean.getBoxNo().equals("") && (bean.getCaddieNum() == null || bean.getCaddieNum().equals(""))) {
                selectList.remove(bean);
            }
        }
        return selectList;
    }

    /**
     * Pads vAdapter's list with blank VisitorBeans, or trims rows from the end, until it has count
     * rows. Example: four rows with count 2 removes the row at index 3, then the one at index 2.
     */
    private void resetList(int count) {
        if (this.vAdapter.getList().size() != count) {
            if (this.vAdapter.getList().size() < count) {
                int missing = count - this.vAdapter.getList().size();
                for (int i = 0; i < missing; i++) {
                    this.vAdapter.setBean(new VisitorBean());
                    this.vAdapter.notifyDataSetChanged();
                }
            } else if (this.vAdapter.getList().size() > count) {
                int size = this.vAdapter.getList().size() - count;
                int removed = size;
                for (; size > 0; size--) {
                    this.vAdapter.getList().remove(this.vAdapter.getList().size() - 1);
                    this.vAdapter.notifyItemRemoved(this.vAdapter.getList().size() - 1);
                }
                this.vAdapter.notifyItemRangeChanged(count - 1, removed);
            }
        }
    }

    /**
     * Resizes the cart rows the same way resetList resizes the visitor rows.
     */
    private void resetList2(int count) {
        if (this.bAdapter.getList().size() != count) {
            if (this.bAdapter.getList().size() < count) {
                int missing = count - this.bAdapter.getList().size();
                for (int i = 0; i < missing; i++) {
                    this.bAdapter.setBean(new BallCartBean());
                    this.bAdapter.notifyDataSetChanged();
                }
            } else if (this.bAdapter.getList().size() > count) {
                int size = this.bAdapter.getList().size() - count;
                int removed = size;
                for (; size > 0; size--) {
                    this.bAdapter.getList().remove(this.bAdapter.getList().size() - 1);
                    this.bAdapter.notifyItemRemoved(this.bAdapter.getList().size() - 1);
                }
                this.bAdapter.notifyItemRangeChanged(count - 1, removed);
            }
        }
    }

    private void addVisitorItem() {
    }

    /**
     * Maps a count button id to 1 through 4; any other id gives 0, which goOffStage rejects.
     */
    private int getSelectCount(int id) {
        switch (id) {
            case R.id.four:
                return 4;
            case R.id.one:
                return 1;
            case R.id.three:
                return 3;
            case R.id.two:
                return 2;
            default:
                return 0;
        }
    }
}
