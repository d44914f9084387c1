// Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): a marker icon, held as a bitmap
// (null when the source gave none).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
