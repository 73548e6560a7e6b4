/*
 * Broadcast receiver that calls its IRefresh listener's onRefresh when an add-friend action
 * arrives; other actions, null inputs or a missing listener do nothing.
 */
package com.evlalin.golf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlalin.golf.inf.IRefresh;

/**
 * 封装好的通知刷新
 * */
public class AddFriendReceiver extends BroadcastReceiver {

	public static final String RECEIVER_ADDFRIEND = "com.evlalin.golf.receiver.addfriend";
	
	IRefresh parent;
	
	/**
	 * Built this way, parent stays null, so every broadcast is ignored.
	 */
	public AddFriendReceiver(){
	}
	
	public AddFriendReceiver(IRefresh parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(context == null || intent == null)
			return;
		if(RECEIVER_ADDFRIEND.equals(intent.getAction())){
			if(parent != null)
				parent.onRefresh();
		}
	}
	
}
