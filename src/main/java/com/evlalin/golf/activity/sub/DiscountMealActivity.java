/*
 * Shows one discount package fetched from the server, and lets the user phone the venue, order the
 * package or share it as a generated card. onCreate sends the detail request. commonConectResult,
 * when request code 1526 arrives, fills the views and stores the fields that onClick later
 * forwards to OrderMealActivity; a non-empty skipUrl instead opens CommonBrowserActivity. Sharing
 * asks for storage permissions, copies the shown text onto a hidden card, fetches a QR code and
 * captures the card as a bitmap. A receiver registered in onCreate and unregistered in onDestroy
 * finishes the screen on an "activityclose" broadcast.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.balls.AdAreaUtil;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.bean.ExtraPriceListBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Serves as its own click listener and network callback: views and NetRequestTools receive this,
 * and the overridden onClick and commonConectResult handle both.
 */
public class DiscountMealActivity extends BaseActivity {
	private AdAreaUtil adAreaUtil;
	private LinearLayout adarea;
	private LinearLayout call_phone;
	private LinearLayout ll_cancelpolicy;
	private TextView title_right_tv2;
	private TextView discount_name;
	private TextView time_tv;
	private TextView price_tv;
	private TextView order_meal;
	private WebView webView;
	private TextView cancelpolicy_tv;
	/**
	 * These fields stay null until the detail response sets them, so their values depend on
	 * whether the response has arrived.
	 */
	private String phoneNumber;
	private String price;
	private String memberPrice;
	private String deductPrice;//非会员下单立减金额
	private String memberDeductPrice;//会员下单立减金额
	private TextView deduct;
	private long daysnumber;
	private String discountId;
	private String skipUrl;
	private String ballNum;
	private String bookAgreementName;
	private String bookAgreementUrl;
	private TextView expired_tv;
	private String roomPrice;
	private String isNeedCard;//购买套餐是否需要绑卡
	private LabelsView rebateDescription;
	private CourtDiscountBean courtDiscountBean;
	/**
	 * Starts as an empty list, so ordering before the response sends an empty list; the response
	 * replaces the list object, not its contents.
	 */
	private List<ExtraPriceListBean> extraPriceListBeans =new ArrayList<>();
	//分享
	ShareDialog dialog;
	private ImageView shareImg;
	private ImageView qrcode;
	private String sharePictureUrl;
	/**
	 * Initialized to "" so the comparisons in Share and the extras in onClick work before the
	 * response arrives; with "" the share title takes the else branch.
	 */
	private String packageProperty="";
	private String rebate = "";//返利
	private String startTime = "";
	private String endTime = "";
	private String maxCouponPrice = "";//优惠券金额

	/**
	 * Static, so the dateList from the latest response outlives this instance and is shared
	 * through the class.
	 */
	public static JSONArray price_list = new JSONArray();//不同日期不同套餐价格表


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_meal);
		// The reply is handled in commonConectResult, which uses the views found in initView, so
		// it relies on initView having run before the reply is delivered.
		NetRequestTools.getDiscountInfoDetail(this,this,getIntent().getStringExtra("discountId"));
		initView();

		// Pairs with unregisterReceiver in onDestroy; any component broadcasting "activityclose"
		// closes this screen.
		IntentFilter filter = new IntentFilter();
		filter.addAction("activityclose");
		DiscountMealActivity.this.registerReceiver(mReceiver, filter);
	}

	private void initView() {
		shareImg = findViewById(R.id.share_img);
		qrcode = findViewById(R.id.qrcode);
		rebateDescription = findViewById(R.id.rebateDescription);
		expired_tv = findViewById(R.id.expired_tv);
		title_right_tv2 = findViewById(R.id.title_right_btn);
		title_right_tv2.setOnClickListener(this);
		title_right_tv2.setVisibility(View.VISIBLE);
		title_right_tv2.setText("分享");
		call_phone = findViewById(R.id.call_phone);
		call_phone.setOnClickListener(this);
		discount_name = findViewById(R.id.discount_name);
		time_tv = findViewById(R.id.time_tv);
		price_tv = findViewById(R.id.price);
		order_meal = findViewById(R.id.order_meal);
		order_meal.setOnClickListener(this);
		webView = findViewById(R.id.webView);
		webView.setVerticalScrollBarEnabled(false);
		ll_cancelpolicy = findViewById(R.id.ll_cancelpolicy);
		cancelpolicy_tv = findViewById(R.id.cancelpolicy_tv);
		adarea =  findViewById(R.id.Carousel);
		// Stays hidden unless the response carries an imgList array.
		adarea.setVisibility(View.GONE);
		adAreaUtil=new AdAreaUtil(this, adarea);

		deduct = findViewById(R.id.deduct);
	}
	/**
	 * Returns a new solid rectangle of the given ARGB colour whose corners are rounded by
	 * cornerRadius pixels.
	 */
	public static GradientDrawable createRectangleDrawable(int color, float cornerRadius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(cornerRadius);
		drawable.setColor(color);
		return drawable;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.call_phone:
				// isFastDoubleClick drops repeated taps, so one tap opens only one dialer, order
				// screen or share flow.
				if (!CommonTool.isFastDoubleClick()) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// has to place the call.
					intent.setData(Uri.parse("tel:" + phoneNumber));
					startActivity(intent);
				}
				break;
			case R.id.order_meal:
				if (!CommonTool.isFastDoubleClick()) {
					// A non-empty skipUrl takes precedence: the web page opens and the return
					// skips the order screen entirely.
					if(skipUrl != null && !"".equals(skipUrl)) {
						Intent intent = new Intent(this, CommonBrowserActivity.class);
						String url =skipUrl;
						intent.putExtra("url", url);
						intent.putExtra("title", discount_name.getText());
						intent.putExtra("hideToolbar", true);
						startActivity(intent);
						return;
					}
					Intent intent = new Intent(this, OrderMealActivity.class);
					// Concatenating with "" turns a null price into the string "null" rather than
					// a missing extra.
					intent.putExtra("price", "" + price);
					intent.putExtra("memberPrice", "" + memberPrice);
					intent.putExtra("memberDeductPrice", "" + memberDeductPrice);
					intent.putExtra("deductPrice", "" + deductPrice);
					intent.putExtra("daysnumber", daysnumber);
					intent.putExtra("discountId", discountId);
					intent.putExtra("roomPrice", roomPrice);
					intent.putExtra("ballNum", ballNum);
					intent.putExtra("bookAgreementName", bookAgreementName);
					intent.putExtra("bookAgreementUrl", bookAgreementUrl);
					intent.putExtra("rebate", rebate);
					intent.putExtra("maxCouponPrice", maxCouponPrice);
					intent.putExtra("isNeedCard", isNeedCard);
					Bundle extras = new Bundle();
					// The extra price list is sent as a Serializable in a Bundle under
					// "extraPriceList".
					extras.putSerializable("extraPriceList", (Serializable) extraPriceListBeans);
					intent.putExtras(extras);
					startActivity(intent);
				}
				break;
			case R.id.title_back_butn:
				DiscountMealActivity.this.finish();
				break;
			case R.id.title_right_btn:
				if (!CommonTool.isFastDoubleClick()) {
					RxPermissions rxPermissions = new RxPermissions(this);
					// RxPermissions emits true only when both permissions are granted; on denial
					// nothing happens and no message is shown.
					rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							.subscribe(granted -> {
								if (granted) {
									Share();
								}
							});
				}
				break;
		}
	}

	public void Share(){
		// The card must be visible so it can be drawn into a bitmap after the QR code loads.
		findViewById(R.id.qrcodeview).setVisibility(View.VISIBLE);
		TextView share_courseName2 = findViewById(R.id.share_courseName2);
		TextView share_time = findViewById(R.id.share_time);
		TextView share_price = findViewById(R.id.share_price);
		TextView share_nickName = findViewById(R.id.share_nickName);
		TextView share_title = findViewById(R.id.share_title);
		AvatarView share_logo = findViewById(R.id.share_logo);
		share_logo.setAvatarUrl(SysModel.getUserInfo().getLogo());
		share_courseName2.setText(discount_name.getText().toString());
		share_time.setText(time_tv.getText().toString());
		share_price.setText(price_tv.getText().toString());
		share_nickName.setText("好友"+ SysModel.getUserInfo().getNickName());
		// The registered api is captured by both callbacks below and used when the bitmap is sent.
		IWXAPI api = WXUtil.regToWx(this);
		// Only "purchase" gets its own title; "book" and any other value share the same text.
		if ("purchase".equals(packageProperty)) {
			share_title.setText("推荐您抢购此次特惠");
		}else if ("book".equals(packageProperty)){
			share_title.setText("推荐您购买此次特惠");
		}else {
			share_title.setText("推荐您购买此次特惠");
		}
		// A new dialog is built on every share, replacing the field's previous one.
		dialog = new ShareDialog(this);
		dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
			@Override
			public void onPlatformClick(int platformType) {
				dialog.dismiss();
				// Both platform branches fetch the same QR code; the only difference is that type
				// 1 passes 0 and type 0 passes 1 to sendBitMapToWX.
				if(platformType == 1){
					NetRequestTools.getMiniProgramQrCode(DiscountMealActivity.this, new SampleConnection() {

						@Override
						public void commonConectResult(String result, int requestCode) {
							try{
								// The progress indicator closes first, so it disappears whether
								// the reply is used, ignored or throws.
								ProgressManager.closeProgress();
								JSONObject jsonObject = JSONObject.parseObject(result);
								// The card is sent only when code is "100" and qrCode is
								// non-empty; any other reply ends silently, and an exception shows
								// a toast.
								if ("100".equals(jsonObject.get("code"))) {
									// data arrives as a JSON string, so it is parsed a second time
									// to reach qrCode.
									String qrCode = JSONObject.parseObject(jsonObject.getString("data")).getString("qrCode");
									if (qrCode != null && !"".equals(qrCode)) {
										Bitmap bitmap = SettingCaddyScoreActivity.GenerateImage(qrCode);
										qrcode.setImageBitmap(bitmap);
										// Capturing is posted 100 ms later so the new QR bitmap
										// has a chance to be drawn into the card before
										// getViewBitmap copies it.
										new Handler().postDelayed((new Runnable() {
											public void run() {
												Bitmap mBitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.qrcodeview));
												WXUtil.sendBitMapToWX(DiscountMealActivity.this, api, mBitmap, 0);
												// Logs the share against the mini-program page path,
												// using the share type that WXUtil derives from that
												// same path.
												NetRequestTools.userWxShareLog(SysApp.getInstance(), null, WXUtil.getShareType("/shareDiscount/pages/preferential/preferentialIndex"), "/shareDiscount/pages/preferential/preferentialIndex");
										}
										}), 100);
									}
								}
							}catch (Exception e){
								ToastManager.showToastInShortBottom(DiscountMealActivity.this,"分享异常");
							}

						}

					}, "5" + "#" + discountId + "#" + SysModel.getUserInfo().getUserId());

				}else if(platformType == 0){
					NetRequestTools.getMiniProgramQrCode(DiscountMealActivity.this, new SampleConnection() {

						@Override
						public void commonConectResult(String result, int requestCode) {
							try{
								ProgressManager.closeProgress();
								JSONObject jsonObject = JSONObject.parseObject(result);
								if ("100".equals(jsonObject.get("code"))) {
									String qrCode = JSONObject.parseObject(jsonObject.getString("data")).getString("qrCode");
									if (qrCode != null && !"".equals(qrCode)) {
										Bitmap bitmap = SettingCaddyScoreActivity.GenerateImage(qrCode);
										qrcode.setImageBitmap(bitmap);
										new Handler().postDelayed((new Runnable() {
											public void run() {
												Bitmap mBitmap = ScreenShotUtil.getViewBitmap((View) findViewById(R.id.qrcodeview));
												WXUtil.sendBitMapToWX(DiscountMealActivity.this, api, mBitmap, 1);
												NetRequestTools.userWxShareLog(SysApp.getInstance(), null, WXUtil.getShareType("/shareDiscount/pages/preferential/preferentialIndex"), "/shareDiscount/pages/preferential/preferentialIndex");
											}
										}), 100);
									}
								}
							}catch (Exception e){
								ToastManager.showToastInShortBottom(DiscountMealActivity.this,"分享异常");
							}

						}

					}, "5" + "#" + discountId + "#" + SysModel.getUserInfo().getUserId());

				}
			}
		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		// An empty result is reported as a network failure; any reply other than request code 1526
		// is ignored.
		if(result.equals("")){
			ToastManager.showToastInLongBottom(DiscountMealActivity.this,"请求失败,请检查网络连接");
		}else if(requestCode == 1526) {
			JSONObject jsonObject = JSONObject.parseObject(result);
			if ("100".equals(jsonObject.getString("code"))) {
				JSONObject data = jsonObject.getJSONObject("data");
				skipUrl = data.getString("skipUrl");
				discount_name.setText(data.getString("title"));
				// The field takes the id from the response, so ordering and sharing use this value
				// rather than the intent extra.
				discountId = data.getString("discountId");
				startTime = data.getString("startTime");
				endTime = data.getString("endTime");
				time_tv.setText(startTime+" 到 "+endTime);
				price = data.getString("price");
				packageProperty = data.getString("packageProperty");
				//非抢购、预订默认按照抢购显示
				if ("purchase".equals(data.getString("packageProperty"))) {
					order_meal.setText("立即抢购");
				}else if ("book".equals(data.getString("packageProperty"))){
					order_meal.setText("立即预定");
				}else {
					order_meal.setText("立即抢购");
				}
				// The "" prefix turns a missing value into the string "null", which is forwarded
				// to the order screen as is.
				maxCouponPrice = ""+data.getString("maxCouponPrice");
				rebate = ""+data.getString("rebateDescription");
				// Comma-separated text becomes one label per item: "a,b" adds "a" at index 0 and
				// "b" at index 1. removeAllViews stops a repeated response from adding the labels
				// twice.
				if (data.getString("rebateDescription") != null && !"".equals(data.getString("rebateDescription"))){
					rebateDescription.setVisibility(View.VISIBLE);
					rebateDescription.removeAllViews();
					String[] split = data.getString("rebateDescription").split(",");
					for (int i = 0; i < split.length; i++) {
						rebateDescription.addLabel(split[i],i);
					}
				}else{
					rebateDescription.setVisibility(View.GONE);
				}
				//deadLineStatus为0时显示已过期，隐藏下单按钮
				if(data.getInteger("deadLineStatus") == 0){
					expired_tv.setVisibility(View.VISIBLE);
					order_meal.setVisibility(View.GONE);
				}else{
					expired_tv.setVisibility(View.GONE);
					order_meal.setVisibility(View.VISIBLE);
				}
				 // Replaces the whole list with the server's extraPriceList parsed into beans.
				 extraPriceListBeans = JSONArray.parseArray(data.getString("extraPriceList"),ExtraPriceListBean.class) ;
				initTitle(data.getString("title"));
				phoneNumber = data.getString("phoneNumber");
				ballNum = data.getString("ballNum");
				sharePictureUrl = data.getString("sharePictureUrl");
				if(sharePictureUrl != null && !"".equals(sharePictureUrl)) {
					Glide.with(this).load(sharePictureUrl).apply(new RequestOptions()).into(shareImg);
				}
				bookAgreementName = data.getString("bookAgreementName");
				bookAgreementUrl = data.getString("bookAgreementUrl");
				roomPrice = data.getString("roomPrice");
				// An empty or missing cancel policy hides its whole section.
				if ("".equals(data.getString("packageCancelPolicy")) || data.getString("packageCancelPolicy") == null) {
					ll_cancelpolicy.setVisibility(View.GONE);
				} else {
					ll_cancelpolicy.setVisibility(View.VISIBLE);
					cancelpolicy_tv.setText(data.getString("packageCancelPolicy"));
				}
				isNeedCard = data.getString("isNeedCard");
				price_list = data.getJSONArray("dateList");

				memberPrice = data.getString("memberPrice");
				deductPrice = data.getString("deductPrice");
				memberDeductPrice = data.getString("memberDeductPrice");

				// With memberDeductPrice "10" and deductPrice "5", this builds two lines, the
				// member discount first, joined by "\n". An empty value or "0" adds no line, and
				// if neither adds a line the view is hidden.
				String deductStr = "";
				if(memberDeductPrice != null && !"".equals(memberDeductPrice) && !"0".equals(memberDeductPrice)) {
					deductStr += "会员下单立减" + memberDeductPrice + "元/套";
				}
				if(deductPrice != null && !"".equals(deductPrice) && !"0".equals(deductPrice)) {
					if(!"".equals(deductStr)){
						deductStr += "\n";
					}
					deductStr += "非会员下单立减" + deductPrice + "元/套";
				}
				if(deductStr != null && !"".equals(deductStr)){
					deduct.setText(deductStr);
					deduct.setVisibility(View.VISIBLE);
				}else{
					deduct.setVisibility(View.GONE);
				}

				// With price "199" and memberPrice "159", a second member-price line is added; a
				// memberPrice that is empty, "0" or equal to price shows only the first line.
				String attr = "\u00a5" + price + "/套";
				if(memberPrice != null && !memberPrice.equals("") && !memberPrice.equals("0") && !memberPrice.equals(price)) {
					attr += "\n会员价:\u00a5" + memberPrice + "/套";
				}
				price_tv.setText(attr);
				JSONArray picList = data.getJSONArray("imgList");
				if (picList != null) {
					ArrayList<AdDomain> picArrayList = new ArrayList<>();
					// Entries without an img URL are skipped; if none remain, a default background
					// is shown instead of the carousel.
					for (int i = 0; i < picList.size(); ++i) {
						AdDomain result_pic = new AdDomain();
						String imgUrl = picList.getJSONObject(i).getString("img");
						if (imgUrl != null && !"".equals(imgUrl)) {
							result_pic.setImgUrl(imgUrl);
							picArrayList.add(result_pic);
						}
					}
					if (picArrayList.size() > 0) {
						adAreaUtil.setData(picArrayList);
						adarea.setVisibility(View.VISIBLE);
					} else {// 轮播广告无数据时设置默认图
						adarea.setBackgroundResource(R.drawable.icon_vote_lunch_background);
						adarea.setVisibility(View.VISIBLE);
					}
				}
				// WebView settings are applied on each response, just before the HTML is loaded.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setDisplayZoomControls(false);
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				webView.getSettings().setDefaultTextEncodingName("UTF-8");
				webView.getSettings().setBlockNetworkImage(false);//解决图片不显示
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					//允许https页面加载http内容
					webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
				}
				// The context field is loaded as inline HTML with no base URL.
				webView.loadDataWithBaseURL(null, data.getString("context"), "text/html", "UTF-8", null);

			}
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// requireNonNull throws on a broadcast with no action instead of comparing against
			// null.
			if (Objects.requireNonNull(intent.getAction()).equals("activityclose")) {
				DiscountMealActivity.this.finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in onCreate, so the receiver does not
		// outlive the activity.
		unregisterReceiver(mReceiver);
	}
}
