/*
 * Connects MessageFragment's four view fields to views found by id in the source view, and
 * connects the error view's clicks to onRetry. unbind nulls the fields and removes that listener.
 */
package com.example.ymt.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ymt.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so that unbind can detach the click listener it attached.
   */
  private View errorView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the mErrorView field and the onRetry listener, so the view is found
    // only once.
    View view = Utils.findRequiredView(source, R.id.message_list_error, "field 'mErrorView' and method 'onRetry'");
    target.mErrorView = Utils.castView(view, R.id.message_list_error, "field 'mErrorView'", TextView.class);
    errorView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap triggers only one
    // retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry(p0);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.message_list_progress, "field 'mProgress'", ProgressBar.class);
    target.rvFixedMessage = Utils.findRequiredViewAsType(source, R.id.rvFixedMessage, "field 'rvFixedMessage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mErrorView = null;
    target.mProgress = null;
    target.rvFixedMessage = null;

    // Removing the listener stops the view from calling onRetry on a fragment whose views are
    // already cleared.
    errorView.setOnClickListener(null);
    errorView = null;
  }
}
