// Stand-in for MPAndroidChart (a chart renderer, not served by the registry): the horizontal axis. The
// stand-in chart draws its labels under the chart, whatever the position setting.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
