/*
 * Relays messages whose what is 200 to the IConnection on the given looper's thread, using obj as
 * the result text and arg1 as the request type.
 */
package com.evlalin.golf.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evlalin.golf.inf.IConnection;

/**
 * Http Post 请求结果回调
 *
 */
public class HttpResultHandle extends Handler {
	
	private IConnection parent;
	
	public HttpResultHandle(Looper looper, IConnection parent){
		super(looper);
		this.parent = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			// String.valueOf turns a null obj into the text "null".
			String result = String.valueOf(msg.obj);
			int connectType = msg.arg1;
			if (parent != null)
				parent.commonConectResult(result, connectType);
		}
	}
}
