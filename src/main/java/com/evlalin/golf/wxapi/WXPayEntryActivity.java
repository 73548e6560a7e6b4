/*
 * Receives the result of a WeChat Pay payment. The WeChat SDK's handleIntent reads the intent that
 * started this activity and calls onResp, which reports the outcome through report and closes the
 * page. Any intent the SDK does not handle, or one that makes it throw, is reported as unpaid at
 * once.
 */
package com.evlalin.golf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调（微信调起本页）。只有微信返回的支付结果为成功时才发 wxpaysuccess 广播，
 * 取消、失败或不是微信发来的调用都发 wxpayfalse；活动报名费付清时另发 event_apply_ok。订单是否已付以服务器为准。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WXUtil.appId);
		handle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the latest result when the page is reused.
		setIntent(intent);
		handle(intent);
	}

	private void handle(Intent intent) {
		boolean handled = false;
		try {
			handled = api.handleIntent(intent, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!handled) {
			report(false);
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are reported; any other response just closes the page.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			report(resp.errCode == BaseResp.ErrCode.ERR_OK);
			// 活动报名费（订单类型 1006，随 extData 带回）付清后，报名页完成报名
			if (resp.errCode == BaseResp.ErrCode.ERR_OK && "1006".equals(((PayResp) resp).extData)) {
				sendBroadcast(new Intent("event_apply_ok"));
			}
		}
		finish();
	}

	private void report(boolean paid) {
		// Both outcomes call closeProgress, show a short toast and send one broadcast,
		// wxpaysuccess or wxpayfalse, for the paying screen.
		ProgressManager.closeProgress();
		if (paid) {
			ToastManager.showToastInShortBottom(this, "支付成功");
			sendBroadcast(new Intent("wxpaysuccess"));
		} else {
			ToastManager.showToastInShortBottom(this, "支付未完成");
			sendBroadcast(new Intent("wxpayfalse"));
		}
	}
}
