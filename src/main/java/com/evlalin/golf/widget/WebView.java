/*
 * Adds nothing to the platform WebView except the two-argument constructor that layout inflation
 * calls.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's WebView of the statistics, course and help pages; the screens set it up.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
