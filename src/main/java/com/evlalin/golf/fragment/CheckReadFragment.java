/*
 * Pages through interaction news of one status on a list screen built by BaseListFragment.
 * sendRequestData asks for page mCurrentPage with page size mCount. analyzeResult parses the data
 * object of each reply into CheckNewsBean items.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.CheckNewsBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.List;

public class CheckReadFragment extends BaseListFragment {

    private int newsStatus;

    private JSONObject Unread;// 服务器返回数据时未读数量

    @Override
    public void onAttach(Activity activity) {
        // Stores the activity before the base attach, because sendRequestData passes it to both
        // the progress dialog and the request.
        this.activity = activity;

        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    protected int getLayoutRes() {

        return R.layout.list_read_news;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {

        return null;

    }

    @Override
    protected void sendRequestData() {

        // Read again on every request, so the newsStatus argument must be set before any load.
        newsStatus = getArguments().getInt("newsStatus");

        // Only the first page shows the progress dialog; later pages load without it.
        if (mCurrentPage == 1) {
            ProgressManager.showProgress(activity, "");
        }

        NetRequestTools.queryBallsInteractionNews(activity, this, newsStatus, mCurrentPage, mCount);

    }

    @Override
    protected List<CheckNewsBean> analyzeResult(String json) {
        // The data object is kept in Unread, and its newsMapList string is parsed into the
        // returned items.
        Unread = JSONObject.parseObject(json).getJSONObject("data");
        return JSONArray.parseArray(Unread.getString("newsMapList"), CheckNewsBean.class);
    }

}
