/*
 * Derives the player cache directory from the app's internal files directory once, when the class
 * first loads.
 */
package com.evlalin.golf.live;

import com.evlalin.golf.app.SysApp;

/**
 * 配置相关的参数，比如播放器缓存目录
 */
public class Config {

    public static final String SDCARD_DIR = SysApp.getInstance().getFilesDir().getAbsolutePath();


    public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/PLDroidPlayer";
}
