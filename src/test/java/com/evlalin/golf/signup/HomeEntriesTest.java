/*
 * Checks that each of the three home entries starts its own screen, reading each started intent
 * before the next click. Half-second pauses separate the clicks because the tab ignores a second
 * tap sooner than that.
 */
package com.evlalin.golf.signup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.AboutBallActivityNew;
import com.evlalin.golf.activity.sub.BallsActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.VoteHallActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** What starts on the main screen's home tab: 约球, 赛事活动 and 竞猜大厅. */
public class HomeEntriesTest extends AppTestBase {

    @Test
    public void homeTabOpensInvitationsRegistrationsAndTheGuessingHall() throws Exception {
        loggedIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Lets the main screen finish its pending work before the first click, so the click is not
        // dropped.
        settle();
        main.findViewById(R.id.ball).performClick();
        assertEquals(AboutBallActivityNew.class.getName(), awaitStarted().getComponent().getClassName());
        // the tab ignores a second tap within half a second
        Thread.sleep(500);
        main.findViewById(R.id.balls).performClick();
        assertEquals(BallsActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // The same pause again, so the third tap also counts.
        Thread.sleep(500);
        main.findViewById(R.id.jcdt).performClick();
        assertEquals(VoteHallActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }
}
