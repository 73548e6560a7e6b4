package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows one Icon as its character of the icon font.
 */
public class IconView extends TextView {

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(Icon icon) {
        setText(String.valueOf((char) icon.unicode_value));
    }
}
