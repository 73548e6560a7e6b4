/*
 * Shows a club's notice list in pages of 20, using the base list fragment's paging. Each page is
 * requested with NetRequestTools.queryCommonMore using type "2" and the club id from the
 * arguments. The reply's data.moreConfigList array is parsed into AfficeBean rows. The arguments
 * must hold "clubId" and "clubName". Tapping a row does nothing.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.AfficeAdapter;
import com.evlalin.golf.bean.AfficeBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class AfficeListFragment extends BaseListFragment
{
    private List<AfficeBean> moreNewses = new ArrayList<AfficeBean>();
    // 每次分页每页的个数
    public int mCount = 20;
    private String clubName;
    /**
     * The base class reads the page size from here, so it matches the count sent with each
     * request.
     */
    @Override public int getPageSize() {
        return mCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        // The club name is read when the adapter is built, so it must already be in the arguments
        // at that point.
        clubName = getArguments().getString("clubName");
        return new AfficeAdapter(activity, clubName);
    }

    @Override
    protected void sendRequestData() {
        int clubId = getArguments().getInt("clubId");
        NetRequestTools.queryCommonMore(getActivity(), this, "2", clubId, mCurrentPage, mCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override protected List<AfficeBean> analyzeResult(String groupjson) {
        JSONObject allJson = JSONObject.parseObject(groupjson);
        // A reply that does not parse into an object keeps and returns the previous page's list.
        if (allJson != null) {
            moreNewses =
                JSONArray.parseArray(allJson.getJSONObject("data").getString("moreConfigList"),
                    AfficeBean.class);
        }
        return moreNewses;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
