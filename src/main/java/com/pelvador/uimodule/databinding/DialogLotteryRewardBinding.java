/*
 * Inflates dialog_lottery_reward and binds seven references: line, recycle_view, top, tv_cancel,
 * tv_join and tv_top found by id, and the root itself as root. bind checks the six ids one after
 * another and throws for the first one missing, so a constructed instance holds only non-null
 * views. The two inflate overloads add nothing but inflation and optional attachment before bind.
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

public final class DialogLotteryRewardBinding implements ViewBinding {
  /**
   * Backs getRoot; the public root field refers to the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View top;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvTop;

  private DialogLotteryRewardBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull RecyclerView recycleView, @NonNull ConstraintLayout root, @NonNull View top,
      @NonNull ImageView tvCancel, @NonNull TextView tvJoin, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.line = line;
    this.recycleView = recycleView;
    this.root = root;
    this.top = top;
    this.tvCancel = tvCancel;
    this.tvJoin = tvJoin;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLotteryRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static DialogLotteryRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lottery_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLotteryRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      // The view with id recycle_view must be a RecyclerView, since the result is cast to that
      // type on assignment.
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

      id = R.id.tv_join;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the private root behind getRoot and once,
      // through the earlier cast, as the public root field.
      return new DialogLotteryRewardBinding((ConstraintLayout) rootView, line, recycleView, root, top,
          tvCancel, tvJoin, tvTop);
    }
    // Example: if the layout lacked tv_join, the checks for line through tv_cancel pass, tv_top is
    // skipped, and the message names tv_join.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
