/*
 * Lists golf courses for a country and city, optionally narrowed by a typed course name, and hands
 * the course the user taps back to the calling screen. The country, city and user come from a
 * "golfPlayer" extra when present, otherwise from the logged-in user, and the dictionary turns the
 * codes into the label text. Each query goes through NetRequestTools with this activity as the
 * IConnection callback, and a 1041 reply refills the shared list the adapter reads. The region can
 * be changed through GetCityActivity (request 999) or by a GPS province lookup, and both send the
 * query again with the current fields.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.StadiumBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.empty.EmptyLayout;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class FindStadiumListActivity extends BaseActivity implements IConnection {
	private ListView mListView;
	private RelativeLayout body;
	private EditText findKey;
	ArrayList<DictionaryItem> citys;
	/**
	 * Shared by position between commonConectResult, which refills it, and the adapter's getView
	 * and onItemClick, which read it.
	 */
	private List<BaseItem> list = new ArrayList<>();
	ListAdapter adapter;
	EmptyLayout emptyLayout;
	TextView city;
	/**
	 * These defaults come from the logged-in user; getIntentParams replaces all three with the values
	 * of a "golfPlayer" extra when one is passed.
	 */
	String countryCode = SysModel.getUserInfo().getCountry().toString();
	String cityCode = SysModel.getUserInfo().getCity().toString();
	/**
	 * Stays empty until the search button is pressed; later city-picker and GPS queries reuse the
	 * last searched text.
	 */
	String courseName = "";
	String userName = SysModel.getUserInfo().getUserName();
	String countryName, cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findstadium_layout);
		// getIntentParams must run before initViews, because initViews resolves the display names and
		// sends the first query from countryCode and cityCode.
		getIntentParams();
		initViews();
		// 开启定位，更新城市
		initGPS();
	}

	/**
	 * Without the extra the field defaults are kept; with it all three fields are replaced, even
	 * by null values.
	 */
	private void getIntentParams() {
		GolfPlayerBean bean = (GolfPlayerBean) getIntent().getSerializableExtra("golfPlayer");
		if (bean != null) {
			countryCode = bean.getCountry();
			cityCode = bean.getCity();
			userName = bean.getUserName();
		}
	}

	private void initViews() {
		ArrayList<DictionaryItem> countryList = new ArrayList<>();
		ArrayList<DictionaryItem> cityList = new ArrayList<>();
		// 获取地址字典表
		countryList = DictionaryHelper.getDicValues("country");
		cityList = DictionaryHelper.getDicValues("city");
		// A missing country code falls back to "86" before the name lookup, so the label always
		// has a code to resolve.
		if (countryCode == null || "".equals(countryCode)) {
			countryCode = "86";
		}
		// Full scan with no break, so the last matching entry wins; when nothing matches,
		// countryName keeps its earlier value, which is null on first entry.
		for (DictionaryItem item : countryList) {
			if (item.getCode().equals(countryCode)) {
				countryName = item.getValue();
			}
		}
		for (DictionaryItem item : cityList) {
			if (item.getCode().equals(cityCode)) {
				cityName = item.getValue();
			}
		}
		String titleName = getString(R.string.title_find_stadium);
		initTitle(titleName);
		city = (TextView) findViewById(R.id.city);
		// The label reads "country,city" only when a city code is set, otherwise just the country
		// name.
		if (cityCode != null && !"".equals(cityCode)) {
			city.setText(countryName + "," + cityName);
		} else {
			city.setText(countryName);
		}
		body = (RelativeLayout) findViewById(R.id.body);
		findKey = (EditText) findViewById(R.id.findKey);
		emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
		Button searchButton = (Button) findViewById(R.id.title_right_btn);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setText("搜索");
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opened here is closed at the start of commonConectResult, whatever
				// the reply holds.
				ProgressManager.showProgress(FindStadiumListActivity.this, "获取数据中");
				courseName = findKey.getText().toString();
				NetRequestTools.getJoinCourseList(FindStadiumListActivity.this, FindStadiumListActivity.this, countryCode,
						cityCode, courseName, userName);
			}
		});
		findViewById(R.id.setCityLay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FindStadiumListActivity.this, GetCityActivity.class);
				startActivityForResult(intent, 999);
			}
		});
		mListView = (ListView) findViewById(R.id.listView);
		adapter = new ListAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(adapter);
		// The first query runs without a progress dialog; calling closeProgress in the callback is
		// harmless then.
		NetRequestTools.getJoinCourseList(this, this, countryCode, cityCode, courseName, userName);
	}

	@Override
	public void commonConectResult(String result, int requestType) {
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(FindStadiumListActivity.this, "查询失败,请检查网络连接");
		} else if (requestType == 1041) {
			try {
				StadiumBean bean = RemoteObjectParser.getStadiumForResult(result);
				if (bean.getCode().equals("100")) {
					emptyLayout.setVisibility(View.GONE);
					// Cleared before copying, so a successful reply with zero courses empties the
					// screen instead of keeping stale rows.
					list.clear();
					if (bean.getCourseList().size() > 0) {
						for (StadiumBean stadium : bean.getCourseList()) {
							list.add(stadium);
						}
					}
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				} else {
					emptyLayout.setErrorType(Integer.parseInt(bean.getCode()));
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastManager.showToastInLongBottom(FindStadiumListActivity.this, "数据解析错误");
			}
		}
	}

	@Override
	public int commonConectResult(String json) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object hang) {
		return 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Asks for fine and coarse location together. Once granted, each location fix is turned into a
	 * province name through SearchHttpAK, and the city dictionary is loaded once into citys. The
	 * label and cityCode are updated on the UI thread.
	 */
	public void initGPS() {
		RxPermissions rxPermissions = new RxPermissions(this);
		rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
				.subscribe(hasPermissions -> {
					if (hasPermissions) {
						LocationUtil util = new LocationUtil();
						util.startLocation(FindStadiumListActivity.this, 1, LocationManager.NETWORK_PROVIDER,
								new LocationUtil.LocationSuccessListener() {
									@Override
									public void onLocationChanged(Location location) {
										if (citys == null) {
											citys = DictionaryHelper.getDicValues("city");
										}
										String province = SearchHttpAK.getProvinceName(FindStadiumListActivity.this,
												location.getLatitude(), location.getLongitude());
										FindStadiumListActivity.this.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// Compares each city's display value with the
												// province name. On a match it sets cityCode, shows
												// "中国,province" and queries again; countryCode is
												// left unchanged.
												for (int i = 0; i < citys.size(); i++) {
													DictionaryItem item = citys.get(i);
													if (item.getValue().equals(province)) {
														city.setText("中国" + "," + province);
														cityCode = item.getCode();
														NetRequestTools.getJoinCourseList(FindStadiumListActivity.this,
																FindStadiumListActivity.this, countryCode, cityCode,
																courseName, userName);
													}
												}
											}
										});
									}

									@Override
									public void onLocationFail() {
									}
								});
					} else {
						// On refusal, sends the user toward the app's settings page with an
						// explanation dialog.
						TDevice.getAppDetailSettingIntent(FindStadiumListActivity.this,
								"此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful 999 result with data applies. The label uses the names sent back in
		// the result, not the dictionary.
		if (resultCode == RESULT_OK && requestCode == 999 && data != null) {
			cityCode = data.getStringExtra("cityCode");
			countryCode = data.getStringExtra("countryCode");
			city.setText(data.getStringExtra("countryName") + "," + data.getStringExtra("cityName"));
			NetRequestTools.getJoinCourseList(FindStadiumListActivity.this, FindStadiumListActivity.this, countryCode,
					cityCode, courseName, userName);
		}
	}

	/**
	 * Draws the rows and also handles row taps, so the list is both the data source and the click
	 * target.
	 */
	private class ListAdapter extends BaseListAdapter implements AdapterView.OnItemClickListener {
		public ListAdapter(Context context) {
			super(context);
		}

		@Override
		public void setList(List list) {
			super.setList(list);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses the holder stored in its tag and skips the findViewById
			// lookups.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.stadium_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.address = (TextView) convertView.findViewById(R.id.address);
				holder.line = (TextView) convertView.findViewById(R.id.line);
				holder.ll_pingjia = (LinearLayout) convertView.findViewById(R.id.ll_pingjia);
				holder.auto_btn = (TextView) convertView.findViewById(R.id.auto_btn);
				holder.address = (TextView) convertView.findViewById(R.id.address);
				holder.ll_tianqi = (LinearLayout) convertView.findViewById(R.id.ll_tianqi);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Evaluation, divider and weather sections are hidden on every bind because recycled
			// rows may come from other layouts' states.
			holder.ll_pingjia.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
			final StadiumBean itemBean = (StadiumBean) list.get(position);
			holder.name.setText(itemBean.getName());
			holder.ll_tianqi.setVisibility(View.GONE);
			// The listener is reset on each bind so a recycled row opens the track data for its
			// current course, not the course it showed before.
			holder.auto_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TrackDataActivity.startActivity(FindStadiumListActivity.this, "" + itemBean.getName(), itemBean.getId());
				}
			});
			holder.address.setText(itemBean.getAddress());
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			StadiumBean bean = (StadiumBean) list.get(position);
			Intent intent = new Intent();
			intent.putExtra("stadiumId", bean.getId());
			intent.putExtra("stadiumName", bean.getName());
			setResult(RESULT_OK, intent);
			FindStadiumListActivity.this.finish();
		}
	}

	static class ViewHolder {
		TextView name;
		TextView address;
		TextView line;
		TextView auto_btn;
		LinearLayout ll_pingjia;
		LinearLayout ll_tianqi;
	}
}
