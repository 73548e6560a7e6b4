package com.evlalin.golf.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import java.util.List;

public class ScreenActivationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock  = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "Golf:ScreenActivation");
		// The lock lives only for this call, keeping the screen on while the task comes forward.
		if(!wakeLock.isHeld()) wakeLock.acquire();		
		ActivityManager aManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// getAppTasks needs API 21; older devices only get the wake-up and the broadcast.
		if(Build.VERSION.SDK_INT>=21){
			List<ActivityManager.AppTask> tasks = aManager.getAppTasks();
			if(tasks!=null&&!tasks.isEmpty()){
				for(ActivityManager.AppTask appTask:tasks){
					String basePackage = appTask.getTaskInfo().baseIntent.getComponent().getPackageName();
					if(context.getPackageName().equals(basePackage)){
						// Every task of this app is moved, so the last one listed ends on top.
						aManager.moveTaskToFront(appTask.getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
					}
				}
			}			
		}
		context.sendBroadcast(new Intent("UnlockScreen"));
		if(wakeLock.isHeld()) wakeLock.release();
	}
}
