/*
 * Resets a password on the find-password screen. It sends the phone number to get a code, then
 * sends the code with the new password, and expects a success toast followed by the screen
 * closing.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.FindPassWordActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Reset the password with a security code, from the login screen's "find password". */
public class FindPassWordTest extends AppTestBase {

    @Test
    public void codeThenNewPassword() throws Exception {
        // Queued before the screen is built, since building it asks for this list; the test waits
        // for that answer before typing.
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"value\":\"k1k2k3k4\"}]}}");
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindPassWordActivity.class)).setup().get();
        answered("getBasicStaticDataList");
        ((EditText) find.findViewById(R.id.telNum_ed)).setText("13800000000");
        find.findViewById(R.id.mtvsendcode).performClick();
        assertEquals("13800000000", request("getPwSecurityCode").getString("userName"));
        awaitToast("短信密码已发送,请注意查收。");

        ((EditText) find.findViewById(R.id.checkCode_ed)).setText("4321");
        ((EditText) find.findViewById(R.id.pwd_ed)).setText("newpass");
        find.findViewById(R.id.modifyPwBtn).performClick();
        JSONObject sent = request("securityCodeModifyPassWord");
        assertEquals("4321", sent.getString("verifyCode"));
        // The new password leaves as its MD5.encode hash, not as typed.
        assertEquals(MD5.encode("newpass"), sent.getString("passWord"));
        awaitToast("密码修改成功");
        // Checked once, right after the toast, so the screen must already be finishing by then.
        assertTrue(find.isFinishing());
    }
}
