/*
 * Variant of the city picker that also lets the user take a whole province: a second label returns
 * an empty city name, and the four municipalities never get a city list. onCreate reads the
 * extras, initViews builds the list through sortCitys and wires the "other" label to
 * GetCityActivity2 with request code 999, and fullViews wires the side bar and row taps. If the
 * province label starts out empty, the province picker opens at once, and onResume counts its
 * calls so that coming back with the label still empty closes the screen. A picked province with
 * no cities returns an empty city name.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

public class CityListActivity2 extends BaseActivity{
	private ListView mListView; // 城市列表
	private TextView areaNameTv;
	private TextView areaNameTv2;
	private TextView other;
	private TextView dialog;
	private SideBar sideBar;
	private CityAdapter adapter;
	private List<SortModel> list = new ArrayList<SortModel>();
	private CharacterParser characterParser = new CharacterParser();
	private PinyinComparator pinyinComparator = new PinyinComparator();
	private String areaName, countryName, countryCode, areaCode,cityName;
	private JSONArray province;

	/**
	 * resultCode becomes the request code of startActivityForResult; the caller matches it in its
	 * own onActivityResult.
	 */
	public static void startActity(Activity context, String countryCode,
								   String countryName, String areaCode, String areaName, String cityName,int resultCode) {
		Intent intent = new Intent(context, CityListActivity2.class);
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
		setContentView(R.layout.select_city_list_layout2);
		countryCode = getIntent().getStringExtra("countryCode");
		countryName = getIntent().getStringExtra("countryName");
		areaCode = getIntent().getStringExtra("areaCode");
		areaName = getIntent().getStringExtra("areaName");
		cityName = getIntent().getStringExtra("cityName");
		// Only null extras get defaults, so a caller passing an empty areaName keeps it, which is
		// what later triggers the immediate picker in initViews.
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
		other = (TextView)findViewById(R.id.other);
		areaNameTv2 = (TextView)findViewById(R.id.areaNameTv2);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		mListView = (ListView) findViewById(R.id.sortlist);
		sortCitys();
		adapter = new CityAdapter(this);
		mListView.setAdapter(adapter);
		adapter.setList(list);
		other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CityListActivity2.this, GetCityActivity2.class);
				startActivityForResult(intent,999);
			}
		});

		areaNameTv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty city name tells the caller the whole province shown in areaNameTv2 was
				// chosen.
				setSelectedResult("");
			}
		});
		// The label can only be empty here when areaName was passed as an empty string, because
		// null was already replaced with "上海" in onCreate.
		if(TextUtils.isEmpty(areaNameTv.getText())){
			Intent intent = new Intent(CityListActivity2.this, GetCityActivity2.class);
			startActivityForResult(intent,999);
		}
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
				setSelectedResult(list.get(position).getName());
			}
		});
	}

	public void sortCitys() {
		areaNameTv.setText(areaName);
		areaNameTv2.setText(areaName);
		// Clearing before the try means list is empty whenever the province branch below is
		// skipped.
		list.clear();
		try {
			// 读取城市
			if(areaName!=null && !areaName.equals("上海") && !areaName.equals("重庆") &&
					!areaName.equals("北京") && !areaName.equals("天津")) {
				// Reached only for a non-null province other than 上海, 重庆, 北京 and 天津; for those
				// four the asset is never read, the list stays empty and the user can only take
				// the whole municipality.
				if (province == null) {
					InputStream inputStream = getAssets().open("province.json");
					ByteArrayOutputStream writer = new ByteArrayOutputStream();
					int ch = 0;
					while ((ch = inputStream.read()) != -1) {
						writer.write(ch);
					}
					province = JSONArray.parseArray(writer.toString());
				}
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
							// Same grouping as the other city list: the first pinyin letter in
							// A–Z, otherwise "#"; an empty pinyin throws and is caught below.
							String sortString = pinyin.substring(0, 1).toUpperCase();
							// 正则表达式，判断首字母是否是英文字母
							if (sortString.matches("[A-Z]")) {
								sortModel.setSortLetters(sortString.toUpperCase());
							} else {
								sortModel.setSortLetters("#");
							}
							list.add(sortModel);
						}
						// Stops at the first province whose label matches; no match leaves list
						// empty.
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 对list进行排序
		Collections.sort(list, pinyinComparator);
	}

	public void setSelectedResult(String string) {
		Intent intent = new Intent();
		intent.putExtra("cityName", string);
		intent.putExtra("cityCode", areaCode);
		intent.putExtra("countryCode", countryCode);
		intent.putExtra("countryName", countryName);
		intent.putExtra("areaName", areaName);
		CityListActivity2.this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 999 && data != null) {
			areaCode = data.getStringExtra("cityCode");
			countryCode = data.getStringExtra("countryCode");
			countryName = data.getStringExtra("countryName");
			areaName = data.getStringExtra("cityName");
			sortCitys();
			adapter.setList(list);
			//如果没有查到二级行政区，就直接退出
			if(list.size()==0){
				// Unlike CityListActivity, an empty result sends an empty city name; the caller
				// still gets the province under "areaName".
				setSelectedResult("");
			}
		}

	}

	/**
	 * Counts onResume calls; the first call is the initial display, so only later ones mean a
	 * return to this screen.
	 */
	int index =0;
	@Override
	protected void onResume() {
		super.onResume();
		index++;
		Log.i("TAHKLLSLS","----"+index+"-----"+areaNameTv.getText().toString());
		// Example: started with areaName "", resume 1 sets index to 1 and opens nothing new; the
		// picker was already launched, and if the user backs out, onActivityResult ignores the
		// non-OK result, the label stays empty, and resume 2 (index 2) finishes the screen.
		if(index>1&& TextUtils.isEmpty(areaNameTv.getText())){
			finish();
		}
	}
}
