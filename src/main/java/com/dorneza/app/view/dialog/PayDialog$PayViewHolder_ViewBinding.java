/*
 * Fills a PayDialog.PayViewHolder's label and check-icon fields from its item view by id, and
 * clears them again in unbind; ButterKnife.bind in the holder's constructor creates it.
 */
package com.dorneza.app.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class PayDialog$PayViewHolder_ViewBinding implements Unbinder {
  private PayDialog.PayViewHolder target;

  public PayDialog$PayViewHolder_ViewBinding(PayDialog.PayViewHolder target, View source) {
    this.target = target;

    target.tv_pay_tip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'tv_pay_tip'", TextView.class);
    target.pay_check = Utils.findRequiredViewAsType(source, R.id.pay_check, "field 'pay_check'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayDialog.PayViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay_tip = null;
    target.pay_check = null;
  }
}
