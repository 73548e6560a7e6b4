// Stand-in for eazegraph's StackedBarChartExt (not in the served eazegraph): a StackedBarChart that
// shows one stacked bar, replaced by setBar.
package org.eazegraph.lib.charts;

import android.content.Context;
import android.util.AttributeSet;

import org.eazegraph.lib.models.StackedBarModel;

public class StackedBarChartExt extends StackedBarChart {

	public StackedBarChartExt(Context context) {
		super(context);
	}

	public StackedBarChartExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 用 bar 替换图中原有的数据 */
	public void setBar(StackedBarModel bar) {
		clearChart();
		addBar(bar);
	}
}
