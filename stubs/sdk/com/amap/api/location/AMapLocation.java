// Stand-in for the AMap location SDK (a device service, not rebuilt here): one location result. Error
// code 0 means a fix (latitude, longitude, city); any other code is a failure.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** Result source: satellite fix. */
    static final int TYPE_GPS = 1;
    /** Failure: the app lacks location permission. */
    static final int ERROR_NO_PERMISSION = 12;
    /** Failure: the device has no position to give. */
    static final int ERROR_NO_POSITION = 14;

    private int errorCode;
    private int locationType;
    private String city = "";

    AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}
