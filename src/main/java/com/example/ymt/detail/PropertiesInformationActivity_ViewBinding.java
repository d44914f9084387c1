/*
 * Connects PropertiesInformationActivity's fields to views found under a root view, and routes
 * clicks on three of those views to the activity's onViewClicked. The one-argument constructor
 * uses the window's decor view as that root, and the two-argument constructor does the lookups. A
 * lookup fails if a required view is absent or of the wrong type. The three clickable views are
 * also kept in fields of this binder so unbind can detach their listeners. unbind may run once: it
 * clears the activity's view fields and those listeners, and a second call throws.
 */
package com.example.ymt.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ymt.R;
import com.example.ymt.view.DetailBottomView;

/**
 * 物业信息
 */
public class PropertiesInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the binding as already
   * cleared.
   */
  private PropertiesInformationActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; tvAddrView and
   * rlHXParentView serve the same purpose.
   */
  private View ivHouseStyleView;

  private View tvAddrView;

  private View rlHXParentView;

  public PropertiesInformationActivity_ViewBinding(PropertiesInformationActivity target) {
    // Using the decor view as the root means every id below is searched in the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PropertiesInformationActivity_ViewBinding(final PropertiesInformationActivity target,
      View source) {
    this.target = target;

    View view;
    // Found as a plain View first because this view needs both the typed field and a click
    // listener; the description string goes into the error thrown if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_house_style, "field 'ivHouseStyle' and method 'onViewClicked'");
    target.ivHouseStyle = Utils.castView(view, R.id.iv_house_style, "field 'ivHouseStyle'", ImageView.class);
    ivHouseStyleView = view;
    // The debouncing listener drops clicks that arrive too soon after one it has handled, so a
    // fast double tap calls onViewClicked once. All three click targets pass the clicked view
    // along, so the activity can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handling are found and type-checked in one call.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSellType = Utils.findRequiredViewAsType(source, R.id.tv_sell_type, "field 'tvSellType'", TextView.class);
    target.llTitlename = Utils.findRequiredViewAsType(source, R.id.ll_titlename, "field 'llTitlename'", LinearLayout.class);
    target.llA = Utils.findRequiredViewAsType(source, R.id.ll_a, "field 'llA'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvPriceTip'", TextView.class);
    target.tvLd = Utils.findRequiredViewAsType(source, R.id.tv_ld, "field 'tvLd'", TextView.class);
    target.tvHx = Utils.findRequiredViewAsType(source, R.id.tv_hx, "field 'tvHx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_addr, "field 'tvAddr' and method 'onViewClicked'");
    target.tvAddr = Utils.castView(view, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    tvAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTs = Utils.findRequiredViewAsType(source, R.id.tv_ts, "field 'tvTs'", TextView.class);
    target.tvKpsj = Utils.findRequiredViewAsType(source, R.id.tv_kpsj, "field 'tvKpsj'", TextView.class);
    target.tvJfsj = Utils.findRequiredViewAsType(source, R.id.tv_jfsj, "field 'tvJfsj'", TextView.class);
    target.tvXkz = Utils.findRequiredViewAsType(source, R.id.tv_xkz, "field 'tvXkz'", TextView.class);
    target.tvMzsm = Utils.findRequiredViewAsType(source, R.id.tv_mzsm, "field 'tvMzsm'", TextView.class);
    target.llBuildingInfo = Utils.findRequiredViewAsType(source, R.id.llBuildingInfo, "field 'llBuildingInfo'", LinearLayout.class);
    target.llPropertyInfo = Utils.findRequiredViewAsType(source, R.id.llPropertyInfo, "field 'llPropertyInfo'", LinearLayout.class);
    target.mDetailBottomView = Utils.findRequiredViewAsType(source, R.id.mDetailBottomView, "field 'mDetailBottomView'", DetailBottomView.class);
    // This view has a click handler but no field on the activity, so it is stored only here.
    view = Utils.findRequiredView(source, R.id.rlHXParent, "method 'onViewClicked'");
    rlHXParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PropertiesInformationActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.ivHouseStyle = null;
    target.tvName = null;
    target.tvSellType = null;
    target.llTitlename = null;
    target.llA = null;
    target.tvPrice = null;
    target.tvTotalPrice = null;
    target.tvPriceTip = null;
    target.tvLd = null;
    target.tvHx = null;
    target.tvAddr = null;
    target.tvTs = null;
    target.tvKpsj = null;
    target.tvJfsj = null;
    target.tvXkz = null;
    target.tvMzsm = null;
    target.llBuildingInfo = null;
    target.llPropertyInfo = null;
    target.mDetailBottomView = null;

    // The listeners capture the activity, so removing them breaks the views' path back to it.
    ivHouseStyleView.setOnClickListener(null);
    ivHouseStyleView = null;
    tvAddrView.setOnClickListener(null);
    tvAddrView = null;
    rlHXParentView.setOnClickListener(null);
    rlHXParentView = null;
  }
}
