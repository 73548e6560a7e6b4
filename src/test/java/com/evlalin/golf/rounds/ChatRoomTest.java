/*
 * Checks the onlooker features around a round: the score page's onlooker badge and list, and the
 * chat room opened from its message button. The chat room tests build ConversationFragmentActivity
 * directly with the extras the message button sends, then wait on its title, its onlooker count
 * and, for the initiator, the cancel flow through a popup and two dialogs. Round data comes from
 * RecordScoresTest.BALL, with only its status swapped by string replacement to reach other states.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.balls.BallChatRoomListActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.fragment.matchdetail.RecordResultsFramgent2;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The round's score page counts the onlookers in its chat room (getBallChatRoomUser),
 * lists them (queryChatRoomUserList) and opens the round's chat room, which loads the round
 * (queryBallInfo) and shows how many look on.
 */
@Config(qualifiers = "h1600dp")
public class ChatRoomTest extends AppTestBase {

    @Test
    public void theOnlookersAreCountedListedAndTheChatRoomOpens() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getBallInfo", RecordScoresTest.BALL);
        reply("getBallGroupInfo", "{\"code\":\"100\",\"data\":{\"result\":\"\"}}");
        reply("getBallChatRoomUser", "{\"code\":\"100\",\"data\":{\"roomUser\":2}}");
        NewMatchDetailActivity round = Robolectric.buildActivity(NewMatchDetailActivity.class,
                new Intent(app, NewMatchDetailActivity.class).putExtra("ballId", 88L)).setup().get();
        // The count request is keyed by the round id from the launch extra, 88.
        assertEquals(88, request("getBallChatRoomUser").getIntValue("ballId"));
        View page = null;
        // The score page is the RecordResultsFramgent2 among the round's fragments; its view holds
        // the onlooker badge and the onlooker and message buttons.
        for (Fragment f : round.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordResultsFramgent2) {
                page = f.getView();
            }
        }
        TextView badge = page.findViewById(R.id.weiguan_badge);
        // The badge shows roomUser from the reply, 2.
        await(() -> "2".equals(badge.getText().toString()));

        page.findViewById(R.id.weiguan).performClick();
        Intent onlookers = awaitStarted();
        assertEquals(BallChatRoomListActivity.class.getName(), onlookers.getComponent().getClassName());
        // The list reply is queued only now, just before the list screen is built, because that
        // screen is the one asking queryChatRoomUserList.
        reply("queryChatRoomUserList", "{\"code\":\"100\",\"players\":["
                + "{\"userName\":\"13800000005\",\"nickName\":\"阿强\",\"logo\":\"\"},{\"userName\":\"13800000006\",\"nickName\":\"阿珍\",\"logo\":\"\"}]}");
        // The started Intent is reused to build the list screen, so it gets the ballId the score
        // page put there, checked on the request below.
        BallChatRoomListActivity list = Robolectric.buildActivity(BallChatRoomListActivity.class, onlookers).setup().get();
        assertEquals(88, request("queryChatRoomUserList").getIntValue("ballId"));
        TextView title = list.findViewById(R.id.title_center_tv);
        // The title count is the size of the players array, 2, formatted as 围观(2人).
        await(() -> "围观(2人)".equals(title.getText().toString()));
        RecyclerView people = list.findViewById(R.id.recyclerView);
        await(() -> people.getChildCount() == 2);
        // Rows follow reply order, so the second child is the second player.
        assertEquals("阿珍", ((TextView) people.getChildAt(1).findViewById(R.id.name)).getText().toString());

        page.findViewById(R.id.message).performClick();
        Intent chat = awaitStarted();
        assertEquals(ConversationFragmentActivity.class.getName(), chat.getComponent().getClassName());
        // Lowercasing before comparing lets the check hold whatever case the conversation type
        // name is sent in.
        assertEquals("chatroom", chat.getStringExtra("ConversationType").toLowerCase());
        // targetId is the round id 88 as a string; the title is the round's name.
        assertEquals("88", chat.getStringExtra("targetId"));
        assertEquals("周末球局", chat.getStringExtra("title"));
    }

    @Test
    public void theChatRoomShowsTheRoundAndItsOnlookers() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getBallInfo", RecordScoresTest.BALL.replace("\"status\":4", "\"status\":5"));
        reply("queryChatRoomUserList", "{\"code\":\"100\",\"players\":["
                + "{\"userName\":\"13800000005\",\"nickName\":\"阿强\",\"logo\":\"\"},{\"userName\":\"13800000006\",\"nickName\":\"阿珍\",\"logo\":\"\"}]}");
        // the extras of the score page's message button
        ActivityController<ConversationFragmentActivity> controller = Robolectric.buildActivity(ConversationFragmentActivity.class,
                new Intent(app, ConversationFragmentActivity.class).putExtra("ConversationType", "chatroom").putExtra("targetId", "88").putExtra("title", "周末球局")).setup();
        ConversationFragmentActivity room = controller.get();
        // The room loads the round itself from the targetId extra, sending it as the string "88".
        assertEquals("88", request("getBallInfo").getString("ballId"));
        TextView title = room.findViewById(R.id.title_center_tv);
        await(() -> "周末球局".equals(title.getText().toString()));
        // the onlookers are counted a second after the round is in, then every minute
        assertEquals(88, request("queryChatRoomUserList").getIntValue("ballId"));
        TextView count = room.findViewById(R.id.cnt);
        // The count reads 围观, a line break, then 2人, from the two players in the list reply.
        await(() -> "围观\n2人".equals(count.getText().toString()));
        // leaving the room stops the count
        controller.pause().stop().destroy();
    }

    /** 取消球局 on a round the server will not cancel (an event's round, code 42) says so and leaves the room open. */
    @Test
    public void theInitiatorIsToldAnEventRoundCannotBeCancelled() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        reply("getBallInfo", RecordScoresTest.BALL.replace("\"status\":4", "\"status\":1"));
        reply("cancelBall", "{\"code\":\"42\"}");
        ActivityController<ConversationFragmentActivity> controller = Robolectric.buildActivity(ConversationFragmentActivity.class,
                new Intent(app, ConversationFragmentActivity.class).putExtra("ConversationType", "chatroom").putExtra("targetId", "88").putExtra("title", "周末球局")).setup();
        ConversationFragmentActivity room = controller.get();
        // the menu shows for the initiator once the round is in
        await(() -> room.findViewById(R.id.more).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.more).performClick();
        // The cancel entry lives in a popup window, reached through the application shadow's
        // latest popup rather than the activity's views.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.cancle).performClick();
        // The first dialog confirms the cancel; settle lets the cancelBall reply arrive, after
        // which a second dialog appears and its positive button is pressed too.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // cancelBall carries the round id as a long.
        assertEquals(88L, request("cancelBall").getLongValue("ballId"));
        awaitToast("赛事球局不能取消。");
        // Code 42 ends in a toast only; the room must not finish.
        assertFalse(room.isFinishing());
        controller.pause().stop().destroy();
    }
}
