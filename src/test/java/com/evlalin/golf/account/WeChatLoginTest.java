/*
 * Covers WeChat login in three ways. Tapping the WeChat button with no WeChat app starts nothing
 * and sends nothing. A successful authorization answer handed to WXEntryActivity sends its code to
 * wxRegister and logs in with the account returned. Binding a phone requests a code, binds it with
 * the unionId, then logs in with the password returned; a first login goes on to the profile
 * screen.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.BindWxActivity;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Log in with WeChat (the served SDK; no WeChat app here), and bind a phone to the WeChat account. */
public class WeChatLoginTest extends AppTestBase {

    @Test
    public void withoutTheWeChatAppNothingLeavesTheLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreePrivacy();
        ((CheckBox) login.findViewById(R.id.mCheckBox)).setChecked(true);
        login.wxLoginClick(null);
        settle();
        // Neither a started activity nor any request may follow.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(server.received().isEmpty());
    }

    @Test
    public void authorizedCodeLogsIn() throws Exception {
        reply("wxRegister", "{\"code\":\"100\",\"userName\":\"wx_u1\",\"passWord\":\"p1\"}");
        reply("getUserAccount", "{\"code\":\"100\",\"isBindPhone\":\"1\"}");
        reply("loginURL", "{\"code\":\"100\",\"userName\":\"wx_u1\",\"guideFlag\":\"yes\"}");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // WeChat's answer to the authorization that WXUtil.wxLogin asked for
        SendAuth.Resp resp = new SendAuth.Resp();
        // In the WeChat SDK, errCode 0 marks success, and code C1 is the value that must reach
        // wxRegister.
        resp.errCode = 0;
        resp.code = "C1";
        resp.state = "wechat_sdk_login";
        // onResp is called directly, in place of the SDK's callback.
        entry.onResp(resp);
        assertEquals("C1", request("wxRegister").getString("code"));
        JSONObject login = request("loginURL");
        assertEquals("wx_u1", login.getString("userName"));
        // The login uses the account and password that wxRegister returned, not any typed value.
        assertEquals("p1", login.getString("passWord"));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("wx_u1", SysApp.getLoginInfo().getUserName());
    }

    @Test
    public void bindPhoneThenLogIn() throws Exception {
        reply("getSmsSecurityCode", "{\"code\":\"100\",\"flag\":\"1\"}");
        reply("bandWeixinPlayer", "{\"code\":\"100\",\"userName\":\"13800000000\",\"passWord\":\"p2\"}");
        reply("loginURL", "{\"code\":\"100\",\"userName\":\"13800000000\",\"guideFlag\":\"no\"}");
        Intent intent = new Intent(app, BindWxActivity.class);
        // The unionId extra is what the bind request sends.
        intent.putExtra("unionId", "wx_u1");
        BindWxActivity bind = Robolectric.buildActivity(BindWxActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.telNum_ed)).setText("13800000000");
        bind.findViewById(R.id.mtvsendcode).performClick();
        // The code request carries the typed phone number under phoneNo.
        assertEquals("13800000000", request("getSmsSecurityCode").getString("phoneNo"));
        awaitToast("短信密码已发送,请注意查收。");
        ((EditText) bind.findViewById(R.id.checkCode_ed)).setText("5678");
        answered("getSmsSecurityCode"); // the screen ignores a second tap within 500 ms
        bind.findViewById(R.id.bindBtn).performClick();
        JSONObject sent = request("bandWeixinPlayer");
        assertEquals("wx_u1", sent.getString("unionId"));
        assertEquals("5678", sent.getString("securityCode"));
        // The login uses the password returned by the bind reply.
        assertEquals("p2", request("loginURL").getString("passWord"));
        // a first login goes on to the profile
        assertEquals("com.evlalin.golf.activity.sub.PlayerInfoPortraitActivity", awaitStarted().getComponent().getClassName());
    }
}
