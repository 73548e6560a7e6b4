// Stand-in for WsManager: one okhttp WebSocket to the given URL; its events go to the
// WsStatusListener on the main thread. A connection that fails or is closed by the server is
// reconnected after a growing delay (5 s more each try, at most 60 s) until stopConnect().
package com.rabtman.wsmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class WsManager {

	private final String wsUrl;
	private final OkHttpClient client;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private WsStatusListener wsStatusListener;
	private WebSocket webSocket;
	private boolean connected;
	private boolean manualClose;
	private int reconnectCount;
	private final Runnable reconnect = new Runnable() {
		@Override
		public void run() {
			if (wsStatusListener != null) {
				wsStatusListener.onReconnect();
			}
			connect();
		}
	};

	private WsManager(Builder builder) {
		this.wsUrl = builder.wsUrl;
		this.client = builder.client != null ? builder.client : new OkHttpClient();
	}

	public void setWsStatusListener(WsStatusListener listener) {
		this.wsStatusListener = listener;
	}

	public void startConnect() {
		manualClose = false;
		connect();
	}

	public void stopConnect() {
		manualClose = true;
		mainHandler.removeCallbacks(reconnect);
		WebSocket ws;
		synchronized (this) {
			ws = webSocket;
			webSocket = null;
			connected = false;
		}
		if (ws != null) {
			ws.close(1000, "normal close");
		}
	}

	/** 未连接时返回 false */
	public boolean sendMessage(String msg) {
		WebSocket ws;
		synchronized (this) {
			ws = connected ? webSocket : null;
		}
		return ws != null && ws.send(msg);
	}

	private synchronized void connect() {
		if (webSocket != null) {
			webSocket.cancel();
		}
		webSocket = client.newWebSocket(new Request.Builder().url(wsUrl).build(), new WebSocketListener() {
			@Override
			public void onOpen(WebSocket ws, Response response) {
				synchronized (WsManager.this) {
					connected = ws == webSocket;
					reconnectCount = 0;
				}
				post(() -> wsStatusListener.onOpen(response));
			}

			@Override
			public void onMessage(WebSocket ws, String text) {
				post(() -> wsStatusListener.onMessage(text));
			}

			@Override
			public void onMessage(WebSocket ws, ByteString bytes) {
				post(() -> wsStatusListener.onMessage(bytes));
			}

			@Override
			public void onClosing(WebSocket ws, int code, String reason) {
				post(() -> wsStatusListener.onClosing(code, reason));
			}

			@Override
			public void onClosed(WebSocket ws, int code, String reason) {
				lost(ws);
				post(() -> wsStatusListener.onClosed(code, reason));
			}

			@Override
			public void onFailure(WebSocket ws, Throwable t, Response response) {
				lost(ws);
				post(() -> wsStatusListener.onFailure(t, response));
			}
		});
	}

	/** 连接断开：不是主动关闭就安排重连 */
	private void lost(WebSocket ws) {
		synchronized (this) {
			if (ws != webSocket) {
				return;
			}
			connected = false;
			webSocket = null;
			reconnectCount++;
		}
		if (!manualClose) {
			mainHandler.postDelayed(reconnect, Math.min(60000, reconnectCount * 5000L));
		}
	}

	private void post(Runnable r) {
		mainHandler.post(() -> {
			if (wsStatusListener != null) {
				r.run();
			}
		});
	}

	public static final class Builder {

		private String wsUrl;
		private OkHttpClient client;

		/**
		 * The context is ignored here, so connecting never first checks network availability as
		 * WsManager does.
		 */
		public Builder(Context context) {
		}

		public Builder wsUrl(String wsUrl) {
			this.wsUrl = wsUrl;
			return this;
		}

		public Builder client(OkHttpClient client) {
			this.client = client;
			return this;
		}

		public WsManager build() {
			return new WsManager(this);
		}
	}
}
