/*
 * Registers a user through three server calls made in order: a security code for the phone, then
 * the account with code, hashed password and nickname, then a login with the same hash, after
 * which the main screen opens. A second test lets the register request fail and checks that the
 * button is usable again.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.RegisterActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Register: a security code by SMS, then the account, then the app logs in with it. */
public class RegisterTest extends AppTestBase {

    @Test
    public void securityCodeThenRegisterLogsIn() throws Exception {
        // All replies are queued up front, because register and login follow each other with no
        // test step in between.
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"value\":\"k1k2k3k4\"}]}}");
        // The register reply holds the same hash that the following login must send.
        reply("registerURL", "{\"code\":\"100\",\"userName\":\"13800000000\",\"password\":\"" + MD5.encode("secret") + "\"}");
        reply("loginURL", "{\"code\":\"100\",\"userName\":\"13800000000\",\"guideFlag\":\"no\"}");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        answered("getBasicStaticDataList");

        ((EditText) register.findViewById(R.id.telNum_ed)).setText("13800000000");
        register.findViewById(R.id.mtvsendcode).performClick();
        assertEquals("13800000000", request("getSecurityURL").getString("userName"));
        awaitToast("短信密码已发送,请注意查收。");

        ((EditText) register.findViewById(R.id.checkCode_ed)).setText("1234");
        ((EditText) register.findViewById(R.id.pwd_ed)).setText("secret");
        ((EditText) register.findViewById(R.id.nickName_ed)).setText("老张");
        ((CheckBox) register.findViewById(R.id.mCheckBox)).setChecked(true);
        Thread.sleep(600); // the screen ignores a second tap within 500 ms
        register.findViewById(R.id.registerBtn).performClick();
        JSONObject sent = request("registerURL");
        assertEquals("1234", sent.getString("securityCode"));
        assertEquals(MD5.encode("secret"), sent.getString("passWord"));
        assertEquals("老张", sent.getString("nickName"));
        // The automatic login sends the hash of the password typed at registration.
        assertEquals(MD5.encode("secret"), request("loginURL").getString("passWord"));
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /** A register request that gets no answer can be sent again. */
    @Test
    public void aFailedRegisterCanBeSentAgain() throws Exception {
        // An empty reply body is taken as a failed request, which the screen answers with the
        // network-failure toast.
        reply("registerURL", "");
        // No code is requested here; the fields are filled directly and the button is tapped once.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.telNum_ed)).setText("13800000000");
        ((EditText) register.findViewById(R.id.checkCode_ed)).setText("1234");
        ((EditText) register.findViewById(R.id.pwd_ed)).setText("secret");
        ((EditText) register.findViewById(R.id.nickName_ed)).setText("老张");
        ((CheckBox) register.findViewById(R.id.mCheckBox)).setChecked(true);
        register.findViewById(R.id.registerBtn).performClick();
        answered("registerURL");
        awaitToast("请求失败,请检查网络连接");
        // The button is enabled again after the failure, so a second tap can resend the request.
        assertTrue(register.findViewById(R.id.registerBtn).isEnabled());
    }
}
