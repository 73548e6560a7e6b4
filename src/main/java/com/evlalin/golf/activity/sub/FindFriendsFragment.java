/*
 * List fragment that loads players matching the filters handed in by FindFriendsActivity.
 * setParams stores the eight filter values and calls onRefresh. sendRequestData sends them,
 * together with the current page and page size, through NetRequestTools.serachUserNew.
 * analyzeResult turns the JSON reply into the list of players, and tapping a row opens that
 * player's details through ImUtil.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.FindFriendsAdapter2;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class FindFriendsFragment extends BaseListFragment{
	/**
	 * These defaults match the activity's own until the first setParams call replaces them.
	 */
	private String countryCode = "86";
	private String cityCode = "31";
	private String courseId = "0";
	private String sex = "-1";
	private String handicap = "-1";
	private String vocation = null;
	private ArrayList<GolfPlayerBean> list = new ArrayList<GolfPlayerBean>();
	/**
	 * Page size: the number of players asked for in each request.
	 */
	public int mCount = 10;
	private String cityName = "";
	private String playCourse="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	public void setParams(String countryCode,String cityCode, String handicap ,
			String vocation ,String sex ,String courseId,
			String cityName ,String playCourse) {
		this.cityCode = cityCode;
		this.countryCode = countryCode;
		this.handicap = handicap;
		this.vocation = vocation;
		this.sex = sex;
		this.courseId = courseId;
		this.cityName = cityName;
		this.playCourse=playCourse;
		// Every filter change restarts the list through onRefresh with the new values.
		onRefresh(mListView);
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new FindFriendsAdapter2(getActivity());
	}
	
	@Override
	public boolean requestDataIfViewCreated() {
		return false;
	}
	
	@Override
	protected void fulldata() {
		super.fulldata();
		mErrorLayout.setNoDataImg(R.drawable.ic_findfriend_nodata);
		mErrorLayout.setNoDataContent("当前筛选条件下找不到人员");
	}

	@Override
	protected void sendRequestData() {
		NetRequestTools.serachUserNew(activity, this,
				countryCode, cityCode,  handicap , vocation , sex , courseId  ,mCurrentPage, 
				mCount, cityName,playCourse);
	}

	@Override
	protected List<?> analyzeResult(String resp) {
		// The whole reply is parsed as one GolfPlayerBean, whose player list is the page; list
		// holds the last page parsed.
		GolfPlayerBean objResult = JSONObject.parseObject(resp,
				GolfPlayerBean.class);
		list = objResult.getPlayerList();
		return list;
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter index is one less than the list position. For example, tapping position 1
		// reads adapter item 0. A null item ends the tap without action.
		GolfPlayerBean player = (GolfPlayerBean) mAdapter.getItem(position-1);
		if (player == null)
			return;
		ImUtil imUtil = new ImUtil(getActivity());
		imUtil.showUserDetail(player.getUserName(), 1);
	}
}
