/*
 * Covers choosing a play mode, listing its rule sets, making one the default, and saving a new
 * set. The first test clicks a mode in RuleTypelistActivity and builds RulelistActivity from the
 * very intent that was started. That way the extras the mode list sets (playMode, matchType and
 * the team's belongId) are what getRuleList receives. The second test builds RuleConfigActivity
 * directly, with id -1 and a result key, and checks both the saveRule body and the result it sets.
 */
package com.evlalin.golf.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.RuleConfigActivity;
import com.evlalin.golf.activity.sub.RuleTypelistActivity;
import com.evlalin.golf.activity.sub.RulelistActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * The team's play rules: a mode is picked, its rule sets load (getRuleList), one is made
 * the default (setDefaultRule) and a new set is saved (saveRule).
 */
public class TeamRulesTest extends AppTestBase {

    @Test
    public void aModesRuleSetsLoadAndOneBecomesTheDefault() throws Exception {
        loggedIn("13800000001");
        RuleTypelistActivity modes = Robolectric.buildActivity(RuleTypelistActivity.class, new Intent(app, RuleTypelistActivity.class)
                .putExtra("belongId", "G5")).setup().get();
        ExpandableStickyListHeadersListView list = modes.findViewById(R.id.expandableStickyList);
        // Position 1 is 二人比杆. No reply is written for this list, and the click works right after
        // setup.
        list.getWrappedList().performItemClick(null, 1, 1);
        Intent open = awaitStarted();
        assertEquals(RulelistActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("二人比杆", open.getStringExtra("modeName"));
        assertEquals("2", open.getStringExtra("playMode"));
        assertEquals("0", open.getStringExtra("matchType"));

        // Set 9 starts as the default and set 8 does not.
        reply("getRuleList", "{\"code\":\"100\",\"info\":[{\"templateName\":\"周六规则\",\"id\":\"8\",\"isDefault\":\"0\"},"
                + "{\"templateName\":\"老规则\",\"id\":\"9\",\"isDefault\":\"1\"}]}");
        reply("setDefaultRule", "{\"code\":\"100\"}");
        RulelistActivity sets = Robolectric.buildActivity(RulelistActivity.class, open).setup().get();
        JSONObject query = request("getRuleList");
        assertEquals("2", query.getString("playMode"));
        assertEquals("G5", query.getString("belongId"));
        answered("getRuleList");
        ListView rows = sets.findViewById(R.id.listView1);
        assertEquals(2, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("周六规则", ((TextView) first.findViewById(R.id.ruleSetDetail)).getText().toString());
        // Ticking set 8's box sends setDefaultRule with id 8 and isDefault "1".
        first.findViewById(R.id.checkBox1).performClick();
        JSONObject def = request("setDefaultRule");
        assertEquals("8", def.getString("id"));
        assertEquals("1", def.getString("isDefault"));
        answered("setDefaultRule");
        // The rows are fetched again with a null convertView, so the boxes reflect the adapter's
        // data after the answer. 8 is now checked and 9 unchecked, so only one default remains.
        assertTrue(((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkBox1)).isChecked());
        assertFalse(((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.checkBox1)).isChecked());
    }

    @Test
    public void aNewRuleSetIsSavedForTheTeam() throws Exception {
        loggedIn("13800000001");
        reply("saveRule", "{\"code\":\"100\",\"ruleId\":\"15\",\"isDefault\":\"0\"}");
        // id "-1" marks a new set, and key 1000 comes back as the result code.
        RuleConfigActivity config = Robolectric.buildActivity(RuleConfigActivity.class, new Intent(app, RuleConfigActivity.class)
                .putExtra("playMode", "2").putExtra("matchType", "0").putExtra("id", "-1").putExtra("belongId", "G5")
                .putExtra("key", 1000)).setup().get();
        ((EditText) config.findViewById(R.id.rule_config_name)).setText("周日规则");
        config.findViewById(R.id.saveRule).performClick();
        JSONObject body = request("saveRule");
        assertEquals("周日规则", body.getString("templateName"));
        assertEquals("2", body.getString("playMode"));
        assertEquals("G5", body.getString("belongId"));
        answered("saveRule");
        // The toast is awaited first, so the result is read only after the save has been handled.
        awaitToast("规则保存成功");
        ShadowActivity shadow = shadowOf(config);
        assertEquals(1000, shadow.getResultCode());
        // ruleId 15 from the reply comes back as id. isNew is "1" although the reply's isDefault
        // is "0".
        assertEquals("15", shadow.getResultIntent().getStringExtra("id"));
        assertEquals("1", shadow.getResultIntent().getStringExtra("isNew"));
    }
}
