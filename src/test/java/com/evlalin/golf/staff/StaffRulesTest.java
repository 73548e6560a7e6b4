/*
 * Drives the staff screens through Robolectric against canned server replies and checks the rules
 * they keep. These rules are: which menu entries the home grid shows and in what order, which
 * sign-in screen each club gets, how the sign-in form checks its fields before sending, and that a
 * refused reply leaves a screen open. Each test first registers a reply for a call name, then
 * builds or taps the screen that sends it, then reads the request back or waits for its effect.
 * Screens are built one at a time from the Intent the previous one started.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.GlhCarOptActivity;
import com.evlalin.golf.activity.sub.GoOffStage12Activity;
import com.evlalin.golf.activity.sub.GoOffStage2Activity;
import com.evlalin.golf.activity.sub.HoleSign154Activity;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.SignList28Activity;
import com.evlalin.golf.adapter.HoleSign28Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the staff screens rest on: the menu the club grants, the sign-in screen of each club, the sign-in form's checks, refused replies. */
public class StaffRulesTest extends StaffTestBase {

    @Test
    public void menuHoldsOnlyTheGrantedEntriesAndARefusedClubGoesToLogin() throws Exception {
        // Three names are granted, and one of them matches no entry the app knows; the expected
        // grid below drops it and adds the always-present entry, so three names still give three
        // cells.
        MainActivity main = staffHome("12", "球车管理", "球童签到", "不存在的菜单");
        RecyclerView grid = laidOut(main.findViewById(R.id.mRecyclerView));
        // granted entries in the app's order, "我的资料" always, the cart entry after it
        String[] shown = {"球童签到", "我的资料", "球车管理"};
        // Counting adapter items and then reading each laid-out child checks both that the adapter
        // holds nothing extra and the order the cells are drawn in.
        assertEquals(shown.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < shown.length; i++) {
            assertEquals(shown[i], ((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        assertEquals("湖畔球会", ((TextView) main.findViewById(R.id.title_center_tv)).getText().toString());

        // Setting the refusal before building a second MainActivity makes this home get code 99
        // for the club info, which sends it to the login screen instead of the staff grid.
        reply("queryClubInfo", "{\"code\":\"99\"}");
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void caddieSignInOpensTheScreenOfTheClub() throws Exception {
        // club 154 signs in on its own screen, without asking the server first
        tapMenu(staffHome("154", "球童签到"), "球童签到");
        assertEquals(HoleSign154Activity.class.getName(), awaitStarted().getComponent().getClassName());
        // Null here means the menu tap sent no judgeCaddieSignInfo request at all for club 154.
        assertNull(server.last("judgeCaddieSignInfo"));

        String notSigned = "{\"code\":\"4\",\"data\":{\"scanStatus\":\"0\",\"locationDevice\":\"gps\"}}";
        // Each row is club id, judgeCaddieSignInfo reply and expected next screen; club 28 appears
        // twice so its choice is seen to follow scanStatus, "0" leading to the sign list and "1"
        // with a signId to the hole sign screen.
        String[][] cases = {
                {"130", notSigned, GoOffStage2Activity.class.getName()},
                {"28", notSigned, SignList28Activity.class.getName()},
                {"28", "{\"code\":\"100\",\"data\":{\"scanStatus\":\"1\",\"signId\":\"77\"}}", HoleSign28Activity.class.getName()}};
        for (String[] each : cases) {
            MainActivity main = staffHome(each[0], "球童签到");
            reply("judgeCaddieSignInfo", each[1]);
            tapMenu(main, "球童签到");
            Intent next = awaitStarted();
            // The club and reply go into the failure message so a failing row can be told apart
            // from the others.
            assertEquals(each[0] + " " + each[1], each[2], next.getComponent().getClassName());
            assertEquals(each[0], next.getStringExtra("clubId"));
        }
    }

    /** A search typed and cleared while there is no sign list (the server refused it) finds nothing and does not crash. */
    @Test
    public void aSearchWithoutASignListFindsNothing() throws Exception {
        loggedIn("13900000012");
        reply("getClubCaddieSignList", "{\"code\":\"4\"}");
        SignList28Activity list = Robolectric.buildActivity(SignList28Activity.class,
                new Intent(app, SignList28Activity.class).putExtra("clubId", "28")).setup().get();
        // Waiting for the refused list to be answered before typing makes the search run on a
        // screen that has already taken the refusal.
        answered("getClubCaddieSignList");
        ((EditText) list.findViewById(R.id.editText)).setText("21");
        ((EditText) list.findViewById(R.id.editText)).setText("");
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void signInFormChecksItsFieldsAndKeepsARefusal() throws Exception {
        staffHome("12");
        // The course query is refused, so the form has to work from the restored signInfo alone.
        reply("queryClubCourse", "{\"code\":\"4\"}");
        // a restored sign-in whose locator needs its number
        String template = "{\"radio\":[{\"value\":\"tracker\",\"text\":\"定位器\",\"select\":\"true\",\"labelShow\":\"true\","
                + "\"lableName\":\"定位器号\",\"carNoHint\":\"请输入定位器号\",\"carNoRequired\":\"yes\"}]}";
        String saved = "{\"code\":\"100\",\"data\":{\"signId\":\"501\",\"selectField\":\"A/B\",\"courseName\":\"湖景场\","
                + "\"courseId\":\"7\",\"openHole\":\"1\",\"playerCnt\":1,\"terminal\":\"tracker\",\"cartNo\":\"\",\"entityName\":\"\","
                + "\"nickNameStr\":[{\"nickName\":\"王先生\",\"caddieNum\":\"\"}],\"carts\":[]}}";
        Intent open = new Intent(app, GoOffStage12Activity.class).putExtra("clubId", "12").putExtra("signInfo", saved)
                .putExtra("locationDevice", "tracker").putExtra("locationTemplate", template);
        GoOffStage12Activity sign = Robolectric.buildActivity(GoOffStage12Activity.class, open).setup().get();
        // The heading joins selectField "A/B" and openHole "1" in brackets, then the courseName
        // from the restored data.
        assertEquals("(A/B/1号洞)湖景场", ((TextView) sign.findViewById(R.id.stadiumNameTv)).getText().toString());
        // The checks stop at the first gap: the locator number comes first because the template
        // marks it required and the saved cartNo is empty.
        sign.saveInfo(null);
        awaitToast("请输入定位器号");
        ((EditText) sign.findViewById(R.id.gpsdeviceno)).setText("T-9");
        sign.saveInfo(null);
        // With the locator filled, the next gap is the guest row whose caddieNum was saved empty.
        awaitToast("请输入球僮号");
        RecyclerView guests = laidOut(sign.findViewById(R.id.recycler_visitor));
        ((EditText) guests.getChildAt(0).findViewById(R.id.cardNoEt)).setText("18");
        reply("createCaddieSignInstance", "{\"code\":\"5\",\"msg\":\"定位器已被占用\"}");
        sign.saveInfo(null);
        // The request carries the restored signId "501", so a save after a restore resends the
        // existing sign-in.
        assertEquals("501", request("createCaddieSignInstance").getString("signId"));
        awaitToast("定位器已被占用");
        // A refusal shows the server's msg and keeps the form open with nothing started, so the
        // entries can be corrected and sent again.
        assertFalse(sign.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRefusedCartMoveKeepsTheScreen() throws Exception {
        loggedIn("13900000012");
        GlhCarOptActivity out = Robolectric.buildActivity(GlhCarOptActivity.class, new Intent(app, GlhCarOptActivity.class)).setup().get();
        out.findViewById(R.id.btn_sure).performClick();
        // An empty cart number stops at a toast before any request is sent.
        awaitToast("请输入或扫码球包二维码");
        ((EditText) out.findViewById(R.id.carNo)).setText("K07");
        out.findViewById(R.id.status).performClick();
        // Position 0 in the direction dialog is sent as type "2"; position 1 in takeACartOut sends
        // "1".
        pickInDialog(0);
        reply("cartOutOrInAction", "{\"code\":\"3\",\"msg\":\"球车已在库\"}");
        out.findViewById(R.id.btn_sure).performClick();
        assertEquals("2", request("cartOutOrInAction").getString("type"));
        awaitToast("球车已在库");
        assertFalse(out.isFinishing());
    }
}
