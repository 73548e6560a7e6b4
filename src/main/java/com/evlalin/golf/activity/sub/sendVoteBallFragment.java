/*
 * Paged list fragment of ball games tied to voting. It chooses between two list requests based on
 * the hosting intent's groupNo, turns each reply's info array into LiveBallBean rows, and opens a
 * match-detail or quiz-setup screen when a row is tapped.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.SendVoteBallAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class sendVoteBallFragment extends BaseListFragment{
    private List<LiveBallBean> beanlist=new ArrayList<LiveBallBean>();
	
	@Override
	protected ListBaseAdapter getListAdapter() {
		// The hosting activity must implement ListItemClick, or this cast throws.
		return new SendVoteBallAdapter(getActivity(), (ListItemClick)getActivity(),-1);
	}

	@Override
	protected void sendRequestData() {
	   // The hosting intent must carry a groupNo extra, or this call fails on null; "0" selects
	   // the home voted list, and any other value requests the current user's list for that group.
	   if(getActivity().getIntent().getStringExtra("groupNo").equals("0")){
		   NetRequestTools.getHomeVotedBallList(getActivity(),this,mCurrentPage,mCount);
	   }else{
		   NetRequestTools.getStartVoteList(getActivity(),this,SysModel.getUserInfo().getUserName(),getActivity().getIntent().getStringExtra("groupNo"),2,mCurrentPage, mCount);   
	   }
	}

	@Override
	protected List<?> analyzeResult(String result) {
		JSONObject jo=JSONObject.parseObject(result);
	    beanlist=JSONArray.parseArray(jo.getString("info"),LiveBallBean.class);
        // A missing or empty info array is turned into an empty list, so the caller never receives
        // null.
        if(beanlist==null){
        	beanlist=new ArrayList<LiveBallBean>();
        }
		return beanlist;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The clicked position is shifted down by one before indexing the adapter, so position 1
		// maps to the adapter's first item.
		LiveBallBean ballbean=(LiveBallBean) mAdapter.getItem(position-1);
		// Status 4 opens the detail screen by ball id; every other status opens quiz setup with
		// the whole bean and its group number.
		if(ballbean.getStatus()==4){
			 Intent it=new Intent(getActivity(),NewMatchDetailActivity.class);
			 it.putExtra("ballId",ballbean.getBallId());
			 startActivity(it);
		}else{
			Intent intent = new Intent(getActivity(), OutMatchQuizSetActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ballInfo", ballbean);
			intent.putExtra("bundle", bundle);
			intent.putExtra("belongId", ballbean.getGroupNo());
			startActivity(intent);
		}
	}

}
