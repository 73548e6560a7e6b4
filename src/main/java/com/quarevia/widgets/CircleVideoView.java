/*
 * A VideoView with only the XML constructor and no added behaviour.
 */
package com.quarevia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video of a post in the moments list.
 */
public class CircleVideoView extends VideoView {

    public CircleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
