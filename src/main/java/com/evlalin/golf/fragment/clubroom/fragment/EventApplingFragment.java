/*
 * Lists ball events with status 0 that can be signed up for: the user's own when groupNo is "0",
 * otherwise those of the group named in the activity intent. Each load goes through
 * sendRequestData to one of two NetRequestTools queries. analyzeResult then parses the reply and
 * broadcasts its size for tab index 0, while noData broadcasts a count of 0. Loading starts from
 * onResume rather than from view creation, and fulldata shows a cached copy keyed by the same
 * query parameters. Tapping a row opens that event's page in CommonBrowserActivity.
 */
package com.evlalin.golf.fragment.clubroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.adapter.EvnetAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventApplingFragment extends BaseListFragment {
	private int role;
	/**
	 * This is reported to the base list as the page size, so a single page can hold up to 1000
	 * events.
	 */
	private int mCount = 1000;
	private List<GolfBalls> balls = new ArrayList<GolfBalls>();
	/**
	 * This selects which query and which cache key are used; "0" means no group.
	 */
	private String groupNo;
	public void setRole(int role) {
		this.role = role;
	}

	public static final int EVENT_DETAIL_INFO = 0x01;
	public static boolean applingRefresh = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applingRefresh = true;
		groupNo = getActivity().getIntent().getStringExtra("groupNo");
		// A missing extra falls back to "0", so the fragment then shows the user's own events.
		if(groupNo == null) groupNo = "0";
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new EvnetAdapter(getActivity());
	}

	@Override
	protected List<GolfBalls> analyzeResult(String result) {
		GolfBalls gBalls = RemoteObjectParser.getGolfBallsList(result);
		if(gBalls != null) {
			// When parsing returns null, the list from the previous load is returned unchanged and
			// no count is broadcast.
			balls = gBalls.getBalls();
			Intent intent = new Intent("com.evlalin.eventFragment");
			intent.putExtra("index", 0);
			// Sends the count for tab index 0 to whoever listens for "com.evlalin.eventFragment".
			intent.putExtra("count", balls.size());
			if(activity != null) activity.sendBroadcast(intent);
		}
		return balls;
	}

	@Override
	protected void fulldata() {
		mErrorLayout.setNoDataImg(R.drawable.ico_saishiwushuju);
        mErrorLayout.setNoDataContent("当前没有可报名的赛事，我们支持个人比杆、队际比杆、队际比洞多种赛事！");
		// The cache key is a prefix plus the JSON text of the query parameters, so it only matches
		// an entry stored under exactly that string. The group branch adds groupNo and uses a
		// different prefix.
		if("0".equals(groupNo)) {
			JSONObject object = new JSONObject();
			try {
				object.put("userName", SysModel.getUserInfo().getUserName());
				object.put("status", 0);
				object.put("belongType", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			executeOnLoadDataSuccess(CacheManager.readObject(getActivity(), "1166_" +object.toString()));
		}else {
			JSONObject object = new JSONObject();
			try {
				object.put("userName", SysModel.getUserInfo().getUserName());
				object.put("groupNo", groupNo);
				object.put("status", 0);
				object.put("belongType", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			executeOnLoadDataSuccess(CacheManager.readObject(getActivity(), "1185_" +object.toString()));
		}
	}

	@Override
	protected void noData() {
		Intent intent = new Intent("com.evlalin.eventFragment");
		intent.putExtra("index", 0);
		intent.putExtra("count", 0);
		// The intent is built first but only sent while the fragment is attached to an activity.
		if(getActivity() == null) return;
		getActivity().sendBroadcast(intent);
	}

	@Override
	protected boolean requestDataIfViewCreated() {
		// Returning false leaves the first load to onResume.
		return false;
	}

	@Override
	protected void sendRequestData() {
		// This dialog appears only while nothing has been loaded yet, though onResume already
		// shows one on every resume.
		if (balls.size() == 0)
			ProgressManager.showProgress(getActivity(), "");
		if("0".equals(groupNo)) {
			NetRequestTools.queryMyBalls(getActivity(), this, 0, 0);
		}else {
			NetRequestTools.groupBallsQuery(getActivity(), this, 0, groupNo);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ProgressManager.showProgress(getActivity(), "");
		// Every resume reloads the whole list from the server.
		onRefresh(mListView);
	}

	@Override
	protected int getPageSize() {
		return mCount;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the list has a header row, so adapter positions are shifted by one
		GolfBalls balls = ((GolfBalls) mAdapter.getItem(position - 1));
		if (balls != null) {
			// The page address carries the event id and the current user name. The extras also
			// pass ballsId, the event name as the title, and notChangeTitle set to true.
			Intent intent = new Intent(mContext, CommonBrowserActivity.class);
		    intent.putExtra("url", "https://www.sample-club.example/golf/app/golfH5/#/matchIndex?ballsId="+balls.getId()+"&userName="+SysModel.getUserInfo().getUserName());
		    intent.putExtra("isShareType", 54);
		    intent.putExtra("title", balls.getName());
		    intent.putExtra("notChangeTitle", true);
			intent.putExtra("ballsId", balls.getId());
			startActivity(intent);
		}
	}
}
