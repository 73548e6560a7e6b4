/*
 * Base for tab pages, with no-op network callbacks and empty tab-event hooks for subclasses to
 * override. isCurrentTab asks the listener set through setTabChangedListener, so it may only be
 * called after the hosting adapter has set one.
 */
package com.evlalin.golf.activity.base;

import android.view.KeyEvent;

import com.evlalin.golf.inf.IConnection;

public class BaseTabFragment extends BaseFragment implements IConnection {

	public interface TabChangedListener {
		boolean isCurrent(BaseTabFragment frag);
	}

	private TabChangedListener mListener;

	public final void setTabChangedListener(TabChangedListener listener) {
		mListener = listener;
	}

	protected final boolean isCurrentTab() {
		return mListener.isCurrent(this);
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int reqCode) {
		
	}

	@Override
	public int loginResultArrive(String result, Object identify) {
		return 0;
	}

	public void onTabSelected() {
		
	}

	public void onTabUnselected() {
		
	}
	public void onTabRefresh() {
		
	}
	public void onTabReset() {
		
	}

	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		return false;
	}
	public void setBallRole(int role) {

	}
}
