// Stand-in for MPAndroidChart: what the two axes share: range, label count and formatter, grid and
// axis line.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
	protected Float axisMinimum;
	protected Float axisMaximum;
	protected int labelCount = 6;
	protected ValueFormatter valueFormatter;
	protected boolean drawGridLines = true;
	protected float gridLineWidth = 1f;
	protected int gridColor = 0xFFA0A0A0;
	protected boolean drawAxisLine = true;
	protected int axisLineColor = 0xFF808080;

	public void setAxisMinimum(float min) {
		this.axisMinimum = min;
	}

	public void setAxisMaximum(float max) {
		this.axisMaximum = max;
	}

	public void setLabelCount(int count) {
		this.labelCount = count;
	}

	/**
	 * force is ignored here; in the library, true makes the axis show exactly count labels.
	 */
	public void setLabelCount(int count, boolean force) {
		this.labelCount = count;
	}

	public void setValueFormatter(ValueFormatter f) {
		this.valueFormatter = f;
	}

	public void setDrawGridLines(boolean enabled) {
		this.drawGridLines = enabled;
	}

	public void setGridLineWidth(float width) {
		this.gridLineWidth = width;
	}

	public void setGridColor(int color) {
		this.gridColor = color;
	}

	public void setDrawAxisLine(boolean enabled) {
		this.drawAxisLine = enabled;
	}

	public void setAxisLineColor(int color) {
		this.axisLineColor = color;
	}

	public Float getAxisMinimum() {
		return axisMinimum;
	}

	public Float getAxisMaximum() {
		return axisMaximum;
	}

	public int getLabelCount() {
		return labelCount;
	}

	/** 标签文字：有格式器用格式器，否则取整数 */
	public String format(float value) {
		// Without a formatter the value is cut toward zero, so 2.7 gives "2"; the library's
		// default keeps as many decimals as the label spacing needs.
		return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf((int) value);
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}

	public float getGridLineWidth() {
		return gridLineWidth;
	}

	public int getGridColor() {
		return gridColor;
	}

	public boolean isDrawAxisLineEnabled() {
		return drawAxisLine;
	}

	public int getAxisLineColor() {
		return axisLineColor;
	}
}
