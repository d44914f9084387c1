// Stand-in for MPAndroidChart (a chart renderer, not served by the registry): a plain View that
// keeps the LineData it is given (setData/getData) and its axes, legend and description, and draws
// them simply: left-axis labels and grid lines, x-axis labels under the plot, each data set as
// straight segments with circles, and the legend as colour boxes with labels. With no data it
// shows the no-data text. Grid-background, border and zoom settings change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private String noDataText = "No chart data available.";
    private final int noDataTextColor = Color.rgb(247, 189, 51);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** The data is read afresh on every draw; call invalidate() to redraw. */
    public void notifyDataSetChanged() {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(noDataTextColor);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, width / 2f, height / 2f, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = Float.MAX_VALUE;
        float yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        int yLabels = Math.max(2, axisLeft.getLabelCount());
        boolean drawYLabels = axisLeft.isEnabled();
        boolean drawXLabels = xAxis.isEnabled();
        paint.setTextSize(axisLeft.getTextSize() * density);
        float yLabelWidth = 0;
        if (drawYLabels) {
            for (int i = 0; i < yLabels; i++) {
                float v = yMin + (yMax - yMin) * i / (yLabels - 1);
                yLabelWidth = Math.max(yLabelWidth, paint.measureText(axisLeft.getValueFormatter().getAxisLabel(v, axisLeft)));
            }
        }
        float gap = 4 * density;
        float legendHeight = legend.isEnabled()
                ? Math.max(legend.getFormSize(), legend.getTextSize()) * density + 2 * gap : 0;
        float xLabelHeight = drawXLabels ? xAxis.getTextSize() * density + gap : 0;
        float left = yLabelWidth + 2 * gap;
        float top = 2 * gap;
        float right = width - 2 * gap;
        float bottom = height - legendHeight - xLabelHeight - gap;
        if (right <= left || bottom <= top) {
            return;
        }

        paint.setStrokeWidth(density);
        for (int i = 0; i < yLabels; i++) {
            float v = yMin + (yMax - yMin) * i / (yLabels - 1);
            float py = bottom - (bottom - top) * i / (yLabels - 1);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, py, right, py, paint);
            }
            if (drawYLabels) {
                paint.setColor(axisLeft.getTextColor());
                paint.setTextSize(axisLeft.getTextSize() * density);
                String label = axisLeft.getValueFormatter().getAxisLabel(v, axisLeft);
                canvas.drawText(label, left - gap - paint.measureText(label), py + paint.getTextSize() / 3, paint);
            }
        }

        float step = (xMax - xMin) / Math.max(1, xAxis.getLabelCount() - 1);
        if (xAxis.getGranularity() > 0) {
            step = Math.max(xAxis.getGranularity(), (float) Math.ceil(step / xAxis.getGranularity()) * xAxis.getGranularity());
        }
        paint.setTextSize(xAxis.getTextSize() * density);
        for (float v = xMin; v <= xMax + step / 1000; v += step) {
            float px = left + (right - left) * (v - xMin) / (xMax - xMin);
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, top, px, bottom, paint);
            }
            if (drawXLabels) {
                paint.setColor(xAxis.getTextColor());
                String label = xAxis.getValueFormatter().getAxisLabel(v, xAxis);
                canvas.drawText(label, px - paint.measureText(label) / 2, bottom + gap + paint.getTextSize(), paint);
            }
        }

        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (right - left) * (e.getX() - xMin) / (xMax - xMin);
                float py = bottom - (bottom - top) * (e.getY() - yMin) / (yMax - yMin);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                paint.setColor(set.getCircleColor(i));
                canvas.drawCircle(left + (right - left) * (e.getX() - xMin) / (xMax - xMin),
                        bottom - (bottom - top) * (e.getY() - yMin) / (yMax - yMin),
                        set.getCircleRadius() * density, paint);
            }
        }

        if (legend.isEnabled()) {
            float form = legend.getFormSize() * density;
            float x = left;
            float baseline = height - gap;
            paint.setTextSize(legend.getTextSize() * density);
            for (ILineDataSet set : data.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) {
                    continue;
                }
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - form, x + form, baseline, paint);
                x += form + gap;
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x, baseline, paint);
                x += paint.measureText(set.getLabel()) + 3 * gap;
            }
        }

        if (description.isEnabled()) {
            paint.setColor(description.getTextColor());
            paint.setTextSize(description.getTextSize() * density);
            canvas.drawText(description.getText(), right - paint.measureText(description.getText()), bottom - gap, paint);
        }
    }
}
