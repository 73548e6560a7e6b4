/*
 * Sets up a WebView shared by the web pages. It turns on JavaScript and DOM storage, keeps http(s)
 * links inside the view, and hands every other URL scheme to the system as an ACTION_VIEW intent.
 * setUp installs a WebViewClient and a WebChromeClient that report the title, page completion and
 * the first image URL to one Listener. For each finished page, onPageFinished is called on the
 * listener first; onImgUrl comes later, from the asynchronous evaluateJavascript callback.
 */
package com.evlalin.golf.activity.base;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页页面（BaseWebActivity、BaseWebActivityForYS、BaseWebViewFragment）共用的WebView设置：
 * 开启JS和本地存储，http(s)链接在页面内打开，其他协议（电话、微信等）交给系统；
 * 标题变化、加载完成以及页面第一张图片的地址通过Listener通知页面
 */
class WebPageClient {

	/* 取页面里第一张图片地址的脚本（分享缩略图用） */
	private static final String FIRST_IMG_JS =
			"(function(){var i=document.getElementsByTagName('img');return i.length>0?i[0].src:'';})()";

	/**
	 * Callbacks run on the WebView's thread. onImgUrl gets an empty string when the page has no
	 * image or the script result can't be used.
	 */
	interface Listener {
		void onTitle(String title);

		void onPageFinished();

		void onImgUrl(String imgUrl);
	}

	@SuppressLint("SetJavaScriptEnabled")
	static void setUp(final Context context, final WebView webView, final Listener listener) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load http and https links itself. Any other
				// scheme falls through to the system intent below.
				if (url.startsWith("http://") || url.startsWith("https://")) {
					return false;
				}
				// A link such as tel:123 opens whatever app handles it. If no app can handle it,
				// the exception is only printed. true is still returned, so the WebView never
				// tries to load that scheme.
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				listener.onPageFinished();
				view.evaluateJavascript(FIRST_IMG_JS, new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						// 结果是JSON字符串，去掉两端的引号
						if (value != null && value.length() >= 2 && value.startsWith("\"")) {
							value = value.substring(1, value.length() - 1);
						} else {
							value = "";
						}
						listener.onImgUrl(value);
					}
				});
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				listener.onTitle(title);
			}
		});
	}
}
