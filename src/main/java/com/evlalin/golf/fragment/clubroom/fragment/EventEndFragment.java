/*
 * Shows a paged list of finished golf events, either the current user's own (group number "0") or
 * one group's, chosen by the host activity's "groupNo" intent extra. Each parsed response replaces
 * balls, and its size is broadcast to the "com.evlalin.eventFragment" receiver; an empty result
 * broadcasts a count of zero through noData. fulldata reads a locally cached result keyed by the
 * same request fields. Tapping a row opens a screen chosen by the event's status and ballsType,
 * and passes it the event, its group number and role.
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
import com.evlalin.golf.activity.sub.MatchPlayLivingEditWebActivity;
import com.evlalin.golf.activity.sub.PersonPlayBallsLivingActivity;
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

public class EventEndFragment extends BaseListFragment {
	/**
	 * Request code used by every startActivityForResult call in onItemClick.
	 */
	public static final int EVENT_DETAIL_INFO = 1;
	/**
	 * Page size, returned by getPageSize and sent with each network request; the cached request in
	 * fulldata hardcodes the same 5.
	 */
	private int mCount = 5;
	/**
	 * Holds the most recently parsed page; sendRequestData shows the progress dialog only while it
	 * is empty.
	 */
	private List<GolfBalls> balls = new ArrayList<GolfBalls>();
	/**
	 * Static, so it is shared by every instance and can be set by other classes. onCreate sets it,
	 * and onResume refreshes only while it is true and then clears it: created gives true, the
	 * first onResume refreshes and sets false, and later resumes skip until something sets it true
	 * again.
	 */
	public static boolean endRefresh = true;
	private String groupNo;
	/**
	 * Passed unchanged to every screen opened from onItemClick except the type-4 browser page; it
	 * stays 0 if setRole is never called.
	 */
	private int role;
	public void setRole(int role) {
		this.role = role;
	}
	public void EventEndFragment() {
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		endRefresh = true;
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
		// Returning false means no request starts just because the view exists; here the load
		// starts from onRefresh in onResume.
		return false;
	}
	@Override
	protected List<GolfBalls> analyzeResult(String response) {
		// If the parser returns null, balls keeps the previous page, that list is returned, and no
		// broadcast is sent.
		GolfBalls golfBalls = RemoteObjectParser.getGolfBallsList(response);
		if (golfBalls != null) {
			balls = golfBalls.getBalls();
			/**
			 * 2.赛事列表若有数据将会向占位页发送广播
			 */
			Intent intent = new Intent("com.evlalin.eventFragment");
			// Index 2 tells the "com.evlalin.eventFragment" receiver that this is the finished tab;
			// the live tab sends 1. The count is the size of this response only.
			intent.putExtra("index", 2);
			intent.putExtra("count", balls.size());
			// activity may be null, in which case the broadcast is skipped.
			if (activity != null) {
				activity.sendBroadcast(intent);
			}
		}
		return balls;
	}
	@Override
	protected void fulldata() {
		// Configures the empty-state image and text, then loads the cached list.
		mErrorLayout.setNoDataImg(R.drawable.ico_saishiwushuju);
		mErrorLayout.setNoDataContent("还没有赛事哦！");
		/**
		 * 3.若无网将查询缓存信息
		 */
		if ("0".equals(groupNo)) {
			JSONObject request = new JSONObject();
			try {
				request.put("userName", SysModel.getUserInfo().getUserName());
				request.put("page", 1);
				request.put("count",5);
				request.put("belongType", 0);
			} catch (JSONException e) {
				// JSONObject.put throws only for a null key or a non-finite number, and none of
				// these fields is either.
				e.printStackTrace();
			}
			String result = GetLocalData.getInstance().getResult(
					1167, "nonetwork", request.toString());
			// Hands the cached string to executeOnLoadDataSuccess as if it had just been received.
			executeOnLoadDataSuccess(result);
		} else {
			JSONObject request = new JSONObject();
			try {
				request.put("userName", SysModel.getUserInfo().getUserName());
				request.put("groupNo", groupNo);
				request.put("page", 1);
				request.put("count",5);
				request.put("belongType", 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String result = GetLocalData.getInstance().getResult(
					1075, "nonetwork", request.toString());
			executeOnLoadDataSuccess(result);
		}
	}
	@Override
	protected void sendRequestData() {
		// Progress is shown only while no page is held, for example on the first load; a refresh
		// with events already listed skips it.
		if (balls.size() == 0) {
			ProgressManager.showProgress(getActivity(),"");
		}
		if ("0".equals(groupNo)) {// 0即查询个人的赛事
			// mCurrentPage comes from the base list fragment, so paging with mCount = 5 moves
			// through finished events five at a time.
			NetRequestTools.getMyHisBallsList(getActivity(), this, mCurrentPage,mCount, 0);
		} else {
			NetRequestTools.getGroupHisBallsList(getActivity(), this, groupNo,mCurrentPage,mCount );
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		if (endRefresh) {
			endRefresh = false;
			onRefresh(mListView);
		}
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
			// Uses the same index as analyzeResult with a count of 0, so the receiver also learns
			// about empty results.
			intent.putExtra("index", 2);
			intent.putExtra("count", 0);
			// getActivity() returns null once the fragment is detached; the broadcast is then
			// dropped.
			if (getActivity() != null) {
				getActivity().sendBroadcast(intent);
			}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		    // Subtracting one skips the row placed ahead of the adapter's items, so list position
		    // 1 maps to adapter item 0.
		    GolfBalls bl = (GolfBalls) mAdapter.getItem(position - 1);
			// A null item ends the click with no navigation.
			if (bl == null) {
				return;
			}
			// Status 0 opens PersonPlayBallsLivingActivity for every ballsType; any other status
			// picks the screen by ballsType.
			if(bl.getStatus() == 0){
				Intent intent = new Intent(getActivity(),
						PersonPlayBallsLivingActivity.class);
				List<GolfBalls> list = new ArrayList<GolfBalls>();
				list.add(bl); 
				// The single event is also wrapped in a one-element list under "ballsList".
				// ArrayList is Serializable, and the cast selects the Serializable putExtra
				// overload.
				intent.putExtra("ballsList", (Serializable)list);
				intent.putExtra("balls", bl);
				intent.putExtra("groupNo",
						groupNo.equals("0") ? bl.getGroupNo() : groupNo);
				intent.putExtra("role", role);
				startActivityForResult(intent, EVENT_DETAIL_INFO);
			}else{
			if(bl.getBallsType() == 0){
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
			}else if(bl.getBallsType() == 2){
				Intent intent = new Intent(getActivity(),
						MatchPlayLivingEditWebActivity.class);
				List<GolfBalls> list = new ArrayList<GolfBalls>();
				list.add(bl);
				intent.putExtra("ballsList", (Serializable)list);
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
				intent.putExtra("ballsList", (Serializable)list);
				intent.putExtra("balls", bl);
				intent.putExtra("groupNo",
						groupNo.equals("0") ? bl.getGroupNo() : groupNo);
				intent.putExtra("role", role);
				startActivityForResult(intent, EVENT_DETAIL_INFO);
			}else if(bl.getBallsType() == 3){
				Intent intent = new Intent(getActivity(),
						PointsPlayLivingWebActivity.class);
				List<GolfBalls> list = new ArrayList<GolfBalls>();
				list.add(bl);
				intent.putExtra("ballsList", (Serializable)list);
				intent.putExtra("balls", bl);
				intent.putExtra("groupNo",
						groupNo.equals("0") ? bl.getGroupNo() : groupNo);
				intent.putExtra("role", role);
				startActivityForResult(intent, EVENT_DETAIL_INFO);
			}else if(bl.getBallsType() == 4){
				
				// Type 4 opens an in-app web page built from the dxxpws string plus ballsId,
				// userName and isShowDownLoad=1, with share type 6. It is started without a
				// result.
				String ballsId = bl.getId();
				Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
				intent.putExtra("url", getResources().getString(R.string.dxxpws)+"?ballsId="+ballsId+"&userName="+SysModel.getUserInfo().getUserName()+"&isShowDownLoad="+1);
				// The content line joins the weekday and the "MM-dd HH:mm" form of the start time,
				// parsed as "yyyy-MM-dd HH:mm". It then adds the course name, or the address when
				// the course name is null.
				intent.putExtra("content", "时间:"+DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bl.getStartTime(), "yyyy-MM-dd HH:mm"))+DateUtil.formatDate(DateUtil.formatStringToDate(bl.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:"+ ((bl.getCourseName() != null) ? bl.getCourseName() : bl.getAddress()) );
				intent.putExtra("title", bl.getName());
				intent.putExtra("isShareType", 6);
				startActivity(intent);
			    
			}else if(bl.getBallsType() == 5){
				// Type 5 starts PersonPointsPlayWebActivity without a result and without a
				// "ballsList" extra; a ballsType outside 0 to 5 does nothing.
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
