/*
 * Connects the btn_draw view inside SignSuccessDialog to its draw() method, then removes that
 * connection on unbind(). The constructor must run before unbind().
 */
package com.example.ymt.weight;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ymt.R;

public class SignSuccessDialog_ViewBinding implements Unbinder {
  private SignSuccessDialog target;

  private View btnDrawView;

  public SignSuccessDialog_ViewBinding(final SignSuccessDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_draw, "method 'draw'");
    btnDrawView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps calls draw() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.draw();
      }
    });
  }

  @Override
  public void unbind() {
    // Once target has been nulled, a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener and clearing the field drops this binding's hold on the view and the
    // dialog.
    btnDrawView.setOnClickListener(null);
    btnDrawView = null;
  }
}
