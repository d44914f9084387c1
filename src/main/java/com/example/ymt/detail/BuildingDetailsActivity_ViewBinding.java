/*
 * Binds six views of BuildingDetailsActivity's layout to its fields by id and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, while the
 * two-argument one searches any given root. Each lookup puts the field name in its error text when
 * a required view is missing or has another type. unbind may be called only once per binding.
 */
package com.example.ymt.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ymt.R;
import com.example.ymt.view.DetailBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class BuildingDetailsActivity_ViewBinding implements Unbinder {
  private BuildingDetailsActivity target;

  public BuildingDetailsActivity_ViewBinding(BuildingDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the activity so that unbind can later null the same six fields.
   */
  public BuildingDetailsActivity_ViewBinding(BuildingDetailsActivity target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.mBuildingBanner = Utils.findRequiredViewAsType(source, R.id.mBuildingBanner, "field 'mBuildingBanner'", Banner.class);
    target.tvHouseTypeNumber = Utils.findRequiredViewAsType(source, R.id.tvHouseTypeNumber, "field 'tvHouseTypeNumber'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mDetailBottomView = Utils.findRequiredViewAsType(source, R.id.mDetailBottomView, "field 'mDetailBottomView'", DetailBottomView.class);
  }

  @Override
  public void unbind() {
    BuildingDetailsActivity target = this.target;
    // Nulling target before the fields are cleared makes a second unbind throw "Bindings already
    // cleared." instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.mBuildingBanner = null;
    target.tvHouseTypeNumber = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mDetailBottomView = null;
  }
}
