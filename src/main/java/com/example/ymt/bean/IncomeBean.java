package com.example.ymt.bean;

/**
 * One point of the customer's own line in line_chart.json: a date label and its value.
 */
public class IncomeBean {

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
