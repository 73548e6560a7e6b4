/*
 * Shows a paged list of all discount offers, 20 per page. Page 1 loads on create, and
 * pull-to-refresh clears the rows and loads page 1 again. Each reply for request code 1532 with
 * code "100" replaces the list when page is 1 and appends to it otherwise. The load-more listener
 * is armed only when the last page came back full, and each load-more request fetches the next
 * page. The refresh listener, the load-more listener and the result handler all share the page
 * counter and the bean list. A tapped item of type "0" opens the meal-discount screen; any other
 * type opens that course's tee-time search.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CourtDiscountAdapter;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 优惠推荐
 */
public class HomeDiscountActivity extends BaseActivity {
    /**
     * One-based page number. Load-more raises it and refresh resets it to 1; the result handler
     * reads it to decide between replacing and appending.
     */
    private int page =1;
    /**
     * Page size sent with each request. It is also the threshold for whether another page is
     * requested.
     */
    private int count =20;
    private SuperRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;

    private CourtDiscountAdapter mAdapter;
    /**
     * Replaced outright on page 1 by the parsed list, which is why setDatas must be called again
     * after every load.
     */
    private List<CourtDiscountBean> courtDiscountBeans=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_discount);
        initView();
        NetRequestTools.getDiscountInfoListForAllDiscount(this,this,page,count);
    }

    private void initView() {
        initTitle("特惠推荐");
        recyclerView=(SuperRecyclerView)findViewById(R.id.recyclerView);
        refreshLayout=(SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mAdapter=new CourtDiscountAdapter(this);
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more progress view to the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = LayoutParams.MATCH_PARENT;
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Posting defers the reset and request to a later turn of the message loop instead
                // of running them inside the refresh callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are cleared and the adapter told before the request, so stale items
                        // are not shown while page 1 reloads.
                        courtDiscountBeans.clear();
                        mAdapter.notifyDataSetChanged();
                        page =1;
                        NetRequestTools.getDiscountInfoListForAllDiscount(HomeDiscountActivity.this,HomeDiscountActivity.this,page,count);
                    }
                });

            }
        });
        mAdapter.setOnItemListener(new CourtDiscountAdapter.onItemListener() {
            @Override
            public void onItemClick(int position) {
                // Taps that come too soon after the previous one are dropped, so a double tap does
                // not open two screens.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                } else {
                    //这里写点击事件[防止快速点击]
                    if ("0".equals(courtDiscountBeans.get(position).getType())) {//类型为0用餐优惠信息列表
                        Intent intent = new Intent(HomeDiscountActivity.this, DiscountMealActivity.class);
                        // Prefixing with "" turns each value into a String for the extra; a null
                        // value becomes the text "null".
                        intent.putExtra("startTime", ""+courtDiscountBeans.get(position).getStartTime());
                        intent.putExtra("endTime", ""+courtDiscountBeans.get(position).getEndTime());
                        intent.putExtra("courseShortName", ""+courtDiscountBeans.get(position).getCourseShortName());
                        intent.putExtra("discountId", ""+courtDiscountBeans.get(position).getDiscountId());
                        startActivity(intent);
                    } else {//订场
                        //进入该球场下的优惠搜索列表
                        Intent intent = new Intent(HomeDiscountActivity.this, CourseTeetimeActivity.class);
                        intent.putExtra("courseId", ""+courtDiscountBeans.get(position).getCourseId());
                        // selectDate is passed as-is, without the string conversion used for the
                        // other extras.
                        intent.putExtra("selectDate", courtDiscountBeans.get(position).getSelectDate());
                        intent.putExtra("discountId", ""+courtDiscountBeans.get(position).getDiscountId());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public void commonConectResult(String jsonStr, int requestCode) {
        ProgressManager.closeProgress();
        // An empty reply shows a network-failure toast and stops the refresh spinner, since no
        // list can be parsed.
        if (jsonStr.equals("")) {
            ToastManager.showToastInLongBottom(HomeDiscountActivity.this, "请求失败,请检查网络连接");
            refreshLayout.finishRefresh();
        } else {
            if (requestCode == 1532) {
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                // The spinner is stopped before the code check, so a reply whose code is not "100"
                // also ends the refresh.
                refreshLayout.finishRefresh();
                if (jsonObject.get("code").equals("100")) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    List<CourtDiscountBean> courtOtherBeans = JSONArray.parseArray(dataObject.getString("list"), CourtDiscountBean.class);
                    // For example, page 1 with 20 items replaces the list, leaving 20 rows; a
                    // following page 2 with 20 more appends, leaving 40.
                    if (page ==1) {
                        courtDiscountBeans = courtOtherBeans;
                    } else {
                        courtDiscountBeans.addAll(courtOtherBeans);
                    }
                    mAdapter.setDatas(courtDiscountBeans);
                    mAdapter.notifyDataSetChanged();
                    // The decision on loading more uses only the newly received page, not the
                    // accumulated list.
                    setMoreListener(courtOtherBeans);
                }
            }
        }
    }


    private void setMoreListener(List list) {
        // A full page (20 items) may have more behind it, so the listener is armed; a short page
        // such as 7 items removes the listener and hides the progress view, which ends paging.
        if (list.size() == count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // The page is advanced before the request, so the reply is treated as
                            // an append because page is no longer 1.
                            page=page+1;
                            NetRequestTools.getDiscountInfoListForAllDiscount(HomeDiscountActivity.this,HomeDiscountActivity.this,page,count);
                        }
                    });
                }
            }, 1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }
}
