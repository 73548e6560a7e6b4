/*
 * Previews an event's signup page in a WebView and shares the same link. The "balls" extra must
 * hold a GolfBalls, because its name and id are read right away. The page address is built once
 * from the ballsSign string resource, the event id and the current user's name, and is reused by
 * the share button.
 */
package com.evlalin.golf.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.ballsShareUtils;

/**
 * 赛事发起人的分享页：预览赛事报名页面，点“分享报名”把报名链接分享给球友、球队或微信。
 */
public class MatchShareActivity extends BaseActivity {
	private GolfBalls balls;
	private String pageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_share);
		balls = (GolfBalls) getIntent().getSerializableExtra("balls");
		initTitle("赛事报名:" + balls.getName());
		// The same pageUrl is both loaded and shared, so the shared link carries the sharing
		// user's name.
		pageUrl = getResources().getString(R.string.ballsSign) + "?ballsId=" + balls.getId()
				+ "&shareUserName=" + SysModel.getUserInfo().getUserName();
		WebView webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(pageUrl);
		findViewById(R.id.share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share) {
			// The share call takes getBallsId(), while the page address above uses getId().
			ballsShareUtils.Share(this, pageUrl, balls.getStartTime(), balls.getAddress(), balls.getBallsId(),
					"赛事报名:" + balls.getName(), 0, balls.getGroupNo());
		}
	}
}
