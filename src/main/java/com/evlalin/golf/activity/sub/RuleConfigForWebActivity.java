/*
 * Displays a game rule web page titled by the ruleName extra, hooking into BaseWebActivity through
 * special() and getUrl(). special() registers a JavaScript bridge, and getUrl() builds the page
 * address. The address comes from the htmlUrl extra or, when that is absent, from a string
 * resource chosen by the playMode extra, with query parameters identifying user, play mode, match
 * type, belongId and id appended. Pressing the hardware back key returns RESULT_OK with the
 * isPKModel flag when the activity was started with it.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.WebViewJavaScriptFunction;

/**
 * 功能：玩法规则
 */
public class RuleConfigForWebActivity extends BaseWebActivity {
    /**
     * Holds the last URL produced by getUrl, query string included.
     */
    String url;
    ShareDialog dialog;
    int isShareType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
    }

    /**
     * The title comes from the ruleName extra, and the local initTitle below both sets it and
     * wires the back button.
     */
    public void setTitle() {
        String title = getIntent().getStringExtra("ruleName");
        isShareType = getIntent().getIntExtra("isShareType", 0);
        initTitle(title);
    }

    @Override
    public void special() {
        WebViewJavaScriptFunction webViewJavaScriptFunction = new WebViewJavaScriptFunction(RuleConfigForWebActivity.this, null, null);
        // Page scripts reach the WebViewJavaScriptFunction methods through the global object name
        // AndroidFunction, so that name must match what the pages call.
        mWebView.addJavascriptInterface(webViewJavaScriptFunction, "AndroidFunction");
    }

    @Override
    public String getUrl() {
        // The playMode extra is parsed before htmlUrl is checked. Integer.parseInt throws
        // NumberFormatException when the extra is missing or not numeric, so a numeric playMode is
        // required even when htmlUrl is given.
        int playMode = Integer.parseInt(getIntent().getStringExtra("playMode"));
        url = getIntent().getStringExtra("htmlUrl");
        // The resource fallback applies only when htmlUrl is null or empty; a non-empty htmlUrl is
        // used as is.
        if (url == null || "".equals(url)) {
            // Several modes share one page: 3 to 7, 9 and 11 to 14 use rule3, 15 and 16 use rule5,
            // 17 and 18 use rule6, 19 and 21 use rule7, 22 and 23 use new8421, and 24 to 27 use
            // rule4HF.
            switch (playMode) {
                case 1:
                    url = getResources().getString(R.string.rule2hole);
                    break;
                case 2:
                    url = getResources().getString(R.string.rule2stroke);
                    break;
                case 3:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 4:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 5:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 6:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 7:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 9:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 11:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 12:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 13:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 14:
                    url = getResources().getString(R.string.rule3);
                    break;
                case 15:
                    url = getResources().getString(R.string.rule5);
                    break;
                case 16:
                    url = getResources().getString(R.string.rule5);
                    break;
                case 17:
                    url = getResources().getString(R.string.rule6);
                    break;
                case 18:
                    url = getResources().getString(R.string.rule6);
                    break;
                case 19:
                    url = getResources().getString(R.string.rule7);
                    break;
                case 21:
                    url = getResources().getString(R.string.rule7);
                    break;
                case 22:
                    url = getResources().getString(R.string.new8421);
                    break;
                case 23:
                    url = getResources().getString(R.string.new8421);
                    break;
                case 24:
                    url = getResources().getString(R.string.rule4HF);
                    break;
                case 25:
                    url = getResources().getString(R.string.rule4HF);
                    break;
                case 26:
                    url = getResources().getString(R.string.rule4HF);
                    break;
                case 27:
                    url = getResources().getString(R.string.rule4HF);
                    break;
                // Any other mode, such as 8, 10 or 20, leaves url as read from the Intent.
                default:
                    break;
            }
        }
        // The extras are concatenated without URL encoding, and a missing extra is rendered as the
        // text null by string concatenation. For example, a base of page.html with playMode 2
        // gives page.html?userName=...&playMode=2&...&deviceType=0, where deviceType is always 0.
        // The result is also stored in the url field.
        return url = url +
                "?userName=" + SysModel.getUserInfo().getUserName() +
                "&playMode=" + getIntent().getStringExtra("playMode") +
                "&matchType=" + getIntent().getStringExtra("matchType") +
                "&belongId=" + getIntent().getStringExtra("belongId") +
                "&id=" + getIntent().getStringExtra("id") +
                "&deviceType=" + 0;
    }

    /**
     * 公共标题栏
     */
    protected void initTitle(String titleCenterStr) {
        ((TextView) findViewById(R.id.title_center_tv)).setText(titleCenterStr);
        {
            // The title bar back button finishes directly without going through onBackPressed, so
            // no result is set on that path.
            Button back = (Button) findViewById(R.id.title_back_butn);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RuleConfigForWebActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the activity was started with isPKModel true; otherwise the
        // caller receives the default RESULT_CANCELED.
        if (getIntent().getBooleanExtra("isPKModel", false)) {
            Intent intent = new Intent();
            intent.putExtra("isPKModel", getIntent().getBooleanExtra("isPKModel", false));
            // setResult must run before super.onBackPressed, which finishes the activity and
            // delivers the result.
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
