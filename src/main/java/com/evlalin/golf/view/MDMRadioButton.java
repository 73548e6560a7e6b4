/*
 * Adds only the XML-inflation constructor to RadioButton, so it checks and behaves exactly as a
 * plain RadioButton.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Radio button of the segmented choices (holes, rounds, score modes); checks in its RadioGroup.
 */
public class MDMRadioButton extends RadioButton {

    public MDMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
