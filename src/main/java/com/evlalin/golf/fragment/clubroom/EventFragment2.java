/*
 * Shows a paged list of matches for the group whose groupNo is read from the fragment arguments,
 * with an optional ad banner header. Every resume triggers onRefresh, and each request reads
 * groupNo again. Each parsed page replaces balls, and the size of the first page is broadcast as a
 * count. Tapping a row maps the match's ballsType to a detail activity, passing its apply id and
 * status.
 */
package com.evlalin.golf.fragment.clubroom;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.balls.AdAreaUtil;
import com.evlalin.golf.activity.balls.PerBarActivity;
import com.evlalin.golf.activity.balls.PerPointActivity;
import com.evlalin.golf.activity.balls.TeamHoleActivity;
import com.evlalin.golf.activity.balls.TeamPerActivity;
import com.evlalin.golf.activity.balls.TeamPointActivity;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.GameAdapter;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 即事比赛首页
 *
 */
public class EventFragment2 extends BaseListFragment {
	/**
	 * Leaves adlist null, so addHeader adds no banner and row positions shift by one.
	 */
	public EventFragment2() {}

	public EventFragment2(ArrayList<AdDomain> adlist) {
		this.adlist = adlist;
	}

	private List<GrameListBean> balls = new ArrayList<GrameListBean>();

	/**
	 * Page size returned by getPageSize and sent with each request; it is public, so other code
	 * can change it.
	 */
	public int mCount = 10;

	@Override
	public int getPageSize() {
		return this.mCount;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private ArrayList<AdDomain> adlist;
	/**
	 * True only after addHeader has added a banner, and onItemClick uses it to pick the row
	 * offset.
	 */
	private boolean isHaveHeader;

	protected boolean hasHeader() {
		return isHaveHeader;
	}


	protected void addHeader() {

		// The banner is added only for a non-empty ad list.
		if (adlist!=null && adlist.size() > 0) {
			DisplayMetrics metric = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;
			AbsListView.LayoutParams mLayoutParams = new AbsListView.LayoutParams(
					android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
			LinearLayout mRollLayout = new LinearLayout(activity);
			// The height is two fifths of the screen width, so a screen 1080 px wide gives a 432
			// px banner.
			mLayoutParams.height = width * 2 / 5;
			mRollLayout.setLayoutParams(mLayoutParams);
			AdAreaUtil mRollUtil = new AdAreaUtil(activity, mRollLayout);
			mRollUtil.setData(adlist);
			mListView.getRefreshableView().addHeaderView(mRollLayout);
			isHaveHeader = true;
		}
	}
	@Override
	protected ListBaseAdapter getListAdapter() {
		return new GameAdapter(activity);
	}

	private String groupNo;

	@Override
	protected boolean requestDataIfViewCreated() {
		return false;
	}

	@Override
	protected void sendRequestData() {
		// getArguments must be non-null here, and the groupNo is read fresh on each request.
		groupNo =getArguments().getString("groupNo") ;
		NetRequestTools.getGroupBallsList(getActivity(), this, groupNo, mCurrentPage, mCount);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the list on every resume, including the first.
		onRefresh(mListView);
	}

	protected List<GrameListBean> analyzeResult(String json) {
		JSONObject jsonObject =  JSONObject.parseObject(json);
		if (jsonObject != null) {
			// When the reply doesn't parse to an object, balls keeps the list from the previous
			// call and that list is returned again.
			balls = JSONArray.parseArray(jsonObject.getJSONObject("data").getString("balls"),
					GrameListBean.class);
			// Only the first page broadcasts its count, with index 0 on the action
			// "com.evlalin.openmatchFragment".
			if (mCurrentPage == 1) {
				Intent openMatchIntent = new Intent("com.evlalin.openmatchFragment");
				openMatchIntent.putExtra("index", 0);
				// For example, a first page of 7 matches sends count 7.
				openMatchIntent.putExtra("count", balls.size());
				getActivity().sendBroadcast(openMatchIntent);
			}
		}
		return balls;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GrameListBean bean;
		if (hasHeader()) {
			// With a banner the list position is two ahead of the adapter index, and without one
			// it is one ahead, so position 2 with a banner maps to item 0.
			bean = (GrameListBean) mAdapter.getItem(position-2);
		}else{
			bean = (GrameListBean) mAdapter.getItem(position-1);
		}
		// Types 0, 1, 2, 3 and 5 each open their own detail activity with the same ballsId and
		// status extras, while type 4 and any other value open nothing.
		if("0".equals(bean.getBallsType())){
			Intent intent = new Intent(activity, PerBarActivity.class);
			intent.putExtra("ballsId", bean.getBallsApplyId());
			intent.putExtra("status", bean.getStatus());
			activity.startActivity(intent);
		}else if("1".equals(bean.getBallsType())){
			Intent intent = new Intent(activity, TeamPerActivity.class);
			intent.putExtra("ballsId", bean.getBallsApplyId());
			intent.putExtra("status", bean.getStatus());
			activity.startActivity(intent);
		}else if("2".equals(bean.getBallsType())){
			Intent intent = new Intent(activity, TeamHoleActivity.class);
			intent.putExtra("ballsId", bean.getBallsApplyId());
			intent.putExtra("status", bean.getStatus());
			activity.startActivity(intent);
		}else if("3".equals(bean.getBallsType())){
			Intent intent = new Intent(activity, TeamPointActivity.class);
			intent.putExtra("ballsId", bean.getBallsApplyId());
			intent.putExtra("status", bean.getStatus());
			activity.startActivity(intent);
		}else if("4".equals(bean.getBallsType())){
			//类型 4 不跳转
		}else if("5".equals(bean.getBallsType())){
			Intent intent = new Intent(activity, PerPointActivity.class);
			intent.putExtra("ballsId", bean.getBallsApplyId());
			intent.putExtra("status", bean.getStatus());
			activity.startActivity(intent);
		}
	}
}
