/*
 * A full-screen bottom dialog that shows the member payment web page for the current user inside a
 * WebView, with the user's avatar and nickname above it. The constructor builds the view, loads a
 * page whose address carries the user name and the caller's route, and exposes two JavaScript
 * bridge objects, the second of which holds this class's Handler. That Handler turns messages into
 * actions: payment parameters go to WXUtil.wxAppPay, or a player list is parsed. A broadcast
 * receiver registered on the parent context reacts to the payment-success action by dismissing the
 * dialog and either opening the member info page or recreating the top activity.
 */
package com.evlalin.golf.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.app.ActivityStack;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.WebViewJavaScriptFunction;
import com.evlalin.golf.util.WebViewJavaScriptFunction2;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

public class MemberPayDialog extends CommonDialog implements View.OnClickListener {
	/**
	 * Filled only by message 99 in the handler; the last array that parsed successfully is kept.
	 */
	private JSONArray players;

	private String route;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			// Only the "wxpaysuccess" action takes this branch; "playerAssist" and "wxpayfalse"
			// are registered but cause no action here.
			if (!intent.getAction().equals("playerAssist") && intent.getAction().equals("wxpaysuccess")) {
				// When MainActivity is on top, it sends "memberPaySuccess" and opens the member
				// info page in CommonBrowserActivity with the coupon flag set. On any other
				// screen, the top activity is recreated so it can reload.
				if(ActivityStack.getTopActivity() instanceof MainActivity){
					context.sendBroadcast(new Intent("memberPaySuccess"));
					MemberPayDialog.this.dismiss();
					Intent intent2  = new Intent(ActivityStack.getTopActivity(),CommonBrowserActivity.class);
					intent2.putExtra("url","https://www.member-site.example/golf/app/newGolf/#/memberInfo/" + SysModel.getUserInfo().getUserName() + "?showCoupon=1");
					ActivityStack.getTopActivity().startActivity(intent2);
				}else{
					MemberPayDialog.this.dismiss();
					ActivityStack.getTopActivity().recreate();
				}
			}

		}

	};

	/**
	 * Chooses what the close icon does: 0, the default, only dismisses the dialog; any other value
	 * finishes the top activity.
	 */
	private int closeActivityFlag;

	public void setCloseActivityFlag(int closeActivityFlag) {
		this.closeActivityFlag = closeActivityFlag;
	}

	/**
	 * 获取支付参数接口号
	 */
	private static final int GET_PAY_FLAG = 2;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject obj;
			JSONObject dataObj;
			Bundle data;
			String result;

			switch (msg.what) {
				case GET_PAY_FLAG:
					data = msg.getData();
					result = data.getString("result");
					obj = JSONObject.parseObject(result);
					// The response is a JSON object. errno "0" means the data object carries the
					// five fields passed in order to WXUtil.wxAppPay; any other errno shows errmsg
					// in a short toast.
					if ("0".equals(obj.getString("errno"))) {
						dataObj = obj.getJSONObject("data");

						WXUtil.wxAppPay(getContext(),
								String.valueOf(dataObj.getString("prepayId")),
								String.valueOf(dataObj.getString("nonceStr")),
								String.valueOf(dataObj.getString("timeStamp")),
								String.valueOf(dataObj.getString("packageValue")),
								String.valueOf(dataObj.getString("paySign")), "", "");

					} else {
						ToastManager.showToastInShort(getContext(), ""
								+ obj.getString("errmsg"));
					}
					break;
				// A JSON array string in the "result" field replaces players; a parse failure is
				// printed and the old value is left in place.
				case 99:
					try {
						String str = msg.getData().getString("result");
						players = JSONArray.parseArray(str);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
			super.handleMessage(msg);
		}

	};

	private MemberPayDialog(Context context, boolean canCel,
						   DialogInterface.OnCancelListener cancelListener) {
		super(context, canCel, cancelListener);
	}

	private MemberPayDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * The route is appended as a query value to the loaded page address. User details come from
	 * SysModel at construction time, so a user must already be available there.
	 */
	public MemberPayDialog(final Context parentContext, String route) {
		this(parentContext, R.style.dialog_bottom);
		this.route = route;
		
		View view;

		view = getLayoutInflater().inflate(R.layout.v2_dialog_webview, null);

		AvatarView logo = view.findViewById(com.evlalin.golf.R.id.logo);

		logo.setAvatarUrl(SysModel.getUserInfo().getLogo());
		
		TextView name = view.findViewById(com.evlalin.golf.R.id.nickName);
		name.setText(SysModel.getUserInfo().getNickName());
		
		ImageView close = view.findViewById(com.evlalin.golf.R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A flag set after construction still takes effect, because it is read at click
				// time.
				if(closeActivityFlag == 0){
					MemberPayDialog.this.dismiss();
				}else{
					ActivityStack.getTopActivity().finish();
				}
			}
		});
		
		WebView webView = view.findViewById(R.id.webview);
		webView.setLayerType(View.LAYER_TYPE_NONE, null);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0指滚动条不占用空间，直接覆盖在网页上
		WebSettings webSettings = webView.getSettings();
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);// 支持手势缩放
		webSettings.setDisplayZoomControls(false);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setBlockNetworkImage(false);// 解决图片不显示
		webSettings.setPluginState(WebSettings.PluginState.ON);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets the page load http resources inside an https page; the setting exists only from
			// Lollipop on, hence the version check.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load rather than proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { // 设置链接可以跳转
				// Returning false lets the WebView follow links itself instead of passing them to
				// another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView webView, String url) { // 加载完毕
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
		});
		// Clears cached resources, including those on disk, so the payment page is fetched fresh
		// each time the dialog is built.
		webView.clearCache(true);
		webView.loadUrl("https://www.member-site.example/golf/app/newGolf/#/memberPay/" + SysModel.getUserInfo().getUserName()+"?type=1&platform=android&route=" + route);
		webView.addJavascriptInterface(new WebViewJavaScriptFunction(ActivityStack.getTopActivity()), "AndroidFunction");
		webView.addJavascriptInterface(new WebViewJavaScriptFunction2(ActivityStack.getTopActivity(),handler), "AndroidFunction2");

		IntentFilter intentFilter = new IntentFilter("playerAssist");
		intentFilter.addAction("wxpaysuccess");
		intentFilter.addAction("wxpayfalse");
		// From Tiramisu on, a receiver must state whether it is exported; NOT_EXPORTED limits it
		// to broadcasts sent from within the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			parentContext.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			parentContext.registerReceiver(mReceiver, intentFilter);
		}
		
		setContent(view, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindow().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = d.getWidth();
		 // Unlike the other bottom dialogs, this one also takes the full display height.
		 p.height =d.getHeight();
		getWindow().setAttributes(p);

	}

	@Override
	public void onClick(View v) {
	}
}
