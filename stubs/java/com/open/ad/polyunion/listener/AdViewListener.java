// Stand-in for the polyunion ad SDK (host): the events of an ad view.
package com.open.ad.polyunion.listener;

import com.open.ad.polyunion.bean.CAdInfo;

public interface AdViewListener {

	void onAdReady(double eCPM);

	void onAdShow(CAdInfo adInfo);

	void onAdClick();

	void onAdDismissed(String adType);

	void onAdFailed(String msg);
}
