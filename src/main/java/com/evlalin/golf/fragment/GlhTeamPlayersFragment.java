/*
 * Shows the players of one team record. It takes previewId from the fragment arguments, requests
 * queryTeeTimePreviewDetailV2 and parses the "appointPlayers" array into GlhTeamPlayerBean items,
 * with a page size of 300. searchData filters the loaded players locally. Tapping a player whose
 * status is not one of four listed values opens GlhInputActivity read-only. The list is reloaded
 * on every resume.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.GlhInputActivity;
import com.evlalin.golf.adapter.GlhTeamPlayerAdapter;
import com.evlalin.golf.bean.GlhTeamPlayerBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class GlhTeamPlayersFragment extends BaseListFragment {
    /**
     * Last full parse result. searchData only reads it, so clearing the search restores every
     * player.
     */
    private List<GlhTeamPlayerBean> list;
    private String previewId;

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new GlhTeamPlayerAdapter(getActivity());
    }

    @Override
    protected int getPageSize() {
        return 300;
    }

    /**
     * Does nothing before the first load. An empty string shows the full list. Otherwise it keeps
     * players whose name or consumeNo contains the text, ignoring case: "ab" matches a name "Abc".
     */
    public void searchData(String sValue) {
        if (list == null) {
            return;
        }
        if ("".equals(sValue)) {
            mAdapter.setData((ArrayList<GlhTeamPlayerBean>) list);
        } else {
            ArrayList<GlhTeamPlayerBean> searchList = new ArrayList<GlhTeamPlayerBean>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().toUpperCase().contains(sValue.toUpperCase()) ||
                        list.get(i).getConsumeNo().toUpperCase().contains(sValue.toUpperCase())) {
                    searchList.add(list.get(i));
                }
            }
            mAdapter.setData(searchList);
        }
    }

    @Override
    protected void sendRequestData() {
        // Read from the arguments on every request, so the arguments must hold "previewId".
        previewId = getArguments().getString("previewId");
        NetRequestTools.queryTeeTimePreviewDetailV2(getActivity(), this, previewId);
    }

    @Override
    protected List<?> analyzeResult(String result) {
        JSONObject rJson = JSONObject.parseObject(result);
        list = JSONArray.parseArray(rJson.getString("appointPlayers"), GlhTeamPlayerBean.class);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GlhTeamPlayerBean bean = (GlhTeamPlayerBean) mAdapter.getItem(position - 1);
        // Players with status book, checkOut, signOut or signIn do not open the input screen.
        if ("book".equals(bean.getStatus()) ||
                "checkOut".equals(bean.getStatus()) ||
                "signOut".equals(bean.getStatus())
                || "signIn".equals(bean.getStatus()))
            return;
        Intent intent = new Intent(getActivity(), GlhInputActivity.class);
        intent.putExtra("consumeNo", bean.getConsumeNo());
        // Both extras are passed as strings.
        intent.putExtra("playerId", "0");
        intent.putExtra("onlyRead", "yes");

        // Started from the fragment with request code 1001. When it closes, onResume reloads the
        // list.
        this.startActivityForResult(intent, 1001);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, so the list loads each time the fragment resumes.
        onRefresh(mListView);
    }
}
