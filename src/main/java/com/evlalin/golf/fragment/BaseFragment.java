/*
 * Adds do-nothing IConnection callbacks that return 0. Any subclass can then be passed to network
 * calls and override only the results it needs.
 */
package com.evlalin.golf.fragment;

import com.evlalin.golf.inf.IConnection;

/**
 * 业务页面Fragment的基类：在activity.base.BaseFragment（宿主activity、页面统计、返回键）之上
 * 提供网络回调IConnection的空实现，子类按需重写
 */
public class BaseFragment extends com.evlalin.golf.activity.base.BaseFragment implements IConnection {

	@Override
	public int loginResultArrive(String result, Object identify) {
		return 0;
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int reqCode) {
	}
}
