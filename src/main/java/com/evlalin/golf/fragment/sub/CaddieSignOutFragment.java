/*
 * Shows the signed-out caddies in a grid with pull-to-refresh and an empty-state area. A query is
 * sent on every onCreateView and on every pull. The reply comes back through commonConectResult,
 * which, for request id 1377, hands the "caddieInstances" array to the adapter. The empty area is
 * shown when the reply is blank, when its code is not "100", or when the array has no entries.
 * Views and the adapter are built once, and the inflated layout is reused.
 */
package com.evlalin.golf.fragment.sub;

import android.os.Bundle;
import android.support.v4.widget.MySwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.adapter.CaddieSignOutGridViewAdapter;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

public class CaddieSignOutFragment extends BaseFragment implements
		IConnection {

	private MySwipeRefreshLayout mSwipeRefresh;
	private View tabNewsView;
	private GridView listView;
	private CaddieSignOutGridViewAdapter adapter;
	/**
	 * Shown whenever there is nothing new to display and hidden only after a successful, non-empty
	 * reply.
	 */
	private View emptyarea;
	private TextView nodataTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and the adapter are created only on the first call; the query below runs on
		// every call.
		if (tabNewsView == null) {
			tabNewsView = inflater.inflate(R.layout.schedule_singout_fragment, null);
			initViews(tabNewsView);
		}
		NetRequestTools.querySignOutCaddies(getActivity(), this);
		return tabNewsView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	protected void data(){
		
	}

	@Override
	public int commonConectResult(String msg) {

		return 0;
	}

	@Override
	public int loginResultArrive(String obj2, Object param) {

		return 0;
	}

	@Override
	public void commonConectResult(String result, int requestId) {
		ProgressManager.closeProgress();
		// A blank reply shows the empty area but leaves the adapter's previous rows in place
		// behind it.
		if (result == null || result.length() == 0) {
			emptyarea.setVisibility(View.VISIBLE);
			mSwipeRefresh.setRefreshing(false);
			return;
		}
		
		if (requestId == 1377) {
			JSONObject object = JSONObject.parseObject(result);
			if ("100".equals(object.getString("code"))) {
				JSONArray array = object.getJSONArray("caddieInstances");
				adapter.setList(array);
				// For example, a reply of {"code":"100","caddieInstances":[]} sets an empty list
				// and shows the empty area, while one entry hides it.
				if(array.size()>0){
					emptyarea.setVisibility(View.GONE);
				}else{
					emptyarea.setVisibility(View.VISIBLE);
				}
			}else{
				// A failed code keeps the old grid contents but still shows the empty area.
				emptyarea.setVisibility(View.VISIBLE);
			}
			// Stops the pull-to-refresh spinner for every 1377 response, whatever the code. An
			// empty result stops it earlier.
			mSwipeRefresh.setRefreshing(false);
		}
	}

	private void initViews(View view) {
		listView = (GridView) view.findViewById(R.id.listview);
		adapter = new CaddieSignOutGridViewAdapter(getActivity());
		listView.setAdapter(adapter);
		emptyarea = view.findViewById(R.id.emptyarea);
		nodataTv = (TextView) view.findViewById(R.id.nodataTv);

		mSwipeRefresh = (MySwipeRefreshLayout) view
				.findViewById(R.id.srl_refresh);

		mSwipeRefresh.setColorSchemeResources(R.color.green_text,
				R.color.gray_text, R.color.red, R.color.orange);

		mSwipeRefresh.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The outer instance is passed explicitly because a plain this here would
						// be the refresh listener, not the IConnection.
						NetRequestTools.querySignOutCaddies(getActivity(), CaddieSignOutFragment.this);
					}

				});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
