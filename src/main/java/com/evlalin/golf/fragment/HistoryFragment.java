/*
 * Paged list from queryMemberHandicapDetail for one club member. Each request sends the member id,
 * the base class's current page and 15 as the count, and the response's "rows" array is parsed
 * into HistoryBean items. The member id comes through the constructor and is kept in saved state.
 * This lets it survive re-creation through the no-argument constructor, which leaves it null.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.HistoryAdapter;
import com.evlalin.golf.db.bean.HistoryBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.List;

public class HistoryFragment extends BaseListFragment {

    private List<HistoryBean> list;
    private String clubMemberId;
    public HistoryFragment() {
    }

    public HistoryFragment(String clubMemberId) {
        this.clubMemberId = clubMemberId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before super.onCreate. A state bundle without the key sets the id to null.
            clubMemberId = savedInstanceState.getString("clubMemberId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("clubMemberId", clubMemberId);
    }
    /**
     * Used both as the page size given to the base class and as the count sent with each request,
     * so the two always match.
     */
    private int mCount = 15;

    @Override
    protected int getPageSize() {
        return mCount;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new HistoryAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        NetRequestTools.queryMemberHandicapDetail(getActivity(), this, clubMemberId, mCurrentPage, mCount);
    }

    @Override
    protected List<?> analyzeResult(String result) {
        // The result must be a JSON object holding a "rows" array of history records.
        JSONObject rJson = JSONObject.parseObject(result);
        list = JSONArray.parseArray(rJson.getString("rows"), HistoryBean.class);
        return list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
