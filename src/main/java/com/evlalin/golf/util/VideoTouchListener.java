package com.evlalin.golf.util;

import android.view.MotionEvent;

/**
 * Touch listener for videos
 */
public interface VideoTouchListener {
    /**
     * Gets the raw MotionEvent; the caller decides what the boolean result means.
     */
    boolean onTouchEvent(MotionEvent event);

}
