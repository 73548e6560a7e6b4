/*
 * Builds a vertical ticker on ViewFlipper. setList turns each map into a two-line child view.
 * startScroll starts the flipper's own timer, which every three seconds slides the current row up
 * and out while the next row slides in from below. setList stops flipping and removes the old
 * rows, so startScroll must be called again after each new list.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;
import java.util.Map;

/**
 * Headline ticker: each row holds two lines (keys "1" and "2" of its map); once started the rows
 * roll upwards one after another, every few seconds.
 */
public class ScrollBanner extends ViewFlipper {

    /**
     * Delay between flips in ms; the 500 ms slide happens within it.
     */
    private static final int INTERVAL = 3000;

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Positions are fractions of the view's own height: the new row enters from one height
        // below (1) to rest (0), and the old row leaves from rest to one height above (-1).
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setList(List<Map<String, String>> list) {
        stopFlipping();
        removeAllViews();
        for (Map<String, String> row : list) {
            LinearLayout lines = new LinearLayout(getContext());
            lines.setOrientation(LinearLayout.VERTICAL);
            lines.setGravity(Gravity.CENTER_VERTICAL);
            // A key missing from the map gives null text.
            lines.addView(line(row.get("1")));
            lines.addView(line(row.get("2")));
            addView(lines);
        }
    }

    private TextView line(String text) {
        TextView tv = new TextView(getContext());
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setText(text);
        return tv;
    }

    public void startScroll() {
        // With zero or one row there is nothing to flip to, so the timer is not started.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
