/*
 * Displays course information in a WebView, with the title taken from the "name" intent extra. On
 * every resume it loads a URL built from a string resource, the courseId extra and the screen
 * height in dp minus 80. Link clicks inside the page are consumed, so the WebView never navigates
 * away by itself. The back key first steps back through the WebView history before closing the
 * activity.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

/**
 * 球场信息
 */
public class CourseDetailActivity extends BaseActivity {
    private com.evlalin.golf.widget.WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_webview_withtitle);
        initView();
    }

    private void initView() {
        initTitle(getIntent().getStringExtra("name"));
        mWebView = (com.evlalin.golf.widget.WebView) findViewById(R.id.webview);
        initWebView(mWebView);
        mWebView.setWebViewClient(mWebClient);
        // Converts the screen height to dp and subtracts 80; for example, 1920 px at density 3.0
        // gives 640.5, truncated to 640, so the height is 560.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sh = dm.heightPixels;
        height = px2dip(this, sh) - 80;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void initWebView(com.evlalin.golf.widget.WebView webView) {
        WebSettings settings = webView.getSettings();
        // Sets the default font size to 2.
        settings.setDefaultFontSize(2);

        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 支持缩放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Keeps pinch zoom but hides the on-screen zoom buttons; the call only exists from API
            // 11 onward.
            settings.setDisplayZoomControls(false);
        }
        settings.setAppCacheEnabled(true);
        // The app cache lives in a private app directory obtained with getDir("cache").
        String cacheDirPath = getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(cacheDirPath);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    // 屏幕高度
    private int height = 0;

    protected WebViewClient mWebClient = new WebViewClient() {

        private boolean receivedError = false;

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            receivedError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {

            // Returning true stops the WebView from loading clicked links, so the course page
            // stays shown.
            return true;
        }
    };

    /**
     * Divides by screen density and adds 0.5 before truncating, which rounds positive values to
     * the nearest whole dp.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the page is fetched again each time the activity returns to the
        // foreground.
        mWebView.loadUrl(getString(R.string.courseDetail) + "?courseId="
                + getIntent().getStringExtra("courseId") + "&height=" + height);
    }

    // 监听是否点击了键盘上的返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is taken, and only while the WebView has a
        // page to go back to.
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
