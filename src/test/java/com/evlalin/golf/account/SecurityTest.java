/*
 * Covers the account-and-security screens for a logged-in user. Before each test, the user's login
 * and the hash of the old password are saved through GotyeService. The password change checks the
 * typed old password against that saved hash, sends the new hash and saves it back. Log out and
 * cancel account are both reached from the default-settings screen and go through alert dialogs,
 * which confirm clicks. Both end at the login screen with the stored user cleared.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.ChangePasswordActivity;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.activity.sub.AccountAndSecurityActivity;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MyDefaultSettingActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.MD5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Account and security: login and pay passwords, log out, cancel the account. */
public class SecurityTest extends AppTestBase {

    @Before
    public void logIn() {
        loggedIn("13800000000");
        // The change-password screen compares the typed old password with this saved hash, so
        // old123 is the right answer.
        GotyeService.saveUser(app, "13800000000", MD5.encode("old123"));
    }

    @Test
    public void accountInfoShownThenPayPassword() throws Exception {
        reply("getUserAccount", "{\"code\":\"100\",\"bindPhoneNo\":\"13800000000\",\"isBindPhone\":\"1\",\"isBindWeixin\":\"0\",\"isSetPayPw\":\"1\"}");
        AccountAndSecurityActivity account = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        answered("getUserAccount");
        assertEquals("13800000000", ((TextView) account.findViewById(R.id.phone)).getText().toString());
        // With isBindWeixin 0, the WeChat row shows the bind prompt rather than an account.
        assertEquals("点击绑定微信", ((TextView) account.findViewById(R.id.wx)).getText().toString());
        account.findViewById(R.id.modifyCost).performClick();
        Intent pay = awaitStarted();
        assertEquals(PayPasswordActivity.class.getName(), pay.getComponent().getClassName());
        // For this reply, the pay-password screen is opened with flag 1.
        assertEquals("1", pay.getStringExtra("flag"));
    }

    @Test
    public void changePassword() throws Exception {
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.oldPassword)).setText("wrong1");
        ((EditText) change.findViewById(R.id.password)).setText("new456");
        change.findViewById(R.id.surebtn).performClick();
        // The wrong old password is refused with a toast, and the same screen is then reused with
        // the right one.
        awaitToast("原密码不正确");

        ((EditText) change.findViewById(R.id.oldPassword)).setText("old123");
        change.findViewById(R.id.surebtn).performClick();
        // The new password is sent as its MD5.encode hash.
        assertEquals(MD5.encode("new456"), request("modifyPersonInfo").getString("passWord"));
        awaitToast("密码修改成功");
        assertTrue(change.isFinishing());
        // the next change checks the old password against the one saved now
        assertEquals(MD5.encode("new456"), GotyeService.getUser(app)[1]);
    }

    @Test
    public void logOutClearsTheUserAndOpensLogin() {
        MyDefaultSettingActivity settings = Robolectric.buildActivity(MyDefaultSettingActivity.class).setup().get();
        settings.findViewById(R.id.logout_btn).performClick();
        // The positive button confirms the log-out; the request and the switch to login follow.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("13800000000", request("loginOut").getString("userName"));
        assertNull(SysApp.getLoginInfo().getUserName());
    }

    @Test
    public void cancelAccountKeepingRounds() {
        MyDefaultSettingActivity settings = Robolectric.buildActivity(MyDefaultSettingActivity.class).setup().get();
        settings.findViewById(R.id.cannel_tn).performClick();
        // Two dialogs follow each other: the first confirms the cancel, and the second decides
        // about past rounds.
        confirm(DialogInterface.BUTTON_POSITIVE);
        confirm(DialogInterface.BUTTON_NEGATIVE); // 保留: the past rounds stay
        assertEquals("13800000000", request("cancelAccount").getString("userName"));
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertNull(SysApp.getLoginInfo().getUserName());
        // The saved user is also reset, to an empty name.
        assertEquals("", GotyeService.getUser(app)[0]);
        // Keeping the rounds means no replaceBallPlayer request is sent.
        assertNull(server.last("replaceBallPlayer"));
    }

    /**
     * Clicks a button of the newest alert dialog, then settles so the next dialog, request or
     * started screen exists when the caller checks.
     */
    private static void confirm(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }
}
