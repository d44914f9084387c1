/*
 * Binds RightActivity's list field to the view with id rv_my_collection under a root view, which
 * defaults to the window's decor view. unbind clears the field again and may be called only once.
 */
package com.example.ymt.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ymt.R;

public class RightActivity_ViewBinding implements Unbinder {
  private RightActivity target;

  public RightActivity_ViewBinding(RightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RightActivity_ViewBinding(RightActivity target, View source) {
    this.target = target;

    target.rvMyCollection = Utils.findRequiredViewAsType(source, R.id.rv_my_collection, "field 'rvMyCollection'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RightActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMyCollection = null;
  }
}
