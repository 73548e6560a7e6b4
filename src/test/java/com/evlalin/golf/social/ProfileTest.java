/*
 * Checks three actions on another player's profile and the screens they lead to. The first test
 * loads the profile from a canned getGolfPlayerInfo reply, confirms the follow and block dialogs,
 * and checks that the report button starts the report screen with the player's account. The
 * block-list test binds the first row by hand and removes that player. The report test requires a
 * kind to be picked before reportToService is sent, and checks that the kind's code goes out, not
 * its name. Replies are registered before each screen is built because the screens send their
 * requests during setup.
 */
package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.BlackUserActivity;
import com.evlalin.golf.activity.sub.JubaoActivity;
import com.evlalin.golf.activity.sub.PlayerInformationActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Another player's profile, followed, blocked and reported. */
public class ProfileTest extends AppTestBase {

    @Test
    public void playerIsFollowedBlockedAndReported() throws Exception {
        loggedIn("13800000064");
        // ifFocus "no" and isBlack 0 start the player as neither followed nor blocked, so the
        // follow and block buttons are the ones to tap.
        reply("getGolfPlayerInfo", "{\"code\":\"100\",\"nickName\":\"老王\",\"logo\":\"http://img.example/w.png\",\"sex\":1,"
                + "\"ifFocus\":\"no\",\"isBlack\":0,\"fansNumber\":3,\"focusNumber\":5,\"personSign\":\"一杆进洞\"}");
        reply("focusOnUser", "{\"code\":\"100\"}");

        PlayerInformationActivity profile = Robolectric.buildActivity(PlayerInformationActivity.class,
                new Intent(app, PlayerInformationActivity.class).putExtra("playerName", "13900000001")).setup().get();
        // The account passed as playerName in the intent is the one sent to the server.
        assertEquals("13900000001", request("getGolfPlayerInfo").getString("playerName"));
        // The labels are read only after the reply to this request has been handled.
        answered("getGolfPlayerInfo");
        assertEquals("老王", ((TextView) profile.findViewById(R.id.person_name)).getText().toString());
        // fansNumber arrives as the number 3 and is shown as the text "3".
        assertEquals("3", ((TextView) profile.findViewById(R.id.fansNumber)).getText().toString());

        // Following goes through a confirmation dialog; focusOnUser is sent only after its
        // positive button.
        profile.findViewById(R.id.fouce_no).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("13900000001", request("focusOnUser").getString("focusName"));
        answered("focusOnUser");
        // Once the follow reply is handled, the followed marker is shown.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.fouce_yes).getVisibility());

        profile.findViewById(R.id.backUserBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // nameList holds a JSON array in a string, and its first entry carries the nickname taken
        // from the profile reply.
        assertEquals("老王", JSONArray.parseArray(request("saveUserBlackList").getString("nameList")).getJSONObject(0).getString("nickName"));

        profile.findViewById(R.id.ll_jubao).performClick();
        // The report screen is only started here, not built, so the test reads the intent it was
        // given.
        Intent report = shadowOf(profile).getNextStartedActivity();
        assertEquals(JubaoActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("13900000001", report.getStringExtra("reportUser"));
    }

    @Test
    public void blockedPlayerIsTakenOffTheBlackList() throws Exception {
        loggedIn("13800000063");
        reply("getUserBlackList", "{\"code\":\"100\",\"data\":{\"list\":[{\"playerName\":\"13900000001\",\"nickName\":\"老王\"}]}}");
        reply("removeUserBlackListByName", "{\"code\":\"100\"}");
        BlackUserActivity blocked = Robolectric.buildActivity(BlackUserActivity.class, new Intent(app, BlackUserActivity.class)).setup().get();
        answered("getUserBlackList");
        RecyclerView list = ((SuperRecyclerView) blocked.findViewById(R.id.recyclerView)).getRecyclerView();
        // A holder is created and bound at position 0, the only entry in the reply, so the row's
        // views can be read and clicked.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("老王", ((TextView) row.itemView.findViewById(R.id.nickName)).getText().toString());

        row.itemView.findViewById(R.id.remove).performClick();
        // Removal also asks for confirmation, and the request names the player by account rather
        // than nickname.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("13900000001", request("removeUserBlackListByName").getString("playerName"));
        awaitToast("已移除黑名单");
    }

    @Test
    public void reportNeedsAKindAndSendsTheOneChosen() throws Exception {
        loggedIn("13800000065");
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"id\":\"1\",\"code\":\"ad\",\"name\":\"广告\"},"
                + "{\"id\":\"2\",\"code\":\"abuse\",\"name\":\"辱骂\"}]}}");
        reply("reportToService", "{\"code\":\"100\"}");
        JubaoActivity report = Robolectric.buildActivity(JubaoActivity.class,
                new Intent(app, JubaoActivity.class).putExtra("reportUser", "13900000001")).setup().get();
        assertEquals("REPORT_TYPE", request("getBasicStaticDataList").getString("type"));
        answered("getBasicStaticDataList");

        // Submitting before a kind is picked shows a toast and sends no report.
        report.findViewById(R.id.submitBtn).performClick();
        awaitToast("请选择举报类型");
        assertNull(server.last("reportToService"));

        RecyclerView kinds = report.findViewById(R.id.rvList);
        RecyclerView.ViewHolder row = kinds.getAdapter().createViewHolder(kinds, 0);
        // Position 1 is the second kind in the reply, so its name is shown and its code, abuse, is
        // what must be sent.
        kinds.getAdapter().bindViewHolder(row, 1);
        assertEquals("辱骂", ((TextView) row.itemView.findViewById(R.id.title_tv)).getText().toString());
        // Clicking the row's content view is what marks this kind as the chosen one.
        row.itemView.findViewById(R.id.content).performClick();
        report.findViewById(R.id.submitBtn).performClick();
        assertEquals("abuse", request("reportToService").getString("reportType"));
        // The reported account comes from the reportUser extra the screen was opened with.
        assertEquals("13900000001", request("reportToService").getString("reportUser"));
        awaitToast("举报成功");
    }
}
