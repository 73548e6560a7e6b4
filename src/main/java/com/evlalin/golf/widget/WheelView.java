/*
 * Spins a lottery wheel through the date-picker wheel's scrollItems. scroll() starts a long spin
 * at an even pace, and setIsStop(index) replaces it with a two-turn stop that lands on index.
 */
package com.evlalin.golf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Lottery wheel: scroll() sets it spinning at an even pace, setIsStop(index) brings it to rest on
 * that item, slowing down as the interpolator says.
 */
public class WheelView extends com.evlalin.golf.view.datepicker.WheelView {

    /** Whole turns a spin makes before it stops by itself. */
    private static final int SPIN_TURNS = 60;
    private static final int TURN_TIME = 1000;
    private static final int STOP_TURNS = 2;

    private Interpolator interpolator;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void scroll() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemsCount();
        scrollItems(count * SPIN_TURNS, TURN_TIME * SPIN_TURNS, new LinearInterpolator());
    }

    public void setIsStop(int index) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemsCount();
        if (count == 0) {
            return;
        }
        // the items move down, so each item's height of travel brings the previous item to the middle
        int steps = ((getCurrentItem() - index) % count + count) % count + STOP_TURNS * count;
        // The stop uses the interpolator given to setInterpolator, while scroll() always runs at
        // an even pace.
        scrollItems(steps, TURN_TIME * STOP_TURNS, interpolator);
    }
}
