/*
 * Covers the message screens. A system notice is marked read on click and opens its detail page
 * with the user's name appended. An empty or refused notice list shows the placeholder. A friend
 * request in the team and player messages is agreed and removed. An opened push notification
 * starts the event it names. Each screen is built against a canned reply, and the test checks both
 * the requests sent and the rows shown.
 */
package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.GolfPlayerMsgActivity;
import com.evlalin.golf.activity.sub.SystemMessageActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

/** System and team messages, and a push notification opened. */
public class MessagesTest extends AppTestBase {

    @Test
    public void systemMessageIsMarkedReadAndOpensItsPage() throws Exception {
        loggedIn("13800000070");
        // isRead 0 makes the unread icon show; the detailUrl already has a query string, so the
        // user's name is appended with "&".
        reply("getSystemNoticeByKind", "{\"code\":\"100\",\"data\":{\"list\":[{\"id\":5,\"title\":\"报名成功\","
                + "\"content\":\"春季赛报名成功\",\"isRead\":0,\"detailUrl\":\"https://notice.example/n?id=5\",\"busiType\":\"1\"}]}}");

        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent(app, SystemMessageActivity.class)).setup().get();
        // This screen asks for the ballsApply kind of notices.
        assertEquals("ballsApply", request("getSystemNoticeByKind").getString("kind"));
        answered("getSystemNoticeByKind");
        ListView list = screen.findViewById(R.id.mListView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("报名成功", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.readIcon).getVisibility());

        // A click sends setSystemNoticeIsRead with the notice id and opens the detail page.
        list.performItemClick(row, 0, 0);
        assertEquals(5, request("setSystemNoticeIsRead").getIntValue("noticeId"));
        Intent page = awaitStarted();
        assertEquals(CommonBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://notice.example/n?id=5&userName=13800000070", page.getStringExtra("url"));
        // A freshly inflated row shows no icon, so the click updated the adapter's own item rather
        // than just the old row view.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.readIcon).getVisibility());
    }

    @Test
    public void emptyOrRefusedSystemMessagesShowThePlaceholder() throws Exception {
        loggedIn("13800000073");
        reply("getSystemNoticeByKind", "{\"code\":\"100\",\"data\":{\"list\":[]}}");
        SystemMessageActivity empty = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent(app, SystemMessageActivity.class)).setup().get();
        answered("getSystemNoticeByKind");
        // With an empty list, the list hides and the placeholder shows with its text.
        assertEquals(View.GONE, empty.findViewById(R.id.mListView).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.smiling).getVisibility());
        assertEquals("暂无消息", ((TextView) empty.findViewById(R.id.textHold)).getText().toString());

        // A code other than "100" must also leave the list hidden behind the placeholder.
        reply("getSystemNoticeByKind", "{\"code\":\"99\",\"msg\":\"refused\"}");
        SystemMessageActivity refused = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent(app, SystemMessageActivity.class)).setup().get();
        // The second screen's request is the second getSystemNoticeByKind overall, so the test
        // waits for that count.
        await(() -> server.received().stream().filter(r -> "getSystemNoticeByKind".equals(r.name)).count() == 2);
        settle();
        assertEquals(View.GONE, refused.findViewById(R.id.mListView).getVisibility());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.smiling).getVisibility());
    }

    @Test
    public void friendRequestIsAgreedFromTheTeamAndPlayerMessages() throws Exception {
        loggedIn("13800000071");
        // One type 6 message from 13900000001, with isGet "0", offers the agree button on its row.
        reply("getGroupAndPlayerMsg", "{\"code\":\"100\",\"data\":{\"gpList\":[{\"id\":\"31\",\"type\":6,"
                + "\"fromUser\":\"13900000001\",\"nickName\":\"老王\",\"content\":\"我是老王\",\"isGet\":\"0\"}]}}");
        reply("agreeAddFriend", "{\"code\":\"100\"}");

        GolfPlayerMsgActivity screen = Robolectric.buildActivity(GolfPlayerMsgActivity.class,
                new Intent(app, GolfPlayerMsgActivity.class)).setup().get();
        answered("getGroupAndPlayerMsg");
        RecyclerView list = ((SuperRecyclerView) screen.findViewById(R.id.recyclerView)).getRecyclerView();
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("老王", ((TextView) row.findViewById(R.id.name)).getText().toString());

        // The count is taken before the click because agreeing removes the row, so it must drop by
        // one.
        int rows = list.getAdapter().getItemCount();
        row.findViewById(R.id.agreeBtn).performClick();
        // Agreeing sends setMessageIsRead with the message id and agreeAddFriend with fromUser.
        assertEquals("31", request("setMessageIsRead").getString("msgId"));
        assertEquals("13900000001", request("agreeAddFriend").getString("friendName"));
        awaitToast("添加好友成功");
        assertEquals(rows - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void openedPushOpensTheEventItNames() {
        loggedIn("13800000072");
        // The notification-opened broadcast is limited to the app's package and carries the
        // package as its category.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.setPackage(app.getPackageName());
        push.addCategory(app.getPackageName());
        // busiType "1" routes to the event registration detail, with busiId 77 as the ballsApplyId
        // extra.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"busiType\":\"1\",\"busiId\":\"77\"}");
        app.sendBroadcast(push);

        Intent next = awaitStarted();
        assertEquals(EventRegistrationDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("ballsApplyId"));
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a receiver, not from an
        // Activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
