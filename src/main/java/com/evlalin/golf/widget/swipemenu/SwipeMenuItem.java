/*
 * Holds the look of one menu button; the list reads it once, when it builds a row's buttons.
 */
package com.evlalin.golf.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its background, icon and width in px.
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    /**
     * Drawable resource id; 0 leaves the button without an icon.
     */
    private int icon;
    /**
     * Used as the button's layout width in px, so 0 gives a button that takes no room.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
