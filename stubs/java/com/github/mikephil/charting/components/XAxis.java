// Stand-in for MPAndroidChart: the x axis (labels drawn at the bottom, optionally rotated).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

	public enum XAxisPosition {
		TOP, BOTTOM
	}

	private XAxisPosition position = XAxisPosition.TOP;
	private float labelRotationAngle;

	/**
	 * Stored only: the chart always draws x labels below, while the library's default is the top.
	 */
	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public XAxisPosition getPosition() {
		return position;
	}

	/** 标签总在可画区域内（首尾不会被裁掉） */
	public void setAvoidFirstLastClipping(boolean enabled) {
	}

	public void setLabelRotationAngle(float angle) {
		this.labelRotationAngle = angle;
	}

	public float getLabelRotationAngle() {
		return labelRotationAngle;
	}
}
