/*
 * A TextView that draws with an icon font loaded once from assets and shared by every instance,
 * and shows one glyph chosen by an Icon's unicode_value.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows one Icon as its character of the icon font (assets/ionicons.ttf, as EventDetailAdapter
 * uses it).
 */
public class IconView extends TextView {

    /**
     * Static so the asset is read once per process, when the first IconView is created.
     */
    private static Typeface iconFont;

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (iconFont == null) {
            try {
                iconFont = Typeface.createFromAsset(context.getAssets(), "ionicons.ttf");
            } catch (RuntimeException e) {
                // without the font file the glyphs show in the default face
                iconFont = Typeface.DEFAULT;
            }
        }
        setTypeface(iconFont);
    }

    public void setIcon(Icon icon) {
        // The value is cast to a single Java char, so only code points up to 0xFFFF come through
        // as one glyph.
        setText(String.valueOf((char) icon.unicode_value));
    }
}
