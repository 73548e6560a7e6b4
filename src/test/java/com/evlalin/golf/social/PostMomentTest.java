package com.evlalin.golf.social;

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

import java.util.ArrayList;
import java.util.Arrays;

/** Job 66: a moment posted from the moments tab's send button. */
public class PostMomentTest extends AppTestBase {

    /** The post screen as the moments tab opens it. */
    private EditMomentsActivity open(String... photos) {
        Intent intent = new Intent(app, EditMomentsActivity.class).putExtra("viewType", 0).putExtra("filePath", "")
                .putExtra("firstFrame", "").putExtra("videoPath", "")
                .putStringArrayListExtra("selectPhotos", new ArrayList<>(Arrays.asList(photos)));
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
        assertEquals(0, sent.getIntValue("msgType"));
        assertTrue(post.isFinishing());
        assertNull(server.last("getQiNiuYunToken"));
    }

    @Test
    public void blankMomentIsRefused() throws Exception {
        loggedIn("13800000067");
        EditMomentsActivity post = open();
        post.findViewById(R.id.title_right_btn).performClick();
        awaitToast("不能发表空白内容哦~");
        settle();
        assertNull(server.last("sendInteraction"));
    }

    @Test
    public void photoMomentGetsAnUploadTokenAndSendsThePhoto() throws Exception {
        loggedIn("13800000068");
        reply("getQiNiuYunToken", "{\"code\":\"100\",\"data\":{\"upToken\":\"tk\"}}");
        EditMomentsActivity post = open("http://media.example/a.jpg");
        ((EditText) post.findViewById(R.id.et_text)).setText("一杆上果岭");
        post.findViewById(R.id.title_right_btn).performClick();
        JSONObject sent = request("sendInteraction");
        assertEquals(1, sent.getIntValue("msgType"));
        JSONObject photo = JSONArray.parseArray(sent.getString("imgUrl")).getJSONObject(0);
        assertEquals("http://media.example/a.jpg", photo.getString("imgurl"));
        assertEquals("http://media.example/a.jpg?imageView2/1/w/300/h/300", photo.getString("imgurlsmall"));
    }
}
