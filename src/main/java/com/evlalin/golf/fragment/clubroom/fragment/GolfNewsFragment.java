/*
 * Lists golf news items ten per page, filtered by a label id set through setConsult, and opens
 * each tapped item in an in-app browser. fastjson parses each response from data.homeConsultList
 * into HomeConsult objects. A tap also reports the click to the server and raises the item's read
 * count locally, so the row updates at once.
 */
package com.evlalin.golf.fragment.clubroom.fragment;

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
import com.evlalin.golf.adapter.NewsAdapter;
import com.evlalin.golf.bean.HomeConsult;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 高尔夫资讯列表页面
 */
public class GolfNewsFragment extends BaseListFragment {
	/**
	 * 数量
	 */
	private int mCount = 10;
	/**
	 * 高尔夫资讯列表集合
	 */
	private List<HomeConsult> list = new ArrayList<HomeConsult>();
	
	public static final int EVENT_DETAIL_INFO = 1;
	
	private String labelId;
	/**
	 * Stores the label and reloads at once; labelId is then sent with every page request.
	 */
	public void setConsult(String labelId){
		this.labelId = labelId;
		onRefresh(mListView);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected ListBaseAdapter getListAdapter() {
		return new NewsAdapter(activity);
	}

	@Override
	protected List<HomeConsult> analyzeResult(String response) {
		JSONObject jsonObject = JSONObject.parseObject(response);
		// parseObject yields null for empty input, and the previous list is then returned.
		if (jsonObject != null) {
			JSONObject dataObject = jsonObject.getJSONObject("data");

			String reuslt = dataObject.getString("homeConsultList");
			list = JSONArray.parseArray(reuslt, HomeConsult.class);
		}
		return list;
	}

	@Override
	protected void fulldata() {
		mErrorLayout.setNoDataContent("还没有资讯哦！");
		
	}
	@Override
	protected void sendRequestData() {
        NetRequestTools.queryHomeConsult(getActivity(), this, mCurrentPage, mCount, labelId);
	}

	@Override
	protected int getPageSize() {
		return mCount;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position minus one gives the adapter index, skipping one leading row.
		HomeConsult consult = (HomeConsult) mAdapter.getItem(position - 1);
		if (null == consult) {
			return;
		}
		
		Intent intent = new Intent(activity, CommonBrowserActivity.class);
		intent.putExtra("title", consult.getConsultName());
		intent.putExtra("hideToolbar", true);
		intent.putExtra("url", consult.getHtmlUrl());
		activity.startActivity(intent);
		// The click is reported with a null callback, so its outcome is not handled here.
		NetRequestTools.clickHomePage(context, null, consult.getHomeConsultId(),
				"1001");
		// getReadCount must be a decimal string: "12" becomes "13", and notifyDataSetChanged then
		// redraws the row.
		consult.setReadCount("" + (Integer.parseInt(consult.getReadCount()) + 1));
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 将列表滚动到第一条
	 */
	public void scorllToTop(){
		mListView.getRefreshableView().setSelection(0);
	}

}
