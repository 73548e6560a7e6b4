/*
 * Shows a group's points history as an expandable list with sticky headers, loaded a page at a
 * time. fillUi sets up the adapter and asks for page 1. commonConectResult turns each month record
 * in the reply into a PointsCollect summary and one PointsDetailBean per detail entry that points
 * at it, then hands the flat list to the adapter. onScroll asks for the next page when the list
 * reaches its last row. It uses the page, finish and refreshing fields to keep one request in
 * flight and to stop after a reply whose code isn't 100.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PointsDetailAdapter;
import com.evlalin.golf.bean.points.PointsCollect;
import com.evlalin.golf.bean.points.PointsDetailBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 用户积分详情
 *
 */
public class PointsDetailActivity extends BaseActivity implements IConnection, AbsListView.OnScrollListener{
	private String groupNo;
	private String groupName;
	private PointsDetailAdapter adapter;
	private ExpandableStickyListHeadersListView expandableStickyList;
	/**
	 * Page number of the latest request, starting at 1.
	 */
	private int page = 1;
	/**
	 * Sent with every request beside page.
	 */
	private int count = 2;
	private EmptyLayout emptyLayout;
	private TextView loadingTv;
	/**
	 * Set once a reply's code isn't 100; after that onScroll sends no more requests.
	 */
	private boolean finish = false;
	/**
	 * True while a next-page request is pending. It blocks repeat requests from onScroll, which
	 * fires many times during one scroll.
	 */
	private boolean refreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points_detail_activity);
		getIntentParams();
		initViews();
		fillUi();
	}

	public void initViews() {
		expandableStickyList = (ExpandableStickyListHeadersListView) findViewById(R.id.expandableStickyList);
		emptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
		expandableStickyList.setOnScrollListener(this);
		loadingTv = (TextView) findViewById(R.id.loading);
	}

	/**
	 * 获取传递过来的数据
     */
	public void getIntentParams() {
		groupName = getIntent().getStringExtra("groupName");
		groupNo = getIntent().getStringExtra("groupNo");
	}

	public void fillUi() {
		// The title resource is a format string filled with groupName; a missing extra is
		// formatted as the text null.
		initTitle(String.format(getResources().getString(R.string.pointsDetail_title),groupName));
		adapter = new PointsDetailAdapter(this);
		expandableStickyList.setAdapter(adapter);
		expandableStickyList.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener(){
			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
				// Tapping a header toggles only the section with that header id.
				if (expandableStickyList.isHeaderCollapsed(headerId)) {
					expandableStickyList.expand(headerId);
				} else {
					expandableStickyList.collapse(headerId);
				}
			}
		});
		// The first request leaves refreshing false, so a failure here doesn't change page.
		NetRequestTools.getPointDetail(this,this,groupNo,page,count);
	}

	@Override
	public void commonConectResult(String mResult, int flag) {
		ProgressManager.closeProgress();
		try {
			JSONObject jo0= JSONObject.parseObject(mResult);
			String code = jo0.getString("code");
			// Code 100 with a flag other than 1045 does nothing and leaves refreshing as it was.
			if(code.equals("100")){
				switch (flag) {
				case 1045:
					List<PointsDetailBean> pointsDetailBeanList = new ArrayList<>();
					JSONArray list = jo0.getJSONArray("info");
					for(int i=0;i<list.size();i++){
						JSONObject monthJson = list.getJSONObject(i);
						JSONArray details = monthJson.getJSONArray("details");
						String rewardNo = monthJson.getString("rewardNo");
						String voteNo = monthJson.getString("voteNo");
						String mon = monthJson.getString("mon");
						String year = monthJson.getString("year");
						String total= monthJson.getString("total");
						String bankNo = monthJson.getString("bankNo");
						String pointNo = monthJson.getString("pointNo");
						String editNo = monthJson.getString("editNo");
						String clearNo = monthJson.getString("clearNo");
						PointsCollect pointsCollect = new PointsCollect();
						pointsCollect.setBankNo(bankNo);
						pointsCollect.setMon(mon);
						pointsCollect.setYear(year);
						pointsCollect.setVoteNo(voteNo);
						pointsCollect.setRewardNo(rewardNo);
						pointsCollect.setPointNo(pointNo);
						pointsCollect.setEditNo(editNo);
						pointsCollect.setClearNo(clearNo);
						pointsCollect.setTotal(total);
						// Every detail row of a month shares the same PointsCollect instance, so
						// the month's totals travel with each row.
						for(int j=0;j<details.size();j++){
							PointsDetailBean bean = new PointsDetailBean();
							JSONObject object = details.getJSONObject(j);
							String createTime = object.getString("createTime");
							String status = object.getString("status");
							String statusName = object.getString("statusName");
							String voteResult = object.getString("voteResult");
							String content = object.getString("content");
							String courseName= object.getString("courseName");
							String contentVoteNo = object.getString("voteNo");
							bean.setCreateTime(createTime);
							bean.setCourseName(courseName);
							bean.setVoteNo(contentVoteNo);
							bean.setStatus(status);
							bean.setStatusName(statusName);
							bean.setVoteResult(voteResult);
							bean.setPointsCollect(pointsCollect);
							bean.setContent(content);
							pointsDetailBeanList.add(bean);
						}
					}
					// The page's rows go to the adapter, and clearing refreshing lets onScroll ask
					// for the next page.
					adapter.setList(pointsDetailBeanList);
					refreshing = false;
					break;
				}
			}else{
				// Only on the first page is the code passed to the empty layout as its error type.
				// A code that isn't a number throws here and ends in the catch block.
				if(page == 1){
					emptyLayout.setErrorType(Integer.parseInt(code));
				}
				finish = true;
				refreshing = false;
				loadingTv.setText("没有更多数据");
				loadingTv.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// Any exception here, such as an empty reply or a missing code or info, shows error
			// type 1. A failed next page is undone, so scrolling requests it again.
			emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			if (refreshing) {
				page--;
				refreshing = false;
			}
		}finally {
			// Runs after every path, hiding the loading text once the reply is handled.
			loadingTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True when the last visible row is the last row: for example, first 8 plus 2 visible
		// equals 10 items in all. totalItemCount > 0 keeps an empty list from triggering a load.
		boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount;
		if(loadMore && totalItemCount > 0 && !finish && !refreshing){
			refreshing = true;
			// page is incremented before the request and rolled back if the reply fails.
			page++;
			loadingTv.setVisibility(View.VISIBLE);
			NetRequestTools.getPointDetail(this, this, groupNo,page,count);
		}
	}

	/**
	 * Returns 0 without reading the result.
	 */
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object param) {
		return 0;
	}
}
