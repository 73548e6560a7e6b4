/*
 * Shows a paged list of events whose request passes category 1, five per page, and broadcasts the
 * first page's size under index 1 so the host can show it. sendRequestData asks for a page, and
 * analyzeResult parses the "ballsEntities" array into the shared balls field. Nothing loads on
 * view creation; onResume starts a refresh, so the list is reloaded on every return to the
 * foreground. A tapped "ballsApply" entry opens the edit screen for its initiator and the detail
 * screen for everyone else. Other types go through BallsSkipUtil.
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
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.adapter.BallsAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsEntity;
import com.evlalin.golf.util.BallsSkipUtil;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

//正在直播
public class OpenMatchLiveFragment extends BaseListFragment {
	
	/**
	 * Sent as the "flag" extra when the registration detail screen is opened.
	 */
	public static final int EVENT_DETAIL_INFO = 1;
	
	/**
	 * Page size, used in the request and returned by getPageSize.
	 */
	private int mCount = 5;
	/**
	 * Holds the last parsed page and is overwritten each time.
	 */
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
		// Returning false leaves the first load to onResume's refresh.
		return false;
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new BallsAdapter(activity);
	}

	@Override
	protected List<BallsEntity> analyzeResult(String result) {
		// If the response is not a JSON object, the previous list is returned.
		JSONObject json = JSONObject.parseObject(result);
		if (json != null) {
			balls = JSONArray.parseArray(
					json.getString("ballsEntities"), BallsEntity.class);
			// Only the first page's size is broadcast. Two entries on page 1 broadcast count 2,
			// and later pages send nothing.
			if (mCurrentPage == 1) {

				Intent intent = new Intent("com.evlalin.openmatchFragment");
				intent.putExtra("index", 1);
				intent.putExtra("count", balls.size());
				// The broadcast is skipped while activity is unset.
				if(activity !=null){
					activity.sendBroadcast(intent);	
				}
 			}
		}
		return balls;
	}

	@Override
	protected void fulldata() {
		// Sets the empty-state image and message.
		mErrorLayout.setNoDataImg(R.drawable.ico_saishiwushuju);
		mErrorLayout.setNoDataContent("\u8fd8\u6ca1\u6709\u8d5b\u4e8b\u54e6\uff01");
	}
	
	@Override
	protected void noData() {
		// Reports count 0 under index 1 when there is no data.
		Intent intent = new Intent("com.evlalin.openmatchFragment");
		intent.putExtra("index", 1);
		intent.putExtra("count", 0);
		getActivity().sendBroadcast(intent);	
	}
	
	@Override
	protected void sendRequestData() {
		// The category 1 matches this fragment's broadcast index.
		NetRequestTools.getBallsList(getActivity(), this, 1,
				mCurrentPage, mCount);
		
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so edits made in the screens opened below show up on return.
		onRefresh(mListView);
	}
	
	@Override
	protected int getPageSize() {
		return mCount;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted down by one before the lookup, so tapping position 2 reads item
		// 1.
		BallsEntity ball = (BallsEntity) mAdapter.getItem(position - 1);
		if (ball != null) {
			
			if("ballsApply".equals(ball.getType())){
				// The edit screen opens only when the logged-in user's name equals the entry's
				// initiator.
				if ( SysModel.getUserInfo().getUserName().equals(ball.getInitiator()) ) {
					Intent intent = new Intent(getActivity(), EventModifyActivity.class);
					intent.putExtra("ballsApplyId", ball.getBallsApplyId());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							EventRegistrationDetailActivity.class);
					intent.putExtra("ballsApplyId", ball.getBallsApplyId());
					intent.putExtra("flag", EVENT_DETAIL_INFO);
					startActivity(intent);
				}
			}else{
				// Non-"ballsApply" entries are handed to BallsSkipUtil with the id as a string.
				BallsSkipUtil BallsSkipUtil= new BallsSkipUtil(activity);
				BallsSkipUtil.goBallsInfo(ball.getBallsApplyId()+"");	
			}
		}
	}
}
