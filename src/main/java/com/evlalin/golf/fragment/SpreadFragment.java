/*
 * Paged list of recommended players. The base list fragment calls sendRequestData to fetch a page
 * and passes the reply text to analyzeResult, which returns that page's players. Parsing the first
 * page also broadcasts the whole response bean as "queryRecommendPlayers" so other parts of the
 * app get it.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.SpreadListAdapter;
import com.evlalin.golf.bean.RecommendBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class SpreadFragment extends BaseListFragment {

    /**
     * Page size sent with each request, together with the base class's mCurrentPage.
     */
    private int mCount = 10;
    /**
     * Holds the last non-null player list; a reply without a list returns this again.
     */
    private List<RecommendBean.PlayerListBean> mList = new ArrayList<>();

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new SpreadListAdapter(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mListView != null) {
            // Pull-to-refresh is turned off, so loading happens only through the base class's own
            // calls.
            mListView.setPullToRefreshEnabled(false);
            mListView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void sendRequestData() {
        NetRequestTools.queryRecommendPlayers(activity, this, mCurrentPage, mCount);
    }

    @Override
    protected List<?> analyzeResult(String res) {
        JSONObject json = JSONObject.parseObject(res);
        String responseStr = json.getString("data");
        RecommendBean bean = JSONObject.parseObject(responseStr, RecommendBean.class);
        // Only the first page is broadcast, so listeners get the bean once per reload and not on
        // every later page.
        if (mCurrentPage == 1) {
            Intent intent = new Intent("queryRecommendPlayers");
            intent.putExtra("bean", bean);
            getActivity().sendBroadcast(intent);
        }
        if (bean.getPlayerList() != null) {
            mList = bean.getPlayerList();
        }
        return mList;
    }
}
