/*
 * Drives the score-poster screen from its two loads to a share. Building the screen asks for the
 * round's card and the membership status, and the template strip fills from queryModelPicture with
 * the first template selected. Sharing a members' template while the server reports no membership
 * shows the pay dialog instead of sharing. After that dialog is dismissed and the free template is
 * selected, sharing starts a multi-image send to WeChat whose image is served by the app's
 * FileProvider.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BallCoverActivity;
import com.evlalin.golf.dialog.MemberPayDialog;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The score poster screen loads the round's card (personReportCard) and the poster
 * templates (queryModelPicture); a members' template is shared only past the membership gate
 * ("jmcjk"), which stays shut for a user the server reports as no member; a free template is
 * shared to WeChat as an image the app's FileProvider serves.
 */
public class ShareCardTest extends AppTestBase {

    @Test
    public void aMembersPosterAsksANonMemberToJoinAFreeOneIsShared() throws Exception {
        loggedIn("13800000001");
        // This call answers with code 200, unlike the 100 of the other replies, and the card
        // address sits directly in data.
        reply("personReportCard", "{\"code\":\"200\",\"data\":\"https://cdn.example/card88.png\"}");
        reply("queryModelPicture", "{\"code\":\"100\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"金色\",\"isMember\":\"1\",\"htmlImage\":\"https://cdn.example/m1.png\",\"textureImage\":\"https://cdn.example/t1.png\"},"
                + "{\"id\":\"2\",\"name\":\"经典\",\"isMember\":\"0\",\"htmlImage\":\"https://cdn.example/m2.png\",\"textureImage\":\"https://cdn.example/t2.png\"}]}");
        // Two static values are given so this call made by the screen gets an answer.
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"value\":\"风景\"},{\"value\":\"人物\"}]}}");
        // memberStatus 2 is the status this test relies on to keep the membership gate shut.
        reply("queryPlayerIfMember", "{\"code\":\"100\",\"data\":{\"memberStatus\":2}}");

        BallCoverActivity poster = Robolectric.buildActivity(BallCoverActivity.class,
                new Intent(app, BallCoverActivity.class).putExtra("ballId", "88")).setup().get();
        assertEquals("88", request("personReportCard").getString("ballId"));
        request("queryPlayerIfMember");
        RecyclerView templates = poster.findViewById(R.id.mRecyclerView);
        // Waits for both templates in the adapter and at least one laid-out child, because the vip
        // badge is read from a bound view.
        await(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 2 && templates.getChildCount() > 0);
        // the first template, selected, is for members
        assertEquals(android.view.View.VISIBLE, templates.getChildAt(0).findViewById(R.id.vip).getVisibility());
        // The gate depends on the membership reply, so sharing is tried only after that reply is
        // answered.
        answered("queryPlayerIfMember");

        poster.findViewById(R.id.shareBtn).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        // The members' template does not share. It opens MemberPayDialog, and no intent is
        // started.
        assertTrue(gate instanceof MemberPayDialog);
        assertTrue(gate.isShowing());

        gate.dismiss();
        // the free template, the second in the strip
        templates.scrollToPosition(1);
        // Scrolling alone does not bind the holder at once, so the test waits for position 1's
        // holder before clicking it.
        await(() -> templates.findViewHolderForAdapterPosition(1) != null);
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();
        poster.findViewById(R.id.shareBtn).performClick();
        Intent share = awaitStarted();
        // The share goes out as ACTION_SEND_MULTIPLE aimed straight at WeChat's package, with the
        // poster as the first stream.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("com.evlalin.golf.fileprovider", images.get(0).getAuthority());
        // the provider serves the saved card under that URI
        try (Cursor card = app.getContentResolver().query(images.get(0), null, null, null, null)) {
            // A row with a size above zero shows the provider found a saved, non-empty card file.
            // The try-with-resources closes the cursor.
            assertTrue(card.moveToFirst());
            assertTrue(card.getLong(card.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0);
        }
    }
}
