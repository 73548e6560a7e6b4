/*
 * Presents a region picker: a header holding the located region, an all-regions entry and six
 * fixed shortcuts sits above a letter-indexed list of the dictionary entries under the current
 * country. initViews builds the header and a default country, initGPS asks for location and
 * matches the province name against the "city" dictionary, and fullViews loads, sorts and binds
 * the list. Every pick goes through setSelectedResult, which either returns codes and names to the
 * caller or, when needCity is 1, opens CityListActivity as request 999 and relays its answer. A
 * country returned by GetCountryActivity as request 998 replaces currentCountry and rebuilds the
 * list.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CityAdapter;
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

public class GetCityActivity2 extends BaseActivity {

    View header;
    private ListView mListView;
    private TextView mtvGpsCity, mtvCurrentCountry, mtvOtherCountry;
    private TextView mtvHotCity1, mtvHotCity2, mtvHotCity3, mtvHotCity4, mtvHotCity5,
            mtvHotCity6;
    private SideBar sideBar;
    private TextView dialog;
    private CityAdapter adapter;
    /**
     * Dictionary entries for the regions of currentCountry; replaced on each fullViews call, where
     * a null sublist becomes an empty list.
     */
    private List<DictionaryItem> citys = new ArrayList<DictionaryItem>();
    private String countryCode, countryName, cityName; // 选定的国家、地区、城市

    private String subCityName;
    private int needCity; // 是否是获取选取城市的二级行政单位（即细分行政城市，如北京昌平、海外加州等）

    /**
     * Display rows built from citys by sortCitys and shared with the adapter; because of the
     * header, ListView position p (p ≥ 1) maps to list.get(p - 1).
     */
    private List<SortModel> list = new ArrayList<SortModel>();

    private CharacterParser characterParser = new CharacterParser();
    private PinyinComparator pinyinComparator = new PinyinComparator();
    /**
     * Country whose regions are listed; always a separate instance from the dictionary's item, so
     * the setters in onActivityResult change only this object.
     */
    private DictionaryItem currentCountry;
    /**
     * Code of the dictionary entry matched by location; null until a match is found, and sent as
     * the city code when the located entry is tapped.
     */
    String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initGPS runs after initViews because its callback writes to mtvGpsCity and header;
        // fullViews runs last so the list uses the currentCountry set in initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_select_city2);
        initViews();
        initGPS();
        fullViews();


    }

    private void initViews() {
        initTitle("选择地区");
        //获取是否要选择第二层行政单位
        needCity = this.getIntent().getIntExtra("needCity", 0);
        //初始化国家为中国，字典中没有时使用默认值
        DictionaryItem zhongguo = DictionaryHelper.getDicItem("country", "86");
        currentCountry = new DictionaryItem();

        // Copies the dictionary entry field by field when it exists and has a code; otherwise
        // falls back to code and id "86" named 中国.
        if (zhongguo != null && zhongguo.getCode() != null) {
            currentCountry.setCode(zhongguo.getCode());
            currentCountry.setValue(zhongguo.getValue());
            currentCountry.setId(zhongguo.getId());
        } else {
            currentCountry.setCode("86");
            currentCountry.setId("86");
            currentCountry.setValue("中国");
        }

        dialog = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        mListView = (ListView) findViewById(R.id.sortlist);
        // Inflated without a parent and added as the list's first row, which shifts every data
        // position by one.
        header = LayoutInflater.from(this).inflate(R.layout.view_select_city_header, null);

        mtvGpsCity = (TextView) header.findViewById(R.id.mtvGpsCity);
        // Stays disabled until a located province matches a dictionary entry.
        mtvGpsCity.setText("正在定位中...");
        mtvGpsCity.setEnabled(false);

        mtvCurrentCountry = (TextView) header.findViewById(R.id.mtvCurrentCountry);
        mtvOtherCountry = (TextView) header.findViewById(R.id.mtvOtherCountry);
        //暂时取消其他选择
        mtvOtherCountry.setVisibility(View.GONE);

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

        // The header is attached before setAdapter, the order older ListView versions require.
        mListView.addHeaderView(header);
        adapter = new CityAdapter(this);
        mListView.setAdapter(adapter);

        mtvCurrentCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前版本暂取消国家、地区选择
                setSelectedResult("86", "", "", "");
                return;
            }
        });

    }

    /**
     * Rebuilds the list for currentCountry and registers the side bar and row listeners again; it
     * can run more than once because list is cleared first, so rows are not duplicated.
     */
    public void fullViews() {
        //初始化地区数据
        List<DictionaryItem> sublist = DictionaryHelper.getSubDicValues(currentCountry);

        if (sublist != null) {
            citys = sublist;
        } else {
            citys = new ArrayList<DictionaryItem>();
        }
        //清除上次列表数据
        list.clear();
        sortCitys();
        mtvCurrentCountry.setText("查看所有地区特惠信息");
        mtvCurrentCountry.setTextColor(Color.parseColor("#289AFE"));
        adapter.setList(list);

        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row carries that letter, so the list is not moved.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //前面有个header
                if (position == 0) {
                    return;
                }

                // Example: tapping position 3 picks list.get(2); the country fields come from
                // currentCountry, the city from that row's dictionary code and name.
                setSelectedResult(currentCountry.getCode(), list.get(position - 1).getId(),
                        currentCountry.getValue(), list.get(position - 1).getName());
            }
        });
    }

    /**
     * Turns each entry in citys into a SortModel holding the name, the dictionary code as id and a
     * one-letter index, then sorts the whole list with pinyinComparator. Names in the fixed branch
     * get a given pinyin instead of characterParser's, e.g. 重庆 gets "chong" and so the letter C. A
     * first character outside A–Z, such as a digit, files the row under "#".
     */
    public void sortCitys() {
        SortModel model = null;
        for (DictionaryItem temp : citys) {
            model = new SortModel();
            model.setName(temp.getValue());
            model.setId(temp.getCode());

            String pinyin;
            //特殊名称指定拼音
            if ("重庆".equals(temp.getValue())) {
                pinyin = "chong";
            } else if ("斐济".equals(temp.getValue())) {
                pinyin = "feiji";
            } else if ("瑙鲁".equals(temp.getValue())) {
                pinyin = "naolu";
            } else if ("新不伦瑞克省".equals(temp.getValue())) {
                pinyin = "xin";
            } else {
                pinyin = characterParser.getSelling(temp.getValue());
            }
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                model.setSortLetters(sortString.toUpperCase());
            } else {
                model.setSortLetters("#");
            }

            list.add(model);
        }

        // 根据a-z进行排序
        Collections.sort(list, pinyinComparator);
    }

    /**
     * 获取操作结果
     *
     * @param cityName
     */
    public void setSelectedResult(String countryCode, String cityCode, String countryName, String cityName) {
        //定制化细分
        if (needCity == 1) {
            // With needCity 1 the choice is passed to CityListActivity for a finer subdivision;
            // this screen stays open and its answer arrives as request 999 in onActivityResult.
            CityListActivity.startActity(this, countryCode, countryName, cityCode, cityName, null, 999);
        } else {
            // Otherwise the four values go back to the caller as extras under their parameter
            // names and the screen closes.
            Intent intent = new Intent();
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("countryName", countryName);
            intent.putExtra("cityName", cityName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Shortcuts return country "86" with fixed codes and names; the located entry returns
        // cityCode and the header's current text.
        switch (v.getId()) {
            case R.id.gpsCity:
                // Only reachable once a location match has registered this listener, so cityCode
                // is set by then.
                setSelectedResult("86", cityCode, "中国", mtvGpsCity.getText().toString());
                break;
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

            case R.id.mtvOtherCountry:
                // Opens the country list; its answer returns as request 998.
                Intent intent = new Intent(this, GetCountryActivity.class);
                startActivityForResult(intent, 998);
                break;

        }
    }

    public void initGPS() {
        // Location starts only after the permission request is granted; a refusal hands off to
        // TDevice with two prompt strings pointing the user to the app's settings.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION) // ask single or multiple permission once
                .subscribe(granted -> {
                    if (granted) {
                        new LocationUtil().startLocation(this, 1, "network", new LocationUtil.LocationSuccessListener() {

                            @Override
                            public void onLocationChanged(Location location) {
                                // Reverse-geocodes the fix to a province name and scans the "city"
                                // dictionary for an entry whose value equals it exactly; the first
                                // match wins, and with no match the header keeps its locating
                                // text.
                                List<DictionaryItem> cityList = DictionaryHelper.getDicValues("city");
                                String provinceCity = SearchHttpAK.getProvinceName(GetCityActivity2.this, location.getLatitude(), location.getLongitude());

                                for (int i = 0; i < cityList.size(); i++) {
                                    DictionaryItem temp = cityList.get(i);
                                    if (temp.getValue().equals(provinceCity)) {
                                        cityCode = temp.getCode();
                                        mtvGpsCity.setText(provinceCity);
                                        mtvGpsCity.setEnabled(true);
                                        //此增加地区点击监听
                                        GetCityActivity2.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                header.findViewById(R.id.gpsCity).setOnClickListener(GetCityActivity2.this);
                                            }
                                        });
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onLocationFail() {
                            }
                        });


                    } else {
                        TDevice.getAppDetailSettingIntent(GetCityActivity2.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a back press in a child screen, are ignored and
        // the picker stays open.
        if (resultCode == Activity.RESULT_OK) {
            // Request 998: GetCountryActivity returns code, name and the dictionary id it kept in
            // SortModel content; they replace currentCountry and fullViews rebuilds the list.
            if (requestCode == 998) {
                if (data != null) {
                    String countryCodeTem = data.getStringExtra("countryCode");
                    String countryNameTem = data.getStringExtra("countryName");
                    String countryIdTem = data.getStringExtra("countryId");
                    currentCountry.setCode(countryCodeTem);
                    currentCountry.setValue(countryNameTem);
                    currentCountry.setId(countryIdTem);
                    //刷新相关数据

                    fullViews();

                }
            } else if (requestCode == 999) {
                // Request 999: relays CityListActivity's result to this screen's caller and
                // finishes, passing areaName on as subCityName and adding areaCode.
                if (data != null) {
                    String countryCode = data.getStringExtra("countryCode");
                    String cityCode = data.getStringExtra("cityCode");
                    String countryName = data.getStringExtra("countryName");
                    String areaName = data.getStringExtra("areaName");
                    String cityName = data.getStringExtra("cityName");
                    String areaCode = data.getStringExtra("areaCode");
                    Intent intent = new Intent();
                    intent.putExtra("countryCode", countryCode);
                    intent.putExtra("cityCode", cityCode);
                    intent.putExtra("countryName", countryName);
                    intent.putExtra("areaCode", areaCode);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("subCityName", areaName);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }//end if result ok

    }


}
