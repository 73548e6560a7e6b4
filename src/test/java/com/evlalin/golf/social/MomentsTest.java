package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CheckNewsActivity;
import com.evlalin.golf.activity.sub.CircleDetailActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.reply.view.ReplyCommentView;
import com.evlalin.golf.testing.AppTestBase;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.fragment.CameraFragment;
import com.quarevia.fragment.MomentsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 65: the moments tab shows the latest moments, which are liked, commented on and opened. */
public class MomentsTest extends AppTestBase {

    @Test
    public void latestMomentIsLikedCommentedAndOpened() throws Exception {
        loggedIn("13800000065");
        reply("getInteractionList", "{\"code\":\"100\",\"data\":{\"interactionList\":[{\"id\":41,\"userName\":\"13900000001\","
                + "\"nickName\":\"老王\",\"content\":\"今天打了78杆\",\"msgType\":1,\"imgUrl\":\"[]\",\"isAssist\":0,\"assistCnt\":2,\"focus\":\"1\"}]}}");
        reply("doAssist", "{\"code\":\"100\"}");
        reply("discuss", "{\"code\":\"100\",\"data\":{\"discussId\":\"88\"}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_moments).performClick();
        // the latest page asks for every kind of moment (the video page for kind 4)
        await(() -> server.received().stream().anyMatch(r -> "getInteractionList".equals(r.name) && r.body.contains("\"msgTypeScope\":\"-1\"")));
        answered("getInteractionList");
        Fragment moments = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MomentsFragment).findFirst().get();
        View latest = moments.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraFragment).findFirst().get().getView();
        RecyclerView feed = ((SuperRecyclerView) latest.findViewById(R.id.recyclerView)).getRecyclerView();
        View row = bind(feed, 1);
        assertEquals("老王", ((TextView) row.findViewById(R.id.nickName)).getText().toString());
        assertEquals("今天打了78杆", ((TextView) row.findViewById(R.id.content)).getText().toString());

        row.findViewById(R.id.likeView).performClick();
        assertEquals("41", request("doAssist").getString("interactionId"));
        assertEquals("news", request("doAssist").getString("assistType"));

        row.findViewById(R.id.discuss).performClick();
        ReplyCommentView box = latest.findViewById(R.id.mCommentView);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.getmEtText().setText("好成绩");
        box.getBtnSend().performClick();
        assertEquals("41", request("discuss").getString("interactionId"));
        assertEquals("好成绩", request("discuss").getString("content"));
        answered("discuss");

        row.performClick();
        Intent detail = awaitStarted();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("41", detail.getStringExtra("id"));
    }

    @Test
    public void unreadNoticeOpensTheMomentItIsAbout() throws Exception {
        loggedIn("13800000064");
        reply("queryBallsInteractionNews", "{\"code\":\"100\",\"data\":{\"newsMapList\":[{\"interactionId\":41,"
                + "\"nickName\":\"老王\",\"discussContext\":\"好球\"}]}}");
        CheckNewsActivity notices = Robolectric.buildActivity(CheckNewsActivity.class, new Intent(app, CheckNewsActivity.class)).setup().get();
        assertEquals(0, request("queryBallsInteractionNews").getIntValue("newsStatus"));
        answered("queryBallsInteractionNews");
        ListView list = notices.findViewById(R.id.list_unread);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("好球", ((TextView) row.findViewById(R.id.content)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent detail = awaitStarted();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("41", detail.getStringExtra("id"));
    }

    private static View bind(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }
}
