/*
 * Shows the team-match guessing list page by page with its own layout, and opens a browser screen
 * for the guess the user taps. The request asks for guess type 2 with ten items per page, and the
 * reply is parsed into the same bean type as the open-match list. Paging state such as
 * mCurrentPage and mAdapter comes from BaseListFragment.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.adapter.GuessingTeamMatchAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GuessMatchBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class GuessingTeamMatchFragment extends BaseListFragment implements AbsListView.OnScrollListener
{
    /**
     * Page size sent with each request.
     */
    protected int mCount = 10;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_guessing_team_match;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new GuessingTeamMatchAdapter(activity);
    }

    @Override
    protected void sendRequestData() {
        NetRequestTools.queryMyGuessMainList(activity, this,2, mCurrentPage, mCount);
    }

    @Override
    protected List<GuessMatchBean.DataBean.BallsGuessMainListBean> analyzeResult(String strJson) {
        JSONObject jsonObject = JSONObject.parseObject(strJson);
        List<GuessMatchBean.DataBean.BallsGuessMainListBean> list = new ArrayList<>();
        // A reply without a "data" object gives an empty list instead of null.
        jsonObject = jsonObject.getJSONObject("data");
        if (jsonObject != null) {
            list = JSONArray.parseArray(jsonObject.getString("ballsGuessMainList"), GuessMatchBean.DataBean.BallsGuessMainListBean.class);
        }
        return list;
    }




    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position minus one is looked up, so a tap at position 3 reads item 2; a null item
        // opens nothing.
        GuessMatchBean.DataBean.BallsGuessMainListBean golfGuess = (GuessMatchBean.DataBean.BallsGuessMainListBean) mAdapter.getItem(position - 1);
        if (golfGuess != null) {
            Intent intent = new Intent(activity, CommonBrowserActivity.class);
            intent.putExtra("title", golfGuess.getGuessTitle());
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("hideToolbar", true);
            intent.putExtra("roundTime", golfGuess.getStartTime());
            intent.putExtra("roundAddr", "");
            intent.putExtra("ballsName", golfGuess.getGuessTitle());
            // Status "on" opens the competition page and anything else opens the result page.
            // Unlike the open-match list, no ballsId is added to the query.
            if(golfGuess.getGuessStatus().equals("on")){
                intent.putExtra("url", "https://www.club-app.example/golf/match/GuessingCompetition.html?userName=" + SysModel.getUserInfo().getUserName() + "&guessMainId=" + golfGuess.getGuessMainId());
            }else{
                intent.putExtra("url", "https://www.club-app.example/golf/match/GuessingResult.html?userName=" + SysModel.getUserInfo().getUserName() + "&guessMainId=" + golfGuess.getGuessMainId());
            }
            startActivity(intent);

        }
    }
}
