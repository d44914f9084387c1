// Stand-in for the AMap location SDK (a device service, not rebuilt here): reports the position set
// on this machine in the system properties ymt.location.lat, ymt.location.lng and
// ymt.location.city. startLocation() delivers the result to the listener on the main thread: a fix
// (error code 0) when lat/lng are set and the app holds a location permission, otherwise a failure
// with an error code, as a device without a fix would.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final String PROP_LAT = "ymt.location.lat";
    private static final String PROP_LNG = "ymt.location.lng";
    private static final String PROP_CITY = "ymt.location.city";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void startLocation() {
        handler.removeCallbacksAndMessages(null);
        handler.post(this::deliver);
    }

    /** Stops locating and drops the listener. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private void deliver() {
        AMapLocation location = locate();
        if (!option.isOnceLocation()) {
            handler.postDelayed(this::deliver, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.setErrorCode(AMapLocation.ERROR_NO_PERMISSION);
            return location;
        }
        String lat = System.getProperty(PROP_LAT);
        String lng = System.getProperty(PROP_LNG);
        try {
            if (lat == null || lng == null) {
                throw new NumberFormatException();
            }
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_NO_POSITION);
            return location;
        }
        location.setLocationType(AMapLocation.TYPE_GPS);
        String city = System.getProperty(PROP_CITY);
        location.setCity(city == null ? "" : city);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
