// Stand-in for MPAndroidChart's LineChart: draws the data sets as lines (straight or horizontal
// bezier) over a left y axis and a bottom x axis with their labels and grids, with circles and
// value texts as each set asks; a tap highlights the nearest point and draws the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends Chart {

	private final XAxis xAxis = new XAxis();
	private final YAxis axisLeft = new YAxis();
	/**
	 * onDraw never reads this axis, so no right axis is drawn even when it is enabled; the library
	 * draws it by default.
	 */
	private final YAxis axisRight = new YAxis();
	private final Legend legend = new Legend();
	private Description description = new Description();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF content = new RectF();
	private LineData data;
	private MarkerView marker;
	private String noDataText = "No chart data available.";
	private float extraBottomOffset;
	private float extraRightOffset;
	private Highlight highlight;
	private Entry highlighted;
	private float xMin, xMax, yMin, yMax;

	public LineChart(Context context) {
		this(context, null);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setDescription(Description description) {
		this.description = description;
	}

	public void setData(LineData data) {
		this.data = data;
		this.highlight = null;
		invalidate();
	}

	public void setMarker(MarkerView marker) {
		this.marker = marker;
	}

	public void setNoDataText(String text) {
		this.noDataText = text;
	}

	/** 只画左轴和下轴，没有外框 */
	public void setDrawBorders(boolean enabled) {
	}

	/** 图表不缩放 */
	public void setScaleYEnabled(boolean enabled) {
	}

	public void setExtraBottomOffset(float dp) {
		this.extraBottomOffset = dp;
	}

	public void setExtraRightOffset(float dp) {
		this.extraRightOffset = dp;
	}

	private float dp(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}

	private float sp(float v) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
	}

	private boolean hasData() {
		if (data == null) {
			return false;
		}
		for (LineDataSet set : data.getDataSets()) {
			if (!set.getEntries().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** 坐标范围：轴上给定的优先，否则取数据的最小最大值 */
	private void computeRange() {
		// With no axis limits set, the y range ends exactly at the lowest and highest points,
		// unlike the library, which leaves ten percent space above and below.
		xMin = yMin = Float.MAX_VALUE;
		xMax = yMax = -Float.MAX_VALUE;
		for (LineDataSet set : data.getDataSets()) {
			for (Entry e : set.getEntries()) {
				xMin = Math.min(xMin, e.getX());
				xMax = Math.max(xMax, e.getX());
				yMin = Math.min(yMin, e.getY());
				yMax = Math.max(yMax, e.getY());
			}
		}
		if (xAxis.getAxisMinimum() != null) xMin = xAxis.getAxisMinimum();
		if (xAxis.getAxisMaximum() != null) xMax = xAxis.getAxisMaximum();
		if (axisLeft.getAxisMinimum() != null) yMin = axisLeft.getAxisMinimum();
		if (axisLeft.getAxisMaximum() != null) yMax = axisLeft.getAxisMaximum();
		if (xMax <= xMin) xMax = xMin + 1;
		if (yMax <= yMin) yMax = yMin + 1;
	}

	private float px(float x) {
		return content.left + (x - xMin) / (xMax - xMin) * content.width();
	}

	private float py(float y) {
		return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(sp(10));
		if (!hasData()) {
			paint.setColor(0xFF999999);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
			return;
		}
		computeRange();
		int yLabels = Math.max(2, axisLeft.getLabelCount());
		float labelWidth = 0;
		for (int k = 0; k < yLabels && axisLeft.isEnabled(); k++) {
			labelWidth = Math.max(labelWidth, paint.measureText(axisLeft.format(yMin + k * (yMax - yMin) / (yLabels - 1))));
		}
		float textHeight = paint.getFontSpacing();
		double angle = Math.toRadians(xAxis.getLabelRotationAngle());
		content.set(getPaddingLeft() + labelWidth + dp(8), getPaddingTop() + textHeight + dp(4),
				getWidth() - getPaddingRight() - dp(8 + extraRightOffset),
				getHeight() - getPaddingBottom() - dp(extraBottomOffset) - textHeight * (1 + (float) Math.abs(Math.sin(angle)) * 2));
		paint.setStyle(Paint.Style.STROKE);
		// 横轴网格和标签
		int xLabels = Math.max(1, xAxis.getLabelCount());
		// x labels fall every ceil(range / count) units from xMin, at least 1 apart: x from 0 to
		// 10 with 6 labels gives step 2, so labels 0, 2, 4, 6, 8, 10; the library rounds its
		// interval to a neat value instead.
		float step = Math.max(1, (float) Math.ceil((xMax - xMin) / xLabels));
		for (float v = xMin; v <= xMax && xAxis.isEnabled(); v += step) {
			float x = px(v);
			if (xAxis.isDrawGridLinesEnabled()) {
				paint.setColor(xAxis.getGridColor());
				paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
				canvas.drawLine(x, content.top, x, content.bottom, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(xAxis.getTextColor());
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.save();
			canvas.rotate(xAxis.getLabelRotationAngle(), x, content.bottom + textHeight);
			canvas.drawText(xAxis.format(v), x, content.bottom + textHeight, paint);
			canvas.restore();
			paint.setStyle(Paint.Style.STROKE);
		}
		// 纵轴网格和标签
		for (int k = 0; k < yLabels && axisLeft.isEnabled(); k++) {
			float v = yMin + k * (yMax - yMin) / (yLabels - 1);
			float y = py(v);
			if (axisLeft.isDrawGridLinesEnabled()) {
				paint.setColor(axisLeft.getGridColor());
				paint.setStrokeWidth(dp(axisLeft.getGridLineWidth()));
				canvas.drawLine(content.left, y, content.right, y, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(axisLeft.getTextColor());
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(axisLeft.format(v), content.left - dp(4), y + textHeight / 3, paint);
			paint.setStyle(Paint.Style.STROKE);
		}
		paint.setStrokeWidth(dp(1));
		if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
			paint.setColor(xAxis.getAxisLineColor());
			canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
		}
		if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
			paint.setColor(axisLeft.getAxisLineColor());
			canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
		}
		for (LineDataSet set : data.getDataSets()) {
			drawSet(canvas, set);
		}
		if (highlight != null && marker != null) {
			marker.refreshContent(highlighted, highlight);
			marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
			marker.draw(canvas, px(highlighted.getX()), py(highlighted.getY()));
		}
	}

	private void drawSet(Canvas canvas, LineDataSet set) {
		List<Entry> entries = set.getEntries();
		Path path = new Path();
		for (int i = 0; i < entries.size(); i++) {
			float x = px(entries.get(i).getX());
			float y = py(entries.get(i).getY());
			if (i == 0) {
				path.moveTo(x, y);
			} else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
				float px0 = px(entries.get(i - 1).getX());
				float py0 = py(entries.get(i - 1).getY());
				float mid = (px0 + x) / 2;
				path.cubicTo(mid, py0, mid, y, x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(set.getColor());
		paint.setStrokeWidth(dp(set.getLineWidth()));
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.FILL);
		for (Entry e : entries) {
			float x = px(e.getX());
			float y = py(e.getY());
			if (set.isDrawCirclesEnabled()) {
				paint.setColor(set.getCircleColor());
				// A fixed 4 dp filled dot; the library's default circle has an 8 dp radius and a
				// hole.
				canvas.drawCircle(x, y, dp(4), paint);
			}
			if (set.isDrawValuesEnabled()) {
				paint.setColor(set.getValueTextColor());
				paint.setTextSize(sp(set.getValueTextSize()));
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), x, y - dp(6), paint);
			}
		}
	}

	/** 点击：选中横向最近的点 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!hasData()) {
			return false;
		}
		// Only a finger lift acts here: there is no drag or zoom, and tapping the same point again
		// keeps the highlight, while the library clears it.
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			float best = Float.MAX_VALUE;
			List<LineDataSet> sets = data.getDataSets();
			for (int s = 0; s < sets.size(); s++) {
				for (Entry e : sets.get(s).getEntries()) {
					float d = Math.abs(px(e.getX()) - event.getX()) + Math.abs(py(e.getY()) - event.getY()) / 4;
					if (d < best) {
						best = d;
						highlighted = e;
						highlight = new Highlight(e.getX(), e.getY(), s);
					}
				}
			}
			invalidate();
		}
		return true;
	}
}
