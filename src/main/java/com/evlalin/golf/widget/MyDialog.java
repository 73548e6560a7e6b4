/*
 * Dialog with a caller-supplied content view and theme. It overrides the window's width and height
 * only for sides given as positive pixel values.
 */
package com.evlalin.golf.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 以调用方给的布局为内容、指定样式的对话框；宽、高（像素）大于 0 时按给定尺寸显示，否则随内容。
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        // Zero or negative sizes, including the MATCH_PARENT and WRAP_CONTENT constants, keep the
        // window's default for that side.
        if (window != null && (width > 0 || height > 0)) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            window.setAttributes(params);
        }
    }
}
