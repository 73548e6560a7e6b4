/*
 * Web page fragment for an event whose URL carries ballsId and the current user's name;
 * getshareUrl changes the name parameter to shareUserName.
 */
package com.evlalin.golf.fragment.clubroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;

/**
 * 赛事分享页
 */
public class MatchShareFragment extends BaseWebViewFragment {
	private int ballsId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ballsId is read from the arguments Bundle when the view is created, so the fragment
		// needs arguments. getUrl sees 0 before this runs or when the key is absent.
		ballsId = getArguments().getInt("ballsId");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String getUrl() {
		return getResources().getString(R.string.ballsSign)+"?ballsId="+ballsId+"&userName="+SysModel.getUserInfo().getUserName();
	}

	public String getshareUrl() {
		return getResources().getString(R.string.ballsSign)+"?ballsId="+ballsId+"&shareUserName="+SysModel.getUserInfo().getUserName();
	}



	@Override
	protected boolean showToolbar() {
		return false;
	}

}
