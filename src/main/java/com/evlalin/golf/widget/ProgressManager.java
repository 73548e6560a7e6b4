/*
 * Keeps one shared loading dialog in a static field, so callers can show, query and close it from
 * anywhere they have a context.
 */
package com.evlalin.golf.widget;

import android.content.Context;

public class ProgressManager {
	private static CommonLoading mCommonLoading;

	private static void createDialog(Context context, String message,
			int gravity) {
		mCommonLoading = new CommonLoading(context, message);
		mCommonLoading.setCancelable(true);
	}

	/**
	 * Does nothing while a dialog is already showing; an empty message is replaced by a default
	 * loading text before display.
	 */
	public static void showProgress(Context context, String message) {
		if (isProgressShowing()) {
			return;
		}
		try {
			createDialog(context, message, 0);
			if ("".equals(message)) {
				message = "加载中...";
			}
			mCommonLoading.setMessage(message);
			if (!mCommonLoading.isShowing()) {
				mCommonLoading.showLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the two-argument form, this always creates and shows a new dialog, replacing the
	 * stored one without checking whether it is showing.
	 */
	public static void showProgress(Context context, String message, int gravity) {
		try {
			createDialog(context, message, gravity);
			mCommonLoading.showLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isProgressShowing() {
		return mCommonLoading != null && mCommonLoading.isShowing();
	}

	/**
	 * Closes only a dialog that is present and showing, and returns true in every case, including
	 * when closing throws.
	 */
	public static boolean closeProgress() {
		try {
			if (mCommonLoading != null && mCommonLoading.isShowing()) {
				mCommonLoading.closeLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public static boolean closeCannelProgress() {
		try {
			closeProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
}
