/*
 * Wires WebPageClient the same way as BaseWebActivity, but because it extends AppCompatActivity
 * directly, initTitle and the other BaseActivity helpers are not available here. Title changes,
 * load completion and the first image address reach changTitle, refreshTitle and mImgUrl through
 * the Listener methods.
 */
package com.evlalin.golf.activity.base;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlalin.golf.R;

/**
 * 隐私政策、用户协议等同意隐私政策之前打开的网页：与BaseWebActivity相同，
 * 但直接继承AppCompatActivity，不经过BaseActivity（不做页面统计等SDK调用）。
 * 子类在getUrl里给出地址，在special里挂JS接口；onCreate里先special再加载地址。
 * 页面标题变化时调用changTitle，加载完成时调用refreshTitle，子类按需更新标题
 */
public abstract class BaseWebActivityForYS extends AppCompatActivity implements WebPageClient.Listener {

	protected WebView mWebView;

	/* 网页的标题 */
	protected String mWebTitle;

	/* 网页里第一张图片的地址（分享缩略图） */
	private String mImgUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_web);
		mWebView = (WebView) findViewById(R.id.webview);
		// The order matters: set up the client, then let the subclass attach interfaces in
		// special, then load the address.
		WebPageClient.setUp(this, mWebView, this);
		special();
		mWebView.loadUrl(getUrl());
	}

	protected abstract String getUrl();

	/**
	 * 加载地址之前调用，子类在这里给WebView挂JS接口
	 */
	protected void special() {
	}

	/**
	 * 网页标题变化
	 */
	public void changTitle(String title) {
		// Overrides should call super, or mWebTitle stays null.
		mWebTitle = title;
	}

	/**
	 * 网页加载完成
	 */
	public void refreshTitle() {
	}

	public String getWebViewImgUrl() {
		// Returns "" until onImgUrl has been called.
		return mImgUrl;
	}

	@Override
	public void onTitle(String title) {
		changTitle(title);
	}

	@Override
	public void onPageFinished() {
		refreshTitle();
	}

	@Override
	public void onImgUrl(String imgUrl) {
		mImgUrl = imgUrl;
	}

	@Override
	protected void onDestroy() {
		if (mWebView != null) {
			// The WebView is destroyed before super.onDestroy so its resources are released while
			// the activity is still being torn down.
			mWebView.destroy();
		}
		super.onDestroy();
	}
}
