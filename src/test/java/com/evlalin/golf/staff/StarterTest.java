/*
 * Runs the staff screens end to end under Robolectric against canned server replies. Each test
 * opens a screen from the staff home menu and builds every screen it starts from the captured
 * Intent. It then checks both the requests those screens send and what they show. Each reply is
 * registered before the screen or tap that asks for it, each sent request is read back with
 * request, and answered follows. Scanner and camera results are handed back with receiveResult
 * after the needed permissions are granted, so the screens carry on as if the user had scanned or
 * photographed.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.GlhCarActivity;
import com.evlalin.golf.activity.sub.GlhCarOptActivity;
import com.evlalin.golf.activity.sub.GlhEndActivity;
import com.evlalin.golf.activity.sub.GlhHoleSignActivity;
import com.evlalin.golf.activity.sub.GlhInputActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.NewCommonBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** 85: the caddie checks a scanned guest in with cart and group, ends a guest's round, and takes a cart out. */
public class StarterTest extends StaffTestBase {

    /**
     * Covers a check-in from start to end: the guest list, the scanner reached through the title
     * bar's popup, and then the input form. Saving that form must send the scanned consume number
     * together with the typed cart and group.
     */
    @Test
    public void checkInAScannedGuest() throws Exception {
        MainActivity main = staffHome("12", "下场完结");
        // This reply is in place before the menu tap, so the guest screen finds it when it is
        // built. Its one signed-in entry, P9 with consumeNo C1024, is the guest that the scan
        // later matches.
        reply("queryTeeTimePlayerByCaddieNoForApp", "{\"code\":\"100\",\"list\":[{\"playerId\":9,\"playerNo\":\"P9\","
                + "\"name\":\"王先生\",\"consumeNo\":\"C1024\",\"bagNo\":\"B12\",\"caddieStatus\":\"signIn\",\"status\":\"signIn\"}]}");
        reply("queryClubStaticDataList", "{\"code\":\"100\",\"list\":[{\"code\":\"zh\",\"name\":\"中文\"}]}");
        tapMenu(main, "下场完结");
        // awaitStarted yields the Intent the home started. Robolectric never launches a started
        // activity by itself, so the test builds that screen from this Intent.
        Intent open = awaitStarted();
        assertEquals(GlhHoleSignActivity.class.getName(), open.getComponent().getClassName());
        GlhHoleSignActivity guests = Robolectric.buildActivity(GlhHoleSignActivity.class, open).setup().get();
        answered("queryTeeTimePlayerByCaddieNoForApp");
        assertEquals("王先生", ((TextView) guests.findViewById(R.id.player_name)).getText().toString());

        // The permissions are granted before the tap so the scan path can go straight on to the
        // scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        guests.findViewById(R.id.title_right_img_butn).performClick();
        // btn_sys lives in the popup opened by the title button, not in the activity, so it is
        // found through the latest popup window.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_sys).performClick();
        settle();
        // The scanner is started for result, so it is read from the started-for-result queue
        // rather than through awaitStarted.
        Intent scan = shadowOf(guests).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's answer carries the code in the result extra. C1024 equals the listed
        // guest's consumeNo, and the list screen then opens the input form for result.
        shadowOf(guests).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "C1024"));
        Intent input = shadowOf(guests).getNextStartedActivityForResult().intent;
        assertEquals(GlhInputActivity.class.getName(), input.getComponent().getClassName());

        // This reply is registered before the form is built, because building the form sends this
        // query at once, as the next assertion shows.
        reply("queryTeeTimeSingInPlayerForApp", "{\"code\":\"100\",\"result\":{\"playerNo\":\"P9\",\"name\":\"王先生\","
                + "\"consumeNo\":\"C1024\",\"bagNo\":\"B12\",\"courseId\":\"7\",\"status\":\"signIn\",\"caddieNo\":\"18\",\"caddieLanguage\":\"zh\"}}");
        ActivityController<GlhInputActivity> form = Robolectric.buildActivity(GlhInputActivity.class, input).setup();
        // The query asks by the scanned code C1024, which reaches the form through its Intent.
        assertEquals("C1024", request("queryTeeTimeSingInPlayerForApp").getString("consumeNo"));
        answered("queryTeeTimeSingInPlayerForApp");
        assertEquals("王先生", ((TextView) form.get().findViewById(R.id.player_name)).getText().toString());
        ((EditText) form.get().findViewById(R.id.edit_carNum)).setText("K07");
        ((EditText) form.get().findViewById(R.id.edit_groupNum)).setText("3");
        reply("updatePlayerRecordStatusForApp", "{\"code\":\"100\"}");
        // Save sends caddieNo 18 from the form's own reply, not the 12 given to staffHome. It
        // sends cartNo K07 and signGroupNo 3 from the two fields typed above, and playerNo P9 also
        // from the form's reply.
        form.get().findViewById(R.id.save).performClick();
        JSONObject saved = request("updatePlayerRecordStatusForApp");
        assertEquals("P9", saved.getString("playerNo"));
        assertEquals("C1024", saved.getString("consumeNo"));
        assertEquals("K07", saved.getString("cartNo"));
        assertEquals("3", saved.getString("signGroupNo"));
        assertEquals("18", saved.getString("caddieNo"));
        answered("updatePlayerRecordStatusForApp");
        // Once the save reply is answered, the form finishes with RESULT_OK.
        assertTrue(form.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form.get()).getResultCode());
    }

    /**
     * Covers ending a round. The end form refuses to submit without a bag photo. Once it has one,
     * it sends the chosen reason, the target place and the uploaded photo's URL.
     */
    @Test
    public void endAGuestsRoundWithTheBagPhoto() throws Exception {
        MainActivity main = staffHome("12", "下场完结");
        // planHoles 18 in this entry is what the end form later shows in et_course and sends as
        // holes.
        reply("queryTeeTimePlayerByCaddieNoForApp", "{\"code\":\"100\",\"list\":[{\"playerId\":9,\"playerNo\":\"P9\","
                + "\"name\":\"王先生\",\"consumeNo\":\"C1024\",\"bagNo\":\"B12\",\"courseId\":\"7\",\"planHoles\":\"18\","
                + "\"caddieStatus\":\"signIn\",\"status\":\"signIn\"}]}");
        tapMenu(main, "下场完结");
        GlhHoleSignActivity guests = Robolectric.buildActivity(GlhHoleSignActivity.class, awaitStarted()).setup().get();
        answered("queryTeeTimePlayerByCaddieNoForApp");
        // btn_end acts on the listed guest and opens the end form for result.
        guests.findViewById(R.id.btn_end).performClick();
        Intent end = shadowOf(guests).getNextStartedActivityForResult().intent;
        assertEquals(GlhEndActivity.class.getName(), end.getComponent().getClassName());

        // Building the end form loads two lists: reasons (R1, R2) and places (P1). Both replies
        // must be ready before setup, and the dialog picks below index into them.
        reply("queryClubStaticDataList", "{\"code\":\"100\",\"list\":[{\"code\":\"R1\",\"name\":\"正常完结\"},{\"code\":\"R2\",\"name\":\"天气原因\"}]}");
        reply("queryClubStaticDataList2", "{\"code\":\"100\",\"list\":[{\"code\":\"P1\",\"name\":\"出发台\"}]}");
        ActivityController<GlhEndActivity> form = Robolectric.buildActivity(GlhEndActivity.class, end).setup();
        GlhEndActivity ending = form.get();
        answered("queryClubStaticDataList");
        answered("queryClubStaticDataList2");
        assertEquals("18", ((EditText) ending.findViewById(R.id.et_course)).getText().toString());
        // A first submit with no photo only shows the toast. No signOutPlayerForApp reply exists
        // yet, so a request here would have nothing to answer it.
        ending.findViewById(R.id.btn_true).performClick();
        awaitToast("请添加球包点杆图片");

        // the camera leaves its picture where the screen asked
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ending.findViewById(R.id.imageView).performClick();
        settle();
        Intent camera = shadowOf(ending).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Robolectric runs no camera, so the test writes the picture itself: a 60 by 40 JPEG named
        // temp.jpg in external storage. The camera result carries no data, so the screen can only
        // find the picture by that path.
        File picture = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        picture.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadowOf(ending).receiveResult(camera, Activity.RESULT_OK, null);

        // Position 1 in the reason dialog is 天气原因, code R2. Position 0 in the place dialog is 出发台,
        // code P1.
        ending.findViewById(R.id.selectDialog).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.item_gridview)).performItemClick(null, 1, 1);
        Thread.sleep(500);
        ending.findViewById(R.id.selectBag).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.item_gridview)).performItemClick(null, 0, 0);
        assertEquals("天气原因", ((TextView) ending.findViewById(R.id.selectDialog)).getText().toString());
        // Both replies must be in place before the second submit. signOutPlayerForApp carries the
        // picUrl from the upload reply, as the asserts below show.
        reply("getUploadImageURL", "{\"code\":\"100\",\"picUrl\":\"http://img.example/b12.jpg\"}");
        reply("signOutPlayerForApp", "{\"code\":\"100\"}");
        Thread.sleep(500);
        ending.findViewById(R.id.btn_true).performClick();
        JSONObject out = request("signOutPlayerForApp");
        // holes traces back to planHoles of the list entry. reportKind and targetPlace are the
        // codes behind the two dialog picks.
        assertEquals("18", out.getString("holes"));
        assertEquals("P9", out.getString("playerNo"));
        assertEquals("R2", out.getString("reportKind"));
        assertEquals("P1", out.getString("targetPlace"));
        assertEquals("http://img.example/b12.jpg", out.getString("picUrl"));
        answered("signOutPlayerForApp");
        assertTrue(ending.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ending).getResultCode());
    }

    /**
     * After a round ends, the guest screen loads its list again. An empty reply leaves the nodata
     * view showing and no guest rows.
     */
    @Test
    public void anEndedGuestLeavesTheList() throws Exception {
        MainActivity main = staffHome("12", "下场完结");
        reply("queryTeeTimePlayerByCaddieNoForApp", "{\"code\":\"100\",\"list\":[{\"playerId\":9,\"playerNo\":\"P9\","
                + "\"name\":\"王先生\",\"consumeNo\":\"C1024\",\"caddieStatus\":\"signIn\",\"status\":\"signIn\"}]}");
        tapMenu(main, "下场完结");
        GlhHoleSignActivity guests = Robolectric.buildActivity(GlhHoleSignActivity.class, awaitStarted()).setup().get();
        answered("queryTeeTimePlayerByCaddieNoForApp");
        guests.findViewById(R.id.btn_end).performClick();
        Intent end = shadowOf(guests).getNextStartedActivityForResult().intent;

        // the round is ended: the list comes back empty
        reply("queryTeeTimePlayerByCaddieNoForApp", "{\"code\":\"100\",\"list\":[]}");
        // Handing RESULT_OK back for the end form starts the reload. The empty reply is registered
        // just before so that the reload picks it up.
        shadowOf(guests).receiveResult(end, Activity.RESULT_OK, new Intent());
        // await waits for the nodata view to become visible instead of checking once, because the
        // list may not be reloaded by the time receiveResult returns.
        await(() -> guests.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) guests.findViewById(R.id.player_scan)).getChildCount());
    }

    /**
     * Covers taking a cart out. The cart list opens the cart form, and the scanner fills in the
     * cart number. The form sends only after a direction has been picked.
     */
    @Test
    public void takeACartOut() throws Exception {
        MainActivity main = staffHome("12", "球车管理");
        // An empty page is enough here, because the test uses only the title button and no cart
        // row.
        reply("getCartRecordPageList", "{\"code\":\"100\",\"data\":{\"list\":[]}}");
        tapMenu(main, "球车管理");
        Intent open = awaitStarted();
        assertEquals(GlhCarActivity.class.getName(), open.getComponent().getClassName());
        GlhCarActivity carts = Robolectric.buildActivity(GlhCarActivity.class, open).setup().get();
        answered("getCartRecordPageList");
        carts.findViewById(R.id.title_right_btn).performClick();
        Intent opt = awaitStarted();
        assertEquals(GlhCarOptActivity.class.getName(), opt.getComponent().getClassName());

        GlhCarOptActivity out = Robolectric.buildActivity(GlhCarOptActivity.class, opt).setup().get();
        // These permissions are granted before carScan is tapped, so the scan path reaches the
        // scanner. settle runs before the started Intent is read.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        out.findViewById(R.id.carScan).performClick();
        settle();
        Intent scan = shadowOf(out).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned K07 becomes the cartNo sent below.
        shadowOf(out).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "K07"));
        // no direction chosen yet: nothing is sent
        out.findViewById(R.id.btn_sure).performClick();
        awaitToast("请选择操作类型");
        out.findViewById(R.id.status).performClick();
        // Position 1 of the direction dialog is 出库, which the form sends as type 1.
        pickInDialog(1);
        assertEquals("出库", ((TextView) out.findViewById(R.id.status)).getText().toString());
        out.findViewById(R.id.btn_sure).performClick();
        JSONObject sent = request("cartOutOrInAction");
        assertEquals("1", sent.getString("type"));
        assertEquals("K07", sent.getString("cartNo"));
        answered("cartOutOrInAction");
        // Once cartOutOrInAction is answered, the form finishes.
        assertTrue(out.isFinishing());
    }

    /** 出发台管理 opens the club's console with the app's page bridge; a page of another site gets none. */
    @Test
    public void onlyTheAppsOwnPagesGetTheBridge() throws Exception {
        // The console entry opens the browser screen with the Intent the home built. A second
        // screen, built by hand with an outside url extra, checks the other side.
        MainActivity main = staffHome("12", "出发台管理");
        tapMenu(main, "出发台管理");
        Intent open = awaitStarted();
        assertEquals(NewCommonBrowserActivity.class.getName(), open.getComponent().getClassName());
        NewCommonBrowserActivity console = Robolectric.buildActivity(NewCommonBrowserActivity.class, open).setup().get();
        // Robolectric's WebView shadow returns the object registered under a name, or null when
        // nothing was added under it. The two asserts compare exactly that.
        assertNotNull(shadowOf((WebView) console.findViewById(R.id.webview)).getJavascriptInterface("AndroidFunction"));

        NewCommonBrowserActivity other = Robolectric.buildActivity(NewCommonBrowserActivity.class,
                new Intent(app, NewCommonBrowserActivity.class).putExtra("url", "http://www.example.com/page")).setup().get();
        assertNull(shadowOf((WebView) other.findViewById(R.id.webview)).getJavascriptInterface("AndroidFunction"));
    }
}
