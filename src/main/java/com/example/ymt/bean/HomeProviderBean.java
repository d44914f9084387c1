package com.example.ymt.bean;

/**
 * One section of the home page list. type chooses the item provider (see HomePageAdapter.TYPE_*),
 * object holds the data that provider casts it to.
 */
public class HomeProviderBean {

    private final int type;
    private final Object object;

    public HomeProviderBean(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
