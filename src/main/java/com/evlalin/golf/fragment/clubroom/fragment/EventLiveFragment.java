/*
 * Shows ongoing golf events for the current user (group "0") or for the group named by the host
 * intent's "groupNo" extra, fetched in one request rather than page by page. Each parsed result
 * replaces balls and its size is broadcast to "com.evlalin.eventFragment"; an empty result
 * broadcasts zero through noData. Every onResume shows progress and refreshes, and fulldata reads
 * a local cache under a key chosen by personal or group mode. A tap opens a screen chosen by
 * status, by ballsType and, for type 0, by whether the current user is the initiator.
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
import com.evlalin.golf.activity.sub.EventDetailActivity;
import com.evlalin.golf.activity.sub.MatchPlayLivingEditWebActivity;
import com.evlalin.golf.activity.sub.PersonPlayBallsLivingActivity;
import com.evlalin.golf.activity.sub.PersonPlayBallsLivingEditActivity;
import com.evlalin.golf.activity.sub.PersonPointsPlayWebActivity;
import com.evlalin.golf.activity.sub.PointsPlayLivingWebActivity;
import com.evlalin.golf.activity.sub.StrokeEditLivingWebActivity;
import com.evlalin.golf.adapter.EvnetAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLiveFragment extends BaseListFragment {
	public static final int EVENT_DETAIL_INFO = 1;
	/**
	 * Page size of 1000, returned by getPageSize; requests always ask for page 1, so the whole
	 * list is meant to fit in one page.
	 */
	private int mCount = 1000;
	/**
	 * Last parsed list; while it is empty, sendRequestData shows the progress dialog.
	 */
	private List<GolfBalls> balls = new ArrayList<GolfBalls>();
	
	private boolean isFirst = true;
	public static boolean liveRefresh = true;
	private String groupNo;
	/**
	 * Forwarded to every screen opened by onItemClick except the type-4 browser page.
	 */
	private int role;
	public void setRole(int role) {
		this.role = role;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		liveRefresh = true;
		// A missing "groupNo" extra becomes "0", which selects the user's personal events.
		groupNo = getActivity().getIntent().getStringExtra("groupNo");
		if (groupNo == null) {
			groupNo = "0";
		}
		
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new EvnetAdapter(getActivity());
	}

	@Override
	protected boolean requestDataIfViewCreated() {
		// No load starts just because the view exists; the refresh in onResume starts it.
		return false;
	}
	@Override
	protected List<GolfBalls> analyzeResult(String response) {
		// When parsing yields null, the previous balls list is returned and nothing is broadcast.
		GolfBalls golfBalls = RemoteObjectParser.getGolfBallsList(response);
		if (golfBalls != null) {
			balls = golfBalls.getBalls();
			/**
			 * 2.赛事列表若有数据将会向占位页发送广播
			 */
			Intent intent = new Intent("com.evlalin.eventFragment");
			// Index 1 identifies the live tab to the "com.evlalin.eventFragment" receiver; the
			// finished tab sends 2.
			intent.putExtra("index", 1);
			intent.putExtra("count", balls.size());
			// The broadcast is skipped when activity is null.
			if (activity != null) {
				activity.sendBroadcast(intent);
			}
		}
		return balls;
	}
	@Override
	protected void fulldata() {
		mErrorLayout.setNoDataImg(R.drawable.ico_saishiwushuju);
		mErrorLayout.setNoDataContent("还没有赛事哦！");
		/**
		 * 3.若无网将查询缓存信息
		 */
		if ("0".equals(groupNo)) {
			JSONObject request = new JSONObject();
			try {
				request.put("userName", SysModel.getUserInfo().getUserName());
				request.put("status", 1);
				request.put("belongType",0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String result = GetLocalData.getInstance().getResult(
					1166, "nonetwork", request.toString());
			// Passes the cached string to executeOnLoadDataSuccess as if it had just been
			// received.
			executeOnLoadDataSuccess(result);
		} else {
			JSONObject request = new JSONObject();
			try {
				request.put("userName", SysModel.getUserInfo().getUserName());
				request.put("groupNo", groupNo);
				request.put("status", 1);
				request.put("belongType", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String result = GetLocalData.getInstance().getResult(
					1185, "nonetwork", request.toString());
			executeOnLoadDataSuccess(result);
		}
	}
	@Override
	protected void sendRequestData() {
		// Shows progress only while no events are held, although onResume shows it on every resume
		// regardless.
		if (balls.size() == 0) {
			ProgressManager.showProgress(getActivity(),"");
		}
		if ("0".equals(groupNo)) {// 0即查询个人的赛事
			// The page is fixed at 1 instead of mCurrentPage, so every refresh fetches the same
			// single page.
			NetRequestTools.queryMyBalls(getActivity(), this,
					1, 0);
		} else {
			NetRequestTools.groupBallsQuery(getActivity(), this,
					1, groupNo);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	
			// Runs on every resume, including the first, so returning from a detail screen reloads
			// the list; the progress dialog is shown whatever balls holds.
			ProgressManager.showProgress(getActivity(),"");
			onRefresh(mListView);

	}

	@Override
	protected int getPageSize() {
		return mCount;
	}

	@Override
	protected void noData() {
		/**
		 * 2.赛事列表无数据将会向占位页发送广播
		 */
		Intent intent = new Intent("com.evlalin.eventFragment");
		intent.putExtra("index", 1);
		intent.putExtra("count", 0);
		// The intent is built first but sent only while the fragment still has an activity.
		if (getActivity() == null) {
			return;
		}
		getActivity().sendBroadcast(intent);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The adapter index is the list position minus one, which skips the row ahead of the
		// adapter's items.
		GolfBalls bl = (GolfBalls) mAdapter.getItem(position - 1);
		if (bl == null) {
			return;
		}
		// Status 0 opens EventDetailActivity with only "ballsList", "groupNo" and "role", whatever
		// the ballsType.
		if(bl.getStatus() == 0){
			Intent intent = new Intent(getActivity(),
					EventDetailActivity.class);
			List<GolfBalls> list = new ArrayList<GolfBalls>();
			list.add(bl); 
			intent.putExtra("ballsList", (Serializable)list);
			intent.putExtra("groupNo",
					groupNo.equals("0") ? bl.getGroupNo() : groupNo);
			intent.putExtra("role", role);
			startActivityForResult(intent, EVENT_DETAIL_INFO);
		}else{
		if(bl.getBallsType() == 0){
			// For type 0, the initiator gets PersonPlayBallsLivingEditActivity and other users get
			// PersonPlayBallsLivingActivity. Because equals is called on the current user's name,
			// that name must be non-null.
			if(SysModel.getUserInfo().getUserName().equals(bl.getInitiator())){
				Intent intent = new Intent(getActivity(),
						PersonPlayBallsLivingEditActivity.class);
				List<GolfBalls> list = new ArrayList<GolfBalls>();
				list.add(bl);
				intent.putExtra("ballsList", (Serializable)list);
				intent.putExtra("balls", bl);
				intent.putExtra("groupNo",
						groupNo.equals("0") ? bl.getGroupNo() : groupNo);
				intent.putExtra("role", role);
				startActivityForResult(intent, EVENT_DETAIL_INFO);
			}else{
			Intent intent = new Intent(getActivity(),
					PersonPlayBallsLivingActivity.class);
			List<GolfBalls> list = new ArrayList<GolfBalls>();
			list.add(bl);
			intent.putExtra("ballsList", (Serializable)list);
			intent.putExtra("balls", bl);
			intent.putExtra("groupNo",
					groupNo.equals("0") ? bl.getGroupNo() : groupNo);
			intent.putExtra("role", role);
			startActivityForResult(intent, EVENT_DETAIL_INFO);
			}
		}else if(bl.getBallsType() == 2){
			// Types 2 and 1 send only "balls", "groupNo" and "role", and start with request code
			// EVENT_DETAIL_INFO.
			Intent intent = new Intent(getActivity(),
					MatchPlayLivingEditWebActivity.class);
			List<GolfBalls> list = new ArrayList<GolfBalls>();
			list.add(bl);
			intent.putExtra("balls", bl);
			intent.putExtra("groupNo",
					groupNo.equals("0") ? bl.getGroupNo() : groupNo);
			intent.putExtra("role", role);
			startActivityForResult(intent, EVENT_DETAIL_INFO);
		}else if(bl.getBallsType() == 1){
			Intent intent = new Intent(getActivity(),
					StrokeEditLivingWebActivity.class);
			List<GolfBalls> list = new ArrayList<GolfBalls>();
			list.add(bl);
			intent.putExtra("balls", bl);
			intent.putExtra("groupNo",
					groupNo.equals("0") ? bl.getGroupNo() : groupNo);
			intent.putExtra("role", role);
			startActivityForResult(intent, EVENT_DETAIL_INFO);
		}else if(bl.getBallsType() == 3){
			// Here type 3 starts without a result, unlike the finished tab.
			Intent intent = new Intent(getActivity(),
					PointsPlayLivingWebActivity.class);
			intent.putExtra("balls", bl);
			intent.putExtra("groupNo",
					groupNo.equals("0") ? bl.getGroupNo() : groupNo);
			intent.putExtra("role", role);
			startActivity(intent);
		}else if(bl.getBallsType() == 4){
			
			// Builds the same web page and share text as the finished tab: the dxxpws URL with
			// ballsId, userName and isShowDownLoad=1, plus the course name, or the address when
			// the course name is null.
			String ballsId = bl.getId();
			Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
			intent.putExtra("url", getResources().getString(R.string.dxxpws)+"?ballsId="+ballsId+"&userName="+SysModel.getUserInfo().getUserName()+"&isShowDownLoad="+1);
			intent.putExtra("content", "时间:"+DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bl.getStartTime(), "yyyy-MM-dd HH:mm"))+DateUtil.formatDate(DateUtil.formatStringToDate(bl.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:"+ ((bl.getCourseName() != null) ? bl.getCourseName() : bl.getAddress()) );
			intent.putExtra("title", bl.getName());
			intent.putExtra("isShareType", 6);
			startActivity(intent);
		    
		}else if(bl.getBallsType() == 5){
			// Type 5 starts without a result; a ballsType outside 0 to 5 leaves the click with no
			// effect.
			Intent intent = new Intent(getActivity(),
					PersonPointsPlayWebActivity.class);
			intent.putExtra("balls", bl);
			intent.putExtra("groupNo",
					groupNo.equals("0") ? bl.getGroupNo() : groupNo);
			intent.putExtra("role", role);
			startActivity(intent);
		}
		}
	}
}
