/*
 * Binds AllQuestionsActivity's label strip and pager to its fields by view id and clears them on
 * unbind. The one-argument constructor searches the activity's decor view. A missing view or a
 * view of the wrong type makes findRequiredViewAsType throw.
 */
package com.example.ymt.information;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.example.ymt.R;

public class AllQuestionsActivity_ViewBinding implements Unbinder {
  private AllQuestionsActivity target;

  public AllQuestionsActivity_ViewBinding(AllQuestionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllQuestionsActivity_ViewBinding(AllQuestionsActivity target, View source) {
    this.target = target;

    target.mLabels = Utils.findRequiredViewAsType(source, R.id.mLabels, "field 'mLabels'", LabelsView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AllQuestionsActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabels = null;
    target.mViewPager = null;
  }
}
