/*
 * Checks the message center and a private chat. The center must show the server's unread counts as
 * badges, connect the IM client for a user with a token and open the system messages page. The
 * chat, opened with a greeting in its Intent, must hold that greeting as its first message and
 * then send what is typed. Both the badges and the chat's input views are found by walking the
 * view tree, because only the icons and the fragment are reachable by id or type.
 */
package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.InformationActivity;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** The message center with its unread counts, and a private chat. */
public class MessageCenterTest extends AppTestBase {

    /**
     * Takes the icon's parent and returns its second child, so this relies on the badge sitting
     * right after the icon in the layout.
     */
    private static TextView badgeOf(View icon) {
        return (TextView) ((ViewGroup) icon.getParent()).getChildAt(1);
    }

    @Test
    public void messageCenterShowsTheUnreadCountsAndOpensAKind() throws Exception {
        // A token is set, and the test checks below that the IM client reports CONNECTED once the
        // screen opens.
        loggedIn("13800000068").setToken("token-68");
        // groupAndPlayerCnt 2 goes to the friend badge, ballsApplyCnt 0 hides the group badge and
        // systemCount 3 goes to the system badge; discount is not checked.
        reply("getAllNoticeNumber", "{\"code\":\"100\",\"data\":{\"groupAndPlayerCnt\":2,\"ballsApplyCnt\":0,\"discount\":1,\"systemCount\":3}}");

        InformationActivity center = Robolectric.buildActivity(InformationActivity.class,
                new Intent(app, InformationActivity.class)).setup().get();
        answered("getAllNoticeNumber");
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
        assertEquals("2", badgeOf(center.findViewById(R.id.friendMessageIcon)).getText().toString());
        assertEquals(View.GONE, badgeOf(center.findViewById(R.id.groupMessageIcon)).getVisibility());
        assertEquals("3", badgeOf(center.findViewById(R.id.systemMessageIcon)).getText().toString());

        center.findViewById(R.id.systemMessage).performClick();
        Intent page = awaitStarted();
        assertEquals(CommonBrowserActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the URL is checked: the system message route with the logged-in user's
        // name.
        assertTrue(page.getStringExtra("url").endsWith("#/message?kind=system&userName=13800000068"));
    }

    @Test
    public void privateChatOpensWithTheGreetingAndSendsWhatIsTyped() throws Exception {
        loggedIn("13800000066").setToken("token-66");
        // The content extra is the greeting that the chat must send as its first message.
        Intent intent = new Intent(app, ConversationFragmentActivity.class).putExtra("targetId", "13900000001")
                .putExtra("title", "老王").putExtra("ConversationType", Conversation.ConversationType.PRIVATE.getName())
                .putExtra("content", "你好，一起打球吗");
        ConversationFragmentActivity chat = Robolectric.buildActivity(ConversationFragmentActivity.class, intent).setup().get();
        // The settle lets the greeting be sent before the messages are read.
        settle();

        List<Message> talk = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "13900000001");
        // Exactly one message, the greeting, must exist before anything is typed.
        assertEquals(1, talk.size());
        assertEquals("你好，一起打球吗", ((TextMessage) talk.get(0).getContent()).getContent());

        // the chat's input box and send button
        View box = chat.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ConversationFragment)
                .findFirst().get().getView();
        ((EditText) first(box, EditText.class)).setText("下午两点见");
        // The first Button in the fragment's tree is taken as the send button, just as the first
        // EditText is taken as the input box.
        first(box, Button.class).performClick();
        settle();
        talk = RongIMClient.getInstance().getMessages(Conversation.ConversationType.PRIVATE, "13900000001");
        // The typed text must follow the greeting as the second message.
        assertEquals("下午两点见", ((TextMessage) talk.get(1).getContent()).getContent());
    }

    /**
     * Depth-first search in child order: the view itself if it matches, otherwise the first match
     * among its descendants, or null if none is found.
     */
    private static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
