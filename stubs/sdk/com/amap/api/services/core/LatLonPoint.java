// Stand-in for the AMap search SDK (a network service, not rebuilt here): a point for searches. The
// app only builds one (no search is run), so it just holds the two values.
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
