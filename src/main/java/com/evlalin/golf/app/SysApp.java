/*
 * Holds app-wide state: the static instance, a list of live activities kept by lifecycle
 * callbacks, a service list, a lazily built shared OkHttpClient, and the login user stored as JSON
 * in preferences. Third-party SDKs start only in initSDK. init calls it at startup when the
 * privacy flag is 1 and a saved user name exists; otherwise other code must call it later. The
 * login helpers work through the base class's getPreferences and apply.
 */
package com.evlalin.golf.app;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.arialyy.aria.core.Aria;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.evlalin.golf.activity.base.BaseApplication;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.im.listener.GolfConnectionStatusListener;
import com.evlalin.golf.im.listener.GolfReceiveMessageListener;
import com.evlalin.golf.im.util.GifImgMessage;
import com.evlalin.golf.im.util.GifMessageItemProvider;
import com.evlalin.golf.im.util.GoodsInfoRongMessage;
import com.evlalin.golf.im.util.GoodsInfoRongProvider;
import com.evlalin.golf.im.util.HoleScoreMsg;
import com.evlalin.golf.im.util.HoleScoreMsgItemProvider;
import com.evlalin.golf.im.util.ImgMsgItemProvider;
import com.evlalin.golf.im.util.MovieMsg;
import com.evlalin.golf.im.util.MovieMsgItemProvider;
import com.evlalin.golf.im.util.RedPacketMsg;
import com.evlalin.golf.im.util.RedPacketMsgItemProvider;
import com.evlalin.golf.im.util.ScoreMsg;
import com.evlalin.golf.im.util.ScoreMsgItemProvider;
import com.evlalin.golf.im.util.SendImageViewMessage;
import com.evlalin.golf.im.util.SysPushMsg;
import com.evlalin.golf.im.util.SysPushMsgItemProvider;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.wxapi.WXUtil;
import com.umeng.commonsdk.UMConfigure;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import okhttp3.OkHttpClient;

/**
 * 应用程序的Application
 * 保存全局的Activity/Service列表、登录信息，提供共用的OkHttpClient；
 * 用户同意隐私政策后（initSDK）才初始化第三方SDK
 */
public class SysApp extends BaseApplication {

	/* 登录信息在SharedPreferences里的键，值为GolfPlayerBean的JSON */
	private static final String KEY_LOGIN_INFO = "loginInfo";

	/**
	 * Assigned in init; it stays null until then.
	 */
	public static SysApp sysApp;

	/**
	 * Built on the first call to getOkHttpClientInstance and reused afterwards.
	 */
	private static OkHttpClient okHttpClient;

	/* 打开的Activity，SysManager退出时逐个关闭 */
	public List<Activity> activityList = new LinkedList<Activity>();
	/* 运行的Service，SysManager退出时逐个停止 */
	public List<Service> serviceList = new LinkedList<Service>();

	/**
	 * Returns null if init has not run yet.
	 */
	public static SysApp getInstance() {
		return sysApp;
	}

	@Override
	protected void init() {
		// Set first, so code run by the later steps of init can already reach the instance.
		sysApp = this;
		// 未捕获的异常记录日志后退出
		CatchHandler.getInstance().init(this);
		// Only the created and destroyed events are used, to add activities to activityList and
		// remove them; the other callbacks are left empty.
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
		// 已同意隐私政策且已登录：重启后直接初始化SDK（首次由登录页在登录成功后调用）
		if (GotyeService.getPrivacyDialogFlag(this) == 1 && getLoginInfo().getUserName() != null) {
			initSDK();
		}
	}

	/**
	 * 初始化第三方SDK，只在用户同意隐私政策之后调用
	 */
	public void initSDK() {
		// 友盟统计（appkey取自manifest的UMENG_APPKEY）
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		// 微信登录、支付、分享
		WXUtil.regToWx(this);
		// 百度地图、定位
		LocationClient.setAgreePrivacy(true);
		// The Baidu privacy agreement flag is set before the map SDK is initialized.
		SDKInitializer.initialize(this);
		// 文件下载
		Aria.init(this);
		// 融云消息：初始化，注册自定义消息和显示它们的provider，收到消息、连接状态
		RongIM.init(this);
		// The custom message types are registered only after RongIM.init, and then the providers
		// that draw them are registered.
		RongIM.registerMessageType(GifImgMessage.class);
		RongIM.registerMessageType(GoodsInfoRongMessage.class);
		RongIM.registerMessageType(HoleScoreMsg.class);
		RongIM.registerMessageType(MovieMsg.class);
		RongIM.registerMessageType(RedPacketMsg.class);
		RongIM.registerMessageType(ScoreMsg.class);
		RongIM.registerMessageType(SendImageViewMessage.class);
		RongIM.registerMessageType(SysPushMsg.class);
		RongIM.registerMessageTemplate(new GifMessageItemProvider());
		RongIM.registerMessageTemplate(new GoodsInfoRongProvider());
		RongIM.registerMessageTemplate(new HoleScoreMsgItemProvider());
		RongIM.registerMessageTemplate(new ImgMsgItemProvider());
		RongIM.registerMessageTemplate(new MovieMsgItemProvider());
		RongIM.registerMessageTemplate(new RedPacketMsgItemProvider());
		RongIM.registerMessageTemplate(new ScoreMsgItemProvider());
		RongIM.registerMessageTemplate(new SysPushMsgItemProvider());
		// The receive and connection-status listeners are set last, once the client is
		// initialized.
		RongIMClient.setOnReceiveMessageListener(new GolfReceiveMessageListener());
		RongIMClient.setConnectionStatusListener(new GolfConnectionStatusListener());
	}

	/**
	 * 共用的OkHttpClient（连接池、线程池共享），超时与RpcHttp一致为60秒
	 */
	public static synchronized OkHttpClient getOkHttpClientInstance() {
		// The method is synchronized, so two threads calling it at once still create only one
		// client.
		if (null == okHttpClient) {
			// Connect, read and write each time out after 60 seconds.
			okHttpClient = new OkHttpClient.Builder()
					.connectTimeout(60, TimeUnit.SECONDS)
					.readTimeout(60, TimeUnit.SECONDS)
					.writeTimeout(60, TimeUnit.SECONDS)
					.build();
		}
		return okHttpClient;
	}

	/**
	 * 保存登录用户的信息，重启后仍在
	 */
	public static void saveLoginInfo(GolfPlayerBean player) {
		// The whole bean is stored as fastjson text, replacing any earlier login.
		apply(getPreferences().edit().putString(KEY_LOGIN_INFO, JSON.toJSONString(player)));
	}

	/**
	 * 保存的登录用户信息；没有登录过时为空的GolfPlayerBean（用户名为null）
	 */
	public static GolfPlayerBean getLoginInfo() {
		String json = getPreferences().getString(KEY_LOGIN_INFO, null);
		// When there is no saved entry, or it parses to null, a new empty bean is returned. For
		// example, on a fresh install the result has a null userName.
		GolfPlayerBean player = json == null ? null : JSON.parseObject(json, GolfPlayerBean.class);
		return player == null ? new GolfPlayerBean() : player;
	}

	/**
	 * 退出登录时清除保存的登录信息
	 */
	public static void cleanLoginInfo() {
		// After removal, getLoginInfo returns an empty bean, so init will not call initSDK on the
		// next start.
		apply(getPreferences().edit().remove(KEY_LOGIN_INFO));
	}

	/**
	 * 保存一项设置（如 loginstatus），重启后仍在
	 */
	public static void setProperty(String key, String value) {
		// The value is stored as a string in the same preferences. A key of "loginInfo" would
		// overwrite the saved login.
		apply(getPreferences().edit().putString(key, value));
	}
}
