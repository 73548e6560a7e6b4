/*
 * Robolectric tests for the moments feed, its unread notices and its comment screens. Tests either
 * open MainActivity's moments tab or start a comment activity directly with a CircleItem, and
 * optionally a DiscussBean, as extras. They reach the feed by walking MomentsFragment's child
 * fragments down to the page's SuperRecyclerView, and they build rows by hand with bind. Pushes
 * are simulated by broadcasting MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG with a "flag" extra
 * and an optional "msg" JSON. Results are checked through the fields of the requests recorded by
 * the server and through started intents.
 */
package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CheckNewsActivity;
import com.evlalin.golf.activity.sub.CircleDetailActivity;
import com.evlalin.golf.activity.sub.CircleDiscussActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.VideoDiscussActivity;
import com.evlalin.golf.jpush.MessageReceiver;
import com.evlalin.golf.reply.view.ReplyCommentView;
import com.evlalin.golf.testing.AppTestBase;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.DiscussBean;
import com.quarevia.bean.User;
import com.quarevia.fragment.CameraFragment;
import com.quarevia.fragment.MomentsFragment;
import com.quarevia.fragment.WeiboVideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The moments tab shows the latest moments, which are liked, commented on and opened. */
public class MomentsTest extends AppTestBase {

    @Test
    public void latestMomentIsLikedCommentedAndOpened() throws Exception {
        loggedIn("13800000065");
        // The reply holds one moment, id 41, with isAssist 0. Because it is not yet liked, tapping
        // like should send doAssist rather than undo a like.
        reply("getInteractionList", "{\"code\":\"100\",\"data\":{\"interactionList\":[{\"id\":41,\"userName\":\"13900000001\","
                + "\"nickName\":\"老王\",\"content\":\"今天打了78杆\",\"msgType\":1,\"imgUrl\":\"[]\",\"isAssist\":0,\"assistCnt\":2,\"focus\":\"1\"}]}}");
        reply("doAssist", "{\"code\":\"100\"}");
        reply("discuss", "{\"code\":\"100\",\"data\":{\"discussId\":\"88\"}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_moments).performClick();
        // the latest page asks for every kind of moment (the video page for kind 4)
        await(() -> server.received().stream().anyMatch(r -> "getInteractionList".equals(r.name) && r.body.contains("\"msgTypeScope\":\"-1\"")));
        answered("getInteractionList");
        // The page fragments sit in MomentsFragment's child fragment manager, not the activity's,
        // so the lookup goes two levels down.
        Fragment moments = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MomentsFragment).findFirst().get();
        View latest = moments.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraFragment).findFirst().get().getView();
        RecyclerView feed = ((SuperRecyclerView) latest.findViewById(R.id.recyclerView)).getRecyclerView();
        // Position 1 is the first moment, and position 0 holds the header. The paging test's count
        // of 11 for ten moments shows the same layout.
        View row = bind(feed, 1);
        assertEquals("老王", ((TextView) row.findViewById(R.id.nickName)).getText().toString());
        assertEquals("今天打了78杆", ((TextView) row.findViewById(R.id.content)).getText().toString());

        row.findViewById(R.id.likeView).performClick();
        // The moment's numeric id 41 is sent as the string "41", and the like kind is "news".
        assertEquals("41", request("doAssist").getString("interactionId"));
        assertEquals("news", request("doAssist").getString("assistType"));

        row.findViewById(R.id.discuss).performClick();
        ReplyCommentView box = latest.findViewById(R.id.mCommentView);
        // The discuss tap is what reveals the shared comment box under the feed.
        assertEquals(View.VISIBLE, box.getVisibility());
        box.getmEtText().setText("好成绩");
        box.getBtnSend().performClick();
        assertEquals("41", request("discuss").getString("interactionId"));
        // The comment is posted against the moment whose row was tapped.
        assertEquals("好成绩", request("discuss").getString("content"));
        answered("discuss");

        row.performClick();
        Intent detail = awaitStarted();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the moment id as a string extra "id".
        assertEquals("41", detail.getStringExtra("id"));
    }

    @Test
    public void unreadNoticeOpensTheMomentItIsAbout() throws Exception {
        loggedIn("13800000064");
        reply("queryBallsInteractionNews", "{\"code\":\"100\",\"data\":{\"newsMapList\":[{\"interactionId\":41,"
                + "\"nickName\":\"老王\",\"discussContext\":\"好球\"}]}}");
        CheckNewsActivity notices = Robolectric.buildActivity(CheckNewsActivity.class, new Intent(app, CheckNewsActivity.class)).setup().get();
        // The notices screen asks as soon as it is created, with newsStatus 0.
        assertEquals(0, request("queryBallsInteractionNews").getIntValue("newsStatus"));
        answered("queryBallsInteractionNews");
        ListView list = notices.findViewById(R.id.list_unread);
        // Row 0 is built straight from the adapter with no recycled view.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("好球", ((TextView) row.findViewById(R.id.content)).getText().toString());

        // The notice row is clicked at position 0 with id 0. Only its interactionId is expected to
        // reach the detail screen.
        list.performItemClick(row, 0, 0);
        Intent detail = awaitStarted();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("41", detail.getStringExtra("id"));
    }

    @Test
    public void unreadInteractionDetailUpdatesTheMoment() throws Exception {
        loggedIn("13800000063");
        reply("getInteractionList", "{\"code\":\"100\",\"data\":{\"interactionList\":[{\"id\":41,\"userName\":\"13900000001\","
                + "\"nickName\":\"老王\",\"content\":\"今天打了78杆\",\"msgType\":1,\"imgUrl\":\"[]\",\"isAssist\":0,\"assistCnt\":2,\"focus\":\"1\"}]}}");
        // The detail reply describes the same moment 41 with new content and a like count of 3, so
        // a changed row proves it replaced the feed's copy.
        reply("queryBallsInteractionNewsDetail", "{\"code\":\"100\",\"data\":{\"interactionList\":[{\"id\":41,\"userName\":\"13900000001\","
                + "\"nickName\":\"老王\",\"content\":\"今天打了79杆\",\"msgType\":1,\"imgUrl\":\"[]\",\"isAssist\":0,\"assistCnt\":3,\"focus\":\"1\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_moments).performClick();
        await(() -> server.received().stream().anyMatch(r -> "getInteractionList".equals(r.name) && r.body.contains("\"msgTypeScope\":\"-1\"")));
        answered("getInteractionList");

        // a push about a moment's new likes and comments (flag 2 carries its id)
        app.sendBroadcast(new Intent(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG).putExtra("flag", 2)
                .putExtra("msg", "{\"interactionId\":\"41\"}"));
        // The id taken from the push's msg JSON is sent on as the string "41".
        assertEquals("41", request("queryBallsInteractionNewsDetail").getString("interactionId"));
        answered("queryBallsInteractionNewsDetail");
        Fragment moments = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MomentsFragment).findFirst().get();
        View latest = moments.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraFragment).findFirst().get().getView();
        RecyclerView feed = ((SuperRecyclerView) latest.findViewById(R.id.recyclerView)).getRecyclerView();
        // Rebinding row 1 after the detail reply shows the detail's content in place of the
        // feed's.
        assertEquals("今天打了79杆", ((TextView) bind(feed, 1).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void ownUnreadBroadcastOnALaterPageDoesNotCrash() throws Exception {
        loggedIn("13800000062");
        StringBuilder page = new StringBuilder();
        // This builds five moments, ids 41 to 45. Each one after the first is preceded by a comma,
        // and all share the same author and content.
        for (int id = 41; id <= 45; id++) {
            page.append(id > 41 ? "," : "").append("{\"id\":").append(id).append(",\"userName\":\"13900000001\",\"nickName\":\"老王\",")
                    .append("\"content\":\"今天打了78杆\",\"msgType\":1,\"imgUrl\":\"[]\",\"isAssist\":0,\"assistCnt\":2,\"focus\":\"1\"}");
        }
        // Both page requests are answered with these five moments, which gives the ten moments
        // counted at the end.
        reply("getInteractionList", "{\"code\":\"100\",\"data\":{\"interactionList\":[" + page + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_moments).performClick();
        // msgTypeScope "4" marks the video page's request, as opposed to "-1" for the latest page.
        await(() -> server.received().stream().anyMatch(r -> "getInteractionList".equals(r.name) && r.body.contains("\"msgTypeScope\":\"4\"")));
        answered("getInteractionList");
        // a full page arms the video page's load-more; scrolling to its end asks for the second page
        Fragment moments = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MomentsFragment).findFirst().get();
        View videos = moments.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WeiboVideoFragment).findFirst().get().getView();
        RecyclerView feed = ((SuperRecyclerView) videos.findViewById(R.id.recyclerView)).getRecyclerView();
        // Scrolling to the last adapter position is what triggers the load-more for page 2.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        await(() -> server.received().stream().anyMatch(r -> "getInteractionList".equals(r.name)
                && r.body.contains("\"msgTypeScope\":\"4\"") && r.body.contains("\"page\":2")));
        answered("getInteractionList");

        // the unread broadcast the page sends itself (flag 1, no msg) only reloads a page still on its first page
        app.sendBroadcast(new Intent(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG).putExtra("flag", 1));
        settle();
        // The trailing comma in "\"page\":1," excludes values such as page 10. A count of 1 means
        // only the first load happened, and the broadcast caused no reload.
        assertEquals(1, server.received().stream().filter(r -> "getInteractionList".equals(r.name)
                && r.body.contains("\"msgTypeScope\":\"4\"") && r.body.contains("\"page\":1,")).count());
        // the header and both pages' ten moments stay
        assertEquals(11, feed.getAdapter().getItemCount());
    }

    @Test
    public void followOnACommentFollowsItsAuthor() throws Exception {
        loggedIn("13800000061");
        // The comment detail names 13900000002 as the author, with focus "0", so the author is not
        // yet followed.
        reply("getReplyDiscussDetail", "{\"code\":\"100\",\"data\":{\"userName\":\"13900000002\",\"nickName\":\"小李\","
                + "\"content\":\"好球\",\"focus\":\"0\",\"disCussCnt\":0}}");
        reply("getPageDiscussList", "{\"code\":\"100\",\"data\":{\"discussList\":[]}}");
        reply("focusOnUser", "{\"code\":\"100\"}");
        // a comment by 13900000002 on a moment posted by 13900000001
        CircleItem moment = new CircleItem();
        moment.setId("41");
        // The moment's author deliberately differs from the comment's author, so a follow aimed at
        // the wrong user would show up.
        moment.setUser(new User("13900000001", "老王", ""));
        DiscussBean comment = new DiscussBean();
        comment.setDiscussId("88");
        comment.setUserName("13900000002");
        CircleDiscussActivity replies = Robolectric.buildActivity(CircleDiscussActivity.class, new Intent(app, CircleDiscussActivity.class)
                .putExtra("circleItem", moment).putExtra("discussBean", comment)).setup().get();
        answered("getPageDiscussList");
        RecyclerView list = ((SuperRecyclerView) replies.findViewById(R.id.recyclerView)).getRecyclerView();
        // The reply list is empty, so the bound row 0 is expected to be the comment's own row with
        // its follow button.
        bind(list, 0).findViewById(R.id.focus).performClick();
        // The follow targets the comment's author, not the moment's poster 13900000001.
        assertEquals("13900000002", request("focusOnUser").getString("focusName"));
    }

    @Test
    public void aTappedVideoCommentIsAnsweredToItsAuthor() throws Exception {
        loggedIn("13800000060");
        reply("getPageDiscussList", "{\"code\":\"100\",\"data\":{\"discussList\":[{\"discussId\":\"88\",\"userName\":\"13900000002\","
                + "\"nickName\":\"小李\",\"content\":\"好球\",\"discussTime\":\"2026-12-14 08:00:00\"}]}}");
        reply("discuss", "{\"code\":\"100\"}");
        CircleItem video = new CircleItem();
        video.setId("41");
        video.setUser(new User("13900000001", "老王", ""));
        VideoDiscussActivity sheet = Robolectric.buildActivity(VideoDiscussActivity.class, new Intent(app, VideoDiscussActivity.class)
                .putExtra("circleItem", video)).setup().get();
        answered("getPageDiscussList");
        RecyclerView list = ((SuperRecyclerView) sheet.findViewById(R.id.recyclerView)).getRecyclerView();
        // Tapping a comment's body turns the input into a reply to that comment's author. The
        // await polls until the hint reads "回复 " followed by the author's nickname.
        bind(list, 0).findViewById(R.id.body).performClick();
        EditText input = sheet.findViewById(R.id.et_input);
        await(() -> "回复 小李".equals(String.valueOf(input.getHint())));
        input.setText("谢谢");
        sheet.findViewById(R.id.tv_send).performClick();

        assertEquals("41", request("discuss").getString("interactionId"));
        // The reply stays on the video, id 41, but is addressed to the tapped comment's author
        // through atUserName.
        assertEquals("13900000002", request("discuss").getString("atUserName"));
    }

    /**
     * Creates a holder of the item's view type and binds it directly, without layout or scrolling.
     * This lets any position be inspected whether or not it is on screen; each call makes a new
     * holder and returns its root view.
     */
    private static View bind(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }
}
