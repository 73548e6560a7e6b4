/*
 * Walks the coupon exchange screen through its three gates. First the pay-password check
 * (judgeUserHasPayPasswd) is passed or failed. Next the balance is compared with the coupon's peas
 * price. Last, the server's answer to receiveShopPromocard is handled. Each test queues its own
 * replies before calling exchangeWith, which opens the screen, picks the only coupon and presses
 * exchange.
 */
package com.evlalin.golf.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.activity.sub.ExchangeCuponActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Spending peas: the pay password gate, the balance check and a refused exchange. */
public class PeasExchangeRulesTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts logged in with a single coupon on offer.
     */
    @Before
    public void coupons() throws Exception {
        loggedIn("13800000006");
        // The one coupon costs 80 peas. A balance of 200 covers it, and a balance of 50 does not.
        reply("queryShopPromocard", "{\"code\":\"100\",\"data\":{\"exchangeUrl\":\"\",\"shopPromocardList\":[{\"shopPromocardId\":5,"
                + "\"title\":\"满100减20\",\"peasValue\":80,\"specifyItemName\":\"球场预订\"}]}}");
    }

    /** The screen as the peas page opens it, with the balance it shows; the first coupon chosen. */
    private ExchangeCuponActivity exchangeWith(String peas) {
        Intent intent = new Intent(app, ExchangeCuponActivity.class);
        // The cast selects the CharSequence overload of putExtra, so the balance arrives as a
        // CharSequence extra rather than a String.
        intent.putExtra("account", (CharSequence) peas);
        ExchangeCuponActivity screen = Robolectric.buildActivity(ExchangeCuponActivity.class, intent).setup().get();
        // Both requests must have gone out before the item click, so the list is filled and the
        // password answer is already in hand when exchange is pressed.
        answered("queryShopPromocard");
        answered("judgeUserHasPayPasswd");
        ((ListView) screen.findViewById(R.id.list_coupon)).performItemClick(null, 0, 0);
        screen.findViewById(R.id.confim_exhange).performClick();
        // Drains the main looper so toasts, dialogs and activity starts posted by the click exist
        // before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void withoutAPayPasswordTheUserIsSentToSetOne() throws Exception {
        // Code "8" stands for a user who has no pay password yet.
        reply("judgeUserHasPayPasswd", "{\"code\":\"8\"}");
        exchangeWith("200");
        Intent next = awaitStarted();
        assertEquals(PayPasswordActivity.class.getName(), next.getComponent().getClassName());
        // flag 0 is the extra the password screen receives; -1 is only the default used when the
        // extra is absent.
        assertEquals(0, next.getIntExtra("flag", -1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The gate stops the flow before any exchange request is sent, so the server has no
        // receiveShopPromocard to return.
        assertNull(server.last("receiveShopPromocard"));
    }

    @Test
    public void tooFewPeasSpendNothing() throws Exception {
        reply("judgeUserHasPayPasswd", "{\"code\":\"100\"}");
        // A balance of 50 is below the price of 80, so the screen toasts 玩豆不足 and opens no confirm
        // dialog.
        exchangeWith("50");
        awaitToast("玩豆不足。");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aRefusedPasswordIsClearedForAnotherTry() throws Exception {
        reply("judgeUserHasPayPasswd", "{\"code\":\"100\"}");
        // Code "3" with its msg is a refused password. The screen toasts the msg as it arrives.
        reply("receiveShopPromocard", "{\"code\":\"3\",\"msg\":\"支付密码错误\"}");
        exchangeWith("200");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog password = ShadowDialog.getLatestDialog();
        // The password field is the first child of the dialog's content container.
        EditText input = (EditText) ((FrameLayout) password.findViewById(R.id.content_container)).getChildAt(0);
        input.setText("654321");
        password.findViewById(R.id.positive_bt).performClick();
        answered("receiveShopPromocard");
        awaitToast("支付密码错误");
        // After a refusal the dialog stays open and its field is emptied, so the user can type
        // again without closing it.
        assertTrue(password.isShowing());
        assertEquals("", input.getText().toString());
    }
}
