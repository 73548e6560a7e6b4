// Stand-in for MPAndroidChart: the points of one line and how it is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class LineDataSet {

	public enum Mode {
		LINEAR, HORIZONTAL_BEZIER
	}

	final List<Entry> entries;
	int color = 0xFF8CEAFF;
	/**
	 * Defaults to 1 dp here; the library's default line width is 2.5.
	 */
	float lineWidth = 1f;
	int circleColor = 0xFF8CEAFF;
	boolean drawCircles = true;
	Mode mode = Mode.LINEAR;
	boolean drawValues = true;
	ValueFormatter valueFormatter = new ValueFormatter();
	float valueTextSize = 9f;
	int valueTextColor = 0xFF000000;

	/**
	 * The label is dropped; the library keeps it for the legend, which this stub never draws.
	 */
	public LineDataSet(List<Entry> entries, String label) {
		this.entries = entries;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float width) {
		this.lineWidth = width;
	}

	public void setCircleColor(int color) {
		this.circleColor = color;
	}

	public void setDrawCircles(boolean enabled) {
		this.drawCircles = enabled;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setDrawValues(boolean enabled) {
		this.drawValues = enabled;
	}

	public void setValueFormatter(ValueFormatter f) {
		this.valueFormatter = f;
	}

	public void setValueTextSize(float size) {
		this.valueTextSize = size;
	}

	public void setValueTextColor(int color) {
		this.valueTextColor = color;
	}

	public int getColor() {
		return color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public int getCircleColor() {
		return circleColor;
	}

	public boolean isDrawCirclesEnabled() {
		return drawCircles;
	}

	public Mode getMode() {
		return mode;
	}

	public boolean isDrawValuesEnabled() {
		return drawValues;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}
}
