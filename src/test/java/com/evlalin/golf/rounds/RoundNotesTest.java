/*
 * Walks a played round's page to its notes screen and back to the server, and checks how a guest
 * appears in the round's player row. Each test sets the replies for the calls the screens make
 * before it builds the activity, because the round page asks for its info while it is being set
 * up. The round page gets only a bundle whose bean holds the round id, and the rest comes from the
 * getBallInfo reply. In the note test, the intent the round page starts is used to build the note
 * screen, so the extras checked on it are exactly what that screen receives.
 */
package com.evlalin.golf.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.GolferNoteActivity;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A played round's page (getBallInfo) offers its scorecard, log and notes; the player's
 * note is read (getBallDesc), rewritten and saved with setBallDesc.
 */
@Config(qualifiers = "h1600dp")
public class RoundNotesTest extends AppTestBase {

    @Test
    public void thePlayersNoteIsReadAndSaved() throws Exception {
        // The logged-in user is also the round's initiator and the first entry of userList, which
        // matches the isHaveMe of 1 checked on the note screen's intent.
        loggedIn("13800000001");
        reply("getBallInfo", "{\"code\":\"100\",\"ballId\":88,\"status\":5,\"name\":\"周末球局\",\"course\":\"观澜湖\",\"courseId\":7,"
                + "\"playTime\":\"2026-12-13 08:00\",\"playTimeTrue\":\"2026-12-13 08:00\",\"initiator\":\"13800000001\",\"userList\":["
                + "{\"userName\":\"13800000001\",\"nickName\":\"老王\"},{\"userName\":\"13800000002\",\"nickName\":\"小李\"}]}");
        reply("getBallDesc", "{\"code\":\"100\",\"data\":{\"ballDesc\":\"前九洞顺风\"}}");
        Bundle bundle = new Bundle();
        // The bean carries only ballId, so the player names asserted later can only have come from
        // the getBallInfo reply.
        bundle.putSerializable("ballInfo", JSONObject.parseObject("{\"ballId\":88}", LiveBallBean.class));

        MatchLiveEditActivity round = Robolectric.buildActivity(MatchLiveEditActivity.class,
                new Intent(app, MatchLiveEditActivity.class).putExtra("bundle", bundle)).setup().get();
        GridView buttons = round.findViewById(R.id.gview);
        // The grid fills after the round info arrives, so the test waits for all eleven entries.
        // Entry 8's label is checked before the click, so a reordered grid fails here and not on
        // an unexpected screen.
        await(() -> buttons.getChildCount() == 11);
        assertEquals("球友笔记", ((TextView) buttons.getChildAt(8).findViewById(R.id.name)).getText().toString());
        buttons.performItemClick(buttons.getChildAt(8), 8, 8);

        Intent open = awaitStarted();
        assertEquals(GolferNoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("isHaveMe", 0));
        // Players arrive as the nicknames of userList, in reply order, joined by a comma with no
        // space.
        assertEquals("老王,小李", open.getStringExtra("players"));
        GolferNoteActivity notes = Robolectric.buildActivity(GolferNoteActivity.class, open).setup().get();
        EditText note = notes.findViewById(R.id.et_note);
        // The note field is filled from the getBallDesc reply after setup. Writing before this
        // wait could be overwritten by the loaded text.
        await(() -> note.getText().toString().equals("前九洞顺风"));
        note.setText("前九洞顺风，第7洞小鸟");
        notes.findViewById(R.id.submit).performClick();

        JSONObject body = request("setBallDesc");
        // The saved body carries the round id that came in the bundle, and the edited text whole.
        assertEquals(88, body.getIntValue("ballId"));
        assertEquals("前九洞顺风，第7洞小鸟", body.getString("ballDesc"));
        awaitToast("提交成功");
        // A successful save shows its toast and then finishes the note screen.
        assertTrue(notes.isFinishing());
    }

    /** A guest without a nickname is shown by name in the round's player row. */
    @Test
    public void aGuestWithoutANicknameIsShownByName() throws Exception {
        loggedIn("13800000001");
        reply("getBallInfo", "{\"code\":\"100\",\"ballId\":88,\"status\":5,\"name\":\"周末球局\",\"course\":\"观澜湖\",\"courseId\":7,"
                + "\"playTime\":\"2026-12-13 08:00\",\"playTimeTrue\":\"2026-12-13 08:00\",\"initiator\":\"13800000001\",\"userList\":["
                + "{\"userName\":\"13800000001\",\"nickName\":\"老王\"},{\"userName\":\"T1\",\"name\":\"张三\",\"isTourist\":1}]}");
        Bundle bundle = new Bundle();
        bundle.putSerializable("ballInfo", JSONObject.parseObject("{\"ballId\":88}", LiveBallBean.class));

        MatchLiveEditActivity round = Robolectric.buildActivity(MatchLiveEditActivity.class,
                new Intent(app, MatchLiveEditActivity.class).putExtra("bundle", bundle)).setup().get();
        // The player row is built from the getBallInfo reply, so its views are read only after
        // that call is answered.
        answered("getBallInfo");
        ViewGroup players = round.findViewById(R.id.playerSpan);
        assertEquals(2, players.getChildCount());
        // Each userList entry gives one child of playerSpan, and the second child of a row is its
        // name label. The guest entry has isTourist 1 and no nickName, so its name field is the
        // text shown.
        assertEquals("张三", ((TextView) ((ViewGroup) players.getChildAt(1)).getChildAt(1)).getText().toString());
    }
}
