/*
 * Binds the views of a customer-analysis screen to the activity's fields and sends clicks from
 * four views to the activity's onViewClicked. The constructor finds each view by id under a root
 * view, casts it to the field's type and stores it on the target. It also keeps the four clickable
 * views here, so unbind can detach their listeners. unbind is meant to run once after
 * construction: it nulls every target field and listener, and a second call throws.
 */
package com.example.ymt.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ymt.R;
import com.github.mikephil.charting.charts.LineChart;

public class CustomerAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. Once it is null, the binding counts as cleared, which is what the
   * guard in unbind checks.
   */
  private CustomerAnalysisActivity target;

  /**
   * These four fields exist only so unbind can remove the click listeners. tvTalkOnline, tvCall
   * and tvWriteUpdate have no target field, so these are the only references to them here.
   */
  private View tvMoreHouseView;
  private View tvTalkOnlineView;
  private View tvCallView;
  private View tvWriteUpdateView;

  public CustomerAnalysisActivity_ViewBinding(CustomerAnalysisActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be in the
    // activity's view tree when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerAnalysisActivity_ViewBinding(final CustomerAnalysisActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class. The
    // quoted text only names the field in that error.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvActivePercent = Utils.findRequiredViewAsType(source, R.id.tvActivePercent, "field 'tvActivePercent'", TextView.class);
    target.tvWorkdayCheckingTime = Utils.findRequiredViewAsType(source, R.id.tvWorkdayCheckingTime, "field 'tvWorkdayCheckingTime'", TextView.class);
    target.tvHolidayCheckingTime = Utils.findRequiredViewAsType(source, R.id.tvHolidayCheckingTime, "field 'tvHolidayCheckingTime'", TextView.class);
    target.tvPreferences = Utils.findRequiredViewAsType(source, R.id.tvPreferences, "field 'tvPreferences'", TextView.class);
    target.rbOnline = Utils.findRequiredViewAsType(source, R.id.rbOnline, "field 'rbOnline'", RadioButton.class);
    target.rbOffline = Utils.findRequiredViewAsType(source, R.id.rbOffline, "field 'rbOffline'", RadioButton.class);
    target.rgCheckingHouse = Utils.findRequiredViewAsType(source, R.id.rgCheckingHouse, "field 'rgCheckingHouse'", RadioGroup.class);
    target.rbFourteenDay = Utils.findRequiredViewAsType(source, R.id.rbFourteenDay, "field 'rbFourteenDay'", RadioButton.class);
    target.rbOneMonth = Utils.findRequiredViewAsType(source, R.id.rbOneMonth, "field 'rbOneMonth'", RadioButton.class);
    target.rbThreeMonth = Utils.findRequiredViewAsType(source, R.id.rbThreeMonth, "field 'rbThreeMonth'", RadioButton.class);
    target.rbSixMonth = Utils.findRequiredViewAsType(source, R.id.rbSixMonth, "field 'rbSixMonth'", RadioButton.class);
    target.rgCheckingTime = Utils.findRequiredViewAsType(source, R.id.rgCheckingTime, "field 'rgCheckingTime'", RadioGroup.class);
    target.mHouseRecyclerView = Utils.findRequiredViewAsType(source, R.id.mHouseRecyclerView, "field 'mHouseRecyclerView'", RecyclerView.class);
    // tvMoreHouse is both a field and a click source. It is found untyped first, then cast for the
    // field, and the same View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvMoreHouse, "field 'tvMoreHouse' and method 'onViewClicked'");
    target.tvMoreHouse = Utils.castView(view, R.id.tvMoreHouse, "field 'tvMoreHouse'", TextView.class);
    tvMoreHouseView = view;
    // The debouncing listener ignores a click that follows another too quickly. All four listeners
    // call the same onViewClicked, which must tell the views apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoomRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRoomRecyclerView, "field 'mRoomRecyclerView'", RecyclerView.class);
    target.tvMoreRoom = Utils.findRequiredViewAsType(source, R.id.tvMoreRoom, "field 'tvMoreRoom'", TextView.class);
    target.mCheckingChart = Utils.findRequiredViewAsType(source, R.id.mCheckingChart, "field 'mCheckingChart'", LineChart.class);
    target.mPriceChart = Utils.findRequiredViewAsType(source, R.id.mPriceChart, "field 'mPriceChart'", LineChart.class);
    target.mAreaChart = Utils.findRequiredViewAsType(source, R.id.mAreaChart, "field 'mAreaChart'", LineChart.class);
    target.tvLegend1 = Utils.findRequiredViewAsType(source, R.id.tvLegend1, "field 'tvLegend1'", TextView.class);
    target.tvLegend2 = Utils.findRequiredViewAsType(source, R.id.tvLegend2, "field 'tvLegend2'", TextView.class);
    // Gets a click listener only: the target never holds this view.
    view = Utils.findRequiredView(source, R.id.tvTalkOnline, "method 'onViewClicked'");
    tvTalkOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCall, "method 'onViewClicked'");
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWriteUpdate, "method 'onViewClicked'");
    tvWriteUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerAnalysisActivity target = this.target;
    // Stops a double unbind: the first call nulls this.target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvUserName = null;
    target.tvActivePercent = null;
    target.tvWorkdayCheckingTime = null;
    target.tvHolidayCheckingTime = null;
    target.tvPreferences = null;
    target.rbOnline = null;
    target.rbOffline = null;
    target.rgCheckingHouse = null;
    target.rbFourteenDay = null;
    target.rbOneMonth = null;
    target.rbThreeMonth = null;
    target.rbSixMonth = null;
    target.rgCheckingTime = null;
    target.mHouseRecyclerView = null;
    target.tvMoreHouse = null;
    target.mRoomRecyclerView = null;
    target.tvMoreRoom = null;
    target.mCheckingChart = null;
    target.mPriceChart = null;
    target.mAreaChart = null;
    target.tvLegend1 = null;
    target.tvLegend2 = null;

    // The listeners are detached before the references are dropped, so these views stop holding
    // anonymous listeners that capture the target activity.
    tvMoreHouseView.setOnClickListener(null);
    tvMoreHouseView = null;
    tvTalkOnlineView.setOnClickListener(null);
    tvTalkOnlineView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvWriteUpdateView.setOnClickListener(null);
    tvWriteUpdateView = null;
  }
}
