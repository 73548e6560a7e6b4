/*
 * Receives the reply to a unified payment request and uses it to open WeChat Pay. The reply's null
 * values are first rewritten to empty strings and the progress indicator is closed. The five
 * signature fields are then read from the JSON map and passed with orderType to WXUtil.wxAppPay.
 */
package com.evlalin.golf.util;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import java.util.HashMap;
import java.util.Map;

public class WxPayUtil implements IConnection {

    public Activity activity;
    public String orderType;

    public WxPayUtil(Activity mContext,String orderType) {
        this.activity = mContext;
        this.orderType = orderType;
    }

    @Override
    public int commonConectResult(String response) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int statusCode) {
        // Turns every :null into :"" so null values become empty strings rather than the text
        // null; for example, "nonceStr":null becomes "nonceStr":"".
        result = result.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            ToastManager.showToastInShortBottom(activity, "网络请求异常");
        } else {

            Map<String, Object> map = JSONObject.parseObject(result, new HashMap<String, Object>().getClass());
            // A key missing entirely still becomes the string null through String.valueOf.
            String prepayId = String.valueOf(map.get("prepayId"));
            String nonceStr = String.valueOf(map.get("nonceStr"));
            String timeStamp = String.valueOf(map.get("timestamp"));
            String packageValue = String.valueOf(map.get("returnPackage"));
            String sign = String.valueOf(map.get("paySign"));

            WXUtil.wxAppPay(activity, prepayId, nonceStr, timeStamp, packageValue, sign, orderType,"");
        }
    }

    @Override
    public int loginResultArrive(String result, Object tempHandle) {
        return 0;
    }
}
