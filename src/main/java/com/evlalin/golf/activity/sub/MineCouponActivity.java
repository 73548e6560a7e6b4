/*
 * Lists the user's coupons in pages of `count`, filtered by a status that one of three checkable
 * tabs sets: "0" unused, "1" used, "2" expired. Every request goes through initData using the
 * current status and page, and replies with what 1545 arrive in commonConectResult. On page 1 the
 * reply replaces the list, on later pages it is appended, and then the empty view, adapter data
 * and load-more listener are updated. Pull-to-refresh and tab switches reset to page 1, and
 * load-more increments the page.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.MineCouponAdapter;
import com.evlalin.golf.bean.MyCouponBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MineCouponActivity extends BaseActivity {

    private SuperRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_no_data;
    private CheckedTextView check_nouse,check_used,check_timeout;

    private LinearLayoutManager layoutManager;

    private MineCouponAdapter mAdapter;
    /**
     * 1-based page number; a tab switch or a refresh sets it back to 1, so the next reply replaces
     * the list instead of appending.
     */
    private int page = 1;
    /**
     * Page size sent to the server, and also the test for whether another page may exist.
     */
    private int count = 10;
    private String status = "0";
    /**
     * Accumulated list handed to the adapter. On page 1 the field is pointed at the freshly parsed
     * list, so later pages append to that object.
     */
    private List<MyCouponBean> couponBeans  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coupon);

         initData(status);
         initView();
    }

    private void initData(String status){
        NetRequestTools.getMyCouponListForApp(this,this,status,page,count);
    }

    private void initView() {

        initTitle("我的优惠券");
        check_nouse = (CheckedTextView)findViewById(R.id.check_nouse);
        check_used = (CheckedTextView)findViewById(R.id.check_used);
        check_timeout = (CheckedTextView)findViewById(R.id.check_timeout);

        check_nouse.setOnClickListener(this);
        check_used.setOnClickListener(this);
        check_timeout.setOnClickListener(this);

        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.refreshLayout);
        ll_no_data = (LinearLayout)findViewById(R.id.ll_no_data);

        mAdapter = new MineCouponAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Makes the load-more progress view span the full width of the list.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Together with page = 1, this makes the reply replace the current
                        // contents.
                        couponBeans.clear();
                        page = 1;
                        initData(status);
                    }
                });

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Each tab sets its status, checks itself, unchecks the other two and resets page to 1
            // before asking for data.
            case R.id.check_nouse://未使用
                status = "0";
                check_nouse.setChecked(true);
                check_used.setChecked(false);
                check_timeout.setChecked(false);
                page =1;
                initData(status);
                break;
            case R.id.check_used://已使用
                status = "1";
                check_used.setChecked(true);
                check_nouse.setChecked(false);
                check_timeout.setChecked(false);
                page =1;
                initData(status);
                break;
            case R.id.check_timeout://已过期
                status = "2";
                check_timeout.setChecked(true);
                check_used.setChecked(false);
                check_nouse.setChecked(false);
                page =1;
                initData(status);
                break;
        }

    }

    @Override
    public void commonConectResult(String msg, int what) {
        ProgressManager.closeProgress();
        // An empty result shows the failure toast and stops the refresh spinner.
        if (msg.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
            refreshLayout.finishRefresh();
        }else{
            // Only the coupon-list reply is handled here; other codes are ignored apart from
            // closing the progress.
            if(what == 1545){
                JSONObject json = JSONObject.parseObject(msg);
                refreshLayout.finishRefresh();
                // A code other than the string "100" leaves the list unchanged; the refresh has
                // already been stopped above.
                if(json.get("code").equals("100")){
                    List<MyCouponBean> list = JSONArray.parseArray(json.getJSONObject("data").getString("list"),MyCouponBean.class);

                    // For example, a first page of 10 followed by a second page of 4 leaves 14
                    // items; a tab switch returns to page 1 and replaces them.
                    if(page==1) {
                        couponBeans = list;
                    }else {
                        couponBeans.addAll(list);
                    }

                    // The empty view is judged on the whole accumulated list, not only on the last
                    // page.
                    if(couponBeans.size() == 0){
                        ll_no_data.setVisibility(View.VISIBLE);
                    }else{
                        ll_no_data.setVisibility(View.GONE);
                    }

                    mAdapter.setDatas(couponBeans);
                    mAdapter.setStatue(status);
                    mAdapter.notifyDataSetChanged();
                    // Passes just the page that was fetched, because the load-more decision
                    // depends on its size and not on the total.
                    setMoreListener(list);                    
                }
            }
        }
    }

    /**
     * A full page (list.size() == count, i.e. 10) may have more behind it, so load-more is armed;
     * any shorter page removes it. For example, 10 items arm it and 7 remove it. If the last page
     * holds exactly 10, the next request returns 0 items, and only then is load-more removed.
     */
    private void setMoreListener(List<MyCouponBean> list) {
        if(list.size() == count){
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The page is raised before the request, so the reply is appended, not
                            // used as a replacement.
                            page++;
                            initData(status);
                        }
                    });
                }
            }, 1);
        }else{//不足十条数据，取消加载更多
            recyclerView.removeMoreListener();
            // Also hides any load-more spinner that is still showing, since no further page will
            // be requested.
            recyclerView.hideMoreProgress();
        }
    }
}
