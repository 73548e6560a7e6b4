/*
 * Passes width, height, content layout and style unchanged to the widget-package MyDialog
 * constructor and adds nothing else.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.view.View;

/**
 * 同 com.evlalin.golf.widget.MyDialog：以给定布局为内容的对话框。
 */
public class MyDialog extends com.evlalin.golf.widget.MyDialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, width, height, layout, style);
    }
}
