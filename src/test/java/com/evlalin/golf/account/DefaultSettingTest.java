/*
 * Drives the default-settings screen of a logged-in user against canned server answers. Setup
 * queues the tee-config and group-list replies, builds the screen and waits until both are served,
 * so each test starts from the loaded screen. One test returns a new tee from the picker and ticks
 * the push switch, then checks the save requests and the stored login info. The other follows the
 * privacy row into the privacy screen, checks that the reply's scope and group show there, and
 * picks the only option.
 */
package com.evlalin.golf.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.PrivacySettingActivity;
import com.evlalin.golf.activity.sub.MyDefaultSettingActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The default tee, rule and switches, and who may see the profile. */
public class DefaultSettingTest extends AppTestBase {

    /**
     * Built fresh for each test by openSettings; both tests read and click its views.
     */
    private MyDefaultSettingActivity settings;

    @Before
    public void openSettings() throws Exception {
        // The login is stored first, because the tee saved later is read back from SysApp's login
        // info.
        loggedIn("13800000000");
        // Replies are queued before setup(), because setup() runs the screen's creation, which
        // asks for both at once. The detailScope entry and its name are what the privacy test
        // reads back later.
        reply("getPersonTeeConfInfo", "{\"code\":\"100\",\"defaultRuleName\":\"比杆\",\"defaultTeeName\":\"蓝Tee\",\"defaultTee\":1,"
                + "\"detailScope\":[{\"scope\":\"3\",\"groups\":[]}],\"recordScope\":[],\"handicapScope\":[],\"ballScope\":[],"
                + "\"recordDetailScope\":[],\"scoreType\":0,\"detailScopeName\":\"好友可见\"}");
        reply("getMyGroupList", "{\"code\":\"100\",\"info\":[{\"groupNo\":\"g1\",\"groupName\":\"周末球队\"}]}");
        settings = Robolectric.buildActivity(MyDefaultSettingActivity.class).setup().get();
        // Waiting for both answers keeps the tests from reading views before the replies are
        // applied.
        answered("getPersonTeeConfInfo");
        answered("getMyGroupList");
    }

    @Test
    public void defaultTeeAndPushAreSaved() {
        assertEquals("蓝Tee", ((TextView) settings.findViewById(R.id.default_tee_txt)).getText().toString());
        settings.findViewById(R.id.my_default_tee).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        // The picker never runs; its result is handed back directly as a DictionaryItem with code
        // 3, and the screen turns that into the save request below.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("item", new DictionaryItem("3", "3", "红Tee")));
        JSONObject tee = request("savePersonTeeConfInfo");
        assertEquals(3, tee.getIntValue("defaultTee"));
        assertEquals("红Tee", tee.getString("defaultTeeName"));
        // The picked code also reaches the stored login info, not only the request.
        assertEquals(3, SysApp.getLoginInfo().getTeeCode().intValue());

        ((CheckBox) settings.findViewById(R.id.pushIsNeed)).setChecked(true);
        // Ticking the box alone sends the save, and a checked box goes out as 1.
        assertEquals(1, request("savePushIsOpen").getIntValue("pushIsOpen"));
    }

    @Test
    public void profileSeenByMeOnly() {
        assertEquals("好友可见", ((TextView) settings.findViewById(R.id.privacyinfo)).getText().toString());
        settings.findViewById(R.id.privacy_info).performClick();
        // The privacy screen is started with a plain intent, so it is built by hand from that same
        // intent to keep its extras.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class, intent).setup().get();
        // the friends scope of the reply is ticked; the user's team is offered
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.mIvfriend).getVisibility());
        // One row, for the single group in the getMyGroupList reply.
        assertEquals(1, ((ListView) privacy.findViewById(R.id.mlistview)).getAdapter().getCount());
        privacy.findViewById(R.id.only).performClick();
        // The choice goes out as the first entry of a scopes array; the test pins that entry's
        // type and scope values.
        JSONObject scope = request("setPesonOpenScope").getJSONArray("scopes").getJSONObject(0);
        assertEquals(1, scope.getIntValue("type"));
        assertEquals(4, scope.getIntValue("scope"));
        // The screen may close only after the save returns, so the test waits instead of checking
        // once.
        await(privacy::isFinishing);
    }
}
