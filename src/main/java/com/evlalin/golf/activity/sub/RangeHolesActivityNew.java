/*
 * Shows yardages for one golf hole: the distance from the device to the green's center, front and
 * back, and the yardage from each tee colour. Hole data comes from two network requests started by
 * selectHole, and their replies arrive in commonConectResult. Device position comes from
 * LocationManager once location permission is granted. Both meet in calDistance, which does
 * nothing until the hole's green points and a fix are both present; it is called from either side,
 * so whichever arrives last fills the distances. The left and right buttons step currentHoleIndex
 * and look the new hole up in the course groups passed in by the caller.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.RangeBean;
import com.evlalin.golf.bean.RangeTeeBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 测距 重做
 */
@SuppressLint("NewApi")
public class RangeHolesActivityNew extends BaseActivity {

	/**
	 * Position of the chosen course group in list; it is read only at start-up to pick the first
	 * hole.
	 */
	private int listPos;// 球场列表索引
	/**
	 * Position of the first hole inside that group's hole list.
	 */
	private int gridPosition; // 球洞列表索引
	/**
	 * Sent with every hole request and in inaccuracy reports; it is 0 when the extra is absent.
	 */
	private int courseId;// 球场Id

	private TextView rg_return;
	private TextView gr_center;
	private TextView gr_front;
	private TextView gr_back;
	private TextView rg_left;
	private TextView rg_right;
	private TextView rg_numberhole;
	private TextView rg_title;

	/**
	 * Set by getGPSInfo and used by the listener and onDestroy; it stays null until permission is
	 * granted.
	 */
	private LocationManager mManager;
	/**
	 * Latest fix, taken from the last known location or from the listener; calDistance skips work
	 * while it is null or has longitude 0.
	 */
	private Location mLocation;

	/**
	 * Hole data from the latest successful 1319 reply; it holds the green's center, front and back
	 * points as comma-separated strings.
	 */
	private RangeBean range;

	private TextView tee_black;
	private TextView tee_blue;
	private TextView tee_white;
	private TextView tee_red;
	private TextView tee_yellow;
	private TextView rg_par1;

	/**
	 * Course groups from the caller; getHoleBeanByIndex searches only the first two of them.
	 */
	ArrayList<CourseFieldBean> list;
	// 当前球洞的Index，根据Index确定课洞信息
	private int currentHoleIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_range_holes);
		initView();

		listPos = getIntent().getIntExtra("listPosition", 0);// 前台确定是第几个球场
		gridPosition = getIntent().getIntExtra("gridViewPosition", 0);// 前台确定是第几个球洞
		// The hole list must be present and both positions must be in range, or selectHole below
		// throws.
		list = (ArrayList<CourseFieldBean>) getIntent().getSerializableExtra("holesList");
		courseId = getIntent().getIntExtra("courseId", 0);// 球场id
		// The hole is loaded before permission is asked, so yardage and tee data can show even if
		// location is refused; distances are filled only once a fix arrives.
		selectHole(list.get(listPos).getHoles().get(gridPosition));
		// 申请定位权限
		new RxPermissions(RangeHolesActivityNew.this).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
			if (granted) {
				getGPSInfo();
			} else {
				// 用户拒绝过这个权限了，应该提示用户，
				TDevice.getAppDetailSettingIntent(RangeHolesActivityNew.this, "此功能需要访问手机定位权限", "\"高球玩伴\"需要使用手机定位权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
			}
		});
	}

	private void initView() {
		rg_return = (TextView) findViewById(R.id.rg_return);
		gr_center = (TextView) findViewById(R.id.gr_center);
		gr_front = (TextView) findViewById(R.id.gr_front);
		gr_back = (TextView) findViewById(R.id.gr_back);
		rg_left = (TextView) findViewById(R.id.rg_left);
		rg_right = (TextView) findViewById(R.id.rg_right);
		rg_title = (TextView) findViewById(R.id.rg_title);
		rg_par1 = (TextView) findViewById(R.id.rg_par1);

		rg_left.setOnClickListener(this);
		rg_right.setOnClickListener(this);
		rg_return.setOnClickListener(this);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		tee_blue = (TextView) findViewById(R.id.tee_blue);
		tee_white = (TextView) findViewById(R.id.tee_white);
		tee_red = (TextView) findViewById(R.id.tee_red);
		tee_yellow = (TextView) findViewById(R.id.tee_yellow);
		tee_black = (TextView) findViewById(R.id.tee_black);

	}

	/**
	 * Makes hole the current one: it sets the par and name labels at once and starts the
	 * hole-location and tee requests, whose replies come back through commonConectResult.
	 * currentHoleIndex takes the hole's own index value, not its list position.
	 */
	public void selectHole(HoleBean hole) {
		currentHoleIndex = hole.getIndex();
		rg_par1.setText("  PAR" + hole.getPar());
		rg_title.setText(hole.getName());// 根据课洞索引确定界面课洞
		NetRequestTools.getCourseHoleLoactionInfo(this, this, courseId, hole.getIndex());
		NetRequestTools.getCourseHoleTeeList(this, this, String.valueOf(courseId), String.valueOf(hole.getIndex()));  // 获取发球台信息
	}

	@Override
	public void commonConectResult(String result, int id) {
		ProgressManager.closeProgress();
		// An empty reply still closes the progress indicator but leaves the screen as it was.
		if (result == null || "".equals(result)) {
			return;
		}
		switch (id) {
		case 1319:// 获取球洞信息
			JSONObject object = JSONObject.parseObject(result);
			// Only code "100" counts as success; any other code is ignored here without a message.
			if ("100".equals(object.get("code"))) {
				range = JSONObject.parseObject(object.getString("data"), RangeBean.class);
				// Distances are computed only when a fairway image URL is present; calDistance
				// repeats this check for calls that come from the location side.
				if ("".equals(range.getFairwayUrl())) {
					ToastManager.showToastInShort(this, "未获取到球道图。");
					return;
				}else{
					// If no fix has arrived yet, this returns at once and the location listener
					// fills the distances later.
					calDistance();
				}
			}
			break;

		case 1468:// 发球台信息
			JSONObject jsobj = JSONObject.parseObject(result);
			if ("100".equals(jsobj.get("code"))) {
				RangeTeeBean rangeTeeBean = JSONObject.parseObject(jsobj.getString("data"), RangeTeeBean.class);
				setTeesView(rangeTeeBean);
			} else {
				ToastManager.showToastInShort(this, "" + jsobj.getString("msg"));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Writes each returned tee's yardage, bold and monospaced, into the view for its colour code 0
	 * to 4, then shows only the views whose code was returned. For example, codes 1 and 3 show the
	 * blue and red views and hide black, white and yellow. Codes outside 0 to 4 are collected but
	 * change nothing.
	 */
	private void setTeesView(RangeTeeBean rangeTeeBean) {
		// Codes seen in this reply, used after the loop to decide visibility.
		List<Integer> tees = new ArrayList();
		for (int i = 0; i < rangeTeeBean.getTees().size(); i++) {
			RangeTeeBean.TeesBean teesBean = rangeTeeBean.getTees().get(i);
			tees.add(rangeTeeBean.getTees().get(i).getTeeCode());
			switch (teesBean.getTeeCode()) {
			case 0: // 黑 Black
				SpannableStringBuilder builder0 = new SpannableStringBuilder();
				builder0.append(String.valueOf(teesBean.getYard()));
				builder0.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(teesBean.getYard()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tee_black.setText(Html.fromHtml("<b><tt>"+String.valueOf(teesBean.getYard())+"</tt></b>" + " 码"));
				break;
			case 1: // 蓝 Blue
				SpannableStringBuilder builder1 = new SpannableStringBuilder();
				builder1.append(String.valueOf(teesBean.getYard()));
				tee_blue.setText(Html.fromHtml("<b><tt>"+String.valueOf(teesBean.getYard())+"</tt></b>"+ " 码"));
				break;
			// 白 White
			case 2: 
				SpannableStringBuilder builder2 = new SpannableStringBuilder();
				builder2.append(String.valueOf(teesBean.getYard()));
				builder2.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(teesBean.getYard()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tee_white.setText(Html.fromHtml("<b><tt>"+String.valueOf(teesBean.getYard())+"</tt></b>"+ " 码"));
				break;
			// 红 Red
			case 3:
				SpannableStringBuilder builder3 = new SpannableStringBuilder();
				builder3.append(String.valueOf(teesBean.getYard()));
				tee_red.setText(Html.fromHtml("<b><tt>"+String.valueOf(teesBean.getYard())+"</tt></b>"+ " 码"));
				break;
			case 4: // 黄 Yellow
				tee_yellow.setText(Html.fromHtml("<b><tt>"+String.valueOf(teesBean.getYard())+"</tt></b>"+ " 码"));
				break;
			default:
				break;
			}
		}
		// A hidden view keeps any text from an earlier hole, but that text is not shown.
		if(tees.contains(0)) {
			tee_black.setVisibility(View.VISIBLE);
		} else {
			tee_black.setVisibility(View.GONE);
		}
		if(tees.contains(1)) {
			tee_blue.setVisibility(View.VISIBLE);
		} else {
			tee_blue.setVisibility(View.GONE);
		}
		if(tees.contains(2)) {
			tee_white.setVisibility(View.VISIBLE);
		} else {
			tee_white.setVisibility(View.GONE);
		}
		if(tees.contains(3)) {
			tee_red.setVisibility(View.VISIBLE);
		} else {
			tee_red.setVisibility(View.GONE);
		}
		if(tees.contains(4)) {
			tee_yellow.setVisibility(View.VISIBLE);
		} else {
			tee_yellow.setVisibility(View.GONE);
		}
	}

	/**
	 * 处理定位后的距离
	 */
	public void calDistance() {
		// Runs only when both the hole points and a fix are present. It is called from the reply
		// handler, from getGPSInfo and from the listener, so the last of these to arrive triggers
		// the work.
		if (range == null || "".equals(range.getFairwayUrl())) {
			return;
		}
		if (mLocation == null || mLocation.getLongitude() == 0) {
			return;
		}
		if (range == null)
			return;
		Map<String, String> map = new LinkedHashMap<>();
		System.out.println(mLocation.getLatitude() + "," + mLocation.getLongitude());
		// Coordinates go out longitude first, then latitude; the converted point comes back to the
		// listener as a map with lng and lat keys.
		map.put("coords", mLocation.getLongitude() + "," + mLocation.getLatitude());
		SearchHttpAK.requestGetAK(map, new SearchHttpAK.CoordResultListen() {
			@Override
			public void success(Map<String, Double> data) {
				// A null result leaves the previous distances on screen.
				if (data == null)
					return;
				// 距离单位由米换算为码
				final int centerDis = (int) (SearchHttpAK.getShortDistance(//
						data.get("lng"), data.get("lat"),//
						Double.parseDouble(range.getGuoCenter().split(",")[1]),//
						Double.parseDouble(range.getGuoCenter().split(",")[0]))//
						* 1.0936133);
				// Each green point string is split on its comma: element 1 goes where the device
				// lng goes and element 0 where lat goes. The metre distance times 1.0936133 gives
				// yards, and the int cast truncates it, so 150 m becomes 164.04 and shows as 164.
				final int beforDis = (int) (SearchHttpAK.getShortDistance(//
						data.get("lng"), data.get("lat"),//
						Double.parseDouble(range.getGuoBefore().split(",")[1]),//
						Double.parseDouble(range.getGuoBefore().split(",")[0]))//
						* 1.0936133);
				final int afterDis = (int) (SearchHttpAK.getShortDistance(//
						data.get("lng"), data.get("lat"),//
						Double.parseDouble(range.getGuoAfter().split(",")[1]),//
						Double.parseDouble(range.getGuoAfter().split(",")[0]))//
						* 1.0936133);

				// The three labels are set through runOnUiThread, so the update is made on the UI
				// thread whichever thread delivers success.
				runOnUiThread(new Runnable() {
					public void run() {
						gr_center.setText(String.valueOf(centerDis));
						gr_front.setText(String.valueOf(beforDis));
						gr_back.setText(String.valueOf(afterDis));
					}
				});
			}
		});

	}

	// 当GPS定位信息发生改变时，更新定位
	LocationListener locationListener = new LocationListener() {
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		@Override
		public void onProviderEnabled(String provider) {
			// 在可用的时候，我们通过provider获取定位信息
			mLocation = mManager.getLastKnownLocation(provider);
			// getLastKnownLocation can give null here; calDistance then returns without doing
			// anything.
			calDistance();
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onLocationChanged(Location location) {
			// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
			mLocation = location;
			// Each new fix repeats the whole conversion request and distance calculation, so the
			// labels refresh as often as fixes arrive.
			calDistance();
		}

	};

	/**
	 * 获取GPS定位信息的函数
	 */
	public void getGPSInfo() {
		// 获取LocationManager对象
		mManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// When GPS is off, a dialog offers the location settings screen, but setup continues below
		// without waiting for the user's choice.
		if (!mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setCancelable(false);
			b.setTitle("温馨提示");
			b.setMessage("测距功能需要获取位置信息，检测到您未开启定位，请打开定位?");
			b.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, 1000);
				}

			}).setNegativeButton("取消", null);
			b.show();
		}
		// 条件对象,用于指定一些定位的规则
		Criteria criteria = new Criteria();
		// 查询精度:高
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 是否查询海拨：否
		criteria.setAltitudeRequired(false);
		// 是否查询方位角 : 否
		criteria.setBearingRequired(false);
		// 是否允许付费：否
		criteria.setCostAllowed(false);
		// 返回最合适的符合条件的provider，第2个参数为true说明, 如果只有一个provider是有效的,则返回当前provider
		String provider = mManager.getBestProvider(criteria, true);
		// With true, getBestProvider considers only enabled providers and can return null; in that
		// case no cached fix is read.
		if (provider != null) {
			mLocation = mManager.getLastKnownLocation(provider);
		}
		if (mLocation != null) {
			// A cached fix gives distances at once, before the first live update arrives.
			calDistance();
		}
		// GPS定位更新：最短间隔3000毫秒，最小距离0米
		 mManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3000, 0, locationListener);
	}

	@Override
	protected void onDestroy() {
		// Stops the updates started in getGPSInfo; mManager is still null if permission was never
		// granted.
		if (mManager != null) {
			mManager.removeUpdates(locationListener);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rg_return:
			finish();
			break;
		case R.id.range_test:
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("测距不准提示信息");
			dialog.setMessage("是否报告此洞测距数据不准，以便我们改进");
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String reportContext = "courseId:" + courseId + "," + "holeIndex:" + //
							currentHoleIndex;
					// The report text names the course and current hole, for example
					// "courseId:12,holeIndex:5".
					NetRequestTools.submitUserReport(RangeHolesActivityNew.this, RangeHolesActivityNew.this, "球场测距", reportContext, "reportContext");
					ToastManager.showToastInShortBottom(RangeHolesActivityNew.this, "提交成功，感谢您的反馈");
				}
			});
			dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling stores false through GotyeService.saveGpsCheck and sends no
					// report.
					GotyeService.saveGpsCheck(RangeHolesActivityNew.this, false);
				}
			});
			dialog.show();
			break;
		case R.id.rg_left:
			// 根据Index向左切换球洞
			currentHoleIndex--;
			// Stepping changes only the index value; getHoleBeanByIndex maps it back to a hole and
			// wraps across groups.
			selectHole(getHoleBeanByIndex());
			break;
		case R.id.rg_right:
			currentHoleIndex++;
			selectHole(getHoleBeanByIndex());
			break;
		default:
			break;
		}
	}

	/**
	 * 返回球洞
	 */
	public HoleBean getHoleBeanByIndex() {
		// Looks currentHoleIndex up in the first group, then in the second. If neither group has
		// it, stepping past an end wraps: one below the first group's first hole gives the second
		// group's hole at position 8, one above the first group's position-8 hole gives the second
		// group's first hole, and one below the second group's first hole gives the first group's
		// position-8 hole. With holes 1 to 9 and 10 to 18, left from 1 looks for 0 and returns 18,
		// while right from 18 looks for 19 and falls through to 1.
		for (HoleBean holeBean : list.get(0).getHoles()) {
			if(currentHoleIndex == holeBean.getIndex()) {
				return holeBean;
			}
		}
		if (list.size() > 1) {
			for (HoleBean holeBean : list.get(1).getHoles()) {
				if (currentHoleIndex == holeBean.getIndex()) {
					return holeBean;
				}
			}
		}
//		越过第一组的首洞时，返回第二组的最后一个球洞
		if(list.size() > 1 && currentHoleIndex == list.get(0).getHoles().get(0).getIndex() - 1){
			return list.get(1).getHoles().get(8);
		}
//		越过第一组的末洞时，返回第二组的第一个球洞
		if(list.size() > 1 && currentHoleIndex == list.get(0).getHoles().get(8).getIndex() + 1){
			return list.get(1).getHoles().get(0);
		}
		if(list.size() > 1 && currentHoleIndex == list.get(1).getHoles().get(0).getIndex() - 1){
			return list.get(0).getHoles().get(8);
		}
		// With a single group, this is also the result when stepping off either end.
		return list.get(0).getHoles().get(0);
	}

}
