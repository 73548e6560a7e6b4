/*
 * Sets up a staff session for tests by building one club-info reply with the wanted menu names. It
 * queues that reply for the home screen's fetch, stores it as the saved menu, then opens
 * MainActivity and waits for the fetch to be answered. tapMenu and pickInDialog drive the grid and
 * list dialogs. They rely on laidOut so that every row exists as a child view before it is
 * searched or clicked.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.robolectric.Robolectric;

/**
 * A club staff account: the club info with its menu (queryClubInfo) that the app saves and
 * that makes MainActivity show the staff home (MyNewsFagment2) with its menu grid.
 */
public abstract class StaffTestBase extends AppTestBase {

    /** Opens the staff home of club clubId with these menu entries, as after a staff login. */
    protected MainActivity staffHome(String clubId, String... menus) throws Exception {
        // The reply always has code "100", one course with id "7" and the given club id; for menus
        // "A","B" the loop yields "menus":[{"menuName":"A"},{"menuName":"B"}], and for no menus an
        // empty array.
        StringBuilder json = new StringBuilder("{\"code\":\"100\",\"clubId\":\"" + clubId
                + "\",\"clubName\":\"湖畔球会\",\"courseList\":[{\"courseId\":\"7\",\"shortName\":\"湖景场\"}],\"menus\":[");
        for (int i = 0; i < menus.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"menuName\":\"").append(menus[i]).append("\"}");
        }
        json.append("]}");
        reply("queryClubInfo", json.toString());
        loggedIn("13900000012");
        // the menu the app keeps from the staff's last login
        com.evlalin.golf.service.GotyeService.saveMenu(app, json.toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        answered("queryClubInfo");
        return main;
    }

    /** Taps the entry of the staff menu grid with this name. */
    protected void tapMenu(MainActivity main, String name) {
        RecyclerView grid = laidOut(main.findViewById(R.id.mRecyclerView));
        // Only laid-out children are searched, so the grid is laid out first; a name not found
        // among them fails the test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.name)).getText().toString())) {
                cell.findViewById(R.id.body).performClick();
                settle();
                return;
            }
        }
        fail("no menu entry " + name);
    }

    /** Picks the item at position in the list of the dialog on screen (CommonDialog). */
    protected static void pickInDialog(int position) {
        android.widget.ListView items = firstList(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The position doubles as the item id passed to the click.
        items.performItemClick(null, position, position);
        settle();
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, or null if the
     * tree has none.
     */
    private static android.widget.ListView firstList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView list = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Lays a list out on a tall screen, so that all its rows are there to type into. */
    protected static <T extends View> T laidOut(T list) {
        // Exact specs of 1080 by 4000 pixels force a full measure and layout without a window,
        // tall enough that every row in these tests becomes a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
