/*
 * Lets the user trade points (玩豆) for a coupon from a server-provided list. Startup asks for the
 * coupon list and for whether a pay password exists, and onResume asks again about the password.
 * Tapping a row checks only that coupon. Confirm checks the balance passed in the "account" extra,
 * sends the user to PayPasswordActivity when code is "8", and otherwise asks for confirmation. It
 * then opens ZhiFiDialog, whose entered password is sent with the coupon. All replies arrive in
 * commonConectResult and are told apart by request code.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.adapter.ExchangeCouponAdapter;
import com.evlalin.golf.bean.ExchangeCouponBean;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCuponActivity extends BaseActivity{
	private ListView list_coupon;
	private LinearLayout confim_exhange;
	private ExchangeCouponAdapter exchangeCouponAdapter;
	/**
	 * Replaced wholesale by the parsed list in the 1409 reply. The checked flags used for
	 * selection live on these beans.
	 */
	private List<ExchangeCouponBean> couponList = new ArrayList<ExchangeCouponBean>();
	private Button rightBtn;
	/**
	 * Set from the 1409 reply and stays null until then, so the rules button does nothing before
	 * the list has loaded.
	 */
	private String exchangeUrl;
	private ZhiFiDialog zhifudialog;
	private String account;
	/**
	 * Latest "code" from the 1398 reply. It stays null until that reply arrives, and in that case
	 * confirm goes on to the dialog.
	 */
	private String code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_coupon);
		initView();
		NetRequestTools.queryShopPromocard(ExchangeCuponActivity.this, this);
		NetRequestTools.judgeuserhaspaypasswd(ExchangeCuponActivity.this, ExchangeCuponActivity.this);
	}
	
	private void initView() {
		initTitle("兑换优惠券");
		rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("兑换规则");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(exchangeUrl != null && !"".equals(exchangeUrl)){
					Intent intent = new Intent(ExchangeCuponActivity.this, CommonBrowserActivity.class);
					intent.putExtra("url", exchangeUrl);
					startActivity(intent);
				}
			}
		});
		// The balance as a string. It is parsed with Integer.parseInt at confirm time, so it must
		// be a whole number.
		account = getIntent().getStringExtra("account");
		list_coupon = (ListView) findViewById(R.id.list_coupon);
		confim_exhange = (LinearLayout) findViewById(R.id.confim_exhange);
		exchangeCouponAdapter = new ExchangeCouponAdapter(this);
		list_coupon.setAdapter(exchangeCouponAdapter);
		list_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sets exactly one coupon as checked and clears all the others, so only one coupon
				// is ever selected.
				for (int i = 0; i < couponList.size(); i++) {
					if(i == position){
						couponList.get(i).setChecked(true);
					}else{
						couponList.get(i).setChecked(false);
					}
				}
				exchangeCouponAdapter.notifyDataSetChanged();
			}
		});
		confim_exhange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ExchangeCouponBean bean = getExchangeCouponBean();
				if(bean != null){
					// For example, with account "50" and a coupon worth 80 points, the user sees a
					// not-enough-points toast and no request is sent.
					if(Integer.parseInt(account) < bean.getPeasValue()){
						ToastManager.showToastInShort(ExchangeCuponActivity.this, "玩豆不足。");
					}else{
						if("8".equals(code)){// 未设置支付密码
							ToastManager.showToastInShortBottom(ExchangeCuponActivity.this, "未设置支付密码");
							Intent intent = new Intent(ExchangeCuponActivity.this, PayPasswordActivity.class);
							intent.putExtra("flag", 0);
							startActivity(intent);
						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(ExchangeCuponActivity.this);
							builder.setTitle("提示");
							builder.setCancelable(false);
							builder.setMessage("需要消耗"+String.valueOf(bean.getPeasValue())+"玩豆，确认兑换吗").setPositiveButton(
									"确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										    dialog.dismiss();
											// The confirmation dialog is dismissed before the
											// password dialog opens, so only one of them is on
											// screen.
											showZanDialog(bean);
											
										}
									})
									.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
							builder.show();
						}
					}
				}else{
					ToastManager.showToastInShort(ExchangeCuponActivity.this, "请选择优惠券兑换。");
				}
			}
		});
	}

	public void showZanDialog(final ExchangeCouponBean bean) {
		zhifudialog = new ZhiFiDialog(ExchangeCuponActivity.this);
		zhifudialog.setOnZhiFuClickListener(new ZhiFiDialog.OnZhiFuClick() {

			@Override
			public void onzhifuClick(String zhifu) {
				// Sends the coupon id, its point value and the password the user entered in the
				// dialog.
				NetRequestTools.receiveShopPromocard(ExchangeCuponActivity.this, ExchangeCuponActivity.this,
						bean.getShopPromocardId(),bean.getPeasValue(),zhifu);
			}
		});
		zhifudialog.setTitle("");
		zhifudialog.show();
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// A null or empty reply for any request shows a network-error toast and skips all
		// handling.
		if(result == null || result.length() == 0){
			ToastManager.showToastInShortBottom(this, "网络请求异常");
			return;
		}
		if(requestCode == 1398){
			JSONObject	object = JSONObject.parseObject(result);
			code = object.getString("code");
		}else if(requestCode == 1409){
			JSONObject object = JSONObject.parseObject(result);
			JSONObject data = object.getJSONObject("data");
			exchangeUrl = data.getString("exchangeUrl");
			// The new list starts with whatever checked flags the server sent, so any earlier
			// selection is dropped.
			couponList = JSONArray.parseArray(data.getString("shopPromocardList"), ExchangeCouponBean.class);
			exchangeCouponAdapter.setList(couponList);
		}else if(requestCode == 1410){
			JSONObject	object = JSONObject.parseObject(result);
			if("100".equals(object.getString("code"))){
				// The password dialog closes only on success. On failure it stays open with its
				// input cleared so the user can try again.
				zhifudialog.dismiss();
				AlertDialog.Builder builder = new AlertDialog.Builder(ExchangeCuponActivity.this);
				builder.setTitle("提示");
				builder.setCancelable(false);
				builder.setMessage("兑换成功").setPositiveButton(
						"立即查看",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
						.setNegativeButton(
								"继续兑换",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
				builder.show();
			}else{
				ToastManager.showToastInShortBottom(this, object.getString("msg"));
				zhifudialog.clearData();
			}
		}
	}

	/**
	 * Returns the first checked coupon, or null when none is checked, including before the list
	 * has loaded.
	 */
	public ExchangeCouponBean getExchangeCouponBean(){
		for (int i = 0; i < couponList.size(); i++) {
			if(couponList.get(i).isChecked()){
				return couponList.get(i);
			}
		}
		return null;
	}
    @Override
    protected void onResume() {
        super.onResume();
        // Asks again on each return to the screen, so code is refreshed after the user sets a
        // password in PayPasswordActivity.
        NetRequestTools.judgeuserhaspaypasswd(ExchangeCuponActivity.this, ExchangeCuponActivity.this);
    }
}
