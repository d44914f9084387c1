package com.example.ymt.bean;

/**
 * One point of the city average line in line_chart.json: a date label and its value.
 */
public class CompositeIndexBean {

    private String tradeDate;
    private double value;

    public String getTradeDate() {
        return tradeDate;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
