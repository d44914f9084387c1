package com.example.ymt.weight;

import com.example.ymt.bean.CompositeIndexBean;
import com.example.ymt.bean.PairBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the analysis line charts: one entry per point, in list order, with the point names as
 * x labels. The screens show their own legends, so the chart's is off.
 */
public class LineChartManager {

    private final LineChart lineChart;

    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setNoDataText("暂无数据");
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        lineChart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
        lineChart.getAxisRight().setEnabled(false);
    }

    /**
     * Replaces everything drawn with this one line.
     */
    public void showLineChart(List<PairBean> values, String label, int color) {
        List<String> names = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                names.add(values.get(i).getName());
                entries.add(new Entry(i, parse(values.get(i).getValue())));
            }
        }
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(names));
        lineChart.setData(new LineData(createLine(entries, label, color)));
        lineChart.invalidate();
    }

    /**
     * Adds a line over the ones drawn (the x labels stay those of the first line).
     */
    public void addLine(List<PairBean> values, String label, int color) {
        LineData data = lineChart.getData();
        if (data == null) {
            showLineChart(values, label, color);
            return;
        }
        List<Entry> entries = new ArrayList<>();
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                entries.add(new Entry(i, parse(values.get(i).getValue())));
            }
        }
        data.addDataSet(createLine(entries, label, color));
        data.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Puts this line at position index, replacing the line there or, if there are fewer lines,
     * adding it; the x labels become its trade dates.
     */
    public void resetLine(int index, List<CompositeIndexBean> values, String label, int color) {
        List<String> dates = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                dates.add(values.get(i).getTradeDate());
                entries.add(new Entry(i, (float) values.get(i).getValue()));
            }
        }
        LineData data = lineChart.getData();
        if (data == null) {
            data = new LineData();
        }
        LineDataSet line = createLine(entries, label, color);
        if (index >= 0 && index < data.getDataSetCount()) {
            data.getDataSets().set(index, line);
        } else {
            data.addDataSet(line);
        }
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(dates));
        lineChart.setData(data);
        data.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    private LineDataSet createLine(List<Entry> entries, String label, int color) {
        LineDataSet line = new LineDataSet(entries, label);
        line.setColor(color);
        line.setCircleColor(color);
        line.setLineWidth(1.5f);
        line.setCircleRadius(3f);
        line.setDrawCircleHole(false);
        line.setDrawValues(false);
        return line;
    }

    /** Point values come as text; anything that is not a number counts as 0. */
    private static float parse(String value) {
        try {
            return value == null ? 0f : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
