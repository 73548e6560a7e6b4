// Stand-in for MPAndroidChart: a view inflated from a layout that the chart draws at the touched
// point; subclasses fill it in refreshContent and may move it with getOffsetForDrawingAtPoint.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

	private final MPPointF offset = new MPPointF(0, 0);
	private Chart chart;

	public MarkerView(Context context, int layoutResource) {
		super(context);
		LayoutInflater.from(context).inflate(layoutResource, this);
	}

	public void setChartView(Chart chart) {
		this.chart = chart;
	}

	public Chart getChartView() {
		return chart;
	}

	public MPPointF getOffset() {
		return offset;
	}

	/**
	 * Returns the offset unchanged, so the marker can run past the chart's edges; the library's
	 * version shifts it back inside the chart.
	 */
	public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
		return offset;
	}

	/** 子类在此按选中的点更新内容（图表随后重新测量它） */
	public void refreshContent(Entry e, Highlight highlight) {
	}

	public void draw(Canvas canvas, float posX, float posY) {
		MPPointF o = getOffsetForDrawingAtPoint(posX, posY);
		int save = canvas.save();
		canvas.translate(posX + o.x, posY + o.y);
		draw(canvas);
		canvas.restoreToCount(save);
	}
}
