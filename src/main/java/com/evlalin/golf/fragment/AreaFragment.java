/*
 * Lists golf courses for an area or keyword search, then acts on a tapped course according to the
 * caller's mode. The host first calls setTag with area codes, names, keyword, mode flag and
 * coordinates. initViews then installs a StadiumListAdapter and requests data at once only when
 * the keyword is null. sendRequestData sends the stored area, keyword and two weather ordering
 * flags, and analyzeResult turns each reply into the shared list, offering a custom-course dialog
 * when it is empty. The filter buttons and Key change the flags or keyword and then refresh, so
 * setTag must run before the view is built.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.StadiumBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class AreaFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

    /**
     * Search keyword. Because it starts as an empty string rather than null,
     * requestDataIfViewCreated returns false unless setTag passes null, and nothing loads until
     * Key or a filter button triggers a refresh.
     */
    private String tag = "";
    private String countryCode;
    private String cityCode;
    private String countryName;
    private String cityName;
    // 区分来自哪一页跳转过来
    private int flag;

    private Activity mActivity;
    // 列表分页数据
    public int mCount = 100000;
    /**
     * Single list instance reused by every analyzeResult call: it is cleared, refilled and
     * returned for each response, so the caller always receives the same object.
     */
    private List<BaseItem> list = new ArrayList<BaseItem>();
    /**
     * The two ordering flags hold "yes" or "no". The filter buttons leave at most one of them
     * "yes", and sendRequestData passes both to the server.
     */
    String orderByTomorrowWeather = "no";// 没有不进行排序
    String orderByTodayWeather = "no";
    private double longitude;
    private double latitude;
    // 筛选模块
    private LinearLayout shaixuan;
    private TextView today_shaixuan;
    private TextView tomorrow_shaixuan;
    private TextView all_shaixuan;

    /**
     * Must be called before the view is created, because initViews reads cityName to decide
     * whether the filter bar shows and reads tag to decide whether to load immediately.
     */
    public void setTag(String countryCode, String cityCode, String countryName, String cityName, int flag, String tag,
            double longitude, double latitude) {
        this.countryCode = countryCode;
        this.cityCode = cityCode;
        this.countryName = countryName;
        this.cityName = cityName;
        this.flag = flag;
        this.tag = tag;

        this.longitude = longitude;
        this.latitude = latitude;

    }

    /**
     * Returns this class's page size of 100000, so one request is expected to cover the whole area
     * instead of paging.
     */
    public int getPageSize() {// 返回分页数量，用到了服务器分页
        return mCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutRes(), container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(mListView);
            }
        });
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);

        // An adapter that survives from an earlier view is reattached and no request is sent. Only
        // a freshly created adapter can trigger the first load, which sets page 1 and refresh
        // state before sendRequestData.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
            if (requestDataIfViewCreated()) {
                mCurrentPage = 1;
                mState = STATE_REFRESH;
                sendRequestData();
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }

        // A stored empty-state value other than -1 overrides whatever error type was set above.
        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
        fulldata();
        shaixuan = (LinearLayout) view.findViewById(R.id.shaixuan);
        today_shaixuan = (TextView) view.findViewById(R.id.today_shaixuan);
        tomorrow_shaixuan = (TextView) view.findViewById(R.id.tomorrow_shaixuan);
        all_shaixuan = (TextView) view.findViewById(R.id.all_shaixuan);
        // The "all" label starts highlighted in black to match both ordering flags starting as
        // "no".
        all_shaixuan.setTextColor(Color.parseColor("#000000"));
        // 当前所在城市非搜索
        if (null != cityName) {
            shaixuan.setVisibility(View.VISIBLE);
        } else {
            shaixuan.setVisibility(View.GONE);
        }
        // 查询所有
        all_shaixuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each filter button sets the pair of flags, turns its own label black and greys
                // the other two, then refreshes so the next request carries the new ordering. Here
                // both flags are cleared, giving unsorted results.
                orderByTodayWeather = "no";
                orderByTomorrowWeather = "no";
                all_shaixuan.setTextColor(Color.parseColor("#000000"));
                today_shaixuan.setTextColor(Color.parseColor("#949494"));
                tomorrow_shaixuan.setTextColor(Color.parseColor("#949494"));

                onRefresh(mListView);
            }
        });
        // 查询今日
        today_shaixuan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Orders by today's weather and clears tomorrow's flag, so only one ordering is
                // sent.
                orderByTodayWeather = "yes";
                orderByTomorrowWeather = "no";
                today_shaixuan.setTextColor(Color.parseColor("#000000"));
                all_shaixuan.setTextColor(Color.parseColor("#949494"));
                tomorrow_shaixuan.setTextColor(Color.parseColor("#949494"));

                onRefresh(mListView);
            }
        });
        // 查询明日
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
    protected ListBaseAdapter getListAdapter() {
        return new StadiumListAdapter(getActivity());
    }

    /**
     * The keyword is stored before it is checked. An empty keyword therefore stays in effect for
     * later filter refreshes even though it shows a toast instead of sending a request. tag must
     * not be null, because equals is called on it.
     */
    public void Key(String tag) { // 关键字查询

        this.tag = tag;
        if (!tag.equals("")) {

            onRefresh(mListView);
        } else {
            ToastManager.showToastInShort(getActivity(), "请输入关键字");
        }

    }

    @Override
    protected void sendRequestData() {

        // The fragment itself is passed as the result receiver. Coordinates and the city and
        // country codes come from setTag; the keyword and ordering flags reflect the latest Key
        // call or filter button.
        NetRequestTools.getCourseListInfoByArea(getActivity(), this, longitude, latitude, cityCode, countryCode, tag,
                orderByTodayWeather, orderByTomorrowWeather);

    }

    @Override
    protected List<?> analyzeResult(String paramString) {

        StadiumBean baseListBeen = RemoteObjectParser.getStadiumForResult(paramString);
        // Clearing first makes each response replace the previous results rather than append to
        // them.
        list.clear();
        if (baseListBeen.getCourseList().size() > 0) {
            for (StadiumBean item : baseListBeen.getCourseList()) {
                list.add(item);
            }
        }
        // An empty result offers to create a custom course. Confirming broadcasts the
        // addCustomerCourse action and finishes the host activity one second later; cancelling
        // only dismisses the dialog.
        if (list.size() == 0) {
            new AlertDialog.Builder(mContext).setTitle("未搜索到球场，您可以自建球场信息，点击确定进入自定义球场")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent("addCustomerCourse");
                            activity.sendBroadcast(intent);

                            // Finishing is deferred by 1000 ms on a Handler bound to the current
                            // thread's looper, instead of running right after the broadcast.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    activity.finish();
                                }
                            }, 1000);

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();

        }

        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // One is subtracted from the position before the adapter lookup, so list position 1 maps
        // to the first course. A null item ends the click with no action.
        StadiumBean entity = (StadiumBean) mAdapter.getItem(position - 1);
        if (entity == null) {
            return;
        }
        // flag selects the action: 1 opens track data for the course, 2 opens the course analysis
        // page in a browser, and any other value returns the course to the caller.
        if (flag == 1) {
            TrackDataActivity.startActivity(getActivity(), entity.getName() + "", entity.getId());
        } else if (flag == 2) {
            Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
            // Example: for user name u1 and course id 7, the URL is the courseAnalysis string
            // resource followed by ?userName=u1&courseId=7.
            String url = getString(R.string.courseAnalysis) + "?userName=" + SysModel.getUserInfo().getUserName()
                    + "&courseId=" + entity.getId();
            intent.putExtra("title", entity.getName() + "大数据分析");
            intent.putExtra("url", url);
            intent.putExtra("hideToolbar", true);
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("isShareType", 53);
            intent.putExtra("courseId", entity.getId());
            startActivity(intent);
        } else {
            // Picker mode: the course id and short name go back with RESULT_OK, and the host
            // activity finishes.
            Intent intent = new Intent();
            intent.putExtra("stadiumId", entity.getId());
            intent.putExtra("stadiumName", entity.getShortName());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_vicinity;
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        // Data loads on view creation only when the keyword is null.
        return tag == null ? true : false;
    }

}
