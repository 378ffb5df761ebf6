/*
 * Inflates dialog_lottery and exposes its bg, iv, tv_btn, tv_cancel and tv_mark children, along
 * with the root as clRoot. bind walks those ids in that order, stops at the first absent one to
 * throw an exception carrying its resource name, and otherwise passes all the references to the
 * private constructor. The inflate overloads add only inflation and optional attachment in front
 * of bind.
 */
package com.pelvador.uimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class DialogLotteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvBtn;

  /**
   * Typed as ImageView, so the layout's tv_cancel view has to be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvMark;

  /**
   * Stores the references unchanged; bind, the only caller, has already found every argument to be
   * non-null.
   */
  private DialogLotteryBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView iv, @NonNull TextView tvBtn,
      @NonNull ImageView tvCancel, @NonNull TextView tvMark) {
    this.rootView = rootView;
    this.bg = bg;
    this.clRoot = clRoot;
    this.iv = iv;
    this.tvBtn = tvBtn;
    this.tvCancel = tvCancel;
    this.tvMark = tvMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // clRoot is the root cast rather than a child lookup, because findChildViewById searches
      // only beneath the root and would not return the root itself.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      return new DialogLotteryBinding((ConstraintLayout) rootView, bg, clRoot, iv, tvBtn, tvCancel,
          tvMark);
    }
    // getResourceName turns the int id back into its package:type/entry string, so when tv_mark is
    // the first absent view the message reads "Missing required view with ID: package:id/tv_mark".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
