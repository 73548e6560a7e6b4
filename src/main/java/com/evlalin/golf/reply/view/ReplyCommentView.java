/*
 * Adds only the two-argument constructor, so the view can be inflated from XML, with all behaviour
 * taken from ReplyNoGoneCommentView.
 */
package com.evlalin.golf.reply.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The comment bar of the moments pages, which show and hide it as a comment is begun and sent.
 */
public class ReplyCommentView extends ReplyNoGoneCommentView {

    public ReplyCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
