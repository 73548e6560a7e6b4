/*
 * Same behaviour as LikeView; setting VERTICAL after the parent's constructor puts the heart above
 * the count.
 */
package com.quarevia.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The like button of the short-video pages: the heart over its count.
 */
public class LikeView2 extends LikeView {

    public LikeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
