/*
 * Connects CashOutActivity to its layout: the constructor finds five required EditText fields and
 * two clickable views under a root view, and sends clicks on both views to the same
 * target.onViewClicked, which has to tell them apart by the view it receives. unbind undoes this
 * by clearing the fields and the listeners. It may run only once, because it nulls target and
 * throws on a second call.
 */
package com.example.ymt.mine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ymt.R;

public class CashOutActivity_ViewBinding implements Unbinder {
  private CashOutActivity target;

  private View tvCashLogView;

  private View btSubmitView;

  public CashOutActivity_ViewBinding(CashOutActivity target) {
    // This form searches from the activity window's decor view, so the content view must already
    // be set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CashOutActivity_ViewBinding(final CashOutActivity target, View source) {
    this.target = target;

    View view;
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_bank = Utils.findRequiredViewAsType(source, R.id.ed_bank, "field 'ed_bank'", EditText.class);
    target.ed_bank_card_number = Utils.findRequiredViewAsType(source, R.id.ed_bank_card_number, "field 'ed_bank_card_number'", EditText.class);
    target.ed_amount = Utils.findRequiredViewAsType(source, R.id.ed_amount, "field 'ed_amount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cash_log, "method 'onViewClicked'");
    tvCashLogView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on either view
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btSubmit, "method 'onViewClicked'");
    // The click views are kept in fields only so that unbind can detach their listeners.
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashOutActivity target = this.target;
    // A second unbind throws instead of doing nothing, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_name = null;
    target.ed_phone = null;
    target.ed_bank = null;
    target.ed_bank_card_number = null;
    target.ed_amount = null;

    // The listeners are detached before the view references are dropped, so the views stop holding
    // the anonymous listeners that capture target.
    tvCashLogView.setOnClickListener(null);
    tvCashLogView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
