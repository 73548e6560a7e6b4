// Stand-in for MPAndroidChart: the chart's description text (none drawn; it can only be switched off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
