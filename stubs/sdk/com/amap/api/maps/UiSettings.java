// Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): the map's control switches. The
// stand-in map draws no controls, so they change nothing.
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
