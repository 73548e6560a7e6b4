// Stand-in for MPAndroidChart's Chart: the base of the chart views (what a marker may ask of it).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
