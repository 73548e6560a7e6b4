/*
 * Robolectric tests of the about screen and the version-notice list, with loggedIn run before each
 * test. Each test registers the server's JSON answers with reply, builds the activity, waits for
 * the request it fires, then drives its views. The cases are an update whose downloaded package
 * must be refused, a download from an address that does not answer, an update press when the
 * version answer failed, and a notice row that must open the in-app browser.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AboutUsActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.HistoryVersionActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** About the app, its notices, and the update to a newer version. */
public class AboutUpdateTest extends AppTestBase {

    @Before
    public void logIn() {
        loggedIn("13800000000");
    }

    @Test
    public void newerVersionIsDownloadedAndRefusedUnlessSignedLikeTheApp() throws Exception {
        // The package address comes from the configured login address by replacing the text
        // loginURL in it with golf.apk, so the rest of that address stays the same.
        String apk = app.getString(R.string.loginURL).replace("loginURL", "golf.apk");
        // Code 100 with versionName 9.9.9 is the answer the screen must show as its newest
        // version; the url field points the download at the address built above.
        reply("getGolfVersion", "{\"code\":\"100\",\"versionCode\":\"999\",\"versionName\":\"9.9.9\",\"url\":\"" + apk + "\"}");
        // The package file is 4096 zero bytes, which is not a signed package. The test therefore
        // expects the check after the download to refuse it.
        Files.write(new File(data.getRoot(), "golf.apk").toPath(), new byte[4096]);
        // Storage permissions are granted before the screen opens, so the download does not stop
        // at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version request must carry terminalType 0.
        assertEquals(0, request("getGolfVersion").getIntValue("terminalType"));
        answered("getGolfVersion");
        assertEquals("最新9.9.9", ((TextView) about.findViewById(R.id.newVersion)).getText().toString());

        about.findViewById(R.id.update_version).performClick();
        // The test polls until a request for golf.apk has been recorded, and only then waits for
        // the refusal toast.
        await(() -> server.last("golf.apk") != null);
        awaitToast("安装包校验失败");
        // A refused package must not stay in the public Downloads folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/golf.apk").exists());
    }

    @Test
    public void aFailedDownloadClosesTheProgress() throws Exception {
        // the package's address does not answer
        reply("getGolfVersion", "{\"code\":\"100\",\"versionCode\":\"999\",\"versionName\":\"9.9.9\",\"url\":\"http://127.0.0.1:1/golf.apk\"}");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        answered("getGolfVersion");

        about.findViewById(R.id.update_version).performClick();
        // The newest dialog after the click is the download progress; checking its title makes
        // sure the test holds that dialog and not another one.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("下载新版本", shadowOf(progress).getTitle().toString());
        // With no answer from the package address, the failure path must dismiss the progress
        // dialog; await polls until it is no longer showing.
        await(() -> !progress.isShowing());
    }

    @Test
    public void theUpdateButtonWaitsForTheVersion() throws Exception {
        // Code 4 is not 100, so the screen gets no version from this answer. Pressing update
        // afterwards must leave the screen open.
        reply("getGolfVersion", "{\"code\":\"4\"}");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        answered("getGolfVersion");

        about.findViewById(R.id.update_version).performClick();
        assertFalse(about.isFinishing());
    }

    @Test
    public void noticeOpensItsPage() throws Exception {
        // One notice row is answered. Clicking position 0 must start the browser activity with
        // that row's htmlUrl as its url extra.
        reply("getVersionConfigList", "{\"code\":\"100\",\"info\":[{\"title\":\"3.12 更新说明\",\"htmlUrl\":\"https://notice.example/3.12.html\"}]}");
        HistoryVersionActivity notices = Robolectric.buildActivity(HistoryVersionActivity.class).setup().get();
        answered("getVersionConfigList");
        ListView list = notices.findViewById(R.id.versionListView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent page = awaitStarted();
        assertEquals(CommonBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://notice.example/3.12.html", page.getStringExtra("url"));
    }
}
