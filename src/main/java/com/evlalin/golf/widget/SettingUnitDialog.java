/*
 * Adds nothing to MyDialog: it passes size, content view and theme straight through under its own
 * type.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.view.View;

/**
 * 设置倍数的对话框，内容布局由调用方给出（同 MyDialog）。
 */
public class SettingUnitDialog extends MyDialog {

    public SettingUnitDialog(Context context, int width, int height, View layout, int style) {
        super(context, width, height, layout, style);
    }
}
