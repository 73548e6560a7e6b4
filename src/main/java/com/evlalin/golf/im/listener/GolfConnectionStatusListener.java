/*
 * Stores each IM connection status change as a number through GotyeService.saveImStatus: 1 for
 * connected, 2 for disconnected, 3 for connecting, -1 for network unavailable, and 4 for kicked
 * offline by a login elsewhere. Any other status writes nothing.
 */
package com.evlalin.golf.im.listener;

import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.service.GotyeService;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;

public class GolfConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
	@Override
	public void onChanged(ConnectionStatusListener.ConnectionStatus connectionStatus) {
		switch (connectionStatus) {
			case CONNECTED://连接成功。
				GotyeService.saveImStatus(SysApp.getInstance(),1);
				break;
			case UNCONNECTED://断开连接。
				GotyeService.saveImStatus(SysApp.getInstance(),2);
				break;
			case CONNECTING://连接中。
				GotyeService.saveImStatus(SysApp.getInstance(),3);
				break;
			case NETWORK_UNAVAILABLE://网络不可用。
				GotyeService.saveImStatus(SysApp.getInstance(),-1);
				break;
			case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线

				GotyeService.saveImStatus(SysApp.getInstance(),4);
				break;
			default:
				break;
		}
	}
}
