package com.example.ymt.bean;

/**
 * One room-count option of the house search (e.g. "二居"). Options are sorted by weigh, highest
 * first; the app adds a "不限" option with weigh Integer.MIN_VALUE. isSelected is the state in the
 * picker.
 */
public class RoomNum {

    private int id;
    private String name;
    private int weigh;
    public boolean isSelected;

    public RoomNum(int weigh, String name, boolean isSelected) {
        this.weigh = weigh;
        this.name = name;
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeigh() {
        return weigh;
    }
}
