/*
 * Covers sending a red packet from a chat room and opening one received there. enterRoom logs in
 * with an IM token and builds the room activity, keeping its controller in room so leaveRoom can
 * tear it down after each test. openRedPacket fixes the pay-password check and the balance before
 * building the sending screen, and send fills the amount and count and taps submit. The sending
 * tests cover the password dialog, the redirect when no password is set, and the count and balance
 * limits. The last test drives a packet tap through the broadcast the room receives.
 */
package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.activity.sub.ChatHbActivity;
import com.evlalin.golf.activity.sub.ChongZhiActivity;
import com.evlalin.golf.activity.sub.RedPacketDetailsActivity;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.im.util.RedPacketMsg;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.widget.ReceiveRedBagDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** A red packet sent into a chat room behind the pay password, and one opened there. */
public class RedPacketTest extends AppTestBase {

    /**
     * Set only by enterRoom and null in tests that never enter a room, which is why leaveRoom
     * checks it.
     */
    private ActivityController<ConversationFragmentActivity> room;

    /** Leaving the room stops its onlooker count, which would otherwise go on into later tests. */
    @After
    public void leaveRoom() {
        if (room != null) {
            // Pause, stop and destroy are called in the order a screen is left.
            room.pause().stop().destroy();
        }
    }

    /** The event's chat room, as the app opens it: the user connected to IM with the token of the login. */
    private void enterRoom(String userName) throws Exception {
        // The token is set before the room is built, so the room connects to IM with it.
        loggedIn(userName).setToken("token-" + userName);
        reply("getBallInfo", "{\"code\":\"100\",\"ballId\":5001,\"name\":\"春季赛\",\"initiator\":\"13900000001\",\"status\":1}");
        // An empty player list leaves the room with no members from the server.
        reply("queryChatRoomUserList", "{\"code\":\"100\",\"players\":[]}");
        Intent intent = new Intent(app, ConversationFragmentActivity.class).putExtra("targetId", "5001")
                .putExtra("title", "春季赛").putExtra("ConversationType", Conversation.ConversationType.CHATROOM.getName());
        // The controller is kept rather than the activity, so leaveRoom can drive the remaining
        // lifecycle steps later.
        room = Robolectric.buildActivity(ConversationFragmentActivity.class, intent).setup();
        answered("getBallInfo");
    }

    /**
     * The amount is typed before the count, and both fields are set before submit is clicked.
     */
    private static void send(ChatHbActivity screen, String amount, String count) {
        ((EditText) screen.findViewById(R.id.txt_money)).setText(amount);
        ((EditText) screen.findViewById(R.id.txt_number)).setText(count);
        screen.findViewById(R.id.submit).performClick();
    }

    private ChatHbActivity openRedPacket(String payPasswordCode) throws Exception {
        // The reply code picks the password branch: 100 means a password exists, and the
        // missing-password test passes 8.
        reply("judgeUserHasPayPasswd", "{\"code\":\"" + payPasswordCode + "\"}");
        // A balance of 50 makes the header read 50.0 and makes an amount of 60 too much.
        reply("getPlyerAccountInfo", "{\"code\":\"100\",\"account\":\"50\",\"rmbWbRate\":\"10\"}");
        // The room id 5001 matches enterRoom, and chatRoomNum is 3 in every test.
        Intent intent = new Intent(app, ChatHbActivity.class).putExtra("targetId", "5001").putExtra("chatRoomNum", 3);
        ChatHbActivity screen = Robolectric.buildActivity(ChatHbActivity.class, intent).setup().get();
        answered("judgeUserHasPayPasswd");
        answered("getPlyerAccountInfo");
        return screen;
    }

    @Test
    public void redPacketIsPaidWithThePasswordAndSentToTheRoom() throws Exception {
        enterRoom("13800000069");
        reply("produceAccountRedPacket", "{\"code\":\"100\",\"data\":{\"redPacketId\":\"r9\"}}");
        ChatHbActivity screen = openRedPacket("100");
        // The balance string 50 is shown as the decimal 50.0.
        assertEquals("账户玩币总额：50.0玩币", ((TextView) screen.findViewById(R.id.mytotal)).getText().toString());
        send(screen, "10", "2");

        Dialog pay = ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) pay.findViewById(R.id.content_container)).getChildAt(0)).setText("123456");
        pay.findViewById(R.id.positive_bt).performClick();
        // The amount and count go out as typed, 10 and 2, and the mode is random.
        assertEquals("10", request("produceAccountRedPacket").getString("totalAccount"));
        assertEquals("2", request("produceAccountRedPacket").getString("totalPeople"));
        assertEquals("random", request("produceAccountRedPacket").getString("mode"));
        awaitToast("发送红包成功");
        assertTrue(screen.isFinishing());
        // A successful send finishes the screen and posts a message, and the newest message in
        // room 5001 must carry the id r9 from the reply.
        List<Message> room = RongIMClient.getInstance().getMessages(Conversation.ConversationType.CHATROOM, "5001");
        assertEquals("r9", ((RedPacketMsg) room.get(room.size() - 1).getContent()).getRedPacketId());
    }

    @Test
    public void withoutAPayPasswordTheUserIsSentToSetOne() throws Exception {
        loggedIn("13800000068");
        ChatHbActivity screen = openRedPacket("8");
        send(screen, "10", "2");
        // Code 8 stops the send before any packet request and opens the password screen.
        awaitToast("未设置支付密码");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.last("produceAccountRedPacket"));
    }

    @Test
    public void packetCountAndBalanceRulesHoldTheSendBack() throws Exception {
        loggedIn("13800000066");
        ChatHbActivity screen = openRedPacket("100");
        // a balance of 50: 101 packets are too many, then 60 is more than the balance
        send(screen, "10", "101");
        // 101 is over the limit of 100, so the error is shown inline and submit is disabled.
        assertEquals("红包个数最大100个", ((TextView) screen.findViewById(R.id.tx_msg)).getText().toString());
        assertTrue(!screen.findViewById(R.id.submit).isEnabled());
        // Two packets pass the count rule, but 60 is more than the balance of 50, so the recharge
        // screen is started instead of a request.
        send(screen, "60", "2");
        awaitToast("余额不足,请充值。");
        assertEquals(ChongZhiActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.last("produceAccountRedPacket"));
    }

    @Test
    public void anAmountStartedWithADotReadsAsZeroPoint() throws Exception {
        loggedIn("13800000065");
        ChatHbActivity screen = openRedPacket("100");
        ((EditText) screen.findViewById(R.id.txt_number)).setText("2");
        ((EditText) screen.findViewById(R.id.txt_money)).setText(".");
        assertEquals("0.", ((EditText) screen.findViewById(R.id.txt_money)).getText().toString());
    }

    @Test
    public void redPacketTappedInTheRoomIsOpened() throws Exception {
        // Both replies are registered before the room is built, so they are in place when the tap
        // arrives.
        reply("judgeUserRobRedPacket", "{\"code\":\"100\",\"data\":{\"logo\":\"\",\"nickName\":\"老李\"}}");
        reply("robAccountRedPacket", "{\"code\":\"100\",\"data\":{\"accountRecord\":\"5\"}}");
        enterRoom("13800000067");
        RedPacketMsg packet = new RedPacketMsg();
        packet.setRedPacketId("r7");
        packet.setContent("恭喜发财");
        packet.setMode("fixed");
        // what the red packet's row (RedPacketMsgItemProvider) sends when it is tapped
        app.sendBroadcast(new Intent("getRedPacket").putExtra("RedPacketMsg", packet));

        assertEquals("r7", request("judgeUserRobRedPacket").getString("redPacketId"));
        // The dialog appears only after the judge reply is handled, so the test waits for it
        // instead of reading at once.
        await(() -> ShadowDialog.getLatestDialog() instanceof ReceiveRedBagDialog);
        Dialog bag = ShadowDialog.getLatestDialog();
        assertEquals("老李", ((TextView) bag.findViewById(R.id.nick_name)).getText().toString());
        // Mode fixed selects the fixed-amount subtitle.
        assertEquals("发了一个红包，金额固定", ((TextView) bag.findViewById(R.id.subtitle)).getText().toString());
        bag.findViewById(R.id.open_bag).performClick();
        assertEquals("r7", request("robAccountRedPacket").getString("redPacketId"));
        // The details screen starts only after the rob reply is handled, so the test waits for it.
        Intent details = awaitStarted();
        assertEquals(RedPacketDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("r7", details.getStringExtra("redPacketId"));
    }
}
