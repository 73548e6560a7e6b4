/*
 * Shows a PK mode's description. The title comes from the "modeName" extra, and the HTML comes
 * from the "context" extra, which is loaded into a WebView with JavaScript and pinch zoom enabled.
 * Mixed content is allowed on API 21 and above.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

public class PKModelIntroduceActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_introduce);
        // Runs after setContentView because it looks up the title views.
        setTitle();
        initView();

    }

    public void setTitle() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("modeName");
        initTitle(title);
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);	//隐藏缩放控件
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setBlockNetworkImage(false);	//是否显示网络图像
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        String data = getIntent().getStringExtra("context");
        // Loads the HTML string with no base URL as UTF-8 text/html.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

    @Override
    protected void initTitle(String title) {
        TextView titleTv = (TextView) findViewById(R.id.title_center_tv);
        titleTv.setText(title);
        Button back = (Button) findViewById(R.id.title_back_butn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
