/*
 * Serves list rows that each hold a WebView showing the single URL passed to the constructor. Each
 * getRealView call, for new and recycled rows alike, reapplies the settings from initWebView,
 * attaches the shared WebViewClient and loads the URL again.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;

public class WebViewAdapter extends ListBaseAdapter {

    String url;
    Context mContext;

    public WebViewAdapter(Context context, String url) {
        this.url = url;
        this.mContext = context;
    }

    /**
     * Enables JavaScript and zooming, hides the on-screen zoom buttons while keeping pinch zoom,
     * and points the app cache at a private directory obtained from getDir, with the default cache
     * mode.
     */
    protected void initWebView(com.evlalin.golf.widget.WebView webView) {
        WebSettings settings = webView.getSettings();//进行WebView的设置
        settings.setDefaultFontSize(2);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API 11, so it is guarded by the SDK check.
        if (Build.VERSION.SDK_INT >= 11) {

            settings.setDisplayZoomControls(false);

        }
        /** 进行web缓存的设置*/
        settings.setAppCacheEnabled(true);
        String pathCache = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(pathCache);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }


    /**
     * One client is shared by every row; it carries no per-row state.
     */
    WebViewClient mWebClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

    };


    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.view_webview, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //网页加载
        initWebView(holder.mWebView);
        holder.mWebView.setWebViewClient(mWebClient);
        holder.mWebView.loadUrl(url);
        return convertView;
    }

     static class ViewHolder  {
        com.evlalin.golf.widget.WebView mWebView;

        public ViewHolder(View view) {
            mWebView = (com.evlalin.golf.widget.WebView) view.findViewById(R.id.webview);
        }
    }
}
