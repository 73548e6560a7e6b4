/*
 * Edits an existing caddie sign-in record for a club. On creation it reads clubId from the
 * launching Intent and asks the server for the current sign-in data, the club's courses and the
 * club cart data; commonConectResult then fills the form as each response arrives. The
 * player-count radio group sets radioCount, and resetList uses it to decide how many visitor rows
 * the visitor adapter holds. terminal is set by the device radio group, the GPS dialog or the
 * loaded record, and decides whether a device number is required. confirmBall checks location
 * settings and goOffStage validates and sends the change; a success reply broadcasts an intent and
 * finishes with RESULT_OK.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.evlalin.golf.bean.CartInfoBean;
import com.evlalin.golf.bean.CourseBean;
import com.evlalin.golf.bean.TerminalBean;
import com.evlalin.golf.bean.VisitorBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.dialog.AddBallCartDialog;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description :修改信息
 */
public class ModifyHoleSignActivity130 extends BaseActivity {
    private RecyclerView visitorRv, busRv;
    private LinearLayout addBus, addVisitor;
    private VisitorAdapter130 vAdapter;
    private BusAdapter130 bAdapter;
    private AddBallCartDialog dialog;
    private RadioGroup radioGroup, deviceRadioGroup;
    private RadioButton one, two, three, four, phoneRadioButton, gpsRadioButton;
    private TextView stadiumNameTv;
    /**
     * Id of the last checked player-count button, written by the count listener.
     */
    private int mCheckId;
    /**
     * Formats the picked start time as year-month-day hour:minute; goOffStage sends this same text
     * as the start time.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    private TextView startTimeTx;
    private TextView chooseGps;

    /**
     * Carts from the loaded record, parsed as CartInfoBean; the same JSON is also parsed into
     * BallCartBean rows for the cart adapter.
     */
    private List<CartInfoBean> listcar = new ArrayList();
    /**
     * Backing lists handed to the adapters; the loaded record replaces their contents, not the
     * list objects.
     */
    private ArrayList<VisitorBean> visitorList = new ArrayList<>();
    private ArrayList<BallCartBean> busList = new ArrayList<>();
    /**
     * Set from the course and hole-style results; firstFieldId and secondFieldId fall back to "0"
     * when none is returned.
     */
    private String courseId, clubId, firstFieldId, secondFieldId, stadiumName,
            selectField;
    private HoleBean mHoleBean;
    private VisitorBean mVisitorBean;
    /**
     * Player count: 1 to 4 from the buttons, 0 before any choice, or playerCnt from the loaded
     * record. It caps how many visitor rows can be added and blocks submission while 0.
     */
    private int radioCount = 0;
    private ArrayList<CourseBean> courseList = new ArrayList<>();
    /**
     * "phone" or "gps" once chosen or loaded. confirmBall treats any other value, including null,
     * as the phone path, and goOffStage then skips the device-number check.
     */
    private String terminal;
    /**
     * Request codes for startActivityForResult; onActivityResult acts only on
     * REQUEST_CODE_STADIUM, REQUEST_CODE_COURT and MODIFY_GPS.
     */
    public final static int REQUEST_CODE_STADIUM = 1;
    public final static int REQUEST_CODE_FRIEND = 2;
    public final static int REQUEST_CODE_SCOPE = 3;
    public final static int REQUEST_CODE_PRICE = 4;
    public final static int REQUEST_CODE_NEAR = 5;
    public final static int REQUEST_CODE_COURT = 6;
    public final static int REQUEST_CODE_CHOOSE = 7;
    public final static int REQUEST_CODE_NEARBY = 8;
    public final static int MODIFY_GPS = 9;// 修改GPS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_hole_sign_130);
        // Runs before initView so clubId is already set when initView uses it in the club cart
        // request.
        getIntentParams();
        initView();
    }

    private void initView() {
        stadiumNameTv = findViewById(R.id.stadiumNameTv);
        radioGroup = findViewById(R.id.selectCount);
        visitorRv = findViewById(R.id.recycler_visitor);
        busRv = findViewById(R.id.recycler_bus);
        addBus = findViewById(R.id.add_bus);
        addVisitor = findViewById(R.id.add_visitor);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        phoneRadioButton = findViewById(R.id.phone);
        gpsRadioButton = findViewById(R.id.gpsdevice);
        addVisitor.setOnClickListener(this);
        addBus.setOnClickListener(this);
        vAdapter = new VisitorAdapter130(visitorList, this);
        // The cart adapter receives carHandler, whose String messages are written into the
        // device-number field.
        bAdapter = new BusAdapter130(busList, this,carHandler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        visitorRv.setLayoutManager(layoutManager);
        visitorRv.setNestedScrollingEnabled(false);
        busRv.setNestedScrollingEnabled(false);
        busRv.setLayoutManager(layoutManager1);
        visitorRv.setAdapter(vAdapter);
        busRv.setAdapter(bAdapter);
        initTitle("修改信息");
        vAdapter.setRemovedListener(new VisitorAdapter130.OnRemovedListener() {
            @Override
            public void onRemoved() {

            }
        });
        // Each count change restyles the four buttons and pads or trims the visitor rows to the
        // new count. It also fires when the loaded record checks a button in code.
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        radioCount = getradioCount(checkedId);
                        mCheckId = checkedId;
                        setSelectPlayerType(radioCount);
                        resetList(radioCount);

                    }
                });
        startTimeTx = (TextView) findViewById(R.id.startTime);

        chooseGps = (TextView) findViewById(R.id.chooseGps);
        // 球车
        gpsdeviceno = (EditText) findViewById(R.id.gpsdeviceno);
        // Copies the typed device number into the first cart row's cartNo. With no cart rows the
        // text is stored nowhere, though setList still runs. Text set in code, by carHandler, the
        // GPS picker result or the loaded record, passes through here too.
        gpsdeviceno.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<BallCartBean> beans = bAdapter.getList();
                if (beans.size() > 0) {
                    beans.get(0).setCartNo(s.toString());
                }
                bAdapter.setList(beans);
            }
        });
        deviceRadioGroup = (RadioGroup) findViewById(R.id.selectDevice);
        // The phone choice hides the device-number field and highlights the phone style; any other
        // checked id shows the field and sets terminal to gps.
        deviceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.phone) {
                    gpsdeviceno.setVisibility(View.GONE);
                    terminal = "phone";
                    setLocationType(0);
                } else {
                    gpsdeviceno.setVisibility(View.VISIBLE);
                    terminal = "gps";

                    setLocationType(1);
                }
            }
        });
        // Requests club cart data using the clubId read from the Intent.
        NetRequestTools.getBasicStaticDataList(this, this,
                "CLUB_CART", clubId);
    }

    public void setStartTime(View view) {
        showDatePickDialog(0);
    }

    private void showDatePickDialog(final int type) {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setHideYMDshowHM(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar ca) {
                String time = sFormat.format(ca.getTime());
                // Both branches write the formatted pick into the start-time field and close the
                // dialog, so the type argument makes no difference to the result.
                if (type == 0) {
                    startTimeTx.setText(time);
                    dialog.dismiss();
                } else {
                    startTimeTx.setText(time);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    private EditText gpsdeviceno;


    private void getIntentParams() {
        Intent intent = getIntent();
        clubId = intent.getStringExtra("clubId");
        // Integer.parseInt throws NumberFormatException when clubId is missing or not numeric,
        // which stops onCreate before the view is set up.
        NetRequestTools.judgeCaddieSignInfo(this, this,Integer.parseInt(clubId));

        /**
         * 查询球会球场列表
         */
        NetRequestTools.queryClubCourse(this, this);
    }

    public void selectStadium(View view) {
        // courseList starts as an empty list, so this guard only catches null. An empty list still
        // reaches the dialog, which then shows no items.
        if (courseList == null) {
            ToastManager.showToastInShortBottom(this, "无更多球场可选择");
            return;
        }
        showStadiumDialog();
    }

    /**
     * Maps a button id to 1..4 and any other id to 0; the result is stored in radioCount as well
     * as returned.
     */
    private int getradioCount(int checkedId) {
        int count = 0;
        switch (checkedId) {
            case R.id.one:
                count = 1;
                break;
            case R.id.two:
                count = 2;
                break;
            case R.id.three:
                count = 3;
                break;
            case R.id.four:
                count = 4;
                break;
        }
        radioCount = count;
        return count;
    }

    private void showStadiumDialog() {
        // With exactly one course the choice dialog is skipped and the hole-style screen opens
        // directly. With zero or several courses the dialog lists courseList.
        if (courseList.size() == 1) {
            Intent intent = new Intent(ModifyHoleSignActivity130.this,
                    ChooseHoleStyleActivity.class);
            String courseName = courseList.get(0).getShortName();
            courseId = courseList.get(0).getCourseId();
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseName", courseName);
            ModifyHoleSignActivity130.this.startActivityForResult(intent,
                    REQUEST_CODE_COURT);
        } else {
            final CommonDialog dialog = new CommonDialog(this);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("选择比赛球场");
            dialog.setItemsWithoutChk(courseList,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(
                                AdapterView<?> parent,
                                View view, int position, long id) {
                            CourseBean courseBean = (CourseBean) parent
                                    .getItemAtPosition(position);
                            String courseName = courseBean.getShortName();
                            courseId = courseBean.getCourseId();
                            dialog.dismiss();
                            Intent intent = new Intent(
                                    ModifyHoleSignActivity130.this,
                                    ChooseHoleStyleActivity.class);
                            intent.putExtra("courseId", courseId);
                            intent.putExtra("courseName", courseName);
                            ModifyHoleSignActivity130.this.startActivityForResult(
                                    intent, REQUEST_CODE_COURT);
                        }
                    });

            dialog.setNegativeButton("取消", null);
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_butn:
                this.finish();
                break;
            case R.id.add_bus:
                // Appends a blank cart row; there is no limit on how many can be added.
                BallCartBean busBean = new BallCartBean();
                bAdapter.setBean(busBean);
                break;
            case R.id.add_visitor:
                // A blank visitor row is added only while there are fewer rows than radioCount.
                // Example: radioCount 3 with 3 rows shows the limit toast naming 3. The 4-row
                // check caps the list when radioCount is larger than 4.
                if (radioCount > vAdapter.getList().size()) {
                    if (vAdapter.getList().size() == 4) {
                        ToastManager.showToastInLong(this, "最多添加四位客人");
                        return;
                    }
                    VisitorBean visitorBean = new VisitorBean();
                    vAdapter.setBean(visitorBean);
                    return;
                }
                ToastManager.showToastInLong(
                        this,
                        "添加客人数不能超过" + radioCount + "位");
                break;
            // Opens the device choice dialog for the view with id gps.
            case R.id.gps:
                showGpsDialog();
                break;
        }
    }

    private void showGpsDialog() {
        final List<String> list = new ArrayList<>();
        list.add("手机GPS");
        list.add("GPS设备");
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("选择定位设备");
        dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 applies phone GPS at once. Position 1 opens the cart GPS picker and
                // sets terminal to gps before any result returns, so cancelling that picker still
                // leaves gps.
                if (position == 0) {
                    chooseGps.setText("" + list.get(position));
                    terminal = "phone";
                    dialog.dismiss();
                } else {
                    Intent intent = new Intent(ModifyHoleSignActivity130.this, CarGPSActivity.class);
                    intent.putExtra("clubId", clubId);
                    startActivityForResult(intent, MODIFY_GPS);
                    terminal = "gps";
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the fields keep their earlier values.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_STADIUM:
                courseId = data.getStringExtra("stadiumId");
                stadiumName = data.getStringExtra("stadiumName");
                break;
            case REQUEST_CODE_COURT:
                selectField = data.getStringExtra("selectField");
                String courseName = data.getStringExtra("courseName");
                firstFieldId = data.getStringExtra("firstFieldId");
                secondFieldId = data.getStringExtra("secondFieldId");
                // Missing field ids become "0".
                if (firstFieldId == null) {
                    firstFieldId = "0";
                }
                if (secondFieldId == null) {
                    secondFieldId = "0";
                }
                mHoleBean = (HoleBean) data.getSerializableExtra("openHole");
                // Shown as "(" + field + "/" + hole index + "号洞)" + course name; for example,
                // field A with hole 1 gives (A/1号洞) followed by the course name.
                stadiumNameTv.setText("(" + selectField + "/"
                        + mHoleBean.getIndex() + "号洞)" + courseName);
                break;
            case  MODIFY_GPS:
                TerminalBean terminalBean = (TerminalBean) data.getSerializableExtra("car");
                chooseGps.setText("" + terminalBean.getCartNo());
                cartNo = terminalBean.getCartNo();
                entityName=terminalBean.getEntityName();
                // Writing entityName into the device-number field also runs its watcher, which
                // copies it into the first cart row's cartNo.
                gpsdeviceno.setText(entityName);
                break;
        }
    }

    private LinearLayout gps;
    private JSONArray groupPlayers;

    /**
     * Created during activity construction, so it runs on the main thread. msg.obj must be a
     * String; it replaces the device-number text, and through the watcher the first cart's cartNo.
     */
    Handler carHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String data = (String) msg.obj;
            gpsdeviceno.setText(data);
        }
    };

    @Override
    public void commonConectResult(String json, int netFunction) {
        ProgressManager.closeProgress();
        if (json == null || "".equals(json)) {
            return;
        }
        // Loads the existing sign-in record into the form.
        if (netFunction == 1345) {
            JSONObject object = (JSONObject) JSONObject.parse(json);
            if ("100".equals(object.getString("code"))) {
                JSONObject data = object.getJSONObject("data");
                stadiumNameTv.setText("(" + data.getString("selectField")
                        + "/" + data.getString("openHole") + "号洞)"
                        + data.getString("courseName"));
                // playerCnt selects the count button by child position; for example, 3 checks
                // child 2. Checking it runs the count listener, which sets radioCount, restyles
                // the buttons and resizes the visitor rows.
                radioCount =data.getInteger("playerCnt");
                RadioButton cbtn = (RadioButton) radioGroup.getChildAt(radioCount - 1);
                cbtn.setChecked(true);
                groupPlayers = data.getJSONArray("players");
                terminal = data.getString("terminal");
                signId = data.getString("signId");
                entityName = data.getString("entityName");
                if ("gps".equals(terminal)){
                    chooseGps.setText(data.getString("cartNo"));
                }else {
                    chooseGps.setText("手机GPS");
                }
                // When this changes which device button is checked, the device listener also runs
                // and sets terminal and the field's visibility to match.
                if ("phone".equals(terminal)) {
                    chooseGps.setText("手机GPS");
                    setLocationType(0);
                    gpsdeviceno.setVisibility(View.GONE);
                    phoneRadioButton.setChecked(true);
                    gpsRadioButton.setChecked(false);
                } else {
                    chooseGps.setText("GPS设备");
                    setLocationType(1);
                    phoneRadioButton.setChecked(false);
                    gpsRadioButton.setChecked(true);
                    gpsdeviceno.setVisibility(View.VISIBLE);
                }
                // Setting this text runs the watcher against the cart rows present now, before the
                // loaded carts replace them below.
                gpsdeviceno.setText(entityName);
                startTimeTx.setText(data.getString("openTime"));
                listcar = JSONArray.parseArray(data.get("carts")
                        .toString(), CartInfoBean.class);


                List<VisitorBean> visitors = new ArrayList<>();
                visitors = JSONArray.parseArray(
                        data.getString("nickNameStr"), VisitorBean.class);
                List<BallCartBean> ballCartList = new ArrayList<>();
                ballCartList = JSONArray.parseArray(data.get("carts")
                        .toString(), BallCartBean.class);
                // Loaded visitors replace the rows only when the record has some. resetList runs
                // again because the count listener resized the old rows before these arrived.
                // Example: 2 loaded players with playerCnt 4 end up with 2 blank rows added.
                if (visitors.size() > 0) {
                    visitorList.clear();
                    visitorList.addAll(visitors);
                    vAdapter.setList(visitorList);
                }
                resetList(radioCount);
                // Loaded carts replace the cart rows only when the list is non-empty; otherwise
                // the current rows stay.
                if (ballCartList.size() > 0) {
                    busList.clear();
                    busList.addAll(ballCartList);
                    bAdapter.setList(busList);
                }
            } else {
                ToastManager.showToastInShort(this, "" + object.getString("msg"));
            }
        } else if (netFunction == 1353){
            ProgressManager.closeProgress();
            JSONObject object = JSONObject.parseObject(json);
            if ("100".equals(object.getString("code"))) {
                JSONObject data = object.getJSONObject("data");
                // data.list becomes the cart choices kept inside the cart adapter; these are
                // separate from the cart rows being edited.
                ArrayList<BallCartBean>  list= (ArrayList<BallCartBean>) JSONArray.parseArray(data.getString("list").toString(), BallCartBean.class);

                bAdapter.setBallCartList(list);

            }else {
                ToastManager.showToastInShort(this, "" + object.getString("msg"));
            }
        }
        else if (netFunction == 144) {
            JSONObject object = JSONObject.parseObject(json);
            if ("100".equals(object.get("code"))) {
                // On success, mVisitorBean is appended as a visitor row.
                vAdapter.setBean(mVisitorBean);
            } else {
                ToastManager.showToastInShort(this, "" + object.getString("msg"));
            }
        } else if (netFunction == 1296) {
            JSONObject object = JSONObject.parseObject(json);
            if ("100".equals(object.getString("code"))) {
                // Replaces courseList with the club's courses, which the course picker then
                // offers.
                courseList = (ArrayList<CourseBean>) JSONArray.parseArray(object.get("courseList").toString(), CourseBean.class);
            }
        } else if (netFunction == 1363) {
            JSONObject object = JSONObject.parseObject(json);
            if ("100".equals(object.getString("code"))) {
                // After a successful modification, a broadcast with this action goes out, the
                // caller receives RESULT_OK, and the screen closes.
                sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
                setResult(RESULT_OK);
                finish();
            } else {
                ToastManager.showToastInShort(this, "" + object.getString("msg"));
            }
        }
    }

    public void openSystemSetting() {
        // The result for request 1001 has no case in onActivityResult, so returning from settings
        // changes nothing until the user submits again.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);// 打开系统设置中的“定位服务页”
        startActivityForResult(intent, 1001);
    }

    public void confirmBall(View view) {
        // A gps terminal skips the location check. Any other terminal needs the GPS provider
        // enabled; otherwise a non-cancelable dialog offers the settings and nothing is sent.
        if ("gps".equals(terminal)) {
            goOffStage();
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//判断是否开启了gps

            if (!gps) { // 判断定位功能是否开启
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("温馨提示");
                builder.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
                builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSystemSetting();
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
            } else {
                goOffStage();
            }


        }
    }

    private void goOffStage() {
        // Validation stops at the first failure with a toast and sends nothing. The order is:
        // player count, device number for gps, then each player's card, bag and caddie numbers,
        // then each cart number.
        if (radioCount == 0) {
            ToastManager.showToastInShortBottom(this, "请选择添加的客人人数");
            return;
        }
        if ("gps".equals(terminal)) {
            if (TextUtils.isEmpty(gpsdeviceno.getText())) {
                ToastManager.showToastInShortBottom(this, "请输入球车号");
                return;
            }
        }
        // Only rows kept by getSelectPlayerList are checked, so rows blank in both name and caddie
        // number are skipped. The filtered list is rebuilt on every access.
        for (int i = 0; i < getSelectPlayerList().size(); i++) {
            VisitorBean vBean = getSelectPlayerList().get(i);
            if (vBean.getCardNumber() == null || "".equals(vBean.getCardNumber())) {
                ToastManager.showToastInShortBottom(this, "请输入消费卡号");
                return;
            }
            if (vBean.getBoxNo() == null || "".equals(vBean.getBoxNo())) {
                ToastManager.showToastInShortBottom(this, "请输入球包号");
                return;
            }
            if (vBean.getCaddieNum() == null || "".equals(vBean.getCaddieNum())) {
                ToastManager.showToastInShortBottom(this, "请输入球僮号");
                return;
            }
        }
        // Every cart row, including newly added blank ones, must have a cart number. The second
        // loop repeats the same test.
        for (int i = 0; i < bAdapter.getList().size(); i++) {
            BallCartBean bBean = bAdapter.getList().get(i);
            if (bBean.getCartNo() == null || "".equals(bBean.getCartNo())) {
                ToastManager.showToastInShortBottom(this, "请输入球车号");
                return;
            }
        }
        for (int i = 0; i < bAdapter.getList().size(); i++) {
            BallCartBean bBean = bAdapter.getList().get(i);
            if (bBean.getCartNo() == null || "".equals(bBean.getCartNo())) {
                ToastManager.showToastInShortBottom(this, "请球车号");
                return;
            }
        }
        // Sends signId, the count as text, the kept players, all cart rows, terminal, an empty
        // string, the device number and the start-time text. The reply arrives in
        // commonConectResult.
        NetRequestTools.modifyCaddieSign(this, this, signId, String
                .valueOf(radioCount), getSelectPlayerList(), bAdapter
                .getList(), terminal, "", gpsdeviceno.getText().toString(),startTimeTx.getText().toString());
    }

    public void getGPSInfo() {
        // Returns at once unless fine or coarse location permission is granted. Otherwise it
        // registers locationListener for GPS updates every 5000 ms with no minimum distance, then
        // reads the last known fix from the best enabled provider that meets fine accuracy, low
        // power and no cost.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        mManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//设置定位精准度。Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String provider = mManager.getBestProvider(criteria, true);
        Location location = provider != null ? mManager.getLastKnownLocation(provider) : null;
    }

    private LocationManager mManager;
    /**
     * All callbacks are empty; once getGPSInfo has registered the listener, onDestroy removes it.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onLocationChanged(Location location) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mManager is set only by getGPSInfo, so updates are removed only if that method ran.
        // Exceptions from removal are printed and ignored.
        if (mManager != null) {
            try {
                mManager.removeUpdates(locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setLocationType(int type) {
        // 0 highlights the phone button and greys the GPS button, 1 does the reverse, and any
        // other value changes nothing.
        switch (type) {
            case 0:
                phoneRadioButton.setTextColor(getResources().getColor(R.color.white));
                phoneRadioButton.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                gpsRadioButton.setTextColor(getResources().getColor(R.color.gray_text));
                gpsRadioButton.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                break;
            case 1:
                gpsRadioButton.setTextColor(getResources().getColor(R.color.white));
                gpsRadioButton.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                phoneRadioButton.setTextColor(getResources().getColor(R.color.gray_text));
                phoneRadioButton.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                break;
        }
    }

    /**
     * @param count 设置人数选择样式
     */
    private void setSelectPlayerType(int count) {
        // Highlights the button for count 1..4 and greys the other three; 0 or any other count
        // leaves the styles unchanged.
        switch (count) {
            case 1:
                one.setTextColor(getResources().getColor(R.color.white));
                one.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                two.setTextColor(getResources().getColor(R.color.gray_text));
                two.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                three.setTextColor(getResources().getColor(R.color.gray_text));
                three.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                four.setTextColor(getResources().getColor(R.color.gray_text));
                four.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                break;
            case 2:
                two.setTextColor(getResources().getColor(R.color.white));
                two.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                one.setTextColor(getResources().getColor(R.color.gray_text));
                one.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                three.setTextColor(getResources().getColor(R.color.gray_text));
                three.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                four.setTextColor(getResources().getColor(R.color.gray_text));
                four.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                break;
            case 3:
                three.setTextColor(getResources().getColor(R.color.white));
                three.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                two.setTextColor(getResources().getColor(R.color.gray_text));
                two.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                one.setTextColor(getResources().getColor(R.color.gray_text));
                one.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                four.setTextColor(getResources().getColor(R.color.gray_text));
                four.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                break;
            case 4:
                four.setTextColor(getResources().getColor(R.color.white));
                four.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                two.setTextColor(getResources().getColor(R.color.gray_text));
                two.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                three.setTextColor(getResources().getColor(R.color.gray_text));
                three.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                one.setTextColor(getResources().getColor(R.color.gray_text));
                one.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                break;
        }
    }

    /**
     * signId comes from the loaded record and is sent back on submit. entityName fills the
     * device-number field. cartNo is stored from the GPS picker result.
     */
    private String cartNo;
    private String entityName;
    private String signId;

    /**
     * Copies the visitor rows, then removes each row whose tourist name and caddie number are both
     * null or empty; a row with either one filled stays. Example: rows with name only, caddie only
     * and neither give two entries.
     */
    private ArrayList<VisitorBean> getSelectPlayerList() {
        ArrayList<VisitorBean> playerList = new ArrayList<>();

        playerList.addAll(vAdapter.getList());
        for (int i = 0; i < vAdapter.getList().size(); i++) {
            VisitorBean vBean = vAdapter.getList().get(i);
            if ((vBean.getTouristBean().getName() == null || vBean.getTouristBean().getName().equals("")
            ) && (vBean.getCaddieNum() == null || vBean.getCaddieNum().equals(""))) {
                playerList.remove(vBean);
            }
        }
        return playerList;
    }

    /**
     * 动态适配添加的布局数量
     *
     * @param groupPlayerCount
     */
    private void resetList(int groupPlayerCount) {
        // Equal sizes return at once. Growing appends blank rows; for example, 1 row with count 3
        // adds 2. Shrinking removes rows from the end; for example, 4 rows with count 2 removes
        // the last 2, notifying each removal and then a range change that starts at count - 1.
        if (vAdapter.getList().size() == groupPlayerCount) {
            return;
        }
        if (vAdapter.getList().size() < groupPlayerCount) {
            int differ = groupPlayerCount - vAdapter.getList().size();
            for (int i = 0; i < differ; i++) {
                VisitorBean nBean = new VisitorBean();
                vAdapter.setBean(nBean);
                vAdapter.notifyDataSetChanged();
            }

        } else if (vAdapter.getList().size() > groupPlayerCount) {
            int differ = vAdapter.getList().size() - groupPlayerCount;
            int count = differ;
            while (count > 0) {
                vAdapter.getList().remove(
                        vAdapter.getList().size() - 1);
                vAdapter.notifyItemRemoved(vAdapter.getList().size()
                        - 1);
                count--;
            }
            vAdapter.notifyItemRangeChanged(groupPlayerCount - 1, differ);

        }
    }
}
