// Stand-in for MPAndroidChart: a y axis (left one drawn; the right one only when enabled).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
