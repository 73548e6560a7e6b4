package com.evlalin.golf.app;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;

import com.evlalin.golf.activity.base.BaseApplication;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用程序的Application
 * 保存全局的Activity/Service列表、登录信息，提供共用的OkHttpClient
 */
public class SysApp extends BaseApplication {

	public static SysApp sysApp;

	private static OkHttpClient okHttpClient;

	/* 打开的Activity，SysManager退出时逐个关闭 */
	public List<Activity> activityList = new LinkedList<Activity>();
	/* 运行的Service，SysManager退出时逐个停止 */
	public List<Service> serviceList = new LinkedList<Service>();

	public static SysApp getInstance() {
		return sysApp;
	}

	@Override
	protected void init() {
		sysApp = this;
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				activityList.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activityList.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/**
	 * 共用的OkHttpClient（连接池、线程池共享），超时与RpcHttp一致为60秒
	 */
	public static synchronized OkHttpClient getOkHttpClientInstance() {
		if (null == okHttpClient) {
			okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(60, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.writeTimeout(60, TimeUnit.SECONDS)
					.build();
		}
		return okHttpClient;
	}

	/**
	 * 保存一项设置（如 loginstatus），重启后仍在
	 */
	public static void setProperty(String key, String value) {
		apply(getPreferences().edit().putString(key, value));
	}
}
