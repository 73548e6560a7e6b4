/*
 * Collects friend-search filters and hands them to RecommendFriendsListActivity as string extras.
 * The filters are a gender radio choice, a range picked from a five-entry wheel, a city and a
 * course. The city comes from GetCityActivity or from a network location fix, and the course comes
 * from SelectStadiumActivity. onActivityResult, the picker callback and the location callback each
 * write the shared fields that onClick reads when the wancheng button is pressed. Until the user
 * changes them, the field defaults are sent unchanged, and the title-bar skip button opens
 * MainActivity with no extras.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ObjectSelectView;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;

public class RecommendFriendsActivity extends BaseActivity implements
		IConnection {

	TextView area;
	private RadioGroup tabRadioGroup;
	private TextView zhuchang, selecthandicapfanwei;
	private View zhuchangview, chadianview;
	/**
	 * Replaced by the picked country code when GetCityActivity returns.
	 */
	private String countryCode = "86";
	/**
	 * Left empty unless a city is picked or matched from the location fix.
	 */
	String cityCode = "";
	String cityName = "";
	/**
	 * "-1" and "0" are sent as they are when the user never changes that filter.
	 */
	private String sex = "-1", chadian = "-1", courseId = "0";
	public static final int REQUEST_CODE_STADIUM = 1;
	ArrayList<DictionaryItem> citys;
	private String stadiumName;
	private String chadianfanwei;
	/**
	 * Index of the checked radio button, which is also forwarded as the "pos" extra.
	 */
	private int pos = 0;
	private Button wancheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_friends);
		initGPS();
		initViews();
		initTitle("获取联系推荐好友");

	}

	public void initViews() {
		tabRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		area = (TextView) findViewById(R.id.area);
		wancheng = (Button) findViewById(R.id.wancheng);
		selecthandicapfanwei = (TextView) findViewById(R.id.selecthandicapfanwei);
		zhuchang = (TextView) findViewById(R.id.zhuchang);
		zhuchangview = findViewById(R.id.zhuchangview);
		chadianview = findViewById(R.id.chadianview);
		// On a fresh create both values are still null, so the two labels start empty.
		selecthandicapfanwei.setText(chadianfanwei);
		zhuchang.setText(stadiumName);
		TextView skip = (TextView) findViewById(R.id.title_right_btn);
		skip.setVisibility(View.VISIBLE);
		skip.setText("跳过");
		skip.setOnClickListener(this);

		area.setOnClickListener(this);
		zhuchangview.setOnClickListener(this);
		wancheng.setOnClickListener(this);
		chadianview.setOnClickListener(this);

		// The listener is attached before the button at pos is checked, so that check fires it and
		// keeps sex in step with the selection (pos 0 gives sex "-1").
		tabRadioGroup.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
		((RadioButton) tabRadioGroup.getChildAt(pos)).setChecked(true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.area: {
			Intent intent = new Intent(this, GetCityActivity.class);
			// The request code 1000 must match the city branch in onActivityResult.
			startActivityForResult(intent, 1000);
			break;
		}
		case R.id.chadianview:

			chadian();
			break;
		case R.id.zhuchangview: {
			Intent intent = new Intent(RecommendFriendsActivity.this,
					SelectStadiumActivity.class);
			startActivityForResult(intent, REQUEST_CODE_STADIUM);
			break;
		}
		case R.id.title_right_btn: {
			Intent intent = new Intent(RecommendFriendsActivity.this,
					MainActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.wancheng:

			// The chadian value travels under the key "handcip", which is the key
			// RecommendFriendsListActivity reads back. An empty range label is sent as "".
			Intent intent2 = new Intent(RecommendFriendsActivity.this,
					RecommendFriendsListActivity.class);
			intent2.putExtra("sex", sex);
			intent2.putExtra("handcip", chadian);
			intent2.putExtra("courseId", courseId);
			intent2.putExtra("cityCode", cityCode);
			intent2.putExtra("countryCode", countryCode);
			intent2.putExtra("cityName", cityName);
			intent2.putExtra("pos", pos);
			intent2.putExtra("stadiumName", stadiumName);
			intent2.putExtra(
					"selecthandicapfanwei",
					TextUtils.isEmpty(selecthandicapfanwei.getText()) ? ""
							: selecthandicapfanwei.getText().toString());
			startActivity(intent2);

			break;
		default:
			break;
		}
	}

	/**
	 * Builds a one-column wheel of five labels. When the button with index 0 is pressed, the
	 * chosen label becomes a code from "0" to "4" in list order (for example "90到100" gives "2")
	 * and is shown in selecthandicapfanwei. Any other button index leaves chadian and the label
	 * unchanged.
	 */
	public void chadian() {
		final ObjectSelectView objectSelectView = new ObjectSelectView();
		ArrayList<String> datas = new ArrayList<String>();
		datas.add("80以下");
		datas.add("80到90");
		datas.add("90到100");
		datas.add("100到110");
		datas.add("110以上");
		objectSelectView.addWheelDatas(this, "会费范围", datas, null, false,
				-1);
		objectSelectView.showIn(null, ObjectSelectView.Buttons.NONE);
		objectSelectView
				.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

					@Override
					public void onButtonClicked(int index,
							ArrayList<ArrayList<Object>> result) {
						String type;
						if (index == 0) {
							type = (String) result.get(0).get(0);
							if (type.equals("80以下")) {
								chadian = "0";
								selecthandicapfanwei.setText("80以下");
							} else if (type.equals("80到90")) {
								chadian = "1";
								selecthandicapfanwei.setText("80到90");
							} else if (type.equals("90到100")) {
								chadian = "2";
								selecthandicapfanwei.setText("90到100");
							} else if (type.equals("100到110")) {
								chadian = "3";
								selecthandicapfanwei.setText("100到110");
							} else if (type.equals("110以上")) {
								chadian = "4";
								selecthandicapfanwei.setText("110以上");
							}
						}
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a result is not RESULT_OK, for example because the user backed out, the earlier
		// selections are kept.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000 && data != null) {
				cityCode = data.getStringExtra("cityCode");
				countryCode = data.getStringExtra("countryCode");
				cityName = data.getStringExtra("cityName");
				// The label reads "countryName,cityName", built from the two returned extras.
				area.setText(data.getStringExtra("countryName") + ","
						+ data.getStringExtra("cityName"));
			} else if (requestCode == REQUEST_CODE_STADIUM) {
				// 获取主场id
				courseId = data.getStringExtra("stadiumId");
				// 获取主场名
				stadiumName = data.getStringExtra("stadiumName");
				zhuchang.setText(stadiumName);
			}
		}
	}

	/**
	 * Maps the position of the checked child to sex: 0 gives "-1", 1 gives "0" and 2 gives "1",
	 * and pos copies the index. This depends on the radio buttons being direct children of the
	 * group in that order.
	 */
	private class RadiuOnCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton rb = (RadioButton) group.findViewById(checkedId);
			int index = group.indexOfChild(rb);
			if (index == 0) {
				sex = "-1";
				pos = 0;
			} else if (index == 1) {
				sex = "0";
				pos = 1;
			} else if (index == 2) {
				sex = "1";
				pos = 2;
			}
		}
	};

	/**
	 * Asks for fine and coarse location together. If granted, it takes one network-provider fix,
	 * turns the coordinates into a name with SearchHttpAK.getProvinceName and looks that name up
	 * among the "city" dictionary values. A match fills cityCode, cityName and the area label with
	 * the prefix "中国,". If denied, it shows the app-settings prompt instead.
	 */
	public void initGPS() {
		RxPermissions rxPermissions = new RxPermissions(this);

		rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
			if (granted) {
				// Locate the user and preselect the matching city
				new LocationUtil().startLocation(this, 1,
						LocationManager.NETWORK_PROVIDER,
						new LocationUtil.LocationSuccessListener() {
							@Override
							public void onLocationFail() {
							}

							@Override
							public void onLocationChanged(final Location loc) {
								citys = DictionaryHelper.getDicValues("city");
								final String city = SearchHttpAK.getProvinceName(
										RecommendFriendsActivity.this,
										loc.getLatitude(), loc.getLongitude());
								// The lookup result is applied inside runOnUiThread because it
								// changes the area view.
								RecommendFriendsActivity.this
										.runOnUiThread(new Runnable() {
											@Override
											public void run() {

												// The loop does not break, so if several items share
												// the name the last one wins. With no match, the
												// city stays as it was.
												for (int i = 0; i < citys.size(); i++) {
													DictionaryItem item = citys.get(i);
													if (item.getValue().equals(city)) {
														cityCode = item.getCode();
														cityName = item.getValue();
														area.setText("中国,"
																+ RecommendFriendsActivity.this.cityName);
													}
												}

											}
										});
							}
						});
			} else {
				TDevice.getAppDetailSettingIntent(
						this,
						"此功能需要访问手机SD卡权限",
						"\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
			}
		});
	}
}
