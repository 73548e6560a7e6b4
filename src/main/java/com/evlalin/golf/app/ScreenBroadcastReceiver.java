/*
 * On screen on and on screen off, sends the same custom location broadcast; a user-present action
 * is received and ignored, and any other action does nothing.
 */
package com.evlalin.golf.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Holds the action of the most recently received intent; only read inside onReceive.
	 */
	private String action = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
			System.out.println("==========屏幕亮");
			//发送位置广播
			context.sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
			System.out.println("==========屏幕锁定");
			context.sendBroadcast(new Intent("com.evlalin.golf.activity.itent.location"));
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
		}
	}

}
