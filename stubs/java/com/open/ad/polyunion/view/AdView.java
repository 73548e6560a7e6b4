// Stand-in for the polyunion ad SDK (host): there is no ad network here, so every request fails:
// shortly after creation the listener gets onAdFailed and the view stays empty, and the app goes on.
package com.open.ad.polyunion.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.open.ad.polyunion.listener.AdViewListener;

public class AdView extends FrameLayout {

	private AdViewListener listener;
	private boolean destroyed;

	public AdView(Context context, AdRequestConfig config) {
		super(context);
		// 在消息队列中报告失败，使创建后再设置的监听器也能收到
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
			if (listener != null && !destroyed) {
				listener.onAdFailed("no ad (" + config.slotId + ")");
			}
		});
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	/** 没有广告可显示 */
	public void showSplashAd() {
	}

	public void onDestroyAd() {
		destroyed = true;
	}
}
