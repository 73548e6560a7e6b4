// Stand-in for MPAndroidChart: turns a value into the text drawn for it (default: the number).
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
	public String getFormattedValue(float value) {
		return String.valueOf(value);
	}
}
