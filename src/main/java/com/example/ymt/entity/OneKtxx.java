package com.example.ymt.entity;

/**
 * One item shown by the tab adapters: a table row (name, subject, time) or a menu cell (name,
 * icon resource).
 */
public class OneKtxx {

    private String tab_name;
    private String subject;
    private String time;
    private int tab_icon;

    public OneKtxx(String tab_name, String subject, String time) {
        this.tab_name = tab_name;
        this.subject = subject;
        this.time = time;
    }

    public OneKtxx(String tab_name, int tab_icon) {
        this.tab_name = tab_name;
        this.tab_icon = tab_icon;
    }

    public String getTab_name() {
        return tab_name;
    }

    public String getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public int getTab_icon() {
        return tab_icon;
    }
}
