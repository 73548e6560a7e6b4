/*
 * Shows one club activity whose id comes from the "clubActivityId" extra: onCreate sets up a
 * WebView and title and requests the detail through NetRequestTools. The response arrives in
 * commonConectResult, where request code 1466 puts the title into the header and the HTML body
 * into the WebView.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

/**
 * 活动详情
 */
public class ClubActivityDetailActivity extends BaseActivity {

	private WebView htmlContent;
	private TextView titleTv;
	private String clubActivityId, title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_activitydetail);
		clubActivityId = getIntent().getStringExtra("clubActivityId");
		init();
		// clubActivityId+"" turns a missing extra into the string "null" rather than passing null;
		// the reply comes back through commonConectResult.
		NetRequestTools.queryClubActivityDetail(this, this, clubActivityId+"");
	}
	
	protected void init() {
		titleTv = (TextView) findViewById(R.id.title_center_tv);
		htmlContent = (WebView) findViewById(R.id.context);
		htmlContent.setLayerType(View.LAYER_TYPE_NONE, null);
		WebSettings webSeting = htmlContent.getSettings();
		webSeting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSeting.setSupportMultipleWindows(true);
		webSeting.setAllowFileAccess(false);
		webSeting.setSupportZoom(false);
		/**
		 * 不显示缩放控制按钮
		 */
		webSeting.setBuiltInZoomControls(false);
		webSeting.setAppCacheEnabled(false);
		webSeting.setDomStorageEnabled(true);
		webSeting.setJavaScriptEnabled(true);
		webSeting.setDatabaseEnabled(true);
		webSeting.setGeolocationEnabled(true);
		webSeting.setAppCachePath(this.getDir("appcache", 0).getPath());
		htmlContent.setWebChromeClient(new WebChromeClient() {
		});
		findViewById(R.id.title_back_butn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public void commonConectResult(String result, int reqCode) {
		// The progress indicator is closed on every reply, including empty ones that return right
		// after.
		ProgressManager.closeProgress();
		if (result == null || result.length() == 0) {
			return;
		}
		// Any other request code is ignored here.
		if (reqCode == 1466) {
			JSONObject object = JSONObject.parseObject(result);
			titleTv.setText(object.getJSONObject("data").getString("title"));
			// The HTML arrives as a string under data.context and is loaded with a null base URL
			// and UTF-8 encoding; a missing "data" object throws here, since nothing catches it.
			htmlContent.loadDataWithBaseURL(null, object.getJSONObject("data").getString("context"), "text/html; charset=UTF-8", "UTF-8", null);
		}
	}
}
