// Stand-in for MPAndroidChart: a part of the chart that can be switched off, with a text color.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
	protected boolean enabled = true;
	protected int textColor = 0xFF000000;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTextColor(int color) {
		this.textColor = color;
	}

	public int getTextColor() {
		return textColor;
	}
}
