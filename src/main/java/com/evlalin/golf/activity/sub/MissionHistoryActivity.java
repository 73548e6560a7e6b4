/*
 * Shows the user's task history with pull-to-refresh and page-by-page loading. Each load calls
 * getGolfTaskList with status 2, the current page and a page size of 10. Refresh resets mPage to
 * 1, and scrolling to the end increments it. Replies for request 1497 come to commonConectResult,
 * which clears the adapter on page 1, adds the new tasks, toggles the empty view and decides from
 * the item count whether more pages may exist.
 */
package com.evlalin.golf.activity.sub;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.MissionAdapter;
import com.evlalin.golf.adapter.MissionHistoryAdapter;
import com.evlalin.golf.bean.MissionBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MissionHistoryActivity extends BaseActivity {
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mHeader;
    private SuperRecyclerView mRecyclerView;
    private MissionAdapter mMissionAdapter;
    private MissionHistoryAdapter mHistoryAdapter;

    /**
     * Page number starting at 1, shared by the first load, refresh and load-more. It changes
     * before the request is sent, so commonConectResult reads it as the page just requested.
     */
    private int mPage = 1;
    /**
     * Page size, also used to detect a short last page.
     */
    private int mCount = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 21 and up gets a white status bar. From API 23 the light-status-bar flag is added
        // too, so the system icons draw dark on the white.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            //设置Activity的Window窗口为浅色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_mission_system_history);
        initView();
        //查询任务列表
        NetRequestTools.getGolfTaskList(this, this, 2, mPage, mCount, "person");

    }


    private void initView() {
        initTitle("历史任务");

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        mHeader = (ClassicsHeader)mRefreshLayout.getRefreshHeader();
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMissionAdapter = new MissionAdapter(this);
        // Status 2 matches the status argument passed on every getGolfTaskList call in this class.
        mMissionAdapter.setStatus(2);
        mRecyclerView.setAdapter(mMissionAdapter);
        // The first load-more listener; after each reply commonConectResult either removes it or
        // installs an equivalent one.
        mRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Posting defers the page bump and request to the current thread's message queue
                // instead of running them inside the scroll callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mPage++;
                        //查询任务列表
                        NetRequestTools.getGolfTaskList(MissionHistoryActivity.this, MissionHistoryActivity.this, 2, mPage, mCount, "person");
                    }
                });
            }
        }, 1);

        //设置刷新时间的显示格式
        mHeader.setTimeFormat(new              SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mHeader.setEnableLastTime(true);
        // Resetting mPage to 1 makes the reply clear the adapter before adding rows, and a full
        // first page re-installs load-more.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新操作
                mPage = 1;
                //查询任务列表
                NetRequestTools.getGolfTaskList(MissionHistoryActivity.this, MissionHistoryActivity.this, 2, mPage, mCount, "person");
            }
        });
    }

    @Override
    public void commonConectResult(String responseString, int requestCode) {
        ProgressManager.closeProgress();
        if (responseString == null || "".equals(responseString)) {
            return;
        }
        if (requestCode == 1497) {
            // The time is stamped and the refresh is finished for every non-empty reply, failed or
            // not, so the pull spinner stops either way.
            if(null!=mHeader){
                mHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
            }

            mRefreshLayout.finishRefresh();

            JSONObject jsonObject = JSONObject.parseObject(responseString);
            String code = jsonObject.getString("code");

            if ("100".equals(code)) {
                JSONObject data = JSONObject.parseObject(jsonObject.getString("data"));
                String taskList = data.getString("taskList");
                List<MissionBean> array = JSONArray.parseArray(taskList,
                        MissionBean.class);
                // Page 1 means a first load or a refresh, so the old rows are dropped before the
                // new ones are set.
                if (mPage == 1) {
                    mMissionAdapter.getMissionList().clear();
                }

                if (array != null) {
                    mMissionAdapter.setMissionList(array);
                }

                // Swaps between the list and the no_data view based on how many rows the adapter
                // now holds.
                if (mRecyclerView.getAdapter().getItemCount() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.no_data).setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }

                // Fewer items than pages times page size means the last page came back short. With
                // mCount 10 and mPage 2, 17 items is below 20, so load-more is removed. Exactly 20
                // keeps it, and one more page may be requested.
                if (mMissionAdapter.getItemCount() < mCount * mPage) {
                    mRecyclerView.removeMoreListener();
                    mRecyclerView.hideMoreProgress();
                    mRecyclerView.hideProgress();
                } else {
                    // A full page re-installs load-more, which an earlier short page or failure
                    // may have removed. The new listener works like the one in initView.
                    mRecyclerView.setupMoreListener(new OnMoreListener() {
                        @Override
                        public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    mPage++;
                                    //查询任务列表
                                    NetRequestTools.getGolfTaskList(MissionHistoryActivity.this, MissionHistoryActivity.this, 2, mPage, mCount, "person");
                                }
                            });
                        }
                    }, 1);
                }

            } else {
                // Any code other than "100" stops load-more. The empty view is shown only on page
                // 1, so a failed later page keeps the rows already on screen.
                mRecyclerView.removeMoreListener();
                mRecyclerView.hideMoreProgress();
                mRecyclerView.hideProgress();
                if (mPage == 1) {
                    findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }
}
