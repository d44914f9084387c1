/*
 * Wraps a single keyword string that can be read and replaced.
 */
package com.example.ymt.bean;

/**
 * One hot search keyword.
 */
public class HotSearch {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
