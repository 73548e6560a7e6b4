/*
 * AsyncTask that downloads the image at the first url argument into a folder via
 * ImageHelper.getImageURI. It passes the handler along so that progress messages go out during the
 * download, and on the main thread it posts the saved path as the finished message. A failed
 * download returns null, so no finished message is sent at all.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.evlalin.golf.app.SysApp;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载一张网络图片到本地目录（默认应用的Images目录，可用setCachePath指定）。
 * 下载中handler收到what=1000、arg1为进度百分比的消息，完成时收到what=999、obj为本地文件路径的消息
 */
public class AsyncImageTask extends AsyncTask<String, Integer, String> {

    /**
     * Threads beyond the 3 core ones are created only when the queue is full, and this queue is
     * unbounded, so at most 3 tasks run together.
     */
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(3, 5, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private final Handler handler;
    private String cachePath;

    public AsyncImageTask(Handler handler) {
        this.handler = handler;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    @Override
    protected String doInBackground(String... urls) {
        // Without setCachePath, the app-private Images folder from getDir is used; the folder is
        // created if it is missing.
        File dir = cachePath != null ? new File(cachePath)
                : SysApp.getInstance().getDir("Images", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            return ImageHelper.getImageURI(urls[0], dir, handler);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null && handler != null) {
            Message msg = handler.obtainMessage(999);
            msg.obj = path;
            handler.sendMessage(msg);
        }
    }
}
