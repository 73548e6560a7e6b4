/*
 * Shows the live view of a golf match inside a WebView, with the request built from the launching
 * activity's intent and the logged-in user. onCreateView reads the intent extras into balls and
 * groupNo, then sets up the WebView and its client. onResume uses those fields to load the page,
 * so they must be read first. While a page loads, the client shows a progress dialog and then
 * closes it. Back presses step through the page history before the host handles them.
 */
package com.evlalin.golf.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.EventDetailAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

/**
 * 球程现场
 */

public class MatchPlayballsLivingFragment extends BaseTabFragment {

    /**
     * Project-specific WebView subclass; it is set up through the standard WebSettings in
     * initWebView.
     */
    private com.evlalin.golf.widget.WebView mWebView;
    private ListView mListview;
    private EventDetailAdapter mAdapter;
    private ArrayList<BaseItem> mlist = new ArrayList<>();
    private String groupNo;
    private GolfBalls balls;
    private int height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_webview, container, false);
        getParams();
        initView(view);
        DisplayMetrics d = getActivity().getResources().getDisplayMetrics();
        // Screen height in pixels, converted to dp just below; for example, 1920 px at density 3.0
        // gives 640 dp, minus 120 gives 520.
        height = d.heightPixels;
        height = px2dip(getActivity(), height) - 120;
        return view;
    }

    public void getParams() {
        Intent mIntent = getActivity().getIntent();
        // The "ballsList" extra must be a non-empty list, because its first item becomes balls and
        // onResume reads balls.getId().
        mlist.addAll((ArrayList<GolfBalls>) mIntent.getSerializableExtra("ballsList"));
        balls = (GolfBalls) mlist.get(0);
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
    }

    private void initView(View view) {
        mWebView = (com.evlalin.golf.widget.WebView) view.findViewById(R.id.webview);
        initWebView(mWebView);
        mWebView.setWebViewClient(mWebClient);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt and reloaded on every resume, so returning to the fragment refreshes the page
        // using the user name, group number and ball id.
        mWebView.loadUrl(getActivity().getResources().getString(R.string.matchplayliving)
                + "?userName=" + SysModel.getUserInfo().getUserName()
                + "&groupNo=" + groupNo
                + "&ballsId=" + balls.getId());
    }

    // 进页面数据加载中
    protected WebViewClient mWebClient = new WebViewClient() {

        boolean receivedError = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start, including links followed inside the view, shows the dialog, and
            // onPageFinished closes it.
            ProgressManager.showProgress(getActivity(), "正在获取数据...");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this same WebView; returning true stops the system from handing it
            // to an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ProgressManager.closeProgress();// 关闭进度条对话框
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            receivedError = true;
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    protected void initWebView(com.evlalin.golf.widget.WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and pinch zoom are on, but the zoom buttons are hidden from API 11 up, where
        // setDisplayZoomControls exists.
        webSettings.setDefaultFontSize(2);  //设置字体大小
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //隐藏+-号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheEnabled(true);
        //设置本地缓存 
        webSettings.setAppCachePath(getActivity().getApplicationContext()
                .getDir("cache", 0).getPath());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest dp: 100 px at density 1.5 gives
        // 66.67 + 0.5, which truncates to 67.
        return (int) (pxValue / scale + 0.5f);
    }

    // 监听后退键,通过网页后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press with page history goes back a page; returning
        // true consumes it, and otherwise the superclass handles the key.
        if ((mWebView.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
