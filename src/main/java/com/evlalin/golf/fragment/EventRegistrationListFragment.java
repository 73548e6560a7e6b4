/*
 * Shows a paged list of event registrations for one scopeType, ten per page, fetched through
 * NetRequestTools.getBallsApplyList. Tapping an item opens either the edit screen or the detail
 * screen. scopeType and Index come from the arguments or from setTag, and every change or resume
 * triggers onRefresh, while loading on view creation is turned off. analyzeResult turns the
 * "ballApplyEntities" array of each response into beans for the base list.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.adapter.EventRegistrationAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.EventRegistrationBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: EventRegistrationListFragment
 * @Description: 活动报名列表
 */
public class EventRegistrationListFragment extends BaseListFragment {
    private int scopeType;
    private String Index;
    /**
     * Page size sent with mCurrentPage on each request.
     */
    private int mCount = 10;
    private List<EventRegistrationBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            Index = getArguments().getString("Index");
            scopeType = getArguments().getInt("scopeType");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new EventRegistrationAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        NetRequestTools.getBallsApplyList(getActivity(), this, scopeType, mCurrentPage, mCount);
    }

    /**
     * Lets a parent switch the scope and reload straight away through onRefresh.
     */
    public void setTag(String Index, int scopeType) {
        this.Index = Index;
        this.scopeType = scopeType;
        onRefresh(mListView);
    }

    @Override
    protected List<?> analyzeResult(String result) {
        JSONObject json = JSONObject.parseObject(result);
        // The response must contain "ballApplyEntities", since toString is called on its value; a
        // null parse result is turned into an empty list so the base never receives null.
        list = JSONArray.parseArray(json.get("ballApplyEntities").toString(), EventRegistrationBean.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The click position is one more than the adapter index, so position 1 maps to the first
        // item; a null item ends the handler.
        EventRegistrationBean entity = (EventRegistrationBean) mAdapter.getItem(position - 1);
        if (entity == null) {
            return;
        }
        // Comparing the current user's name with the initiator decides the screen: the initiator
        // goes to EventModifyActivity, everyone else to the detail screen with flag 1, and both
        // receive ballsApplyId.
        if (SysModel.getUserInfo().getUserName().equals(entity.getInitiator())) {   //当前用户为发起人
            Intent mIntent = new Intent(getActivity(), EventModifyActivity.class);   //进入活动详情 编辑页面
            mIntent.putExtra("ballsApplyId",entity.getBallsApplyId());
            startActivity(mIntent);
        } else {                                        //当前用户为参与人
            Intent mIntent = new Intent(getActivity(), EventRegistrationDetailActivity.class);
            mIntent.putExtra("ballsApplyId",entity.getBallsApplyId());
            mIntent.putExtra("flag",1);
            startActivity(mIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the opened screens show on return.
        onRefresh(mListView);
    }

    @Override
    protected boolean requestDataIfViewCreated() {
        // Returns false, leaving loading to the onRefresh calls in onResume and setTag.
        return false;
    }
}
