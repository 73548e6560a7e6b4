// Stand-in for MPAndroidChart: an axis formatter by index (subclasses give the text).
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter extends ValueFormatter {
	@Override
	public String getFormattedValue(float value) {
		// Always empty here; the library returns the label at the value's index in the array it
		// was built with.
		return "";
	}
}
