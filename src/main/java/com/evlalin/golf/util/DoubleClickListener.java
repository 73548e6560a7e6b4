/*
 * Click listener that reports a double click when two clicks land within 300 ms of each other, the
 * limit included.
 */
package com.evlalin.golf.util;

import android.view.View;

/**
 * 双击监听：同一视图两次点击间隔不超过300毫秒时回调onDoubleClick。
 * 子类重写onClick时先调用super.onClick(v)
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_TIME = 300;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= DOUBLE_TIME) {
            // Resetting to 0 makes a third quick click start a new pair rather than count as
            // another double click.
            lastClickTime = 0;
            onDoubleClick(v);
        } else {
            lastClickTime = currentTime;
        }
    }

    public abstract void onDoubleClick(View v);
}
