/*
 * Runnable that makes a blocking GET on the shared OkHttp client and posts the response body back
 * to the main thread through IConnection.commonConectResult, together with the connectType the
 * caller passed in. It has to be run on a background thread, because execute blocks until the
 * reply arrives.
 */
package com.evlalin.weather.http;

import android.os.Handler;
import android.os.Looper;

import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.inf.IConnection;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 天气查询线程: GET 请求 url (参数已拼在 url 上)，结果在主线程交给 IConnection，失败时为空串
 */
public class WeatherThread implements Runnable {
    private IConnection parent;
    private String url;
    private int connectType;
    private String result = "";

    /**
     * params 不会发送，天气接口的参数都在 url 里
     */
    public WeatherThread(int connectType, IConnection parent, String url, String params) {
        this.connectType = connectType;
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            Request request = new Request.Builder().url(url).get().build();
            Response response = SysApp.getOkHttpClientInstance().newCall(request).execute();
            result = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Posting from finally means the callback runs once whether the request succeeded or
            // threw, and always on the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (parent != null) {
                        parent.commonConectResult(result, connectType);
                    }
                }
            });
        }
    }
}
