/*
 * Builds and submits a tee-time booking order from the booking details passed in the launching
 * Intent, then either completes it without payment or starts payment. onCreate computes the amount
 * due in all_price, asks for usable coupons and fills the form. onClick validates the form and
 * sends the order. commonConectResult handles the server replies, matched by request code, which
 * chain from order creation to payment. A coupon choice returns through onActivityResult, which
 * updates selectCoupon and recomputes all_price, so submission uses the latest amount. Registered
 * payment broadcasts, like a successful no-payment completion, open the order list and close this
 * screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.MyCouponBean;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick and commonConectResult override BaseActivity members, and the views register this
 * activity itself as their click listener.
 */
public class OrderTeetimeActivity extends BaseActivity {
	private TextView submit, price, openBallTime, deduct, trim, courseShortName, tv_maxCouponPrice;
	private TextView have_coupon;
	private CheckBox check;
	private TextView tv_check;
	private LinearLayout ll_player1, ll_player2, ll_player3, ll_player4, ll_xieyi;
	private EditText et_player1, et_player2, et_player3, et_player4;
	private View view1, view2, view3, view4;
	private LinearLayout ll_coupon;
	private View ll_deduct;
	/**
	 * Starts at "0" so Float.parseFloat works in the coupon click and the recalculation before any
	 * coupon has been chosen.
	 */
	private String coupon_price = "0";
	/**
	 * Holds the "cnt" value from the coupon-count reply and stays empty until it arrives;
	 * onActivityResult uses it to restore the "N available" label.
	 */
	private String coupon_count = "";
	private EditText contactPerson, contactPhone, remark;
	private String playerNumber, price_number, discountId;
	/**
	 * Whole-unit amount due: players × (unit price − per-player deduction), minus the rounded
	 * coupon total once one is chosen. It may go negative; it is clamped to 0 only for display and
	 * submission.
	 */
	private int all_price;
	private TextView text_coupon;
	private String bookAgreementName;
	private String bookAgreementUrl;
	private String teeTimeInstId;
	private String rebateString = "";
	/**
	 * Carried to and from SelectCouponActivity; only entries whose isChecked is true go into the
	 * submitted order.
	 */
	private List<MyCouponBean> selectCoupon = new ArrayList<>();
	private String maxCouponPrice = "";
	private String deductPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_teetime);
		playerNumber = getIntent().getStringExtra("playerNumber");
		price_number = getIntent().getStringExtra("total_price");
		teeTimeInstId = getIntent().getStringExtra("teeTimeInstId");
		discountId = getIntent().getStringExtra("discountId");
		bookAgreementName = getIntent().getStringExtra("bookAgreementName");
		bookAgreementUrl = getIntent().getStringExtra("bookAgreementUrl");
		rebateString = getIntent().getStringExtra("rebateString");
		maxCouponPrice = getIntent().getStringExtra("maxCouponPrice");
		deductPrice = getIntent().getStringExtra("deductPrice");
		// Example: playerNumber "3", total_price "500", deductPrice "20" give 3 × 480 = 1440. All
		// three extras must be integer strings, because parseInt throws on a missing or
		// non-numeric value.
		all_price = (Integer.parseInt(playerNumber) * (Integer.parseInt(price_number) - Integer.parseInt(deductPrice)));
		// Asks for coupons usable against the amount before any coupon, scoped to discountId.
		NetRequestTools.getUsableCouponListForPay(OrderTeetimeActivity.this, OrderTeetimeActivity.this,
				"" + all_price, discountId);
		initView();
		openBallTime.setText(getIntent().getStringExtra("currDay") + " " + getIntent().getStringExtra("hour"));
		courseShortName.setText(getIntent().getStringExtra("courseName"));
		IntentFilter filter = new IntentFilter();
		filter.addAction("wxpaysuccess");
		filter.addAction("CHONGZHI_OK");
		filter.addAction("wxpayfalse");
		// Registered here and unregistered in onDestroy; each of the three actions ends this
		// screen the same way.
		registerReceiver(mReceiver, filter);
	}

	private void initView() {
		initTitle("提交订单");
		ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
		ll_deduct = findViewById(R.id.ll_deduct);
		text_coupon = (TextView) findViewById(R.id.text_coupon);
		have_coupon = (TextView) findViewById(R.id.have_coupon);
		deduct = (TextView) findViewById(R.id.deduct);
		ll_coupon.setOnClickListener(this);
		openBallTime = (TextView) findViewById(R.id.openBallTime);
		courseShortName = (TextView) findViewById(R.id.courseShortName);
		tv_maxCouponPrice = (TextView) findViewById(R.id.tv_maxCouponPrice);
		// The "max coupon" hint is hidden when the extra is missing or exactly "0".
		if (maxCouponPrice != null && !"0".equals(maxCouponPrice)) {
			tv_maxCouponPrice.setVisibility(View.VISIBLE);
			tv_maxCouponPrice.setText("优惠券最高可用" + maxCouponPrice + "元");
		} else {
			tv_maxCouponPrice.setVisibility(View.GONE);
		}
		contactPerson = (EditText) findViewById(R.id.contactPerson);
		// Pre-fills the booker name from stored user info only when it is non-null and non-empty.
		if (SysModel.getUserInfo().getName() != null && !SysModel.getUserInfo().getName().equals("")) {
			contactPerson.setText("" + SysModel.getUserInfo().getName());
		}

		contactPhone = (EditText) findViewById(R.id.contactPhone);
		// The stored user name becomes the contact phone only if it passes isMobileNum.
		if (CommonTool.isMobileNum(SysModel.getUserInfo().getUserName()))
			contactPhone.setText("" + SysModel.getUserInfo().getUserName());

		remark = (EditText) findViewById(R.id.remark);
		submit = (TextView) findViewById(R.id.submit);
		price = (TextView) findViewById(R.id.price);
		submit.setOnClickListener(this);
		check = (CheckBox) findViewById(R.id.check);
		tv_check = (TextView) findViewById(R.id.tv_check);
		tv_check.setOnClickListener(this);
		ll_player1 = (LinearLayout) findViewById(R.id.ll_player1);
		ll_player2 = (LinearLayout) findViewById(R.id.ll_player2);
		ll_player3 = (LinearLayout) findViewById(R.id.ll_player3);
		ll_player4 = (LinearLayout) findViewById(R.id.ll_player4);
		et_player1 = (EditText) findViewById(R.id.et_player1);
		et_player2 = (EditText) findViewById(R.id.et_player2);
		et_player3 = (EditText) findViewById(R.id.et_player3);
		et_player4 = (EditText) findViewById(R.id.et_player4);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
		trim = (TextView) findViewById(R.id.trim);
		trim.setText("" + bookAgreementName);
		// Only an empty string for the name or the URL hides the agreement row. A missing name
		// still reaches the label as "null" through the string concatenation above.
		if ("".equals(bookAgreementName) || "".equals(bookAgreementUrl)) {
			ll_xieyi.setVisibility(View.GONE);
			trim.setVisibility(View.GONE);
		} else {
			ll_xieyi.setVisibility(View.VISIBLE);
			trim.setVisibility(View.VISIBLE);
		}
		trim.setOnClickListener(this);
		// Player rows are revealed cumulatively. For 3 players, rows 1–3 and dividers view1 and
		// view2 become visible.
		if (playerNumber != null && Integer.parseInt(playerNumber) > 0) {
			ll_player1.setVisibility(View.VISIBLE);
			if (Integer.parseInt(playerNumber) > 1) {
				view1.setVisibility(View.VISIBLE);
				ll_player2.setVisibility(View.VISIBLE);
				if (Integer.parseInt(playerNumber) > 2) {
					view2.setVisibility(View.VISIBLE);
					ll_player3.setVisibility(View.VISIBLE);
					if (Integer.parseInt(playerNumber) > 3) {
						view3.setVisibility(View.VISIBLE);
						ll_player4.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// Shows the per-player deduction as a total: deductPrice "20" with 3 players shows "-60".
		if ((deductPrice == null || "".equals(deductPrice) || "0".equals(deductPrice))) {
			ll_deduct.setVisibility(View.GONE);
		} else {
			deduct.setText("-" + Integer.parseInt(deductPrice) * Integer.parseInt(playerNumber));
		}
		// At this point the amount shown excludes any coupon.
		price.setText("待付款" + "¥" + all_price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				// isFastDoubleClick drops repeated taps so one order is not submitted twice.
				if (CommonTool.isFastDoubleClick())
					return;
				// The checks run in order, and the first failure shows a toast and stops. Player
				// 2–4 names are required only when their rows are visible.
				if (TextUtils.isEmpty(et_player1.getText().toString())) {
					ToastManager.showToastInLong(this, "请输入打球人1姓名");
				} else if (ll_player2.getVisibility() == View.VISIBLE
						&& TextUtils.isEmpty(et_player2.getText().toString())) {
					ToastManager.showToastInLong(this, "请输入打球人2姓名");
				} else if (ll_player3.getVisibility() == View.VISIBLE
						&& TextUtils.isEmpty(et_player3.getText().toString())) {
					ToastManager.showToastInLong(this, "请输入打球人3姓名");
				} else if (ll_player4.getVisibility() == View.VISIBLE
						&& TextUtils.isEmpty(et_player4.getText().toString())) {
					ToastManager.showToastInLong(this, "请输入打球人4姓名");
				} else if (TextUtils.isEmpty(contactPerson.getText().toString())) {
					ToastManager.showToastInLong(this, "请输入预订人姓名");
				} else if (TextUtils.isEmpty(contactPhone.getText().toString())) {
					ToastManager.showToastInLong(this, "请输入预订人手机号");
				} else if (!CommonTool.isMobileNum(contactPhone.getText().toString())) {
					ToastManager.showToastInLong(this, "请输入正确的手机号码");
				} else if (!"".equals(bookAgreementName) && !check.isChecked()) {
					ToastManager.showToastInLong(OrderTeetimeActivity.this, "请同意相关预订协议");
				} else {
					// 提交订单
					try {
						JSONObject o1 = new JSONObject();
						JSONArray nameOrder = new JSONArray();
						JSONObject array1 = new JSONObject();
						JSONObject array2 = new JSONObject();
						JSONObject array3 = new JSONObject();
						JSONObject array4 = new JSONObject();
						// Builds the same cumulative sequence as the visible rows: one
						// {"nickName": …} object per player, in order 1 to 4.
						if (Integer.parseInt(playerNumber) > 0) {
							array1.put("nickName", et_player1.getText().toString());
							nameOrder.put(array1);
							if (Integer.parseInt(playerNumber) > 1) {
								array2.put("nickName", et_player2.getText().toString());
								nameOrder.put(array2);
								if (Integer.parseInt(playerNumber) > 2) {
									array3.put("nickName", et_player3.getText().toString());
									nameOrder.put(array3);
									if (Integer.parseInt(playerNumber) > 3) {
										array4.put("nickName", et_player4.getText().toString());
										nameOrder.put(array4);
									}
								}
							}
						}
						// Each checked coupon is sent as userCouponId (getId) and couponId
						// (getCid).
						JSONArray discountConponIDs = new JSONArray();
						for (int i = 0; i < selectCoupon.size(); i++) {
							if (selectCoupon.get(i).isChecked()) {
								JSONObject o = new JSONObject();
								o.put("userCouponId", selectCoupon.get(i).getId());
								o.put("couponId", selectCoupon.get(i).getCid());
								discountConponIDs.put(o);
							}
						}
						JSONArray discountPrices = new JSONArray();
						// A discount line is sent only for a non-empty, non-"0" deduction. Its
						// extraPrice is the negative total, its priceName gets the member prefix
						// when getMemberFlag returns "yes", and its count is the player count.
						if (!("".equals(deductPrice) || "0".equals(deductPrice))) {
							JSONObject discountPrice = new JSONObject();
							discountPrice.put("extraPrice",
									"-" + Integer.parseInt(deductPrice) * Integer.parseInt(playerNumber));
							discountPrice.put("priceName",
									(("yes".equals(GotyeService.getMemberFlag(OrderTeetimeActivity.this)) ? "会员" : "")
											+ "下单立减"));
							discountPrice.put("unit", "位");
							discountPrice.put("count", playerNumber);
							discountPrices.put(discountPrice);
						}
						// The progress indicator shown here is closed at the start of
						// commonConectResult.
						ProgressManager.showProgress(OrderTeetimeActivity.this, "");
						// A negative all_price is sent as "0", so the order never carries a
						// negative amount.
						NetRequestTools.submitDiscountOrder(
								OrderTeetimeActivity.this, OrderTeetimeActivity.this,
								discountId, teeTimeInstId, contactPerson.getText().toString(),
								contactPhone.getText().toString(), all_price >= 0 ? all_price + "" : "0",
								"" + getIntent().getStringExtra("currDay"),
								Integer.parseInt(playerNumber), remark.getText().toString(),
								nameOrder.toString(), "", discountPrices, discountConponIDs, "");
					} catch (Exception e) {
						// A failure while building the JSON is only printed. No toast appears, and
						// the request is not sent.
						e.printStackTrace();
					}
				}
				break;
			case R.id.tv_check:
				// Toggles the checkbox so that its label text also works as a tap target.
				if (check.isChecked())
					check.setChecked(false);
				else
					check.setChecked(true);
				break;
			case R.id.trim:
				if (CommonTool.isFastDoubleClick())
					return;
				// Opens the agreement URL in CommonBrowserActivity, titled with the agreement
				// name.
				Intent intentOrder = new Intent(OrderTeetimeActivity.this, CommonBrowserActivity.class);
				intentOrder.putExtra("title", "" + bookAgreementName);
				intentOrder.putExtra("hideToolbar", false);
				intentOrder.putExtra("isShareType", 0);
				intentOrder.putExtra("url", "" + bookAgreementUrl);
				startActivity(intentOrder);
				break;

			case R.id.ll_coupon:
				if (CommonTool.isFastDoubleClick())
					return;
				Intent intent = new Intent(OrderTeetimeActivity.this, SelectCouponActivity.class);
				intent.putExtra("discountId", "" + discountId);
				// Sends the pre-coupon price by adding the current coupon back, because all_price
				// already has it subtracted. Example: 1340 after a 100 coupon sends 1440.
				intent.putExtra("price", "" + (all_price + Math.round(Float.parseFloat(coupon_price))));
				intent.putExtra("selectCoupon", (Serializable) selectCoupon);
				intent.putExtra("maxCouponPrice", "" + maxCouponPrice);
				// The reply is handled in onActivityResult only when the returning activity sets
				// result code 1001.
				startActivityForResult(intent, 1001);
				break;

			default:
				break;
		}
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		// The progress indicator closes for every reply. An empty result is treated as a network
		// failure for any request.
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			switch (requestCode) {
				case 1316: {
					// Parses the reply as a string map and passes its five fields to
					// WXUtil.wxAppPay with "1035". String.valueOf turns a missing key into "null".
					Map<String, String> wxResult = com.alibaba.fastjson.JSONObject.parseObject(result, new HashMap<String, String>().getClass());
					WXUtil.wxAppPay(OrderTeetimeActivity.this, String.valueOf(wxResult.get("prepayId")),
							String.valueOf(wxResult.get("nonceStr")),
							String.valueOf(wxResult.get("timestamp")),
							String.valueOf(wxResult.get("returnPackage")),
							String.valueOf(wxResult.get("paySign")),
							"1035", "");
				}
				break;
				case 1528: {
					com.alibaba.fastjson.JSONObject json_data = com.alibaba.fastjson.JSONObject.parseObject(result);
					// Only code "100" counts as success; any other code is ignored silently.
					if ("100".equals(json_data.getString("code"))) {
						com.alibaba.fastjson.JSONObject data = json_data.getJSONObject("data");
						Log.i("ATHHJDS", "----" + data);
						JSONObject o = new JSONObject();
						try {
							o.put("uuid", SysModel.getUserInfo().getUuid());
							o.put("orderId", data.getString("orderId"));
							// An amount of zero or less skips payment and completes the order by
							// orderId. Otherwise uniformPayment gets the amount × 100 (1440 →
							// "144000") plus a {uuid, orderId} JSON string.
							if (all_price <= 0) {
								NetRequestTools.submitDiscountOrderPricenull(
										OrderTeetimeActivity.this, OrderTeetimeActivity.this,
										"" + data.getString("orderId"), "1035");
							} else {
								NetRequestTools.uniformPayment(OrderTeetimeActivity.this, OrderTeetimeActivity.this,
										"1035", "" + all_price * 100, o.toString());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				break;
				case 1546: {
					com.alibaba.fastjson.JSONObject json_data = com.alibaba.fastjson.JSONObject.parseObject(result);
					if ("100".equals(json_data.getString("code"))) {
						com.alibaba.fastjson.JSONObject data = json_data.getJSONObject("data");
						coupon_count = "" + data.getString("cnt");
						// A count of "0" shows "no coupons" and hides the hint. Any other count
						// shows "N available" and shows the hint, even if initView hid it for
						// maxCouponPrice "0".
						if ("0".equals(data.getString("cnt"))) {
							text_coupon.setText("暂无可用优惠券");
							have_coupon.setVisibility(View.GONE);
							text_coupon.setVisibility(View.VISIBLE);
							tv_maxCouponPrice.setVisibility(View.GONE);
						} else {
							have_coupon.setText(data.getString("cnt") + "个可用");
							have_coupon.setVisibility(View.VISIBLE);
							text_coupon.setVisibility(View.GONE);
							tv_maxCouponPrice.setVisibility(View.VISIBLE);
						}
					}
				}
				break;
				case 1549: {
					if ("100".equals(com.alibaba.fastjson.JSONObject.parseObject(result).getString("code"))) {
						// On success, opens the order list in a new task, broadcasts
						// "activity_finish" and closes this screen, the same steps as mReceiver.
						Intent intent1 = new Intent(OrderTeetimeActivity.this, MyDiscountOrderActivity.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent1);
						Intent intent3 = new Intent("activity_finish");
						sendBroadcast(intent3);
						finish();
					}
				}
				break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, and reads extras from data without a null
		// check.
		switch (resultCode) {
			case 1001:
				coupon_price = data.getStringExtra("coupon_price");
				selectCoupon = (List<MyCouponBean>) data.getSerializableExtra("selectCoupon");
				// "0.0" restores the "N available" label when a count is known, and otherwise
				// shows "no coupons". "" or "0" shows grey "no coupons". Any other value shows in
				// red as "-¥value".
				if ("".equals(coupon_price) || "0".equals(coupon_price) || "0.0".equals(coupon_price)) {
					if ("0.0".equals(coupon_price)) {
						if ("".equals(coupon_count) || "0".equals(coupon_count)) {
							text_coupon.setVisibility(View.VISIBLE);
							have_coupon.setVisibility(View.GONE);
							text_coupon.setText("暂无可用优惠券");
							text_coupon.setTextColor(Color.parseColor("#c5c5c5"));
						} else {
							text_coupon.setVisibility(View.GONE);
							have_coupon.setVisibility(View.VISIBLE);
							have_coupon.setText(coupon_count + "个可用");
						}
					} else {
						text_coupon.setText("暂无可用优惠券");
						text_coupon.setTextColor(Color.parseColor("#c5c5c5"));
					}
				} else {
					text_coupon.setText("-¥" + coupon_price);
					text_coupon.setTextColor(Color.parseColor("#ff0000"));
					text_coupon.setVisibility(View.VISIBLE);
					have_coupon.setVisibility(View.GONE);
				}
				// Recomputed from the Intent values rather than adjusted. Example: 3 × (500 − 20)
				// − round(99.5) = 1440 − 100 = 1340.
				all_price = (Integer.parseInt(playerNumber)
						* (Integer.parseInt(price_number) - Integer.parseInt(deductPrice))
						- Math.round(Float.parseFloat(coupon_price)));
				// Only the display is clamped. A negative all_price is submitted as "0", and the
				// order reply sends it down the no-payment path.
				if (all_price >= 0) {
					price.setText("待付款" + "¥" + all_price);
				} else {
					price.setText("待付款" + "¥" + 0);
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the receiver lives exactly as long as the
		// activity.
		unregisterReceiver(mReceiver);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// requireNonNull throws for a broadcast without an action. All three registered
			// actions lead to the same order list and close this screen.
			if (Objects.requireNonNull(intent.getAction()).equals("wxpaysuccess") || Objects.requireNonNull(intent.getAction()).equals("CHONGZHI_OK") || Objects.requireNonNull(intent.getAction()).equals("wxpayfalse")) {
				Intent intent1 = new Intent(OrderTeetimeActivity.this, MyDiscountOrderActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
				Intent intent3 = new Intent("activity_finish");
				sendBroadcast(intent3);
				finish();
			}
		}
	};
}
