/*
 * Drives three course-rating screens through Robolectric and checks what each one sends: the round
 * menu's rating screen, the score page's rating dialog and the course-status screen. Each test
 * logs a user in, queues a canned reply for each call name, builds the screen, then acts on its
 * views. It then reads back the body of the request that the screen issued. rate() is the shared
 * setup for the first two tests: it queues three features and waits until all three are drawn, so
 * the tests can pick labels by index. Every check on a body relies on the order of features and
 * bars that the queued replies and the layout give.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.BallAreaStatusActivity;
import com.evlalin.golf.activity.sub.ToEvaluateActivity;
import com.evlalin.golf.dialog.CourseEvaluateDialog;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.view.LabelsView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A course is rated from the round's menu: four star bars, the course features the
 * server offers and a remark go out with submitUserEvaluation; a rating with no feature is kept.
 * Today's conditions (upkeep and green speed) are reported with saveCourseSituation.
 */
public class RateCourseTest extends AppTestBase {

    /**
     * Builds the rating screen with the round menu's extras and returns it only once its feature
     * strip is filled, so callers can click labels 0, 1 and 2 straight away.
     */
    private ToEvaluateActivity rate() throws Exception {
        loggedIn("13800000001");
        // The order of the list fixes the label indexes: 0 is F1, 1 is F2 and 2 is F3. The
        // courseFeature checks in the tests rely on this mapping.
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":["
                + "{\"name\":\"果岭快\",\"value\":\"F1\"},{\"name\":\"风景好\",\"value\":\"F2\"},{\"name\":\"性价比高\",\"value\":\"F3\"}]}}");
        // the extras the round's menu gives (NewMatchDetailActivity.evaluateCourse)
        Intent intent = new Intent(app, ToEvaluateActivity.class).putExtra("courseId", "7").putExtra("courseName", "观澜湖");
        // setup() takes the screen through create, start and resume, so its request for the
        // features is already under way when it returns.
        ToEvaluateActivity screen = Robolectric.buildActivity(ToEvaluateActivity.class, intent).setup().get();
        LabelsView labels = screen.findViewById(R.id.course_labels);
        // The labels are added after the reply arrives. Waiting for exactly three children keeps
        // later getChildAt calls from landing on a strip that is still empty.
        await(() -> labels.getChildCount() == 3);
        return screen;
    }

    /**
     * Sets a bar's rating directly instead of through touch. The id picks one of the four bars.
     */
    private static void stars(ToEvaluateActivity screen, int id, float rating) {
        ((SimpleRatingBar) screen.findViewById(id)).setRating(rating);
    }

    @Test
    public void theRatingAndTheChosenFeaturesAreSent() throws Exception {
        ToEvaluateActivity screen = rate();
        // The courseName extra becomes the screen title.
        assertEquals("观澜湖", ((TextView) screen.findViewById(R.id.title_center_tv)).getText().toString());
        LabelsView labels = screen.findViewById(R.id.course_labels);
        // Index 0 and index 2 are picked and F2 is left out, which shows that only the chosen
        // values reach courseFeature.
        labels.getChildAt(0).performClick();
        labels.getChildAt(2).performClick();
        // The four bars get 5, 4, 3 and 2, so each scoreItems entry carries its own score and
        // description to check.
        stars(screen, R.id.qiudaoRatingBar, 5);
        stars(screen, R.id.huisuoRatingBar, 4);
        stars(screen, R.id.jiageRatingBar, 3);
        stars(screen, R.id.dinnerRatingBar, 2);
        // The text under a bar follows its rating. Five stars shows 很好, the same text that is sent
        // as itemDescription.
        assertEquals("很好", ((TextView) screen.findViewById(R.id.qiudao_score)).getText().toString());
        ((EditText) screen.findViewById(R.id.content_et)).setText("果岭保养得好");
        // Submitting sends submitUserEvaluation with all four bars, the picked features and the
        // remark.
        screen.findViewById(R.id.btn_commit).performClick();

        JSONObject sent = request("submitUserEvaluation");
        // The courseId extra "7" is sent as a number. clubId is 0 because no club extra is given.
        assertEquals(7, sent.getIntValue("courseId"));
        assertEquals(0, sent.getIntValue("clubId"));
        // The remark typed into content_et goes out under the key "context".
        assertEquals("果岭保养得好", sent.getString("context"));
        // The picked values are joined with commas in label order, so picks 0 and 2 give "F1,F3".
        assertEquals("F1,F3", sent.getString("courseFeature"));
        // scoreItems follows the order of the bars. The entry at index 0 is the first bar, set to
        // 5, which gives itemScore "5" and 很好.
        JSONArray items = sent.getJSONArray("scoreItems");
        assertEquals("fairwaySituation", items.getJSONObject(0).getString("itemCode"));
        assertEquals("5", items.getJSONObject(0).getString("itemScore"));
        assertEquals("很好", items.getJSONObject(0).getString("itemDescription"));
        // The entry at index 2 comes from the third bar, set to 3, which reads 一般. The entry at
        // index 3 comes from the fourth bar, set to 2, which reads 较差.
        assertEquals("courseScenery", items.getJSONObject(2).getString("itemCode"));
        assertEquals("一般", items.getJSONObject(2).getString("itemDescription"));
        assertEquals("较差", items.getJSONObject(3).getString("itemDescription"));
        // The screen closes only once the accepted reply has been handled, so the check waits
        // instead of asserting at once.
        await(screen::isFinishing);
    }

    @Test
    public void aRatingWithoutAFeatureIsNotSentAndARefusalKeepsTheScreen() throws Exception {
        // the bars are left at the rating the screen starts with
        ToEvaluateActivity screen = rate();
        // Submitting with no feature picked.
        screen.findViewById(R.id.btn_commit).performClick();
        // The toast asks for a course feature.
        awaitToast("请选择球场特点");
        // settle lets queued work run, so the null check below would catch a send that was only
        // delayed.
        settle();
        assertNull(server.last("submitUserEvaluation"));

        // The refusal is queued only now, so it answers the second submit. Its code is not the 100
        // that the accepted replies carry.
        reply("submitUserEvaluation", "{\"code\":\"21\",\"msg\":\"今天已评价过该球场\"}");
        ((LabelsView) screen.findViewById(R.id.course_labels)).getChildAt(1).performClick();
        screen.findViewById(R.id.btn_commit).performClick();
        JSONObject sent = request("submitUserEvaluation");
        assertEquals("F2", sent.getString("courseFeature"));
        // The bars were never touched, so the fourth one still holds the starting rating: 3, sent
        // with 一般.
        assertEquals("3", sent.getJSONArray("scoreItems").getJSONObject(3).getString("itemScore"));
        assertEquals("一般", sent.getJSONArray("scoreItems").getJSONObject(3).getString("itemDescription"));
        // The server's msg is shown as the toast, and the screen stays open so the user can try
        // again.
        awaitToast("今天已评价过该球场");
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void theScorePagesRatingDialogAsksAboutTheRoundsCourse() throws Exception {
        // Only one feature is offered here, so the dialog's strip has a single label.
        loggedIn("13800000001");
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"name\":\"风景好\",\"value\":\"F2\"}]}}");
        // as the score page opens it after the 18th hole, with the round's course and ball
        Activity round = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is given course "7" and ball "88", the way the score page passes the round's
        // course and ball.
        CourseEvaluateDialog dialog = new CourseEvaluateDialog(round, "7", "88");
        dialog.show();
        // Showing the dialog first queries the course's score for course "7".
        assertEquals("7", request("queryCourseScore").getString("courseId"));
        // the labels to pick are the course features, as on the round menu's rating screen
        await(() -> server.received().stream().anyMatch(r -> r.body.contains("\"type\":\"COURSE_FEATURE\"")));
        // a feature picked and the bars left as they start
        LabelsView labels = dialog.findViewById(R.id.course_labels);
        // One label appears for the single feature in the reply.
        await(() -> labels.getChildCount() == 1);
        labels.getChildAt(0).performClick();
        dialog.findViewById(R.id.btn_commit).performClick();
        // With the bars untouched, the first item goes out with 一般, the same starting rating as on
        // the round menu's screen.
        assertEquals("一般", request("submitUserEvaluation").getJSONArray("scoreItems").getJSONObject(0).getString("itemDescription"));
    }

    @Test
    public void todaysConditionsAreReportedWithBothChoices() throws Exception {
        // Only the login is shared with the other tests; this screen needs no rate() setup.
        loggedIn("13800000001");
        // upkeep (COURSE_MAINTAIN) and green speed (GREEN_SPEED) come from the same list call
        reply("getBasicStaticDataList", "{\"code\":\"100\",\"data\":{\"list\":[{\"name\":\"良好\",\"value\":\"C1\"},{\"name\":\"偏快\",\"value\":\"C2\"}]}}");
        // The score reply carries today's green speed, and the screen shows it as text.
        reply("queryCourseScore", "{\"code\":\"100\",\"data\":{\"greenSpeed\":\"9.5\",\"courseMaintain\":\"良好\"}}");
        // the extras of the score page's course-status button
        BallAreaStatusActivity screen = Robolectric.buildActivity(BallAreaStatusActivity.class, new Intent(app, BallAreaStatusActivity.class)
                .putExtra("courseName", "观澜湖").putExtra("courseId", "7")).setup().get();
        // Opening the status screen queries the course's score for the courseId extra.
        assertEquals("7", request("queryCourseScore").getString("courseId"));
        TextView speed = screen.findViewById(R.id.greenSpeed);
        // Waits for the reply's "9.5" to reach the speed view.
        await(() -> "9.5".equals(speed.getText().toString()));
        LabelsView upkeep = screen.findViewById(R.id.course_labels);
        LabelsView greens = screen.findViewById(R.id.guoling_labels);
        // Both strips are filled from the same two-entry list, so each one shows C1 and C2.
        await(() -> upkeep.getChildCount() == 2 && greens.getChildCount() == 2);

        // Only an upkeep choice is made, so the screen refuses to send.
        upkeep.getChildAt(0).performClick();
        screen.findViewById(R.id.btn_commit).performClick();
        // The toast asks for today's green speed.
        awaitToast("请选择今日果岭速度");
        // Nothing is saved while one of the two choices is missing.
        assertNull(server.last("saveCourseSituation"));

        // Index 1 of the green strip is C2.
        greens.getChildAt(1).performClick();
        screen.findViewById(R.id.btn_commit).performClick();
        JSONObject sent = request("saveCourseSituation");
        assertEquals("7", sent.getString("courseId"));
        // Both fields carry the labels' values, C1 and C2, not their display names.
        assertEquals("C1", sent.getString("courseMaintain"));
        assertEquals("C2", sent.getString("greenSpeed"));
        // Once the save is answered, the screen closes.
        await(screen::isFinishing);
    }
}
