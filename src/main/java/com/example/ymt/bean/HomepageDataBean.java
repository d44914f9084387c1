/*
 * Carries one home page load result: the main home data, a list of building items, and a flag
 * saying whether more items remain.
 */
package com.example.ymt.bean;

import java.util.List;

import server.entity.BuildingItemBean;
import server.entity.HomeMainEntity;

public class HomepageDataBean {

     /**
      * Defaults to false, so a result with no explicit setNoMore call reads as more available.
      */
     private boolean isNoMore;
     private HomeMainEntity mainEntity;
     private List<BuildingItemBean> buildingItemBeans;

    public HomeMainEntity getMainEntity() {
        return mainEntity;
    }

    public void setMainEntity(HomeMainEntity mainEntity) {
        this.mainEntity = mainEntity;
    }

    public List<BuildingItemBean> getBuildingItemBeans() {
        return buildingItemBeans;
    }

    public void setBuildingItemBeans(List<BuildingItemBean> buildingItemBeans) {
        this.buildingItemBeans = buildingItemBeans;
    }

    public boolean isNoMore() {
        return isNoMore;
    }

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
    }
}
