/*
 * Shows a paged list of events whose request passes category 2, five per page, and broadcasts the
 * first page's size to the host under index 2. sendRequestData asks for a page and analyzeResult
 * parses the "ballsEntities" array. This fragment loads as soon as its view exists and does not
 * refresh in onResume, so the list stays as loaded until a refresh is started elsewhere. A missing
 * array becomes an empty list. Every tapped "ballsApply" entry opens the registration detail
 * screen, with no initiator check.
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
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.adapter.BallsAdapter;
import com.evlalin.golf.bean.BallsEntity;
import com.evlalin.golf.util.BallsSkipUtil;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

//直播已结束
public class OpenMatchEndFragment extends BaseListFragment {
	
	/**
	 * Sent as the "flag" extra to the registration detail screen.
	 */
	public static final int EVENT_DETAIL_INFO = 1;
	
	/**
	 * Page size shared by the request and getPageSize.
	 */
	private int mCount = 5;
	private List<BallsEntity> balls = new ArrayList<BallsEntity>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected boolean requestDataIfViewCreated() {
		// Returning true loads the first page when the view is created, since onResume here does
		// not refresh.
		return true;
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new BallsAdapter(activity);
	}

	@Override
	protected List<BallsEntity> analyzeResult(String result) {
		// If the response is not a JSON object, the previous list is returned as it was.
		JSONObject json = JSONObject.parseObject(result);
		if (json != null) {
			balls = JSONArray.parseArray(
					json.getString("ballsEntities"), BallsEntity.class);
			// A missing "ballsEntities" array yields an empty list, so the broadcast count is 0
			// and callers always get a list.
			if (balls == null) {
				balls = new ArrayList<BallsEntity>();
			}
			// Only page 1 reports its size. A first page of 4 entries broadcasts count 4.
			if (mCurrentPage == 1) {

				Intent intent = new Intent("com.evlalin.openmatchFragment");
				intent.putExtra("index", 2);
				intent.putExtra("count", balls.size());
				// The broadcast is sent only while activity is set.
				if(activity !=null){
					activity.sendBroadcast(intent);	
				}
			}
		}
		return balls;
	}

	@Override
	protected void fulldata() {
		// Sets the image and message shown for an empty list.
		mErrorLayout.setNoDataImg(R.drawable.ico_saishiwushuju);
		mErrorLayout.setNoDataContent("\u8fd8\u6ca1\u6709\u8d5b\u4e8b\u54e6\uff01");
	}
	
	@Override
	protected void noData() {
		// Reports count 0 under the same index 2, so the host can mark the tab empty.
		Intent intent = new Intent("com.evlalin.openmatchFragment");
		intent.putExtra("index", 2);
		intent.putExtra("count", 0);
		getActivity().sendBroadcast(intent);	
	}
	
	@Override
	protected void sendRequestData() {
		// The category 2 matches the broadcast index; the sibling fragments use 0 and 1.
		NetRequestTools.getBallsList(getActivity(), this, 2,
				mCurrentPage, mCount);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected int getPageSize() {
		return mCount;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is reduced by one before the adapter lookup, so tapping position 1 reads
		// item 0.
		BallsEntity ball = (BallsEntity) mAdapter.getItem(position - 1);
		if (ball != null) {
			// Unlike the other two lists, the initiator gets the detail screen too, not the edit
			// screen.
			if("ballsApply".equals(ball.getType())){
				
				Intent intent = new Intent(getActivity(),
						EventRegistrationDetailActivity.class);
				intent.putExtra("ballsApplyId", ball.getBallsApplyId());
				intent.putExtra("flag", EVENT_DETAIL_INFO);
				startActivity(intent);
			}else{
				BallsSkipUtil BallsSkipUtil= new BallsSkipUtil(activity);
				BallsSkipUtil.goBallsInfo(ball.getBallsApplyId()+"");	
			}
		}
	}

}
