/*
 * Static helpers that route every toast through show, which drops empty messages and places the
 * toast by gravity. There is also a dialog with a single confirm button.
 */
package com.evlalin.golf.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示：短/长时间的Toast（默认位置、底部、居中）以及只带确定按钮的提示框
 */
public class ToastManager {

    public static void showToastInShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, -1);
    }

    public static void showToastInLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, -1);
    }

    public static void showToastInShortBottom(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM);
    }

    public static void showToastInLongBottom(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, Gravity.BOTTOM);
    }

    public static void showToastInShortCenter(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * 需要用户确认的提示
     */
    public static void showTipDialog(Context context, String message) {
        // The button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    private static void show(Context context, String message, int duration, int gravity) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        // Built on the application context, so the toast does not hold the caller's context.
        Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        // A gravity of -1 matches neither case and keeps the system's default position. Bottom
        // lifts the toast 64 dp above the edge.
        if (gravity == Gravity.BOTTOM) {
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    (int) (64 * context.getResources().getDisplayMetrics().density));
        } else if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
