/*
 * Drives the registration (赛事活动) screens: publishing, the list's broadcast refresh, the modify
 * screen, fee editing, required sign-up items, the entries manager and the link-registration
 * editor. Tests queue replies, build each screen from the intent the previous screen started, and
 * return picker results with receiveResult under the request code each screen expects. Form
 * requests are read as JSON; the multipart publish body is read with part(). Some screens drop
 * taps that come less than half a second apart, so the tests sleep 500 ms before such taps.
 */
package com.evlalin.golf.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.BallsActivity;
import com.evlalin.golf.activity.sub.EventApplyManagerActivity;
import com.evlalin.golf.activity.sub.EventApplyRequiresActivity;
import com.evlalin.golf.activity.sub.EventCostEditActivity;
import com.evlalin.golf.activity.sub.EventEditActivity;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.LaunchEventRegistrationActivity;
import com.evlalin.golf.activity.sub.SelectPlayerActivity;
import com.evlalin.golf.activity.sub.ShareEventUrlActivity;
import com.evlalin.golf.bean.BallsInstruction;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registrations, from the home page's 赛事活动 entry, against the server stand-in.
 */
public class RegistrationTest extends AppTestBase {

    /** The value of the text part called name in a multipart body as the stand-in logged it. */
    static String part(String body, String name) {
        // Finds the line with the part's name, skips any further header lines up to the blank
        // line, then lazily takes the value up to the next CRLF that is followed by a "--"
        // boundary. DOTALL lets the value span lines. For example, name="name", a blank line,
        // "Autumn Open", then "--" gives "Autumn Open".
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL).matcher(body);
        // Returns null when no part has that name.
        return m.find() ? m.group(1) : null;
    }

    /** 49: 发起活动报名 with a name, a time, a place, contents, a contact and three pictures posts the multipart createBallsApplyRequire. */
    @Test
    public void publishARegistration() throws Exception {
        loggedIn("13800000001");
        reply("getMyGroupList", "{\"code\":\"100\",\"info\":\"[]\"}");
        reply("getHomeBallsList", "{\"code\":\"100\",\"data\":{\"balls\":[]}}");
        // A successful publish reply with ballsApplyId "91".
        reply("createBallsApplyRequire", "{\"code\":\"100\",\"ballsApplyId\":\"91\"}");
        BallsActivity balls = Robolectric.buildActivity(BallsActivity.class, new Intent(app, BallsActivity.class)).setup().get();
        // The add icon opens a popup menu, and its lunch item starts the launch screen.
        balls.findViewById(R.id.title_right_Iv_add).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.lunch).performClick();
        Intent launch = awaitStarted();
        // Launching from the general list passes groupNo "0".
        assertEquals("0", launch.getStringExtra("groupNo"));

        LaunchEventRegistrationActivity screen = Robolectric.buildActivity(LaunchEventRegistrationActivity.class, launch).setup().get();
        // nothing is sent before the required fields are filled
        screen.findViewById(R.id.startfabu).performClick();
        // The first missing field reported is the name.
        awaitToast("请填写活动名称");
        screen.findViewById(R.id.eventName).performClick();
        // Each picker answers under its own request code: 1 for the name, 2 for the place, 7 for
        // the contact and 8 for the phone.
        shadowOf(screen).receiveResult(awaitStarted(), 1, new Intent().putExtra("info", "Autumn Open"));
        screen.findViewById(R.id.eventStartTime).performClick();
        // The time dialog is confirmed with its default time.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_butn).performClick();
        screen.findViewById(R.id.eventArea).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), 2, new Intent().putExtra("info", "Pine Hills"));
        screen.findViewById(R.id.Edit).performClick();
        BallsInstruction content = new BallsInstruction();
        content.setInstructionTitle("赛制");
        content.setInstructionValue("18洞比杆");
        ArrayList<BallsInstruction> contents = new ArrayList<>();
        contents.add(content);
        // The contents editor answers RESULT_OK with a list holding one instruction.
        shadowOf(screen).receiveResult(awaitStarted(), Activity.RESULT_OK, new Intent().putExtra("list", contents));
        screen.findViewById(R.id.lineMan).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), 7, new Intent().putExtra("info", "Lee"));
        screen.findViewById(R.id.linePhone).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), 8, new Intent().putExtra("info", "13900000000"));
        // A pause before the second publish tap, so the screen does not drop it as too close to
        // the first.
        Thread.sleep(500);
        screen.findViewById(R.id.startfabu).performClick();

        // The body is multipart, so the test waits for the raw request and reads its parts as
        // text.
        await(() -> server.last("createBallsApplyRequire") != null);
        String body = server.last("createBallsApplyRequire").body;
        assertEquals("Autumn Open", part(body, "name"));
        assertEquals("Pine Hills", part(body, "address"));
        assertEquals("Lee", part(body, "linkMan"));
        assertEquals("13900000000", part(body, "linkPhone"));
        assertEquals("13800000001", part(body, "userName"));
        // the three bundled pictures go with it when none is picked
        assertEquals(3, body.split("name=\"file\"", -1).length - 1);
        // scopes is a JSON text part; with no scope chosen it holds scope 0.
        assertEquals(0, JSONArray.parseArray(part(body, "scopes")).getJSONObject(0).getIntValue("scope"));
        assertEquals("18洞比杆", JSONArray.parseArray(part(body, "contents")).getJSONObject(0).getString("instructionValue"));
        awaitToast("活动报名发起成功");
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // After the success toast, an alert suggests sharing on WeChat.
        assertEquals("发起活动报名成功，您可以通过微信分享给球友", shadowOf(done).getTitle().toString());
    }

    /** 49: once the registrations list is left, a refresh of the list elsewhere no longer reloads it. */
    @Test
    public void aLeftRegistrationsListNoLongerReloads() throws Exception {
        loggedIn("13800000001");
        reply("getHomeBallsList", "{\"code\":\"100\",\"data\":{\"balls\":[]}}");
        // The controller is kept so that the test can drive the screen to destroy.
        ActivityController<BallsActivity> balls = Robolectric.buildActivity(BallsActivity.class, new Intent(app, BallsActivity.class)).setup();
        answered("getHomeBallsList");
        balls.get().finish();
        // The screen is finished and then destroyed, which should drop its listener for the
        // refresh broadcast.
        balls.pause().stop().destroy();
        app.sendBroadcast(new Intent("refreshBallsList"));
        settle();
        // Only the getHomeBallsList sent on open is logged; the broadcast after destroy reloads
        // nothing.
        assertEquals(1, server.received().stream().filter(r -> "getHomeBallsList".equals(r.name)).count());
    }

    /** 49: the initiator's registration in the list opens 活动报名修改 with getBallsApplyDetail; a new name is saved with modifyBallsApplyInfo, the fees with modifyBallsApplyFee. */
    @Test
    public void manageMyRegistration() throws Exception {
        loggedIn("13800000001");
        // The initiator is the logged-in user, so tapping the row opens the modify screen and not
        // the sign-up screen.
        reply("getHomeBallsList", "{\"code\":\"100\",\"data\":{\"balls\":[{\"type\":\"ballsApply\",\"ballsApplyId\":\"91\","
                + "\"initiator\":\"13800000001\",\"ballsApplyType\":\"0\",\"name\":\"Autumn Open\"}]}}");
        // players "2" is shown as 已报名2人.
        reply("getBallsApplyDetail", "{\"code\":\"100\",\"ballsApplyEntity\":{\"ballsApplyName\":\"Autumn Open\",\"address\":\"Pine Hills\","
                + "\"isEnter\":\"0\",\"players\":\"2\",\"scopes\":[{\"scope\":0}],\"scopeName\":\"公开\",\"groupNo\":\"0\",\"requires\":[],\"rounds\":[],"
                + "\"contents\":[{\"instructionTitle\":\"赛制\",\"instructionValue\":\"18洞比杆\"}]}}");
        BallsActivity balls = Robolectric.buildActivity(BallsActivity.class, new Intent(app, BallsActivity.class)).setup().get();
        answered("getHomeBallsList");
        ListView list = ((PullToRefreshListView) balls.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is the first registration, past the list's header.
        list.performItemClick(null, 1, 1);
        Intent open = awaitStarted();
        assertEquals(EventModifyActivity.class.getName(), open.getComponent().getClassName());

        EventModifyActivity screen = Robolectric.buildActivity(EventModifyActivity.class, open).setup().get();
        assertEquals("91", request("getBallsApplyDetail").getString("ballsApplyId"));
        answered("getBallsApplyDetail");
        assertEquals("Autumn Open", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("已报名2人", ((TextView) screen.findViewById(R.id.qingkuang)).getText().toString());
        screen.findViewById(R.id.eventName).performClick();
        // A new name from picker code 1 is saved at once with modifyBallsApplyInfo; there is no
        // separate save tap.
        shadowOf(screen).receiveResult(awaitStarted(), 1, new Intent().putExtra("info", "Autumn Open II"));

        JSONObject sent = request("modifyBallsApplyInfo");
        assertEquals("91", sent.getString("ballsApplyId"));
        assertEquals("Autumn Open II", sent.getString("name"));
        // Fields that were not changed are sent again from the loaded detail; scopes is sent as
        // JSON text.
        assertEquals("Pine Hills", sent.getString("address"));
        assertEquals(0, JSONArray.parseArray(sent.getString("scopes")).getJSONObject(0).getIntValue("scope"));

        // 报名选项及费用: turned free, saved with modifyBallsApplyFee
        reply("getBallsApplyStaticList", "{\"code\":\"100\",\"info\":[{\"id\":\"f1\",\"name\":\"果岭费\",\"fee\":\"0\",\"isLeaf\":\"1\",\"isNeed\":\"1\",\"sons\":[]}],\"common\":[]}");
        // The costs screen is started with the same ballsApplyId "91".
        screen.findViewById(R.id.costEdit).performClick();
        Intent costs = awaitStarted();
        assertEquals("91", costs.getStringExtra("ballsApplyId"));
        EventCostEditActivity fees = Robolectric.buildActivity(EventCostEditActivity.class, costs).setup().get();
        ((RadioButton) fees.findViewById(R.id.radio2)).setChecked(true);
        // Free is chosen before the options reply is answered; the save still carries option f1
        // from that reply.
        answered("getBallsApplyStaticList");
        fees.findViewById(R.id.title_right_btn).performClick();
        JSONObject fee = request("modifyBallsApplyFee");
        assertEquals("91", fee.getString("ballsApplyId"));
        // Choosing radio2 sends isNeedFee "no".
        assertEquals("no", fee.getString("isNeedFee"));
        // rounds is JSON text; its first round's fees carry the option id f1.
        assertEquals("f1", JSONArray.parseArray(fee.getString("rounds")).getJSONObject(0).getJSONArray("fees").getJSONObject(0).getString("id"));
        answered("modifyBallsApplyFee");
        // After the accepted save, the screen sets result code 1000 and closes.
        assertEquals(1000, shadowOf(fees).getResultCode());
        assertTrue(fees.isFinishing());
    }

    /** 49: fee options that come back empty leave one day with no fee, which shows and saves with modifyBallsApplyFee. */
    @Test
    public void editFeesWithNoOptions() throws Exception {
        loggedIn("13800000001");
        // No fee options at all.
        reply("getBallsApplyStaticList", "{\"code\":\"100\",\"info\":[],\"common\":[]}");
        // Opened directly, already free, with no options.
        EventCostEditActivity fees = Robolectric.buildActivity(EventCostEditActivity.class, new Intent(app, EventCostEditActivity.class)
                .putExtra("ballsApplyId", "91").putExtra("isNeedFee", "no")).setup().get();
        answered("getBallsApplyStaticList");
        fees.findViewById(R.id.title_right_btn).performClick();
        // An empty option list still saves, under the same id.
        assertEquals("91", request("modifyBallsApplyFee").getString("ballsApplyId"));
    }

    /** 49: a required sign-up item typed and then cleared again stops the sign-up: ballsApplyIn is not sent. */
    @Test
    public void clearedRequiredItemIsNotSent() throws Exception {
        loggedIn("13800000001");
        // The event is parsed from JSON into the bean, as a screen would pass it. Its single
        // require, 姓名, has requireValue 1.
        EventDetailBean event = JSONObject.parseObject("{\"ballsApplyId\":\"92\",\"requires\":[{\"requireKey\":\"姓名\",\"requireValue\":1}],"
                + "\"rounds\":[{\"fees\":[{\"sons\":[{\"id\":\"s1\",\"name\":\"会员\",\"fee\":\"100\"}]}]}]}", EventDetailBean.class);
        EventApplyRequiresActivity screen = Robolectric.buildActivity(EventApplyRequiresActivity.class,
                new Intent(app, EventApplyRequiresActivity.class).putExtra("mEventBean", event)).setup().get();
        // The first row's input belongs to the 姓名 item.
        EditText name = ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.requiresValue);
        name.setText("Lee");
        // Typing and then clearing checks that the screen tracks the cleared, empty text and not
        // the last typed text.
        name.setText("");
        screen.findViewById(R.id.next).performClick();
        // The toast names the missing item.
        awaitToast("请填写姓名项");
        settle();
        // settle runs queued work first, so the null also rules out a sign-up that was only
        // delayed.
        assertNull(server.last("ballsApplyIn"));
    }

    /** 49: on a registration with no sign-up limit (no applyPlayers), 帮他人报名 opens the player picker. */
    @Test
    public void signUpSomeoneWithNoLimit() throws Exception {
        loggedIn("13800000001");
        // The detail has no applyPlayers field.
        reply("getBallsApplyDetail", "{\"code\":\"100\",\"ballsApplyEntity\":{\"ballsApplyName\":\"Autumn Open\",\"players\":\"2\","
                + "\"endTime\":\"2099-01-09 09:00\",\"scopes\":[{\"scope\":0}],\"requires\":[],\"rounds\":[],\"contents\":[]}}");
        EventModifyActivity screen = Robolectric.buildActivity(EventModifyActivity.class,
                new Intent(app, EventModifyActivity.class).putExtra("ballsApplyId", "91")).setup().get();
        answered("getBallsApplyDetail");
        // With no limit, the count field reads 不限.
        assertEquals("不限", ((TextView) screen.findViewById(R.id.renshu)).getText().toString());
        screen.findViewById(R.id.helpotherbaoMing).performClick();
        // 帮他人报名 starts the player picker.
        assertEquals(SelectPlayerActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /** 49: the initiator's 报名管理 lists the entries (getBallsApplyAllPlayerList) with their fees; a phone search narrows them. */
    @Test
    public void seeTheEntries() throws Exception {
        loggedIn("13800000001");
        // applyStatus "start" for the loaded registration.
        reply("getBallsApplyDetail", "{\"code\":\"100\",\"ballsApplyEntity\":{\"ballsApplyName\":\"Autumn Open\",\"applyStatus\":\"start\"}}");
        // Two entries: Lee with a fee of 300, and Kim with a fee of 0.
        reply("getBallsApplyAllPlayerList", "{\"code\":\"100\",\"data\":{\"players\":["
                + "{\"inputName\":\"Lee\",\"inputPhoneNo\":\"13900000001\",\"feeName\":\"果岭费\",\"fee\":\"300\"},"
                + "{\"inputName\":\"Kim\",\"inputPhoneNo\":\"13700000002\",\"fee\":\"0\"}]}}");
        // The initiator extra matches the logged-in user, so the manage entry is available.
        EventEditActivity edit = Robolectric.buildActivity(EventEditActivity.class, new Intent(app, EventEditActivity.class)
                .putExtra("ballsApplyId", "92").putExtra("initiator", "13800000001")).setup().get();
        answered("getBallsApplyDetail");
        edit.findViewById(R.id.applyManage).performClick();
        // The entries screen asks for the list under the ballsApplyId "92" carried over from the
        // edit screen.
        EventApplyManagerActivity entries = Robolectric.buildActivity(EventApplyManagerActivity.class, awaitStarted()).setup().get();
        assertEquals("92", request("getBallsApplyAllPlayerList").getString("ballsApplyId"));
        answered("getBallsApplyAllPlayerList");
        // The export button shows for the initiator.
        assertEquals(View.VISIBLE, entries.findViewById(R.id.export).getVisibility());
        RecyclerView all = entries.findViewById(R.id.mRecyclerView);
        assertEquals(2, all.getAdapter().getItemCount());
        // RecyclerView creates child views only after measure and layout; the 1000 × 1000 frame
        // leaves room for both rows.
        all.measure(0, 0);
        all.layout(0, 0, 1000, 1000);
        // A fee of 300 shows as "¥ 300", and a fee of 0 shows as 免费.
        assertEquals("¥ 300", ((TextView) all.getChildAt(0).findViewById(R.id.feeValue)).getText().toString());
        assertEquals("免费", ((TextView) all.getChildAt(1).findViewById(R.id.feeValue)).getText().toString());

        ((EditText) entries.findViewById(R.id.filter)).setText("1370");
        // Search results appear in a separate list, listView, and not in the full list.
        RecyclerView found = entries.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, found.getVisibility());
        // The filter "1370" matches only Kim's phone, 13700000002, so one result remains.
        assertEquals(1, found.getAdapter().getItemCount());
    }

    /** 49, a registration by link: 活动编辑 carries the loaded event; a new name is saved with createBallsApplyNew under its id. */
    @Test
    public void editALinkRegistration() throws Exception {
        loggedIn("13800000001");
        // Two fee options, 100 and 200, set the cost range that is checked below.
        reply("getBallsApplyDetail", "{\"code\":\"100\",\"ballsApplyEntity\":{\"ballsApplyId\":\"92\",\"ballsApplyName\":\"Winter Cup\","
                + "\"ballsApplyUrl\":\"https://events.example/winter\",\"startTime\":\"2099-01-10 09:00\",\"endTime\":\"2099-01-09 09:00\","
                + "\"address\":\"Pine Hills\",\"isNeedFee\":\"yes\",\"requires\":[{\"requireKey\":\"name\",\"requireValue\":1}],"
                + "\"rounds\":[{\"fees\":[{\"sons\":[{\"id\":\"s1\",\"name\":\"会员\",\"fee\":\"100\"},{\"id\":\"s2\",\"name\":\"嘉宾\",\"fee\":\"200\"}]}]}]}}");
        // An accepted save.
        reply("createBallsApplyNew", "{\"code\":\"100\"}");
        EventEditActivity edit = Robolectric.buildActivity(EventEditActivity.class, new Intent(app, EventEditActivity.class)
                .putExtra("ballsApplyId", "92").putExtra("initiator", "13800000001")).setup().get();
        answered("getBallsApplyDetail");
        edit.findViewById(R.id.eventEdit).performClick();
        // The link editor is opened with the loaded event carried in the started intent.
        ShareEventUrlActivity screen = Robolectric.buildActivity(ShareEventUrlActivity.class, awaitStarted()).setup().get();
        assertEquals("编辑活动", ((TextView) screen.findViewById(R.id.title_center_tv)).getText().toString());
        // The cost text spans the lowest and the highest option fees, formatted as decimals: 100
        // and 200 give "¥100.0~200.0".
        assertEquals("¥100.0~200.0", ((TextView) screen.findViewById(R.id.eventCostTv)).getText().toString());
        // taps closer than half a second apart are dropped
        Thread.sleep(500);
        screen.findViewById(R.id.eventNameLayout).performClick();
        // The name picker answers under request code 1002.
        shadowOf(screen).receiveResult(awaitStarted(), 1002, new Intent().putExtra("info", "Winter Cup II"));
        Thread.sleep(500);
        // release saves through createBallsApplyNew.
        screen.findViewById(R.id.release).performClick();

        JSONObject sent = request("createBallsApplyNew");
        // The loaded id and URL are sent back unchanged next to the new name.
        assertEquals("92", sent.getString("ballsApplyId"));
        assertEquals("Winter Cup II", sent.getString("name"));
        assertEquals("https://events.example/winter", sent.getString("ballsApplyUrl"));
        awaitToast("修改成功");
        // After the accepted save, the success toast shows and the editor closes.
        assertTrue(screen.isFinishing());
    }

    /** 49, a registration by link: a change the server refuses is still unsaved, so back asks before dropping it. */
    @Test
    public void backAfterARefusedLinkEditAsks() throws Exception {
        loggedIn("13800000001");
        reply("getBallsApplyDetail", "{\"code\":\"100\",\"ballsApplyEntity\":{\"ballsApplyId\":\"92\",\"ballsApplyName\":\"Winter Cup\","
                + "\"ballsApplyUrl\":\"https://events.example/winter\",\"startTime\":\"2099-01-09 09:00\",\"endTime\":\"2099-01-10 09:00\","
                + "\"address\":\"Pine Hills\",\"requires\":[{\"requireKey\":\"name\",\"requireValue\":1}],"
                + "\"rounds\":[{\"fees\":[{\"sons\":[{\"id\":\"s1\",\"name\":\"会员\",\"fee\":\"100\"}]}]}]}}");
        // A refusal whose msg is shown as the toast.
        reply("createBallsApplyNew", "{\"code\":\"1\",\"msg\":\"活动已开始\"}");
        EventEditActivity edit = Robolectric.buildActivity(EventEditActivity.class, new Intent(app, EventEditActivity.class)
                .putExtra("ballsApplyId", "92").putExtra("initiator", "13800000001")).setup().get();
        answered("getBallsApplyDetail");
        edit.findViewById(R.id.eventEdit).performClick();
        ShareEventUrlActivity screen = Robolectric.buildActivity(ShareEventUrlActivity.class, awaitStarted()).setup().get();
        Thread.sleep(500);
        screen.findViewById(R.id.eventNameLayout).performClick();
        shadowOf(screen).receiveResult(awaitStarted(), 1002, new Intent().putExtra("info", "Winter Cup II"));
        Thread.sleep(500);
        // The release is refused, so the new name stays unsaved.
        screen.findViewById(R.id.release).performClick();
        awaitToast("活动已开始");
        Thread.sleep(500);
        // Back after the refusal, once the half-second tap gap has passed.
        screen.findViewById(R.id.title_back_butn).performClick();

        // The editor stays open because the change was not saved.
        assertFalse(screen.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog asks whether to drop the unconfirmed change and leave.
        assertEquals("当前活动还没有确认修改,放弃并退出？", shadowOf(ask).getMessage().toString());
    }
}
