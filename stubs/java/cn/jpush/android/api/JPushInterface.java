// Stand-in for JPush (host push SDK): the broadcast actions and extra the app's receiver reads.
// There is no push service here, so nothing sends them.
package cn.jpush.android.api;

/**
 * Holds only these constants; the JPush class also has static methods such as init.
 */
public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
