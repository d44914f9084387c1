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

    public void setMoney(String money) {
        this.money = money;
    }

    public String getAuditStateText() {
        return auditStateText;
    }

    public void setAuditStateText(String auditStateText) {
        this.auditStateText = auditStateText;
    }

    public String getCreatetimeText() {
        return createtimeText;
    }

    public void setCreatetimeText(String createtimeText) {
        this.createtimeText = createtimeText;
    }
}
