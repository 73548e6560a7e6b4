// Stand-in for AChartEngine: how one series is drawn (color, line width, points, value texts).
package org.achartengine.renderer;

import android.graphics.Paint;

import org.achartengine.chart.PointStyle;

import java.text.NumberFormat;

public class XYSeriesRenderer {

	int color = 0xFF0000FF;
	float lineWidth = 1;
	boolean fillPoints;
	PointStyle pointStyle = PointStyle.POINT;
	boolean displayChartValues;
	float chartValuesTextSize = 10;
	NumberFormat chartValuesFormat;
	float chartValuesSpacing = 5;
	Paint.Align chartValuesTextAlign = Paint.Align.CENTER;

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setFillPoints(boolean fill) {
		this.fillPoints = fill;
	}

	public void setPointStyle(PointStyle style) {
		this.pointStyle = style;
	}

	public void setDisplayChartValues(boolean display) {
		this.displayChartValues = display;
	}

	public void setChartValuesTextSize(float size) {
		this.chartValuesTextSize = size;
	}

	public void setChartValuesFormat(NumberFormat format) {
		this.chartValuesFormat = format;
	}

	/** 值标签离点的距离 */
	public void setChartValuesSpacing(float spacing) {
		this.chartValuesSpacing = spacing;
	}

	public void setChartValuesTextAlign(Paint.Align align) {
		this.chartValuesTextAlign = align;
	}

	/** 相邻两个值标签的最小间距：每个点都标，此项不起作用 */
	public void setDisplayChartValuesDistance(float distance) {
	}
}
