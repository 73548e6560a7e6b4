// Stand-in for AChartEngine: how the whole chart is drawn: axis ranges, label counts and texts,
// grid, margins and colors. Zoom, pan, click, scroll, legend and title settings are accepted and
// have no effect (the chart is drawn still, without legend or title).
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {

	public enum Orientation {
		HORIZONTAL, VERTICAL
	}

	final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	Double xAxisMin, xAxisMax, yAxisMin, yAxisMax;
	int xLabels = 5;
	int yLabels = 5;
	float labelsTextSize = 10;
	float xLabelsAngle;
	Paint.Align xLabelsAlign = Paint.Align.CENTER;
	Paint.Align yLabelsAlign = Paint.Align.CENTER;
	int xLabelsColor = 0xFF000000;
	int[] margins = { 20, 30, 10, 20 };
	int marginsColor;
	int backgroundColor;
	boolean applyBackgroundColor;
	boolean showGridX;
	boolean showGridY;
	float pointSize = 3;
	double barSpacing;
	Typeface textTypeface = Typeface.DEFAULT;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	/** 数字刻度个数；0 时横轴只显示 addXTextLabel 的文字 */
	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setXLabelsAngle(float angle) {
		xLabelsAngle = angle;
	}

	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setXLabelsColor(int color) {
		xLabelsColor = color;
	}

	/** 上、左、下、右边距（像素） */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setShowGrid(boolean show) {
		showGridX = show;
		showGridY = show;
	}

	public void setShowGridX(boolean show) {
		showGridX = show;
	}

	public void setShowGridY(boolean show) {
		showGridY = show;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	/** 柱之间的空隙，占一格宽度的比例 */
	public void setBarSpacing(double spacing) {
		barSpacing = spacing;
	}

	public void setTextTypeface(String familyName, int style) {
		textTypeface = Typeface.create(familyName, style);
	}

	/**
	 * The orientation is ignored and the chart is always drawn upright, unlike AChartEngine, where
	 * VERTICAL turns the chart on its side.
	 */
	public void setOrientation(Orientation orientation) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setLegendTextSize(float size) {
	}

	public void setLegendHeight(int height) {
	}

	public void setFitLegend(boolean fit) {
	}

	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setPanEnabled(boolean x, boolean y) {
	}

	public void setClickEnabled(boolean enabled) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setZoomEnabled(boolean x, boolean y) {
	}

	public void setExternalZoomEnabled(boolean enabled) {
	}

	/**
	 * Ignored: draw always uses an anti-aliased Paint, while AChartEngine turns anti-aliasing off
	 * when this is false.
	 */
	public void setAntialiasing(boolean antialiasing) {
	}

	public void setInScroll(boolean inScroll) {
	}

	/** GraphicalView 的绘制：第 i 个序列用第 i 个序列渲染器，按 types[i]（"Line" 或 "Bar"）画 */
	public void draw(Canvas canvas, int width, int height, XYMultipleSeriesDataset dataset, String[] types) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(textTypeface);
		paint.setTextSize(labelsTextSize);
		if (applyBackgroundColor) {
			canvas.drawColor(marginsColor);
		}
		RectF area = new RectF(margins[1], margins[0], width - margins[3], height - margins[2]);
		if (applyBackgroundColor) {
			paint.setColor(backgroundColor);
			canvas.drawRect(area, paint);
		}
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (XYSeries s : dataset.getSeries()) {
			for (int i = 0; i < s.getItemCount(); i++) {
				minX = Math.min(minX, s.getX(i));
				maxX = Math.max(maxX, s.getX(i));
				minY = Math.min(minY, s.getY(i));
				maxY = Math.max(maxY, s.getY(i));
			}
		}
		minX = xAxisMin != null ? xAxisMin : minX;
		maxX = xAxisMax != null ? xAxisMax : maxX;
		minY = yAxisMin != null ? yAxisMin : minY;
		maxY = yAxisMax != null ? yAxisMax : maxY;
		if (!(maxX > minX)) maxX = minX + 1;
		if (!(maxY > minY)) maxY = minY + 1;
		float sx = (float) (area.width() / (maxX - minX));
		float sy = (float) (area.height() / (maxY - minY));
		// 网格与刻度
		paint.setStrokeWidth(1);
		for (int k = 0; k <= yLabels && yLabels > 0; k++) {
			double v = minY + k * (maxY - minY) / yLabels;
			float y = area.bottom - (float) (v - minY) * sy;
			if (showGridY) {
				paint.setColor(0xFFDDDDDD);
				canvas.drawLine(area.left, y, area.right, y, paint);
			}
			paint.setColor(0xFF808080);
			paint.setTextAlign(yLabelsAlign);
			// Labels sit at even steps of the range, rounded to whole numbers: 0 to 7 with 5
			// labels gives 0, 1, 3, 4, 6, 7. AChartEngine picks round step values and prints
			// fractions such as 2.5.
			canvas.drawText(String.valueOf(Math.round(v)), area.left, y - 2, paint);
		}
		paint.setTextAlign(xLabelsAlign);
		for (int k = 0; k <= xLabels && xLabels > 0; k++) {
			double v = minX + k * (maxX - minX) / xLabels;
			paint.setColor(xLabelsColor);
			canvas.drawText(String.valueOf(Math.round(v)), area.left + (float) (v - minX) * sx, area.bottom + labelsTextSize, paint);
		}
		for (Map.Entry<Double, String> label : xTextLabels.entrySet()) {
			float x = area.left + (float) (label.getKey() - minX) * sx;
			if (showGridX) {
				paint.setColor(0xFFDDDDDD);
				canvas.drawLine(x, area.top, x, area.bottom, paint);
			}
			paint.setColor(xLabelsColor);
			canvas.save();
			canvas.rotate(xLabelsAngle, x, area.bottom + labelsTextSize);
			canvas.drawText(label.getValue(), x, area.bottom + labelsTextSize, paint);
			canvas.restore();
		}
		paint.setColor(0xFF808080);
		canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
		canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
		// 各序列
		List<XYSeries> series = dataset.getSeries();
		for (int i = 0; i < series.size() && i < seriesRenderers.size(); i++) {
			XYSeries s = series.get(i);
			XYSeriesRenderer r = seriesRenderers.get(i);
			boolean bar = types != null && i < types.length && "Bar".equalsIgnoreCase(types[i]);
			paint.setColor(r.color);
			paint.setStrokeWidth(r.lineWidth);
			float barWidth = (float) (sx * (1 - barSpacing) / 2);
			float lastX = 0, lastY = 0;
			for (int p = 0; p < s.getItemCount(); p++) {
				float x = area.left + (float) (s.getX(p) - minX) * sx;
				float y = area.bottom - (float) (s.getY(p) - minY) * sy;
				paint.setColor(r.color);
				if (bar) {
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(x - barWidth / 2, y, x + barWidth / 2, area.bottom, paint);
				} else {
					if (p > 0) {
						canvas.drawLine(lastX, lastY, x, y, paint);
					}
					if (r.pointStyle != PointStyle.POINT) {
						paint.setStyle(r.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
						if (r.pointStyle == PointStyle.CIRCLE) {
							canvas.drawCircle(x, y, pointSize, paint);
						} else {
							canvas.drawRect(x - pointSize, y - pointSize, x + pointSize, y + pointSize, paint);
						}
					}
				}
				paint.setStyle(Paint.Style.FILL);
				if (r.displayChartValues) {
					double value = s.getY(p);
					paint.setTextSize(r.chartValuesTextSize);
					paint.setTextAlign(r.chartValuesTextAlign);
					canvas.drawText(r.chartValuesFormat != null ? r.chartValuesFormat.format(value) : String.valueOf(value),
							x, y - r.chartValuesSpacing, paint);
					paint.setTextSize(labelsTextSize);
				}
				lastX = x;
				lastY = y;
			}
		}
	}
}
