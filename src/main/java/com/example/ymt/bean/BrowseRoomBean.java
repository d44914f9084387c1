package com.example.ymt.bean;

/**
 * One house a customer browsed, with how often it was viewed and collected.
 */
public class BrowseRoomBean {

    private String name;
    private int view_count;
    private int collect_count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getView_count() {
        return view_count;
    }

    public int getCollect_count() {
        return collect_count;
    }
}
