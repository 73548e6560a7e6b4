/*
 * Ends a round from its page's menu. The first confirmation sends overBallInfoNew with isIgnore
 * "no". A code 51 reply brings up a second dialog holding the server's msg. Confirming that dialog
 * sends the request again with isIgnore "yes". The reply is switched to success in between, so the
 * second send ends in the success dialog.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The round is ended from its page's menu (overBallInfoNew); when the server asks back
 * (code 51: scores missing) the user confirms and the end is sent again with isIgnore "yes".
 */
public class EndRoundTest extends AppTestBase {

    @Test
    public void theRoundEndsAfterTheMissingScoresAreConfirmed() throws Exception {
        loggedIn("13800000001");
        reply("getBallInfo", "{\"code\":\"100\",\"ballId\":88,\"status\":4,\"initiator\":\"13800000001\",\"course\":\"观澜湖\",\"courseId\":7,"
                + "\"playTime\":\"2026-12-14 08:00\",\"userList\":[{\"userName\":\"13800000001\",\"nickName\":\"老王\"}]}");
        // The first end attempt gets code 51, with a msg saying three holes have no scores.
        reply("overBallInfoNew", "{\"code\":\"51\",\"msg\":\"还有3个洞没有成绩，确定结束吗？\"}");

        NewMatchDetailActivity round = Robolectric.buildActivity(NewMatchDetailActivity.class,
                new Intent(app, NewMatchDetailActivity.class).putExtra("ballId", 88L)).setup().get();
        await(() -> round.findViewById(R.id.title_right_tv2).isShown());
        round.findViewById(R.id.title_right_tv2).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.endBall).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否结束比赛？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first send does not ignore missing scores.
        assertEquals("no", request("overBallInfoNew").getString("isIgnore"));

        // The server's question opens a new dialog, so the wait is for a dialog other than the
        // first confirmation.
        await(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog && ShadowAlertDialog.getLatestDialog() != ask);
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("还有3个洞没有成绩，确定结束吗？", shadowOf(again).getMessage().toString());
        // Queued before the second confirmation, so that the resend gets code 100.
        reply("overBallInfoNew", "{\"code\":\"100\"}");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The resend goes out asynchronously, so the test waits until the latest request carries
        // isIgnore "yes".
        await(() -> "yes".equals(request("overBallInfoNew").getString("isIgnore")));
        assertEquals(88, request("overBallInfoNew").getIntValue("ballId"));

        // Success shows one more dialog, whose title invites sharing with other players on WeChat.
        await(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog && ShadowAlertDialog.getLatestDialog() != again);
        assertEquals("结束比赛成功，您可以通过微信分享给球友",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }
}
