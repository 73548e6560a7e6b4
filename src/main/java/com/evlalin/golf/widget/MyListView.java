/*
 * Adds only a layout constructor to MyChildListView, so it can be used in layouts under this
 * package's name.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evlalin.golf.view.MyChildListView;

/**
 * A list inside a scroll view or another list: as tall as all its rows.
 */
public class MyListView extends MyChildListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
