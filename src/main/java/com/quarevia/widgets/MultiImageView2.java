/*
 * Adds nothing to MultiImageView; only the XML constructor is declared.
 */
package com.quarevia.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture grid of the link and video posts.
 */
public class MultiImageView2 extends MultiImageView {

    public MultiImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
