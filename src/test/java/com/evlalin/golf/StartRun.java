/*
 * Starts the app's launcher activity under Robolectric and follows the chain of activities it
 * opens, up to twenty screens. Each screen is built and set up, the looper and the stub server are
 * given time to settle, and the screen is saved as a PNG; the next started activity then becomes
 * the next screen. When no next activity appears, the splash guide is stepped through or the login
 * form is filled in, either of which may start one. The server starts before the first activity so
 * that its startup requests get answers.
 */
package com.evlalin.golf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.activity.SplashActivity;
import com.evlalin.golf.activity.sub.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;

import stub.StubServer;

/**
 * The start (README): runs the app under Robolectric as a user starts it, against the server
 * stand-in with the data folder -Dstart.data; prints each screen the app opens and writes it to
 * target/screens/. On the login screen it agrees to the privacy policy and, given -Dstart.user and
 * -Dstart.password, logs in. Not a test: surefire runs it only when named by -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    private StubServer server;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The port comes from the app's own login URL, so the stub server listens where the app
        // sends its requests.
        server = StubServer.start(new URL(app.getString(R.string.loginURL)).getPort(),
                new File(System.getProperty("start.data", "target/start-data")));
        new File("target/screens").mkdirs();
        // the launcher's MAIN/LAUNCHER activity, as Android starts it
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends when a screen starts nothing further, or after twenty screens.
        for (int n = 1; intent != null && n <= 20; n++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = settle();
            System.out.println("start: screen " + n + ": " + activity.getClass().getName());
            // Example: a first screen that is a SplashActivity is saved as
            // target/screens/01-SplashActivity.png.
            screen(activity, String.format("target/screens/%02d-%s.png", n, activity.getClass().getSimpleName()));
            if (intent == null && activity instanceof SplashActivity) {
                // the guide after install: the user swipes to its last page and starts
                ViewPager pager = activity.findViewById(R.id.splash_pager);
                // The last page is set directly, as swiping would reach it, before the start
                // button is tapped.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                activity.findViewById(R.id.splash_start).performClick();
                intent = settle();
            } else if (intent == null && activity instanceof LoginActivity) {
                intent = logIn(activity);
            }
        }
        server.stop();
    }

    /** What a user does on the login screen: agree to the privacy policy, type, tick the terms, log in. */
    private Intent logIn(Activity activity) throws Exception {
        // A showing dialog is taken to be the privacy prompt, and its confirm button is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.sureBtn).performClick();
        }
        String user = System.getProperty("start.user");
        // Without a user name the run stops at the login screen, because no next activity is
        // returned.
        if (user == null) {
            return null;
        }
        ((EditText) activity.findViewById(R.id.userName_ed)).setText(user);
        ((EditText) activity.findViewById(R.id.pwd_ed)).setText(System.getProperty("start.password", ""));
        ((CheckBox) activity.findViewById(R.id.mCheckBox)).setChecked(true);
        activity.findViewById(R.id.loginBtn).performClick();
        return settle();
    }

    /** Runs the main looper until the server has had no request for a second; the next activity, if any. */
    private Intent settle() throws InterruptedException {
        // seen starts at -1, so the first round always counts as a change. After the last change,
        // nine more rounds must pass before the loop ends, each idling the looper 100 ms and
        // sleeping 100 ms of real time.
        int seen = -1;
        for (int quiet = 0; quiet < 10; quiet++) {
            // Advances the main looper's clock and runs posted work that falls due within 100 ms,
            // such as delayed screen changes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time lets the server's threads and the app's network calls finish; the looper
            // clock alone does not move them.
            Thread.sleep(100);
            if (server.received().size() != seen) {
                seen = server.received().size();
                quiet = 0;
            }
        }
        // A final idle runs anything posted by the last replies before the next started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen (and a dialog over it) as a 480x800 PNG. */
    private static void screen(Activity activity, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(activity.getWindow().getDecorView(), canvas, View.MeasureSpec.EXACTLY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Dims the screen under a showing dialog.
            canvas.drawColor(0x99000000);
            View decor = dialog.getWindow().getDecorView();
            // The dialog is first measured without drawing to get its height, then centred: a
            // dialog 300 pixels high is shifted down (800 - 300) / 2 = 250.
            canvas.translate(0, (800 - draw(decor, null, View.MeasureSpec.AT_MOST)) / 2f);
            draw(decor, canvas, View.MeasureSpec.AT_MOST);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lays the view out 480 wide and draws it, if given a canvas; its height. */
    private static int draw(View root, Canvas canvas, int heightMode) {
        // The width is exactly 480. The height is exactly 800 for the screen, or up to 800 for a
        // dialog so that it keeps its own height.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, heightMode));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        if (canvas != null) {
            root.draw(canvas);
        }
        return root.getMeasuredHeight();
    }
}
