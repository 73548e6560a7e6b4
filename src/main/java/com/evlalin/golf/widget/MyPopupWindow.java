/*
 * Before dropping below its anchor, the popup caps its height to the space between the anchor's
 * bottom and the bottom of the display.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow that opens below its anchor and never runs past the bottom of the screen.
 */
public class MyPopupWindow extends PopupWindow {

    private final Context context;

    public MyPopupWindow(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        this.context = context;
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect visible = new Rect();
        anchor.getGlobalVisibleRect(visible);
        // Room is the display height minus the anchor's visible bottom, for example 1920 - 1500 =
        // 420 px. A taller popup, or a full-height one, is set to that height.
        int room = context.getResources().getDisplayMetrics().heightPixels - visible.bottom;
        if (getHeight() > room || getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            setHeight(room);
        }
        super.showAsDropDown(anchor);
    }
}
