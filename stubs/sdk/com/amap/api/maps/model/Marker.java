// Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): a marker on the map. It keeps
// its position, icon, title, anchor and attached object; remove() takes it off its map. The public
// constructor is how AMap (another package) creates it: onChange is run after every change so the
// map redraws.
package com.amap.api.maps.model;

public final class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private final float anchorU;
    private final float anchorV;
    private Object object;
    private boolean infoWindowShown;
    private boolean removed;
    private final Runnable onChange;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        changed();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        changed();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
        changed();
    }

    public boolean isRemoved() {
        return removed;
    }

    private void changed() {
        if (onChange != null) {
            onChange.run();
        }
    }
}
