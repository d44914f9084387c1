package com.example.ymt.bean;

/**
 * One commission cash-out request: the amount, its audit state as text and when it was made.
 */
public class CommissionWithdrawRecord {

    private String money;
    private String auditStateText;
    private String createtimeText;

    public String getMoney() {
        return money;
    }

    public String getAuditStateText() {
        return auditStateText;
    }

    public String getCreatetimeText() {
        return createtimeText;
    }
}
