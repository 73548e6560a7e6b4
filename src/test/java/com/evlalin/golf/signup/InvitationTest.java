/*
 * Drives the invitation screens: the list, the detail page, the create form, sharing to a team,
 * the paid and free pushes, paging, and the detail page's script bridge. Each test queues replies
 * by call name, builds an activity with Robolectric, clicks views or feeds back picker results,
 * then checks the request sent or the toast or dialog shown. An intent caught with awaitStarted is
 * passed into the next buildActivity, so state moves from screen to screen the way the app's own
 * navigation moves it.
 */
package com.evlalin.golf.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AboutBallActivityNew;
import com.evlalin.golf.activity.sub.AboutBallDetailActivity;
import com.evlalin.golf.activity.sub.ApplyPushMessageActivity;
import com.evlalin.golf.activity.sub.newSendBallActivity;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.fragment.AboutBallFragmentNew;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.wxapi.WXPayEntryActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Invitations, from the home page's 约球 entry, against the server stand-in.
 */
public class InvitationTest extends AppTestBase {

    /** 36: the list shows the invitations of the reply; 发起一组约球 with a course, a scope and the time sends saveBallActivity. */
    @Test
    public void postAnInvitation() throws Exception {
        // The first part checks the list and the detail page; the second part creates a new
        // invitation.
        loggedIn("13800000001");
        // One invitation, id 71, with signUpCount 3 out of activityNumbers 4. The detail intent's
        // signInfo "3/4" is built from these two values.
        reply("getGolfBallList", "{\"code\":\"100\",\"ballActivityEntities\":[{\"id\":71,\"type\":1,\"state\":\"1\","
                + "\"activityName\":\"Sunday four\",\"courseName\":\"Pine Hills\",\"nickName\":\"Lee\",\"signUpCount\":\"3\",\"activityNumbers\":4}]}");
        // The group list comes back empty, with info as a JSON string rather than an array.
        reply("getMyGroupList", "{\"code\":\"100\",\"info\":\"[]\"}");
        reply("saveBallActivity", "{\"code\":\"100\",\"ballActivityId\":72}");
        AboutBallActivityNew list = Robolectric.buildActivity(AboutBallActivityNew.class,
                new Intent(app, AboutBallActivityNew.class)).setup().get();
        // answered and then settle are both needed before the adapter holds the row.
        answered("getGolfBallList");
        settle();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is the first invitation, past the pull-to-refresh list's header row.
        assertEquals("Sunday four", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.activityName)).getText().toString());
        rows.performItemClick(null, 1, 1);
        Intent detail = awaitStarted();
        assertEquals(AboutBallDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id 71 travels as a long extra.
        assertEquals(71L, detail.getLongExtra("ballActivityId", 0));
        assertEquals("3/4", detail.getStringExtra("signInfo"));
        AboutBallDetailActivity page = Robolectric.buildActivity(AboutBallDetailActivity.class, detail).setup().get();
        assertEquals("Sunday four", ((TextView) page.findViewById(R.id.title_center_tv)).getText().toString());
        String loaded = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page loads the ballActivityDetail string resource, with the user name and the
        // invitation id as query parameters.
        assertTrue(loaded.startsWith(app.getString(R.string.ballActivityDetail) + "?userName=13800000001&ballActivityId=71"));

        // The list's send button opens the create form.
        list.findViewById(R.id.aboutBallSend).performClick();
        Intent send = awaitStarted();
        newSendBallActivity screen = Robolectric.buildActivity(newSendBallActivity.class, send).setup().get();
        // The time picker is confirmed without changes, so startTime keeps its default. The check
        // on activityTime compares against that text instead of a fixed value.
        screen.findViewById(R.id.startTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        screen.findViewById(R.id.stadiumNameTv).performClick();
        Intent course = awaitStarted();
        // The course picker's result hands back stadium id "88" and its name.
        shadowOf(screen).receiveResult(course, Activity.RESULT_OK,
                new Intent().putExtra("stadiumId", "88").putExtra("stadiumName", "Pine Hills"));
        screen.findViewById(R.id.mtvscopes).performClick();
        Intent scope = awaitStarted();
        // The scope picker returns scope 3, which the form shows as 所有球友.
        shadowOf(screen).receiveResult(scope, Activity.RESULT_OK, new Intent().putExtra("scopes", "[{\"scope\":3}]"));
        assertEquals("所有球友", ((TextView) screen.findViewById(R.id.mtvscopes)).getText().toString());
        // creatball sends saveBallActivity with everything chosen above.
        screen.findViewById(R.id.creatball).performClick();

        JSONObject sent = request("saveBallActivity");
        assertEquals("88", sent.getString("activityCourse"));
        assertEquals(((TextView) screen.findViewById(R.id.startTime)).getText().toString(), sent.getString("activityTime"));
        // The creator is the first entry in players, under the logged-in user name.
        assertEquals("13800000001", sent.getJSONArray("players").getJSONObject(0).getString("playerName"));
        assertEquals(3, sent.getJSONArray("scopes").getJSONObject(0).getIntValue("scope"));
        answered("saveBallActivity");
        // After the accepted reply, the form sets RESULT_OK for the list that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** 36: 分享 on a group invitation sends setBallShare with that invitation's id and the chosen team. */
    @Test
    public void shareAGroupInvitation() throws Exception {
        loggedIn("13800000001");
        // A group invitation (type 2), id 73, that the user has entered (isEnter 1).
        reply("getGolfBallList", "{\"code\":\"100\",\"ballActivityEntities\":[{\"id\":73,\"type\":2,\"state\":\"1\",\"isEnter\":1,"
                + "\"activityName\":\"Club four\",\"userName\":\"13800000002\",\"userList\":[]}]}");
        // One team, G1, is offered in the team dialog.
        reply("getMyGroupList2", "{\"code\":\"100\",\"info\":[{\"groupNo\":\"G1\",\"groupName\":\"Pine Team\"}]}");
        AboutBallActivityNew list = Robolectric.buildActivity(AboutBallActivityNew.class,
                new Intent(app, AboutBallActivityNew.class)).setup().get();
        answered("getGolfBallList");
        settle();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // The row's share button fetches the user's teams before it shows the dialog.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.shareball).performClick();
        answered("getMyGroupList2");
        Dialog teams = ShadowDialog.getLatestDialog();
        // Select all and then confirm picks every offered team, here only G1.
        teams.findViewById(R.id.selectAll).performClick();
        teams.findViewById(R.id.confirm).performClick();

        JSONObject sent = request("setBallShare");
        // The shared invitation's id goes out as ballId, with the picked teams under groupNos.
        assertEquals(73L, sent.getLongValue("ballId"));
        assertEquals("G1", sent.getJSONArray("groupNos").getJSONObject(0).getString("groupNo"));
    }

    /** 36, paid push: 支付￥5完成推送 asks uniformPayment for 500 fen and pushes only when WeChat reports the payment. */
    @Test
    public void paidPushWaitsForWeChat() throws Exception {
        loggedIn("13800000001");
        // The price entry has value 5 and name 500. The button reads ￥5 and the order carries 500
        // fen, which is 5 × 100.
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"name\":\"500\",\"code\":\"1\",\"value\":\"5\"}]}}");
        // The reply carries the fields that a WeChat pay request is built from.
        reply("uniformPayment", "{\"code\":\"100\",\"prepayId\":\"wx1\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"returnPackage\":\"Sign=WXPay\",\"paySign\":\"s\"}");
        // ballsApplyId "31" comes back in the order's businessBody.
        Intent open = new Intent(app, ApplyPushMessageActivity.class).putExtra("ballsApplyId", "31");
        ApplyPushMessageActivity screen = Robolectric.buildActivity(ApplyPushMessageActivity.class, open).setup().get();
        answered("getBasicStaticDataList");
        TextView pay = screen.findViewById(R.id.saveBtn);
        assertEquals("支付￥5完成推送", pay.getText().toString());
        pay.performClick();

        JSONObject order = request("uniformPayment");
        // The order type is a fixed code; the fee is sent in fen.
        assertEquals("1064", order.getString("orderType"));
        assertEquals("500", order.getString("total_fee"));
        assertEquals("31", order.getJSONObject("businessBody").getString("ballsApplyId"));
        assertEquals("1", order.getJSONObject("businessBody").getString("kind"));
        answered("uniformPayment");
        // No success toast yet: the push waits for the payment result.
        assertFalse(ShadowToast.showedToast("推送成功！"));

        // WeChat's answer, as the pay entry screen receives it
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)).setup().get();
        // The pay entry screen finishes itself right after setup, yet the result below still
        // reaches the push.
        assertTrue(entry.isFinishing());
        settle();
        // Settling the main looper alone does not push; only a payment result does.
        assertFalse(ShadowToast.showedToast("推送成功！"));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // An ERR_OK payment result is fed straight into onResp, as WeChat's answer would arrive.
        entry.onResp(paid);
        // The push goes out after the successful payment, and its toast appears.
        awaitToast("推送成功！");
    }

    /** 36: a refused free push closes the loading and says it failed. */
    @Test
    public void aRefusedFreePushSaysSo() throws Exception {
        loggedIn("13800000001");
        // A price of 0 turns the button into 免费推送, which calls pushPlayerBallsApply directly, with
        // no order.
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"name\":\"100\",\"code\":\"1\",\"value\":\"0\"}]}}");
        // A refusal with its own msg. The screen shows its own generic 推送失败 rather than the
        // server's text.
        reply("pushPlayerBallsApply", "{\"code\":\"20\",\"msg\":\"推送次数已用完\"}");
        Intent open = new Intent(app, ApplyPushMessageActivity.class).putExtra("ballsApplyId", "31");
        ApplyPushMessageActivity screen = Robolectric.buildActivity(ApplyPushMessageActivity.class, open).setup().get();
        answered("getBasicStaticDataList");
        TextView push = screen.findViewById(R.id.saveBtn);
        assertEquals("免费推送", push.getText().toString());
        push.performClick();
        answered("pushPlayerBallsApply");
        awaitToast("推送失败");
        // The loading indicator is closed on the refusal too, not only on success.
        assertFalse(ProgressManager.isProgressShowing());
    }

    /** 36: 结束 on a row of the second page sends overBallInfoNew with that row's ball. */
    @Test
    public void endingAnInvitationOnPageTwoEndsThatOne() throws Exception {
        loggedIn("13800000001");
        // Page 1 holds ten ended (state "4") group invitations, with ids 1 to 10.
        StringBuilder page1 = new StringBuilder("{\"code\":\"100\",\"ballActivityEntities\":[");
        for (int id = 1; id <= 10; id++) {
            page1.append(id > 1 ? "," : "").append("{\"id\":").append(id)
                    .append(",\"type\":2,\"state\":\"4\",\"isEnter\":1,\"activityName\":\"Ball ").append(id).append("\",\"userList\":[]}");
        }
        reply("getGolfBallList", page1.append("]}").toString());
        AboutBallActivityNew list = Robolectric.buildActivity(AboutBallActivityNew.class,
                new Intent(app, AboutBallActivityNew.class)).setup().get();
        answered("getGolfBallList");
        // Queued after page 1 has been answered, so this reply serves the request for page 2.
        reply("getGolfBallList", "{\"code\":\"100\",\"ballActivityEntities\":[{\"id\":11,\"type\":2,\"state\":\"4\",\"isEnter\":1,"
                + "\"activityName\":\"Ball 11\",\"userList\":[]}]}");
        // the list scrolled to its last row loads the next page
        ((AboutBallFragmentNew) list.getSupportFragmentManager().getFragments().get(0)).onLastItemVisible();
        // Waits until the latest getGolfBallList asks for page 2, which shows that reaching the
        // last row triggered the load.
        await(() -> request("getGolfBallList").getIntValue("page") == 2);
        answered("getGolfBallList");
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // Position 11 is the page-2 row: the header is at 0 and ids 1 to 10 sit at positions 1 to
        // 10.
        View row = rows.getAdapter().getView(11, null, rows);
        assertEquals("Ball 11", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.overBall).performClick();
        // Ending asks for confirmation first, and only the positive button sends overBallInfoNew.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        JSONObject sent = request("overBallInfoNew");
        assertEquals(11L, sent.getLongValue("ballId"));
        // Ending from the list sends isIgnore "no" with the row's own ball id, 11.
        assertEquals("no", sent.getString("isIgnore"));
    }

    /** 36: the page's share, called on the page's bridge thread as the WebView does, shows the share dialog. */
    @Test
    public void thePagesShareShowsTheShareDialog() throws Exception {
        loggedIn("13800000001");
        Intent open = new Intent(app, AboutBallDetailActivity.class).putExtra("ballActivityId", 71L).putExtra("ballsName", "Sunday four");
        AboutBallDetailActivity page = Robolectric.buildActivity(AboutBallDetailActivity.class, open).setup().get();
        // Fetches the object the page registered under the name AndroidFunction.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("AndroidFunction");
        java.lang.reflect.Method wxShare = bridge.getClass().getMethod("wxShare");
        // setAccessible lets the reflective call go through even when the bridge class is not
        // public.
        wxShare.setAccessible(true);
        // A one-slot array lets the thread hand back any exception the bridge throws.
        Throwable[] thrown = new Throwable[1];
        // A separate thread stands for the WebView's bridge thread, so the share must get itself
        // onto the main thread to show a dialog.
        Thread js = new Thread(() -> {
            try {
                wxShare.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                // getCause unwraps the InvocationTargetException so that the bridge's own
                // exception is what gets checked.
                thrown[0] = e.getCause();
            }
        });
        js.start();
        // join, then settle, so that whatever the bridge posted to the main looper runs before the
        // checks.
        js.join();
        settle();
        assertNull(thrown[0]);
        // The dialog on screen is the app's ShareDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
