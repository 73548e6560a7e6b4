/*
 * Shows a list of live ball videos that pages through results, with pull-to-refresh and load-more.
 * Requests go out through NetRequestTools and their answers come back to commonConectResult, where
 * the request code picks the handling. The field page is shared by four paths: the first load,
 * pull-to-refresh, a broadcast-triggered reload and the load-more listener. A response arriving
 * while page is 1 clears mLivingList and may attach a new adapter. Response code 117 instead opens
 * MatchLiveEditActivity with the parsed ball data.
 */
package com.evlalin.golf.fragment.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.adapter.LivingHomeRecyclerAdapter;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.LivingHomeBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LivingVideoFragment extends BaseFragment {
    private SuperRecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mHeader;
    private ClassicsFooter mFooter;
    /**
     * Page size sent with every list request, together with page.
     */
    private int count = 15;
    //列表当前页
    private int page = 1;
    /**
     * Stays true until the first list response gets far enough to be parsed; while true, a page-1
     * response builds a new adapter.
     */
    private boolean isFirst = true;
    private LivingHomeRecyclerAdapter adapter;
    /**
     * The adapter is given this same list instance, so clearing it here also empties what the
     * adapter was built on.
     */
    private List<LivingHomeBean.BallListBean> mLivingList = new ArrayList<LivingHomeBean.BallListBean>();

    /**
     * Cached root view; when it is kept across view re-creation, initView and its first request
     * are not run again.
     */
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (view==null){
            //加载主界面
            view = inflater.inflate(R.layout.activity_living_home, container, false);
            initView(view);
        }
        // The receiver is registered on every onCreateView, so each registration relies on
        // onDestroyView unregistering it before the next one.
        IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_MESSAGE_RECEIVER2);
        getActivity().registerReceiver(receiver, intentFilter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refresh);
        mRecyclerView = view.findViewById(R.id.living_recycler);

        //开始联网
        NetRequestTools.getLivingVedioBallList(activity, this, page, count);
        //以下是三方框架设置刷新头部
        mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mFooter = (ClassicsFooter) mRefreshLayout.getRefreshFooter();
        mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mHeader.setEnableLastTime(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the response clear the list instead of adding to it.
                page = 1;
                NetRequestTools.getLivingVedioBallList(activity, LivingVideoFragment.this, page, count);
            }
        });
    }

    /**
     * Any broadcast with INTENT_ACTION_MESSAGE_RECEIVER2 reloads the list from page 1, just like
     * pull-to-refresh.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(INTENT_ACTION_MESSAGE_RECEIVER2)) {
                page = 1;
                NetRequestTools.getLivingVedioBallList(activity, LivingVideoFragment.this, page, count);
            }

        }
    };
    public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";

    //联网数据回调
    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress dialog is closed for every response, whatever its request code.
        ProgressManager.closeProgress();
        if (result.equals("")){
            ToastManager.showToastInLongBottom(activity, "请求失败,请检查网络连接");
        }
        switch (requestCode) {
            case 1442:
                try {

                    if (mHeader != null) {
                        // Gives the refresh header its "更新于" time after each list response.
                        mHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
                    }
                    mRefreshLayout.finishRefresh();
                    JSONObject res = JSONObject.parseObject(result);
                    // get returns the raw JSON value, so only a string "100" is taken as success;
                    // a numeric 100 would not match.
                    if (res.get("code").equals("100")) {
                        LivingHomeBean bean = JSONObject.parseObject(res.getString("data"), LivingHomeBean.class);
                        //下拉刷新清空列表
                        if(page==1){
                            mLivingList.clear();
                        }
                        // The adapter and layout manager are attached only on the first successful
                        // page-1 response; later refreshes reuse the same adapter, which holds
                        // mLivingList.
                        if (page == 1&& (isFirst || adapter == null)) {
                            //设置列表适配器
                            adapter = new LivingHomeRecyclerAdapter(activity, mLivingList);
                            // Layout manager and adapter are set together, so a new adapter never
                            // lacks a layout manager.
                            LinearLayoutManager manager = new LinearLayoutManager(activity);
                            mRecyclerView.setLayoutManager(manager);
                            mRecyclerView.setAdapter(adapter);
                        }
                        List<LivingHomeBean.BallListBean> mNewsBeans = new ArrayList<LivingHomeBean.BallListBean>();
                        // Only the items from this response are handed to setList, for example the
                        // up to 15 items of page 2.
                        if (bean.getBallList().size() > 0) {
                            mNewsBeans = bean.getBallList();
                           adapter.setList(mNewsBeans);
                        } else if (bean.getBallList().size() == 0) {
                            // An empty page ends load-more and hides both progress indicators.
                            mRecyclerView.removeMoreListener();
                            mRecyclerView.hideMoreProgress();
                            mRecyclerView.hideProgress();
                        }
                        // The listener is set again after every successful list response. The
                        // argument 1 is how many items may remain below the visible area before
                        // onMoreAsked fires.
                        mRecyclerView.setupMoreListener(new OnMoreListener() {
                            @Override
                            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                                // Posting defers the page change and the request until after the
                                // scroll callback has returned.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // page is raised before the request so that the response
                                        // is not treated as a refresh; for example, page goes from
                                        // 1 to 2, so the list is not cleared.
                                        page++;
                                        NetRequestTools.getLivingVedioBallList(activity, LivingVideoFragment.this, page, count);
                                    }
                                });
                            }
                        }, 1);
                    } else {
                        // A non-success code stops further paging.
                        mRecyclerView.removeMoreListener();
                        mRecyclerView.hideMoreProgress();
                    }
                    // Also reached when the response code was not "100", so one parsed response of
                    // any kind is enough to end the first-load state.
                    isFirst=false;
                } catch (Exception e) {

                }

                break;
            case 117:
                try {
                    JSONObject response = JSONObject.parseObject(result);
                    if (response.get("code").equals("100")) {
                        // The whole response is mapped to LiveBallBean, not just its data field.
                        LiveBallBean liveBall = JSONObject.parseObject(result, LiveBallBean.class);
                        Intent intent = new Intent(activity, MatchLiveEditActivity.class);
                        Bundle bundle = new Bundle();
                        // MatchLiveEditActivity reads the bean from the Bundle stored under
                        // "bundle", at key "ballInfo".
                        if (liveBall != null) {
                            bundle.putSerializable("ballInfo", liveBall);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {

                }

                break;


            default:

                break;
        }
    }
}
