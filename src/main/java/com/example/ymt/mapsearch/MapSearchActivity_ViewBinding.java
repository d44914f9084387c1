/*
 * Finds MapSearchActivity's views in a root view and assigns them to its fields. It also routes
 * clicks on etContent and slCity to onViewClicked. unbind reverses all of this once, nulling the
 * fields and listeners.
 */
package com.example.ymt.mapsearch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.ymt.R;

public class MapSearchActivity_ViewBinding implements Unbinder {
  private MapSearchActivity target;

  private View etContentClickView;

  private View slCityClickView;

  @UiThread
  public MapSearchActivity_ViewBinding(MapSearchActivity target) {
    // With no source given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearchActivity_ViewBinding(final MapSearchActivity target, View source) {
    this.target = target;

    // findRequired* throws when the id is absent. The quoted text names the field for that error
    // message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.etContent, "field 'etContent' and method 'onViewClicked'");
    target.etContent = Utils.castView(view, R.id.etContent, "field 'etContent'", EditText.class);
    etContentClickView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
    // slCity is not stored in a field; only its view is kept so the listener can be removed later.
    view = Utils.findRequiredView(source, R.id.slCity, "method 'onViewClicked'");
    slCityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapSearchActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.tvCityName = null;
    target.etContent = null;
    target.ivDown = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    etContentClickView.setOnClickListener(null);
    etContentClickView = null;
    slCityClickView.setOnClickListener(null);
    slCityClickView = null;
  }
}
