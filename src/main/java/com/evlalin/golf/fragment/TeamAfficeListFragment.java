/*
 * Lists news items for a group in pages of 20. The base list fragment calls sendRequestData with
 * the current page, and the network helper posts the response back. analyzeResult turns the
 * response's "rows" array into AfficeBean objects for TeamAfficeAdapter. The group id and name
 * come from the fragment arguments.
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
import com.evlalin.golf.adapter.TeamAfficeAdapter;
import com.evlalin.golf.bean.AfficeBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多资讯
 *
 */
public class TeamAfficeListFragment extends BaseListFragment {

    /**
     * Holds the last parsed page. analyzeResult returns it unchanged when the response cannot be
     * parsed as a JSON object, which gives the previous page, or an empty list before the first
     * success.
     */
    private List<AfficeBean> moreNewses = new ArrayList<AfficeBean>();
    public int mCount = 20;
    private String groupName;


    /**
     * 分页条数
     */
    @Override
    public int getPageSize() {
        return mCount;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected ListBaseAdapter getListAdapter() {
        // Requires arguments that carry a "groupName" string, which is read here at the point the
        // adapter is built.
        groupName = getArguments().getString("groupName");
        return new TeamAfficeAdapter(activity, groupName);
    }


    @Override
    protected void sendRequestData() {
        // 调用获取数据接口
        int groupId = getArguments().getInt("groupId");
        // The page number comes from the base class's mCurrentPage and the page size from mCount.
        NetRequestTools.queryWebCommonMore(getActivity(), this, "3", groupId, mCurrentPage, mCount);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<AfficeBean> analyzeResult(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        if (jsonObject != null) {
            String rows = jsonObject.getString("rows");
            moreNewses = JSONArray.parseArray(rows, AfficeBean.class);
        }
        return moreNewses;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
