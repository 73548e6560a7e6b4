/*
 * Hosts FindFriendsFragment, keeps the current friend-search filters, and pushes them into the
 * fragment through setParams. On creation it restores filters saved by GotyeService. If no
 * countryCode was saved, it asks for location permission and derives cityCode from the device's
 * province instead. The title button opens FindFriendSelectActivity with the current filters, and
 * its RESULT_OK answer replaces them, saves them and refreshes the fragment. The same key names
 * link this activity's extras, the select screen's extras and the saved map.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;

public class FindFriendsActivity extends BaseActivity {
	

	private Button title_right;

	/**
	 * These defaults are used until getLastData, a location fix or a filter result replaces them.
	 */
	String countryCode = "86";
	private String countryName = "中国";
	String cityCode = "31";
	private String groupName = "";
	String courseId = "0";
	String sex = "-1";
	String handicap = "-1";
	String vocation = null;
	private ArrayList<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
	private String stadiumName = "";
	private String chadianfanwei = "";
	private int pos = 0;
	/**
	 * Replaced by the stored map in getLastData and written back whole, with the same keys, in
	 * saveLastData.
	 */
	HashMap<String, String> map = new HashMap<String, String>();
	String subCityName = "";
	private String changdaName = "";
	String playerCourseId = "0";
	String cityName;
	ArrayList<DictionaryItem> citys;
	private String areaCode = "";
	FindFriendsFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_fragment);
		initViews();
		// initContent runs before getLastData so that fragment is set when mHandler or the
		// location callback calls setParams.
		initContent();
		getLastData();
		
	}

	private void initViews() {
		initTitle(getResources().getString(R.string.findfriend));
		title_right = (Button) findViewById(R.id.title_right_btn);
		title_right.setVisibility(View.VISIBLE);
		title_right.setText("筛选");
		title_right.setTextColor(Color.BLACK);
		title_right.setOnClickListener(this);
	}
	
	private void initContent() {
		fragment = new FindFriendsFragment();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.container, fragment, "");
		// The commit is not executed immediately. During start-up, setParams is therefore posted
		// later (after 10 ms or 1000 ms) rather than called directly.
		ft.commitAllowingStateLoss();
	}

	/**
	 * Requests both location permissions. Once they are granted, it starts LocationUtil on the
	 * network provider and resolves the fix to a city dictionary entry. When permission is
	 * refused, a settings prompt is shown instead. onLocationFail does nothing, so the default
	 * filters stay unsent.
	 */
	public void initGPS() {
		RxPermissions permissions = new RxPermissions(this);
		permissions.request(
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(b->{
					if (b) {
						new LocationUtil().startLocation(FindFriendsActivity.this, 1,
								LocationManager.NETWORK_PROVIDER,
								new LocationUtil.LocationSuccessListener() {

									@Override
									public void onLocationChanged(Location location) {
										citys = DictionaryHelper
												.getDicValues("city");
										// The province name for the fix's latitude and longitude
										// is compared against the value of each entry in the
										// "city" dictionary.
										String provinceName = SearchHttpAK
												.getProvinceName(
														FindFriendsActivity.this,
														location.getLatitude(),
														location.getLongitude());
										// The loop does not stop at the first match, so the last
										// entry with an equal value wins. With no match, cityCode
										// keeps its current value, such as the default "31".
										for (int i = 0; i < citys.size(); i++) {
											DictionaryItem item = citys.get(i);
											if (item.getValue().equals(provinceName)) {
												cityCode = item.getCode();
												subCityName = item.getValue();
											}
										}
										// The Handler is created inside runOnUiThread, so it binds
										// to the main looper and setParams runs on the UI thread
										// 1000 ms later.
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												new Handler().postDelayed(new Runnable() {
													@Override
													public void run() {
														fragment.setParams( countryCode,
																cityCode, handicap, vocation,
																sex, courseId, cityName,
																playerCourseId);
													}
												},1000);
											}

										});
									}

									@Override
									public void onLocationFail() {

									}
								});
					}else {
						TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机SD卡权限",
								"\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
					}
		     });

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_btn:
			// Passes every current filter so the select screen opens showing them. The handicap
			// goes out under "handicap", and the chadianfanwei label goes out under
			// "chadianfanwei".
			Intent intent = new Intent(FindFriendsActivity.this,
					FindFriendSelectActivity.class);
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("areaCode", areaCode);
			intent.putExtra("countryName", countryName);
			intent.putExtra("countryCode", countryCode);
			intent.putExtra("cityName", cityName);
			intent.putExtra("subCityName", subCityName);
			intent.putExtra("pos", pos);
			intent.putExtra("stadiumName", stadiumName);
			intent.putExtra("vocation", vocation);
			intent.putExtra("chadianfanwei", chadianfanwei);
			intent.putExtra("changdaName", changdaName);
			intent.putExtra("handicap", handicap);
			intent.putExtra("courseId", courseId);
			intent.putExtra("playerCourseId", playerCourseId);
			startActivityForResult(intent, 1000);

			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent xData) {
		super.onActivityResult(requestCode, resultCode, xData);
		// Only a RESULT_OK answer to request 1000 is applied. The new filters are saved first,
		// then the fragment is refreshed with them.
		if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
			sex = xData.getStringExtra("sex");
			vocation = xData.getStringExtra("vocation");
			courseId = xData.getStringExtra("courseId");
			// Read under "handcip", the key FindFriendSelectActivity writes it with.
			handicap = xData.getStringExtra("handcip");
			cityCode = xData.getStringExtra("cityCode");
			countryCode = xData.getStringExtra("countryCode");
			cityName = xData.getStringExtra("cityName");
			pos = xData.getIntExtra("pos", 0);
			stadiumName = xData.getStringExtra("stadiumName");
			// The range label comes back under "selecthandicapfanwei" and is stored as
			// chadianfanwei, which is the name saveLastData and the next launch use.
			chadianfanwei = xData.getStringExtra("selecthandicapfanwei");
			countryName = xData.getStringExtra("countryName");
			subCityName = xData.getStringExtra("subCityName");
			changdaName = xData.getStringExtra("changdaName");
			playerCourseId = xData.getStringExtra("playerCourseId");
			areaCode = xData.getStringExtra("areaCode");
			saveLastData();
			fragment.setParams( countryCode,cityCode,
					handicap,vocation,sex,courseId, cityName,
					playerCourseId);
		}
	}

	/**
	 * Ignores the message content; any message simply pushes the current filters into the
	 * fragment.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			fragment.setParams( countryCode,cityCode,
					handicap,vocation,sex,courseId, cityName,
					playerCourseId);
		}
	};
	
	/**
	 * A non-null saved countryCode is the sign that saved filters exist. Each other key then
	 * overrides its default only when present, except vocation, which is always taken and may be
	 * null.
	 */
	public void getLastData() {
		map = GotyeService.getFindFriendsCond(this);
		if (map.get("countryCode") != null) {
			countryCode = map.get("countryCode");
			if (map.get("cityCode") != null) {
				cityCode = map.get("cityCode");
			}
			if (map.get("areaCode") != null) {
				areaCode = map.get("areaCode");
			}
			if (map.get("sex") != null) {
				sex = map.get("sex");
			}
			if (map.get("courseId") != null) {
				courseId = map.get("courseId");
			}
			if (map.get("playerCourseId") != null) {
				playerCourseId = map.get("playerCourseId");
			}
			if (map.get("handicap") != null) {
				handicap = map.get("handicap");
			}
			if (map.get("stadiumName") != null) {
				stadiumName = map.get("stadiumName");
			}
			if (map.get("cityName") != null) {
				cityName = map.get("cityName");
			}
			if (map.get("subCityName") != null) {
				subCityName = map.get("subCityName");
			}

			if (map.get("changdaName") != null) {
				changdaName = map.get("changdaName");
			}

			if (map.get("pos") != null) {
				// pos is stored as a decimal string by saveLastData; for example, 2 is saved as
				// "2" and parsed back to 2.
				pos = Integer.parseInt(map.get("pos"));
			}

			if (map.get("chadianfanwei") != null) {
				chadianfanwei = map.get("chadianfanwei");
			}

			if (map.get("countryName") != null) {
				countryName = map.get("countryName");
			}
			if (map.get("countryCode") != null) {
				countryCode = map.get("countryCode");
			}
			vocation = map.get("vocation");
			// The 10 ms delay moves setParams out of onCreate onto a later main-thread message.
			mHandler.sendMessageDelayed(new Message(), 10);
		} else {
			// With no saved filters, the city is taken from the device location instead.
			initGPS();
		}

	}

	public void saveLastData() {
		map.put("countryCode", countryCode);
		map.put("countryName", countryName);
		map.put("cityCode", cityCode);
		map.put("areaCode", areaCode);
		map.put("sex", sex);
		map.put("courseId", courseId);
		map.put("playerCourseId", playerCourseId);
		map.put("handicap", handicap);
		map.put("vocation", vocation);
		map.put("stadiumName", stadiumName);
		map.put("cityName", cityName);
		map.put("subCityName", subCityName);
		map.put("changdaName", changdaName);
		// Stored as text because the map holds strings only.
		map.put("pos", pos + "");
		map.put("chadianfanwei", chadianfanwei);
		GotyeService.saveFindFriendsCond(this, map);
	}
}
