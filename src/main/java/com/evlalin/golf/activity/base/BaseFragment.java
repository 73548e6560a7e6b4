/*
 * Base fragment that remembers its host activity and context on attach. It reports page start and
 * end to the analytics agent under a name built from the class's simple name, such as
 * "-HomeFragment". The state constants and mState serve subclasses that track refresh and
 * load-more.
 */
package com.evlalin.golf.activity.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment implements View.OnClickListener {
	protected final static int STATE_NONE = 0;
	protected final static int STATE_REFRESH = 1;
	protected final static int STATE_LOADMORE = 2;
	protected int mState = STATE_NONE;
	public Activity activity = null;
	public Context mContext = null;

	/**
	 * AndroidX's onAttach(Context) forwards to this overload when the host is an activity, so both
	 * fields get set.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mContext = context;
	}

	public String getTitleStr() {
		return "-" + this.getClass().getSimpleName();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getTitleStr());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getTitleStr());
	}

	protected void hideWaitDialog() {}

	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View view) {
		
	}
}
