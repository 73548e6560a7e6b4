/*
 * Hosts a web page whose address and title come from the launching intent, inside the WebView that
 * BaseWebActivity supplies. onCreate sets the title bar, can hide the toolbar, and registers a
 * receiver that calls the page's JavaScript refresh() when a "playerAssist" broadcast arrives.
 * onDestroy unregisters that receiver, so registration and unregistration must stay paired.
 * special() gives the native bridge only to the app's own pages, and a back press steps through
 * the page history before it leaves the screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.WebViewJavaScriptFunction;

public class NewCommonBrowserActivity extends BaseWebActivity {
    ShareDialog dialog;
    String title;
    String url;
    int isShareType;
    String pageUrl,shareTitle,dersc;
    String time;
    private WebViewJavaScriptFunction webFunction;

    private BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // 子界面返回的广播操作
            if (intent.getAction().equals("playerAssist")) {
                mWebView.loadUrl("javascript:refresh()");
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
         View toolbar=findViewById(R.id.toolbar1);
        // The toolbar is hidden only when the caller passes hideToolbar=true and the layout
        // contains toolbar1; without the extra the toolbar stays visible.
        boolean hideToolbar=getIntent().getBooleanExtra("hideToolbar",false);
        if(hideToolbar && toolbar!=null)toolbar.setVisibility(View.GONE);

        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter("playerAssist");
        registerReceiver(mReceiver, intentFilter);
    }

    public void setTitle(){

        // A missing title extra becomes an empty string, so initTitle never receives null;
        // isShareType falls back to 0 when the extra is absent.
        title = getIntent().getStringExtra("title");

        isShareType = getIntent().getIntExtra("isShareType", 0);
        time = getIntent().getStringExtra("time");
        if (title == null) {
            title = "";
        }

        initTitle(title);
    }

    @Override
    protected void special() {
        webFunction = new WebViewJavaScriptFunction(this);
        // Page scripts reach webFunction as the global "AndroidFunction", so this name must match
        // what the pages call. Only the app's own pages (the server of the URL strings, and the club
        // console that the staff home opens here) get it.
        Uri page = Uri.parse(getUrl()), own = Uri.parse(getString(R.string.abouturl));
        // Both scheme and authority must match, so a page on the same host served over another
        // scheme is refused; Uri.getAuthority includes any port, so a different port is refused
        // too.
        if (TextUtils.equals(page.getScheme(), own.getScheme()) && TextUtils.equals(page.getAuthority(), own.getAuthority())
                || "http".equals(page.getScheme()) && "oms.golfclub.example".equals(page.getAuthority())) {
            mWebView.addJavascriptInterface(webFunction, "AndroidFunction");
        }

    }

    @Override
    public String getUrl() {
        // Reads the extra again on every call and keeps it in url; a missing extra gives an empty
        // string rather than null, so Uri.parse in special() always gets a value.
        url = getIntent()
                .getStringExtra("url");
        if (url == null) {
            url = "";
        }
        return url;
    }

    protected void initTitle(String s) {
        TextView textViewTitle = (TextView) findViewById(R.id.title_center_tv);
        textViewTitle.setText(s);
        Button buttonBack = (Button) findViewById(R.id.title_back_butn);
        buttonBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The WebView's own history is used up first, and the activity closes only when there is
        // nothing left to go back to; the title bar's back button also ends up here.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // 界面恢复时，让分享对话框消失
        super.onResume();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        unregisterReceiver(mReceiver);
    }
}
