// Stand-in for MPAndroidChart: the legend (this stand-in draws none; it can only be switched off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
