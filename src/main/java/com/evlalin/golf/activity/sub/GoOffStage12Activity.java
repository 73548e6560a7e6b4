/*
 * Collects the details needed to send a group of visitors out onto the course and submits them
 * with NetRequestTools.createCaddieSignInstance: course and holes, start time, player count,
 * visitor and caddie rows, up to two cart rows, and a location device. onCreate reads the club id,
 * an optional earlier sign record and an optional device template from the intent, then builds the
 * views, prefills them from the earlier record and asks for the club's courses. Server replies
 * come back through commonConectResult, split by requestType, and screens opened for a result
 * return through onActivityResult. These paths all read and write the same fields (courseId,
 * selectField, openHole, terminal, signId, the two adapters), so whichever path ran last decides
 * what is submitted.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GoOffStage12Activity extends BaseActivity {

	/**
	 * Stays null until the courseList reply is parsed in the 1296 branch of commonConectResult;
	 * selectStadium checks for null before using it.
	 */
	private ArrayList<CourseBean> courseList;
	public static final int REQUEST_CODE_STADIUM = 1;
	public static final int REQUEST_CODE_FRIEND = 2;
	public static final int REQUEST_CODE_SCOPE = 3;
	public static final int REQUEST_CODE_PRICE = 4;
	public static final int REQUEST_CODE_NEAR = 5;
	/**
	 * Request code for ChooseHoleStyleActivity, which is opened from showStadiumDialog; its reply
	 * sets selectField, the two field ids and openHole.
	 */
	public static final int REQUEST_CODE_COURT = 6;
	public static final int MODIFY_GPS=9;
	private String entityName;
	/**
	 * Replaced by the list in the 1250 reply; only a list of exactly two entries changes the
	 * course label.
	 */
	private List<CourseFieldBean> list = new ArrayList<CourseFieldBean>();
	private TextView stadiumNameTv;// 显示场地名称的 textView
	/**
	 * Sent as-is by goOffStage; every path that assigns it swaps a missing value for "0", so the
	 * request always gets a field id string.
	 */
	private String firstFieldId;
	private String secondFieldId;
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Date initTime = null;
	/**
	 * Starts with ":00" seconds appended, but the picker stores minute-only text; submission reads
	 * startTimeTx instead, not this field.
	 */
	private String starTimeText = "";
	private TextView startTimeTx;
	private RecyclerView recyclerVisitor;
	private LinearLayout addBus;
	private ArrayList<VisitorBean> visitorList = new ArrayList<>();
	private ArrayList<BallCartBean> busList = new ArrayList<>();
	private ArrayList<BallCartBean> ballCartList = new ArrayList<>();
	private VisitorAdapter vAdapter;
	private RecyclerView recyclerBus;
	private BusAdapter130 bAdapter;
	private RadioGroup mRadioGroup;
	private RadioGroup deviceRadioGroup;
	private RadioButton one, two, three, four;
	private EditText gpsdeviceno;
	private TextView chooseGps;
	private String clubId;
	/**
	 * Drives how many visitor rows exist; 0 comes only from an unknown radio id and blocks
	 * submission in goOffStage.
	 */
	private int selectCount = 4;// 默认选择4个
	private VisitorBean mVisitorBean;
	private String selectField;
	private String openHole;
	private String stadiumName;
	private String cartNo;
	private String signInfoResult;
	private String signId;
	/**
	 * Remembers the scanStatus of the last submit so the 1350 reply knows whether to open the hole
	 * screen or just confirm the save.
	 */
	private int scanStatus1;
	/**
	 * The selected device value: set from the template radio entry, from the earlier sign record,
	 * or forced to "gps" by the MODIFY_GPS result.
	 */
	private String terminal;
	private String signKind;
	private TextView lableName;
	private View carNoView;
	private String courseId;
	/**
	 * Parsed from the "locationTemplate" extra and null when that extra is missing or empty. Its
	 * "radio" array holds objects read through the keys text, value, select, labelShow, lableName,
	 * carNoHint and carNoRequired.
	 */
	private JSONObject locationTemplateObj;
	private TextView locationDeviceTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_go_off_stage12);
		clubId = getIntent().getStringExtra("clubId");
		signInfoResult = getIntent().getStringExtra("signInfo");
		terminal = getIntent().getStringExtra("locationDevice");
		String locationTemplate = getIntent().getStringExtra("locationTemplate");
		// Only a non-empty string is parsed, so every later use has to allow for a null template.
		if (locationTemplate!=null&&!"".equals(locationTemplate)){
			locationTemplateObj = JSONObject.parseObject(locationTemplate);
		}
		// The order matters: fullViews fills vAdapter, bAdapter and the device radio buttons,
		// which initViews and initAddItem must create first.
		initViews();
		initAddItem();
		fullViews();
		// The course list it brings back is handled in commonConectResult and may open the course
		// chooser on its own.
		NetRequestTools.queryClubCourse(this, this);
	}

	/**
	 * gps信息获取
	 */
	public void getGPSInfo() {
		// Returns silently when neither location permission is granted; it does not ask for the
		// permission.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
				 PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
				 Manifest.permission.ACCESS_COARSE_LOCATION) !=
				 PackageManager.PERMISSION_GRANTED) {
				 return;
			 }
		 // Stores the manager in the field; inCourse and gpsStatus fetch their own local copies
		 // instead.
		 mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			 // 判断GPS是否正常启动
		 if (!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) { 
			 // The dialog can't be cancelled by tapping outside it. Returning from settings with
			 // code 0x3E8 runs getGPSInfo again whatever the result, so the prompt keeps coming
			 // back until GPS is on or "取消" is tapped.
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
			 builder.setCancelable(false);
			 builder.setTitle("温馨提示");
			 builder.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
			 builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) { 
					// 转到手机设置界面，用户设置GPS
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);	
					startActivityForResult(intent, 0x3E8);
				}
			}).setNegativeButton("取消",null);
			 builder.show();
		}
	}
	private LocationManager mManager;
	private void initViews() {
		// 当前日期
		initTime = new Date();
		startTimeTx = (TextView) findViewById(R.id.startTime);
		// The current time at minute precision; goOffStage submits this text, so the default start
		// time is the moment the screen opened.
		String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm")
		.format(new Date(System.currentTimeMillis()));
		startTimeTx.setText(timeText);
		stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
		starTimeText = sFormat.format(initTime) + ":00";
		mRadioGroup = (RadioGroup) findViewById(R.id.selectCount);
		deviceRadioGroup = (RadioGroup) findViewById(R.id.selectDevice);
		one = (RadioButton) findViewById(R.id.one);
		two = (RadioButton) findViewById(R.id.two);
		three = (RadioButton) findViewById(R.id.three);
		four = (RadioButton) findViewById(R.id.four);
		gpsdeviceno = (EditText) findViewById(R.id.gpsdeviceno);
		carNoView = findViewById(R.id.carNoView);
		lableName = (TextView) findViewById(R.id.lableName);
		locationDeviceTitle = (TextView) findViewById(R.id.locationDeviceTitle);
		// Copies the typed device number into the first cart row as its cart number. Text set from
		// code fires it too, both the carHandler message and fullViews, so the first cart follows
		// those as well. With an empty cart list only setList runs.
		gpsdeviceno.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ArrayList<BallCartBean> list = bAdapter.getList();
				if (list.size() > 0) {
					list.get(0).setCartNo(s.toString());
				}
				bAdapter.setList(list);
			}
		});
		// Maps the chosen radio to a count from 1 to 4, restyles the four buttons and grows or
		// trims the visitor rows to that count.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectCount = getSelectCount(checkedId);
				setSelectPlayerType(selectCount);
				resetList(selectCount);
			}
		});
		// Device buttons get their index in the "radio" array as their view id, so checkedId
		// indexes both the group's children and the array. For example, tapping the second of
		// three buttons gives checkedId 1: that button is highlighted, the row for entry 1 decides
		// whether the car-number row shows, and terminal becomes entry 1's "value".
		deviceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				JSONArray radioArray = locationTemplateObj.getJSONArray("radio");
				int count = group.getChildCount();
				if (count>0){
					for (int i = 0; i < count; i++) {
						RadioButton option = (RadioButton) group.getChildAt(i);
						if (i==checkedId){
							option.setChecked(true);
							option.setTextColor(getResources().getColor(R.color.white));
							option.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
							if ("true".equals(radioArray.getJSONObject(i).getString("labelShow"))) {
								carNoView.setVisibility(View.VISIBLE);
								lableName.setText(radioArray.getJSONObject(i).getString("lableName"));
								gpsdeviceno.setHint(radioArray.getJSONObject(i).getString("carNoHint"));
							} else {
								carNoView.setVisibility(View.GONE);
							}
						}else {
							option.setChecked(false);
							option.setTextColor(getResources().getColor(R.color.gray_text));
							option.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
						}
					}
				}
				terminal = radioArray.getJSONObject(checkedId).getString("value");
			}
		});
		
		 chooseGps = (TextView) findViewById(R.id.chooseGps); 
        //动态添加单选项
		if (locationTemplateObj!=null){
			JSONArray radio = locationTemplateObj.getJSONArray("radio");
			for (int i = 0; i < radio.size(); i++) {
				RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.view_location_device,null);
				// An entry starts selected when its "select" is "true", or when it is the only
				// entry. The selected entry also sets terminal and whether the car-number row
				// shows.
				if ("true".equals(radio.getJSONObject(i).getString("select"))||radio.size()==1){
					radioButton.setChecked(true);
					radioButton.setTextColor(getResources().getColor(R.color.white));
					radioButton.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
					if ("true".equals(radio.getJSONObject(i).getString("labelShow"))) {
						carNoView.setVisibility(View.VISIBLE);
						lableName.setText(radio.getJSONObject(i).getString("lableName"));
						gpsdeviceno.setHint(radio.getJSONObject(i).getString("carNoHint"));
					} else {
						carNoView.setVisibility(View.GONE);
					}
					terminal = radio.getJSONObject(i).getString("value");
				}else {
					radioButton.setChecked(false);
					radioButton.setTextColor(getResources().getColor(R.color.gray_text));
					radioButton.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
				}
				radioButton.setText(radio.getJSONObject(i).getString("text"));
				radioButton.setTag(radio.getJSONObject(i).getString("value"));
				// Ids 0..n-1 are what the group listener and fullViews rely on to find the
				// matching array entry.
				radioButton.setId(i);
				// A lone entry is never added to the group; its text moves into the title instead,
				// and the group stays empty.
				if (radio.size()>1){
					deviceRadioGroup.addView(radioButton);
					// The params exist only after addView, and RadioGroup's params extend
					// LinearLayout's, so the cast holds; this adds a 10dp gap after each button.
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)radioButton.getLayoutParams();
					layoutParams.setMargins(0,0,CommonTool.dip2px(this,10.0f),0);
				}else {
					locationDeviceTitle.setText("定位设备（"+radio.getJSONObject(i).getString("text")+"）");
				}
			}
		}
	}

	// 初始化游客和球车的信息
	private void initAddItem() {
		addBus = (LinearLayout) findViewById(R.id.add_bus);
		recyclerVisitor = (RecyclerView) findViewById(R.id.recycler_visitor);

		// The adapter is built on visitorList, and resetList then fills it to selectCount blank
		// rows (4 by default).
		vAdapter = new VisitorAdapter(visitorList, this);

		LinearLayoutManager lm = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		lm.setAutoMeasureEnabled(true);
		recyclerVisitor.setHasFixedSize(false);
		recyclerVisitor.setNestedScrollingEnabled(false);
		recyclerVisitor.setLayoutManager(lm);
		recyclerVisitor.setNestedScrollingEnabled(false);
		recyclerVisitor.setAdapter(vAdapter);

		resetList(selectCount);

		recyclerBus = (RecyclerView) findViewById(R.id.recycler_bus);
		recyclerBus.setNestedScrollingEnabled(false);
		recyclerBus.setHasFixedSize(false);
		// carHandler is passed in so the adapter can post a cart number, which then lands in
		// gpsdeviceno.
		bAdapter = new BusAdapter130(busList, this, carHandler);
		LinearLayoutManager lmama = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		lmama.setAutoMeasureEnabled(true);
		recyclerBus.setLayoutManager(lmama);
		recyclerBus.setNestedScrollingEnabled(false);
		recyclerBus.setAdapter(bAdapter);

		addBus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Fetches the club's cart options; the cart list in the 1353 branch of
				// commonConectResult is what feeds bAdapter.setBallCartList. A blank cart row is
				// added at once, before that reply arrives.
				NetRequestTools.getBasicStaticDataList(
						GoOffStage12Activity.this, GoOffStage12Activity.this,
						"CLUB_CART", clubId);
				BallCartBean bean = new BallCartBean();
				bAdapter.setBean(bean);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only guards against fast double taps; no view is handled here, as the buttons use their
		// own public methods.
		if (CommonTool.isFastDoubleClick()){
			return;
		}
	}

	/**
	 * Prefills the form from the earlier sign record only when its code is "100" and it has a data
	 * object; otherwise the defaults from initViews stay.
	 */
	private void fullViews() {
		initTitle("下场");
		if (signInfoResult != null) {
			JSONObject obj = JSONObject.parseObject(signInfoResult);
			JSONObject data = obj.getJSONObject("data");
			if (obj.getString("code").equals("100") && data != null) {
				 signId = data.getString("signId");
				selectField = data.getString("selectField");
				String courseName = data.getString("courseName");
				courseId = data.getString("courseId");
				openHole = data.getString("openHole");
				// Builds the course label, e.g. selectField "A", openHole "10", courseName "Lake"
				// gives "(A/10号洞)Lake". goOffStage treats a non-empty label as a chosen course.
				stadiumNameTv.setText("("+selectField+"/"+openHole+"号洞"+")"+ courseName ); 
				selectCount = data.getInteger("playerCnt");
				// Checking a radio fires the count listener, which restyles the buttons and
				// resizes the visitor rows before the saved visitors are loaded.
				if (selectCount == 1) {
					one.setChecked(true);
				} else if (selectCount == 2) {
					two.setChecked(true);
				} else if (selectCount == 3) {
					three.setChecked(true);
				} else if (selectCount == 4) {
					four.setChecked(true);
				}
				terminal = (data.getString("terminal"));
				 cartNo = (data.getString("cartNo"));
				 entityName = (data.getString("entityName"));
				 gpsdeviceno.setText(entityName);
				ArrayList<VisitorBean> visitors = (ArrayList<VisitorBean>) JSONArray
						.parseArray(data.getString("nickNameStr"),
								VisitorBean.class);

				// Saved visitors replace the rows, then resetList pads or trims them back to the
				// saved player count.
				vAdapter.setList(visitors); 
				resetList(selectCount);
				
				ArrayList<BallCartBean> carts = (ArrayList<BallCartBean>) JSONArray
						.parseArray(data.getString("carts"), BallCartBean.class);
				bAdapter.setList(carts); 
				if (firstFieldId == null) {
					firstFieldId = "0";
				}
				if(secondFieldId==null) {
					secondFieldId = "0";
				}
				// Selects the device button whose tag matches the saved terminal; child index i
				// matches the array index because of setId(i).
				int count = deviceRadioGroup.getChildCount();
				JSONArray radioArray = locationTemplateObj == null ? null : locationTemplateObj.getJSONArray("radio");
				if (count>0){
					for (int i = 0; i < count; i++) {
						RadioButton option = (RadioButton) deviceRadioGroup.getChildAt(i);
						if (terminal.equals(option.getTag())){
							option.setChecked(true);
							option.setTextColor(getResources().getColor(R.color.white));
							option.setBackground(getResources().getDrawable(R.drawable.main_blue_btn_normal_shap));
							if ("true".equals(radioArray.getJSONObject(i).getString("labelShow"))) {
								carNoView.setVisibility(View.VISIBLE);
								lableName.setText(radioArray.getJSONObject(i).getString("lableName"));
								gpsdeviceno.setHint(radioArray.getJSONObject(i).getString("carNoHint"));
							} else {
								carNoView.setVisibility(View.GONE);
							}
						}else {
							option.setChecked(false);
							option.setTextColor(getResources().getColor(R.color.gray_text));
							option.setBackground(getResources().getDrawable(R.drawable.gray_5_radius_frame));
						}
					}
				}
				
			}
		}
		// Runs with or without a record: the cart rows are padded or trimmed to exactly two, e.g.
		// one saved cart gains one blank row, three lose the last.
		resetList2(2);
	}

	/**
	 * Opens the time picker in mode 0, the only mode that stores the chosen time.
	 */
	public void setStartTime(View view) {
		showDatePickDialog(0);
	}

	/**
	 * Uses key as the request code, so the edited value returns to onActivityResult under that
	 * same key.
	 */
	public void showDetailEdit(int title, String info, int key, int inputType) {
		Intent intent = new Intent(this, DetailEditActivity.class);
		intent.putExtra("title", getString(title));
		intent.putExtra("info", info);
		intent.putExtra("key", key);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, key);
	}

	/**
	 * 选择球场
	 * 
	 * @param view
	 */
	public void selectStadium(View view) {
		// Null means the course reply has not been parsed yet, or it came back without code "100".
		if (courseList == null) {
			ToastManager.showToastInShortBottom(this, "无更多球场可选择");
			return;
		}
		showStadiumDialog();
	}

	private void showStadiumDialog() {
		// With exactly one course it skips the chooser and goes straight to hole selection. Any
		// other size, even an empty list, shows the dialog. Both paths set courseId before opening
		// ChooseHoleStyleActivity.
		if (courseList.size() == 1) {
			Intent intent = new Intent(this, ChooseHoleStyleActivity.class);
			courseId = courseList.get(0).getCourseId();
			String courseName = courseList.get(0).getShortName();
			intent.putExtra("courseId", courseId);
			intent.putExtra("courseName",courseName);
			startActivityForResult(intent, REQUEST_CODE_COURT);
		} else {
			final CommonDialog dialog = new CommonDialog(this);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("选择比赛球场");
			dialog.setItemsWithoutChk(courseList,
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View vie,
								int position, long id) {
							CourseBean info = (CourseBean) parent
									.getItemAtPosition(position);
							courseId = info.getCourseId();
							String courseName = info.getShortName();
							dialog.dismiss();
							Intent intent = new Intent(GoOffStage12Activity.this, ChooseHoleStyleActivity.class);
							intent.putExtra("courseId", courseId);
							intent.putExtra("courseName",courseName);
							startActivityForResult(intent, REQUEST_CODE_COURT);
						}
					});
			dialog.setNegativeButton("取消", null);
			dialog.show();
		}
		
	}
	// 时间选择器

	private void showDatePickDialog(final int type) {
		final DatePickDialog dialog = new DatePickDialog(this, true, false);
		dialog.setIfShowDay(true);
		dialog.setHideYMDshowHM(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				// Formats to minute precision with no seconds; the text view then shows exactly
				// what goOffStage will send.
				String str = sFormat.format(calendar.getTime());

				// Any type other than 0 leaves the stored time as it was and just shows it again.
				if (type == 0) {
					starTimeText = str;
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
		// Results that are not OK are dropped, except the two location-settings codes, so coming
		// back from settings is handled whatever the result code.
		if (resultCode != RESULT_OK && requestCode != 0x3E8 && requestCode != 1001) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_STADIUM:
			courseId = data.getStringExtra("stadiumId");
			data.getStringExtra("stadiumName");
			break;
		// The hole screen's reply fills the field ids (missing ones become "0"), the opening hole
		// from the HoleBean name and the label. selectCount has not changed, so the resetList call
		// usually leaves the rows as they are.
		case REQUEST_CODE_COURT:
			selectField = data.getStringExtra("selectField");
			String courseName = data.getStringExtra("courseName");
			firstFieldId= data.getStringExtra("firstFieldId");
			secondFieldId= data.getStringExtra("secondFieldId");
			if (firstFieldId == null) {
				firstFieldId = "0";
			}
			if(secondFieldId==null) {
				secondFieldId = "0";
			}
			HoleBean openHoles = (HoleBean) data.getSerializableExtra("openHole");
			openHole =  "" + openHoles.getName();
			stadiumNameTv.setText("("+selectField+"/"+openHole+"号洞"+")"+ courseName );  
		    resetList(selectCount);
			break;
		// A GPS device pick forces terminal to "gps" and shows the device in chooseGps. Setting
		// gpsdeviceno also copies the name into the first cart row through the text watcher.
		case MODIFY_GPS:
			terminal = "gps";
			TerminalBean car = (TerminalBean) data.getSerializableExtra("car");
			chooseGps.setText(""+car.getCartNo());
			cartNo = car.getCartNo();
			entityName = car.getEntityName();
			gpsdeviceno.setText(entityName);
			break;	
		case 0x3E8:
			getGPSInfo();
			break;
		// Coming back from openSystemSetting records whether the GPS provider is now on.
		case 1001: 
			gpsStatus();                // 从定位设置返回后记录GPS是否开启
			break;  
			default:
			break;	
		}
	}

	// 请求接口回调
	@Override
	public void commonConectResult(String result, int requestType) {
		// An empty or null reply only closes the progress indicator; no branch runs.
		if (result == null || result.length() == 0) {
			ProgressManager.closeProgress();
			return;
		}
		try {
			// Course list reply. The first course is preselected and the chooser opened only when
			// there is no usable earlier record (none given, code not "100", or no data), so
			// prefilled values are not overwritten.
			if (requestType == 1296) {
				ProgressManager.closeProgress();
				JSONObject obj = JSONObject.parseObject(result);
				if ("100".equals(obj.getString("code"))) {
					courseList = (ArrayList<CourseBean>) JSONArray.parseArray(
							obj.get("courseList").toString(), CourseBean.class);
					if (signInfoResult != null) {
						JSONObject obj2 = JSONObject.parseObject(signInfoResult);
						JSONObject data = obj2.getJSONObject("data");
						// A valid earlier record keeps the course and holes that fullViews already
						// loaded.
						if (obj2.getString("code").equals("100") && data != null) {
							
						} else {
							// 默认选择第一个球场
							if (courseList.size() > 0) {
								courseId = courseList.get(0).getCourseId();
								stadiumName = courseList.get(0).getShortName();
								showStadiumDialog();
							}
						}
					}else {
						// 默认选择第一个球场
						if (courseList.size() > 0) {
							courseId = courseList.get(0).getCourseId();
							stadiumName = courseList.get(0).getShortName();
							showStadiumDialog();
						}
					}
				}
			} else if (requestType == 1350) {
				ProgressManager.closeProgress();
				JSONObject obj = (JSONObject) JSONObject.parse(result);
				if ("100".equals(obj.getString("code"))) {
					JSONObject data = (JSONObject) JSONObject.parse(obj
							.getString("data"));
				signId = data.getString("signId");
				data.getString("ballId");
				
				if (scanStatus1 == 1){
						Intent intent = new Intent(this, HoleSignActivity.class);
						intent.putExtra("signId", signId);
						intent.putExtra("courseId", courseId);
						intent.putExtra("clubId",clubId);
						startActivity(intent); 
						sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
						finish();
				}else{
				ToastManager.showToastInLong(GoOffStage12Activity.this, "保存成功");
					
				}
					
				} else {
					ToastManager.showToastInShort(this, "" + obj.getString("msg"));
				}
			}  else if (requestType == 1250) {
				ProgressManager.closeProgress();
				JSONObject obj = JSONObject.parseObject(result);
				if ("100".equals(obj.get("code"))) {
					list  = JSONArray
							.parseArray(obj.get("list").toString(),
									CourseFieldBean.class);
					if (list.size() == 2) {
						CourseFieldBean queryfirstcourse = list.get(0);
						CourseFieldBean querysecondcourse = list.get(1);
						
						stadiumNameTv.setText(
								"(" + queryfirstcourse.getShortName() + "/" + querysecondcourse.getShortName()
										+ ")" + stadiumName); 
					}

				}
			} else if (requestType == 144) {
				ProgressManager.closeProgress();
				JSONObject obj = JSONObject.parseObject(result);
				if ("100".equals(obj.get("code"))) {
					vAdapter.setBean(mVisitorBean);
				}
			} else if (requestType == 1353) {
				ProgressManager.closeProgress();
				JSONObject obj = JSONObject.parseObject(result);
				if ("100".equals(obj.getString("code"))) {
					JSONObject data = obj.getJSONObject("data");
					ballCartList = (ArrayList<BallCartBean>) JSONArray
							.parseArray(data.getString("list").toString(),
									BallCartBean.class);
					bAdapter.setBallCartList(ballCartList);
				}
			}
		} catch (Exception e) {
			// Any parse or cast failure in a branch is logged and closes the progress indicator;
			// the form state stays as it was.
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
	}

	/**
	 * Saving (type 0) skips the GPS-provider check in inCourse and goes straight to validation.
	 */
	public void saveInfo(View view) { 
		inCourse(0);
	}

	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	  
	}

	/**
	 * Validation runs in order and stops at the first failure with a toast: time, course label,
	 * player count, hole selection, the device's required car number, visitor rows, then the first
	 * cart number.
	 */
	private void goOffStage(int scanStatus) {
		if (startTimeTx.getText().equals("")) {
			ToastManager.showToastInShortBottom(this, "请选择比赛时间");
			return;
		}
		if (stadiumNameTv.getText().equals("")) {
			ToastManager.showToastInShortBottom(this, "请选择比赛场地");
			return;
		}
		if (selectCount == 0) {
			ToastManager.showToastInShortBottom(this, "请选择添加的客人人数");
			return;
		} 
		if (TextUtils.isEmpty(selectField)) {
			ToastManager.showToastInShortBottom(this, "请选择洞数");
			return;
		}
		// For a device other than "gps" this may show the enable-location prompt, but submission
		// continues while the dialog is open.
		if (!"gps".equals(terminal)){
			getGPSInfo();
		}
		if (locationTemplateObj!=null){
			JSONArray radio = locationTemplateObj.getJSONArray("radio");
			for (int i = 0; i < radio.size(); i++) {
					// A car number is required only for the template entry matching terminal whose
					// carNoRequired is "yes"; that entry's carNoHint becomes the toast text.
					if (terminal!=null&&terminal.equals(radio.getJSONObject(i).getString("value"))&&"yes".equals(radio.getJSONObject(i).getString("carNoRequired"))&&TextUtils.isEmpty(gpsdeviceno.getText())){
						ToastManager.showToastInShortBottom(this, radio.getJSONObject(i).getString("carNoHint"));
						return;
					}
			}
		}
		// Every submit from this screen sends "signOnly" as the sign kind.
		signKind = "signOnly";
		
		// Rows blank in both name and caddie number were already dropped by getSelectPlayerList,
		// so only half-filled rows fail here, e.g. a name with no caddie number shows "请输入球僮号".
		for (int i = 0; i < getSelectPlayerList().size(); i++) {
			VisitorBean mVisitorBean= getSelectPlayerList().get(i);
			if(mVisitorBean.getTouristBean().getName() == null || 
					mVisitorBean.getTouristBean().getName().equals("")){
				ToastManager.showToastInShortBottom(this, "请输入客人姓名");
				return;
			}else if(mVisitorBean.getCaddieNum() == null || 
					mVisitorBean.getCaddieNum().equals("")){
				ToastManager.showToastInShortBottom(this, "请输入球僮号");
				return;
			}
		}
	//填写了一辆球车或2辆球车并存的内容，则需做如下判断
			for (int i =0;i< bAdapter.getList().size();i++) {
				BallCartBean bean = bAdapter.getList().get(i);
				 
				if ((bean.getCartNo() == null || "".equals(bean.getCartNo()))&&i==0) {
					ToastManager.showToastInShortBottom(this, "请输入球车号");
					return;
				}  
			}
		 
		// Stored before the request so the 1350 reply can choose what to do next.
		scanStatus1 = scanStatus;
		// Sends the start time from the text view, the player count as a string and the device
		// number from gpsdeviceno. signId is null unless a record or an earlier save supplied one.
		NetRequestTools.createCaddieSignInstance(this,
				this, 				//回调类
				clubId, 			//球会ID
				courseId, 	//球场ID
				firstFieldId, 
				secondFieldId, 
				startTimeTx.getText().toString(),	//比赛时间
				signKind, 			//下场方式
				getSelectPlayerList(), 
				bAdapter.getList(), 
				openHole,
				selectField,
				String.valueOf(selectCount),		//球开球人数
				terminal,
				"",
				gpsdeviceno.getText().toString(),
				scanStatus,
				signId);
	}

	/**
	 * Tee-off (type 1) requires the GPS provider to be on unless the device is "gps".
	 */
	public void confirmBall(View view) { 
		inCourse(1);
	}

	/**
	 * Same path as saveInfo: save without the GPS-provider check.
	 */
	public void saveRecord(View view) { 
		inCourse(0);	
	}
	
	/**
	 * @param type 0：保存战绩 1：确认开球
	 */
	public void inCourse(int type) {
		// A save, or a "gps" device, skips the location check and validates straight away.
		if ("gps".equals(terminal)||type==0){
			
			goOffStage(type);
			return;
		}
		LocationManager mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// When GPS is off nothing is submitted; the dialog can only open settings, and the user
		// has to tap tee-off again after coming back.
		if (!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle("温馨提示");
			builder.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
			builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 转到手机设置界面，用户设置GPS
					openSystemSetting();
				}
			}).setNegativeButton("取消",null);
			builder.show();
			return;
		}
		goOffStage(type);
	}
	/**
	 * Request code 1001 makes onActivityResult call gpsStatus on return, even without an OK
	 * result.
	 */
	public void openSystemSetting(){
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);	
		startActivityForResult(intent, 1001);
	} 
	
    /**
     * Stores the provider's current on/off state through GotyeService.saveGpsCheck; it changes
     * nothing on this screen.
     */
    public void gpsStatus(){
        LocationManager mManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            //未开启
        	GotyeService.saveGpsCheck(this, false);
        }else{
            //已经开启
        	GotyeService.saveGpsCheck(this, true);
        }
    }
	//设置球员类型
	private void setSelectPlayerType(int selectCount) {
		// Highlights the button for counts 1 to 4 and greys the other three; 0 and other values
		// leave all styles unchanged.
		switch (selectCount) {
		case 0:
			break;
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
		default:
			break;
		}
	}

	// 删除那些没有数据的游客数据
	private ArrayList<VisitorBean> getSelectPlayerList() {
		// Works on a copy, so the adapter's own rows, blank ones included, are kept while blank
		// rows are left out of validation and the request.
		ArrayList<VisitorBean> visitorList = new ArrayList<VisitorBean>(vAdapter.getList());

		for (int i = 0; i < vAdapter.getList().size(); i++) {
			VisitorBean bean = vAdapter.getList().get(i);
			
			if ((bean.getTouristBean().getName() == null || bean.getTouristBean()
							.getName().equals(""))
					&& (bean.getCaddieNum() == null || bean.getCaddieNum().equals(""))) {
				visitorList.remove(bean);
			}
		}
		return visitorList;
	}

	// 重置列表数据
	private void resetList(int type) {
		// Grows by appending blank visitors, or shrinks by removing from the end. For example, 4
		// rows and type 2 remove the last two, and 1 row with type 3 appends two blanks.
		if (vAdapter.getList().size() == type) {
			return;
		} else if (vAdapter.getList().size() < type) {
			int size = type - vAdapter.getList().size();
			for (int i = 0; i < size; i++) {
				VisitorBean bean = new VisitorBean();
				vAdapter.setBean(bean);
				vAdapter.notifyDataSetChanged();
			}
		} else if (vAdapter.getList().size() > type) {
			int size2 = vAdapter.getList().size();
			int size3 = size2 - type;
			while (size3 > 0) {
				vAdapter.getList().remove(vAdapter.getList().size() - 1);
				vAdapter.notifyItemRemoved(vAdapter.getList().size() - 1);
				size3--;
			}
			vAdapter.notifyItemRangeChanged((type - 1), size2 - type);
		}
	}

	// 重置列表数据
		private void resetList2(int type) {
			// Same grow and shrink rule as resetList, applied to the cart rows; fullViews always
			// calls it with 2.
			if (bAdapter.getList().size() == type) {
				return;
			} else if (bAdapter.getList().size() < type) {
				int size = type - bAdapter.getList().size();
				for (int i = 0; i < size; i++) {
					BallCartBean bean = new BallCartBean();
					bAdapter.setBean(bean);
					bAdapter.notifyDataSetChanged();
				}
			} else if (bAdapter.getList().size() > type) {
				int size2 = bAdapter.getList().size();
				int size3 = size2 - type;
				while (size3 > 0) {
					bAdapter.getList().remove(bAdapter.getList().size() - 1);
					bAdapter.notifyItemRemoved(bAdapter.getList().size() - 1);
					size3--;
				}
				bAdapter.notifyItemRangeChanged((type - 1), size2 - type);
			}
		}
	// 获取选择的人个数
	private int getSelectCount(int id) {
		// Maps the four count buttons to 1 to 4; any other id gives 0, which goOffStage rejects as
		// no count chosen.
		switch (id) {
		case R.id.one:
			return 1;
		case R.id.two:
			return 2;
		case R.id.three:
			return 3;
		case R.id.four:
			return 4;
		default:
			return 0;
		}
	}
	
	/**
	 * Expects a String in msg.obj. Putting it into gpsdeviceno also makes the text watcher write
	 * it as the first cart's number.
	 */
	Handler carHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String carNo = (String) msg.obj;
			gpsdeviceno.setText(carNo);
		}
	};
	
}
