/*
 * Rejects an edit if the resulting text would have more decimals than allowed or a second point.
 */
package com.evlalin.golf.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount to the given number of digits after the decimal point.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int decimalDigits;

    public DecimalDigitsInputFilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        // With 2 digits, "3.1" plus "4" gives "3.14" and passes. Another "5" would give 3 digits
        // after the point, so the empty string drops that input. Null keeps the input as typed.
        if (point >= 0 && (result.length() - point - 1 > decimalDigits || result.indexOf('.', point + 1) >= 0)) {
            return "";
        }
        return null;
    }
}
