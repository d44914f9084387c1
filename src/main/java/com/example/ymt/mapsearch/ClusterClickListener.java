package com.example.ymt.mapsearch;

import com.amap.api.maps.model.Marker;

public interface ClusterClickListener {

    /**
     * A cluster's marker was tapped; cluster.isSingle() tells a building from a region group.
     */
    void onClick(Marker marker, Cluster cluster);
}
