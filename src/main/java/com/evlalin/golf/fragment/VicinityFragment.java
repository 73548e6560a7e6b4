/*
 * Lists golf courses near the device's current position and hands the chosen one to a next step
 * picked by flag. The list is not loaded when the view is created. Instead, initGPS first asks for
 * location permission, and each location fix stores the coordinates, copies them to SysConst and
 * refreshes the list. Three filter labels switch between no weather ordering and ordering by
 * today's or tomorrow's weather, then reload. The whole result is handled as one page of up to
 * 1000 items.
 */
package com.evlalin.golf.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.TrackDataActivity;
import com.evlalin.golf.adapter.StadiumListAdapter;
import com.evlalin.golf.app.sys.SysConst;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.StadiumBean;
import com.evlalin.golf.util.LocationUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.empty.EmptyLayout;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class VicinityFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    /**
     * Reused for every response, because analyzeResult clears and refills this same instance.
     */
    private List<BaseItem> list = new ArrayList<BaseItem>();
    public int mCount = 1000;

    /**
     * These stay 0 until the first location fix arrives.
     */
    double longitude;
    double latitude;
    private LinearLayout shaixuan;
    private TextView today_shaixuan;
    private TextView tomorrow_shaixuan;
    private TextView all_shaixuan;
    /**
     * Sent to the server as "yes" or "no". The filter labels set them so that at most one of the
     * two is "yes".
     */
    String orderByTomorrowWeather = "no";
    String orderByTodayWeather = "no";
    /**
     * Chooses the click action. A value of 1 opens track data and 2 opens the course analysis
     * page. Any other value, including the default 0, returns the course to the calling activity.
     */
    private int flag;

    /**
     * 分页条数
     */
    @Override
    public int getPageSize() {
        return mCount;
    }


    @Override
    protected ListBaseAdapter getListAdapter() {
        return new StadiumListAdapter(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates its own layout and wires the views itself instead of using the base
        // onCreateView, then starts the location request.
        View view = inflater.inflate(getLayoutRes(), container, false);
        initViews(view);
        initGPS();
        return view;
    }

    public void initGPS() {
        RxPermissions permissions = new RxPermissions(this);
        // Both location permissions are requested together; RxPermissions emits true only if all
        // of them are granted.
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe((granted -> {
                    if (granted) {
                        LocationUtil util = new LocationUtil();
                        // Uses the network location provider; each fix delivered here triggers a
                        // full reload.
                        util.startLocation(activity, 1, LocationManager.NETWORK_PROVIDER, new LocationUtil.LocationSuccessListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // Posted to the UI thread because onRefresh updates the list
                                // views.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        longitude = location.getLongitude();
                                        latitude = location.getLatitude();
                                        // Also published to the static SysConst fields, which are
                                        // shared across the process.
                                        SysConst.LONGITUDE = longitude;
                                        SysConst.LATITUDE = latitude;
                                        onRefresh(mListView);
                                    }
                                });
                            }

                            @Override
                            public void onLocationFail() {

                            }
                        });

                    } else {
                        // Without permission no location is obtained, so the list stays unloaded;
                        // TDevice.getAppDetailSettingIntent is given a title and a message
                        // instead.
                        TDevice.getAppDetailSettingIntent(activity, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用位置权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                }));
    }

    @Override
    protected void initViews(View root) {

        // Follows the base list setup. The error layout retries by refreshing, and the list
        // reports clicks, pull-to-refresh and reaching the last item to this fragment.
        mErrorLayout = (EmptyLayout) root.findViewById(R.id.error_layout);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefresh(mListView);
            }
        });

        mListView = (PullToRefreshListView) root.findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);

        // An existing adapter means the fragment's view is being rebuilt, so the loaded items are
        // kept and the error layout is hidden.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
            // This is always false here, so the first load waits for a location fix. As a result,
            // sendRequestData never runs before the filter views below are bound.
            if (requestDataIfViewCreated()) {
                mCurrentPage = 1;
                mState = STATE_REFRESH;
                sendRequestData();
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        // 用于Fragment重复使用的时候恢复状态
        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
        fulldata();
        shaixuan = (LinearLayout) root.findViewById(R.id.shaixuan);
        today_shaixuan = (TextView) root.findViewById(R.id.today_shaixuan);
        tomorrow_shaixuan = (TextView) root.findViewById(R.id.tomorrow_shaixuan);
        all_shaixuan = (TextView) root.findViewById(R.id.all_shaixuan);
        // The "all" label starts highlighted, matching both ordering flags being "no".
        all_shaixuan.setTextColor(Color.parseColor("#000000"));
        all_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each label sets the two flags, highlights itself in black, greys out the other
                // two and reloads.
                orderByTodayWeather = "no";
                orderByTomorrowWeather = "no";
                all_shaixuan.setTextColor(Color.parseColor("#000000"));
                today_shaixuan.setTextColor(Color.parseColor("#949494"));
                tomorrow_shaixuan.setTextColor(Color.parseColor("#949494"));
                onRefresh(mListView);
            }
        });

        today_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByTodayWeather = "yes";
                orderByTomorrowWeather = "no";
                today_shaixuan.setTextColor(Color.parseColor("#000000"));
                all_shaixuan.setTextColor(Color.parseColor("#949494"));
                tomorrow_shaixuan.setTextColor(Color.parseColor("#949494"));
                onRefresh(mListView);
            }
        });
        tomorrow_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderByTodayWeather = "no";
                orderByTomorrowWeather = "yes";
                tomorrow_shaixuan.setTextColor(Color.parseColor("#000000"));
                all_shaixuan.setTextColor(Color.parseColor("#949494"));
                today_shaixuan.setTextColor(Color.parseColor("#949494"));
                onRefresh(mListView);
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_vicinity;
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        return false;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    protected void sendRequestData() {
        // 调用获取数据接口
        shaixuan.setVisibility(View.VISIBLE);
        // Sends the current coordinates and ordering flags. No page number is passed, matching the
        // single large page.
        NetRequestTools.findNearbyGolfCourse(activity, this, longitude, latitude, orderByTodayWeather, orderByTomorrowWeather);
    }

    @Override
    protected List<?> analyzeResult(String result) {
        // Parsed into a StadiumBean whose course list holds the results. Each course is also a
        // StadiumBean and is copied into the shared list.
        StadiumBean golfCourse = RemoteObjectParser.getStadiumForResult(result);
        list.clear();
        if (golfCourse.getCourseList().size() > 0) {
            for (StadiumBean obj : golfCourse.getCourseList()) {
                list.add(obj);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is position minus one, so tapping position 1 reads the first course; a
        // null item is ignored.
        StadiumBean bean = (StadiumBean) mAdapter.getItem(position - 1);
        if (bean == null) {
            return;
        }
        if (flag == 1) {
            TrackDataActivity.startActivity(getActivity(), bean.getName() + "", bean.getId());
        } else if (flag == 2) {
            Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);

            // Builds the analysis address from the courseAnalysis resource, the user's name and
            // the course id; the title is the course name plus a suffix.
            String url = getString(R.string.courseAnalysis) + "?userName=" +
                    SysModel.getUserInfo().getUserName() + "&courseId=" + bean.getId();
            intent.putExtra("title", bean.getName() + "大数据分析");
            intent.putExtra("url", url);
            intent.putExtra("hideToolbar", true);
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("isShareType", 53);
            intent.putExtra("courseId", bean.getId());
            startActivity(intent);
        } else {
            // Returns the course id and short name to the activity that started this screen, then
            // closes it.
            Intent intent = new Intent();
            intent.putExtra("stadiumId", bean.getId());
            intent.putExtra("stadiumName", bean.getShortName());
            getActivity().setResult(getActivity().RESULT_OK, intent);
            getActivity().finish();
        }

    }

    /**
     * @return 列表的截图
     */
    public Bitmap cutBitmap() {
        // Captures the list view as a bitmap via ScreenShotUtil.
        return ScreenShotUtil.getViewBitmap(mListView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
