/*
 * Tests the member verification form in three cases: a full submission, rejected input and a
 * server refusal, and a resubmission after a refusal. A shared helper opens the screen with two
 * member kinds loaded, so the kind list has a known order. Each test then fills the views, presses
 * the code or submit button, and checks what the server received, the toast shown, or whether a
 * request was sent at all.
 */
package com.evlalin.golf.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MemberCheckActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Verifying club membership (MemberCheckActivity, opened from the course home with the
 * clubId): the member kinds come from queryClubMemberKind, a code is sent to the phone
 * (getVerifyCode), and the form goes out with submitClubMemberCheck; the club then reviews it.
 */
public class MemberCheckTest extends AppTestBase {

    /**
     * Logs in, stubs the two member kinds, builds the screen for club "12" and waits until the
     * kind list has been fetched, so callers can open the kind chooser right away.
     */
    private MemberCheckActivity open() throws Exception {
        loggedIn("13800000001");
        reply("queryClubMemberKind", "{\"code\":\"100\",\"data\":{\"clubMemberKindList\":["
                + "{\"dataCode\":\"A1\",\"dataValue\":\"个人金卡\"},{\"dataCode\":\"B2\",\"dataValue\":\"公司卡\"}]}}");
        MemberCheckActivity check = Robolectric.buildActivity(MemberCheckActivity.class,
                new Intent(app, MemberCheckActivity.class).putExtra("clubId", "12")).setup().get();
        answered("queryClubMemberKind");
        return check;
    }

    @Test
    public void theFormGoesOutWithTheChosenKindAndTheCode() throws Exception {
        MemberCheckActivity check = open();
        assertEquals("12", request("queryClubMemberKind").getString("clubId"));
        ((EditText) check.findViewById(R.id.et_name)).setText("王大明");
        ((EditText) check.findViewById(R.id.et_phone)).setText("13912345678");
        // The clubId given as the string extra "12" is sent here as a number, so it is read back
        // with getIntValue.
        check.findViewById(R.id.btn_obtain).performClick();
        JSONObject code = request("getVerifyCode");
        assertEquals("13912345678", code.getString("phoneNo"));
        assertEquals(12, code.getIntValue("clubId"));
        awaitToast("短信密码已发送,请注意查收。");

        check.findViewById(R.id.choose).performClick();
        ListView kinds = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The kinds keep their reply order: position 0 is A1 and position 1 is B2, so this click
        // selects the second kind, whose value then shows on the choose view.
        shadowOf(kinds).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("公司卡", ((TextView) check.findViewById(R.id.choose)).getText().toString());
        ((EditText) check.findViewById(R.id.et_code)).setText("4321");
        check.findViewById(R.id.sub_info).performClick();

        JSONObject form = request("submitClubMemberCheck");
        assertEquals(12, form.getIntValue("clubId"));
        assertEquals("王大明", form.getString("name"));
        assertEquals("13912345678", form.getString("phoneNo"));
        // The form sends both halves of the chosen kind: its dataCode as memberCode and its
        // dataValue as memberValue.
        assertEquals("B2", form.getString("memberCode"));
        assertEquals("公司卡", form.getString("memberValue"));
        // The verification code goes out under the key securityCod.
        assertEquals("4321", form.getString("securityCod"));
        // A successful submission ends in an alert dialog instead of closing the screen, so the
        // test waits for the dialog to appear.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交成功，敬请等待球场审核！审核成功后会收到短信提醒！", shadowOf(done).getMessage().toString());
    }

    @Test
    public void aBadPhoneAsksForNoCodeAndARefusalShowsTheClubsMessage() throws Exception {
        MemberCheckActivity check = open();
        ((EditText) check.findViewById(R.id.et_phone)).setText("12345");
        check.findViewById(R.id.btn_obtain).performClick();
        awaitToast("请输入正确的手机号码");
        assertNull(server.last("getVerifyCode"));

        reply("submitClubMemberCheck", "{\"code\":\"101\",\"msg\":\"验证码错误\"}");
        ((EditText) check.findViewById(R.id.et_name)).setText("王大明");
        ((EditText) check.findViewById(R.id.et_phone)).setText("13912345678");
        ((TextView) check.findViewById(R.id.choose)).setText("个人金卡");
        check.findViewById(R.id.sub_info).performClick();
        // With the code field empty the form stops on its own check and nothing is sent, which the
        // null on the next line confirms.
        awaitToast("请输入验证码");
        assertNull(server.last("submitClubMemberCheck"));
        ((EditText) check.findViewById(R.id.et_code)).setText("0000");
        check.findViewById(R.id.sub_info).performClick();
        // Code 101 shows the server's msg as a toast, and the screen stays open so the user can
        // correct the form.
        awaitToast("验证码错误");
        assertTrue(!check.isFinishing());
    }

    @Test
    public void aRefusedFormCanBeCorrectedAndSentAgain() throws Exception {
        MemberCheckActivity check = open();
        reply("submitClubMemberCheck", "{\"code\":\"101\",\"msg\":\"验证码错误\"}");
        ((EditText) check.findViewById(R.id.et_name)).setText("王大明");
        ((EditText) check.findViewById(R.id.et_phone)).setText("13912345678");
        ((TextView) check.findViewById(R.id.choose)).setText("个人金卡");
        ((EditText) check.findViewById(R.id.et_code)).setText("0000");
        check.findViewById(R.id.sub_info).performClick();
        awaitToast("验证码错误");
        // After a refusal the submit button is enabled again, which is what lets the same form be
        // sent a second time.
        assertTrue(check.findViewById(R.id.sub_info).isEnabled());
        ((EditText) check.findViewById(R.id.et_code)).setText("4321");
        check.findViewById(R.id.sub_info).performClick();
        // The test waits until the latest submission carries the new code, since the refused one
        // was recorded first.
        await(() -> "4321".equals(request("submitClubMemberCheck").getString("securityCod")));
    }

    /**
     * The same depth-first, first-match view search as in the tee-time tests, returning null when
     * no view of the type is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
