/*
 * Drives the score-poster screen and the scorecard-sharing screen under Robolectric. The first
 * test queues replies for the card image, two templates, the picture categories and a membership
 * status. It presses share twice: on the members' template the payment dialog opens, and on the
 * free template an ACTION_SEND_MULTIPLE intent goes to the WeChat package with a FileProvider URI,
 * whose size is read back. The second test builds a two-player ball and queues nine par-4 holes
 * with the guest's scores listed first. It then checks that the first row of the drawn card shows
 * the guest's own total.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BallCoverActivity;
import com.evlalin.golf.activity.sub.QRCodeActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.MemberPayDialog;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The score poster screen loads the round's card (personReportCard) and the poster
 * templates (queryModelPicture); a members' template is shared only past the membership gate
 * ("jmcjk"), which stays shut for a user the server reports as no member; a free template is
 * shared to WeChat as an image the app's FileProvider serves.
 */
public class ShareCardTest extends AppTestBase {

    /**
     * Shares from the poster screen twice: once on the members' template, which stops at the
     * membership gate, and once on the free template, which goes out to WeChat.
     */
    @Test
    public void aMembersPosterAsksANonMemberToJoinAFreeOneIsShared() throws Exception {
        loggedIn("13800000001");
        // This reply uses code "200" and carries the card image URL as a plain string in data.
        reply("personReportCard", "{\"code\":\"200\",\"data\":\"https://cdn.example/card88.png\"}");
        // Template 1 has isMember "1" and template 2 has "0", so position 0 in the strip is
        // members-only and position 1 is free.
        reply("queryModelPicture", "{\"code\":\"100\",\"data\":["
                + "{\"id\":\"1\",\"name\":\"金色\",\"isMember\":\"1\",\"htmlImage\":\"https://cdn.example/m1.png\",\"textureImage\":\"https://cdn.example/t1.png\"},"
                + "{\"id\":\"2\",\"name\":\"经典\",\"isMember\":\"0\",\"htmlImage\":\"https://cdn.example/m2.png\",\"textureImage\":\"https://cdn.example/t2.png\"}]}");
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"value\":\"风景\"},{\"value\":\"人物\"}]}}");
        // memberStatus 2 is the status under which this test expects the gate to stay shut.
        reply("queryPlayerIfMember", "{\"code\":\"100\",\"data\":{\"memberStatus\":2}}");

        BallCoverActivity poster = Robolectric.buildActivity(BallCoverActivity.class,
                new Intent(app, BallCoverActivity.class).putExtra("ballId", "88")).setup().get();
        // The ballId extra "88" is passed on to personReportCard.
        assertEquals("88", request("personReportCard").getString("ballId"));
        // The membership query is expected as the screen opens. answered is called for it only
        // after the template strip has been checked.
        request("queryPlayerIfMember");
        RecyclerView templates = poster.findViewById(R.id.mRecyclerView);
        // Waits until both templates are bound and at least one row is laid out; without a
        // laid-out child, getChildAt(0) would return null.
        await(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 2 && templates.getChildCount() > 0);
        // the first template, selected, is for members
        assertEquals(android.view.View.VISIBLE, templates.getChildAt(0).findViewById(R.id.vip).getVisibility());
        answered("queryPlayerIfMember");

        // Sharing while the members' template is selected, for a user who is not a member, opens
        // the payment dialog instead of a share.
        poster.findViewById(R.id.shareBtn).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof MemberPayDialog);
        assertTrue(gate.isShowing());

        // The gate is dismissed so that the next share is not hidden behind it.
        gate.dismiss();
        // the free template, the second in the strip
        templates.scrollToPosition(1);
        // A view holder exists only after the row is bound, so the test waits after scrolling
        // before clicking position 1.
        await(() -> templates.findViewHolderForAdapterPosition(1) != null);
        templates.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Sharing again, with the free template selected, goes straight to a share intent.
        poster.findViewById(R.id.shareBtn).performClick();
        Intent share = awaitStarted();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The target component's package is WeChat's.
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The image URI comes from the app's FileProvider authority and not from a file path.
        assertEquals("com.evlalin.golf.fileprovider", images.get(0).getAuthority());
        // the provider serves the saved card under that URI
        try (Cursor card = app.getContentResolver().query(images.get(0), null, null, null, null)) {
            // The provider has a row for the URI, and the row's size is above zero, so the card
            // was saved before the intent was sent.
            assertTrue(card.moveToFirst());
            assertTrue(card.getLong(card.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void aCardRowShowsItsOwnPlayersTotal() throws Exception {
        loggedIn("13800000001");
        // Tee codes 1 and 3, with playRule 0 set in player().
        GolfPlayerBean me = player("13800000001", "老王", 1);
        GolfPlayerBean guest = player("13800000009", "阿强", 3);
        LiveBallBean ball = new LiveBallBean();
        ball.setBallId(88);
        // The ball's user list has the logged-in user first, while the score reply lists the guest
        // first. The row check therefore shows which player's scores were used.
        ball.setUserList(new ArrayList<>(Arrays.asList(me, guest)));
        StringBuilder holes = new StringBuilder();
        // Builds nine holes, each par 4, named and indexed 1 to 9, for a par of 36.
        for (int i = 1; i <= 9; i++) {
            holes.append(i > 1 ? "," : "").append("{\"name\":\"").append(i).append("\",\"index\":\"").append(i).append("\",\"par\":\"4\"}");
        }
        // the scores come guest first: 5 and 3 on hole 1, par on the other eight
        reply("getAllHoleResultForSelf", "{\"holes\":[" + holes + "],\"scores\":["
                + "{\"nickName\":\"阿强\",\"userName\":\"13800000009\",\"score\":[{\"hole\":\"1\",\"total\":\"5\",\"par\":\"4\"}]},"
                + "{\"nickName\":\"老王\",\"userName\":\"13800000001\",\"score\":[{\"hole\":\"1\",\"total\":\"3\",\"par\":\"4\"}]}]}");
        // The player extra is the guest, so the card is drawn for the guest.
        QRCodeActivity claim = Robolectric.buildActivity(QRCodeActivity.class, new Intent(app, QRCodeActivity.class)
                .putExtra("ball", ball).putExtra("player", guest).putExtra("ballId", "88")).setup().get();
        // Share puts the card view on the window and draws it there before the picture is taken.
        claim.findViewById(R.id.share).performClick();
        // the card is on the window until its picture is taken
        ShadowWindowManagerImpl windows = Shadow.extract(claim.getSystemService(Context.WINDOW_SERVICE));
        // Set to the first window view that contains report_card; it stays null until that view
        // appears.
        View card = null;
        // Up to 600 passes: each pass runs one main-looper task, or sleeps 50 ms when the looper
        // is idle so that background work can post more. The loop stops as soon as the card view
        // is found.
        for (int i = 0; i < 600 && card == null; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(50);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            card = windows.getViews().stream().filter(v -> v.findViewById(R.id.report_card) != null).findFirst().orElse(null);
        }
        // The first child of name_repot is the guest's row.
        View row = ((ViewGroup) card.findViewById(R.id.name_repot)).getChildAt(0);
        assertEquals("阿强", ((TextView) row.findViewById(R.id.playerName)).getText().toString());
        // The guest's total is 37: hole 1 was 5 and the other eight holes were par 4, so 5 + 8 × 4
        // = 37. The logged-in user's scores would give 3 + 32 = 35.
        assertEquals("37", ((TextView) row.findViewById(R.id.total)).getText().toString());
    }

    /**
     * Builds a player with the given login, nickname and tee, and with playRule 0.
     */
    private static GolfPlayerBean player(String userName, String nickName, int tee) {
        GolfPlayerBean player = new GolfPlayerBean();
        player.setUserName(userName);
        player.setNickName(nickName);
        player.setTeeCode(tee);
        player.setPlayRule(0);
        return player;
    }
}
