/*
 * Turns a weather icon code from the weather API into a drawable resource id by looking the
 * resource up by name.
 */
package com.evlalin.weather;

import android.content.Context;

import com.evlalin.golf.app.SysApp;

/**
 * 天气图标：天气接口的图标编号img（0 晴、1 多云、2 阴、3 阵雨……）对应图片 weather_编号，没有该图片时返回0
 */
public class Util {

    public static int getDrawable(String img) {
        if (img == null || !img.matches("\\d+")) {
            return 0;
        }
        Context context = SysApp.getInstance();
        // Parsing drops leading zeros, so "03" and "3" both resolve to weather_3.
        return context.getResources().getIdentifier("weather_" + Integer.parseInt(img), "drawable", context.getPackageName());
    }
}
