package com.evlalin.golf.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.service.GotyeService;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Base of the app tests: the server stand-in where the URL strings point (the build's server
 * base), answering from a data folder that the test writes; the main looper is run while the app
 * waits for its replies. A test passes the privacy and login gates as a user does, or starts
 * behind them with the state the app itself saves ({@link #loggedIn}).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    protected StubServer server;

    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the app keeps the user in a static cache: each test starts with none
        SysModel.clearInfo();
        // the IM host keeps its connection in one static client: each test starts unconnected
        RongIMClient.getInstance().logout();
        // FileProvider keeps its roots (this test's storage folders) in a static cache: each test finds its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = StubServer.start(new URL(app.getString(R.string.loginURL)).getPort(), data.getRoot());
    }

    @After
    public void stopServer() throws InterruptedException {
        server.stop();
        // the app's double-tap guard (CommonTool.isFastDoubleClick, 500 ms) would drop the next test's first tap
        Thread.sleep(500);
    }

    /** The stand-in answers a POST to /name with json. */
    protected void reply(String name, String json) throws Exception {
        Files.write(new File(data.getRoot(), name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The stand-in answers getQiNiuYunToken with an upload token in the form the Qiniu SDK reads (access
     * key, signature, URL-safe Base64 of the put policy); the uploads go to the same stand-in.
     */
    protected void replyUploadToken() throws Exception {
        String policy = Base64.getUrlEncoder().encodeToString("{\"scope\":\"golf\",\"deadline\":1893456000}".getBytes(StandardCharsets.UTF_8));
        reply("getQiNiuYunToken", "{\"code\":\"100\",\"data\":{\"upToken\":\"ak:sign:" + policy + "\"}}");
    }

    /** The bytes the storage stand-in stored for a file address (its key is the address's last path segment). */
    protected byte[] stored(String address) throws Exception {
        return Files.readAllBytes(new File(data.getRoot(), address.substring(address.lastIndexOf('/') + 1)).toPath());
    }

    /** The body of the last request to /name, waiting for it. */
    protected JSONObject request(String name) {
        await(() -> server.last(name) != null);
        return JSONObject.parseObject(server.last(name).body);
    }

    /** Waits until the app has had the answer to its request to /name. */
    protected void answered(String name) {
        await(() -> server.last(name) != null);
        settle();
    }

    /** Runs the main looper for a second, while requests and their answers go on. */
    protected static void settle() {
        int[] rounds = {0};
        await(() -> ++rounds[0] > 10);
    }

    /** The state the app saves on a login: the privacy consent and the user. */
    protected GolfPlayerBean loggedIn(String userName) {
        GotyeService.setPrivacyDialogFlag(app, 1);
        await(() -> GotyeService.getPrivacyDialogFlag(app) == 1);
        GolfPlayerBean user = new GolfPlayerBean();
        user.setUserName(userName);
        SysApp.saveLoginInfo(user);
        SysModel.setUserInfo(user);
        return user;
    }

    /** Runs the main looper (and its clock) until the condition holds, for up to 30 seconds. */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    /** Waits for the next activity the app starts. */
    protected static Intent awaitStarted() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Agrees to the privacy policy on the consent dialog, as the user does. */
    protected static void agreePrivacy() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sureBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether every receiver registered for this action takes only broadcasts from inside the app (and there is one). */
    protected boolean appOnly(String action) {
        String appPermission = app.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        return shadowOf(app).getRegisteredReceivers().stream().filter(w -> w.intentFilter.hasAction(action))
                .map(w -> (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0 || appPermission.equals(w.broadcastPermission))
                .reduce(Boolean::logicalAnd).orElse(false);
    }
}
