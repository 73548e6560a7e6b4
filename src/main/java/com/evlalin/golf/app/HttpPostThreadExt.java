/*
 * Performs one HTTP request through RpcHttp.getHttpResult with a url and params, meant to run off
 * the main thread. It then posts the response to the main thread, handing it to the IConnection
 * callback together with connectType so the caller can tell requests apart. Both constructors
 * store the same four values and differ only in argument order.
 */
package com.evlalin.golf.app;

import android.os.Handler;
import android.os.Looper;

import com.evlalin.golf.inf.IConnection;

public class HttpPostThreadExt implements Runnable {
    private IConnection parent;
    private String params;
    private String url;
    private int connectType;
    /**
     * Starts empty so a failed request still delivers "" to the callback.
     */
    private String result = "";
    private boolean isLocal = false;

    public HttpPostThreadExt(IConnection parent, int commonResult, String url,
                             String params) {
        this.connectType = commonResult;
        this.parent = parent;
        this.params = params;
        this.url = url;
    }

    public HttpPostThreadExt(IConnection parent, String url,
                             String params, int commonResult) {
        this.connectType = commonResult;
        this.parent = parent;
        this.params = params;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            result = new RpcHttp().getHttpResult(url, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Placed in finally so the callback is posted even when the request throws; result
            // then stays "".
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // UI更改
                    if (parent != null) {
                        try {
                            // A null result is passed as ""; if the callback throws, it is called
                            // once more with "" and the same connectType.
                            parent.commonConectResult(result == null ? ""
                                    : result, connectType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            parent.commonConectResult("", connectType);
                        }
                    }
                }
            });
        }
    }
}
