/*
 * Shows a paged list of club balls or claimable balls, chosen by flag: "1" selects the club ball
 * screen and any other value the claim screen. The list is filtered by ballState and source, with
 * an optional name search. The base list fragment calls sendRequestData to fetch a page and
 * analyzeResult to parse it, and each setter changes one filter and refreshes at once. flag,
 * ballState and source survive recreation through the saved instance state.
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
import com.evlalin.golf.activity.sub.MatchDetailActivity;
import com.evlalin.golf.activity.sub.RenLingActivity;
import com.evlalin.golf.adapter.ClubBallsAdapter;
import com.evlalin.golf.bean.clubBallsBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class ClubBallsFragment extends BaseListFragment {

    private List<clubBallsBean> list;
    private String ballState;
    private String source;
    private String flag;
    private String searchName;

    //ballState球局状态  source场地来源    flag哪个界面（1：俱乐部球局界面  2：认领界面）

    public ClubBallsFragment() {
    }

    /**
     * Values passed here are lost when the framework recreates the fragment through the
     * no-argument constructor. onSaveInstanceState keeps them, and onCreate restores them.
     */
    public ClubBallsFragment(String ballState, String source, String flag) {
        this.ballState = ballState;
        this.source = source;
        this.flag = flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are restored before super.onCreate, so they already hold their saved values
        // when the base class's creation runs.
        if (savedInstanceState != null) {
            ballState = savedInstanceState.getString("ballState");
            source = savedInstanceState.getString("source");
            flag = savedInstanceState.getString("flag");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ballState", ballState);
        outState.putString("source", source);
        outState.putString("flag", flag);
    }

    public void setSource(String source) {
        this.source = source;
        // Changing the source or the ball state drops any search term, so the refresh goes back to
        // the paged query.
        this.searchName = null;
        onRefresh(mListView);
    }

    public void setBallState(String ballState) {
        this.ballState = ballState;
        this.searchName = null;
        onRefresh(mListView);
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
        onRefresh(mListView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);

    }


    @Override
    protected ListBaseAdapter getListAdapter() {
        // flag must be set before the adapter is built, since the adapter receives it.
        return new ClubBallsAdapter(getActivity(), flag);
    }

    @Override
    protected void sendRequestData() {
        // A search term takes priority over both paged queries and sends no page number or count.
        // Claim queries ignore source.
        if (searchName != null) {
            NetRequestTools.searchClubBall(getActivity(), this, ballState, source, searchName);
        } else if (flag.equals("1")) {
            NetRequestTools.queryClubBall(getActivity(), this, ballState, source, mCurrentPage, mCount);
        } else {
            NetRequestTools.queryClaimBall(getActivity(), this, ballState, mCurrentPage, mCount);
        }

    }

    @Override
    protected List<?> analyzeResult(String respanse) {

        JSONObject json = JSONObject.parseObject(respanse);
        if (flag.equals("1")) {
            // Club results are read from "clubBalls" and claim results from "claimBalls". A
            // missing array yields an empty list rather than null.
            list = JSONArray.parseArray(json.getString("clubBalls"), clubBallsBean.class);

        } else {
            list = JSONArray.parseArray(json.getString("claimBalls"), clubBallsBean.class);

        }
        if (list == null) {
            list = new ArrayList<clubBallsBean>();
        }
        return list;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The adapter item is taken one row before the clicked position, and a null item ends the
        // click.
        clubBallsBean item = (clubBallsBean) mAdapter.getItem(position - 1);
        if (item == null) {
            return;
        }
        //俱乐部球局跳转
        if (item.getState().equals("5")) {
            Intent intent = new Intent(getActivity(), MatchDetailActivity.class);
            intent.putExtra("ballId", Long.parseLong(item.getBallId()));
            startActivity(intent);
        } else {
            if (flag.equals("2")) {
                item.setIsClaim("yes");
            }
            Intent intent = new Intent(getActivity(), RenLingActivity.class);
            intent.putExtra("bean", item);
            intent.putExtra("flag", flag);
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume, including the first one after creation.
        onRefresh(mListView);
    }
}
