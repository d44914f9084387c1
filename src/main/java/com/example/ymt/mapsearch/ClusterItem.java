package com.example.ymt.mapsearch;

import com.amap.api.maps.model.LatLng;

/**
 * A point that ClusterOverlay groups: buildings of one region share a marker at region zoom.
 */
public interface ClusterItem {

    LatLng getPosition();

    String getRegionName();

    String getBuildingName();
}
