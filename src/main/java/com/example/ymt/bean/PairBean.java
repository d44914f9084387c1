package com.example.ymt.bean;

/**
 * A name/value pair: a point of an analysis chart (name is the label, e.g. a date) or one
 * preference of a customer.
 */
public class PairBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
