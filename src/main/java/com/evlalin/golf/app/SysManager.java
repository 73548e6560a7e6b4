/*
 * Static helpers that shut the app down by walking the activity and service lists held on
 * SysApp.sysApp, finishing each non-null activity and stopping each non-null service.
 * quitSysComplet also kills its own process and exits with status 1. cachApp finishes activities
 * only. None of the methods reads its context argument or clears the lists.
 */
package com.evlalin.golf.app;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.util.List;

public class SysManager {
    //结束所有Activity并停止所有Service
    public static void quitSys(Activity context) {
        List<Activity> activityList = SysApp.sysApp.activityList;
        for (int i = 0; i < activityList.size(); i++) {
            if (null != activityList.get(i)) {
                activityList.get(i).finish();
            }
        }
        List<Service> serviceList = SysApp.sysApp.serviceList;
        for (int i = 0; i < serviceList.size(); i++) {
            if (null != serviceList.get(i)) {
                serviceList.get(i).stopSelf();
            }
        }
    }

    //完成退出；
    public static void quitSysComplet(Activity context) {
        List<Activity> activityList = SysApp.sysApp.activityList;
        for (int i = 0; i < activityList.size(); i++) {
            if (null != activityList.get(i)) {
                activityList.get(i).finish();
            }
        }
        List<Service> serviceList = SysApp.sysApp.serviceList;
        for (int i = 0; i < serviceList.size(); i++) {
            if (null != serviceList.get(i)) {
                serviceList.get(i).stopSelf();
            }
        }
        // After finishing and stopping everything, kills its own process; System.exit(1) runs only
        // if the kill has not already ended it.
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(1);
    }

    /**
     * Context overload, the one CatchHandler calls on a crash; it leaves the process running.
     */
    public static void quitSys(Context context) {
        List<Activity> activityList = SysApp.sysApp.activityList;
        for (int i = 0; i < activityList.size(); i++) {
            if (null != activityList.get(i)) {
                activityList.get(i).finish();
            }
        }
        List<Service> serviceList = SysApp.sysApp.serviceList;
        for (int i = 0; i < serviceList.size(); i++) {
            if (null != serviceList.get(i)) {
                serviceList.get(i).stopSelf();
            }
        }
    }

    /**
     * Finishes every tracked activity but leaves tracked services running.
     */
    public static void cachApp(Activity context) {
        List<Activity> activityList = SysApp.sysApp.activityList;
        for (int i = 0; i < activityList.size(); i++) {
            if (null != activityList.get(i)) {
                activityList.get(i).finish();
            }
        }
    }
}
