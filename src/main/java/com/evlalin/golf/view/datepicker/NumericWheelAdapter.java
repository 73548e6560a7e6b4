/*
 * Serves the integers from minValue to maxValue as wheel items and formats each value when it is
 * asked for, without storing a list. For 1 to 12 with "%02d", index 0 gives "01" and index 11
 * gives "12".
 */
package com.evlalin.golf.view.datepicker;

/**
 * Wheel adapter for the whole numbers from minValue to maxValue, written with an optional format
 * such as "%02d".
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive: 1 to 12 gives 12 items, and equal bounds give one item.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // Without a format the plain decimal form is used, so 5 gives "5".
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
    }
}
