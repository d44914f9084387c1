// Stand-in for MPAndroidChart (a chart renderer, not served by the registry): a vertical axis. The chart
// has a left and a right one; the stand-in draws the labels of the left one only.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
