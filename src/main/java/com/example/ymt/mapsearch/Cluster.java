/*
 * Groups map items into one marker: items are added one by one, and at zoom 10 or below they are
 * matched by region name. The marker title and cluster label come from the item count and the
 * first item. A cluster also carries its own selection flag and reports whether it stands for a
 * single item at close zoom.
 */
package com.example.ymt.mapsearch;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.ymt.util.ArithUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  聚合点
 */
public class Cluster {
    private LatLng mLatLng;
    private float mZoom;
    private Marker mMarker;
    private List<ClusterItem> mClusterItems;
    /**
     * Zoom threshold: at or below it, clusters group by region name and show the region title;
     * above it, the first item's building name is shown.
     */
    private final int REGION_ZOOM=10;

    Cluster( LatLng latLng,float zoom) {
        mLatLng = latLng;
        this.mZoom=zoom;
        mClusterItems = new ArrayList<>();
    }
    void addClusterItem(ClusterItem clusterItem) {
        mClusterItems.add(clusterItem);
    }

    int getClusterCount() {
        return mClusterItems.size();
    }

    LatLng getCenterLatLng() {
        return mLatLng;
    }

    void setMarker(Marker marker) {
        mMarker = marker;
    }
    /**
     * The title is refreshed from the current count on each call, so setMarker must have been
     * called first or mMarker is null.
     */
    Marker getMarker() {
        mMarker.setTitle(getFormatClusterCount());
        return mMarker;
    }
    List<ClusterItem> getClusterItems(){
        return mClusterItems;
    }
    /**
     * An empty cluster matches nothing. Above REGION_ZOOM this always returns false; at or below
     * it, an item matches when its region name equals the first item's.
     */
    boolean containsItem(ClusterItem item){
        if(getClusterCount()==0){
            return false;
        }
        if(mZoom<=REGION_ZOOM){
            return item.getRegionName().equals(mClusterItems.get(0).getRegionName());
        }else{
            return false;
        }
    }
    String getTitle(){
        if(getClusterCount()==0){return "";}
        if(mZoom<=REGION_ZOOM){
            return String.format("%s\n%s",mClusterItems.get(0).getRegionName(),getFormatClusterCount());
        }else {
            return mClusterItems.get(0).getBuildingName();
        }
    }
    /**
     * Counts of 1000 and up go through ArithUtil.div with divisor 10000.0 and scale argument 2,
     * and get the 万 suffix; smaller counts are printed as a plain integer.
     */
    String getFormatClusterCount(){
        int count=mClusterItems.size();
        if(count>=1000){
            return ArithUtil.div(count,10000.0,2)+"万";
        }else{
            return count+"";
        }
    }
    private boolean isSelected;
    /**
     * This is true for zero or one item, but only above REGION_ZOOM, so a one-item region cluster
     * is not single.
     */
    public boolean isSingle(){
        return getClusterCount()<=1&&mZoom> REGION_ZOOM;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
