/*
 * The ellipsis shows only once a line limit is set and the text runs past it; the constructor just
 * fixes the truncation at the end.
 */
package com.quarevia.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of a post, cut short with "…" after the lines it may take (setMaxLines); the whole text
 * is on the post's detail page.
 */
public class ExpandTextView extends TextView {

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
