/*
 * Web-view fragment whose page address is the pointPlayLiving string resource plus query
 * parameters. These are downFlag 1, the logged-in user's name, and the id of the GolfBalls passed
 * in the host activity's intent.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;

public class PointPlayballsLivingFragment extends BaseWebViewFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String getUrl() 
	{
		GolfBalls balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
		// For example, user "u1" and match id "88" give the resource followed by
		// "?downFlag=1&userName=u1&ballsId=88".
		return getActivity().getResources().getString(R.string.pointPlayLiving) + "?downFlag=" + 1
				+ "&userName=" + SysModel.getUserInfo().getUserName()
				+ "&ballsId="+balls.getId();
	}
	
}
