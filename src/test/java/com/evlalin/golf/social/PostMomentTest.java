/*
 * Drives the moment-posting screen through Robolectric and checks what it sends. Each test logs a
 * user in, opens the screen with open(), fills the text field, taps the title's right button, then
 * reads the recorded request by name. A text-only post must go out without an upload token. An
 * empty post must send nothing. A post with photos must fetch a token, upload each file and list
 * both stored addresses in the order they were picked.
 */
package com.evlalin.golf.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EditMomentsActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** A moment posted from the moments tab's send button. */
public class PostMomentTest extends AppTestBase {

    /** The post screen as the moments tab opens it. */
    private EditMomentsActivity open(String... photos) {
        // viewType 0 with empty file, frame and video paths gives the screen no video, so only the
        // photo paths passed as varargs reach it; open() with no arguments is a text-only post.
        Intent intent = new Intent(app, EditMomentsActivity.class).putExtra("viewType", 0).putExtra("filePath", "")
                .putExtra("firstFrame", "").putExtra("videoPath", "")
                .putStringArrayListExtra("selectPhotos", new ArrayList<>(Arrays.asList(photos)));
        // setup() runs create, start and resume, so the views exist before the test touches them.
        return Robolectric.buildActivity(EditMomentsActivity.class, intent).setup().get();
    }

    @Test
    public void typedMomentIsPosted() throws Exception {
        loggedIn("13800000066");
        EditMomentsActivity post = open();
        ((EditText) post.findViewById(R.id.et_text)).setText("周末打球，天气很好");
        post.findViewById(R.id.title_right_btn).performClick();
        JSONObject sent = request("sendInteraction");
        assertEquals("周末打球，天气很好", sent.getString("sendText"));
        // With no photos the message type is 0; the photo test expects 1 from the same button.
        assertEquals(0, sent.getIntValue("msgType"));
        assertTrue(post.isFinishing());
        // No token request shows that a plain-text post skips the upload step entirely.
        assertNull(server.last("getQiNiuYunToken"));
    }

    @Test
    public void blankMomentIsRefused() throws Exception {
        loggedIn("13800000067");
        EditMomentsActivity post = open();
        post.findViewById(R.id.title_right_btn).performClick();
        awaitToast("不能发表空白内容哦~");
        // settle runs pending work first, so the absence of sendInteraction is checked after
        // anything the tap queued.
        settle();
        assertNull(server.last("sendInteraction"));
    }

    /** Two picked photos: a token, both uploaded to the storage stand-in, then sendInteraction carries both stored files' addresses. */
    @Test
    public void photoMomentUploadsBothPhotosAndSendsTheirAddresses() throws Exception {
        loggedIn("13800000068");
        replyUploadToken();
        // The two files differ in content and length (3 and 4 bytes), so the byte comparison below
        // also proves imgUrl keeps the picked order.
        File first = data.newFile("green.jpg");
        Files.write(first.toPath(), new byte[]{1, 2, 3});
        File second = data.newFile("tee.jpg");
        Files.write(second.toPath(), new byte[]{4, 5, 6, 7});
        EditMomentsActivity post = open(first.getPath(), second.getPath());
        ((EditText) post.findViewById(R.id.et_text)).setText("一杆上果岭");
        post.findViewById(R.id.title_right_btn).performClick();
        JSONObject sent = request("sendInteraction");
        assertEquals(1, sent.getIntValue("msgType"));
        JSONArray photos = JSONArray.parseArray(sent.getString("imgUrl"));
        assertEquals(2, photos.size());
        for (int i = 0; i < 2; i++) {
            String url = photos.getJSONObject(i).getString("imgurl");
            assertTrue(url, url.startsWith("http://media.example/"));
            // Entry 0 must match the first file and entry 1 the second.
            assertArrayEquals(Files.readAllBytes((i == 0 ? first : second).toPath()), stored(url));
            assertEquals(url + "?imageView2/1/w/300/h/300", photos.getJSONObject(i).getString("imgurlsmall"));
        }
    }
}
