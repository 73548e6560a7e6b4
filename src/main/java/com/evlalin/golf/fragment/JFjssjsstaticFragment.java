/*
 * Hosts the app's WebView for a statistics page inside a tab. onCreateView inflates the layout,
 * reads ballId and configures the view. onResume builds the URL from the ballId and userName
 * intent extras and loads it again on every resume. The WebViewClient shows a progress dialog
 * while a page loads. It also stops the WebView from following links on its own.
 */
package com.evlalin.golf.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.widget.ProgressManager;

/**
 * view webview fragment.
 *
 */
public class JFjssjsstaticFragment extends BaseTabFragment {
    /** The m web view. */
    private com.evlalin.golf.widget.WebView mWebView;
    /**
     * Filled by getParams from the intent; a missing extra gives 0.
     */
    private long ballId;

    public JFjssjsstaticFragment() {
    }

    /**
     * Do onCreate operation.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Do onCreateView operation.
     *
     * @param inflater the inflater
     * @param container the container
     * @param savedInstanceState the saved instance state
     * @return the view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must contain R.id.webview.
        View rootView = inflater.inflate(R.layout.view_webview, container, false);
        // Parameters are read before initView so the fields are ready when the view is set up.
        getParams();
        initView(rootView);
        return rootView;
    }

    public void getParams() {
        ballId = getActivity().getIntent().getLongExtra("ballId", 0);
    }


    /**
     * Inits the view.
     *
     * @param rootView the root view
     */
    private void initView(View rootView) {
        // The view is cast to the app's own WebView subclass, as declared in the layout.
        mWebView = (com.evlalin.golf.widget.WebView) rootView.findViewById(R.id.webview);

        initWebView(mWebView);
        mWebView.setWebViewClient(mWebClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(com.evlalin.golf.widget.WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // Console messages from the page are dropped.
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            }
        });
    } // end initView


    @Override
    public void onResume() {
        super.onResume();
        // A missing userName extra falls back to the logged-in user's name.
        String getUserName = getActivity().getIntent().getStringExtra("userName");
        if (getUserName == null) {
            getUserName  = SysModel.getUserInfo().getUserName();
        }
        long ballId = getActivity().getIntent().getLongExtra("ballId", 0);
        // The page reloads on every resume. For example, ballId 7 and user u1 give
        // "<resource>?ballId=7&userName=u1".
        mWebView.loadUrl(getResources().getString(R.string.getjsjfstatic) + "?" + "ballId=" + ballId + "&userName=" + getUserName);
    }
    /**
     * initialize WebView.
     *
     * @param vwWebView the WebView
     */
    protected void initWebView(com.evlalin.golf.widget.WebView vwWebView) {
        WebSettings settings = vwWebView.getSettings();
        // The page is shown at font size 13 and fitted to the screen width, with JavaScript
        // enabled.
        settings.setDefaultFontSize(13);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true); // support zoom
        settings.setBuiltInZoomControls(true); // show zoom control
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        // setDisplayZoomControls needs API 11 or later.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false); // hide zoom control
        }

    } // end initWebView method

    /** WebView Client. */
    protected WebViewClient mWebClient = new WebViewClient() {
        /** WebView Error ? */
        private boolean receivedError = false;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // load page, show loading...
            ProgressManager.showProgress(getActivity(), "正在获取数据...");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // load page complete
            ProgressManager.closeProgress();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true means the WebView does not load the requested URL itself. Nothing
            // here loads it either, so links inside the page do not navigate.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            receivedError = true;
        }
    }; // end mWebClient instance

}
