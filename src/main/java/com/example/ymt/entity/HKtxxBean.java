package com.example.ymt.entity;

/**
 * One fixed entry of a list or grid: either id, name, subject and time of a table row, or the
 * name and icon of a menu cell.
 */
public class HKtxxBean {

    private String id;
    private String name;
    private String subject;
    private String time;
    private int icon;

    public HKtxxBean(String id, String name, String subject, String time) {
        this.id = id;
        this.name = name;
        this.subject = subject;
        this.time = time;
    }

    public HKtxxBean(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getTime() {
        return time;
    }

    public int getIcon() {
        return icon;
    }
}
