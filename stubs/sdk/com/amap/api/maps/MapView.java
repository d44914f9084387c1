// Stand-in for the AMap 3D map SDK (a renderer, not rebuilt here): a plain FrameLayout that owns an
// AMap. It draws no tiles: a flat background with each marker's icon (or a dot) at its projected
// place and the title of markers whose info window is shown. A tap hits the top marker under the
// finger or the map; a drag pans the camera. The camera survives onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * Draws markers over a flat background rather than map tiles, unlike the AMap MapView: onDraw
 * projects each marker through the AMap camera with its Web Mercator helpers, drawing its bitmap
 * or a blue dot and, when its info window is shown, its title above it. A touch pans the camera
 * once it moves past the touch slop; released without a drag, it goes to the topmost marker whose
 * icon box holds the point, or else to the map. The camera centre and zoom go through
 * onSaveInstanceState and come back in onCreate.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.amap.api.maps.MapView.lat";
    private static final String KEY_LNG = "com.amap.api.maps.MapView.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private double dragCenterX;
    private double dragCenterY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        dotRadius = 8 * getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            map.restoreCamera(new CameraPosition(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    public void onResume() {
        invalidate();
    }

    /**
     * This does nothing in this stub, unlike AMap, whose MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition position = map.getCameraPosition();
        outState.putDouble(KEY_LAT, position.target.latitude);
        outState.putDouble(KEY_LNG, position.target.longitude);
        outState.putFloat(KEY_ZOOM, position.zoom);
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::onLoaded);
    }

    /** The view size, or the screen size while the view is not laid out yet. */
    int[] mapSize() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            w = getResources().getDisplayMetrics().widthPixels;
            h = getResources().getDisplayMetrics().heightPixels;
        }
        return new int[]{w, h};
    }

    private float[] toScreen(LatLng point, CameraPosition camera) {
        float x = (float) (AMap.worldX(point.longitude, camera.zoom) - AMap.worldX(camera.target.longitude, camera.zoom)) + getWidth() / 2f;
        float y = (float) (AMap.worldY(point.latitude, camera.zoom) - AMap.worldY(camera.target.latitude, camera.zoom)) + getHeight() / 2f;
        return new float[]{x, y};
    }

    private LatLng fromScreen(float x, float y, CameraPosition camera) {
        double worldX = AMap.worldX(camera.target.longitude, camera.zoom) + x - getWidth() / 2f;
        double worldY = AMap.worldY(camera.target.latitude, camera.zoom) + y - getHeight() / 2f;
        return AMap.fromWorld(worldX, worldY, camera.zoom);
    }

    /** Screen box of a marker's icon: left, top, right, bottom. */
    private float[] iconBox(Marker marker, CameraPosition camera) {
        float[] p = toScreen(marker.getPosition(), camera);
        Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        float w = bitmap == null ? 2 * dotRadius : bitmap.getWidth();
        float h = bitmap == null ? 2 * dotRadius : bitmap.getHeight();
        float left = p[0] - marker.getAnchorU() * w;
        float top = p[1] - marker.getAnchorV() * h;
        return new float[]{left, top, left + w, top + h};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.getCameraPosition();
        for (Marker marker : map.markersSnapshot()) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] box = iconBox(marker, camera);
            Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, box[0], box[1], null);
            } else {
                paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                canvas.drawCircle((box[0] + box[2]) / 2, (box[1] + box[3]) / 2, dotRadius, paint);
            }
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                float textWidth = paint.measureText(marker.getTitle());
                canvas.drawText(marker.getTitle(), (box[0] + box[2] - textWidth) / 2, box[1] - paint.descent(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CameraPosition camera = map.getCameraPosition();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                dragCenterX = AMap.worldX(camera.target.longitude, camera.zoom);
                dragCenterY = AMap.worldY(camera.target.latitude, camera.zoom);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    map.onDragged(AMap.fromWorld(dragCenterX - dx, dragCenterY - dy, camera.zoom), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.onDragged(AMap.fromWorld(dragCenterX - (event.getX() - downX),
                            dragCenterY - (event.getY() - downY), camera.zoom), true);
                } else {
                    map.onTap(markerAt(event.getX(), event.getY(), camera), fromScreen(event.getX(), event.getY(), camera));
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private Marker markerAt(float x, float y, CameraPosition camera) {
        List<Marker> markers = map.markersSnapshot();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null) {
                continue;
            }
            float[] box = iconBox(marker, camera);
            if (x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3]) {
                return marker;
            }
        }
        return null;
    }
}
