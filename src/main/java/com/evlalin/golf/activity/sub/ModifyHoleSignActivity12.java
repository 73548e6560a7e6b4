/*
 * Lets a user edit an existing caddie sign-in record for a club: it loads the saved record, shows
 * its course and hole, player count, visitors, carts and location terminal, lets each be changed,
 * and submits the whole set again. onCreate reads the club id and starts the server requests, and
 * initView wires the two lists and three listeners. Server replies come back through
 * commonConectResult, which uses the numeric request id to pick how to parse each reply. Replies
 * from child screens come back through onActivityResult. radioCount, terminal and
 * locationTemplateObj are shared by the listeners, the reply handlers and the submit checks in
 * goOffStage, and each of them can overwrite the others' values.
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
import com.evlalin.golf.adapter.VisitorAdapter;
import com.evlalin.golf.bean.BallCartBean;
import com.evlalin.golf.bean.CourseBean;
import com.evlalin.golf.bean.TerminalBean;
import com.evlalin.golf.bean.VisitorBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.dialog.AddBallCartDialog;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ModifyHoleSignActivity12 extends BaseActivity {

    private TextView stadiumNameTv;
    /**
     * Selected player count, from 1 to 4, or 0 while nothing is chosen. goOffStage refuses to
     * submit at 0, and resetList sizes the visitor list to this value.
     */
    private int radioCount = 0;
    private RadioGroup radioGroup;
    private RadioButton one, two, three, four;
    /**
     * Holds the visitor rows that are shown and edited. getSelectPlayerList and goOffStage read
     * its list as the current visitors.
     */
    private VisitorAdapter vAdapter;
    private RecyclerView visitorRv;
    private RecyclerView busRv;
    /**
     * Holds the cart rows. The first row's cart number mirrors the gpsdeviceno text through the
     * text watcher set up in initView.
     */
    private BusAdapter130 bAdapter;
    private LinearLayout addBus;
    private TextView chooseGps;//选择定位终端文字
    private RadioGroup deviceRadioGroup;//新增定位设备列表
    private EditText gpsdeviceno;
    private String selectField;
    private String firstFieldId;
    private String secondFieldId;
    private TextView startRecord;
    private VisitorBean mVisitorBean;
    private HoleBean mHoleBean;
    private String stadiumName;
    private String courseId;
    /**
     * Starts out empty and is replaced whole by the course-list reply. A size of one lets
     * showStadiumDialog skip the picker.
     */
    private ArrayList<CourseBean> courseList = new ArrayList<CourseBean>();
    private List<VisitorBean> visitors = new ArrayList<VisitorBean>();
    private String cartNo;
    private String entityName;
    private String signId;
    private AddBallCartDialog dialog;
    private ArrayList<VisitorBean> visitorList = new ArrayList<VisitorBean>();
    private ArrayList<BallCartBean> busList = new ArrayList<BallCartBean>();
    private int mCheckId;
    public static final int REQUEST_CODE_STADIUM = 1;
    private String clubId;
    public static final int REQUEST_CODE_FRIEND = 2;
    public static final int REQUEST_CODE_SCOPE = 3;
    public static final int REQUEST_CODE_PRICE = 4;
    public static final int REQUEST_CODE_NEAR = 5;
    public static final int REQUEST_CODE_COURT = 6;
    public static final int REQUEST_CODE_CHOOSE = 7;
    /**
     * Request code for the device picker. Its result is handled under MODIFY_GPS, not this code.
     */
    public static final int REQUEST_CODE_NEARBY = 8;//定位设备
    /**
     * Request code used when CarGPSActivity is launched from showGpsDialog. Its result fills
     * chooseGps, cartNo, entityName and the device-number field.
     */
    public static final int MODIFY_GPS = 9;//修改定位
    /**
     * Kind of location source sent on submit: "phone", "gps", or a "value" string from the
     * location template. confirmBall only checks the phone's GPS provider when this is not "gps".
     */
    private String terminal;
    private View carNoView;
    private TextView lableName;
    /**
     * Parsed from the sign record's locationTemplate string. Its "radio" array holds one object
     * per device option, with the keys value, text, labelShow, lableName, carNoHint and
     * carNoRequired.
     */
    private JSONObject locationTemplateObj;//定位模板
    private TextView locationDeviceTitle;

    /**
     * getIntentParams must run before initView, because initView's last call sends clubId with the
     * cart request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_hole_sign_12);
        getIntentParams();
        initView();
    }

    private void initView() {
        stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
        radioGroup = (RadioGroup) findViewById(R.id.selectCount);
        visitorRv = (RecyclerView) findViewById(R.id.recycler_visitor);
        busRv = (RecyclerView) findViewById(R.id.recycler_bus);
        addBus = (LinearLayout) findViewById(R.id.add_bus);
        one = (RadioButton) findViewById(R.id.one);
        two = (RadioButton) findViewById(R.id.two);
        three = (RadioButton) findViewById(R.id.three);
        four = (RadioButton) findViewById(R.id.four);
        addBus.setOnClickListener(this);
        vAdapter = new VisitorAdapter(visitorList, this);
        // The cart adapter gets carHandler, so a cart row can post a number string back into
        // gpsdeviceno.
        bAdapter = new BusAdapter130(busList, this, carHandler);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        visitorRv.setLayoutManager(layoutManager1);
        // Both lists turn off nested scrolling, so they scroll together with the enclosing layout
        // rather than on their own.
        visitorRv.setNestedScrollingEnabled(false);
        busRv.setNestedScrollingEnabled(false);
        busRv.setLayoutManager(layoutManager2);
        visitorRv.setAdapter(vAdapter);
        busRv.setAdapter(bAdapter);
        initTitle("修改信息");

        // The same listener runs when the server reply checks a player button from code. The
        // visitor list is therefore resized even before the saved visitors are loaded.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {//获取每次点击的是哪一个选项框
                radioCount = getradioCount(checkId);
                mCheckId = checkId;
                setSelectPlayerType(radioCount);
                resetList(radioCount);
            }
        });


        chooseGps = (TextView) findViewById(R.id.chooseGps);
        gpsdeviceno = (EditText) findViewById(R.id.gpsdeviceno);
        deviceRadioGroup = (RadioGroup) findViewById(R.id.selectDevice);//动态添加单选按钮
        carNoView = findViewById(R.id.carNoView);
        lableName = (TextView) findViewById(R.id.lableName);
        locationDeviceTitle = (TextView) findViewById(R.id.locationDeviceTitle);
        //设备编号绑定
        gpsdeviceno.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                ArrayList<BallCartBean> list = bAdapter.getList();
                if (list.size() > 0) {
                    BallCartBean ballCartBean = list.get(0);
                    ballCartBean.setCartNo(charSequence.toString());
                }
                bAdapter.setList(list);
            }
        });
        //添加定位设备
        deviceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                JSONArray array = locationTemplateObj.getJSONArray("radio");

                //通过RadioGroup.getChildCount()获得子元素的个数
                int count = group.getChildCount();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        //通过循环更新所有子元素的选中状态
                        RadioButton radioButton = (RadioButton) group.getChildAt(i);

                        if (i == checkedId) {
                            radioButton.setChecked(true);
                            radioButton.setTextColor(getResources().getColor(R.color.white));
                            radioButton.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                            // Only the exact string "true" in labelShow shows the number input,
                            // with that option's label and hint. Any other value hides it.
                            if ("true".equals(array.getJSONObject(i).getString("labelShow"))) {
                                carNoView.setVisibility(View.VISIBLE);
                                lableName.setText(array.getJSONObject(i).getString("lableName"));
                                gpsdeviceno.setHint(array.getJSONObject(i).getString("carNoHint"));
                            } else {
                                carNoView.setVisibility(View.GONE);
                            }
                        } else {
                            radioButton.setChecked(false);
                            radioButton.setTextColor(getResources().getColor(R.color.gray_text));
                            radioButton.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                        }
                    }
                }
                // Updates terminal after the restyling. From then on submit validation and the
                // request use the chosen option's value.
                terminal = array.getJSONObject(checkedId).getString("value");
            }
        });
        // Asks the server for the club's cart data. This needs clubId, which getIntentParams has
        // already read.
        NetRequestTools.getBasicStaticDataList(this, this, "CLUB_CART", clubId);
    }

    /**
     * Reads clubId and fires the sign-info and course-list requests. clubId must be a decimal
     * integer string, because Integer.parseInt throws NumberFormatException on null or non-numeric
     * text.
     */
    private void getIntentParams() {
        clubId = getIntent().getStringExtra("clubId");
        NetRequestTools.judgeCaddieSignInfo(this, this, Integer.parseInt(this.clubId));
        NetRequestTools.queryClubCourse(this, this);


    }

    /**
     * With a non-null but empty courseList, showStadiumDialog takes its dialog branch and shows a
     * list with no items.
     */
    public void selectStadium(View view) {
        if (courseList == null) {
            ToastManager.showToastInShortBottom(ModifyHoleSignActivity12.this, "无更多球场可选择");
            return;
        }
            showStadiumDialog();
    }

    /**
     * Maps the four player buttons to 1–4 and any other id to 0. It writes radioCount as a side
     * effect and also returns the value.
     */
    private int getradioCount(int checkId) {
        switch (checkId) {
            case R.id.one:
                radioCount = 1;
                break;
            case R.id.two:
                radioCount = 2;
                break;
            case R.id.three:
                radioCount = 3;
                break;
            case R.id.four:
                radioCount = 4;
                break;
            default:
                radioCount = 0;
                break;
        }
        return radioCount;
    }

    /**
     * With exactly one course, the picker is skipped and ChooseHoleStyleActivity opens directly.
     * Otherwise the user picks from a dialog first. In both paths courseId is stored before the
     * launch, and the hole choice returns under REQUEST_CODE_COURT.
     */
    private void showStadiumDialog() {
        if (courseList.size() == 1) {
            courseId = courseList.get(0).getCourseId();
            String courseName = courseList.get(0).getShortName();
            Intent intent = new Intent(ModifyHoleSignActivity12.this, ChooseHoleStyleActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("courseName", courseName);
            startActivityForResult(intent, REQUEST_CODE_COURT);
        } else {
            final CommonDialog dialog = new CommonDialog(ModifyHoleSignActivity12.this);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle("选择比赛球场");
            dialog.setItemsWithoutChk(courseList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CourseBean name = (CourseBean) parent.getItemAtPosition(position);
                    String courseName = name.getShortName();
                    courseId = name.getCourseId();
                    dialog.dismiss();
                    Intent intent = new Intent(ModifyHoleSignActivity12.this, ChooseHoleStyleActivity.class);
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
     * Back, add-visitor, add-cart and GPS taps all arrive here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_butn:
                finish();
                break;
            case R.id.add_visitor:
                // Adding stops once the list is as long as the selected count. Example: radioCount
                // 2 with 2 rows shows the "cannot exceed 2" toast. With radioCount 0, every add is
                // refused.
                if (radioCount <= vAdapter.getList().size()) {
                    ToastManager.showToastInLong(ModifyHoleSignActivity12.this, "添加客人数不能超过" + radioCount + "位");
                    return;
                }
                if (vAdapter.getList().size() == 4) {
                    ToastManager.showToastInLong(ModifyHoleSignActivity12.this, "最多添加四位客人");
                    return;
                }
                VisitorBean vb = new VisitorBean();
                vAdapter.setBean(vb);
                break;
            case R.id.add_bus:
                // Appends one blank cart row. No limit on the number of carts is checked here.
                BallCartBean cartBean = new BallCartBean();
                bAdapter.setBean(cartBean);
                break;
            case R.id.gps:
                showGpsDialog();
                break;
        }
    }

    /**
     * Offers the phone's GPS or an external GPS device. terminal is set to "gps" when
     * CarGPSActivity is launched, before any device is returned.
     */
    private void showGpsDialog() {
        final ArrayList<String> list = new ArrayList<String>();
        list.add("手机GPS");
        list.add("GPS设备");
        final CommonDialog dialog = new CommonDialog(ModifyHoleSignActivity12.this);
        dialog.setTitle("选择定位设备");
        dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    chooseGps.setText(list.get(position) + "");
                    terminal = "phone";
                    dialog.dismiss();
                } else {
                    Intent intent = new Intent(ModifyHoleSignActivity12.this, CarGPSActivity.class);
                    intent.putExtra("clubId", ModifyHoleSignActivity12.this.clubId);
                    startActivityForResult(intent, MODIFY_GPS);
                    terminal = "gps";
                    dialog.dismiss();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Any result other than RESULT_OK is ignored, including the return from location settings with
     * request code 1001.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            default:
                break;
            case REQUEST_CODE_STADIUM:
                courseId = data.getStringExtra("stadiumId");
                stadiumName = data.getStringExtra("stadiumName");
                break;
            case REQUEST_CODE_COURT:
                selectField = data.getStringExtra("selectField");
                String name = data.getStringExtra("courseName");
                firstFieldId = data.getStringExtra("firstFieldId");
                secondFieldId = data.getStringExtra("secondFieldId");
                // A missing first or second field id is stored as "0", so these fields are never
                // null after a course choice.
                if (firstFieldId == null) {
                    firstFieldId = "0";
                }
                if (secondFieldId == null) {
                    secondFieldId = "0";
                }
                mHoleBean = (HoleBean) data.getSerializableExtra("openHole");
                // Label format: (field/hole index号洞)course name. Example: selectField "A", index
                // 3, courseName "East" gives "(A/3号洞)East".
                stadiumNameTv.setText("(" + selectField + "/" + mHoleBean.getIndex() + "号洞)" + name);
                break;
            case MODIFY_GPS:
                // The chosen device's cart number is shown as the terminal text, and its entity
                // name fills the device-number field. Through the text watcher, that name also
                // becomes the first cart's cartNo.
                TerminalBean o = (TerminalBean) data.getSerializableExtra("car");
                chooseGps.setText(o.getCartNo() + "");
                cartNo = o.getCartNo();
                entityName = o.getEntityName();
                gpsdeviceno.setText(entityName);
                break;
        }
    }

    /**
     * The progress indicator closes before any checks. A null or empty reply is dropped silently,
     * and each id branch treats code "100" as success.
     */
    @Override
    public void commonConectResult(String result, int id) {
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)) {
            // Fills the whole screen from the saved sign record. On failure, the server's message
            // is shown.
            if (id == 1345) {
                JSONObject obj = (JSONObject) JSONObject.parse(result);
                String code = obj.getString("code");
                if ("100".equals(code)) {
                    JSONObject data = obj.getJSONObject("data");
                    stadiumNameTv.setText("(" + data.getString("selectField") + "/" + data.getString("openHole") + "号洞)" + data.getString("courseName"));
                    radioCount = data.getInteger("playerCnt");
                    // The player buttons must be the group's first four children, in order.
                    // Example: playerCnt 3 checks the child at index 2. Checking it runs the group
                    // listener, which restyles the buttons and resizes the visitor list.
                    RadioButton childAt = (RadioButton) radioGroup.getChildAt(radioCount - 1);
                    childAt.setChecked(true);
                    terminal = data.getString("terminal");
                    signId = data.getString("signId");
                    entityName = data.getString("entityName");

                    if ("gps".equals(terminal)) {
                        chooseGps.setText(data.getString("cartNo"));
                    } else {
                        chooseGps.setText("手机GPS");
                    }
                    gpsdeviceno.setText(entityName);
                    String nickNameStr = data.getString("nickNameStr");
                    // nickNameStr is a JSON array string, parsed into VisitorBean objects.
                    visitors = JSONArray.parseArray(nickNameStr, VisitorBean.class);
                    Object o = data.get("carts");
                    List<BallCartBean> list = JSONArray.parseArray(o.toString(), BallCartBean.class);
                    // Saved visitors replace the list only when there is at least one. resetList
                    // then pads or trims to the player count. Example: 2 saved visitors with
                    // playerCnt 3 ends with 2 filled rows and 1 blank row.
                    if (visitors.size() > 0) {
                        visitorList.clear();
                        visitorList.addAll(visitors);
                        vAdapter.setList(visitorList);
                    }
                    resetList(radioCount);
                    if (list.size() > 0) {
                        busList.clear();
                        busList.addAll(list);
                        bAdapter.setList(busList);
                    }
                    //新增定位设备
                    String locationTemplate = data.getString("locationTemplate");
                    // A null or empty template leaves locationTemplateObj as it was, so no device
                    // buttons are built.
                    if (locationTemplate != null && !"".equals(locationTemplate)) {
                        locationTemplateObj = JSONObject.parseObject(locationTemplate);
                    }
                    // Builds one button per template option and pre-selects the one whose value
                    // equals the saved terminal. Its id is the loop index, which the device
                    // listener relies on.
                    if (locationTemplateObj != null) {
                        JSONArray array = locationTemplateObj.getJSONArray("radio");
                        for (int i = 0; i < array.size(); i++) {
                            RadioButton childAt2 = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_location_device, null);
                            if (terminal.equals(array.getJSONObject(i).getString("value"))) {
                                childAt2.setChecked(true);
                                childAt2.setTextColor(getResources().getColor(R.color.white));
                                childAt2.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
                                if ("true".equals(array.getJSONObject(i).getString("labelShow"))) {
                                    carNoView.setVisibility(View.VISIBLE);
                                    lableName.setText(array.getJSONObject(i).getString("lableName"));
                                    gpsdeviceno.setHint(array.getJSONObject(i).getString("carNoHint"));
                                } else {
                                    carNoView.setVisibility(View.GONE);
                                }
                                terminal = array.getJSONObject(i).getString("value");
                            } else {
                                childAt2.setChecked(false);
                                childAt2.setTextColor(getResources().getColor(R.color.gray_text));
                                childAt2.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
                            }
                            childAt2.setText(array.getJSONObject(i).getString("text"));
                            childAt2.setTag(array.getJSONObject(i).getString("value"));
                            childAt2.setId(i);
                            // Buttons are added only when there are two or more options. A single
                            // option is shown in the title instead, the group stays empty, and
                            // terminal keeps the server's value. Margins are set after addView,
                            // because a button inflated without a parent has no layout params
                            // until the group supplies them.
                            if (array.size() > 1) {
                                deviceRadioGroup.addView(childAt2);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childAt2.getLayoutParams();
                                params.setMargins(0, 0, CommonTool.dip2px(this, 10), 0);
                            } else {
                                locationDeviceTitle.setText("定位设备（" + array.getJSONObject(i).getString("text") + "）");
                            }

                        }
                    }
                } else {
                    String msg = obj.getString("msg");
                    ToastManager.showToastInShort(ModifyHoleSignActivity12.this, "" + msg);
                }
            } else if (id == 1353) {
                ProgressManager.closeProgress();
                JSONObject obj = JSONObject.parseObject(result);
                String code = obj.getString("code");
                if ("100".equals(code)) {
                    JSONObject data = obj.getJSONObject("data");
                    JSONArray list = data.getJSONArray("list");
                    ArrayList<BallCartBean> ballCartBeans = (ArrayList<BallCartBean>) JSONArray.parseArray(list.toString(), BallCartBean.class);
                    bAdapter.setBallCartList(ballCartBeans);

                } else {
                    String msg = obj.getString("msg");
                    ToastManager.showToastInShort(this, "" + msg);
                }
            } else if (id == 144) {
                JSONObject obj = JSONObject.parseObject(result);
                Object code = obj.get("code");
                if ("100".equals(code)) {
                    vAdapter.setBean(mVisitorBean);
                } else {
                    String msg = obj.getString("msg");
                    ToastManager.showToastInShort(this, "" + msg);
                }
            } else if (id == 1296) {
                JSONObject obj = JSONObject.parseObject(result);
                String code = obj.getString("code");
                if ("100".equals(code)) {
                    Object courseArray = obj.get("courseList");
                    courseList = (ArrayList<CourseBean>) JSONArray.parseArray(courseArray.toString(), CourseBean.class);

                }
            } else if (id == 1363) {


                JSONObject object = JSONObject.parseObject(result);
                String code = object.getString("code");
                if ("100".equals(code)) {
                    Intent i = new Intent("com.evlalin.golf.activity.itent.location");
                    sendBroadcast(i);
                    ModifyHoleSignActivity12.this.setResult(RESULT_OK);
                    ModifyHoleSignActivity12.this.finish();
                } else {
                    String msg = object.getString("msg");
                    ToastManager.showToastInShort(ModifyHoleSignActivity12.this, "" + msg);
                }

            }
        }
    }


    /**
     * Every terminal except "gps" needs the phone's GPS provider to be on, including template
     * values other than "phone". If it is off, a dialog offers the location settings and
     * submission stops.
     */
    public void confirmBall(View view) {
        if ("gps".equals(terminal)) {
            goOffStage();
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS是否正常启动
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                ab.setCancelable(false);
                ab.setTitle("温馨提示");
                ab.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
                ab.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSystemSetting();
                    }
                });
                ab.setNegativeButton("取消", null);
                ab.show();
                return;
            } else {
                goOffStage();
            }
        }
    }

    //打开系统设置界面
    public void openSystemSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1001);
    }

    /**
     * Checks run in this order, and the first failure shows a toast and stops: a player count is
     * chosen; the device number is given when the selected template option marks it as required;
     * every kept visitor has a name and a caddie number; every cart has a number. Only after all
     * of them pass is the modification sent.
     */
    private void goOffStage() {
        if (radioCount == 0) {
            ToastManager.showToastInShortBottom(ModifyHoleSignActivity12.this, "请选择添加的客人人数");
            return;
        }

        if (locationTemplateObj != null) {
            JSONArray array = locationTemplateObj.getJSONArray("radio");
            for (int i = 0; i < array.size(); i++) {
                if (terminal.equals(array.getJSONObject(i).getString("value"))) {
                    // Only the exact string "yes" in carNoRequired makes the device number
                    // required. The toast then uses that option's hint as its message.
                    if ("yes".equals(array.getJSONObject(i).getString("carNoRequired"))) {//必填
                        if (TextUtils.isEmpty(gpsdeviceno.getText())) {
                            ToastManager.showToastInShortBottom(ModifyHoleSignActivity12.this, array.getJSONObject(i).getString("carNoHint"));
                            return;
                        }
                    }
                }
            }
        }
        // Rows blank in both name and caddie number were already dropped by getSelectPlayerList. A
        // row filled in only one of the two fails here. Example: a name with no caddie number
        // shows "please enter caddie number".
        for (int i = 0; i < getSelectPlayerList().size(); i++) {
            VisitorBean list = getSelectPlayerList().get(i);
            if (list.getTouristBean().getName() == null || list.getTouristBean().getName().equals("")) {
                ToastManager.showToastInShortBottom(ModifyHoleSignActivity12.this, "请输入客人姓名");
                return;
            }
            if (list.getCaddieNum() == null || list.getCaddieNum().equals("")) {
                ToastManager.showToastInShortBottom(ModifyHoleSignActivity12.this, "请输入球僮号");
                return;
            }
        }
        for (int i = 0; i < bAdapter.getList().size(); i++) {
            BallCartBean ballCartBean = bAdapter.getList().get(i);
            if (ballCartBean.getCartNo() == null || "".equals(ballCartBean.getCartNo())) {
                ToastManager.showToastInShortBottom(ModifyHoleSignActivity12.this, "请输入球车号");
                return;
            }
        }
        // Sends signId, the count as a string, the kept visitors, all carts, terminal, an empty
        // string, the device-number text and null.
        NetRequestTools.modifyCaddieSign(this, this, signId, String.valueOf(radioCount), getSelectPlayerList(), bAdapter.getList(), terminal, "", gpsdeviceno.getText().toString(),null);
    }

    /**
     * Receives a String in msg.obj from the cart adapter and writes it into gpsdeviceno. The text
     * watcher then copies it into the first cart's cartNo.
     */
    Handler carHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String number = (String) msg.obj;
            gpsdeviceno.setText(number);
        }
    };

    //获取GPS终端的位置信息
    private LocationManager mManager;

    /**
     * 获取GPS信息的方法
     */
    public void getGPSInfo() {
        if (ActivityCompat.checkSelfPermission(ModifyHoleSignActivity12.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ModifyHoleSignActivity12.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);// 获取位置管理服务
        // 以GPS获取的位置信息为优先
        mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);// 指定LocationListener每5秒更新一次
        // 创建位置的匹配标准
        Criteria mCriteria = new Criteria();
        // The criteria ask for fine accuracy, low power, no cost, and no altitude or bearing.
        mCriteria.setAccuracy(Criteria.ACCURACY_FINE); // 高精度
        mCriteria.setAltitudeRequired(false);// 不要求海拔
        mCriteria.setBearingRequired(false);// 不要求方位
        mCriteria.setCostAllowed(false);// 不允许有话费
        mCriteria.setPowerRequirement(Criteria.POWER_LOW);// 耗电量低

        // 获取Provider
        String mProvider = mManager.getBestProvider(mCriteria, true);
        // 获取最近的位置
        if (mProvider != null) {
            mManager.getLastKnownLocation(mProvider);// 获取最近记录的位置信息
        }
    }

    /**
     * Gps发生变化的监听器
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

    /**
     * Updates are removed only if getGPSInfo registered them. A failure is printed, so the rest of
     * teardown still runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mManager) {
            try {
                mManager.removeUpdates(locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the chosen count's button in white on blue and the other three in gray. A count of 0
     * or above 4 leaves all styles unchanged.
     */
    private void setSelectPlayerType(int playerCount) {
        switch (playerCount) {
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
     * Returns a new list, so the adapter's own list is never altered. A row is dropped only when
     * both its name and caddie number are null or empty. Example: rows [A/12, blank, ""/7] give
     * [A/12, ""/7].
     */
    private ArrayList<VisitorBean> getSelectPlayerList() {
        ArrayList<VisitorBean> call = new ArrayList<>(vAdapter.getList());
        for (int i = 0; i < vAdapter.getList().size(); i++) {
            VisitorBean visitorBean = vAdapter.getList().get(i);
            if ((visitorBean.getTouristBean().getName() == null || visitorBean.getTouristBean().getName().equals(""))
                    && (visitorBean.getCaddieNum() == null || visitorBean.getCaddieNum().equals(""))) {
                call.remove(visitorBean);
            }
        }
        return call;
    }

    /**
     * Makes the visitor list exactly playerCount long. It appends blank rows or removes rows from
     * the end. Example: 4 rows with count 2 removes the last two.
     */
    private void resetList(int playerCount) {
        if (vAdapter.getList().size() == playerCount) {
            return;
        } else if (vAdapter.getList().size() < playerCount) {
            int a = playerCount - vAdapter.getList().size();
            for (int i = 0; i < a; i++) {
                VisitorBean b = new VisitorBean();
                vAdapter.setBean(b);
                vAdapter.notifyDataSetChanged();
            }
        } else if (vAdapter.getList().size() > playerCount) {
            int b = vAdapter.getList().size() - playerCount;
            int c = b;
            while (c > 0) {
                vAdapter.getList().remove(vAdapter.getList().size() - 1);
                vAdapter.notifyItemRemoved(vAdapter.getList().size() - 1);
                c--;
            }
            vAdapter.notifyItemRangeChanged(playerCount - 1, b);
        }
    }

    /**
     * Does the same for the cart list: it appends blank carts or removes carts from the end until
     * the size equals playerCount.
     */
    private void resetList2(int playerCount) {
        if (bAdapter.getList().size() == playerCount) {
            return;
        } else if (bAdapter.getList().size() < playerCount) {
            int a = playerCount - bAdapter.getList().size();
            for (int i = 0; i < a; i++) {
                BallCartBean b = new BallCartBean();
                bAdapter.setBean(b);
                bAdapter.notifyDataSetChanged();
            }
        } else if (bAdapter.getList().size() > playerCount) {
            int b = bAdapter.getList().size() - playerCount;
            int c = b;
            while (c > 0) {
                bAdapter.getList().remove(bAdapter.getList().size() - 1);
                bAdapter.notifyItemRemoved(bAdapter.getList().size() - 1);
                c--;
            }
            bAdapter.notifyItemRangeChanged(playerCount - 1, b);
        }
    }

}
