/*
 * Wraps platform services: connectivity through the application instance from SysApp, the input
 * method manager for the soft keyboard, and a dialog that leads to this app's page in system
 * settings.
 */
package com.evlalin.golf.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlalin.golf.app.SysApp;

/**
 * 设备相关: 网络状态、软键盘、应用权限设置
 */
public class TDevice {

    /**
     * 是否有可用的网络连接
     */
    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) SysApp.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null and counts as offline; isConnected excludes a
        // network that is still connecting.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络状态: 1 无网络连接，0 有网络连接
     */
    public static int getInternetStatus() {
        // Inverted flag: connected returns 0 and offline returns 1.
        return hasInternet() ? 0 : 1;
    }

    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so any view in the same window can close the keyboard.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        // showSoftInput acts on the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 权限被拒绝时提示原因，确认后打开本应用的详情设置页(权限在那里打开)
     */
    public static void getAppDetailSettingIntent(final Context context, String title, String message) {
        // Only shows the dialog; settings open only when the user taps the positive button, and
        // the negative button just closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI picks this app's details page; NEW_TASK lets
                        // startActivity work when context is not an Activity.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
