/*
 * Connects the two views of ScoreHistoryActivity to its fields by resource id, and clears them
 * again in unbind.
 */
package com.example.ymt.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.ymt.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ScoreHistoryActivity_ViewBinding implements Unbinder {
  private ScoreHistoryActivity target;

  public ScoreHistoryActivity_ViewBinding(ScoreHistoryActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public ScoreHistoryActivity_ViewBinding(ScoreHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mPull = Utils.findRequiredViewAsType(source, R.id.score_history_pull, "field 'mPull'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ScoreHistoryActivity target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPull = null;
  }
}
