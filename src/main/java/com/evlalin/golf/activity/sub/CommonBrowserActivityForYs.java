/*
 * Shows a web page whose address and header title come from the intent, overriding getUrl,
 * refreshTitle and changTitle of BaseWebActivityForYS, which supplies mWebView. On API 21 and up
 * the status bar is painted black. The toolbar is hidden unless the caller passes hideToolbar
 * false. Back steps through the web view's history before leaving, and the header follows the
 * page's title unless notChangeTitle is set.
 */
package com.evlalin.golf.activity.sub;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebActivityForYS;

/**
 * 公共web页, 注意传递url
 */
public class CommonBrowserActivityForYs extends BaseWebActivityForYS {

    /**
     * 为 true 时标题不随网页变化
     */
    boolean notChangeTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notChangeTitle = getIntent().getBooleanExtra("notChangeTitle", false);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setTitle();

        View b = findViewById(R.id.toolbar1);
        // The default is true, so the toolbar is hidden unless the caller passes false. The null
        // check covers layouts without that view.
        if(getIntent().getBooleanExtra("hideToolbar",true) && b != null){
            b.setVisibility(View.GONE);
        }
    }

    String title;
    String url;

    public void setTitle() {
        title = getIntent().getStringExtra("title");
        // A missing title gives an empty header.
        if (title == null) {
            title = "";
        }
        initTitle(title);
    }

    @Override
    public String getUrl() {
        // Read from the intent on each call; a missing url gives an empty string.
        url = getIntent().getStringExtra("url");
        if (url == null) {
            url = "";
        }
        return url;
    }

    /**
     * Each call resets the header text and reattaches the back listener. The listener goes through
     * onBackPressed, so the button also walks back through the web history.
     */
    protected void initTitle(String title) {
        TextView centerTitle = (TextView) findViewById(R.id.title_center_tv);
        centerTitle.setText(title);
        Button backButton = (Button) findViewById(R.id.title_back_butn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonBrowserActivityForYs.this.onBackPressed();
            }
        });
    }

    public void share() {
        getUrl();
    }

    @Override
    public void onBackPressed() {
        // Goes back one web page while history exists; the activity closes only from the first
        // page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshTitle() {
        // With notChangeTitle set, the header keeps the title taken from the intent.
        if (!notChangeTitle) {
            initTitle(mWebView.getTitle());
        }
    }

    @Override
    public void changTitle(String text) {
        super.changTitle(text);
        if (!notChangeTitle) {
            initTitle(text);
        }
    }

    @Override
    protected void special() {

    }

}
