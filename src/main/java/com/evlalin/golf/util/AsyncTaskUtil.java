/*
 * Runs callbacks on one shared background thread, one after another, so work queued from different
 * places never overlaps.
 */
package com.evlalin.golf.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台执行(读写数据库、偏好设置等)，不占用主线程
 */
public class AsyncTaskUtil {

    public interface BackgroundCallback {
        void doInBackground();
    }

    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    /**
     * 按提交顺序在同一个后台线程中依次执行
     */
    public static void executeAsyncTask(final BackgroundCallback callback) {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the background thread, so the callback must not touch views.
                callback.doInBackground();
            }
        });
    }
}
