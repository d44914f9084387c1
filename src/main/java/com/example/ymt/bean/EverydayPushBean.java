package com.example.ymt.bean;

import java.util.List;

import server.entity.BuildingItemBean;

/**
 * One daily push: the houses pushed that day and when. The first house is shown large.
 */
public class EverydayPushBean {

    private String createtime_text;
    private List<BuildingItemBean> houseData;

    public String getCreatetime_text() {
        return createtime_text;
    }

    public List<BuildingItemBean> getHouseData() {
        return houseData;
    }
}
