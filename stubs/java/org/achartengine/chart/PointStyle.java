// Stand-in for AChartEngine: the shape drawn at each point of a line.
package org.achartengine.chart;

public enum PointStyle {
	POINT, CIRCLE, SQUARE
}
