/*
 * Checks the tasks screen and buying a coupon with peas. The screen loads tasks, the user's peas,
 * the coupons on offer and the pay password check. A coupon tap then asks for confirmation and
 * then for the pay password, and only after both does it send receiveShopPromocard. The password
 * is sent as its MD5 encoding, and a success alert follows once the password dialog closes.
 */
package com.evlalin.golf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MissionSystemActivity;
import com.evlalin.golf.testing.AppTestBase;
import com.evlalin.golf.util.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Tasks and peas; a coupon is bought with peas behind the pay password. */
public class MissionTest extends AppTestBase {

    @Test
    public void couponIsExchangedForPeasWithThePayPassword() throws Exception {
        loggedIn("13800000005");
        reply("getGolfTaskList", "{\"code\":\"100\",\"data\":{\"ruleUrl\":\"\",\"taskList\":[{\"title\":\"完成一场球局\","
                + "\"memo\":\"记满{18}洞\",\"peas\":\"+10\",\"logo\":\"\",\"htmlUrl\":\"\"}]}}");
        reply("getPlayerPeasInfo", "{\"code\":\"100\",\"data\":{\"peas\":\"120\"}}");
        reply("queryShopPromocard", "{\"code\":\"100\",\"data\":{\"shopPromocardList\":[{\"shopPromocardId\":5,"
                + "\"title\":\"满100减20\",\"peasValue\":80,\"specifyItemName\":\"球场预订\"}]}}");
        // With this reply, confirming the coupon leads straight to the password dialog.
        reply("judgeUserHasPayPasswd", "{\"code\":\"100\"}");

        MissionSystemActivity tasks = Robolectric.buildActivity(MissionSystemActivity.class,
                new Intent(app, MissionSystemActivity.class)).setup().get();
        // Tasks are requested with type person.
        assertEquals("person", request("getGolfTaskList").getString("type"));
        answered("getGolfTaskList");
        answered("queryShopPromocard");
        answered("judgeUserHasPayPasswd");
        answered("getPlayerPeasInfo");
        // The peas balance from its own request is shown as text.
        assertEquals("120", ((TextView) tasks.findViewById(R.id.player_bean)).getText().toString());
        RecyclerView missions = tasks.findViewById(R.id.missionRv);
        assertEquals("完成一场球局", ((TextView) missions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.name)).getText().toString());
        RecyclerView coupons = tasks.findViewById(R.id.couponRv);
        // The click target is the coupon row's itemLayout, not the row view itself.
        coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemLayout).performClick();

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that the dialog opened by the confirm button exists before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) password.findViewById(R.id.content_container)).getChildAt(0)).setText("123456");
        password.findViewById(R.id.positive_bt).performClick();

        JSONObject exchange = request("receiveShopPromocard");
        assertEquals(5, exchange.getIntValue("shopPromocardId"));
        // The peas value sent is the coupon's peasValue, 80 of the 120 held.
        assertEquals(80, exchange.getIntValue("peasValue"));
        // The password is sent as MD5.encode of what was typed, not as the typed digits.
        assertEquals(MD5.encode("123456"), exchange.getString("payPasswd"));
        answered("receiveShopPromocard");
        assertFalse(password.isShowing());
        // Success is reported in a new alert dialog after the password dialog has closed.
        assertEquals("兑换成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
