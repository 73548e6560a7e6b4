/*
 * Web view fragment that loads the "url" argument through BaseWebViewFragment and exposes the
 * page's title, image URL and whether loading has finished.
 */
package com.quarevia.fragment;

import android.os.Bundle;

import com.evlalin.golf.activity.base.BaseWebViewFragment;

public class ShareWebViewFragment extends BaseWebViewFragment {
    private String url;
    private String title;
    private boolean isFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set and hold "url" before onCreate runs.
        url = getArguments().getString("url");
        setPagerFinish(new OnPagerFinish() {
            @Override
            public void onFinish() {
                // Set only by the base class's finish callback and never reset, so it stays true
                // after the first finished load.
                isFinish = true;
            }
        });
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getImgUrl(){
        return getWebViewImgUrl();
    }

    public String getWebViewTitle(){
        return mWebView.getTitle();
    }

    public boolean getIsFinish(){
        return isFinish;
    }
}
