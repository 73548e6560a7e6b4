/*
 * Adds no behaviour to FrameLayout; its only constructor takes XML attributes, so it is created by
 * inflating a layout.
 */
package com.quarevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of the short-video pager: the video's cover picture and title, over which the player
 * is put.
 */
public class TikTokView extends FrameLayout {

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
