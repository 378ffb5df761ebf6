/*
 * Wraps an inflated view_buy layout: a ConstraintLayout root containing a TextView named buy, a
 * CheckBox and a price TextView, with the root also exposed as layoutBuy. bind resolves the three
 * children by id and reuses the root for layoutBuy, so layoutBuy and getRoot return the same
 * object.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class ViewBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final ConstraintLayout layoutBuy;

  @NonNull
  public final TextView tvBuyPrice;

  private ViewBuyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buy,
      @NonNull CheckBox cbAgreement, @NonNull ConstraintLayout layoutBuy,
      @NonNull TextView tvBuyPrice) {
    this.rootView = rootView;
    this.buy = buy;
    this.cbAgreement = cbAgreement;
    this.layoutBuy = layoutBuy;
    this.tvBuyPrice = tvBuyPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; attachment happens in the addView below and needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.cb_agreement;
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      // layoutBuy is the root itself, so it is cast instead of looked up and sits between the
      // lookups without touching id; a break at tv_buy_price still reports R.id.tv_buy_price.
      ConstraintLayout layoutBuy = (ConstraintLayout) rootView;

      id = R.id.tv_buy_price;
      TextView tvBuyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyPrice == null) {
        break missingId;
      }

      return new ViewBuyBinding((ConstraintLayout) rootView, buy, cbAgreement, layoutBuy, tvBuyPrice
          );
    }
    // id holds the last id tried, which is the one that failed, since nothing changes it between
    // the null check and the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
