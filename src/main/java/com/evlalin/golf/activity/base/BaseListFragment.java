/*
 * Base for pull-to-refresh list screens that page through server data. Subclasses supply the
 * adapter, the request and the parsing. A refresh or a scroll to the last item sets mState and
 * mCurrentPage and calls sendRequestData. The reply arrives in commonConectResult, which fills the
 * adapter and then resets mState through executeOnLoadFinish. Load-more is refused whenever mState
 * is not STATE_NONE, a refresh only while another refresh runs, and adapter state 1 allows another
 * page while state 2 stops paging.
 */
package com.evlalin.golf.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends BaseTabFragment implements
		PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
		AdapterView.OnItemClickListener,IConnection{
	protected EmptyLayout mErrorLayout;

	public PullToRefreshListView mListView;

	public ListBaseAdapter mAdapter;
	public Activity activity;
	public Context context;

	/**
	 * Error layout state saved in onDestroyView and restored on the next view creation; -1 means
	 * nothing was saved.
	 */
	protected int mStoreEmptyState = -1;

	protected int mCurrentPage = 1;
	protected int mCatalog = 1;
	protected int mCount = 10;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		context = SysApp.getInstance();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutRes(), container, false);
		initViews(view);
		return view;
	}

	protected void initViews(View view) {
		mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the error or empty layout retries as a full refresh.
				onRefresh(mListView);
			}
		});
		mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		// An adapter surviving from an earlier view is reattached without a new request; only the
		// first creation loads page 1, and only when requestDataIfViewCreated allows it.
		if (mAdapter != null) {
			mListView.setAdapter(mAdapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			mAdapter = getListAdapter();
			mListView.setAdapter(mAdapter);
			if (requestDataIfViewCreated()) {
				mCurrentPage = 1;
				mState = STATE_REFRESH;
				sendRequestData();
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}
		if (mStoreEmptyState != -1) {
			mErrorLayout.setErrorType(mStoreEmptyState);
		}
		fulldata();
	}

	protected void fulldata() {
	}

	protected boolean requestDataIfViewCreated() {
		return true;
	}

	@Override
	public void onDestroyView() {
		// Read before super, so the layout's state is captured while the view still exists.
		mStoreEmptyState = mErrorLayout.getErrorState();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (mState == STATE_REFRESH) {
			return;
		}
		mCurrentPage = 1;
		mState = STATE_REFRESH;
		sendRequestData();
	}

	@Override
	public void onLastItemVisible() {
		// Example: when idle with adapter state 1 on page 2, this requests page 3; during any
		// load, or after a short page, the call is ignored.
		if (mState == STATE_NONE && mAdapter.getState() == 1) {
			mCurrentPage++;
			mState = STATE_LOADMORE;
			sendRequestData();
		} else {
			return;
		}
	}

	protected abstract void sendRequestData();

	protected abstract ListBaseAdapter getListAdapter();

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void executeOnLoadDataSuccess(String result) {
		ArrayList list = null;
		list = (ArrayList) analyzeResult(result);
		// A refresh replaces the adapter contents and a load-more appends to them.
		if (mState == STATE_REFRESH && list != null) {
			mAdapter.setData(list);
		} else {
			mAdapter.addData(list);
		}

		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// With page size 10, an empty refresh shows the no-data layout, 7 items marks the end with
		// state 2, and 10 items keeps state 1 so another page can load.
		if (list.size() == 0 && mState == STATE_REFRESH) {
			mErrorLayout.setErrorType(EmptyLayout.NODATA);
		} else if (list.size() < getPageSize()) {
			if (mState == STATE_REFRESH){
				mAdapter.setState(2);
			} else {
				mAdapter.setState(2);
			}
		} else {
			mAdapter.setState(1);
		}
	}
	
	protected abstract List<?> analyzeResult(String result);

	protected void executeOnLoadFinish() {
		mListView.onRefreshComplete();
		// Returning to idle re-enables refresh and load-more.
		mState = STATE_NONE;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

	}

	protected int getPageSize() {
		return mCount;
	}

	protected int getLayoutRes() {
		return R.layout.fragment_pull_refresh_listview;
	}
	
	protected void noData(){
		
	}

	@Override
	public void commonConectResult(String json, int reqCode) {
		ProgressManager.closeProgress();
		// An empty reply ends paging and finishes the load.
		if (json.equals("")) {
			mAdapter.setState(2);
			mAdapter.notifyDataSetChanged();
			executeOnLoadFinish();
			return;
		}

		// 解析
		JSONObject userObj = JSONObject.parseObject(json);
		if (userObj != null && "100".equals(userObj.getString("code"))) {
			executeOnLoadDataSuccess(json);
			// The finish that resets mState is delayed 300 ms after a success, so refresh and
			// load-more stay blocked for that time.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					executeOnLoadFinish();
				}
			}, 300);
		}else if (userObj != null && "4".equals(userObj.getString("code"))&& mCurrentPage == 1){
			executeOnLoadFinish();
			noData();
			mErrorLayout.setErrorType(EmptyLayout.NODATA);
		} else {
			mAdapter.setState(2);
			mAdapter.notifyDataSetChanged();
			executeOnLoadFinish();
		}
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object identify) {
		return 0;
	}
	
}
