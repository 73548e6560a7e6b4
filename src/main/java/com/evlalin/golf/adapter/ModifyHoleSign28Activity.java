/*
 * Lets the user edit an existing caddie sign-in record: the course and hole, the list of visitors,
 * the player count, the location terminal (phone or GPS device) and the cart device number. The
 * form is filled from the JSON passed in the "signInfo" extra, and can be filled again from server
 * replies. The user changes values through dialogs and sub-screens, and the edit is sent with
 * NetRequestTools.modifyCaddieSign28. Server replies arrive in commonConectResult, chosen by
 * numeric request id; sub-screen results arrive in onActivityResult, chosen by request code. Both
 * write the shared fields terminal, selectCount, signId and visitorList. In phone mode, GPS
 * updates feed nearby-player queries whose answers are drawn on a radar view.
 */
package com.evlalin.golf.adapter;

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
import com.evlalin.golf.activity.sub.AddVisitorActivity;
import com.evlalin.golf.activity.sub.CarGPSActivity;
import com.evlalin.golf.activity.sub.ChooseHoleStyleActivity;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.NewOpenBallActivity;
import com.evlalin.golf.activity.sub.OpenBallActivity;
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
 * 修改签到信息
 *
 */
public class ModifyHoleSign28Activity extends BaseActivity {
	/**
	 * Static, so one value is shared by every instance of this screen and can be read from other
	 * classes. getNearPlayers overwrites it with each fix whose longitude is not exactly 0.0.
	 */
	public static double longitudeLast;
	public static double latitudeLast;
	
	/**
	 * Raw sign-in JSON from the intent. fullViews parses it to fill the form, and the 1296 branch
	 * parses it again to decide whether to default the course. When it is null, nothing is filled
	 * in.
	 */
	private String signInfoResult;
	
	/**
	 * Request codes for startActivityForResult. The onActivityResult switch matches STADIUM,
	 * FRIEND, NEAR and COURT; the literals 1000 to 1003 and 9 are used alongside them.
	 */
	public static final int REQUEST_CODE_STADIUM = 1;
	public static final int REQUEST_CODE_FRIEND = 2;
	public static final int REQUEST_CODE_SCOPE = 3;
	public static final int REQUEST_CODE_PRICE = 4;
	public static final int REQUEST_CODE_NEAR = 5;
	public static final int REQUEST_CODE_COURT = 6;
	public static final int REQUEST_CODE_CHOOSE = 7;
	public static final int REQUEST_CODE_NEARBY = 8;
	private TextView stadiumNameTv;
	/**
	 * Field label shown in the header as "(selectField/openHole号洞)courseName"; it comes from the
	 * sign info or from the COURT result.
	 */
	private String selectField;
	/**
	 * Course field list replaced by the 1250 reply; when it has exactly two entries, their names
	 * go into the header.
	 */
	private List<CourseFieldBean> list = new ArrayList<CourseFieldBean>();

	/**
	 * Hole name stored as a string; the COURT result builds it by joining HoleBean.getName() with
	 * "".
	 */
	private String openHole;
	/**
	 * Both field ids fall back to "0" when no value has arrived, in fullViews and in the COURT
	 * result.
	 */
	private String firstFieldId;
	private String secondFieldId;
	/**
	 * Either "phone" or "gps" once the radio listener has run. Starts from the "locationDevice"
	 * extra; goOffStage uses it to decide whether to start or stop GPS updates.
	 */
	private String terminal;
	/**
	 * Cart number and device entity name come from the sign info or from the CarGPSActivity result
	 * (code 9); entityName also fills the device number field.
	 */
	private String cartNo;
	private String entityName;
	/**
	 * Its text is sent as the device number in the modify request; goOffStage refuses to send
	 * while it is empty.
	 */
	private EditText gpsdeviceno;
	private RadioGroup deviceRadioGroup;
	
	private TextView startTimeTx;
	private Button modify;
	
	private Random mRandom = new Random();
	/**
	 * Minute-precision format used for the start time text; the date picker writes times in this
	 * form without seconds.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Date initTime = null;
	private String starTimeText = "";
	/**
	 * Up to four players, shown in player1Span to player4Span by refreshPlayers. The radar tap
	 * handler and the NEAR result both stop adding at four.
	 */
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
	private ArrayList<GolfPlayerBean> selectPlayers = new ArrayList<GolfPlayerBean>();
	private JSONObject json = new JSONObject();
	private String clubId;
	/**
	 * Range value cycled 1, 2, 3, 1 by showRaderPlayer. It is sent with the nearby-player query
	 * and multiplies the radar ring radius.
	 */
	private int distanceType = 1;
	
	private LinearLayout addVisitor;
	private RecyclerView recyclerVisitor;
	private Visitor28Adapter vAdapter;
	/**
	 * Visitor list passed to vAdapter when it is built; fullViews appends to it and the 1345
	 * branch clears and refills it.
	 */
	private ArrayList<VisitorBean> visitorList = new ArrayList<VisitorBean>();
	private ArrayList<BallCartBean> busList = new ArrayList<BallCartBean>();
	private AddBallCartDialog dialog;
	private RadioButton phoneRadioButton,gpsRadioButton;
	private ArrayList<BallCartBean> ballCartList = new ArrayList<BallCartBean>();

	
	private String signKind;//标记扫码签到和直接点击签到
	private String scopeValue;
	private String stadiumName;

	private ArrayList<CourseBean> courseList;
	private LinearLayout maxLayout;
	private TextView maxPlayer;
	private LinearLayout player1Span,player2Span,player3Span,player4Span;
	private TextView chooseGps;
	/**
	 * Number of visitors expected, defaulting to 4. add_visitor is blocked once the adapter holds
	 * this many, and goOffStage requires at least this many before sending.
	 */
	private int selectCount = 4;//选择下场客人数量
	/**
	 * Labels for one to eight players; index i means i+1 players, which is how showMaxPlayer maps
	 * a tap to selectCount.
	 */
	private ArrayList<String> mList = new ArrayList<>();//下场人数列表
	private RelativeLayout mRadarViewLayout;
	private RadarView mRadarView;
	private TextView showMore;
	private AddTouristDialog mDialog;
	private List<VisitorBean> visitors = new ArrayList<>();
	/**
	 * signId identifies the record being modified. It is sent with modifyCaddieSign28 and
	 * refreshed from the 1345 and 1350 replies.
	 */
	private int mCheckId;

	private String signId;

	/**
	 * Status saved by goOffStage before the request, so the 1350 reply can choose between opening
	 * HoleSign28Activity (1) and only showing a toast.
	 */
	private int scanStatus1;
	private VisitorBean mVisitorBean;
	private LinearLayout gps;
	private String nickNameStr;

	//位置监听器
	LocationListener locationListener = new LocationListener() {
		//位置变化时回调
		@Override
		public void onLocationChanged(Location location) {
			// Each GPS fix goes straight to the nearby-player query; null or zero-longitude fixes
			// are dropped there.
			getNearPlayers(location);
		}
		@Override
		public void onProviderDisabled(String provider) {
		}
		@Override
		public void onProviderEnabled(String provider) {
		}
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The sign-in reply, its data object, the course response and the nearby-player reply all
		// use "100" as their success code.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_hole_sign_28);
		clubId = getIntent().getStringExtra("clubId");
		signInfoResult = getIntent().getStringExtra("signInfo");
		terminal = getIntent().getStringExtra("locationDevice");

		// Order matters: initViews finds the views and radio buttons, and initAddItem creates
		// vAdapter, before fullViews writes into both.
		initViews();
		initAddItem();
		fullViews();
		initSpinner();


		// Both requests answer asynchronously through commonConectResult; the course list is
		// parsed in the 1296 branch.
		NetRequestTools.queryClubCourse(ModifyHoleSign28Activity.this, ModifyHoleSign28Activity.this);
		// Integer.parseInt throws NumberFormatException when the clubId extra is missing or not
		// numeric, and that would end onCreate.
		NetRequestTools.judgeCaddieSignInfo(this,this,Integer.parseInt(clubId));
	}

	/**
	 * Set only by getGPSInfo, so it stays null until phone mode first asks for location; onDestroy
	 * and goOffStage check it before removing updates.
	 */
	private LocationManager mManager;


	/**
	 * If neither location permission is granted, returns without asking for one. If the GPS
	 * provider is off, shows a dialog that cannot be dismissed by tapping outside; its settings
	 * button returns with code 1000, and onActivityResult then calls this method again. Otherwise
	 * registers the listener for GPS fixes every 5000 ms with no minimum distance.
	 */
	public void getGPSInfo() {
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		mManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

		//判断是GPS是否可用
		if (!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// Dialog for the provider-off case; the cancel button just closes it, and no location
			// work starts.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle("温馨提示");
			builder.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
			builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					ModifyHoleSign28Activity.this.startActivityForResult(intent, 1000);
				}
			}).setNegativeButton("取消", null);
			builder.show();
		}else{
			//绑定监听器，每5秒更新一次位置
			mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
			//获取最后一次保留在内存的地理位置
			Criteria criteria = new Criteria();
			//获得最好的定位效果
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			// Fine accuracy, low power and no cost, altitude or bearing: these criteria pick the
			// provider whose cached fix is read below.
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(false);
			//使用省电模式
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			//获得当前的位置提供者
			String provider = mManager.getBestProvider(criteria, true);
			// The cached fix is used at once, so the radar can fill before the first update
			// arrives five seconds later.
			Location location = mManager.getLastKnownLocation(provider);
			getNearPlayers(location);
		}
	}



	/**
	 * Skips null locations and a longitude of exactly 0.0. Otherwise it stores both coordinates in
	 * the statics and queries players within the current distanceType range.
	 */
	public void getNearPlayers(Location location) {
		if(location != null && location.getLongitude() != 0.0){
			longitudeLast = location.getLongitude();
			latitudeLast = location.getLatitude();
			NetRequestTools.getNearByPlayers(this,this,location.getLongitude(),location.getLatitude(),distanceType);  //查询当前位置指定范围内的用户
		}


	}

	private void initViews(){
		
		// initTime is captured once, so starTimeText starts as that minute plus ":00"; for
		// example, "10:30" becomes "10:30:00". The date picker later replaces it without seconds.
		initTime = new Date();
		startTimeTx = (TextView) findViewById(R.id.startTime);
		String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
		startTimeTx.setText(startTime);
		modify = (Button) findViewById(R.id.modify);
		stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
		starTimeText = sFormat.format(initTime) + ":00";

		maxLayout = findViewById(R.id.maxLayout);
		maxLayout.setOnClickListener(this);
		maxPlayer = findViewById(R.id.maxPlayer);

		player1Span = findViewById(R.id.player1Span);
		player2Span = findViewById(R.id.player2Span);
		player3Span = findViewById(R.id.player3Span);
		player4Span = findViewById(R.id.player4Span);

		player1Span.setOnClickListener(this);
		player2Span.setOnClickListener(this);
		player3Span.setOnClickListener(this);
		player4Span.setOnClickListener(this);


		mRadarViewLayout = findViewById(R.id.mRadarViewLayout);
		mRadarView = findViewById(R.id.radar_view);
		mRadarView.setSearching(true);

		showMore = findViewById(R.id.showMore);
		showMore.setOnClickListener(this);

		mDialog = new AddTouristDialog(this);

		deviceRadioGroup = (RadioGroup) findViewById(R.id.selectDevice);

		gpsdeviceno = (EditText) findViewById(R.id.gpsdeviceno);

		// RadioGroup reports checks made through setChecked whenever the checked button changes.
		// So the setChecked calls below, in fullViews and in the 1345 branch, also run this
		// listener, which sets terminal to exactly "phone" or "gps" and restyles the buttons.
		deviceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if (checkedId == R.id.phone) {
					terminal = "phone";
					setLocationType(0);
				} else {
					terminal = "gps";
					setLocationType(1);
				}
			}
		});

		phoneRadioButton = (RadioButton) findViewById(R.id.phone);
		gpsRadioButton = (RadioButton) findViewById(R.id.gpsdevice);

		chooseGps = findViewById(R.id.chooseGps);

		// A null or "phone" terminal means phone mode; any other value means GPS-device mode.
		if("phone".equals(terminal) || terminal == null){
			terminal = "phone";
			chooseGps.setText("手机GPS");

			phoneRadioButton.setChecked(true);
			gpsRadioButton.setChecked(false);

			setLocationType(0);
		}else{
			chooseGps.setText("GPS设备");
			phoneRadioButton.setChecked(false);
			gpsRadioButton.setChecked(true);

			setLocationType(1);
		}
	}

	/**
	 * Sets up the visitor RecyclerView. Tapping an entry opens AddVisitorActivity in modify mode
	 * with that entry's position; result 1003 puts the edited visitor back at the same index.
	 */
	private void initAddItem(){
		addVisitor = (LinearLayout) findViewById(R.id.add_visitor);
		addVisitor.setOnClickListener(this);
		recyclerVisitor = findViewById(R.id.recycler_visitor);
		vAdapter = new Visitor28Adapter(visitorList,ModifyHoleSign28Activity.this);
		LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
		manager.setAutoMeasureEnabled(true);
		recyclerVisitor.setLayoutManager(manager);
		recyclerVisitor.setAdapter(vAdapter);
		vAdapter.setOnClickListener(new Visitor28Adapter.OnItemClickListener() {
			@Override
			public void onClickListener(int position) {
				//跳转到修改下场客人界面
				Intent intent = new Intent(ModifyHoleSign28Activity.this, AddVisitorActivity.class);
				VisitorBean v = vAdapter.getList().get(position);
				intent.putExtra("visitorBean", (Serializable) v);
				intent.putExtra("isModify",true);
				intent.putExtra("position",position);
				intent.putExtra("clubId", clubId);
				startActivityForResult(intent,1003);
			}
		});
	}

	//初始化下场人数
	private void initSpinner() {
		// Entries 1人 to 8人; the tapped position plus one becomes selectCount.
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
	 * Rejects a count lower than the visitors already added, and the dialog stays open. For
	 * example, with 3 visitors, tapping "2人" (position 1) gives 2 < 3 and shows a toast, while
	 * tapping "3人" sets selectCount to 3 and closes the dialog.
	 */
	private void showMaxPlayer(){
		final CommonDialog dialog = new CommonDialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("下场客人人数");
		dialog.setItemsWithoutChk(mList, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//选中了第+(i+1)个
				if(position+1 < vAdapter.getList().size()){
					ToastManager.showToastInShort(ModifyHoleSign28Activity.this,"下场人数不能超过打球客人数量");
				}else {
					maxPlayer.setText(mList.get(position));
					selectCount = position + 1;
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}
	
	/**
     * 根据GPS提供的周边人员 手机雷达显示
     */
    public void showRaderPlayer(List<HashMap<String,Object>> list){
		// Adds one avatar per nearby player to mRadarViewLayout, tagged with playerName. A name
		// already on the layout is not added again, but degrees still advances 45 for it, so each
		// list index keeps its place in the sequence.
		int insideRadius = mRadarView.getInsideRadius();
    	int degrees = 0;
		for(final Map<String, Object> map : list){
			if(isFinded(String.valueOf(map.get("playerName")))){
				degrees+=45;
			}else{
				// 原始中心点
				int CENTREX = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
						.getWidth() /2;
				// The horizontal centre is half the screen width and the vertical centre is half
				// the layout's current height, which is 0 before the layout has been measured.
				int CENTREY = mRadarViewLayout.getHeight() / 2;
				
				View view = LayoutInflater.from(this).inflate(R.layout.view_rader_player_28, null);
				view.setTag(String.valueOf(map.get("playerName")));
				AvatarView logo = (AvatarView) view.findViewById(R.id.logo);
				logo.setAvatarUrl(String.valueOf(map.get("logo")));
				TextView nickName = (TextView) view.findViewById(R.id.nickName);
				nickName.setText(String.valueOf(map.get("nickName")));
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Offset from the centre is distanceType times the inner radius, applied through
				// cos and sin of degrees, minus 13dp on each axis. For example, with distanceType
				// 2 and an inner radius of 100, the offset scale is 200.
				params.setMargins((int)(CENTREX - distanceType*insideRadius * Math.cos(degrees) - CommonTool.dip2px(this, 13)), 
						(int)(CENTREY - distanceType*insideRadius * Math.sin(degrees) - CommonTool.dip2px(this, 13)),
						0, 0);
				mRadarViewLayout.addView(view,params);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A tap adds the player as a GolfPlayerBean with teeCode 1 and playRule 0,
						// unless four players are already chosen or that playerName is already in
						// players.
						if(players.size() == 4){
							ToastManager.showToastInShortBottom(ModifyHoleSign28Activity.this,"人员已满");
						}else{
							if(isNotSelected(String.valueOf(map.get("playerName")))){
								GolfPlayerBean bean = new GolfPlayerBean();
								bean.setNickName(String.valueOf(map.get("nickName")));
								bean.setLogo(String.valueOf(map.get("logo")));
								bean.setUserName(String.valueOf(map.get("playerName")));
								bean.setTeeCode(1);
								bean.setPlayRule(0);
								players.add(bean);
								refreshPlayers();
							}else{
								ToastManager.showToastInShortBottom(ModifyHoleSign28Activity.this,"已经选择了");
							}
						}
					}
				});
				degrees+=45;
			}
		}
		// Advancing after each call makes the next query send the next range value and draw a
		// larger ring; the value wraps from 3 back to 1.
		++distanceType;
		if(distanceType==4){
			distanceType = 1;
		}
    }
    
    /**
     * Linear scan by userName; returns true only when no chosen player matches.
     */
    public boolean isNotSelected(String userName){
        for(GolfPlayerBean bean : players){
        	if(userName.equals(bean.getUserName())){
        		return false;
        	}
        }
        
    	return true;
    }
    
    /**
     * Compares tags of the children from index 1 to the last one, so child 0 is never matched.
     */
    public boolean isFinded(String name){
        //遍历所有子View
        for(int i =1 ;i<= mRadarViewLayout.getChildCount()-1 ;i++){
            //获得子View
            View childView = mRadarViewLayout.getChildAt(i);
            if(childView.getTag() != null && name.equals(childView.getTag().toString())){
            	return true;
            }
        }
    	return false;
    }
    
    /**
     * 随机返回方向
     * @return -1 或 1
     */
    public int isRandomDirection(){
    	// Takes an integer 0 to 99 from Math.random: even gives -1, odd gives 1. For example, 0.37
    	// gives 37, which is odd, so 1.
    	int remainder = (int) (Math.random()*100) % 2;
    	if(remainder == 0){
    		return -1;
    	}
    	return 1;
    }

	@Override
	public void onClick(View view) {
		// Taps that CommonTool treats as a fast double click are dropped before any branch runs.
		if (CommonTool.isFastDoubleClick()) {
			return;
		}
		switch (view.getId()) {
		case R.id.gps:
			showGpsDialog();

			break;
			case R.id.add_visitor:
				// New visitors can be added only while the list is shorter than selectCount; raise
				// the count first through maxLayout.
				if(vAdapter.getList().size() < selectCount){
					addVisitorItem();
				}else{
					ToastManager.showToastInShort(this,"请先更改下场客人数量");
				}
				break;
			case R.id.maxLayout:
				showMaxPlayer();
				break;
			case R.id.player1Span:
				// A span that holds a player removes that player on tap; refreshPlayers then
				// shifts the later players down one slot. An empty span calls addUser.
				if(players.size() > 0){
					players.remove(0);
					refreshPlayers();
				}else{
					addUser();
				}
				break;
			case R.id.player2Span:
				if(players.size() > 1){
					players.remove(1);
					refreshPlayers();
				}else{
					addUser();
				}
				break;
			case R.id.player3Span:
				if(players.size() > 2){
					players.remove(2);
					refreshPlayers();
				}else{
					addUser();
				}
				break;
			case R.id.player4Span:
				if(players.size() > 3){
					players.remove(3);
					refreshPlayers();
				}else{
					addUser();
				}
				break;
			default:
				break;
		}
	}


	private void fullViews(){
		initTitle("修改信息");
		// The title is always set. The form is filled only when signInfo is present, its code is
		// "100" and it has a data object.
		if(signInfoResult != null){
			JSONObject jsonObject = JSONObject.parseObject(signInfoResult);
			JSONObject jsonObject2 = jsonObject.getJSONObject("data");
			if(jsonObject.getString("code").equals("100")){
				if(jsonObject2 != null){

					// signId from here is what modifyCaddieSign28 later sends to identify the
					// record.
					signId = jsonObject2.getString("signId");
					selectField = jsonObject2.getString("selectField");
					String courseName = jsonObject2.getString("courseName");
					courseId = jsonObject2.getString("courseId");
					openHole = jsonObject2.getString("openHole");
					stadiumNameTv.setText("("+selectField+"/"+openHole+"号洞)"+courseName);
					//入场人数
					selectCount = jsonObject2.getInteger("playerCnt");

					// nickNameStr is a JSON array string. Each element becomes a VisitorBean with
					// nine copied fields, appended to visitorList.
					nickNameStr = jsonObject2.getString("nickNameStr");
					JSONArray json = JSONArray.parseArray(nickNameStr);
					for(int i = 0 ; i < json.size() ; ++i){
						VisitorBean nearBean = new VisitorBean();
						JSONObject jsonObject1 = (JSONObject) json.get(i);
						nearBean.setBoxNo(jsonObject1.getString("boxNo"));
						nearBean.setCaddieNo(jsonObject1.getString("caddieNo"));
						nearBean.setCarNo(jsonObject1.getString("carNo"));
						nearBean.setCardNumber(jsonObject1.getString("cardNumber"));
						nearBean.setIdentity(jsonObject1.getString("identity"));
						nearBean.setNickName(jsonObject1.getString("nickName"));
						nearBean.setUserName(jsonObject1.getString("userName"));
						nearBean.setChooseCaddie(jsonObject1.getString("chooseCaddie"));
						nearBean.setCaddieType(jsonObject1.getString("caddieType"));
						visitorList.add(nearBean);
					}
					vAdapter.setList(visitorList);
					maxPlayer.setText(vAdapter.getList().size()+"人");
					// The parsed visitor count replaces playerCnt. For example, playerCnt 4 with 3
					// entries gives selectCount 3, so add_visitor stays blocked until the count
					// dialog raises it.
					selectCount = vAdapter.getList().size();


					// The setChecked calls below run the radio listener when the selection
					// changes, which also restyles the buttons.
					terminal = jsonObject2.getString("terminal"); // 定位信息

					if ("phone".equals( terminal)){
						chooseGps.setText("手机GPS");
						phoneRadioButton.setChecked(true);
						gpsRadioButton.setChecked(false);
					} else {
						chooseGps.setText("GPS设备");
						phoneRadioButton.setChecked(false);
						gpsRadioButton.setChecked(true);
					}
					cartNo = jsonObject2.getString("cartNo");
					entityName = jsonObject2.getString("entityName");

					gpsdeviceno.setText(entityName);

					// firstFieldId and secondFieldId are still unset on this first fill, so both
					// become "0".
					if(firstFieldId == null)
					{
						firstFieldId = "0";
					}
					if(secondFieldId == null)
					{
						secondFieldId = "0";
					}
				}
			}
		}
	}

	/**
	 * Opens the picker in type 0, the only type that stores the chosen time.
	 */
	public void setStartTime(View v) {
		showDatePickDialog(0);
	}

	public void selectStadium(View v){
	}
	
	/**
	 * 跳转输入框
	 */
	public void showDetailEdit(int title, String text, int key, int inputType) {
		// key is both an extra and the request code, so the result comes back with requestCode
		// equal to key.
		Intent toDetail = new Intent(this, DetailEditActivity.class);
		toDetail.putExtra("title", getString(title));
		toDetail.putExtra("info", text);
		toDetail.putExtra("key", key);
		toDetail.putExtra("inputType", inputType);
		startActivityForResult(toDetail, key);
	}

	/**
	 * Course id set from the sign info, the first course in the list, or the picked course; it is
	 * passed on to HoleSign28Activity after a save.
	 */
	private String courseId;

	private void showStadiumDialog() {

		// With exactly one course, skips the list and goes straight to ChooseHoleStyleActivity.
		// Any other size, including zero, shows the dialog. Both paths return through
		// REQUEST_CODE_COURT.
		if(courseList.size() == 1 ){
			Intent toBall = new Intent(ModifyHoleSign28Activity.this, ChooseHoleStyleActivity.class);
			courseId = courseList.get(0).getCourseId();
			String courseName = courseList.get(0).getShortName();
			toBall.putExtra("courseId", courseId);
			toBall.putExtra("courseName", courseName);
			startActivityForResult(toBall,REQUEST_CODE_COURT);
			return;
		}else {

			// Each row is a CourseBean taken from the adapter position; picking a row stores its
			// courseId and opens hole selection.
			final CommonDialog dialog = new CommonDialog(this);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle("选择比赛球场");
			dialog.setItemsWithoutChk(courseList, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CourseBean cb = (CourseBean) parent.getItemAtPosition(position);
					courseId = cb.getCourseId();
					String courseName = cb.getShortName();
					dialog.dismiss();
					Intent toBall = new Intent(ModifyHoleSign28Activity.this, ChooseHoleStyleActivity.class);
					toBall.putExtra("courseId", courseId);
					toBall.putExtra("courseName", courseName);
					startActivityForResult(toBall, REQUEST_CODE_COURT);
				}
			});
			dialog.setNegativeButton("取消", null);
			dialog.show();
		}
	}


	
	/**
	 * Time-only picker. Type 0 stores the picked minute in starTimeText; any other type only puts
	 * back the previous text.
	 */
	private void showDatePickDialog(final int type) {
		final DatePickDialog dateDialog = new DatePickDialog(
				ModifyHoleSign28Activity.this, true, false);
		dateDialog.setIfShowDay(true);
		dateDialog.setHideYMDshowHM(true);
		dateDialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

			@Override
			public void onDialogDismiss(Calendar calendar) {
				String date = sFormat.format(calendar.getTime());
				// starTimeText holds the value shown in startTimeTx, and goOffStage sends that
				// text as the start time.
				if (type == 0) {
					starTimeText = date;
					startTimeTx.setText(starTimeText);
					dateDialog.dismiss();
				} else {
					startTimeTx.setText(starTimeText);
					dateDialog.dismiss();
				}
			}

		});
		dateDialog.showDialog();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only results returned with RESULT_OK are handled, but the location settings screens
		// (1000, 1001) return a cancelled result.
		if(resultCode != RESULT_OK && requestCode != 1000 && requestCode != 1001) {
			return;
		}
		// Codes 1000 and 1001 reach this switch even when cancelled; their branches do not read
		// the intent.
		switch (requestCode) {
			case REQUEST_CODE_STADIUM:
				courseId = intent.getStringExtra("stadiumId");
				intent.getStringExtra("stadiumName");
				break;
			case REQUEST_CODE_FRIEND:
				players.clear();
				// FRIEND replaces the whole player list with the returned one.
				players.addAll((ArrayList<GolfPlayerBean>) intent.getSerializableExtra("players"));
				refreshPlayers();
				break;
			case REQUEST_CODE_NEAR:
				// NEAR merges returned players up to four, with a toast for each duplicate. Once
				// four are held, the rest are skipped without a message; for example, 3 held plus
				// 2 new adds only the first.
				selectPlayers = (ArrayList<GolfPlayerBean>) intent.getSerializableExtra("players");
				for (GolfPlayerBean bean : selectPlayers){
					if(players.size()<4) {
						if(isNotSelected(bean.getUserName())){
							players.add(bean);
							refreshPlayers();
						}else{
							ToastManager.showToastInShort(this,bean.getNickName()+"已经被选择");
						}
					}
				}
				break;
			case REQUEST_CODE_COURT:
				//接收球场GPS坐标
				selectField = intent.getStringExtra("selectField");
				// COURT sets the field, field ids, hole and header from the hole chooser. Missing
				// field ids become "0".
				String courseName = intent.getStringExtra("courseName");
				firstFieldId = intent.getStringExtra("firstFieldId");
				secondFieldId = intent.getStringExtra("secondFieldId");
				if(firstFieldId == null)
				{
					firstFieldId = "0";
				}
				if(secondFieldId == null)
				{
					secondFieldId = "0";
				}
				// The hole arrives as a serialized HoleBean, and only its name is kept.
				HoleBean b = (HoleBean) intent.getSerializableExtra("openHole");
				openHole = b.getName() + "";

				stadiumNameTv.setText("("+selectField+"/"+openHole+"号洞)"+ courseName);
				break;
		case 1000:
				getGPSInfo();
				break;
		case 1001:
				gpsStatus();
				break;
		case 1002: //添加下场客人结果
			// 1002 appends a new visitor; 1003 replaces the entry at the returned position, where
			// -1 means no position and nothing changes.
			if (intent.getSerializableExtra("visitor") != null) {
				VisitorBean v = (VisitorBean) intent.getSerializableExtra("visitor");
				vAdapter.getList().add(v);
				vAdapter.notifyDataSetChanged();
			}
			break;
		case 1003: //修改下场客人结果
			if (intent.getSerializableExtra("visitor") != null) {
				int position = intent.getIntExtra("position",-1);
				if(position != -1){
					VisitorBean v1 = (VisitorBean) intent.getSerializableExtra("visitor");
					vAdapter.getList().set(position,v1);
					vAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 9: //GPS设置返回的结果
			// Code 9 comes from CarGPSActivity. It forces terminal to "gps", shows the cart number
			// as the label and puts the device entity name in the number field.
			terminal = "gps";
			TerminalBean b9 = (TerminalBean) intent.getSerializableExtra("car");
			chooseGps.setText(""+b9.getCartNo());
			cartNo = b9.getCartNo();
			entityName = b9.getEntityName();
			gpsdeviceno.setText(entityName);
				break;
			default:
				break;
		}
	}

	@Override
	public void commonConectResult(String result, int id) {
		// A null or empty reply only closes the progress indicator. Any exception thrown while
		// parsing a reply is caught below, logged, and the progress indicator is closed.
		if(result == null || result.length() == 0) {
			ProgressManager.closeProgress();
			return;
		}
		try {
			// 1011 is a created ball. It is saved locally through SyncBallData, then the screen
			// finishes and opens the scoring screen for that ballId.
			if(id == 1011) {
				ProgressManager.closeProgress();
				if(result.equals("")) {
					ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
				}else{
					JSONObject jsonObject = JSONObject.parseObject(result);
					if(jsonObject.getString("code").equals("100")){
						JSONObject jsonObject2 = jsonObject.getJSONObject("data");
						long ballId = jsonObject2.getLongValue("ballId");
						ToastManager.showToastInLongBottom(this, "生成球局成功");
						SyncBallData data = new SyncBallData(ModifyHoleSign28Activity.this);
						data.confirmBall(jsonObject2,ballId);
						finish();
						skipToOpenBall(ballId);
					}  else{
						ToastManager.showToastInLongBottom(this, jsonObject.getString("msg"));
					}
				}
			}else if(id == 1296) {
				ProgressManager.closeProgress();

				JSONObject jsonObject = JSONObject.parseObject(result);
				// 1296 stores the course list. The first course becomes the default only when
				// there is no usable sign-in record, so a prefilled course is not overwritten.
				if("100".equals(jsonObject.getString("code"))){
					courseList =  (ArrayList<CourseBean>) JSONArray.parseArray(jsonObject.get(
							"courseList").toString(),
							CourseBean.class);
					if(signInfoResult != null){
						JSONObject jsonObject1 = JSONObject.parseObject(signInfoResult);
						JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
						if(!jsonObject1.getString("code").equals("100") || jsonObject2 == null){
							if (courseList.size() > 0 ){
								courseId = courseList.get(0).getCourseId();
								String courseName = courseList.get(0).getShortName();
								stadiumName = courseName;
							}
						}
					}else {
						if (courseList.size() > 0) {
							courseId = courseList.get(0).getCourseId();
							String courseName = courseList.get(0).getShortName();
							stadiumName = courseName;
						}
					}
				}
			}else if (id == 1303) { //附近的球员
				ProgressManager.closeProgress();
				JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
				if ("100".equals(jsonObject.getString("code"))) {
					// 1303 gives nearby players as an array of maps under "info", which is drawn
					// on the radar.
					showRaderPlayer((List) JSONArray.parseArray(jsonObject.getString("info"), HashMap.class));
				}
			}else if (id == 1345) {
				// 1345 reloads the whole form from the server's record. Here selectCount comes
				// straight from playerCnt, and the start time from openTime.
				JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
				String code = jsonObject.getString("code");
				if("100".equals(code)){
					JSONObject jsonpositionObject = jsonObject.getJSONObject("data");
					stadiumNameTv.setText("("+jsonpositionObject.getString("selectField")+"/"
							+jsonpositionObject.getString("openHole")+"号洞)"+jsonpositionObject.getString("courseName"));
					//入场人数
					selectCount = jsonpositionObject.getInteger("playerCnt");
					maxPlayer.setText(selectCount+"人");
					terminal = jsonpositionObject.getString("terminal");
					signId = jsonpositionObject.getString("signId");
					entityName = jsonpositionObject.getString("entityName");
					startTimeTx.setText(jsonpositionObject.getString("openTime"));
					if("gps".equals(terminal)) {
						chooseGps.setText(jsonpositionObject.getString("cartNo"));
					}else{
						chooseGps.setText("手机GPS");
					}
					if ("phone".equals( terminal)){
						chooseGps.setText("手机GPS");
						setLocationType(0);
						phoneRadioButton.setChecked(true);
						gpsRadioButton.setChecked(false);
					} else {
						chooseGps.setText("GPS设备");
						setLocationType(1);
						phoneRadioButton.setChecked(false);
						gpsRadioButton.setChecked(true);
					}
					gpsdeviceno.setText(entityName);

					visitors = JSONArray.parseArray(jsonpositionObject.getString("nickNameStr"), VisitorBean.class);
					// An empty visitor array leaves the current entries in place; a non-empty one
					// replaces them all.
					if(visitors.size()>0){
						visitorList.clear();
						visitorList.addAll(visitors);
						vAdapter.setList(visitorList);
					}
				}else{
					ToastManager.showToastInShort(this,""+jsonObject.getString("msg"));
				}
			}else if(id == 1363){
				// 1363 success broadcasts the location action, returns RESULT_OK to the caller and
				// closes the screen.
				JSONObject jsonObject = JSONObject.parseObject(result);
				String code = jsonObject.getString("code");
				if("100".equals(code)){
					sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
					setResult(RESULT_OK);
					finish();
				}else{
					ToastManager.showToastInShort(this,""+jsonObject.getString("msg"));
				}
			} else if (id == 1250) {
				ProgressManager.closeProgress();
				JSONObject jsonObject = JSONObject.parseObject(result);
				// 1250 loads the course fields; with two fields, the header shows both names
				// before stadiumName.
				if ("100".equals(jsonObject.get("code"))) {
					List<CourseFieldBean> stadiums = JSONArray.parseArray(jsonObject.get(
							"list").toString(),
							CourseFieldBean.class);
					list = stadiums;

					if (list.size() == 2) {
						stadiumNameTv.setText("("+list.get(0).getShortName()+"/"+list.get(1).getShortName()+")"+stadiumName);
					}
				}
			} else if (id == 144) {
				ProgressManager.closeProgress();
				JSONObject jsonObject = JSONObject.parseObject(result);
				if ("100".equals(jsonObject.get("code"))) {
					// 144 success passes mVisitorBean to the adapter.
					vAdapter.setBean(mVisitorBean);
				}
			}else if (id == 1353) { //查询可用的球车列表
				ProgressManager.closeProgress();
				JSONObject jsonObject = JSONObject.parseObject(result);
				String code = jsonObject.getString("code");
				if ("100".equals(code)) {
					JSONObject jsonObject1 = jsonObject.getJSONObject("data");
					// 1353 stores the available cart list in ballCartList.
					ballCartList = (ArrayList<BallCartBean>) JSONArray.parseArray(jsonObject1.getString("list").toString(),
							BallCartBean.class);
				}
			} else if (id == 1350) { //修改信息
				ProgressManager.closeProgress();
				JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
				String code = jsonObject.getString("code");
				if ("100".equals(code)) {
					// 1350 is the reply to the modify request. It refreshes signId, then uses
					// scanStatus1 to decide whether to move on.
					JSONObject jsonObject1 = (JSONObject) JSONObject.parse(jsonObject.getString("data"));
					signId = jsonObject1.getString("signId");
					jsonObject1.getString("ballId");
					// Status 1 opens HoleSign28Activity with signId, courseId and clubId,
					// broadcasts the location action and closes this screen. Any other status
					// stays here with a toast. Both buttons pass 1, so a successful save from them
					// always moves on.
					if(scanStatus1 == 1){
						Intent toSign = new Intent(ModifyHoleSign28Activity.this,HoleSign28Activity.class);
						toSign.putExtra("signId", signId);
						toSign.putExtra("courseId",courseId);
						toSign.putExtra("clubId",clubId);
						startActivity(toSign);
						sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
						finish();
					}else{
						ToastManager.showToastInLong(this,"保存成功");
					}
				}else{
					ToastManager.showToastInShort(ModifyHoleSign28Activity.this,""+jsonObject.getString("msg"));
				}
			}
		} catch(Exception e){
			e.printStackTrace();
			ProgressManager.closeProgress();
		}
	}

	private void addVisitorItem() {
		// The new visitor comes back through request code 1002 and is appended to the adapter
		// list.
		Intent intent = new Intent(this, AddVisitorActivity.class);
		intent.putExtra("clubId", clubId);
		startActivityForResult(intent, 1002);
	}

	public void confirmBall(View v) {
		// Both buttons go through inCourse with status 1.
		inCourse(1);
	}
	
	public void modify(View v) {
		inCourse(1);
	}
	private void skipToOpenBall(long ballId) {
		// Loads the ball from the local store and returns quietly if it is not found. The scoring
		// screen is chosen by GotyeService.getNewScoreType: 0 opens OpenBallActivity, anything
		// else opens NewOpenBallActivity. The ball is wrapped in a Bundle under "bundle".
		GetLocalData local = new GetLocalData(ModifyHoleSign28Activity.this);
		LiveBallBean ballInfo = local.getBallById(ballId);
		if(ballInfo == null){
			return;
		}
		if(GotyeService.getNewScoreType(this)==0){
			Intent toScore = new Intent(ModifyHoleSign28Activity.this, OpenBallActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ballInfo", ballInfo);
			toScore.putExtra("bundle", bundle);
			startActivity(toScore);
		}else{
			Intent toScore = new Intent(ModifyHoleSign28Activity.this, NewOpenBallActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ballInfo", ballInfo);
			toScore.putExtra("bundle", bundle);
			startActivity(toScore);
		}
	}

	private void refreshPlayers(){
		//显示加号占位
		ImageView add = new ImageView(this);
		// Each span is first reset to a plus-icon placeholder, so slots with no player show it.
		add.setImageResource(R.drawable.ico_jiahaoi);
		player1Span.removeAllViews();
		player1Span.addView(add);

		ImageView add2 = new ImageView(this);
		add2.setImageResource(R.drawable.ico_jiahaoi);
		player2Span.removeAllViews();
		player2Span.addView(add2);

		ImageView add3 = new ImageView(this);
		add3.setImageResource(R.drawable.ico_jiahaoi);
		player3Span.removeAllViews();
		player3Span.addView(add3);

		ImageView add4 = new ImageView(this);
		add4.setImageResource(R.drawable.ico_jiahaoi);
		player4Span.removeAllViews();
		player4Span.addView(add4);

		// Then the first players.size() spans, at most four, have the placeholder replaced by a
		// nickname view.
		for(int i = 0; i < players.size();++i){
			if(i == 0){
				player1Span.removeAllViews();
				fillView(player1Span,players.get(i));
			}
			if(i == 1){
				player2Span.removeAllViews();
				fillView(player2Span,players.get(i));
			}
			if(i == 2){
				player3Span.removeAllViews();
				fillView(player3Span,players.get(i));
			}
			if(i == 3){
				player4Span.removeAllViews();
				fillView(player4Span,players.get(i));
			}
		}
	}

	private void fillView(ViewGroup spanItem,GolfPlayerBean bean) {

		// Inflates one nickname row and appends it to the given span.
		View v = LayoutInflater.from(this).inflate(R.layout.view_fastrecord_players_item_28, null);
		TextView nickName = (TextView) v.findViewById(R.id.nickName);
		nickName.setText(bean.getNickName());
		spanItem.addView(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates started by getGPSInfo, so the listener no longer gets fixes
		// after the screen is gone; any exception is logged.
		if(mManager != null){
			try {
				mManager.removeUpdates(locationListener);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

	}

	private void goOffStage(int scanStatus){
		// Checks in order: a non-zero count, then location (phone mode starts GPS, GPS mode stops
		// updates), then a non-empty device number, then enough visitors. The location step runs
		// even when a later check fails.
		if(selectCount == 0){
			ToastManager.showToastInShortBottom(this, "请选择添加的客人人数");
			return;
		}
		if(!"gps".equals(terminal)){
			getGPSInfo();
		}else{
			if(mManager != null){
				try {
					mManager.removeUpdates(locationListener);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		// getText returns a CharSequence, which TextUtils.isEmpty treats as empty when its length
		// is zero.
		if(TextUtils.isEmpty(gpsdeviceno.getText())){
			ToastManager.showToastInShortBottom(this,"请输入球车号");
			return;
		}

		// For example, selectCount 3 with 2 visitors shows the "add 3 visitors" toast and sends
		// nothing.
		if(vAdapter.getList().size()<selectCount){
			ToastManager.showToastInShort(this,"请添加"+selectCount+"位打球客人");
			return;
		}

		signKind = "signOnly";
		// scanStatus1 must be set before the request, because the 1350 reply reads it. The request
		// sends selectCount as a string, the filtered visitors, an empty list, terminal, an empty
		// string, the device number and the displayed start time.
		scanStatus1 = scanStatus;
		//请求返回值得到值开始，做别的判断
		NetRequestTools.modifyCaddieSign28(this, this, signId, String.valueOf(selectCount), getSelectPlayerList(), new ArrayList<String>(),
				terminal, "", gpsdeviceno.getText().toString(), startTimeTx.getText().toString());
	}



	public void inCourse(int scanStatus) {
		// GPS-device mode or status 0 skips the provider check. Otherwise, with GPS off, the user
		// is sent to settings with code 1001 and must tap again afterwards, because nothing
		// resumes goOffStage.
		if("gps".equals(terminal) || scanStatus == 0){
			goOffStage(scanStatus);
		}else {
			final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				// 未打开位置开关，提示用户打开
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setTitle("温馨提示");
				builder.setMessage("电子巡场功能需要获取位置信息，检测到您未开启定位，请打开定位?");
				builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openSystemSetting();
					}
				}).setNegativeButton("取消", null);
				builder.show();
			} else {
				goOffStage(scanStatus);
			}
		}
	}

	public void openSystemSetting() {
		// Returns through onActivityResult with 1001, which records the provider state through
		// gpsStatus.
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		startActivityForResult(intent, 1001);
	}

	public void gpsStatus() {
		// Saves whether the GPS provider is currently enabled through GotyeService.saveGpsCheck.
		final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			GotyeService.saveGpsCheck(ModifyHoleSign28Activity.this, false);
		} else {
			GotyeService.saveGpsCheck(ModifyHoleSign28Activity.this, true);
		}
	}
	
	private void showPlayerDialog(){
		// Single-button notice that at least one player must be chosen; the button only closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(ModifyHoleSign28Activity.this);
		builder.setMessage("至少选择一位参赛选手");
		builder.setNegativeButton("确认", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
			}
		});
		builder.create().show();
	}

	private void showGpsDialog(){
		// Position 0 switches to phone directly; position 1 opens CarGPSActivity, whose result
		// arrives as code 9. This path changes the label and terminal but not the radio buttons.
		final ArrayList<String> list = new ArrayList<String>();
		list.add("手机GPS");
		list.add("GPS设备");
		final CommonDialog dialog = new CommonDialog(this);
		dialog.setTitle("选择定位设备");
		dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the phone choice is applied here; the device choice waits for the code 9
				// result.
				if(position == 0){
					chooseGps.setText("" + list.get(position));
					terminal = "phone";
					dialog.dismiss();
				}else{
					Intent intent = new Intent(ModifyHoleSign28Activity.this, CarGPSActivity.class);
					intent.putExtra("clubId",clubId);
					startActivityForResult(intent, 9);
					dialog.dismiss();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * @param type 0 phone 1 gps
	 */
	private void setLocationType(int type){
		// Styling only: 0 highlights the phone button, 1 highlights the GPS button, and any other
		// value changes nothing. Callers set terminal themselves.
		switch (type){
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
			default:
				break;
		}
	}

	public void addUser() {
	}

	private ArrayList<VisitorBean> getSelectPlayerList() {
		// Works on a copy, so removing entries does not disturb the loop over the adapter's own
		// list.
		ArrayList<VisitorBean> list = new ArrayList<VisitorBean>(vAdapter.getList());

		// Drops entries whose tourist name and caddie number are both null or empty. For example,
		// [A with a name, B with neither, C with caddie number "12"] becomes [A, C].
		for (int i = 0; i < vAdapter.getList().size(); i++) {
			VisitorBean t = vAdapter.getList().get(i);
			if(t.getTouristBean().getName() == null || t.getTouristBean().getName().equals("")){
				if(t.getCaddieNum() == null || t.getCaddieNum().equals("")){
					list.remove(t);
				}
			}
		}
		return list;
	}
}
