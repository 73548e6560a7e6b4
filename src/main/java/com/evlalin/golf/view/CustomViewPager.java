/*
 * Adds only the XML-inflation constructor to ControlScrollViewPager, so it can be declared in
 * layouts and switched through setScrollable.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wizard's pager; swiping is turned off while a step must be finished first.
 */
public class CustomViewPager extends ControlScrollViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
