/*
 * Lists MoreNews entries page by page in the base list fragment and opens a tapped entry in the
 * in-app browser. sendRequestData asks for type "13" entries for the club id taken from the
 * fragment arguments, using the base class's current page and mCount as the page size.
 * analyzeResult takes the moreConfigList array out of the reply's data object. Tapping an entry
 * with a non-empty link adds the logged-in username to the link and starts CommonBrowserActivity.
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
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.adapter.MoreNewsAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.MoreNews;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class MoreNewsFragment extends BaseListFragment {

    private List<MoreNews> moreNewses = new ArrayList<>();

    /**
     * The base class reads this through getPageSize and the request also sends it, so changing it
     * changes paging and request size together.
     */
    public int mCount = 10;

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
        return new MoreNewsAdapter(activity);
    }

    @Override
    protected void sendRequestData() {
        int clubId = getArguments().getInt("clubId");
        NetRequestTools.queryCommonMore(getActivity(), this, "13", clubId, mCurrentPage,
                mCount);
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
    protected List<MoreNews> analyzeResult(String json) {
        JSONObject jsonObject = JSONObject.parseObject(json);
        // If the reply does not parse to an object, the method returns whatever list the field
        // last held.
        if (jsonObject != null) {
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            String gmpList = jsonObject1.getString("moreConfigList");
            moreNewses = JSONArray.parseArray(gmpList, MoreNews.class);
        }

        return moreNewses;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is the list position minus one. Entries with a null or empty link are
        // ignored.
        MoreNews moreNews = (MoreNews) mAdapter.getItem(position - 1);
        if (moreNews != null && moreNews.getHtmlUrl() != null && !"".equals(moreNews.getHtmlUrl())) {
            Intent intent = new Intent(activity, CommonBrowserActivity.class);
            intent.putExtra("title", moreNews.getTitle());
            intent.putExtra("isShareType", 17);
            intent.putExtra("dersc", moreNews.getDesc());
            intent.putExtra("hideToolbar", true);
            String url = moreNews.getHtmlUrl();
            // Joins the username with ? or & depending on whether the link already has a query;
            // for example, a link ending in ?id=5 gets &userName= appended.
            if (!url.contains("?")) {
                url += "?userName=" + SysModel.getUserInfo().getUserName();
            } else {
                url += "&userName=" + SysModel.getUserInfo().getUserName();
            }
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }
}
