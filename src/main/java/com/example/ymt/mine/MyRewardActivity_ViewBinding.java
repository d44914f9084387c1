/*
 * Binds the activity's recycler, refresh layout and radio group by id. findRequiredViewAsType
 * throws if a view is missing or has the wrong type. unbind nulls the three fields once.
 */
package com.example.ymt.mine;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ymt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyRewardActivity_ViewBinding implements Unbinder {
  private MyRewardActivity target;

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target) {
    // Uses the window's decor view as the root for looking up the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.act_my_reward_recycler, "field 'mRecycler'", RecyclerView.class);
    target.mPull = Utils.findRequiredViewAsType(source, R.id.act_my_reward_pull, "field 'mPull'", SmartRefreshLayout.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.rg_myReward, "field 'mGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mPull = null;
    target.mGroup = null;
  }
}
