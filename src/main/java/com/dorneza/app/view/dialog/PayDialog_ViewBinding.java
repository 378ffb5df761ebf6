/*
 * Binds PayDialog's price and tip TextViews and its RecyclerView, and sends taps on close and
 * commit to the dialog's onClick. unbind nulls the fields, detaches both listeners, and throws if
 * the bindings were already cleared.
 */
package com.dorneza.app.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View closeView;

  private View commitView;

  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // close and commit are bound only for clicks, not into dialog fields, so the binding keeps its
    // own references to them for unbind.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.tip = null;
    target.recyclerView = null;

    // Detaching matters because each anonymous listener captured target and would otherwise keep
    // the dialog reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
