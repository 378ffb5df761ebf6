/*
 * Inflates dialog_lottery_list and binds line, recycle_view, top, tv_cancel and tv_top, with the
 * root cast to ConstraintLayout as root. The lookup order in bind follows the field order and
 * decides which id a failure reports. The constructor runs only once all five children are found,
 * after which callers reach the views through the public final fields and the whole tree through
 * getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvador.uimodule.R;

public final class DialogLotteryListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as plain View, so any widget carrying the top id satisfies the lookup.
   */
  @NonNull
  public final View top;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvTop;

  private DialogLotteryListBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull RecyclerView recycleView, @NonNull ConstraintLayout root, @NonNull View top,
      @NonNull ImageView tvCancel, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.line = line;
    this.recycleView = recycleView;
    this.root = root;
    this.top = top;
    this.tvCancel = tvCancel;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLotteryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This resource ties the class to its layout: each id bound below must exist in it, or bind
    // throws for the first one absent.
    View root = inflater.inflate(R.layout.dialog_lottery_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // The error code after the block can be reached only through a break, since the block ends in
    // return; each break therefore carries id set to the view just found missing.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      return new DialogLotteryListBinding((ConstraintLayout) rootView, line, recycleView, root, top,
          tvCancel, tvTop);
    }
    // Example: with line, recycle_view and top present but tv_cancel absent, tv_top is never
    // looked up and the message names tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
