/*
 * Glide DataFetcher that downloads a URL with OkHttp and reports download progress to a Handler.
 * loadData runs the request synchronously on the calling thread, with a ProgressInterceptor that
 * calls the listener built by getProgressListener. cancel only sets a flag that is checked after
 * the response arrives, while cleanup closes the stream and cancels the OkHttp call.
 */
package com.evlalin.golf.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressDataFetcher implements DataFetcher<InputStream> {

    private boolean isCancelled;
    private String url;
    private InputStream mStream;
    private Handler mHandler;
    private Call progressCall;

    public ProgressDataFetcher(String url, Handler handler) {
        this.url = url;
        mHandler = handler;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor(getProgressListener())).build();
        try {
            Call call = client.newCall(request);
            progressCall = call;
            // execute blocks until the response arrives; a cancel during this wait is seen only
            // afterwards, and then neither callback method is invoked.
            Response response = call.execute();

            //被取消了,不再处理结果
            if (isCancelled) {
                return;
            }
            //请求失败的话抛出异常
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            //返回的数据流
            mStream = response.body().byteStream();
            // The stream is handed to Glide still open and kept in mStream so cleanup can close it
            // after Glide has read it.
            callback.onDataReady(mStream);

        } catch (IOException e) {
            e.printStackTrace();
            // Non-2xx responses also end here, through the IOException thrown above.
            callback.onLoadFailed(e);
        }

    }


    @Override
    public void cleanup() {
        //用来清理生成的 response
        if (mStream != null) {
            try {
                mStream.close();
                mStream = null;
            } catch (IOException e) {
                mStream = null;
            }
            mStream = null;
        }
        //停止 okHTTP 请求任务
        if (progressCall != null) {
            progressCall.cancel();
        }
    }

    @Override
    public void cancel() {
        //标记 Fetcher 取消了,在 loadData 中使用
        isCancelled = true;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {

        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {

        return DataSource.REMOTE;
    }

    //生成 ProgressListener 的方法
    private ProgressListener getProgressListener() {

        return new ProgressListener() {
            @Override
            public void progress(long bytesRead, long contentLength, boolean done) {

                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    // Each update carries what = 1, arg1 = bytes read, arg2 = total length and obj
                    // = a Boolean done flag; the long values are cast to int to fit the Message
                    // fields.
                    msg.what = 1;
                    msg.arg1 = (int) bytesRead;
                    msg.arg2 = (int) contentLength;
                    msg.obj = done;
                    mHandler.sendMessage(msg);
                }
            }
        };
    }


}
