// Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): the map controller of a MapView.
// It keeps the markers added to it, the camera (centre and zoom, in Web Mercator terms), the UI
// settings and the listeners, and calls the listeners as the real map would: camera changes and
// load on the main thread, marker and map clicks from taps on the MapView. An info window is drawn
// as the marker's title, so an info-window adapter or click listener is accepted and not used.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final double TILE_SIZE = 256;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Until the app moves it, the camera shows Beijing at zoom 10.
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private boolean loaded;

    private OnMapLoadedListener onMapLoadedListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnCameraChangeListener onCameraChangeListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        onMapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this::onMarkerChanged);
        synchronized (markers) {
            markers.add(marker);
        }
        mapView.postInvalidate();
        return marker;
    }

    /** Removes every marker from the map. */
    public void clear() {
        List<Marker> old;
        synchronized (markers) {
            old = new ArrayList<>(markers);
            markers.clear();
        }
        for (Marker marker : old) {
            marker.remove();
        }
        mapView.postInvalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** The stand-in moves at once; the listener still hears of it on the main thread. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.bounds != null) {
            if (update.bounds.southwest == null) {
                return;
            }
            camera = fit(update.bounds.southwest, update.bounds.northeast, update.padding);
        } else if (update.target != null) {
            camera = new CameraPosition(update.target, clampZoom(update.zoom));
        } else {
            return;
        }
        mapView.postInvalidate();
        final CameraPosition position = camera;
        mainHandler.post(() -> {
            OnCameraChangeListener listener = onCameraChangeListener;
            if (listener != null) {
                listener.onCameraChange(position);
                listener.onCameraChangeFinish(position);
            }
        });
    }

    /** Centre and largest zoom that show the box inside the view, less the padding on each side. */
    private CameraPosition fit(LatLng southwest, LatLng northeast, int padding) {
        int[] size = mapView.mapSize();
        double width = Math.max(1, size[0] - 2 * padding);
        double height = Math.max(1, size[1] - 2 * padding);
        double xSpan = worldX(northeast.longitude, 0) - worldX(southwest.longitude, 0);
        double ySpan = worldY(southwest.latitude, 0) - worldY(northeast.latitude, 0);
        double zoom = MAX_ZOOM;
        if (xSpan > 0) {
            zoom = Math.min(zoom, log2(width / xSpan));
        }
        if (ySpan > 0) {
            zoom = Math.min(zoom, log2(height / ySpan));
        }
        double centerX = (worldX(northeast.longitude, 0) + worldX(southwest.longitude, 0)) / 2;
        double centerY = (worldY(southwest.latitude, 0) + worldY(northeast.latitude, 0)) / 2;
        return new CameraPosition(fromWorld(centerX, centerY, 0), clampZoom((float) zoom));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * TILE_SIZE * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE * Math.pow(2, zoom);
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = TILE_SIZE * Math.pow(2, zoom);
        double longitude = x / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    private void onMarkerChanged() {
        synchronized (markers) {
            markers.removeIf(Marker::isRemoved);
        }
        mapView.postInvalidate();
    }

    /** A copy of the markers on the map, oldest first. */
    List<Marker> markersSnapshot() {
        synchronized (markers) {
            return new ArrayList<>(markers);
        }
    }

    /** Called by the MapView once it is in a window: the map counts as loaded from then on. */
    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    /** A tap on the MapView: on a marker (hit) the marker gets the click, else the map does. */
    void onTap(Marker hit, LatLng point) {
        if (hit != null) {
            if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(hit)) {
                return;
            }
            hit.showInfoWindow();
            return;
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /** Camera moved by a drag on the MapView (main thread). */
    void onDragged(LatLng target, boolean finished) {
        camera = new CameraPosition(target, camera.zoom);
        mapView.invalidate();
        if (onCameraChangeListener != null) {
            if (finished) {
                onCameraChangeListener.onCameraChangeFinish(camera);
            } else {
                onCameraChangeListener.onCameraChange(camera);
            }
        }
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    /** Drops markers and listeners when the MapView is destroyed. */
    void destroy() {
        clear();
        onMapLoadedListener = null;
        onMapClickListener = null;
        onMarkerClickListener = null;
        onCameraChangeListener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
