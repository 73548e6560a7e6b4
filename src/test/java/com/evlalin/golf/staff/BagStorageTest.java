/*
 * Drives two staff menu entries from the home screen. Dropping a bag scans a code through the
 * capture screen, requires a place chosen from a dialog filled by queryClubStaticDataList2, sends
 * the bag number and place code, and then clears the field. Taking a bag in scans with type rk,
 * hands the scanned number to the intake screen, and refuses to submit until a camera photo has
 * been uploaded. The picUrl it sends must hold bytes that decode as an image. The @Before method
 * grants the camera and storage permissions both flows use.
 */
package com.evlalin.golf.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.GlhLuobaoActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.XiQbRkActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** 86: a scanned bag is dropped at a chosen place; a scanned bag is taken in with its card photo (uploaded to the storage stand-in), not without. */
public class BagStorageTest extends StaffTestBase {

    @Before
    public void camera() {
        // Both flows start the camera, so the permissions are granted up front and tapping scan or
        // the photo leads straight to a started intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void dropAScannedBagAtAPlace() throws Exception {
        MainActivity main = staffHome("12", "扫码落包");
        reply("queryClubStaticDataList2", "{\"code\":\"100\",\"list\":[{\"code\":\"P1\",\"name\":\"出发台\"},{\"code\":\"P2\",\"name\":\"会所门口\"}]}");
        tapMenu(main, "扫码落包");
        // The menu only starts the drop screen, so the test builds that screen itself from the
        // same intent.
        Intent open = awaitStarted();
        assertEquals(GlhLuobaoActivity.class.getName(), open.getComponent().getClassName());
        GlhLuobaoActivity drop = Robolectric.buildActivity(GlhLuobaoActivity.class, open).setup().get();
        answered("queryClubStaticDataList2");

        drop.findViewById(R.id.scanCode).performClick();
        // settle lets the scan tap finish before the started activity is read.
        settle();
        Intent scan = shadowOf(drop).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The capture screen's answer is supplied with the scanned code in the result extra.
        shadowOf(drop).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "B12"));
        // no place yet: nothing is sent
        drop.findViewById(R.id.submitBtn).performClick();
        awaitToast("请选择球包地点");

        drop.findViewById(R.id.address).performClick();
        GridView places = ShadowDialog.getLatestDialog().findViewById(R.id.item_gridview);
        // Position 1 is the second place in the reply, so its name fills the address and its code,
        // P2, is what is sent.
        places.performItemClick(null, 1, 1);
        assertEquals("会所门口", ((TextView) drop.findViewById(R.id.address)).getText().toString());
        reply("putInGolfbagStorage", "{\"code\":\"100\"}");
        drop.findViewById(R.id.submitBtn).performClick();
        JSONObject sent = request("putInGolfbagStorage");
        assertEquals("B12", sent.getString("bagNo"));
        assertEquals("P2", sent.getString("bagPlace"));
        awaitToast("落包成功");
        // A successful drop empties the bag number field.
        assertEquals("", ((EditText) drop.findViewById(R.id.bagNo)).getText().toString());
    }

    @Test
    public void takeInAScannedBagWithItsCardPhoto() throws Exception {
        MainActivity main = staffHome("12", "扫码取包");
        tapMenu(main, "扫码取包");
        settle();
        // The take-in entry starts scanning straight from the home screen and marks the scan with
        // type rk.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("rk", scan.getStringExtra("type"));
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "B12"));
        // The scan result makes the home screen start the intake screen for a result, carrying the
        // scanned number.
        Intent in = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(XiQbRkActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("B12", in.getStringExtra("bagNo"));

        // The token reply is registered before the intake screen is built because the screen
        // requests a token on setup.
        replyUploadToken();
        XiQbRkActivity take = Robolectric.buildActivity(XiQbRkActivity.class, in).setup().get();
        assertEquals("B12", ((TextView) take.findViewById(R.id.bagNoTv)).getText().toString());
        answered("getQiNiuYunToken");
        take.findViewById(R.id.btn_true).performClick();
        awaitToast("请上传球包确认卡照片");
        // Without a photo, submit shows a toast and sends nothing.
        assertNull(server.last("putInBag"));

        // the card photo, taken with the camera, is uploaded to the storage stand-in
        take.findViewById(R.id.imageView).performClick();
        settle();
        Intent camera = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries null data, so the photo is written to temp.jpg in external
        // storage as a real 40 by 30 JPEG, which lets the decode check at the end succeed.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(take).receiveResult(camera, Activity.RESULT_OK, null);
        answered("");
        reply("putInBag", "{\"code\":\"200\"}");
        // The fixed pause gives the upload time to finish before submit.
        Thread.sleep(600);
        take.findViewById(R.id.btn_true).performClick();
        JSONObject sent = request("putInBag");
        assertEquals("B12", sent.getString("bagNo"));
        // The request carries type storg, and the bytes stored at picUrl must decode as an image.
        assertEquals("storg", sent.getString("type"));
        byte[] card = stored(sent.getString("picUrl"));
        assertNotNull(BitmapFactory.decodeByteArray(card, 0, card.length));
        awaitToast("操作成功");
        // After success the screen hands RESULT_OK back to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
    }
}
