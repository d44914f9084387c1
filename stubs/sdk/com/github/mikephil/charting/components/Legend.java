// Stand-in for MPAndroidChart (a chart renderer, not served by the registry): the legend. The stand-in
// chart draws it as one row of colour boxes and labels under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private final float formSize = 8f;

    /** Size of the colour box in dp. */
    public float getFormSize() {
        return formSize;
    }
}
