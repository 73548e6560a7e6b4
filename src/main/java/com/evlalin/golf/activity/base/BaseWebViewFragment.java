/*
 * Web page fragment. onCreateView inflates view_webview and, when showToolbar is true and the root
 * is a LinearLayout, inserts a title TextView above the page. It then sets up WebPageClient and
 * loads getUrl. Client callbacks update that title, notify an optional OnPagerFinish and store and
 * forward the first image address. The WebView is destroyed in onDestroyView, so every recreated
 * view loads the page again.
 */
package com.evlalin.golf.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.quarevia.fragment.OnPagerFinish;

/**
 * 网页Fragment的基类（赛事直播、统计、排名等页）：布局view_webview。
 * 子类在getUrl里给出地址；showToolbar为true时在网页上方显示网页标题。
 * 返回键先在网页里后退（onBackPressed返回true表示已处理）
 */
public abstract class BaseWebViewFragment extends BaseTabFragment implements WebPageClient.Listener {

	/**
	 * 网页里第一张图片的地址；flag为true表示取到了
	 */
	public interface OnImgUrlListener {
		void onUrlListener(String url, boolean flag);
	}

	protected WebView mWebView;
	private TextView mToolbarTitle;
	private String mImgUrl = "";
	private OnImgUrlListener mUrlListener;
	private OnPagerFinish mPagerFinish;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_webview, container, false);
		mWebView = (WebView) view.findViewById(R.id.webview);
		// If the root is not a LinearLayout, no title row is made, and onTitle does nothing
		// because mToolbarTitle stays null.
		if (showToolbar() && view instanceof LinearLayout) {
			// 12 dp padding, which is 24 px at density 2.
			int padding = (int) (12 * getResources().getDisplayMetrics().density);
			mToolbarTitle = new TextView(inflater.getContext());
			mToolbarTitle.setPadding(padding, padding, padding, padding);
			mToolbarTitle.setSingleLine(true);
			((LinearLayout) view).addView(mToolbarTitle, 0);
		}
		WebPageClient.setUp(inflater.getContext(), mWebView, this);
		mWebView.loadUrl(getUrl());
		return view;
	}

	public abstract String getUrl();

	protected boolean showToolbar() {
		return true;
	}

	/**
	 * Set this before the page reports its image. An earlier report is only stored and can be read
	 * later with getWebViewImgUrl.
	 */
	public void setUrlListener(OnImgUrlListener listener) {
		mUrlListener = listener;
	}

	public void setPagerFinish(OnPagerFinish pagerFinish) {
		mPagerFinish = pagerFinish;
	}

	public String getWebViewImgUrl() {
		return mImgUrl;
	}

	public boolean getCanBack() {
		return mWebView != null && mWebView.canGoBack();
	}

	public void goBack() {
		// Call only between onCreateView and onDestroyView. Unlike getCanBack, this method does
		// not check for null.
		mWebView.goBack();
	}

	@Override
	public boolean onBackPressed() {
		// Returning true tells the host the back press was used for web history, so the host
		// should not close.
		if (getCanBack()) {
			goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onTitle(String title) {
		if (mToolbarTitle != null) {
			mToolbarTitle.setText(title);
		}
	}

	@Override
	public void onPageFinished() {
		if (mPagerFinish != null) {
			mPagerFinish.onFinish();
		}
	}

	@Override
	public void onImgUrl(String imgUrl) {
		mImgUrl = imgUrl;
		if (mUrlListener != null) {
			// The flag is true only for a non-empty address, and imgUrl must not be null.
			mUrlListener.onUrlListener(imgUrl, imgUrl.length() > 0);
		}
	}

	@Override
	public void onDestroyView() {
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroyView();
	}
}
