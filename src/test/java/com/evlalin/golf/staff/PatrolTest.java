/*
 * Exercises the staff patrol screens under Robolectric against a scripted server that also serves
 * a small course picture. Map tests register the course picture with two reference points, the
 * caddie positions and the sign counts, then open IdeaTourActivity. They either check the counts
 * and the on-course request, or draw the map onto a Canvas whose shadow records each text drawn.
 * tapCaddie works back from a drawn name to its caddie's point, taps there, and reads the group
 * dialog. The report tests go from the report list to the starter report, hole picking, a refused
 * kind list and a refused handling.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.InCourseActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.ReportDetailActivity;
import com.evlalin.golf.activity.sub.ReportStartStationActivity;
import com.evlalin.golf.activity.sub.SelectHoleActivity;
import com.evlalin.golf.ideatour.CourseReportActivity;
import com.evlalin.golf.ideatour.IdeaTourActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/** 83: the patrol map shows the caddies on course and the counts; a caddie goes on course; an on-course report to the starter. */
public class PatrolTest extends StaffTestBase {

    @Test
    public void patrolMapShowsCaddiesAndGoesOnCourse() throws Exception {
        staffHome("12");
        // A blank 40×30 picture is written where the server can hand it out, matching the pixel
        // corners given at 344.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(data.getRoot(), "course7.png"));
        // picUrl reuses the port of the app's server URL, so the map downloads the picture from
        // the same local server.
        int port = new URL(app.getString(R.string.loginURL)).getPort();
        // Point A (121.40, 31.30) sits at pixel (0, 0) and point B (121.50, 31.20) at (40, 30),
        // the picture's corners; the caddie at 121.45, 31.25 in 350 falls midway between them.
        reply("getGolfCourseLocationInfo", "{\"code\":\"100\",\"locationInfo\":{\"mapKind\":\"baidu\","
                + "\"pointALng\":\"121.40\",\"pointALat\":\"31.30\",\"pointBLng\":\"121.50\",\"pointBLat\":\"31.20\","
                + "\"pointAX\":\"0\",\"pointAY\":\"0\",\"pointBX\":\"40\",\"pointBY\":\"30\","
                + "\"picUrl\":\"http://127.0.0.1:" + port + "/course7.png\"}}");
        // These fill the counts line at 364 in the order on course 12, left 3, total 15, groups 4.
        reply("getClubCaddieSignCnt", "{\"code\":\"100\",\"data\":{\"inAllPlayers\":\"12\",\"outAllPlayers\":\"3\","
                + "\"allPlayers\":\"15\",\"records\":\"4\"}}");
        // The group's nickName is JSON inside a string, with escaped quotes, listing caddie 18's
        // player.
        reply("getCaddieLocationNew", "{\"code\":\"100\",\"caddieLocation\":[{\"serialNoStr\":\"18\",\"longitude\":\"0\","
                + "\"latitude\":\"0\",\"bdLng\":\"121.45\",\"bdLat\":\"31.25\",\"groups\":[{\"playSpeed\":\"normal\","
                + "\"nickName\":\"[{\\\"caddieNo\\\":\\\"18\\\",\\\"nickName\\\":\\\"王先生\\\"}]\",\"cartNo\":\"[]\"}]}]}");

        reply("getPatrolList", "{\"code\":\"100\",\"data\":{\"courseHoleList\":[]}}");
        ActivityController<IdeaTourActivity> screen = Robolectric.buildActivity(IdeaTourActivity.class,
                new Intent(app, IdeaTourActivity.class).putExtra("courseId", "7")).setup();
        IdeaTourActivity tour = screen.get();
        // The courseId "7" comes from the intent extra.
        assertEquals("7", request("getGolfCourseLocationInfo").getString("courseId"));
        // the map once loaded, the caddies' places are fetched for the club's course
        JSONObject where = request("getCaddieLocationNew");
        assertEquals("12", where.getString("clubId"));
        assertEquals("7", where.getString("courseId"));
        answered("getCaddieLocationNew");
        assertEquals("下场人数:12,离场人数:3,总人数:15,总组数:4",
                ((TextView) tour.findViewById(R.id.end_count)).getText().toString());
        // The map picture is visible once the location info has loaded.
        assertEquals(View.VISIBLE, tour.findViewById(R.id.image).getVisibility());
        ((EditText) tour.findViewById(R.id.editText)).setText("18");

        // going on course: the halves and hole chosen are sent
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched on in the shadow location manager before inCourse, which is then
        // expected to start InCourseActivity for a result.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        tour.inCourse();
        Intent choose = shadowOf(tour).getNextStartedActivityForResult().intent;
        assertEquals(InCourseActivity.class.getName(), choose.getComponent().getClassName());
        // Both replies are registered before the result is delivered, since handling it sends
        // caddieInSession and then the session query.
        reply("caddieInSession", "{\"code\":\"100\"}");
        // The data value is a string holding JSON; its instance id "88" for course "7" is what
        // SysModel stores.
        reply("queryCaddieSession", "{\"code\":\"100\",\"data\":\"{\\\"caddieInstances\\\":[{\\\"courseId\\\":\\\"7\\\",\\\"id\\\":\\\"88\\\"}]}\"}");
        shadowOf(tour).receiveResult(choose, Activity.RESULT_OK,
                new Intent().putExtra("fHalfId", "71").putExtra("sHalfId", "72").putExtra("holeIndex", "10"));
        JSONObject in = request("caddieInSession");
        assertEquals("7", in.getString("courseId"));
        assertEquals("71", in.getString("firstHalfId"));
        assertEquals("10", in.getString("holeIndex"));
        awaitToast("下场成功");
        answered("queryCaddieSession");
        // The session instance from 376 is stored under the course id "7".
        assertEquals("88", com.evlalin.golf.app.sys.SysModel.getSessionInst("7"));
        // leaving the screen stops the map's 15-second refresh of the caddies' places
        screen.destroy();
    }

    /** A caddie not yet in a group is drawn on the map with its number, beside one in a group. */
    @Test
    public void aCaddieWithoutAGroupIsShownOnTheMap() throws Exception {
        staffHome("12");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(data.getRoot(), "course7.png"));
        int port = new URL(app.getString(R.string.loginURL)).getPort();
        reply("getGolfCourseLocationInfo", "{\"code\":\"100\",\"locationInfo\":{\"mapKind\":\"baidu\","
                + "\"pointALng\":\"121.40\",\"pointALat\":\"31.30\",\"pointBLng\":\"121.50\",\"pointBLat\":\"31.20\","
                + "\"pointAX\":\"0\",\"pointAY\":\"0\",\"pointBX\":\"40\",\"pointBY\":\"30\","
                + "\"picUrl\":\"http://127.0.0.1:" + port + "/course7.png\"}}");
        // Caddie 18 has one group with no players and caddie 19 has no groups, so each draws only
        // its number.
        reply("getCaddieLocationNew", "{\"code\":\"100\",\"caddieLocation\":[{\"serialNoStr\":\"18\",\"longitude\":\"0\","
                + "\"latitude\":\"0\",\"bdLng\":\"121.45\",\"bdLat\":\"31.25\",\"groups\":[{\"playSpeed\":\"normal\","
                + "\"nickName\":\"[]\",\"cartNo\":\"[]\"}]},"
                + "{\"serialNoStr\":\"19\",\"longitude\":\"0\",\"latitude\":\"0\",\"bdLng\":\"121.46\",\"bdLat\":\"31.26\",\"groups\":[]}]}");
        reply("getClubCaddieSignCnt", "{\"code\":\"100\",\"data\":{\"inAllPlayers\":\"1\",\"outAllPlayers\":\"1\",\"allPlayers\":\"2\",\"records\":\"1\"}}");
        reply("getPatrolList", "{\"code\":\"100\",\"data\":{\"courseHoleList\":[]}}");
        ActivityController<IdeaTourActivity> screen = Robolectric.buildActivity(IdeaTourActivity.class,
                new Intent(app, IdeaTourActivity.class).putExtra("courseId", "7")).setup();
        answered("getCaddieLocationNew");
        // The 400×300 bitmap is only a target; the shadow canvas records each text call made on
        // it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        screen.get().findViewById(R.id.image).draw(canvas);
        // Two texts are drawn, one per caddie, and the second is "19", the caddie without a group.
        assertEquals(2, shadowOf(canvas).getTextHistoryCount());
        assertEquals("19", shadowOf(canvas).getDrawnTextEvent(1).text);
        screen.destroy();
    }

    @Test
    public void reportToTheStarter() throws Exception {
        MainActivity main = staffHome("12", "即时报告");
        reply("queryCaddieReport", "{\"code\":\"100\",\"reports\":[]}");
        tapMenu(main, "即时报告");
        Intent open = awaitStarted();
        assertEquals(CourseReportActivity.class.getName(), open.getComponent().getClassName());
        CourseReportActivity reports = Robolectric.buildActivity(CourseReportActivity.class, open).setup().get();
        answered("queryCaddieReport");
        // An empty report list shows the no-data view.
        assertEquals(View.VISIBLE, reports.findViewById(R.id.nodata).getVisibility());
        reports.findViewById(R.id.title_right_btn).performClick();
        Intent toStarter = awaitStarted();
        assertEquals(ReportStartStationActivity.class.getName(), toStarter.getComponent().getClassName());

        reply("getReportKindList", "{\"code\":\"100\",\"data\":{\"list\":[{\"name\":\"球道拥堵\"},{\"name\":\"场上点餐\"}]}}");
        ReportStartStationActivity report = Robolectric.buildActivity(ReportStartStationActivity.class, toStarter).setup().get();
        answered("getReportKindList");
        // without a hole nothing is sent
        report.findViewById(R.id.submitReport).performClick();
        // With no hole chosen, submitting only shows a toast.
        awaitToast("请选择球洞");

        report.findViewById(R.id.select_hole).performClick();
        Intent hole = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(SelectHoleActivity.class.getName(), hole.getComponent().getClassName());
        // Stands in for SelectHoleActivity's answer; courseAreaId "71" and holeName "5" are sent
        // at 450 and 451.
        shadowOf(report).receiveResult(hole, Activity.RESULT_OK, new Intent().putExtra("holeName", "5")
                .putExtra("courseAreaId", "71").putExtra("holeIndex", "5").putExtra("courseId", "7").putExtra("FieldName", "A场"));
        android.widget.GridView kinds = report.findViewById(R.id.gridview);
        // A plain grid has no header, so position 1 is the second kind, "场上点餐", checked at 448.
        kinds.performItemClick(null, 1, 1);
        ((EditText) report.findViewById(R.id.content)).setText("5号洞前组等候");
        reply("caddieReportQuestion", "{\"code\":\"100\"}");
        report.findViewById(R.id.submitReport).performClick();
        JSONObject sent = request("caddieReportQuestion");
        assertEquals("场上点餐", sent.getString("reportKind"));
        assertEquals("5号洞前组等候", sent.getString("reportContent"));
        assertEquals("71", sent.getString("courseAreaId"));
        assertEquals("5", sent.getString("holeName"));
        // The expected toast text ends in a space and is matched exactly.
        awaitToast("上报出发台成功 ");
    }

    /** Without the report kinds (their request refused) a tap on submit sends nothing. */
    @Test
    public void noReportIsSentWithoutTheReportKinds() throws Exception {
        loggedIn("13900000012");
        // A code of "101" leaves the screen without report kinds.
        reply("getReportKindList", "{\"code\":\"101\"}");
        ReportStartStationActivity report = Robolectric.buildActivity(ReportStartStationActivity.class,
                new Intent(app, ReportStartStationActivity.class).putExtra("courseId", "7")).setup().get();
        answered("getReportKindList");
        report.findViewById(R.id.submitReport).performClick();
        settle();
        // last gives null when no such request ever reached the server.
        assertNull(server.last("caddieReportQuestion"));
    }

    /** A hole tapped on one half is not returned once the other half is shown: a hole is asked for. */
    @Test
    public void aHoleOfTheOtherHalfIsNotReturned() throws Exception {
        loggedIn("13900000012");
        // The course query is refused while the half list is served, so the halves and holes below
        // come only from getCourseFieldList.
        reply("queryClubCourse", "{\"code\":\"101\"}");
        reply("getCourseFieldList", "{\"code\":\"100\",\"list\":["
                + "{\"fieldId\":71,\"fieldName\":\"A场\",\"holes\":[{\"index\":1,\"name\":\"A1\"},{\"index\":2,\"name\":\"A2\"}]},"
                + "{\"fieldId\":72,\"fieldName\":\"B场\",\"holes\":[{\"index\":10,\"name\":\"B1\"},{\"index\":11,\"name\":\"B2\"}]}]}");
        SelectHoleActivity holes = Robolectric.buildActivity(SelectHoleActivity.class,
                new Intent(app, SelectHoleActivity.class).putExtra("courseId", "7")).setup().get();
        answered("queryClubCourse");
        answered("getCourseFieldList");
        ViewGroup halves = holes.findViewById(R.id.courseSpan);
        // Half A is shown and its second hole (A2) tapped; then half B is shown, and confirming
        // must not return A2.
        halves.getChildAt(0).findViewById(R.id.banchang).performClick();
        ((android.widget.GridView) holes.findViewById(R.id.gridview)).performItemClick(null, 1, 1);
        halves.getChildAt(1).findViewById(R.id.banchang).performClick();
        holes.findViewById(R.id.sure).performClick();
        // The screen stays open and asks for a hole instead of finishing with a result.
        assertFalse(holes.isFinishing());
        awaitToast("请选择球洞");
    }

    /** A caddie's group without carts, tapped on the map after one with a cart, shows no cart number. */
    @Test
    public void aGroupWithoutCartsShowsNoCartAfterOneWithACart() throws Exception {
        staffHome("12");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(data.getRoot(), "course7.png"));
        int port = new URL(app.getString(R.string.loginURL)).getPort();
        reply("getGolfCourseLocationInfo", "{\"code\":\"100\",\"locationInfo\":{\"mapKind\":\"baidu\","
                + "\"pointALng\":\"121.40\",\"pointALat\":\"31.30\",\"pointBLng\":\"121.50\",\"pointBLat\":\"31.20\","
                + "\"pointAX\":\"0\",\"pointAY\":\"0\",\"pointBX\":\"40\",\"pointBY\":\"30\","
                + "\"picUrl\":\"http://127.0.0.1:" + port + "/course7.png\"}}");
        // Caddie 18's group has cart "3", while caddie 19's group has no cartNo key at all. Their
        // points lie near the opposite corners A and B, so the two taps cannot hit the same
        // caddie.
        reply("getCaddieLocationNew", "{\"code\":\"100\",\"caddieLocation\":[{\"serialNoStr\":\"18\",\"longitude\":\"0\","
                + "\"latitude\":\"0\",\"bdLng\":\"121.41\",\"bdLat\":\"31.29\",\"groups\":[{\"nickName\":\"[]\",\"cartNo\":\"[{\\\"cartNo\\\":\\\"3\\\"}]\"}]},"
                + "{\"serialNoStr\":\"19\",\"longitude\":\"0\",\"latitude\":\"0\",\"bdLng\":\"121.49\",\"bdLat\":\"31.21\",\"groups\":[{\"nickName\":\"[]\"}]}]}");
        reply("getPatrolList", "{\"code\":\"100\",\"data\":{\"courseHoleList\":[]}}");
        ActivityController<IdeaTourActivity> screen = Robolectric.buildActivity(IdeaTourActivity.class,
                new Intent(app, IdeaTourActivity.class).putExtra("courseId", "7")).setup();
        answered("getCaddieLocationNew");
        View map = screen.get().findViewById(R.id.image);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        map.draw(canvas);

        // The first dialog is closed before the second tap, so the next dialog read is the one
        // opened for caddie 19.
        assertEquals("3", tapCaddie(map, canvas, 0).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // An empty cart text shows that the second group did not inherit "3" from the first.
        assertEquals("", tapCaddie(map, canvas, 1).getText().toString());
        screen.destroy();
    }

    /** Taps the point of the caddie whose name the map drew as text number index, and gives the cart number of the first group shown. */
    private TextView tapCaddie(View map, Canvas canvas, int index) {
        ShadowCanvas.TextHistoryEvent name = shadowOf(canvas).getDrawnTextEvent(index);
        // Icon height as drawn, from the decoded player icon resource.
        int icon = BitmapFactory.decodeResource(app.getResources(), R.drawable.player_four_green).getHeight();
        // the name is drawn centred over the point, two icon heights above it less one and a half text sizes;
        // a caddie whose players are not counted gets the last icon
        float x = name.x + name.paint.measureText(name.text) / 2;
        // Example: a name drawn at y 100, with icon height 40 and text size 20, gives 100 + 80 −
        // 30 = 150 as the point's y; x adds half the text's measured width to reach its centre.
        float y = name.y + 2 * icon - name.paint.getTextSize() * 1.5f;
        // A down then an up at the same point, with zero times, makes a tap on the map view.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the tap's work finish so the group dialog is showing before it is read.
        settle();
        ViewGroup groups = ShadowDialog.getLatestDialog().findViewById(R.id.list_group_info);
        // Reads the cart view of the first group row in the dialog's list.
        return groups.getChildAt(0).findViewById(R.id.cart);
    }

    /** A report the server refuses to mark handled says why and stays open, not "处理成功". */
    @Test
    public void aRefusedHandlingOfAReportSaysWhy() throws Exception {
        loggedIn("13900000012");
        // One report in status "read", so its detail can be marked handled.
        reply("queryCaddieReport", "{\"code\":\"100\",\"reports\":[{\"reportId\":\"R3\",\"reportStatus\":\"read\","
                + "\"reportKind\":\"球道拥堵\",\"reportContent\":\"5号洞前组等候\",\"holeName\":\"5\"}]}");
        CourseReportActivity reports = Robolectric.buildActivity(CourseReportActivity.class,
                new Intent(app, CourseReportActivity.class)).setup().get();
        android.widget.ListView list = reports.findViewById(R.id.listview);
        // Polled until the list fills from the reply; a plain ListView has no header, so the
        // report is position 0.
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent open = awaitStarted();
        assertEquals(ReportDetailActivity.class.getName(), open.getComponent().getClassName());

        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, open).setup().get();
        // Registered just before the tap that sends uploadReportStatus; the refusal carries the
        // message expected as the toast.
        reply("uploadReportStatus", "{\"code\":\"101\",\"msg\":\"报告已由他人处理\"}");
        detail.findViewById(R.id.isHandle).performClick();
        JSONObject sent = request("uploadReportStatus");
        assertEquals("R3", sent.getString("reportId"));
        // Marking sends the report's id "R3" with status "handled".
        assertEquals("handled", sent.getString("reportStatus"));
        awaitToast("报告已由他人处理");
        // A refused handling shows the server's message only, never the success toast, and the
        // detail stays open.
        assertFalse(ShadowToast.showedToast("处理成功"));
        assertFalse(detail.isFinishing());
    }
}
