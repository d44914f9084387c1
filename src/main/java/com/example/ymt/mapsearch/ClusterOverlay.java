/*
 * Keeps one map marker per cluster, in step with a private copy of the items. The constructor
 * posts the setup to the main looper, which registers this overlay as camera and marker listener
 * and builds the clusters for the current zoom; after that, each finished camera move at a new
 * zoom rebuilds every cluster and marker. Each marker carries its Cluster as its object, which
 * onMarkerClick uses to move the highlight among single buildings before forwarding the tap.
 * onDestroy detaches the listeners, drops any queued setup and removes the markers, and mDestroyed
 * keeps later callbacks from drawing again.
 */
package com.example.ymt.mapsearch;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.ymt.R;
import com.example.ymt.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the items on the map as clusters (see Cluster for the grouping rule) and groups them
 * again whenever the zoom changes. Region groups are round badges with name and count, single
 * buildings a name label; the tapped building is highlighted. May be created on any thread:
 * all map work runs on the main thread.
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private final AMap mAMap;
    private final Context mContext;
    private final List<ClusterItem> mClusterItems;
    /**
     * Rebuilt together with mMarkers in assignClusters, in the same order, so the marker at each
     * index belongs to the cluster at that index.
     */
    private final List<Cluster> mClusters = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ClusterClickListener mClusterClickListener;
    /** Zoom the current clusters were built for; NaN before the first build. */
    private float mZoom = Float.NaN;
    /**
     * Checked by the posted setup and by the camera callback, so nothing is registered again or
     * redrawn after onDestroy.
     */
    private boolean mDestroyed;

    public ClusterOverlay(AMap amap, List<ClusterItem> clusterItems, Context context) {
        mAMap = amap;
        mContext = context;
        // Copied so that later changes to the caller's list do not reach the overlay, and so that
        // the clear in onDestroy leaves the caller's list untouched.
        mClusterItems = new ArrayList<>(clusterItems);
        // Setup runs on a later pass of the main loop even when the constructor is called on it,
        // so a listener set with setOnClusterClickListener right after construction is in place
        // before any marker exists.
        mMainHandler.post(() -> {
            if (mDestroyed) {
                return;
            }
            mAMap.setOnCameraChangeListener(this);
            mAMap.setOnMarkerClickListener(this);
            assignClusters(mAMap.getCameraPosition().zoom);
        });
    }

    public void setOnClusterClickListener(ClusterClickListener clusterClickListener) {
        mClusterClickListener = clusterClickListener;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Panning keeps the grouping; only a new zoom level regroups.
        if (!mDestroyed && cameraPosition.zoom != mZoom) {
            // The comparison is exact, so any zoom change, even from 12.0 to 12.0001, counts as
            // new and rebuilds everything.
            assignClusters(cameraPosition.zoom);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers this overlay did not create return false, so the map's own marker handling runs
        // for them.
        if (!(marker.getObject() instanceof Cluster)) {
            return false;
        }
        Cluster cluster = (Cluster) marker.getObject();
        // Only single buildings take the highlight; tapping a region group leaves the current
        // highlight as it is and goes straight to the listener.
        if (cluster.isSingle()) {
            for (Cluster other : mClusters) {
                if (other != cluster && other.isSelected()) {
                    other.setSelected(false);
                    // The icon is rebuilt because a BitmapDescriptor is a picture of the view, and
                    // changing the flag alone would not repaint it.
                    other.getMarker().setIcon(getIcon(other));
                }
            }
            cluster.setSelected(true);
            marker.setIcon(getIcon(cluster));
        }
        if (mClusterClickListener != null) {
            mClusterClickListener.onClick(marker, cluster);
        }
        // Returning true consumes the tap, so the map does not also run its own handling for our
        // markers.
        return true;
    }

    public void onDestroy() {
        mDestroyed = true;
        // Drops the constructor's setup if it is still queued.
        mMainHandler.removeCallbacksAndMessages(null);
        mAMap.setOnCameraChangeListener(null);
        mAMap.setOnMarkerClickListener(null);
        removeMarkers();
        mClusters.clear();
        // After this the overlay has no items, so it cannot be reused; a new one must be
        // constructed.
        mClusterItems.clear();
    }

    /**
     * The selection lives on Cluster objects, and this method replaces all of them.
     */
    private void assignClusters(float zoom) {
        mZoom = zoom;
        removeMarkers();
        mClusters.clear();
        // Each item joins the first existing cluster that accepts it, or starts a new one at its
        // own position, so the order of the items decides which item seeds a group. The cost is
        // items times clusters.
        for (ClusterItem item : mClusterItems) {
            Cluster cluster = findCluster(item);
            if (cluster == null) {
                cluster = new Cluster(item.getPosition(), zoom);
                mClusters.add(cluster);
            }
            cluster.addClusterItem(item);
        }
        // Markers are added only after every item is placed, so each title and center reflects the
        // cluster's final members.
        for (Cluster cluster : mClusters) {
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(cluster.getCenterLatLng())
                    .title(cluster.getTitle())
                    .anchor(0.5f, 0.5f)
                    .icon(getIcon(cluster)));
            marker.setObject(cluster);
            cluster.setMarker(marker);
            mMarkers.add(marker);
        }
    }

    private Cluster findCluster(ClusterItem item) {
        for (Cluster cluster : mClusters) {
            if (cluster.containsItem(item)) {
                return cluster;
            }
        }
        return null;
    }

    private void removeMarkers() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    private BitmapDescriptor getIcon(Cluster cluster) {
        // A fresh view is built on each call, and fromView turns it into a fixed bitmap.
        TextView textView = new TextView(mContext);
        textView.setText(cluster.getTitle());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(mContext,
                cluster.isSelected() ? R.color.color_f8532f : R.color.color_0091ff));
        // Single buildings get a rounded label sized by text and padding; groups get a fixed
        // circle.
        if (cluster.isSingle()) {
            background.setCornerRadius(DensityUtil.dip2px(mContext, 4));
            int paddingH = DensityUtil.dip2px(mContext, 8);
            int paddingV = DensityUtil.dip2px(mContext, 4);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        } else {
            background.setShape(GradientDrawable.OVAL);
            // For example, at a density of 3 this gives (int)(64 × 3 + 0.5) = 192 px.
            int size = DensityUtil.dip2px(mContext, 64);
            textView.setWidth(size);
            textView.setHeight(size);
        }
        textView.setBackground(background);
        return BitmapDescriptorFactory.fromView(textView);
    }
}
