/*
 * Robolectric tests that drive the friend-adding screens against canned server replies. Each test
 * logs in, queues replies by call name, builds the real activities, clicks their views, and then
 * checks the fields of the outgoing requests and the intents that were started. Screens are
 * chained by feeding each started intent into the next Robolectric.buildActivity call, so
 * navigation runs through the app's own code. The nested Contacts provider serves a one-row
 * address book once the upload test registers it.
 */
package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AddFriendActivity;
import com.evlalin.golf.activity.sub.AddFrinedByPhoneNumActivity;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.NewFriendsFromPhoneContactActivity;
import com.evlalin.golf.activity.sub.PlayerInformationActivity;
import com.evlalin.golf.activity.sub.RecommendFriendsListActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A user found by phone number and asked to be a friend; the address book uploaded. */
public class AddFriendTest extends AppTestBase {

    @Test
    public void userFoundByPhoneNumberIsAskedToBeAFriend() throws Exception {
        // The nickname set here is what the default friend-request note is built from later in
        // this test.
        loggedIn("13800000063").setNickName("小张");
        // The search reply holds exactly one player, so the test expects a single profile launch
        // rather than a list to pick from.
        reply("serachUser", "{\"code\":\"100\",\"playerList\":[{\"userName\":\"13900000003\",\"nickName\":\"老赵\"}]}");
        reply("getGolfPlayerInfo", "{\"code\":\"100\",\"nickName\":\"老赵\",\"logo\":\"\",\"sex\":1,\"ifFocus\":\"no\",\"isBlack\":0}");

        // The click handler is called directly with a null view, and the intent it starts is
        // reused to build the search screen.
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, new Intent(app, AddFriendActivity.class)).setup().get();
        add.addFriendByPhoneNum(null);
        // getNextStartedActivity returns the oldest started intent not yet consumed and removes
        // it, so each intent is read once.
        Intent byPhone = shadowOf(add).getNextStartedActivity();
        AddFrinedByPhoneNumActivity search = Robolectric.buildActivity(AddFrinedByPhoneNumActivity.class, byPhone).setup().get();
        ((EditText) search.findViewById(R.id.userName_ed)).setText("13900000003");
        search.findViewById(R.id.searchLay).performClick();
        // The typed number travels in the search request under "key".
        assertEquals("13900000003", request("serachUser").getString("key"));

        // the only match opens the user's profile
        Intent profileIntent = awaitStarted();
        assertEquals(PlayerInformationActivity.class.getName(), profileIntent.getComponent().getClassName());
        assertEquals("13900000003", profileIntent.getStringExtra("playerName"));
        PlayerInformationActivity profile = Robolectric.buildActivity(PlayerInformationActivity.class, profileIntent).setup().get();
        // The profile's info call is answered before the add button is clicked, so the click acts
        // on a loaded profile.
        answered("getGolfPlayerInfo");
        profile.findViewById(R.id.ll_add_friend).performClick();
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(DetailEditActivity.class.getName(), edit.getComponent().getClassName());
        // The default note is "我是" followed by the nickname set at login.
        assertEquals("我是小张", edit.getStringExtra("info"));

        // the request note comes back from the edit screen
        shadowOf(profile).receiveResult(edit, 1000, new Intent().putExtra("info", "我是小张，周末约球"));
        assertEquals("13900000003", request("addFriendCommand").getString("friendName"));
        // Both the target and the note must come from the same request.
        assertEquals("我是小张，周末约球", request("addFriendCommand").getString("authInfo"));
    }

    /** The phone's address book: one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"老王", "+86 139-0000-0001"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing and report no type, no new row and zero changed
            // rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addressBookIsUploadedWithItsNumbersNormalised() throws Exception {
        loggedIn("13800000064");
        // Registering under ContactsContract.AUTHORITY routes the activity's contact queries to
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // With isUpload 0, the book counts as not yet uploaded, which is why the upload prompt is
        // expected to be visible.
        reply("getTelPhoneBook", "{\"code\":100,\"isUpload\":0}");
        reply("uploadTelPhoneBook", "{\"code\":\"100\"}");
        NewFriendsFromPhoneContactActivity contacts = Robolectric.buildActivity(NewFriendsFromPhoneContactActivity.class,
                new Intent(app, NewFriendsFromPhoneContactActivity.class)).setup().get();
        answered("getTelPhoneBook");
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.uploadPhoneContact).getVisibility());

        contacts.findViewById(R.id.uploadBtn).performClick();
        JSONObject book = request("uploadTelPhoneBook").getJSONArray("connactPhoneList").getJSONObject(0);
        assertEquals("老王", book.getString("name"));
        // "+86 139-0000-0001" becomes "13900000001": the country prefix, spaces and dashes are
        // dropped.
        assertEquals("13900000001", book.getString("telNo"));
        // once uploaded, the friends found in it are asked for again
        await(() -> server.received().stream().filter(r -> "getTelPhoneBook".equals(r.name)).count() == 2);
    }

    @Test
    public void aContactOfTheFirstPageIsStillTheOneAcceptedAfterTheNextPageLoads() throws Exception {
        loggedIn("13800000065");
        StringBuilder page = new StringBuilder();
        // This builds ten entries, 13900000010 through 13900000019. Only i == 0 skips the leading
        // comma, and isAdd is 2 for each.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"userName\":\"1390000001").append(i).append("\",\"isAdd\":2}");
        }
        // isUpload 1 means the book is already uploaded, so the screen lists its friends instead
        // of the upload prompt.
        reply("getTelPhoneBook", "{\"code\":100,\"isUpload\":1,\"userList\":[" + page + "]}");
        NewFriendsFromPhoneContactActivity contacts = Robolectric.buildActivity(NewFriendsFromPhoneContactActivity.class,
                new Intent(app, NewFriendsFromPhoneContactActivity.class)).setup().get();
        answered("getTelPhoneBook");

        // the last row comes into view: the next page is fetched
        reply("getTelPhoneBook", "{\"code\":100,\"isUpload\":1,\"userList\":[{\"userName\":\"13900000020\",\"isAdd\":2}]}");
        ListView rows = contacts.findViewById(R.id.mListView);
        // The arguments are first visible 0, 10 visible rows and 10 in total. Because 0 + 10
        // reaches the total, the last row counts as in view.
        contacts.onScroll(rows, 0, 10, 10);
        await(() -> server.received().stream().filter(r -> "getTelPhoneBook".equals(r.name)).count() == 2);
        settle();
        // Ten first-page rows plus the single second-page row make 11.
        assertEquals(11, rows.getAdapter().getCount());

        // Row 0 is built fresh with no recycled view. Its accept button must still name the first
        // page's first contact, 13900000010, after the second page was appended.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnok).performClick();
        assertEquals("13900000010", request("agreeAddFriend").getString("friendName"));
    }

    @Test
    public void recommendedPlayersStillOpenTheirProfileAfterTheScreenTurns() throws Exception {
        loggedIn("13800000001");
        reply("queryRecommendUser", "{\"code\":\"100\",\"playerList\":[{\"userName\":\"13800000002\",\"nickName\":\"小李\",\"sex\":0,\"handicap\":\"12\"}]}");
        // the extras of RecommendFriendsActivity's done button
        ActivityController<RecommendFriendsListActivity> found = Robolectric.buildActivity(RecommendFriendsListActivity.class,
                new Intent(app, RecommendFriendsListActivity.class).putExtra("sex", "1").putExtra("handcip", "").putExtra("courseId", "")
                        .putExtra("cityCode", "31").putExtra("countryCode", "86")).setup();
        answered("queryRecommendUser");
        // recreate destroys the activity and builds it again, as a rotation does. The rebuilt list
        // makes its own query, which is answered next.
        found.recreate();
        answered("queryRecommendUser");
        // the recreated list asks with the picked filters too
        assertTrue(server.received().stream().filter(r -> "queryRecommendUser".equals(r.name))
                .allMatch(r -> "1".equals(JSONObject.parseObject(r.body).getString("sex"))));
        // getRefreshableView returns the ListView that sits inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) found.get().findViewById(R.id.listview)).getRefreshableView();
        // Position 1 is clicked below, so the adapter must hold at least two rows. The player's
        // row is expected there, after the list's leading row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // No view is passed; the position and id are both 1.
        list.performItemClick(null, 1, 1);
        Intent profile = awaitStarted();
        assertEquals(PlayerInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("13800000002", profile.getStringExtra("playerName"));
    }
}
