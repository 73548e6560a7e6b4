/*
 * Static helpers for the soft keyboard, dimension lookup and display density. setDefaultDisplay
 * relies on getDefaultDisplayDensity, which reads the default display's initial density by
 * reflection and returns -1 on any failure, so densityDpi is overridden only when a positive value
 * comes back.
 */
package com.quarevia.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlalin.golf.app.SysApp;

import java.lang.reflect.Method;

public class CommonUtils {


    public static void showSoftInput(Context ctx, View view){
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility, so calling this while the keyboard is
        // shown hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public static void hideSoftInput(Context ctx, View view){
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window, because its window token picks the window whose
        // keyboard is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static boolean isShowSoftInput(Context ctx){
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether any view has input-method focus, which need not mean the
        // keyboard is visible.
        return imm.isActive();
    }


    public static int getPixelById(int resId){
        // Resolves through the application's resources and rounds the dimension to whole pixels.
        return SysApp.getInstance().getResources().getDimensionPixelSize(resId);
    }

    public static  void setDefaultDisplay(Context context) {
        if (Build.VERSION.SDK_INT > 23) {
            Configuration configuration = context.getResources().getConfiguration();
            int densityDpi = getDefaultDisplayDensity();
            if (densityDpi > 0) {
                configuration.densityDpi = densityDpi;
            }
            // Font scale is forced to 1, so the system font-size setting no longer enlarges text.
            configuration.fontScale = 1;

            Log.d("OverScrollDecor","densityDpi1: "+configuration.densityDpi);
            Log.d("OverScrollDecor","densityDpi2: "+context.getResources().getDisplayMetrics().widthPixels);
            Log.d("OverScrollDecor","densityDpi3: "+context.getResources().getDisplayMetrics().heightPixels);

            context.getResources().updateConfiguration(configuration,
                    context.getResources().getDisplayMetrics());
        }
    }
    /**
     * 获取Display.DEFAULT_DISPLAY对应的densityDpi
     */
    public static int getDefaultDisplayDensity() {
        try {
            Class<?> wmGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method method = wmGlobalClass.getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object wm = method.invoke(wmGlobalClass);

            Method getInitialDisplayDensity = wm.getClass().getMethod("getInitialDisplayDensity",int.class);
            getInitialDisplayDensity.setAccessible(true);
            // Display id 0 is the default display; any reflection or invocation failure falls
            // through to -1.
            return (int) getInitialDisplayDensity.invoke(wm,0);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }
}
