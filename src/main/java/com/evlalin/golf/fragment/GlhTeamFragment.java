/*
 * Shows a paged list from queryTeeTimePreviewRecordV2: each request sends the base class's current
 * page and a count of 15. The response's "list" array is parsed into GlhTeamBean items. Tapping an
 * item opens GlhTeamPlayersActivity with its group name and id.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.GlhTeamPlayersActivity;
import com.evlalin.golf.adapter.GlhTeamAdapter;
import com.evlalin.golf.bean.GlhTeamBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class GlhTeamFragment extends BaseListFragment {
    private List<GlhTeamBean> list;
    /**
     * Number of records asked for in each request.
     */
    private int mCount = 15;

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new GlhTeamAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        NetRequestTools.queryTeeTimePreviewRecordV2(getActivity(), this, mCurrentPage, mCount);
    }

    @Override
    protected List<?> analyzeResult(String result) {
        JSONObject rJson = JSONObject.parseObject(result);
        list = JSONArray.parseArray(rJson.getString("list"), GlhTeamBean.class);
        // A missing or null "list" field yields an empty list, so the base class always gets a
        // list back.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index used is the click position minus one.
        GlhTeamBean bean = (GlhTeamBean) mAdapter.getItem(position - 1);
        Intent intent = new Intent(getActivity(), GlhTeamPlayersActivity.class);
        intent.putExtra("groupName", bean.getGroupName());
        intent.putExtra("previewId", bean.getId());
        getActivity().startActivity(intent);
    }
}
