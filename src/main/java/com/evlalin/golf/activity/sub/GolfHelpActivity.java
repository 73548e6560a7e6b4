/*
 * Shows the app's user help in a web view whose page address comes from a string resource. Links
 * open inside the same view, and the back key steps through its history before leaving the screen.
 * initView applies the settings and the client before loading, so the first page already uses
 * them.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

/**
 * 
 * 高尔夫球帮助  
 *
 */
public class GolfHelpActivity extends BaseActivity {

	private com.evlalin.golf.widget.WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_webview_withtitle);
		initView();
	}

	private void initView(){
		TextView title = (TextView) findViewById(R.id.title_center_tv);
		initTitle("APP用户帮助手册");
		mWebView =(com.evlalin.golf.widget.WebView)findViewById(R.id.webview);
		initWebView(mWebView);
		mWebView.setWebViewClient(mWebClient);
		mWebView.loadUrl(getString(R.string.helpCreateBall));
	}
	
	/**
	 * WebView设置
	 */
	protected void initWebView(com.evlalin.golf.widget.WebView web){
		WebSettings settings = web.getSettings();
		settings.setDefaultFontSize(2);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// 隐藏webview缩放按钮
		if (Build.VERSION.SDK_INT >= 11) {
			settings.setDisplayZoomControls(false);
		}
		settings.setAppCacheEnabled(true);
		// The app cache goes into a private directory obtained from getDir, which creates it if it
		// is absent.
		settings.setAppCachePath(getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath());
		// 设置 缓存模式
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
	}
	
	protected WebViewClient mWebClient = new WebViewClient() {
	    private boolean receivedError = false;

	    // Loading the URL here and returning true keeps every followed link inside this view
	    // instead of handing it to another app.
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }

	    @Override
	    public void onPageFinished(WebView view, String url) {

	    }

	    @Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {

	    }

	    @Override
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	        receivedError = true;
	    }
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page while history exists; only after that does the
		// default handling close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;   
		}        
		return super.onKeyDown(keyCode, event);
	}
}
