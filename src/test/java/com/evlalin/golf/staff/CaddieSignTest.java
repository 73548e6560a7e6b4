/*
 * Drives the staff caddie sign-in screens under Robolectric against a scripted server. Each test
 * first registers canned JSON replies by request name. It then reaches or builds an activity, acts
 * on its views, and checks the request bodies the app sent and the screens or toasts that follow.
 * The first test takes one group from the staff home menu through course and hole choice, sign-in
 * and leaving. The others check that closed sign-in screens ignore a later group-change broadcast,
 * and that the edit screen keeps the remaining cart numbers after a delete and an add.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ChooseHoleStyleActivity;
import com.evlalin.golf.activity.sub.FightgroupActivity;
import com.evlalin.golf.activity.sub.GoOffStage12Activity;
import com.evlalin.golf.activity.sub.HoleSignActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.ModifyHoleSignActivity12;
import com.evlalin.golf.adapter.HoleSign28Activity;
import com.evlalin.golf.bean.openball.HoleBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 82: a caddie signs in a group from the staff home (club 12), then leaves the course. */
public class CaddieSignTest extends StaffTestBase {

    /**
     * The quotes are escaped one level deeper than the reply around it, so once spliced in at 41
     * the locationTemplate value arrives as a string that itself holds JSON: a single radio option
     * for a gps device whose number field is required.
     */
    static final String TEMPLATE = "{\\\"radio\\\":[{\\\"value\\\":\\\"gps\\\",\\\"text\\\":\\\"定位器\\\",\\\"select\\\":\\\"true\\\","
            + "\\\"labelShow\\\":\\\"true\\\",\\\"lableName\\\":\\\"定位器号\\\",\\\"carNoHint\\\":\\\"请输入定位器号\\\",\\\"carNoRequired\\\":\\\"yes\\\"}]}";

    @Test
    public void signInAGroupThenLeave() throws Exception {
        MainActivity main = staffHome("12", "球童签到");
        // A code of "4" from the sign-in check is the reply after which this club's menu opens
        // GoOffStage12Activity, as asserted at 47.
        reply("judgeCaddieSignInfo", "{\"code\":\"4\",\"data\":{\"scanStatus\":\"0\",\"locationDevice\":\"gps\","
                + "\"locationTemplate\":\"" + TEMPLATE + "\"}}");
        // Registered before the sign-in screen exists, because building it at 49 asks for the
        // club's courses at once.
        reply("queryClubCourse", "{\"code\":\"100\",\"courseList\":[{\"courseId\":\"7\",\"shortName\":\"湖景场\"}]}");
        tapMenu(main, "球童签到");
        // The club given to staffHome as "12" is sent as a number here, so it is read back with
        // getIntValue.
        assertEquals(12, request("judgeCaddieSignInfo").getIntValue("clubId"));
        Intent goOff = awaitStarted();
        assertEquals(GoOffStage12Activity.class.getName(), goOff.getComponent().getClassName());

        GoOffStage12Activity sign = Robolectric.buildActivity(GoOffStage12Activity.class, goOff).setup().get();
        answered("queryClubCourse");
        // the only course goes straight to the choice of its halves and first hole
        Intent halves = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals(ChooseHoleStyleActivity.class.getName(), halves.getComponent().getClassName());
        // These extras stand in for ChooseHoleStyleActivity's answer: the hole's name "1" becomes
        // the "1号洞" in the header and the openHole "1" checked at 73.
        HoleBean hole = new HoleBean();
        hole.setName("1");
        Intent chosen = new Intent().putExtra("selectField", "A/B").putExtra("courseName", "湖景场")
                .putExtra("firstFieldId", "71").putExtra("secondFieldId", "72").putExtra("openHole", hole);
        shadowOf(sign).receiveResult(halves, Activity.RESULT_OK, chosen);
        // Traced from the result: "(" + "A/B" + "/" + "1" + "号洞)" + "湖景场" gives "(A/B/1号洞)湖景场".
        assertEquals("(A/B/1号洞)湖景场", ((TextView) sign.findViewById(R.id.stadiumNameTv)).getText().toString());

        // Choosing one player gives one guest row, which becomes playerCnt "1" at 74.
        sign.findViewById(R.id.one).performClick();
        // Laid out first so that the guest rows exist as child views for getChildAt.
        RecyclerView guests = laidOut(sign.findViewById(R.id.recycler_visitor));
        ((EditText) guests.getChildAt(0).findViewById(R.id.nameEt)).setText("王先生");
        ((EditText) guests.getChildAt(0).findViewById(R.id.cardNoEt)).setText("18");
        ((EditText) sign.findViewById(R.id.gpsdeviceno)).setText("G-205");
        reply("createCaddieSignInstance", "{\"code\":\"100\",\"data\":{\"signId\":\"501\",\"ballId\":\"0\"}}");
        // The confirm handler is called directly with a null view, as the button's click would
        // call it.
        sign.confirmBall(null);

        // The body joins the three sources: courseId 7 from the course list, firstFieldId 71 and
        // openHole from the chosen halves, and the players typed in. The gps device number "G-205"
        // is sent as the first cart's cartNo.
        JSONObject signIn = request("createCaddieSignInstance");
        assertEquals("12", signIn.getString("clubId"));
        assertEquals("7", signIn.getString("courseId"));
        assertEquals("71", signIn.getString("firstFieldId"));
        assertEquals("1", signIn.getString("openHole"));
        assertEquals("1", signIn.getString("playerCnt"));
        assertEquals("王先生", signIn.getJSONArray("players").getJSONObject(0).getString("nickName"));
        assertEquals("18", signIn.getJSONArray("players").getJSONObject(0).getString("caddieNum"));
        assertEquals("G-205", signIn.getJSONArray("carts").getJSONObject(0).getString("cartNo"));
        assertEquals(1, signIn.getIntValue("scanStatus"));
        // On success the signId "501" from the reply at 66 is handed to HoleSignActivity.
        Intent signed = awaitStarted();
        assertEquals(HoleSignActivity.class.getName(), signed.getComponent().getClassName());
        assertEquals("501", signed.getStringExtra("signId"));

        // This time the check answers as a signed-in group (code 100), and its playerCnt 1 is
        // shown as "1 人" at 89.
        reply("judgeCaddieSignInfo", "{\"code\":\"100\",\"data\":{\"signId\":501,\"courseName\":\"湖景场\","
                + "\"openTime\":\"08:30\",\"nickNameStr\":[{\"nickName\":\"王先生\",\"caddieNo\":\"18\"}],"
                + "\"cartNoStr\":[],\"groupStatus\":\"0\",\"terminal\":\"gps\",\"entityName\":\"G-205\","
                + "\"playerCnt\":1,\"cnt\":1,\"groups\":\"\"}}");
        HoleSignActivity holes = Robolectric.buildActivity(HoleSignActivity.class, signed).setup().get();
        answered("judgeCaddieSignInfo");
        assertEquals("1 人", ((TextView) holes.findViewById(R.id.visitorCount)).getText().toString());
        holes.findViewById(R.id.btn_leave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(501, request("finishSignForCaddie").getIntValue("signId"));
        awaitToast("离场成功");
    }

    /** Once the sign-in screen is closed, a group split elsewhere no longer reloads it. */
    @Test
    public void aClosedSignInNoLongerReloadsOnASplit() throws Exception {
        loggedIn("13900000012");
        ActivityController<HoleSignActivity> holes = Robolectric.buildActivity(HoleSignActivity.class,
                new Intent(app, HoleSignActivity.class).putExtra("clubId", "12").putExtra("signId", "501")).setup();
        answered("judgeCaddieSignInfo");
        // The screen is destroyed before the broadcast, so a reload caused by the broadcast would
        // show up as a second judgeCaddieSignInfo.
        holes.pause().stop().destroy();
        app.sendBroadcast(new Intent(FightgroupActivity.INTENT_FIGHTGROUP));
        settle();
        // Only the single request sent while the screen was being set up may be counted.
        assertEquals(1, server.received().stream().filter(r -> "judgeCaddieSignInfo".equals(r.name)).count());
    }

    /** Deleting a cart on the sign-in's edit screen and adding another keeps the numbers of the carts left. */
    @Test
    public void editASignInDeletingAndAddingCarts() throws Exception {
        loggedIn("13900000012");
        // Three carts, 31 to 33, with nickNameStr given as a string holding an empty array rather
        // than an array.
        reply("judgeCaddieSignInfo", "{\"code\":\"100\",\"data\":{\"signId\":\"501\",\"selectField\":\"A/B\",\"openHole\":\"1\","
                + "\"courseName\":\"湖景场\",\"playerCnt\":1,\"terminal\":\"gps\",\"entityName\":\"G-205\",\"cartNo\":\"G-205\","
                + "\"nickNameStr\":\"[]\",\"carts\":[{\"cartNo\":\"31\"},{\"cartNo\":\"32\"},{\"cartNo\":\"33\"}]}}");
        ModifyHoleSignActivity12 edit = Robolectric.buildActivity(ModifyHoleSignActivity12.class,
                new Intent(app, ModifyHoleSignActivity12.class).putExtra("clubId", "12").putExtra("signId", "501")).setup().get();
        answered("judgeCaddieSignInfo");
        RecyclerView carts = laidOut(edit.findViewById(R.id.recycler_bus));
        // Deleting the first row (cart 31) needs the dialog's confirmation, and settle lets the
        // list redraw.
        carts.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        edit.findViewById(R.id.add_bus).performClick();
        settle();
        ((EditText) laidOut(carts).getChildAt(2).findViewById(R.id.carNo)).setText("34");
        edit.confirmBall(null);

        JSONObject modified = request("modifyCaddieSign");
        // The order must be 32, 33, 34: the remaining carts keep their numbers and the new one
        // comes last.
        assertEquals("32", modified.getJSONArray("carts").getJSONObject(0).getString("cartNo"));
        assertEquals("33", modified.getJSONArray("carts").getJSONObject(1).getString("cartNo"));
        assertEquals("34", modified.getJSONArray("carts").getJSONObject(2).getString("cartNo"));
    }

    /** Club 28's sign-in screen, once closed, asks nothing more when the groups are changed. */
    @Test
    public void aClosedSignInIgnoresALaterRegrouping() throws Exception {
        loggedIn("13900000012");
        // A code of "4" reply, so this screen opens without a signed-in group.
        reply("judgeCaddieSignInfo", "{\"code\":\"4\",\"msg\":\"未签到\"}");
        ActivityController<HoleSign28Activity> holes = Robolectric.buildActivity(HoleSign28Activity.class,
                new Intent(app, HoleSign28Activity.class).putExtra("clubId", "28").putExtra("signId", "77")).setup();
        answered("judgeCaddieSignInfo");
        holes.pause().stop().destroy();
        // A snapshot of every request so far; unlike 106 it counts all request names, so any
        // request caused by the broadcast fails the check.
        int asked = server.received().size();
        app.sendBroadcast(new Intent(FightgroupActivity.INTENT_FIGHTGROUP));
        settle();
        assertEquals(asked, server.received().size());
    }
}
