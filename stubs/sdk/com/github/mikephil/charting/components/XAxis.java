// Stand-in for MPAndroidChart (a chart renderer, not served by the registry): the horizontal axis. The
// stand-in chart draws its labels under the chart, level, whatever the position, rotation or
// clipping settings.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setLabelRotationAngle(float angle) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
