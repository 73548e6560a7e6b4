/*
 * Shows one golf hole's fairway image and the distances in yards from the device's location to the
 * front, center and back of the green. The intent supplies the course's fields and the starting
 * hole. selectHole asks the server for that hole's range data; commonConectResult parses it into
 * range and mapKind and starts an image download; the handler then draws the image on
 * googleRangeView or rangeView, depending on mapKind. Location fixes from getGPSInfo and
 * locationListener go to calDistance, which does nothing until both range and mLocation are set.
 * The left and right buttons step currentHoleIndex and resolve it to a hole across the fields with
 * getHoleBeanByIndex.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.RangeBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.AsyncImageTask;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.widget.GoogleRangeView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.RangeView;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activity is passed as the click listener of its buttons and as the network callback, so taps
 * arrive in onClick and server replies arrive in commonConectResult.
 */
public class RangeHolesActivity2 extends BaseActivity {
	/**
	 * Holds the placeholder image at first, then is replaced by each decoded fairway image.
	 */
	private Bitmap bitmap;
	private TextView rg_rod1;

	private SimpleImageView Im_range;
	private TextView rg_return;
	private TextView rg_left;
	private TextView rg_right;
	private TextView rg_title;
	private TextView before,center,after;
	private TextView gr_center;
	private TextView gr_front;
	private TextView gr_back;
	private TextView guide;
	/**
	 * Together with gridPosition, selects only the first hole shown: a field in list, then a hole
	 * within that field.
	 */
	private int listPos;
	private int gridPosition;
	/**
	 * Fields of the course, each with its holes; the hole navigation reads the ninth hole of a
	 * field at position 8.
	 */
	ArrayList<CourseFieldBean> list;
	private int courseId;
	private LocationManager mManager;

	/**
	 * Latest location fix; it stays null until a last-known or live location arrives, and
	 * calDistance skips work while it is null.
	 */
	private Location mLocation;
	/**
	 * Read by the handler after each image load to decide which green point gets the marker.
	 */
	private int type=1;//1 center from begin




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_range_holes2);
		initView();
		
		// Both positions default to 0, which picks the first field and its first hole.
		listPos = this.getIntent().getIntExtra("listPosition", 0);
		gridPosition = this.getIntent().getIntExtra("gridViewPosition", 0);
		list = (ArrayList<CourseFieldBean>) this.getIntent()
				.getSerializableExtra("holesList");
		courseId = this.getIntent().getIntExtra("courseId",0);
		// The intent must carry holesList, because the list is read here without a check.
		selectHole(list.get(listPos).getHoles().get(gridPosition));

		// getGPSInfo runs only when the request reports granted; otherwise no location updates are
		// registered and the distance labels are never filled.
		new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION
		).subscribe(granted -> {
			if(granted){
				getGPSInfo();
			}
		});
		
	}

	private RangeView rangeView;
	private GoogleRangeView googleRangeView;
	private void initView() {
		rg_return = (TextView) findViewById(R.id.rg_return);
		gr_center = (TextView) findViewById(R.id.gr_center);
		gr_front = (TextView) findViewById(R.id.gr_front);
		gr_back = (TextView) findViewById(R.id.gr_back);
		Im_range = (SimpleImageView) findViewById(R.id.Im_range);
		rg_left = (TextView) findViewById(R.id.rg_left);
		rg_right = (TextView) findViewById(R.id.rg_right);
		rg_title = (TextView) findViewById(R.id.rg_title);
		rg_rod1 = (TextView)findViewById(R.id.rg_rod1);
		guide = (TextView)findViewById(R.id.rg_guide);
		rg_left.setOnClickListener(this);
		rg_right.setOnClickListener(this);
		rg_return.setOnClickListener(this);
		guide.setOnClickListener(this);
		// The fairway image is sized to the full screen width and the screen height minus the
		// value CommonTool.px2dip gives for 40.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);    
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		Im_range.getLayoutParams().width=width;
		Im_range.getLayoutParams().height=height-CommonTool.px2dip(this, 40);

		findViewById(R.id.range_test).setOnClickListener(this);
		rangeView = findViewById(R.id.rangeView);
		googleRangeView = (GoogleRangeView)findViewById(R.id.googleRangeView);
		// inScaled false decodes the placeholder at its stored pixel size, without density
		// scaling; both views show it until a fairway image is loaded.
		BitmapFactory.Options initialSampleSize = new BitmapFactory.Options();
		initialSampleSize.inScaled = false;
		bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ico_empty,initialSampleSize);
		rangeView.setImage(bitmap);
		googleRangeView.setImage(bitmap);

		before = findViewById(R.id.before);
		center = findViewById(R.id.center);
		after = findViewById(R.id.after);
		before.setOnClickListener(this);
		center.setOnClickListener(this);
		after.setOnClickListener(this);
		gr_center.setOnClickListener(this);
		gr_front.setOnClickListener(this);
		gr_back.setOnClickListener(this);
	}
	private int currentHoleIndex;
	public void selectHole(HoleBean bean){

		// Stores the hole's own index, not its list position; the left and right buttons step from
		// this value.
		currentHoleIndex = bean.getIndex();
		
		// The server reply to the request below arrives in commonConectResult, which handles
		// request code 1319.
		rg_rod1.setText("  PAR"+bean.getPar());
		rg_title.setText(bean.getName());//第1球洞
		//发送请求，获取该洞的位置信息，包括图像url等。然后再展示出来。
		NetRequestTools.getCourseHoleLoactionInfo(this, this, courseId,bean.getIndex());

		//先清空；
		rangeView.clearData();
		// rangeView is cleared above in every case. mapKind is only set in commonConectResult, so
		// here it still holds the kind of the last parsed hole, and googleRangeView is cleared
		// only when that kind was google.
		if("google".equals(mapKind)){
			googleRangeView.clearData();
		}else{
			rangeView.clearData();
		}
	}
	private AsyncImageTask task;
	@Override
	public void commonConectResult(String result, int requestCode) {
		// The progress dialog is closed for every reply, including empty ones and replies to other
		// requests.
		ProgressManager.closeProgress();
		if(result == null || "".equals(result))
			return;
		// Replies with any other request code are ignored here.
		if (requestCode == 1319) {
			JSONObject json = JSONObject.parseObject(result);
			// Only a string code of "100" passes; after any other code, range and mapKind keep the
			// previous hole's data.
			if("100".equals(json.get("code"))){
				//此处要获取到该球洞的位置信息，包括图像。后面测距信息
				range = JSONObject.parseObject(json.getString("data"),
						RangeBean.class);
				mapKind = range.getMapKind();
				// With an empty image URL only a toast is shown, but range has already been
				// replaced, so marker taps use the new hole's points.
				if("".equals(range.getFairwayImg())){
					ToastManager.showToastInShort(this,"未获取到球道图。");
				}else{
					ProgressManager.showProgress(this, "加载球道图...");
					// A new task is made for each load; the handler expects its result as a
					// message with what 999 and the local file path in obj.
					task = new AsyncImageTask(handler);
					task.executeOnExecutor(AsyncImageTask.threadPoolExecutor,range.getFairwayImg());
				}
			}
		}
	}

	private RangeBean range;
	private String mapKind;
	/**
	 * Built with the default constructor on the activity's thread, so handleMessage runs on the
	 * main thread and may touch views.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 999){
				ProgressManager.closeProgress();
				if("google".equals(mapKind)){
					googleRangeView.setVisibility(View.VISIBLE);
					String filepath = (String)msg.obj;
					bitmap = getBitmapByFilePath(filepath);
					// If decoding fails, the view stays visible with its previous image, and
					// neither the markers nor the distances are updated.
					if(bitmap == null){
						return;
					}
					googleRangeView.setImage(bitmap);
					// In the google case, LocationA is parsed as a single integer; each
					// coordination string is an "x,y" pair split at the comma, and a missing part
					// makes the parse throw.
					googleRangeView.setBaseData(Integer.parseInt(range.getLocationA()),Double.parseDouble(range.getCoordinationA().split(",")[0]), Double.parseDouble(range.getCoordinationA().split(",")[1]),
							Double.parseDouble(range.getCoordinationB().split(",")[0]), Double.parseDouble(range.getCoordinationB().split(",")[1]),
							range.getTranslationX(),range.getTranslationY(),range.getRotation(),bitmap.getWidth(),bitmap.getHeight());
					//设置中点标记
					if(type == 1){
						// Each green point string is split, and its second part is passed first;
						// calDistance uses the same order in the longitude slot.
						googleRangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),Double.parseDouble(range.getGuoCenter().split(",")[0]));
					}else if(type == 0){
						googleRangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1]),Double.parseDouble(range.getGuoAfter().split(",")[0]));
					}else{
						googleRangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1]),Double.parseDouble(range.getGuoBefore().split(",")[0]));
					}
					calDistance();
				}else{
					rangeView.setVisibility(View.VISIBLE);
					String filepath = (String)msg.obj;
					bitmap = getBitmapByFilePath(filepath);
					if(bitmap == null){
						return;
					}
					rangeView.setImage(bitmap);
					// Unlike the google case, LocationA and LocationB are both comma pairs here,
					// so the same hole data cannot serve both views.
					rangeView.setBaseData(Double.parseDouble(range.getLocationA().split(",")[0]), Double.parseDouble(range.getLocationA().split(",")[1]),
							Double.parseDouble(range.getLocationB().split(",")[0]), Double.parseDouble(range.getLocationB().split(",")[1]),
							Double.parseDouble(range.getCoordinationA().split(",")[0]), Double.parseDouble(range.getCoordinationA().split(",")[1]),
							Double.parseDouble(range.getCoordinationB().split(",")[0]), Double.parseDouble(range.getCoordinationB().split(",")[1]),
							range.getTranslationX(),range.getTranslationY(),range.getRotation(),bitmap.getWidth(),bitmap.getHeight());
					//设置中点标记
					if(type == 1){
						rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),Double.parseDouble(range.getGuoCenter().split(",")[0]));
					}else if(type == 0){
						rangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1]),Double.parseDouble(range.getGuoAfter().split(",")[0]));
					}else{
						rangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1]),Double.parseDouble(range.getGuoBefore().split(",")[0]));
					}
					calDistance();
				}
			}
		}
	};
	
	/**
	 * Fills the three distance labels from the current fix. It is called after each image load,
	 * each location fix and each newly enabled provider, so the two checks below decide whether
	 * any work is done.
	 */
	public void calDistance(){
		// This check reads getFairwayUrl, a different field from the getFairwayImg used to start
		// the image download.
		if(range == null|| "".equals(range.getFairwayUrl()))
			return;
		// A longitude of exactly 0.0 is treated as having no fix.
		if(mLocation == null || mLocation.getLongitude() == 0.0 || range == null)
			return;
		if("google".equals(mapKind)){
			// The WGS84 fix is converted into the google view's coordinates; the returned array is
			// longitude first, then latitude.
			double[] transToGoolemapFromWgs84 = googleRangeView.transToGoolemapFromWgs84(mLocation.getLongitude(), mLocation.getLatitude());
			// A copy is made so that mLocation keeps the raw fix for the next call.
			Location googleLocation = new Location(mLocation);
			googleLocation.setLatitude(transToGoolemapFromWgs84[1]);
			googleLocation.setLongitude(transToGoolemapFromWgs84[0]);
			// 1.0936133 is the number of yards in a metre, and the labels carry the yard sign 码. A
			// distance of 150 becomes 164.04, and the int cast truncates it to 164.
			int center = (int)(SearchHttpAK.getShortDistance(googleLocation.getLongitude(), googleLocation.getLatitude(), Double.parseDouble(range.getGuoCenter().split(",")[1]),Double.parseDouble(range.getGuoCenter().split(",")[0])) * 1.0936133);
			int before = (int)(SearchHttpAK.getShortDistance(googleLocation.getLongitude(), googleLocation.getLatitude(), Double.parseDouble(range.getGuoBefore().split(",")[1]),Double.parseDouble(range.getGuoBefore().split(",")[0]))* 1.0936133);
			int after = (int)(SearchHttpAK.getShortDistance(googleLocation.getLongitude(), googleLocation.getLatitude(), Double.parseDouble(range.getGuoAfter().split(",")[1]),Double.parseDouble(range.getGuoAfter().split(",")[0]))* 1.0936133);
			// In this branch the labels get the 码 suffix, and the view's own position marker is
			// not set.
			gr_center.setText(center+"码");
			gr_front.setText(before+"码");
			gr_back.setText(after+"码");
		}else{
			// For other map kinds the fix is converted remotely through SearchHttpAK, so each call
			// here sends one request.
			Map<String,String> param = new LinkedHashMap<String, String>();
			System.out.println(mLocation.getLatitude() + "," + mLocation.getLongitude());
			// The coordinates are sent as "longitude,latitude".
			param.put("coords", mLocation.getLongitude() + "," + mLocation.getLatitude());
			SearchHttpAK.requestGetAK(param, new SearchHttpAK.CoordResultListen() {
				@Override
				public void success(final Map<String, Double> resultxy) {//gps location
					// A null result leaves the labels and the position marker as they were.
					if(resultxy != null){
						final int center = (int)(SearchHttpAK.getShortDistance(resultxy.get("lng"), resultxy.get("lat"), Double.parseDouble(range.getGuoCenter().split(",")[1]),Double.parseDouble(range.getGuoCenter().split(",")[0])) * 1.0936133);
						final int before = (int)(SearchHttpAK.getShortDistance(resultxy.get("lng"), resultxy.get("lat"), Double.parseDouble(range.getGuoBefore().split(",")[1]),Double.parseDouble(range.getGuoBefore().split(",")[0]))* 1.0936133);
						final int after = (int)(SearchHttpAK.getShortDistance(resultxy.get("lng"), resultxy.get("lat"), Double.parseDouble(range.getGuoAfter().split(",")[1]),Double.parseDouble(range.getGuoAfter().split(",")[0]))* 1.0936133);
						// The label and marker updates are posted to the main thread, whichever
						// thread calls success.
						RangeHolesActivity2.this.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// These labels show the bare number, without the 码 suffix used in
								// the google branch.
								gr_center.setText(String.valueOf(center));
								gr_front.setText(String.valueOf(before));
								gr_back.setText(String.valueOf(after));
								//最后设置自身坐标。
								rangeView.setSelfPoint(resultxy.get("lng"), resultxy.get("lat"));
							}
						});				
					}
				}
			});
		}	
	}
	
	/**
	 * 获取GPS定位信息
	 */
	LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			// The enabled provider may have no last fix; then mLocation becomes null and
			// calDistance returns at its null check.
			mLocation = mManager.getLastKnownLocation(provider);
			calDistance();
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}
		
		//GPS定位信息变化时，更新定位
		@Override
		public void onLocationChanged(Location location) {
			// Each fix recomputes the distances; in the non-google branch, that means one
			// SearchHttpAK request per fix.
			mLocation = location;
			calDistance();
		}
	};

	/**
	 * Shows a prompt if GPS is off, but goes on either way, so turning GPS on later reaches
	 * onProviderEnabled through the listener registered at the end.
	 */
	public void getGPSInfo(){
		mManager=(LocationManager)getSystemService(Context.LOCATION_SERVICE);
		if(!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The dialog cannot be dismissed with the back button; only its two buttons close it.
			builder.setCancelable(false);
			builder.setTitle("温馨提示");
			builder.setMessage("测距功能需要获取位置信息，检测到您未开启定位，请打开定位?");
			builder.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// Opens the system location settings with request code 1000.
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 1000);					
				}
			}).setNegativeButton("取消", null);
			
			builder.show();
		}
		// The criteria ask for fine accuracy with no altitude or bearing, and
		// setCostAllowed(false) excludes providers that may charge money. getBestProvider with
		// true considers only enabled providers and may return null.
		Criteria criteria=new Criteria();
		//设置定位精确度
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		//设置是否需要海拔
		criteria.setAltitudeRequired(false);
		//设置是否需要方向
		criteria.setBearingRequired(false);
		//设置是否需要速度
		criteria.setCostAllowed(false);
		
		//根据以上条件获取当前最好的定位方式
		String s=mManager.getBestProvider(criteria, true);
		//获取最后一次定位的信息
		if(s != null){
			// The last known fix may be null, or stale from an earlier session.
			mLocation=mManager.getLastKnownLocation(s);
		}
		// Runs at once in case the range data has already arrived. Live updates then come only
		// from the GPS provider every 3000 ms with no minimum distance, whatever provider the
		// criteria chose.
		calDistance();
		//服务每隔三秒服务一次
		mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, locationListener);
	}

	@Override
	protected void onDestroy() {
		// mManager is set only in getGPSInfo, so it is null when permission was refused.
		if(mManager != null){
			mManager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rg_return:
			this.finish();
			break;
		case R.id.rg_left:
			// The stepped index may match no hole; getHoleBeanByIndex then picks a neighbouring
			// field's hole or the first hole.
			currentHoleIndex -= 1;
			HoleBean holeB =getHoleBeanByIndex();
			selectHole(holeB);
			break;
		case R.id.rg_right:
			currentHoleIndex += 1;
			HoleBean holeBe =getHoleBeanByIndex();
			selectHole(holeBe);
			break;
		case R.id.range_test:
			// Asks whether to report wrong distances for this hole.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("测距不准提示信息");
			builder.setMessage("是否报告此洞测距数据不准，以便我们改进");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The report reads like "courseId:12,holeIndex:5".
					String content = "courseId:"+RangeHolesActivity2.this.courseId+",holeIndex:"+currentHoleIndex;
					NetRequestTools.submitUserReport(RangeHolesActivity2.this, RangeHolesActivity2.this,"球场测距",content, "reportContext");
					// The toast is shown right away, without waiting for the server's reply.
					ToastManager.showToastInShortBottom(RangeHolesActivity2.this,"提交成功，感谢您的反馈");
				}
			});
			builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling stores false through GotyeService.saveGpsCheck.
					GotyeService.saveGpsCheck(RangeHolesActivity2.this,
							false);
				}
			});
			builder.show();
			break;
		// type codes are 2 for front (before), 1 for center and 0 for back (after); the handler
		// reads them again on the next image load. Until range is loaded, these marker cases
		// only record the choice.
		case R.id.before:
			// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
			// its minimum size first. The icon is put on the chosen label, and the other two are
			// cleared.
			type = 2;
			Drawable before = getResources().getDrawable(R.drawable.ranging_dingwei);
			before.setBounds(0, 0, before.getMinimumWidth(), before.getMinimumHeight());
			this.before.setCompoundDrawables(before,null,null,null);
			this.center.setCompoundDrawables(null,null,null,null);
			this.after.setCompoundDrawables(null,null,null,null);
			if(range == null)
				break;
			if("google".equals(mapKind)){
				googleRangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1]),Double.parseDouble(range.getGuoBefore().split(",")[0]));
			}else{
				rangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1]),Double.parseDouble(range.getGuoBefore().split(",")[0]));
			}
			break;
		case R.id.center:
			type = 1;
			Drawable center = getResources().getDrawable(R.drawable.ranging_dingwei);
			center.setBounds(0, 0, center.getMinimumWidth(), center.getMinimumHeight());
			this.before.setCompoundDrawables(null, null,null,null);
			this.center.setCompoundDrawables(center, null,null,null);
			this.after.setCompoundDrawables(null, null,null,null);
			if(range == null)
				break;
			if("google".equals(mapKind)){
				googleRangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),Double.parseDouble(range.getGuoCenter().split(",")[0]));
			}else{
				rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),Double.parseDouble(range.getGuoCenter().split(",")[0]));
			}
			break;
		case R.id.after:
			type = 0;
			Drawable after = getResources().getDrawable(R.drawable.ranging_dingwei);
			after.setBounds(0, 0, after.getMinimumWidth(), after.getMinimumHeight());
			this.before.setCompoundDrawables(null, null,null,null);
			this.center.setCompoundDrawables(null, null,null,null);
			this.after.setCompoundDrawables(after,null, null,null);
			if(range == null)
				break;
			if("google".equals(mapKind)){
				googleRangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1]),Double.parseDouble(range.getGuoAfter().split(",")[0]));
			}else{
				rangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1]),Double.parseDouble(range.getGuoAfter().split(",")[0]));
			}
			break;
		// The gr_ distance labels use the same type codes as the marker labels; the icon still
		// goes on before, center or after, not on the tapped text.
		case R.id.gr_center:
			type = 1;
			Drawable gr_center = getResources().getDrawable(R.drawable.ranging_dingwei);
			gr_center.setBounds(0, 0, gr_center.getMinimumWidth(), gr_center.getMinimumHeight());
			this.before.setCompoundDrawables(null, null,null,null);
			this.center.setCompoundDrawables(gr_center, null,null,null);
			this.after.setCompoundDrawables(null, null,null,null);
			if(range == null)
				break;
			if("google".equals(mapKind)){
				googleRangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),Double.parseDouble(range.getGuoCenter().split(",")[0]));
			}else{
				rangeView.setCentPoint(Double.parseDouble(range.getGuoCenter().split(",")[1]),Double.parseDouble(range.getGuoCenter().split(",")[0]));
			}
			break;
		case R.id.gr_front:
			type = 2;
			Drawable gr_front = getResources().getDrawable(R.drawable.ranging_dingwei);
			gr_front.setBounds(0, 0, gr_front.getMinimumWidth(), gr_front.getMinimumHeight());
			this.before.setCompoundDrawables(gr_front, null,null,null);
			this.center.setCompoundDrawables(null, null,null,null);
			this.after.setCompoundDrawables(null, null,null,null);
			if(range == null)
				break;
			if("google".equals(mapKind)){
				googleRangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1]),Double.parseDouble(range.getGuoBefore().split(",")[0]));
			}else{
				rangeView.setCentPoint(Double.parseDouble(range.getGuoBefore().split(",")[1]),Double.parseDouble(range.getGuoBefore().split(",")[0]));
			}
			break;
		case R.id.gr_back:
			type = 0;
			Drawable gr_back = getResources().getDrawable(R.drawable.ranging_dingwei);
			gr_back.setBounds(0, 0, gr_back.getMinimumWidth(), gr_back.getMinimumHeight());
			this.before.setCompoundDrawables(null, null,null,null);
			this.center.setCompoundDrawables(null, null,null,null);
			this.after.setCompoundDrawables(gr_back, null,null,null);
			if(range == null)
				break;
			if("google".equals(mapKind)){
				googleRangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1]),Double.parseDouble(range.getGuoAfter().split(",")[0]));
			}else{
				rangeView.setCentPoint(Double.parseDouble(range.getGuoAfter().split(",")[1]),Double.parseDouble(range.getGuoAfter().split(",")[0]));
			}
			break;
		}
	}

	/**
	 * Resolves currentHoleIndex to a hole. An exact index match in any field wins first; the
	 * field-boundary rules apply only when no hole has that index.
	 */
	public HoleBean getHoleBeanByIndex() {
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).getHoles().size(); j++) {
				if (currentHoleIndex == list.get(i).getHoles().get(j)
						.getIndex()) {
					return list.get(i).getHoles().get(j);
				}
			}
		}
		// Example with fields A (holes 1–9) and B (holes 19–27): right from 9 gives 10, which
		// matches A's ninth plus one, so hole 19 is returned; left from 1 gives 0, which wraps to
		// B's ninth hole, 27.
		if (list.size() == 2) { // 说明2块场地，前场和后场
			if (currentHoleIndex == (list.get(0).getHoles().get(0).getIndex() - 1)) {
				return list.get(list.size() - 1).getHoles().get(8);
			}
			if (currentHoleIndex == (list.get(0).getHoles().get(8).getIndex() + 1)) {
				return list.get(1).getHoles().get(0);
			}
			// A left step from the second field's first hole goes to the first field's ninth. A
			// right step past the last field's ninth hole, or any other unmatched index, returns to
			// the first hole of the first field.
			return getPrevFieldLastHole();
		} else if (list.size() == 3) { // 说明3块场地
			// Three fields follow the same rules, with one more boundary: the second field's ninth
			// hole plus one leads to the third field's first hole.
			if (currentHoleIndex == (list.get(0).getHoles().get(0).getIndex() - 1)) {
				return list.get(list.size() - 1).getHoles().get(8);
			}
			if (currentHoleIndex == (list.get(0).getHoles().get(8).getIndex() + 1)) {
				return list.get(1).getHoles().get(0);
			}
			if (currentHoleIndex == (list.get(1).getHoles().get(8).getIndex() + 1)) {
				return list.get(2).getHoles().get(0);
			}

			return getPrevFieldLastHole();

		} else if (list.size() == 4) { // 说明4块场地
			// Four fields add the third-to-fourth boundary; the wrap from before the first hole
			// still goes to the last field's ninth hole.
			if (currentHoleIndex == (list.get(0).getHoles().get(0).getIndex() - 1)) {
				return list.get(list.size() - 1).getHoles().get(8);
			}
			if (currentHoleIndex == (list.get(0).getHoles().get(8).getIndex() + 1)) {
				return list.get(1).getHoles().get(0);
			}
			if (currentHoleIndex == (list.get(1).getHoles().get(8).getIndex() + 1)) {
				return list.get(2).getHoles().get(0);
			}
			if (currentHoleIndex == (list.get(2).getHoles().get(8).getIndex() + 1)) {
				return list.get(3).getHoles().get(0);
			}
			return getPrevFieldLastHole();
		}
		// With one field, or more than four, an unmatched index always returns the first hole:
		// from hole 9 of a single field 1–9, both right (10) and left from 1 (0) land on hole 1.
		return list.get(0).getHoles().get(0);
	}

	/**
	 * Searches fields from the second one on for a first hole whose index is currentHoleIndex plus
	 * one, and returns the ninth hole of the field before it; with no match it returns the first
	 * hole of the first field.
	 */
	private HoleBean getPrevFieldLastHole() {
		for (int k = 1; k < list.size(); k++) {
			if (currentHoleIndex == list.get(k).getHoles().get(0).getIndex() - 1) {
				return list.get(k - 1).getHoles().get(8);
			}
		}
		return list.get(0).getHoles().get(0);
	}

	/**
	 * Decodes the downloaded file at full size with default options. Returns null when decoding
	 * fails, either by the decoder returning null or by a caught exception, and the handler checks
	 * for that.
	 */
	private Bitmap getBitmapByFilePath(String filepath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap = null;
		try{
			bitmap = BitmapFactory.decodeFile(filepath,
					options);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
