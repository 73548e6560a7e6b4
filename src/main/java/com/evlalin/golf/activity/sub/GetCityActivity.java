/*
 * Lets the user pick a region of a country, either from a pinyin-sorted list with a letter side
 * bar, from six fixed hot entries, or from the province found by network location. onCreate runs
 * three steps in order: initViews sets up the header and the default country, initGPS asks for
 * location permission and fills the located entry, and fullViews loads and sorts the current
 * country's regions. Every pick goes through setSelectedResult. That method either returns the
 * codes and names to the caller, or, when needCity is 1, opens a deeper city picker with request
 * 999 and forwards that picker's result. Choosing another country (request 998) rebuilds the list
 * in place.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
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

public class GetCityActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_select_city);
        initViews();
        initGPS();
        fullViews();
    }

    // ====中部
    private ListView mListView;
    private CityAdapter adapter;

    private TextView dialog;
    private SideBar sideBar;

    View header;
    TextView mtvGpsCity;
    private TextView mtvCurrentCountry, mtvOtherCountry;
    private TextView mtvHotCity1, mtvHotCity2, mtvHotCity3, mtvHotCity4, mtvHotCity5, mtvHotCity6;

    /**
     * Child dictionary entries of currentCountry; replaced on every fullViews call.
     */
    private List<DictionaryItem> citys = new ArrayList<DictionaryItem>();
    /**
     * Sorted rows shown by the adapter; row i in this list is ListView position i + 1 because of
     * the header.
     */
    private List<SortModel> list = new ArrayList<SortModel>();
    private CharacterParser characterParser = new CharacterParser();
    private PinyinComparator pinyinComparator = new PinyinComparator();
    private DictionaryItem currentCountry;
    private String countryCode, cityCode, countryName, cityName;
    /**
     * 1 sends a pick on to the city list screen; any other value, including the default 0 when the
     * extra is absent, returns the pick directly.
     */
    private int needCity;
    private String subCityName;

    private void initViews() {
        initTitle("选择地区");
        // ====中部

        needCity = getIntent().getIntExtra("needCity", 0);

        // Starts from the dictionary entry for code "86"; if that entry or its code is missing, a
        // fallback with code and id "86" and name "中国" is used instead.
        DictionaryItem tmp = DictionaryHelper.getDicItem(
                "country", "86");
        currentCountry = new DictionaryItem();
        if (tmp != null && tmp.getCode() != null) {
            currentCountry.setCode(tmp.getCode());
            currentCountry.setValue(tmp.getValue());
            currentCountry.setId(tmp.getId());
        } else {
            currentCountry.setCode("86");
            currentCountry.setId("86");
            currentCountry.setValue("中国");
        }
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);

        mListView = (ListView) findViewById(R.id.sortlist);

        header = LayoutInflater.from(GetCityActivity.this).inflate(
                R.layout.view_select_city_header, null);
        mtvGpsCity = (TextView) header.findViewById(R.id.mtvGpsCity);
        // The located entry stays disabled and shows the locating text until initGPS finds a
        // dictionary match.
        mtvGpsCity.setText("正在定位中...");
        mtvGpsCity.setEnabled(false);
        mtvCurrentCountry = (TextView) header
                .findViewById(R.id.mtvCurrentCountry);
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

        // Adding the header makes it position 0 in the ListView, which is why item clicks subtract
        // one.
        mListView.addHeaderView(header);
        adapter = new CityAdapter(GetCityActivity.this);
        mListView.setAdapter(adapter);
    }

    public void fullViews() {
        // Needs currentCountry to be set; a null result from the dictionary becomes an empty list,
        // so the screen shows only the header.
        citys = DictionaryHelper.getSubDicValues(currentCountry);
        if (citys == null) {
            citys = new ArrayList<DictionaryItem>();
        }
        // sortCitys appends without clearing, so clearing here keeps a country change from mixing
        // old and new rows.
        list.clear();
        sortCitys();
        mtvCurrentCountry.setText(currentCountry.getValue());
        adapter.setList(list);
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
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the header, whose own entries handle clicks; for example tapping
                // position 3 selects list.get(2).
                if (position == 0) {
                    return;
                }
                setSelectedResult(currentCountry.getCode(), list.get(position - 1).getId(), currentCountry.getValue(), list.get(position - 1).getName());
            }
        });

    }

    /**
     * Builds one SortModel per region using the dictionary code as id, then sorts with
     * PinyinComparator.
     */
    public void sortCitys() {
        for (DictionaryItem tmp : citys) {
            SortModel c = new SortModel();
            c.setName(tmp.getValue());
            c.setId(tmp.getCode());
            // These four names get a fixed spelling, so their letter comes from it instead of from
            // getSelling; for example "重庆" becomes "chong", giving C.
            String contry = "重庆".equals(tmp.getValue()) ? "chong" : "斐济"
                    .equals(tmp.getValue()) ? "feiji" : "瑙鲁".equals(tmp.getValue()) ? "naolu"
                    : "新不伦瑞克省".equals(tmp.getValue()) ? "xin"
                    : characterParser.getSelling(tmp.getValue());
            // The first character of the spelling is upper-cased; anything outside A to Z is
            // grouped under "#".
            String pinyin = contry.substring(0, 1).toUpperCase();
            if (pinyin.matches("[A-Z]")) {
                c.setSortLetters(pinyin.toUpperCase());
            } else {
                c.setSortLetters("#");
            }
            list.add(c);
        }
        Collections.sort(list, pinyinComparator);
    }

    /**
     * With needCity 1 the pick starts CityListActivity for result 999; otherwise the four values
     * go back under the keys "countryCode", "cityCode", "countryName" and "cityName", and this
     * screen finishes.
     */
    public void setSelectedResult(String countryCode, String cityCode, String countryName, String cityName) {

        if (needCity == 1) {
            CityListActivity.startActity(GetCityActivity.this, countryCode, countryName, cityCode, cityName, null, 999);
        } else {
            Intent intent = new Intent();
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("countryName", countryName);
            intent.putExtra("cityName", cityName);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mtvOtherCountry:
                Intent intent = new Intent(this, GetCountryActivity.class);
                // Request 998 is handled in onActivityResult by switching currentCountry and
                // rebuilding the list.
                startActivityForResult(intent, 998);
                break;
            case R.id.mtvHotCity1:
                // Hot entries pass fixed country "86" and fixed region codes instead of looking
                // them up in the dictionary.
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
            case R.id.gpsCity:
                // This click listener is attached only after a dictionary match has set cityCode,
                // so cityCode is filled whenever this case runs.
                setSelectedResult("86", cityCode, "中国", mtvGpsCity.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Needs both location permissions. A network-provider fix is reverse-geocoded to a province
     * name, and that name is matched against the "city" dictionary.
     */
    public void initGPS() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean) {
                LocationUtil locationUtil = new LocationUtil();
                locationUtil.startLocation(this, 1,
                        LocationManager.NETWORK_PROVIDER,
                        new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                List<DictionaryItem> values = DictionaryHelper.getDicValues("city");
                                String cityName = SearchHttpAK.getProvinceName(GetCityActivity.this, location.getLatitude(), location.getLongitude());
                                // Stops at the first entry whose value equals the name exactly;
                                // with no match, cityCode stays unset and the header stays
                                // disabled.
                                for (int i = 0; i < values.size(); i++) {
                                    DictionaryItem item = values.get(i);
                                    if (item.getValue().equals(cityName)) {
                                        cityCode = item.getCode();
                                        // View changes are posted to the main thread, so they are
                                        // applied wherever the location callback runs.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mtvGpsCity.setText(cityName);
                                                mtvGpsCity.setEnabled(true);
                                                header.findViewById(R.id.gpsCity).setOnClickListener(GetCityActivity.this);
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
                // On refusal the user is shown a prompt that leads to the app's settings page; the
                // rest of the screen still works without location.
                TDevice.getAppDetailSettingIntent(this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 998 && data != null) {
                String countryCode = data.getStringExtra("countryCode");
                String countryName = data.getStringExtra("countryName");
                String countryId = data.getStringExtra("countryId");
                // currentCountry is updated in place and fullViews reloads regions for the new
                // country.
                currentCountry.setCode(countryCode);
                currentCountry.setValue(countryName);
                currentCountry.setId(countryId);
                fullViews();
            } else if (requestCode == 999 && data != null) {
                String countryCode = data.getStringExtra("countryCode");
                String cityCode = data.getStringExtra("cityCode");
                String countryName = data.getStringExtra("countryName");
                // The deeper picker's "areaName" is sent back under the key "subCityName", and
                // "areaCode" is passed through, alongside the country and city fields.
                String subCityName = data.getStringExtra("areaName");
                String cityName = data.getStringExtra("cityName");
                String areaCode = data
                        .getStringExtra("areaCode");
                Intent intent = new Intent();
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("countryName", countryName);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("cityName", cityName);
                intent.putExtra("subCityName", subCityName);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

}
