/*
 * Lets the user pick a province or city within a country and hands the choice on. The choice can
 * come from a pinyin-sorted list with a letter side bar, six fixed hot-city labels, or a province
 * found from the device location. onCreateView first builds the header and adapter in initView,
 * then starts location in initGPS, then fills the list in fullViews. Every pick goes through
 * setSelectedResult, which either opens AreaActivity or returns the pick to the host activity.
 * onActivityResult swaps the country and rebuilds the list, or passes a chosen course back to the
 * host.
 */
package com.evlalin.golf.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.AreaActivity;
import com.evlalin.golf.activity.sub.GetCountryActivity;
import com.evlalin.golf.adapter.CityAdapter;
import com.evlalin.golf.app.sys.SysConst;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.view.sortlist.PinyinComparator;
import com.evlalin.golf.view.sortlist.SideBar;
import com.evlalin.golf.view.sortlist.SortModel;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectAreaFragment extends BaseListFragment {

	/**
	 * Raw dictionary entries for currentCountry; fullViews converts them into the sorted SortModel
	 * list below, which backs the adapter.
	 */
	private List<DictionaryItem> citys = new ArrayList<>();
	private CityAdapter adapter;
	private List<SortModel> list = new ArrayList<>();
	/**
	 * Only forwarded to AreaActivity as the "flag" extra.
	 */
	private int flag;

	private TextView mtvGpsCity, mtvHotCity1, mtvHotCity2, mtvHotCity3, mtvHotCity4, mtvHotCity5, mtvHotCity6,
			mtvOtherCountry, mtvCurrentCountry;
	private View header;
	private ListView mListView;
	/**
	 * Set only when fillProvince finds a dictionary match, and read only by the GPS label click.
	 */
	private String cityCode;

	private CharacterParser characterParser = new CharacterParser();
	private PinyinComparator pinyinComparator = new PinyinComparator();
	private SideBar sideBar;
	private TextView dialog;
	private View tabNewsView;
	/**
	 * 0 means a pick opens AreaActivity; any other value returns the pick to the host activity and
	 * finishes it.
	 */
	int source;
	private final int REQUEST_SELECT_COURSE = 1000;
	/**
	 * Starts from the "86" dictionary entry in initView and is replaced when a country result
	 * arrives.
	 */
	private DictionaryItem currentCountry = new DictionaryItem();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated view is kept across calls, so initView runs again on a reused view; that is
		// why initView removes the old header.
		if(tabNewsView == null){
			tabNewsView = inflater.inflate(R.layout.activity_select_area, null);
		}
		initView(tabNewsView);
		initGPS();
		fullViews();
		return tabNewsView;
	}

	public void initGPS() {
		// The permission request is always made; it reports granted at once when already held.
		{
			RxPermissions rxPermissions = new RxPermissions(this);
			rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION)
					.subscribe(granted -> {
						if (granted) {
							// The callback wraps fillProvince in runOnUiThread because
							// fillProvince updates header views.
							new LocationUtil().startLocation(activity, 1, "network",
									new LocationUtil.LocationSuccessListener() {
										@Override
										public void onLocationFail() {
										}

										@Override
										public void onLocationChanged(final Location location) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													fillProvince(location);
												}
											});
										}
									});
						} else {
							TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
						}
					});
		}
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		// Returns null because the list is driven by the CityAdapter set in initView, not by the
		// base class.
		return null;
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initView(View view) {
		// If the dictionary has no "86" entry, the literal code, name and id below are used
		// instead.
		DictionaryItem defaultCountry = DictionaryHelper.getDicItem("country", "86");
		currentCountry.setCode(defaultCountry != null ? defaultCountry.getCode() : "86");
		currentCountry.setValue(defaultCountry == null ? "中国" : defaultCountry.getValue());
		currentCountry.setId(defaultCountry == null ? "143" : defaultCountry.getId());
		dialog = (TextView) view.findViewById(R.id.dialog);
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		mListView = (ListView) view.findViewById(R.id.sortlist);
		// Without this removal, a second initView on the reused view would stack another header on
		// the list.
		if (header != null) {
			mListView.removeHeaderView(header);
		}
		header = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_city_header, null);
		mtvGpsCity = (TextView) header.findViewById(R.id.mtvGpsCity);
		mtvGpsCity.setText("正在定位中...");
		// Stays disabled until fillProvince matches a province.
		mtvGpsCity.setEnabled(false);
		mtvCurrentCountry = (TextView) header.findViewById(R.id.mtvCurrentCountry);
		mtvOtherCountry = (TextView) header.findViewById(R.id.mtvOtherCountry);
		mtvOtherCountry.setOnClickListener(this);
		mtvHotCity1 = (TextView) header.findViewById(R.id.mtvHotCity1);
		mtvHotCity2 = (TextView) header.findViewById(R.id.mtvHotCity2);
		mtvHotCity3 = (TextView) header.findViewById(R.id.mtvHotCity3);
		mtvHotCity4 = (TextView) header.findViewById(R.id.mtvHotCity4);
		mtvHotCity5 = (TextView) header.findViewById(R.id.mtvHotCity5);
		mtvHotCity6 = (TextView) header.findViewById(R.id.mtvHotCity6);
		mtvHotCity1.setText("上海");
		mtvHotCity2.setText("北京");
		mtvHotCity3.setText("浙江");
		mtvHotCity4.setText("广东");
		mtvHotCity5.setText("江苏");
		mtvHotCity6.setText("安徽");
		mtvHotCity1.setOnClickListener(this);
		mtvHotCity2.setOnClickListener(this);
		mtvHotCity3.setOnClickListener(this);
		mtvHotCity4.setOnClickListener(this);
		mtvHotCity5.setOnClickListener(this);
		mtvHotCity6.setOnClickListener(this);
		// The header takes list position 0, so every row position is one more than its index in
		// list.
		mListView.addHeaderView(header);
		adapter = new CityAdapter(getActivity());
		mListView.setAdapter(adapter);
	}

	/**
	 * fullViews can run again after a country change. list is cleared first because sortCitys only
	 * appends, and a null result from the dictionary becomes an empty list. Both listeners are set
	 * again on each call.
	 */
	public void fullViews() {
		citys = DictionaryHelper.getSubDicValues(currentCountry);
		if (citys == null) {
			citys = new ArrayList<>();
		}
		list.clear();
		sortCitys();
		mtvCurrentCountry.setText(currentCountry.getValue());
		adapter.setList(list);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A result of -1 leaves the list position unchanged.
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// A tap on the header is ignored. A tap at position 3 reads list.get(2).
				if (position == 0) {
					return;
				}
				// SortModel's id holds the dictionary code (see sortCitys), so this passes a code,
				// not the dictionary id.
				setSelectedResult(currentCountry.getCode(), list.get(position - 1).getId(), currentCountry.getValue(),
						list.get(position - 1).getName());
			}
		});
	}

	/**
	 * Makes one SortModel per entry: name is the value, id is the code, content is the dictionary
	 * id. The index letter is the uppercased first letter of the pinyin. Four names get fixed
	 * spellings instead of the parser's output, for example "重庆" becomes "chong", which gives "C".
	 * Any non-letter first character files the entry under "#". The list is then sorted by
	 * PinyinComparator.
	 */
	public void sortCitys() {
		String cityName;
		for (DictionaryItem temp : citys) {
			SortModel mSortModel = new SortModel();
			mSortModel.setName(temp.getValue());
			mSortModel.setId(temp.getCode());
			mSortModel.setContent(temp.getId());
			if ("重庆".equals(temp.getValue())) {
				cityName = "chong";
			} else if ("斐济".equals(temp.getValue())) {
				cityName = "feiji";
			} else if ("瑙鲁".equals(temp.getValue())) {
				cityName = "naolu";
			} else if ("新不伦瑞克省".equals(temp.getValue())) {
				cityName = "xinbulun";
			} else {
				cityName = characterParser.getSelling(temp.getValue());
			}
			String sortString = cityName.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				mSortModel.setSortLetters(sortString.toUpperCase());
			} else {
				mSortModel.setSortLetters("#");
			}
			list.add(mSortModel);
		}
		Collections.sort(list, pinyinComparator);
	}

	/**
	 * With source 0, AreaActivity is started from the host activity with the stored SysConst
	 * coordinates and flag, and REQUEST_SELECT_COURSE as the request code. Otherwise the result
	 * carries the country code, city code and city name, but not the country name.
	 */
	public void setSelectedResult(String countryCode, String cityCode, String countryName, String cityName) {
		if (source == 0) {
			Intent intent = new Intent(getActivity(), AreaActivity.class);
			intent.putExtra("countryCode", countryCode);
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("countryName", countryName);
			intent.putExtra("cityName", cityName);
			intent.putExtra("longitude", SysConst.LONGITUDE);
			intent.putExtra("latitude", SysConst.LATITUDE);
			intent.putExtra("flag", flag);
			getActivity().startActivityForResult(intent, REQUEST_SELECT_COURSE);
		} else {
			Intent intent = new Intent();
			intent.putExtra("countryCode", countryCode);
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("cityName", cityName);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This listener is attached only by fillProvince after a match, so cityCode is set before
		// this case can run.
		case R.id.gpsCity:
			setSelectedResult("86", cityCode, "中国", mtvGpsCity.getText().toString());
			break;
		case R.id.mtvOtherCountry:
			Intent intent = new Intent(getActivity(), GetCountryActivity.class);
			getActivity().startActivityForResult(intent, SysConst.REQUEST_SELECT_COURNTRY);
			break;
		// Each hot label returns a fixed China ("86") code matching its text, for example "31" for
		// 上海.
		case R.id.mtvHotCity1:
			setSelectedResult("86", "31", "中国", "上海");
			break;
		case R.id.mtvHotCity2:
			setSelectedResult("86", "10", "中国", "北京");
			break;
		case R.id.mtvHotCity3:
			setSelectedResult("86", "33", "中国", "浙江");
			break;
		case R.id.mtvHotCity4:
			setSelectedResult("86", "44", "中国", "广东");
			break;
		case R.id.mtvHotCity5:
			setSelectedResult("86", "32", "中国", "江苏");
			break;
		case R.id.mtvHotCity6:
			setSelectedResult("86", "34", "中国", "安徽");
			break;
		default:
			break;
		}
	}

	/**
	 * Reverse-geocodes the location to a province name and leaves the header unchanged if none is
	 * returned. The name is trimmed and compared with the "city" dictionary values; the first
	 * equal value supplies cityCode, fills and enables the GPS label, and attaches its click
	 * listener. With no match the label stays disabled.
	 */
	public void fillProvince(Location location) {
		List<DictionaryItem> cityList = DictionaryHelper.getDicValues("city");
		String provinceName = null;
		provinceName = SearchHttpAK.getProvinceName(activity, location.getLatitude(), location.getLongitude());
		if (provinceName == null) {
			return;
		}
		if (provinceName.endsWith("省")) {
			// replace removes every occurrence of the character, not just the final one, so "浙江省"
			// becomes "浙江".
			provinceName = provinceName.replace("省", "");
		} else if (provinceName.endsWith("市")) {
			provinceName = provinceName.replace("市", "");
		}
		for (int i = 0; i < cityList.size(); i++) {
			DictionaryItem temp = cityList.get(i);
			if (temp.getValue().equals(provinceName)) {
				cityCode = temp.getCode();
				mtvGpsCity.setText(provinceName);
				mtvGpsCity.setEnabled(true);
				header.findViewById(R.id.gpsCity).setOnClickListener(this);
				return;
			}
		}
	}

	@Override
	protected void sendRequestData() {
	}

	@Override
	protected List<?> analyzeResult(String msg) {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored for both request codes.
		if (resultCode == Activity.RESULT_OK) {
			// A new country resets currentCountry from the extras and rebuilds the list through
			// fullViews.
			if (requestCode == SysConst.REQUEST_SELECT_COURNTRY && data != null) {
				String cutCountryCode = data.getStringExtra("countryCode");
				String cutCountryCName = data.getStringExtra("countryName");
				String cutCountryId = data.getStringExtra("countryId");
				currentCountry.setCode(cutCountryCode);
				currentCountry.setValue(cutCountryCName);
				currentCountry.setId(cutCountryId);
				fullViews();
			} else if (requestCode == REQUEST_SELECT_COURSE) {
				if (data == null) {
					return;
				}
				String courseId = data.getStringExtra("stadiumId");
				String courseName = data.getStringExtra("stadiumName");
				// The host activity finishes with the course data only when both stadium extras
				// are present; otherwise it stays open.
				if (courseId != null && courseName != null) {
					data.putExtra("stadiumId", courseId);
					data.putExtra("stadiumName", courseName);
					getActivity().setResult(Activity.RESULT_OK, data);
					getActivity().finish();
				}
			}
		}
	}

	public void setSource(int source) {
		this.source = source;
	}
}
