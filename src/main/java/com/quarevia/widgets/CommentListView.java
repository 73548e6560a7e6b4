/*
 * Orientation is set after the parent constructor reads the XML attributes, so rows always stack
 * vertically whatever the layout says.
 */
package com.quarevia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The comments under a post, one row each, top to bottom.
 */
public class CommentListView extends LinearLayout {

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
