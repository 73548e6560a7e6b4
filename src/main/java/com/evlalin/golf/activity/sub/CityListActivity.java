/*
 * Shows the cities of one province, read from the bundled province.json asset, as a pinyin-sorted
 * list with a letter side bar, and returns the tapped city to the caller. startActity packs the
 * country, province and city extras, onCreate reads them and fills in a default country and
 * province when absent, initViews builds the list through sortCitys, and fullViews wires the side
 * bar and item taps. Tapping the province label opens GetCityActivity with request code 999; its
 * result replaces the province fields and reloads the list. The parsed asset is kept in province,
 * so it is read at most once per activity instance.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CityAdapter;
import com.evlalin.golf.view.sortlist.CharacterParser;
import com.evlalin.golf.view.sortlist.PinyinComparator;
import com.evlalin.golf.view.sortlist.SideBar;
import com.evlalin.golf.view.sortlist.SortModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListActivity extends BaseActivity{
	private ListView mListView; // 城市列表
	private TextView areaNameTv;
	private TextView dialog;
	private SideBar sideBar;
	private CityAdapter adapter;
	private List<SortModel> list = new ArrayList<SortModel>();
	private CharacterParser characterParser = new CharacterParser();
	private PinyinComparator pinyinComparator = new PinyinComparator();
	private String areaName, countryName, countryCode, areaCode,cityName;
	private JSONArray province;

	/**
	 * resultCode becomes the request code of startActivityForResult, so the caller must match on
	 * it in its own onActivityResult.
	 */
	public static void startActity(Activity context, String countryCode,
			String countryName, String areaCode, String areaName, String cityName,int resultCode) {
		Intent intent = new Intent(context, CityListActivity.class);
		intent.putExtra("countryCode", countryCode);
		intent.putExtra("countryName", countryName);
		intent.putExtra("areaCode", areaCode);
		intent.putExtra("areaName", areaName);
		intent.putExtra("cityName", cityName);
		context.startActivityForResult(intent,resultCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_list_layout);
		countryCode = getIntent().getStringExtra("countryCode");
		countryName = getIntent().getStringExtra("countryName");
		areaCode = getIntent().getStringExtra("areaCode");
		areaName = getIntent().getStringExtra("areaName");
		cityName = getIntent().getStringExtra("cityName");
		// The two defaults are independent and only replace null extras, e.g. a caller that passes
		// a country but no province gets that country with "上海"/"31"; an empty string is kept as
		// is.
		if (countryCode == null) {
			countryCode = "86";
			countryName = "中国";
		}
		if (areaName == null) {
			areaName = "上海";
			areaCode = "31";
		}
		initViews();
		fullViews();
	}

	private void initViews() {
		initTitle("选择城市");
		areaNameTv = (TextView)findViewById(R.id.areaNameTv);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		mListView = (ListView) findViewById(R.id.sortlist);
		// sortCitys writes to areaNameTv, so it must run after the views are looked up, and it
		// fills list before the adapter receives it.
		sortCitys();
		adapter = new CityAdapter(this);
		mListView.setAdapter(adapter);
		adapter.setList(list);
		areaNameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CityListActivity.this,GetCityActivity.class);
				startActivityForResult(intent,999);
			}
		});
	}

	public void fullViews() {
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("all")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is used directly as an index into list, the same list handed to the
				// adapter in initViews and onActivityResult.
				setSelectedResult(list.get(position).getName());
			}
		});
	}

	public void sortCitys() {
		areaNameTv.setText(areaName);
		try {
			// 读取城市
			if (province == null) {
				InputStream inputStream = getAssets().open("province.json");
				ByteArrayOutputStream writer = new ByteArrayOutputStream();
				int ch = 0;
				while ((ch = inputStream.read()) != -1) {
					writer.write(ch);
				}
				province = JSONArray.parseArray(writer.toString());
			}
			// Clearing first keeps a reload from appending the new province's cities to the old
			// ones.
			list.clear();
			//循环匹配省份
			for (int index = 0; index < province.size(); index++) {
				//找到对应省份取出子节点
				if(areaName.equals(province.getJSONObject(index).getString("label"))){
					JSONArray cityArray =province.getJSONObject(index).getJSONArray("children");
					for (int city = 0; city < cityArray.size(); city++) {
						String name = cityArray.getJSONObject(city).getString("label");
						SortModel sortModel = new SortModel();
						sortModel.setName(name);
						sortModel.setId(name);

						String pinyin = characterParser.getSelling(name);
						// The first pinyin letter becomes the group key, e.g. a name whose pinyin
						// starts with "su" is filed under "S"; anything not A–Z goes under "#".
						String sortString = pinyin.substring(0, 1).toUpperCase();
						// 正则表达式，判断首字母是否是英文字母
						if (sortString.matches("[A-Z]")) {
							sortModel.setSortLetters(sortString.toUpperCase());
						} else {
							sortModel.setSortLetters("#");
						}
						list.add(sortModel);
					}
					break;
				}
			}
		} catch (Exception e) {
			// Any read, parse or per-city failure ends the loop here, keeping whatever cities were
			// already added; the sort below still runs on them.
			e.printStackTrace();
		}
		// 对list进行排序
		Collections.sort(list, pinyinComparator);
	}

	/**
	 * Returns the chosen city together with the current province; the province code travels under
	 * the key "cityCode", the same key onActivityResult reads it from.
	 */
	public void setSelectedResult(String string) {
		Intent intent = new Intent();
		intent.putExtra("cityName", string);
		intent.putExtra("cityCode", areaCode);
		intent.putExtra("countryCode", countryCode);
		intent.putExtra("countryName", countryName);
		intent.putExtra("areaName", areaName);
		CityListActivity.this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 999 is the province picker started from areaNameTv; it hands back the province
		// name under "cityName" and its code under "cityCode".
		if (resultCode == RESULT_OK && requestCode == 999 && data != null) {
			areaCode = data.getStringExtra("cityCode");
			countryCode = data.getStringExtra("countryCode");
			countryName = data.getStringExtra("countryName");
			areaName = data.getStringExtra("cityName");
			sortCitys();
			adapter.setList(list);
			//如果没有查到二级行政区，就直接退出
			if(list.size()==0){
				// When the new province has no cities in the asset, the province name itself is
				// returned as the city and the screen closes.
				setSelectedResult(areaName);
			}
		}

	}

}
