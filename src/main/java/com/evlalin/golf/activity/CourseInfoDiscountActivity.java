/*
 * Shows a paged list of course news and offers. The first page is requested in onCreate,
 * pull-to-refresh requests page 1 again, and each full page arms load-more, which requests the
 * next page. Every response arrives in commonConectResult, which replaces the list when page is 1
 * and appends otherwise. Because that choice reads the shared page field, page must be set before
 * each request is sent.
 */
package com.evlalin.golf.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.CourseInfoAdapter;
import com.evlalin.golf.bean.CourseInfoDiscountBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CourseInfoDiscountActivity extends BaseActivity{

    private SmartRefreshLayout mRefreshLayout;
    private SuperRecyclerView mRecyclerView;
    private ClassicsHeader mHeader;//下拉刷新
    private CourseInfoAdapter mAdapter;
    /**
     * Page size; a response with exactly this many items is taken to mean more pages may follow.
     */
    private int count = 15;//分页大小
    private int page=1;//当前页码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info_discount);
        // The adapter is created in initView before the first request, so the response has a list
        // to fill.
        initView();
        initTitle();
        NetRequestTools.queryClubActivityList(this, this, page, count);
    }
    /**
     * A no-argument variant of BaseActivity.initTitle that sets this screen's fixed title and a
     * back button that finishes the activity.
     */
    private void initTitle() {
        TextView viewTitle = (TextView)findViewById(R.id.title_center_tv);
        viewTitle.setText("球场资讯及特惠信息");
        final Button buttonBack = (Button)findViewById(R.id.title_back_butn);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mRefreshLayout = findViewById(R.id.refresh);
        mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mRecyclerView = findViewById(R.id.mRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new CourseInfoAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This second setTimeFormat replaces the SimpleDateFormat set just above.
        mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mHeader.setEnableLastTime(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes commonConectResult replace the list instead of appending to
                // it.
                page = 1;
                NetRequestTools.queryClubActivityList(CourseInfoDiscountActivity.this, CourseInfoDiscountActivity.this, page, count);
            }
        });
    }

    private void setMore(){
        mRecyclerView.setupMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // Posting defers the page bump and the request until the current scroll callback
                // has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        NetRequestTools.queryClubActivityList(CourseInfoDiscountActivity.this, CourseInfoDiscountActivity.this, page, count);
                    }
                });
            }
        },1);
    }

    @Override
    public void commonConectResult(String result, int actionType) {
        ProgressManager.closeProgress();
        // A null or empty result counts as a network failure; the refresh spinner is stopped so
        // the header does not stay open.
        if (result == null
                || result.length() == 0) {
            ToastManager.showToastInShortBottom(this,
                    "网络请求异常");
            if (mRefreshLayout.isRefreshing()){
                mRefreshLayout.finishRefresh();
            }
            return;
        }
        // Only responses with action type 1465 are parsed; any other type is ignored once the
        // progress dialog is closed.
        if (actionType == 1465) {
            try {
                if (mRefreshLayout.isRefreshing()){
                    mRefreshLayout.finishRefresh();
                }
                JSONObject j = JSONObject.parseObject(result);
                String code = j.getString("code");
                if ("100".equals(code)) {
                    CourseInfoDiscountBean bean = JSONObject.parseObject(result, CourseInfoDiscountBean.class);
                    if (page == 1) {
                        mAdapter.setList(bean.getData().getClubActivityInfoList());
                    }else {
                        mAdapter.addList(bean.getData().getClubActivityInfoList());
                    }
                    // For example, with count 15 a page of 15 items re-arms load-more, while a
                    // page of 7 items is treated as the last page and load-more is removed.
                    if (bean.getData().getClubActivityInfoList().size() == count){
                        setMore();
                    }else {
                        mRecyclerView.removeMoreListener();
                        mRecyclerView.hideMoreProgress();
                        mRecyclerView.hideProgress();
                    }
                } else {
                    // A code other than "100" stops further load-more, and page is left as it was.
                    mRecyclerView.removeMoreListener();
                    mRecyclerView.hideMoreProgress();
                }
            } catch (Exception localException) {
            }
        }
    }
}
