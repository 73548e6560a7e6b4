/*
 * Runs the main screen's friends tab against canned friend lists. It checks the sorted rows,
 * renames a friend through the long-press menu and the memo dialog, then deletes that friend and
 * checks that the list shrinks. The second list reply is set only after the rename's reload has
 * been answered, so only the reload that follows the delete sees the one remaining friend.
 */
package com.evlalin.golf.social;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The friends tab lists the friends the server sends, renames one and deletes one. */
public class FriendsTest extends AppTestBase {

    @Test
    public void friendsTabListsRenamesAndDeletesAFriend() throws Exception {
        loggedIn("13800000062");
        // Two friends are sent, and the sorted list shows Bob before 老王.
        reply("getFriendsListURL", "{\"code\":\"100\",\"hashCode\":\"h1\",\"info\":[{\"userName\":\"13900000001\",\"name\":\"老王\"},"
                + "{\"userName\":\"13900000002\",\"name\":\"Bob\"}]}");
        // The delete reply names the deleted friend, which the list then drops.
        reply("delFriend", "{\"code\":\"100\",\"friendName\":\"13900000001\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_friends).performClick();
        answered("getFriendsListURL");
        ListView list = main.findViewById(R.id.sortlist);
        // row 0 is the header (new friends, tourists), the last a blank footer
        await(() -> list.getAdapter().getCount() == 4);
        // Position 1 is the first friend after the header row.
        assertEquals("Bob", title(list, 1));
        assertEquals("老王", title(list, 2));

        // Long-pressing position 2 picks 老王; item 0 of the menu renames and item 1 deletes.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Dialog memo = ShadowDialog.getLatestDialog();
        ((EditText) memo.findViewById(R.id.memo_name)).setText("王总");
        memo.findViewById(R.id.dialog_button_ok).performClick();
        assertEquals("王总", request("modifyFriendsMemoName").getString("memoName"));
        // The rename sends both the new memo name and the friend's user name.
        assertEquals("13900000001", request("modifyFriendsMemoName").getString("friendName"));
        // a rename reloads the friends
        await(() -> server.received().stream().filter(r -> "getFriendsListURL".equals(r.name)).count() == 2);
        answered("getFriendsListURL");
        // This reply answers the reload after the delete and holds only Bob.
        reply("getFriendsListURL", "{\"code\":\"100\",\"hashCode\":\"h2\",\"info\":[{\"userName\":\"13900000002\",\"name\":\"Bob\"}]}");

        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // The positive button of the confirm dialog sends delFriend.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("13900000001", request("delFriend").getString("friendName"));
        awaitToast("删除成功");
        // Header, Bob and footer make 3 rows after the delete.
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("Bob", title(list, 1));
    }

    /**
     * Inflates a fresh row for the position and returns its title text.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }
}
