package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AddFriendActivity;
import com.evlalin.golf.activity.sub.AddFrinedByPhoneNumActivity;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.PlayerInformationActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 63: a user found by phone number and asked to be a friend. */
public class AddFriendTest extends AppTestBase {

    @Test
    public void userFoundByPhoneNumberIsAskedToBeAFriend() throws Exception {
        loggedIn("13800000063").setNickName("小张");
        reply("serachUser", "{\"code\":\"100\",\"playerList\":[{\"userName\":\"13900000003\",\"nickName\":\"老赵\"}]}");
        reply("getGolfPlayerInfo", "{\"code\":\"100\",\"nickName\":\"老赵\",\"logo\":\"\",\"sex\":1,\"ifFocus\":\"no\",\"isBlack\":0}");

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, new Intent(app, AddFriendActivity.class)).setup().get();
        add.addFriendByPhoneNum(null);
        Intent byPhone = shadowOf(add).getNextStartedActivity();
        AddFrinedByPhoneNumActivity search = Robolectric.buildActivity(AddFrinedByPhoneNumActivity.class, byPhone).setup().get();
        ((EditText) search.findViewById(R.id.userName_ed)).setText("13900000003");
        search.findViewById(R.id.searchLay).performClick();
        assertEquals("13900000003", request("serachUser").getString("key"));

        // the only match opens the user's profile
        Intent profileIntent = awaitStarted();
        assertEquals(PlayerInformationActivity.class.getName(), profileIntent.getComponent().getClassName());
        assertEquals("13900000003", profileIntent.getStringExtra("playerName"));
        PlayerInformationActivity profile = Robolectric.buildActivity(PlayerInformationActivity.class, profileIntent).setup().get();
        answered("getGolfPlayerInfo");
        profile.findViewById(R.id.ll_add_friend).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(DetailEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("我是小张", edit.getStringExtra("info"));

        // the request note comes back from the edit screen
        shadowOf(profile).receiveResult(edit, 1000, new Intent().putExtra("info", "我是小张，周末约球"));
        assertEquals("13900000003", request("addFriendCommand").getString("friendName"));
        assertEquals("我是小张，周末约球", request("addFriendCommand").getString("authInfo"));
    }
}
