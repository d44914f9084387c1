package com.example.ymt.bean;

/**
 * One commission record: what it was for, the amount and when.
 */
public class Commission {

    private String memo;
    private String money;
    private String createtimeText;

    public String getMemo() {
        return memo;
    }

    public String getMoney() {
        return money;
    }

    public String getCreatetimeText() {
        return createtimeText;
    }
}
