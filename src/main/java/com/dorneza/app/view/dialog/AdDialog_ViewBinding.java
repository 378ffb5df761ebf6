/*
 * Wires AdDialog to its layout. The constructor looks up five views into the dialog's fields and
 * attaches click handlers to the close image and the buy button, and both handlers forward to
 * AdDialog.onClick. unbind reverses this and can run once. The dialog must expose those fields and
 * onClick, and the layout must contain every listed id.
 */
package com.dorneza.app.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorneza.app.R;

public class AdDialog_ViewBinding implements Unbinder {
  private AdDialog target;

  private View ivCloseView;

  private View btnBuyView;

  public AdDialog_ViewBinding(final AdDialog target, View source) {
    this.target = target;

    View view;
    target.ivGh = Utils.findRequiredViewAsType(source, R.id.iv_gh, "field 'ivGh'", ImageView.class);
    // btn_buy is looked up twice: once here into its field and again below for its click handler.
    // Both lookups use the same id on the same source, so they return the same view.
    target.btn_buy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btn_buy'", Button.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.layout_ad = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layout_ad'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    // DebouncingOnClickListener drops further taps until the main thread runs its re-enable step,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdDialog target = this.target;
    // A second unbind finds target already null and throws before it touches any field or
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGh = null;
    target.btn_buy = null;
    target.ivAd = null;
    target.tv_price = null;
    target.layout_ad = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
