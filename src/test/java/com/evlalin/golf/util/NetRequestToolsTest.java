/*
 * Tests the request path with its own StubServer setup instead of AppTestBase. The server listens
 * on the loginURL port and answer writes the reply file. waitFor alternates real sleeps with
 * main-looper idles until the Reply connection records a result. The cases are a normal login, no
 * active network and a reply with code 99.
 */
package com.evlalin.golf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.inf.SampleConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.StubServer;

/**
 * The request path: NetRequestTools -> HttpPostThread -> RpcHttp -> the server stand-in, and the
 * reply back on the main thread in IConnection.commonConectResult.
 */
@RunWith(RobolectricTestRunner.class)
public class NetRequestToolsTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Application context;
    private StubServer server;

    /** Keeps what the request's IConnection was given, and on which thread. */
    static class Reply extends SampleConnection {
        String result;
        /**
         * -1 until the callback runs, so the checks can tell "not called" from a real type.
         */
        int connectType = -1;
        boolean onMainThread;

        @Override
        public void commonConectResult(String value, int type) {
            result = value;
            connectType = type;
            // Compares loopers to record whether the callback ran on the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // the stand-in listens where the URL strings point (the build's server.base)
        int port = Uri.parse(context.getString(R.string.loginURL)).getPort();
        server = StubServer.start(port, data.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void answer(String name, String json) throws Exception {
        Files.write(new File(data.getRoot(), name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private void waitFor(Reply reply) throws InterruptedException {
        // Ten seconds of real time. On timeout it returns quietly and the asserts that follow fail
        // instead.
        long end = System.currentTimeMillis() + 10000;
        while (reply.result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Idling the main looper runs the callback that was posted to it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loginPostsItsArgumentsAndTheReplyComesBackOnTheMainThread() throws Exception {
        String reply = "{\"code\":\"100\",\"userName\":\"13800000000\",\"nickName\":\"球友\"}";
        answer("loginURL", reply);
        Reply connection = new Reply();

        NetRequestTools.sendLoginCommand(context, connection, "13800000000", "e10adc39", "reg-1");
        waitFor(connection);

        JSONObject body = JSON.parseObject(server.last("loginURL").body);
        assertEquals("13800000000", body.getString("userName"));
        assertEquals("e10adc39", body.getString("passWord"));
        assertEquals("reg-1", body.getString("registrationId"));
        // terminal is not passed in, yet the body carries 0.
        assertEquals(0, body.getIntValue("terminal"));
        assertEquals(reply, connection.result);
        assertEquals(102, connection.connectType);
        assertTrue(connection.onMainThread);
    }

    @Test
    public void withoutNetworkTheConnectionGetsNonetworkAndNothingIsSent() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the tool answer "nonetwork" without sending anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        Reply connection = new Reply();

        NetRequestTools.sendLoginCommand(context, connection, "13800000000", "e10adc39", "reg-1");
        waitFor(connection);

        assertEquals("nonetwork", connection.result);
        assertEquals(102, connection.connectType);
        // The empty list shows no request reached the server.
        assertTrue(server.received().isEmpty());
    }

    @Test
    public void aReplyWithCode99SendsTheMemberPayBroadcast() throws Exception {
        answer("loginURL", "{\"code\":\"99\",\"msg\":\"会员功能\"}");
        Reply connection = new Reply();

        NetRequestTools.sendLoginCommand(context, connection, "13800000000", "e10adc39", "reg-1");
        waitFor(connection);

        boolean sent = false;
        // Scans every broadcast sent. |= keeps the flag true once a memberPay action has been
        // seen.
        for (Intent intent : shadowOf(context).getBroadcastIntents()) {
            sent |= "memberPay".equals(intent.getAction());
        }
        assertTrue(sent);
        // The connection is still called for a code 99 reply.
        assertEquals(102, connection.connectType);
    }
}
