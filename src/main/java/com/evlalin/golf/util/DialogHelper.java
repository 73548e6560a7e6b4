/*
 * Shows the membership dialog on the top activity from ActivityStack, with one static flag
 * suppressing repeat prompts until resetIsShow clears it.
 */
package com.evlalin.golf.util;

import android.app.Activity;

import com.evlalin.golf.app.ActivityStack;
import com.evlalin.golf.dialog.MemberPayDialog;

/**
 * 会员开通对话框（MemberPayDialog）显示在最上层的页面上。
 * onlyOnce为true时，在resetIsShow之前只弹一次（同一操作的多个会员提示不重复弹出）；
 * 为false时（用户点开通、续费）每次都弹
 */
public class DialogHelper {

    private static boolean isShow = false;

    public static void resetIsShow() {
        isShow = false;
    }

    /**
     * @param onlyOnce          在resetIsShow之前只弹一次
     * @param closeActivityFlag 1：关闭对话框时同时关闭页面
     * @param route             开通会员的入口（pk、wnjf、cj、jmcjk、xqz、message…），传给会员页
     */
    public static void showTopDialog(boolean onlyOnce, int closeActivityFlag, String route) {
        // The flag is set after every successful show, even when onlyOnce is false, so a later
        // onlyOnce call is skipped until resetIsShow runs.
        if (onlyOnce && isShow) {
            return;
        }
        Activity top = ActivityStack.getTopActivity();
        // With no top activity, or one that is finishing, there is nothing to attach the dialog
        // to, and the flag stays unchanged.
        if (top == null || top.isFinishing()) {
            return;
        }
        MemberPayDialog dialog = new MemberPayDialog(top, route);
        dialog.setCloseActivityFlag(closeActivityFlag);
        dialog.show();
        isShow = true;
    }
}
