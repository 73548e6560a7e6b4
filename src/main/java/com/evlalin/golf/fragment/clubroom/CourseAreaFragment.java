/*
 * Lists golf clubs page by page, filtered by a club name and city, and passes the device location
 * along once it is known. On each view creation it asks for location permission and starts
 * network-provider location updates. Each fix is stored in longitude and latitude on the UI thread
 * and triggers a new request. sendRequestData asks for the same permissions again before each
 * request and sends "0" coordinates when they are denied. Tapping a row opens the club home
 * screen, while mHandler sends the collect toggle for a row and CollectionHandle flips that row's
 * flag on success.
 */
package com.evlalin.golf.fragment.clubroom;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CourtHomeActivity;
import com.evlalin.golf.adapter.CourseAreaListAdapter;
import com.evlalin.golf.bean.CourseAreaBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class CourseAreaFragment extends BaseListFragment implements View.OnClickListener {
    private String clubName;
    private String city;
    /**
     * Page size reported to the base list through getPageSize and sent as the per-page count in
     * every club request.
     */
    private int mCount = 10;
    /**
     * Raw clubs array of the most recently parsed page, kept beside the Gson beans built from the
     * same reply.
     */
    private JSONArray mCourseJson;

    /**
     * Stores both filters and reloads through onRefresh, so the next request carries them exactly
     * as given, null included.
     */
    public void setSearchkey(String clubName, String city) {
        this.clubName = clubName;
        this.city=city;
        onRefresh(mListView);
    }

    @Override
    public int getPageSize() {
        return this.mCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        // The adapter is given mHandler, which acts on what=1 messages that carry a row's adapter
        // index in arg1.
        return new CourseAreaListAdapter(getActivity(),mHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        // Location lookup starts on every view creation, and each fix it delivers triggers a fresh
        // club request.
        initGPS();
        return view;
    }
    @Override
    protected boolean requestDataIfViewCreated() {
        // Returns false for the base list's request-on-view-created check; in this class requests
        // go out from the location callback and from setSearchkey.
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void sendRequestData() {
        // Permissions are requested before every page request, and the outcome only chooses which
        // coordinates to send, so the request goes out either way.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // A coordinate still at its default 0, as before the first fix, is sent as
                        // an empty string; after a fix at latitude 31.2 the text "31.2" is sent
                        // instead.
                        NetRequestTools.getHomeClubList(activity, this, mCurrentPage, mCount, clubName, city,latitude==0?"":String.valueOf(latitude),
                                longitude==0?"":String.valueOf(longitude));

                    } else {
                        // Without permission the literal "0" is sent for both coordinates, unlike
                        // the empty string used when permission is granted but no fix has arrived.
                        NetRequestTools.getHomeClubList(activity, this, mCurrentPage, mCount, clubName, city,"0",
                                "0");
                    }
                });
    }

    @Override
    protected List<CourseAreaBean.DataBean.ClubsBean> analyzeResult(String json) {
        List<CourseAreaBean.DataBean.ClubsBean> list;
        // The reply is parsed twice: fastjson for the null check and the raw clubs array, and Gson
        // for the typed list returned to the base class.
        JSONObject jsonObject =  JSONObject.parseObject(json);
        // When fastjson yields no object, an empty list is returned and mCourseJson keeps its
        // previous value.
        if (jsonObject != null) {
            mCourseJson = jsonObject.getJSONObject("data").getJSONArray("clubs");
            list = new Gson().fromJson(json, CourseAreaBean.class).getData().getClubs();
        } else
            list = new ArrayList<>();
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Subtracts one from the list position before indexing the adapter, so position 1 maps to
        // the first club.
        CourseAreaBean.DataBean.ClubsBean item = (CourseAreaBean.DataBean.ClubsBean) mAdapter.getItem(position - 1);
        if (item != null) {
            Intent intent = new Intent(activity, CourtHomeActivity.class);
            // The club name and id reach CourtHomeActivity as the "title" and "busiId" extras.
            intent.putExtra("title", item.getClubName());
            intent.putExtra("busiId", item.getClubId());
            startActivity(intent);
        }
    }


    double longitude;
    double latitude;

    @SuppressLint("CheckResult")
    public void initGPS(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        LocationUtil locationUtil = new LocationUtil();
                        // Location comes from the network provider; if it fails, latitude and
                        // longitude keep their prior values, which start at 0.
                        locationUtil.startLocation(activity, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(final Location location) {
                                //需要重复发送的代码
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both coordinates are written before sendRequestData runs
                                        // on the UI thread, so each request carries one fix's
                                        // pair.
                                        longitude=location.getLongitude();
                                        latitude=location.getLatitude();
                                        sendRequestData();
                                    }
                                });
                            }
                            @Override
                            public void onLocationFail() {

                            }
                        });
                    }else{

                        // When permission is denied, no location lookup starts, and the title and
                        // message are handed to TDevice.getAppDetailSettingIntent.
                        TDevice.getAppDetailSettingIntent(activity,"此功能需要访问手机SD卡权限","\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });
    }

    /**
     * Reply callback for one collect toggle, bound to the row index it copies from the outer pos
     * at construction.
     */
    class CollectionHandle implements IConnection {
        private final int pos = CourseAreaFragment.this.pos;

        @Override
        public int commonConectResult(String commonResponse) {
            return 0;
        }

        @Override
        public void commonConectResult(String result, int requestCode) {
            // Only replies tagged with request code 1331 are handled, and all others are ignored.
            if (requestCode == 1331) {
                // Any exception while parsing, casting the code or reading the item is caught and
                // dropped, so such a reply shows no toast and changes no row.
                try {
                    JSONObject jsonObject= JSONObject.parseObject(result);
                    if (jsonObject != null) {
                        String code = (String) jsonObject.get("code");
                        // Code "100" counts as success; any other code shows the failure toast and
                        // leaves the item unchanged.
                        if (code.equals("100")) {
                            // The row is looked up by the stored index when the reply arrives; any
                            // flag other than "no" counts as collected, so success turns "no" into
                            // "yes" and anything else into "no" before the list is redrawn.
                            CourseAreaBean.DataBean.ClubsBean item = (CourseAreaBean.DataBean.ClubsBean) mAdapter.getItem(pos);
                            //no 未收藏 yes 已收藏
                            if (item.getCollection().equals("no")) {
                                ToastManager.showToastInShort(getActivity(), "收藏成功");
                                item.setCollection("yes");
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ToastManager.showToastInShort(getActivity(), "取消收藏");
                                item.setCollection("no");
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastManager.showToastInShort(getActivity(), "操作失败");
                        }
                    }
                } catch (Exception e) {}
            }
        }

        @Override
        public int loginResultArrive(String result, Object obj) {
            return 0;
        }
    }

    int pos = 0;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages other than what 1 are ignored, and each what 1 message sends one toggle
            // request with its own CollectionHandle.
            if (msg.what == 1) {
                // Remembers the adapter index of the tapped row. The reply handler keeps the index
                // that pos held when its request was sent.
                pos = msg.arg1;
                CourseAreaBean.DataBean.ClubsBean item = (CourseAreaBean.DataBean.ClubsBean) mAdapter.getItem(pos);
                NetRequestTools.turnClubCollection(getActivity(), new CollectionHandle(), item.getClubId());
            }
        }
    };

}
