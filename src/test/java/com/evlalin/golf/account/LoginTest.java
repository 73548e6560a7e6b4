/*
 * Robolectric tests of the login screen. Each test opens the screen fresh and agrees to the
 * privacy policy first. The logIn helper fills both fields, ticks the agreement box and clicks
 * login. The tests then check the request and its hashed password, the stored login and the main
 * screen after code 100, the message on code 1, that an empty password sends nothing, and that the
 * finish broadcast closes the screen.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.MD5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Log in from the login screen, after agreeing to the privacy policy. */
public class LoginTest extends AppTestBase {

    private LoginActivity login;

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        agreePrivacy();
    }

    private void logIn(String user, String password) {
        ((EditText) login.findViewById(R.id.userName_ed)).setText(user);
        ((EditText) login.findViewById(R.id.pwd_ed)).setText(password);
        ((CheckBox) login.findViewById(R.id.mCheckBox)).setChecked(true);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void codeHundredStoresTheUserAndOpensMain() throws Exception {
        reply("loginURL", "{\"code\":\"100\",\"userName\":\"13800000000\",\"name\":\"张三\",\"guideFlag\":\"yes\",\"token\":\"t1\"}");
        logIn("13800000000", "secret");
        JSONObject sent = request("loginURL");
        assertEquals("13800000000", sent.getString("userName"));
        // The password is sent as MD5.encode of the typed text, not as the text itself.
        assertEquals(MD5.encode("secret"), sent.getString("passWord"));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("张三", SysApp.getLoginInfo().getName());
    }

    @Test
    public void wrongPasswordShowsTheAnswer() throws Exception {
        reply("loginURL", "{\"code\":\"1\"}");
        logIn("13800000000", "wrong");
        awaitToast("用户名或密码错误");
        // A refused login must leave no username stored.
        assertNull(SysApp.getLoginInfo().getUserName());
    }

    /** The WeChat login closes this screen with the app's own broadcast; the receiver takes the app's own broadcasts only. */
    @Test
    public void theAppsOwnFinishBroadcastClosesTheScreen() {
        login.sendBroadcast(new Intent(LoginActivity.FINISHLOGINACTIVITY));
        // The broadcast is delivered on the main looper, so the looper is idled before the
        // screen's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        assertTrue(appOnly(LoginActivity.FINISHLOGINACTIVITY));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        ((EditText) login.findViewById(R.id.userName_ed)).setText("13800000000");
        // With the password empty the login button is disabled, so loginBtnClickHandler is called
        // directly to reach the check that shows the toast.
        assertFalse(login.findViewById(R.id.loginBtn).isEnabled());
        login.loginBtnClickHandler(null);
        awaitToast("请输入密码");
        // The empty-password check must stop the flow before any login request is recorded.
        assertNull(server.last("loginURL"));
    }
}
