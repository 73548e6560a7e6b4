/*
 * Shows today's caddie schedule groups in a list with pull-to-refresh, above a legend of colour
 * swatches for the caddie statuses. onCreateView sends two requests: loadData for the schedule,
 * and a static-data query keyed "caddie_status". Both replies arrive in commonConectResult, which
 * routes them by request id: 1376 fills the adapter's schedule list, and 1378 fills its status
 * list and rebuilds the legend. The schedule is reloaded on pull-to-refresh and on a
 * "CaddieScheduleFragment.refresh" broadcast, whose receiver is held from onCreate to onDestroy.
 */
package com.evlalin.golf.fragment.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.MySwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.adapter.CaddieScheduleAdapter;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

public class CaddieScheduleFragment extends BaseFragment implements
		IConnection {

	/**
	 * The spinner is stopped by empty replies and by 1376 replies; a 1378 reply leaves it alone.
	 */
	private MySwipeRefreshLayout mSwipeRefresh;
	private View tabNewsView;
	private ListView listView;
	private CaddieScheduleAdapter adapter;
	private LinearLayout desc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册receiver
		IntentFilter intentFilter = new IntentFilter("CaddieScheduleFragment.refresh");
		// The receiver is registered on the host activity, so onDestroy must unregister it there;
		// a second registration without that would leak it.
		getActivity().registerReceiver(mReceiver, intentFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view, the adapter and the listeners are built once and reused when the view
		// is recreated, but both requests are sent again on every onCreateView.
		if (tabNewsView == null) {
			tabNewsView = inflater.inflate(R.layout.schedule_fragment, null);
			initViews(tabNewsView);
		}
		loadData();
		NetRequestTools.queryClubStaticDataList(getActivity(), this, "caddie_status");
		return tabNewsView;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * onCreateView, the pull-to-refresh listener and the broadcast receiver all reload the
	 * schedule through this one method.
	 */
	protected void loadData() {
		NetRequestTools.queryCurrDayScheduleGroupCaddies(getActivity(), this);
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
		// The progress dialog is closed for every reply, including ids this method does not
		// handle.
		ProgressManager.closeProgress();
		// An empty reply stops the spinner but does not touch the adapter, so the previous rows
		// stay on screen.
		if (result == null || result.length() == 0) {
			mSwipeRefresh.setRefreshing(false);
			return;
		}
		
		if (requestId == 1376) {
			mSwipeRefresh.setRefreshing(false);
			JSONObject object = JSONObject.parseObject(result);
			// Any code other than "100" leaves both the list and the legend unchanged.
			if ("100".equals(object.getString("code"))) {
				JSONArray array = object.getJSONArray("scheduleGroupList");
				adapter.setList(array);
			}
		}else if(requestId == 1378){
			JSONObject object = JSONObject.parseObject(result);
			if ("100".equals(object.getString("code"))) {
				JSONArray array = object.getJSONArray("list");
				// The same status array feeds both the adapter and the legend.
				adapter.setStatusList(array);
				fullDesc(array);
			}
		}
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.listview);
		adapter = new CaddieScheduleAdapter(getActivity());
		listView.setAdapter(adapter);
		
		desc = (LinearLayout) view.findViewById(R.id.desc);

		mSwipeRefresh = (MySwipeRefreshLayout) view
				.findViewById(R.id.srl_refresh);

		mSwipeRefresh.setColorSchemeResources(R.color.green_text,
				R.color.gray_text, R.color.red, R.color.orange);

		mSwipeRefresh.setOnRefreshListener(new MySwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						loadData();
					}

				});
	}
	
	private void fullDesc(JSONArray jsonArray){
		// The legend is cleared before it is rebuilt, so a repeated status reply replaces the
		// swatches rather than appending. For example, three entries give exactly three rows.
		desc.removeAllViews();
		for(int i=0;i<jsonArray.size();i++){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.bg_color_hint, null);
			TextView colorView = (TextView) view.findViewById(R.id.colorView);
			TextView descView = (TextView) view.findViewById(R.id.descView);
			// The "property" value must be a colour string that Color.parseColor accepts; any
			// other value throws IllegalArgumentException.
			colorView.setBackgroundColor(Color.parseColor(jsonArray.getJSONObject(i).getString("property")));
			descView.setText(jsonArray.getJSONObject(i).getString("name"));
			desc.addView(view);
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadData();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}
}
