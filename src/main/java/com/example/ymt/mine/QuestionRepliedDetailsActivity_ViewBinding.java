/*
 * Fills each annotated view field of the activity by looking up its id under a root view. The
 * one-argument constructor uses the window's decor view as that root. It also routes clicks on the
 * confirm button to onViewClicked, and unbind clears the fields and the listener again.
 */
package com.example.ymt.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ymt.R;

public class QuestionRepliedDetailsActivity_ViewBinding implements Unbinder {
  private QuestionRepliedDetailsActivity target;

  /**
   * The button is kept here so that unbind can remove its click listener.
   */
  private View btConfirmView;

  public QuestionRepliedDetailsActivity_ViewBinding(QuestionRepliedDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionRepliedDetailsActivity_ViewBinding(QuestionRepliedDetailsActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvReplied = Utils.findRequiredViewAsType(source, R.id.tvReplied, "field 'tvReplied'", TextView.class);
    target.etAnswer = Utils.findRequiredViewAsType(source, R.id.etAnswer, "field 'etAnswer'", EditText.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tvAnswerTime, "field 'tvAnswerTime'", TextView.class);
    // A single lookup serves both the field and the click method, and the description string names
    // both for the error raised when the id is absent.
    View view = Utils.findRequiredView(source, R.id.btConfirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.btConfirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    // The debouncing listener drops a click that follows another too quickly, so one tap does not
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhotoSelectRV = Utils.findRequiredViewAsType(source, R.id.mPhotoSelectRV, "field 'mPhotoSelectRV'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionRepliedDetailsActivity target = this.target;
    // Unbind may run only once. A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvReplied = null;
    target.etAnswer = null;
    target.tvAnswerTime = null;
    target.btConfirm = null;
    target.mPhotoSelectRV = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous class.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
  }
}
