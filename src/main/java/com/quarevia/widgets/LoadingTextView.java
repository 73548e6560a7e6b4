/*
 * The dimming is only an alpha change made by setLoading. Any later setText clears it, so showing
 * the server's answer as new text ends the waiting look without another call.
 */
package com.quarevia.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button (follow / followed) that shows it is waiting for the server: dimmed from
 * setLoading(true) until its text is set again.
 */
public class LoadingTextView extends TextView {

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        setAlpha(loading ? 0.5f : 1f);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        setLoading(false);
    }

    public void setTextBlod(boolean bold) {
        // Switches the default typeface between bold and normal.
        setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
    }
}
