package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BallCoverActivity;
import com.evlalin.golf.dialog.MemberPayDialog;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 24: the score poster screen loads the round's card (personReportCard) and the poster
 * templates (queryModelPicture); a members' template is shared only past the membership gate
 * ("jmcjk"), which stays shut for a user the server reports as no member.
 */
public class ShareCardTest extends AppTestBase {

    @Test
    public void aMembersPosterAsksANonMemberToJoin() throws Exception {
        loggedIn("13800000001");
        reply("personReportCard", "{\"code\":\"200\",\"data\":\"https://cdn.example/card88.png\"}");
        reply("queryModelPicture", "{\"code\":\"100\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"金色\",\"isMember\":\"1\",\"htmlImage\":\"https://cdn.example/m1.png\",\"textureImage\":\"https://cdn.example/t1.png\"},"
                + "{\"id\":\"2\",\"name\":\"经典\",\"isMember\":\"0\",\"htmlImage\":\"https://cdn.example/m2.png\",\"textureImage\":\"https://cdn.example/t2.png\"}]}");
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"value\":\"风景\"},{\"value\":\"人物\"}]}}");
        reply("queryPlayerIfMember", "{\"code\":\"100\",\"data\":{\"memberStatus\":2}}");

        BallCoverActivity poster = Robolectric.buildActivity(BallCoverActivity.class,
                new Intent(app, BallCoverActivity.class).putExtra("ballId", "88")).setup().get();
        assertEquals("88", request("personReportCard").getString("ballId"));
        request("queryPlayerIfMember");
        RecyclerView templates = poster.findViewById(R.id.mRecyclerView);
        await(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 2 && templates.getChildCount() > 0);
        // the first template, selected, is for members
        assertEquals(android.view.View.VISIBLE, templates.getChildAt(0).findViewById(R.id.vip).getVisibility());
        answered("queryPlayerIfMember");

        poster.findViewById(R.id.shareBtn).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof MemberPayDialog);
        assertTrue(gate.isShowing());
    }
}
