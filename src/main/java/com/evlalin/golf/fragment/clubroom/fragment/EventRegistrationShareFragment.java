/*
 * Web page fragment for an event registration, whose URL carries ballsApplyId and the current
 * user's name; getshareUrl gives the same page with the name sent as shareUserName. The id is
 * written in onSaveInstanceState and read back in onCreate, so a recreated fragment keeps it.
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
 * 赛事报名分享页面
 */
public class EventRegistrationShareFragment extends BaseWebViewFragment {
	private int ballsApplyId;
	public EventRegistrationShareFragment() {
	}

	/**
	 * The id arrives only through this constructor and is kept in the saved state, not in fragment
	 * arguments.
	 */
	public EventRegistrationShareFragment(int ballsApplyId){
		this.ballsApplyId = ballsApplyId;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Read before super.onCreate so the field is set before base creation runs; the
			// current value is the default when the key is absent.
			ballsApplyId = savedInstanceState.getInt("ballsApplyId", ballsApplyId);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("ballsApplyId", ballsApplyId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String getUrl() {
		return getResources().getString(R.string.matchActSign)+"?ballsApplyId="+ballsApplyId+"&userName="+SysModel.getUserInfo().getUserName();
	}

	/**
	 * Differs from getUrl only in naming the user parameter shareUserName.
	 */
	public String getshareUrl() {
		return getResources().getString(R.string.matchActSign)+"?ballsApplyId="+ballsApplyId+"&shareUserName="+SysModel.getUserInfo().getUserName();
	}

	@Override
	protected boolean showToolbar() {
		return false;
	}

}
