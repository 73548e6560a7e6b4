/*
 * Lists team recruitment posts on top of BaseListFragment's paging, filtered by country, city,
 * handicap range and joining cost. The first load is held back until initGPS has settled the
 * location permission. When permission is granted, initGPS maps the device's province to a city
 * code from the city dictionary. Each of its outcomes then calls sendRequestData. Later loads come
 * from onRefresh after the filter screen returns with request code 1000, and analyzeResult parses
 * each reply's info array. Tapping a row opens the join screen for that team's group number.
 */
package com.evlalin.golf.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.ApplyJoinRecruimentActivity;
import com.evlalin.golf.adapter.RecruitmentAdapter;
import com.evlalin.golf.bean.Recruitbean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SearchHttpAK;
import com.evlalin.golf.util.TDevice;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队招募
 */
public class RecruitGroupListFragment extends BaseListFragment {

    /**
     * Default filter values sent with the first request: country "86", an empty city code, "-1"
     * for both handicap bounds and an empty joining-cost scope. onActivityResult and the location
     * callback overwrite them.
     */
    private String countryCode = "86";
    String cityCode = "", cityName;
    /**
     * City dictionary entries. Each entry's value is compared with the province name from the
     * location lookup, and its code becomes cityCode.
     */
    ArrayList<DictionaryItem> citys;
    private String joinCostScope = "";
    private String handicapStart = "-1", handicapEnd = "-1";

    private List<Recruitbean> list = new ArrayList<>();

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new RecruitmentAdapter(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded before initGPS so the location callback normally finds the dictionary ready. That
        // callback reloads it if it is still null.
        citys = DictionaryHelper.getDicValues("city");
        initGPS();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void sendRequestData() {
        NetRequestTools.queryGroupRecruitList(getActivity(), this,
                mCurrentPage,
                mCount,
                countryCode,
                cityCode,
                handicapStart,
                handicapEnd,
                joinCostScope);
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        // Returning false stops the base class from loading on view creation. initGPS sends the
        // first request instead, after the permission result and any location fix.
        return false;
    }

    @Override
    protected List<?> analyzeResult(String jsonStr) {
        JSONObject json = JSONObject.parseObject(jsonStr);
        // The "info" field holds the page's records as a JSON array. If parsing yields null, it is
        // swapped for an empty list so the base class always gets a non-null page.
        list = JSONArray.parseArray(json.getString("info"), Recruitbean.class);
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The clicked position is shifted down by one before the adapter lookup, so position 1
        // reads adapter item 0.
        Recruitbean recruitbean = (Recruitbean) mAdapter.getItem(position - 1);
        if (recruitbean == null)
            return;
        Intent intent = new Intent(getActivity(), ApplyJoinRecruimentActivity.class);
        // The group number identifies the team to the join screen, and the group name becomes that
        // screen's title.
        intent.putExtra("groupNo", recruitbean.getGroupNo());
        intent.putExtra("title", recruitbean.getGroupName());
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1000 is the filter screen's result. All six filter fields are replaced
            // from its extras before the list reloads from the first page via onRefresh.
            if (requestCode == 1000) {
                handicapStart = data.getStringExtra("chadianStart");
                handicapEnd = data.getStringExtra("chadianEnd");
                joinCostScope = data.getStringExtra("huifei");

                cityCode = data.getStringExtra("cityCode");
                countryCode = data.getStringExtra("countryCode");
                cityName = data.getStringExtra("cityName");
                onRefresh(mListView);
            }
        }
    }

    /**
     * Asks for both location permissions. If granted, it takes a network-provider fix and sends
     * the first request. If refused, it shows the settings prompt and sends the first request
     * with the default filters.
     */
    @SuppressLint("CheckResult")
    public void initGPS() {
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // 定位
                        LocationUtil locationUtil = new LocationUtil();
                        // Asks for a single fix (the argument 1) from the "network" provider. Both
                        // callbacks hop to the UI thread before requesting data.
                        locationUtil.startLocation(activity, 1, "network", new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationFail() {
                                activity.runOnUiThread(() -> sendRequestData());
                            }

                            @Override
                            public void onLocationChanged(Location location) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (citys == null) {
                                            citys = DictionaryHelper.getDicValues("city");
                                        }
                                        String provinceName = SearchHttpAK.getProvinceName(activity, location.getLatitude(), location.getLongitude());
                                        // The loop does not break, so if several dictionary
                                        // entries share the province name, the last one's code
                                        // wins. If none match, cityCode keeps its previous value
                                        // and the request still goes out.
                                        for (int i = 0; i < citys.size(); i++) {
                                            DictionaryItem city = citys.get(i);
                                            if (city.getValue().equals(provinceName)) {
                                                cityCode = city.getCode();
                                                cityName = provinceName;

                                            }
                                        }
                                        sendRequestData();
                                    }
                                });
                            }
                        });
                    } else {
                        // 提示需手动设置权限
                        TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机SD卡权限",
                                "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                        // Without permission, the list still loads, using whatever filters are
                        // currently set (the defaults on first open).
                        sendRequestData();
                    }
                });

    }


    public String getCityCode() {
        return cityCode;
    }

    /**
     * Never returns null. Before any location match or filter result, the caller gets an empty
     * string.
     */
    public String getCityName() {
        return cityName == null ? "" : cityName;
    }
}
