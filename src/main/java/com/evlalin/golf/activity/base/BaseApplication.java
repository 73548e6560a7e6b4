/*
 * Keeps the application context and resources in static fields when the app starts. This lets
 * static helpers fetch strings, open the shared preferences file and show toasts without a context
 * argument. Every helper reads those fields, so none may run before onCreate has set them. All
 * toast overloads funnel into the string version, which drops empty text and repeats of the same
 * text within two seconds.
 */
package com.evlalin.golf.activity.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

@SuppressWarnings("deprecation")
public class BaseApplication extends MultiDexApplication {
	private static final String KEY_TOAST_MARGIN_BOTTOM_HEIGHT = "key_";
	static Context _context;
	static Resources _resource;
	private static long lastToastTime;
	private static String lastToast = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before init, so subclasses can already use the static helpers inside init.
		_context = getApplicationContext();
		_resource = _context.getResources();
		init();
	}

	/**
	 * Empty hook for subclasses, called once at the end of onCreate.
	 */
	protected void init() {

	}

	/**
	 * The cast holds because _context comes from getApplicationContext, which returns this
	 * application object.
	 */
	public synchronized static BaseApplication context() {
		return (BaseApplication) _context;
	}

	public static Resources resources() {
		return _resource;
	}

	public static String string(int id) {
		return _resource.getString(id);
	}

	public static String string(int id, Object... objs) {
		return _resource.getString(id, objs);
	}

	private static boolean sIsAtLeastGB;

	static {
		// SharedPreferences.Editor.apply() is available from API 9
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			sIsAtLeastGB = true;
		}
	}

	public static void apply(SharedPreferences.Editor editor) {
		if (sIsAtLeastGB) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	public static SharedPreferences getPreferences() {
		// Opens the file named by PREF_NAME in multi-process mode.
		return context().getSharedPreferences(PREF_NAME,
				Context.MODE_MULTI_PROCESS);
	}
	//================================Toast================================

	private static String PREF_NAME = "creativelockerV2.pref";

	public static void showToast(int resId) {
		showToast(resId, Toast.LENGTH_LONG, 0);
	}

	public static void showToast(String value) {
		showToast(value, Toast.LENGTH_LONG, 0, 55);
	}

	public static void showToast(int resId, int gravity) {
		showToast(resId, Toast.LENGTH_LONG, gravity);
	}

	public static void showToast(String value, int gravity) {
		showToast(value, Toast.LENGTH_LONG, gravity, 55);
	}

	public static void showToastShort(int resId) {
		showToast(resId, Toast.LENGTH_SHORT, 0);
	}

	public static void showToastShort(String value) {
		showToast(value, Toast.LENGTH_SHORT, 0, 55);
	}

	public static void showToastShort(int resId, Object... args) {
		showToast(resId, Toast.LENGTH_SHORT, 0, 55, args);
	}

	public static void showToast(int resId, int duration, int gravity) {
		showToast(resId, duration, gravity, 55);
	}

	public static void showToast(int resId, int duration, int gravity,
			int y_offset) {
		showToast(context().getString(resId), duration, gravity, y_offset);
	}

	public static void showToast(int resId, int duration, int gravity,
			int y_offset, Object... args) {
		showToast(context().getString(resId, args), duration, gravity, y_offset);
	}

	/**
	 * Example: "Saved" is shown at 0 ms, dropped at 1500 ms and shown again at 2500 ms, while a
	 * different text shows immediately. The text comparison ignores case, and the abs keeps the
	 * time check working if the clock moves backwards.
	 */
	public static void showToast(String value, int duration, int gravity,
			int y_offset) {
		if (null == value || value.equalsIgnoreCase("")) {
			return;
		}
		long now = System.currentTimeMillis();
		if (!value.equalsIgnoreCase(lastToast)
				|| Math.abs(now - lastToastTime) > 2000) {
			Toast.makeText(_context, value, Toast.LENGTH_LONG).show();
			lastToast = value;
			lastToastTime = System.currentTimeMillis();
		}
	}

}
