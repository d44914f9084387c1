// Stand-in for MPAndroidChart (a chart renderer, not served by the registry): the text drawn in a
// corner of the chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
