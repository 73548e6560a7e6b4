// Stand-in for the polyunion ad SDK (host): the settings of an ad request (kept; no ad is loaded).
package com.open.ad.polyunion.view;

import android.view.ViewGroup;

public class AdRequestConfig {

	final int adType;
	final String slotId;

	private AdRequestConfig(Builder b) {
		this.adType = b.adType;
		this.slotId = b.slotId;
	}

	public static class Builder {

		private int adType;
		private String slotId;

		public Builder AdType(int adType) {
			this.adType = adType;
			return this;
		}

		public Builder slotId(String slotId) {
			this.slotId = slotId;
			return this;
		}

		public Builder widthDp(int widthDp) {
			return this;
		}

		public Builder isWholeScreenClickable(boolean clickable) {
			return this;
		}

		public Builder requestTimeOutMillis(int millis) {
			return this;
		}

		public Builder gdtSplashTimeoutMillis(int millis) {
			return this;
		}

		public Builder toutiaoSplashTimeoutMillis(int millis) {
			return this;
		}

		public Builder splashContainer(ViewGroup container) {
			return this;
		}

		public Builder showDownloadConfirmDialog(boolean show) {
			return this;
		}

		public AdRequestConfig build() {
			return new AdRequestConfig(this);
		}
	}
}
